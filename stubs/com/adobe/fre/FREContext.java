// Stand-in for the Adobe AIR runtime (not served here): an extension context as the game sees it.
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AIRActivityWrapper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game calls the functions of getFunctions by name. Status events are what the game's
 * StatusEvent listener would get: each is printed and kept in order.
 */
public abstract class FREContext {
    private final List<String[]> statusEvents = new CopyOnWriteArrayList<>();

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    /**
     * The AIR application's activity, or null before it is created.
     */
    public Activity getActivity() {
        return AIRActivityWrapper.getInstance().getActivity();
    }

    public void dispatchStatusEventAsync(String code, String level) {
        System.out.println("[AIR status event] level=" + level + " code=" + code);
        statusEvents.add(new String[]{code, level});
    }

    /**
     * Every event dispatched so far, each as {code, level}.
     */
    public List<String[]> getStatusEvents() {
        return statusEvents;
    }
}
