/*
 * Shows a full-screen image picked by the app's distribution channel. The screen is adapted and
 * the window made full-screen before super.onCreate and setContentView, then the channel string
 * from ChannelUtil selects a drawable for the image view.
 */
package com.syvotix.tv.childenglish.other;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syvotix.tv.childenglish.R;
import com.alibaba.android.arouter.facade.annotation.Route;

import app.thread.ChannelUtil;
import app.common.ScreenAdapter;

@Route(path = "/app/adregister")
public class AdRegisterActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags and screen adaptation are applied before the layout is inflated, so the
        // layout is built under them.
        ScreenAdapter.adaptScreen(this, getApplication());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_register);
        ImageView imageView = findViewById(R.id.ad_img);
        String channel = ChannelUtil.getChannel();
        // pick the ad image for the current distribution channel
        switch (channel) {
            case "4741159":
                imageView.setImageResource(R.drawable.code_sony);
                break;
            case "4569037":
            case "4596413":
                imageView.setImageResource(R.drawable.code_dangbei);
                break;
            case "4605364":
                imageView.setImageResource(R.drawable.code_xiaomi);
                break;
            case "4605361":
                imageView.setImageResource(R.drawable.code_alibaba);
                break;
            case "4605391":
                imageView.setImageResource(R.drawable.code_konka);
                break;
            case "4662912":
                imageView.setImageResource(R.drawable.code_chuangwei);
                break;
            case "4863907":
                imageView.setImageResource(R.drawable.code_hisense);
                break;
            case "4863691":
                imageView.setImageResource(R.drawable.code_huawei);
                break;
            // This channel and any unmatched channel keep whatever image the layout itself
            // defines.
            case "4905295":
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
