package com.rendario.galabasesdk.utils.deviceInfo;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 简要说明：屏幕信息
 */
public class DisplayUtils {
    /**
     * Whether the screen is in landscape now.
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
