package com.rendario.galabasesdk.utils.macro;

import android.app.Activity;
import android.content.Context;

/**
 * Contexts shared by the SDK: the game's main activity (set by the extension's init) and the
 * application (set by the application's onCreate).
 */
public class GalaContext {
    public static Activity mainActivityContext;
    public static Context applicationContext;
}
