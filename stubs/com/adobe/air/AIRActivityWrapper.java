// Stand-in for the Adobe AIR runtime (not served here): hands the AIR activity's results and
// state changes to the extension contexts that registered for them.
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AIRActivityWrapper {
    public enum ActivityState { RESUMED, PAUSED, STOPPED, DESTROYED }

    public interface ActivityResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface StateChangeCallback {
        void onActivityStateChanged(ActivityState state);
    }

    private static final AIRActivityWrapper instance = new AIRActivityWrapper();

    private final List<ActivityResultCallback> resultCallbacks = new CopyOnWriteArrayList<>();
    private final List<StateChangeCallback> stateCallbacks = new CopyOnWriteArrayList<>();
    private Activity activity;

    public static AIRActivityWrapper getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void addActivityResultListener(ActivityResultCallback callback) {
        resultCallbacks.add(callback);
    }

    public void removeActivityResultListener(ActivityResultCallback callback) {
        resultCallbacks.remove(callback);
    }

    public void addActivityStateChangeListener(StateChangeCallback callback) {
        stateCallbacks.add(callback);
    }

    public void removeActivityStateChangeListener(StateChangeCallback callback) {
        stateCallbacks.remove(callback);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityResultCallback callback : resultCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    void onStateChanged(ActivityState state) {
        for (StateChangeCallback callback : stateCallbacks) {
            callback.onActivityStateChanged(state);
        }
    }
}
