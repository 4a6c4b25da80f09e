package air.ane.sdkbase;

import android.util.Log;

import com.adobe.fre.FREExtension;

/**
 * Base of the extension AIR loads; each channel creates its own SDKContext in createContext.
 */
public abstract class SDKExtension implements FREExtension {
    /**
     * Level of every status event; the game reads only the code.
     */
    public static final String EVENT_LEVEL = "status";

    @Override
    public void initialize() {
        Log.d("ANE", "extension initialize");
    }

    @Override
    public void dispose() {
        if (SDKData.context != null) {
            SDKData.context.dispose();
            SDKData.context = null;
        }
    }

    /**
     * Sends a status event to the game, e.g. "login_success{|}{...}": the game splits the code on
     * "{|}" into the event name and its JSON.
     */
    public static void callback(String msg) {
        Log.d("ANE", "callback: " + msg);
        SDKData.context.dispatchStatusEventAsync(msg, EVENT_LEVEL);
    }
}
