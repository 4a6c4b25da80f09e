package com.rendario.webview;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendario.galabasesdk.base.ui.commonWeb.WebViewOptions;

/**
 * Shows one web page at a time over the game's activity, under a title bar.
 */
public class WebViewManager {
    private static volatile WebViewManager instance;
    private Dialog webDialog;

    private WebViewManager() {
    }

    public static WebViewManager getInstance() {
        if (null == instance) {
            synchronized (WebViewManager.class) {
                if (null == instance) {
                    instance = new WebViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any page already open. The back key closes the page only when the options allow it.
     */
    public void openWebView(Activity activity, WebViewOptions options) {
        closeWebView();
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in the same page instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(options.getUrl());

        // A full-window dialog whose title bar shows the title.
        webDialog = new Dialog(activity, android.R.style.Theme_Light);
        webDialog.setTitle(options.getTitle());
        webDialog.setContentView(webView);
        webDialog.setCancelable(options.isAllowCloseWhenBack());
        webDialog.show();
    }

    /**
     * Closes the open page, if any.
     */
    public void closeWebView() {
        if (webDialog != null) {
            webDialog.dismiss();
            webDialog = null;
        }
    }
}
