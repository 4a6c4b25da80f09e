package air.ane.sdkbase.functions;

import air.ane.nativevideo.VideoActivity;
import air.ane.sdkbase.PayData;
import air.ane.sdkbase.SDKData;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.rendario.galabasesdk.utils.macro.GalaContext;

/**
 * Base init, called as init(productTable, isChina): productTable is read by PayData.setProducts,
 * e.g. "0,com.x.gem,60 gems,6;1,com.x.chest,chest,30". Channels extend it and start the splash
 * with startVideo.
 */
public class InitSDK implements FREFunction {
    protected FREContext context;

    @Override
    public FREObject call(FREContext ctx, FREObject[] argv) {
        context = ctx;
        GalaContext.mainActivityContext = ctx.getActivity();
        // A missing or wrong argument keeps what was read before it.
        try {
            PayData.setProducts(argv[0].getAsString());
            SDKData.isChina = argv[1].getAsBool();
        } catch (Exception e) {
            Log.e("ANE", Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Shows the splash video over the game; it finishes by itself after VideoActivity.splashTime.
     */
    public void startVideo() {
        Activity activity = context.getActivity();
        activity.startActivity(new Intent(activity, VideoActivity.class));
    }
}
