package com.rendario.galabasesdk.base.ui.webCommunity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 描述：web社区页面
 * A web screen with the title in its title bar, closed by the back key or by the broadcast
 * "gala.web.community.notify" (GalaWebCommunityManager.close).
 */
public class WebviewActivity extends Activity {
    private static final String ACTION_NOTIFY = "gala.web.community.notify";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_LANDSCAPE = "isLandscape";
    private static final String EXTRA_FULL_SCREEN = "fullScreen";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_JAVASCRIPT = "javaScript";
    private static final String EXTRA_DOM_STORAGE = "domStorage";
    private static final String EXTRA_ZOOM = "zoom";
    private static final String EXTRA_HISTORY_BACK = "historyBack";

    private WebView webView;
    private boolean historyBack;

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Opens the page with the title bar and the status bar shown, JavaScript, DOM storage and zoom
     * on, and the back key going back in the page's history first.
     */
    public static void launch(Activity activity, String url, boolean isLandscape, String title) {
        launch(activity, url, isLandscape, false, title, true, true, true, true);
    }

    /**
     * @param isLandscape true: landscape screen; false: portrait
     * @param fullScreen  hides the status bar
     * @param javaScript  lets the page run JavaScript
     * @param domStorage  gives the page its DOM (local) storage
     * @param zoom        lets the user zoom the page
     * @param historyBack the back key goes back in the page's history while it can, before closing
     */
    public static void launch(Activity activity, String url, boolean isLandscape, boolean fullScreen, String title,
                              boolean javaScript, boolean domStorage, boolean zoom, boolean historyBack) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_LANDSCAPE, isLandscape);
        intent.putExtra(EXTRA_FULL_SCREEN, fullScreen);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_JAVASCRIPT, javaScript);
        intent.putExtra(EXTRA_DOM_STORAGE, domStorage);
        intent.putExtra(EXTRA_ZOOM, zoom);
        intent.putExtra(EXTRA_HISTORY_BACK, historyBack);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setRequestedOrientation(intent.getBooleanExtra(EXTRA_LANDSCAPE, false)
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        if (intent.getBooleanExtra(EXTRA_FULL_SCREEN, false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        historyBack = intent.getBooleanExtra(EXTRA_HISTORY_BACK, false);

        // Shown in the title bar.
        setTitle(intent.getStringExtra(EXTRA_TITLE));
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(intent.getBooleanExtra(EXTRA_JAVASCRIPT, false));
        settings.setDomStorageEnabled(intent.getBooleanExtra(EXTRA_DOM_STORAGE, false));
        settings.setSupportZoom(intent.getBooleanExtra(EXTRA_ZOOM, false));
        settings.setBuiltInZoomControls(intent.getBooleanExtra(EXTRA_ZOOM, false));
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra(EXTRA_URL));
        setContentView(webView);

        IntentFilter filter = new IntentFilter(ACTION_NOTIFY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }
    }

    @Override
    public void onBackPressed() {
        if (historyBack && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        webView.destroy();
        super.onDestroy();
    }
}
