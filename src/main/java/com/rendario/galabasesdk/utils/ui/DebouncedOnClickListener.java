package com.rendario.galabasesdk.utils.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that takes one click per interval, so a double tap acts once.
 */
public abstract class DebouncedOnClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;
    private long lastClickTime = -MIN_INTERVAL_MS;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}
