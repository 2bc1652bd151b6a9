/*
 * Loads the activity_other layout and, when ChannelUtil reports one of a few fixed channel ids,
 * replaces the image in the playing view with a drawable chosen for that channel. Any other
 * channel keeps whatever image the layout itself sets.
 */
package com.syvotix.tv.childenglish.other;

import android.os.Bundle;
import android.widget.ImageView;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.base.BaseActivity;

import app.thread.ChannelUtil;

public class OtherActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
        // The cast expects R.id.playing to be an ImageView in activity_other, and setContentView
        // must run first, or findViewById finds nothing.
        ImageView img = (ImageView) findViewById(R.id.playing);
        // 根据渠道号显示对应图片
        switch (ChannelUtil.getChannel()) {
            // Two ids fall through to share one drawable, and every other listed id gets its own
            // drawable.
            case "4569037":
            case "4596413":
                img.setImageResource(R.drawable.bg_login_ed_focused);
                break;
            case "4605364":
                img.setImageResource(R.drawable.bg_no_favourite);
                break;
            case "4605361":
                img.setImageResource(R.drawable.bg_login_confirm);
                break;
            case "4605391":
                img.setImageResource(R.drawable.bg_login_new_user);
                break;
            case "4662912":
                img.setImageResource(R.drawable.bg_login_ed);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
