/*
 * Parses a JSON request for a network type and socket descriptor, asks NetworkStateManager to bind
 * that socket, and answers "true" on success or an empty string otherwise.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.network.NetworkStateManager;

import org.json.JSONObject;

public class BindSocketFunction implements GalaSdkIFunction {

    @Override
    public Object call(String data, Activity activity) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int networkType = jsonObject.optInt("networkType", -1);
            int fd = jsonObject.optInt("fd", -1);
            // -1 is both the default for a missing key and the rejection marker, so an explicit -1
            // is refused too.
            if (networkType == -1 || fd == -1) {
                return "";
            }
            boolean isBindSuccess = NetworkStateManager.getInstance().bindSocket(networkType, fd);
            return isBindSuccess ? "true" : "";
        } catch (Exception e) {
            GalaLogManager.e(e);
        }
        return "";
    }
}
