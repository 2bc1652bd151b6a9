/*
 * Shows the app download screen by inflating its layout in onCreate; it keeps no state and handles
 * no input of its own.
 */
package com.syvotix.tv.childenglish.download;

import android.os.Bundle;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.base.BaseActivity;

public class AppDownloadActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_download);
    }
}
