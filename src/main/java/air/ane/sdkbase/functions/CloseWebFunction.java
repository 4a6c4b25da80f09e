/*
 * Extension call that closes the shared WebViewManager's web view, ignoring all arguments and
 * returning null.
 */
package air.ane.sdkbase.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.rendario.webview.WebViewManager;

public class CloseWebFunction implements FREFunction {

	@Override
    public FREObject call(FREContext context, FREObject[] args) {
        WebViewManager.getInstance().closeWebView();
		return null;
	}
}
