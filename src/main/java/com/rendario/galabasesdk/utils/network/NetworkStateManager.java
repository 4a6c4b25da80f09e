/*
 * Binds a caller's unconnected socket, given as a raw file descriptor, to a network whose
 * capabilities include the requested transport type. The single shared instance keeps no fields.
 * Each call reads the application context from GalaContext, so that static field must be set
 * before bindSocket runs, or the getSystemService call throws a NullPointerException.
 */
package com.rendario.galabasesdk.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.ParcelFileDescriptor;

import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;

/**
 * 网络状态管理：把游戏的 socket 绑定到指定传输类型（如蜂窝、WIFI）的网络
 */
public class NetworkStateManager {

    private static final NetworkStateManager INSTANCE = new NetworkStateManager();

    public static NetworkStateManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param networkType 传输类型，NetworkCapabilities.TRANSPORT_*
     * @param fd          未连接的 socket 文件描述符，仍归调用方所有
     * @return 找到该类型的网络并绑定成功时为 true
     */
    public boolean bindSocket(int networkType, int fd) {
        Context context = GalaContext.applicationContext;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Networks are tried in the order getAllNetworks returns them, and the first one with the
        // transport decides the result. Both branches of the try return, so a failed bind is never
        // retried on a later matching network.
        for (Network network : manager.getAllNetworks()) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            // Networks whose capabilities are unknown (null) are skipped, as are networks without
            // the transport. If nothing matches, the loop ends and false is returned.
            if (capabilities == null || !capabilities.hasTransport(networkType)) {
                continue;
            }
            // 复制一份描述符来绑定（指向同一个 socket），调用方的描述符不受关闭影响
            try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.fromFd(fd)) {
                network.bindSocket(descriptor.getFileDescriptor());
                return true;
            } catch (Exception e) {
                // A failure from either fromFd or bindSocket is logged here and reported as false.
                GalaLogManager.e("网络", "绑定socket失败", e);
                return false;
            }
        }
        return false;
    }
}
