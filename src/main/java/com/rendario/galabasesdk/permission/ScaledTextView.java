package com.rendario.galabasesdk.permission;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose layout text size (in px of the 1080 px design) is scaled to the screen.
 */
public class ScaledTextView extends TextView {
    public ScaledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the text size to the design size times scale. By width the dialog is 931 design units
     * wide instead of 1152, so the text shrinks by the same ratio to keep its lines.
     */
    public void adapt(float scale, boolean ratioByHeight) {
        float size = getTextSize() * scale;
        if (!ratioByHeight) {
            size = size * 931f / 1152f;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
