package com.rendario.galabasesdk.utils.Interaction;

/**
 * 与游戏交互：把 sdk 的事件（名称 + JSON 数据）交给游戏注册的监听。
 */
public class GalaBaseSdkInteractionHelper {

    /**
     * The game's side of the bridge. data is a JSON string, or null for events without data.
     */
    public interface GalaSdkEventListener {
        void onEvent(String eventName, String data);
    }

    private static volatile GalaSdkEventListener gameListener;

    /**
     * Registered by the game; null stops the events. Events sent while no listener is set are
     * dropped.
     */
    public static void setGameListener(GalaSdkEventListener listener) {
        gameListener = listener;
    }

    /**
     * Hands the event to the game's listener, on the calling thread.
     */
    public static void dispatchEventToGame(String eventName, String data) {
        GalaSdkEventListener listener = gameListener;
        if (listener != null) {
            listener.onEvent(eventName, data);
        }
    }

    /**
     * For events every part listening to the sdk should get (login results). The game's listener
     * is the only one registered, so this hands the event to it as dispatchEventToGame does.
     */
    public static void dispatchEventToAll(String eventName, String data) {
        dispatchEventToGame(eventName, data);
    }
}
