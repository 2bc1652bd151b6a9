package com.syvotix.tv.childenglish.other;

import android.os.Bundle;
import android.widget.ImageView;

import com.syvotix.tv.childenglish.base.BaseActivity;

import app.thread.ChannelUtil;

public class OtherActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492900);
        ImageView img = (ImageView) findViewById(2131296976);
        // 根据渠道号显示对应图片
        switch (ChannelUtil.getChannel()) {
            case "4569037":
            case "4596413":
                img.setImageResource(2131165317);
                break;
            case "4605364":
                img.setImageResource(2131165319);
                break;
            case "4605361":
                img.setImageResource(2131165315);
                break;
            case "4605391":
                img.setImageResource(2131165318);
                break;
            case "4662912":
                img.setImageResource(2131165316);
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
