/*
 * Shows one web page full screen. launch passes the URL as an extra, onCreate loads it into a
 * WebView that fills the content, and onDestroy destroys that WebView.
 */
package com.rendario.galabasesdk.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one policy page of the user agreement dialog.
 */
public class GalaPermissionWebActivity extends Activity {
    private static final String EXTRA_URL = "url";
    private WebView webView;

    public static void launch(Activity activity, String url) {
        Intent intent = new Intent(activity, GalaPermissionWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // Links of the page open here rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released with the
        // activity. It is only set once onCreate has run.
        webView.destroy();
        super.onDestroy();
    }
}
