/*
 * Reports the active connected network as a legacy ConnectivityManager TYPE_* constant, or -1 when
 * there is none. It can also turn such a value into a short label, so the result of getNetworkType
 * can be passed straight to getNetworkTypeName.
 */
package com.rendario.galabasesdk.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型工具
 */
public class NetworkUtil {

    /**
     * 当前连接的网络类型（ConnectivityManager.TYPE_*），无网络为-1
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network, or an active network that is not yet
        // connected all give -1.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /**
     * 网络类型的名称
     */
    public static String getNetworkTypeName(int networkType) {
        switch (networkType) {
            case -1:
                return "NONE";
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            // Any TYPE_* value without its own case here, for example TYPE_VPN or TYPE_BLUETOOTH,
            // is labelled OTHER.
            default:
                return "OTHER";
        }
    }
}
