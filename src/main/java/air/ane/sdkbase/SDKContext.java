/*
 * Registers the context with the AIR activity wrapper as a result listener and a state-change
 * listener when it is built, and removes both in dispose, so a context keeps getting callbacks
 * until it is disposed. onActivityStateChanged routes each state change to one of the empty
 * onPause, onResume, onStop or onDestroy hooks, and results arrive at the empty onActivityResult.
 * Channel subclasses override only the hooks they need. getFunctions builds the name-to-function
 * table that the AIR side looks up by name.
 */
package air.ane.sdkbase;

import air.ane.sdkbase.functions.CloseWebFunction;
import air.ane.sdkbase.functions.InitSDK;
import air.ane.sdkbase.functions.OpenWebFunction;

import android.content.Intent;

import com.adobe.air.AIRActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Base context: the functions every channel has, and hooks for the AIR activity's state changes
 * and results, which channels override.
 */
public class SDKContext extends FREContext
        implements AIRActivityWrapper.ActivityResultCallback, AIRActivityWrapper.StateChangeCallback {

    public SDKContext() {
        AIRActivityWrapper.getInstance().addActivityResultListener(this);
        AIRActivityWrapper.getInstance().addActivityStateChangeListener(this);
    }

    /**
     * A new map on each call, so a channel can put its own functions over these.
     */
    @Override
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> functionMap = new HashMap<>();
        functionMap.put("init", new InitSDK());
        functionMap.put("open_web", new OpenWebFunction());
        functionMap.put("close_web", new CloseWebFunction());
        return functionMap;
    }

    @Override
    public void onActivityStateChanged(AIRActivityWrapper.ActivityState state) {
        // Any state other than these four falls through the switch and reaches no hook.
        switch (state) {
            case RESUMED:
                onResume();
                break;
            case PAUSED:
                onPause();
                break;
            case STOPPED:
                onStop();
                break;
            case DESTROYED:
                onDestroy();
                break;
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void dispose() {
        // These two removals pair with the two registrations in the constructor; without them a
        // disposed context would still receive results and state changes.
        AIRActivityWrapper.getInstance().removeActivityResultListener(this);
        AIRActivityWrapper.getInstance().removeActivityStateChangeListener(this);
    }
}
