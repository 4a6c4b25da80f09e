/*
 * Returns the attribution JSON string for the named SDK, falling back to "{}" for unknown names, a
 * disabled switch or any exception.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.adjust.GalaAdjustManager;
import com.rendario.galabasesdk.base.GalaBaseSdkConfig;
import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class GetAttributionFunction implements GalaSdkIFunction {

    @Override
    public Object call(String sdkName, Activity activity) {
        String attribution = "{}";
        try {
            // A null name makes the switch throw NullPointerException, which the catch below turns
            // into "{}".
            switch (sdkName) {
                case "Adjust":
                    // GalaAdjustManager is consulted only for "Adjust" and only while its config
                    // switch is on.
                    if (GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_adjust_switch.name())) {
                        attribution = GalaAdjustManager.getAttribution();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            GalaLogManager.e(e);
        }
        GalaLogManager.d("GetAttributionData", attribution);
        return attribution;
    }

}
