/*
 * Extension call that opens a web page from script arguments: URL, back-key close flag, title and
 * an optional fourth flag. When the fourth flag is true it launches WebviewActivity directly and
 * returns at once. Otherwise it builds WebViewOptions and passes them to the shared
 * WebViewManager.
 */
package air.ane.sdkbase.functions;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.rendario.galabasesdk.base.ui.commonWeb.WebViewOptions;
import com.rendario.galabasesdk.base.ui.webCommunity.WebviewActivity;
import com.rendario.galabasesdk.utils.deviceInfo.DisplayUtils;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.webview.WebViewManager;

public class OpenWebFunction implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        Activity activity = freContext.getActivity();
        // Stays null when there are no arguments or reading them throws, so nothing is opened
        // below.
        WebViewOptions options = null;
        try {
            if (freObjects != null && freObjects.length > 0) {
                String url = freObjects[0].getAsString();
                boolean allowCloseWhenBack = freObjects[1].getAsBool();
                String title = freObjects[2].getAsString();
                boolean enableBrowserInAndroid = false;
                // The fourth argument is optional; with only three, the WebViewManager path is
                // used.
                if (freObjects.length > 3) {
                    enableBrowserInAndroid = freObjects[3].getAsBool();
                }
                if (enableBrowserInAndroid) {
                    WebviewActivity.launch(
                            activity,
                            url,
                            DisplayUtils.isLandscape(activity),
                            false,
                            title,
                            true,
                            true,
                            true,
                            true
                    );
                    return null;
                }
                options = new WebViewOptions.Builder(url, title)
                        .allowCloseWhenBack(allowCloseWhenBack)
                        .build();
            }
        } catch (Exception e) {
            // Any exception from reading or converting arguments is logged, not rethrown, and the
            // call still returns null.
            GalaLogManager.e(e);
        }
        if (options != null) {
            WebViewManager.getInstance().openWebView(activity, options);
        }
        return null;
    }
}
