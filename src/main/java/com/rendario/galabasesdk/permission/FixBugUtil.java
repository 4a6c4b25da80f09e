package com.rendario.galabasesdk.permission;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.lang.reflect.Field;

/**
 * Works around platform bugs that hit the permission screens.
 */
public class FixBugUtil {
    /**
     * Android 8.0 (API 26) throws "Only fullscreen opaque activities can request orientation" in
     * onCreate when a translucent or floating activity has a fixed orientation. On that version
     * only, the orientation of such an activity is cleared. Call before super.onCreate.
     */
    public static void hookOrientation(Activity activity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            return;
        }
        TypedArray a = activity.obtainStyledAttributes(
                new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        boolean seeThrough = a.getBoolean(0, false) || a.getBoolean(1, false);
        a.recycle();
        if (!seeThrough) {
            return;
        }
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ((ActivityInfo) field.get(activity)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            GalaLogManager.e("FixBugUtil", "hookOrientation", e);
        }
    }
}
