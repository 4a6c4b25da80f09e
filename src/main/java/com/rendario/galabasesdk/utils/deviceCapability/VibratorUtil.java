/*
 * Vibrates the device for a given duration through the system Vibrator service, or logs a warning
 * when the hardware has no vibrator.
 */
package com.rendario.galabasesdk.utils.deviceCapability;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

/**
 * 简要说明：震动工具类
 */
public class VibratorUtil {

    public static void vibrate(Activity activity, long milliseconds, int amplitude) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(
                Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            // From API 26 the amplitude is passed in a one-shot effect. Android accepts 1 to 255
            // or VibrationEffect.DEFAULT_AMPLITUDE and throws on anything else. Older versions
            // ignore amplitude.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds,
                        amplitude));
            } else {
                vibrator.vibrate(milliseconds);
            }
        } else {
            GalaLogManager.w("震动", "当前设备不支持震动");
        }
    }

}
