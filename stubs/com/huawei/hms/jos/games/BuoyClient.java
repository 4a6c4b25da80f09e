/* Stand-in for the HMS SDK (not served here): only the members the Huawei channel calls. The buoy
 * is a small floating view laid over the activity's window, tagged BUOY_TAG. */
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BuoyClient {
    public static final String BUOY_TAG = "hms_buoy";
    private final Activity activity;

    BuoyClient(Activity activity) {
        this.activity = activity;
    }

    public void showFloatWindow() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.findViewWithTag(BUOY_TAG) != null) {
            return;
        }
        View buoy = new View(activity);
        buoy.setTag(BUOY_TAG);
        buoy.setBackgroundColor(Color.rgb(207, 10, 44));
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        decor.addView(buoy, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
    }
}
