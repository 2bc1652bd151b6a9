/*
 * Shows the page named by the "url" extra in a WebView created in code and placed in the container
 * layout, with JavaScript and DOM storage on and file access off. Back first walks the page's
 * history. With no history left, the activity closes, and when the extra "splash_nav" was true it
 * opens HomeActivity first. onDestroy tears the WebView down before the activity is destroyed.
 */
package com.syvotix.tv.childenglish.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.home.HomeActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.common.Logger;

@Route(path = "/app/webview")
public class WebActivity extends AppCompatActivity {
    public WebView webView;
    public FrameLayout container;
    public boolean fromSplash = false;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        container = findViewById(R.id.container);
        // Built in code rather than in the layout, so destroyWebView can detach it from the
        // container before destroying it.
        webView = new WebView(this);
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();// 返回前一个页面
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // Defaults to false, so pages opened from anywhere but the splash screen simply close on
        // back.
        fromSplash = intent.getBooleanExtra("splash_nav", false);
        Logger.log("load web =>" + url);
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    /**
     * Detaches, stops loading, turns off scripts, blanks the page and clears history, then calls
     * destroy last, since the WebView must not be used after destroy.
     */
    public final void destroyWebView() {
        if (webView != null) {
            container.removeView(webView);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            SensorsDataAutoTrackHelper.loadUrl2(webView, "about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Opens the home screen before finishing, so a user who came from the splash screen lands
        // on home instead of leaving the app.
        if (fromSplash) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        destroyWebView();
        super.onDestroy();
    }
}
