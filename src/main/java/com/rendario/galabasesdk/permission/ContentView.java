package com.rendario.galabasesdk.permission;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog body that GalaPermissionManager shows inside a container laid over an activity.
 */
public interface ContentView {
    /**
     * Builds the view into container, which is already laid out. scale is the container's size in
     * units of the 1080 px design (its height when ratioByHeight, else its width).
     */
    void initView(Activity activity, ViewGroup container, float scale, boolean ratioByHeight);

    void setPositiveButtonOnClickListener(View.OnClickListener listener);

    void setNegativeButtonOnClickListener(View.OnClickListener listener);
}
