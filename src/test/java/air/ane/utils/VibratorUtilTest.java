/*
 * Exercises two VibratorUtil classes through Robolectric's ShadowVibrator. The air.ane class is
 * checked for a one-shot vibration, a pattern with a repeat index, and cancel. The galabasesdk
 * class is checked to do nothing when the device reports no vibrator.
 */
package air.ane.utils;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class VibratorUtilTest {
    @Test
    public void bothVibratorUtils() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowVibrator vibrator = Shadows.shadowOf(activity.getSystemService(Vibrator.class));
        VibratorUtil.vibrate(activity, 300);
        assertEquals(300, vibrator.getMilliseconds());
        // The pattern timings and the repeat index 1 reach the vibrator unchanged.
        VibratorUtil.vibrate(activity, new long[]{0, 100, 50}, 1);
        assertArrayEquals(new long[]{0, 100, 50}, vibrator.getPattern());
        assertEquals(1, vibrator.getRepeat());
        VibratorUtil.virateCancle(activity);
        assertTrue(vibrator.isCancelled() && !vibrator.isVibrating());

        // Without a vibrator the call has no effect; after hasVibrator is turned back on, the same
        // call vibrates for 200 ms.
        vibrator.setHasVibrator(false);
        com.rendario.galabasesdk.utils.deviceCapability.VibratorUtil.vibrate(activity, 200, 128);
        assertFalse(vibrator.isVibrating());
        vibrator.setHasVibrator(true);
        com.rendario.galabasesdk.utils.deviceCapability.VibratorUtil.vibrate(activity, 200, 128);
        assertTrue(vibrator.isVibrating());
        assertEquals(200, vibrator.getMilliseconds());
    }
}
