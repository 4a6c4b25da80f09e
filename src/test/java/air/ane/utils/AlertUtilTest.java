/*
 * Checks that the update-failure alert shows only when SDKData.isChina is set and that
 * showUpdateFailAlert returns whether it showed. It also checks that the alert uses the tip title,
 * the update-fail message and an exit-game negative button, all taken from the SDK's string
 * resources.
 */
package air.ane.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.ane.sdkbase.BaseApplication;
import air.ane.sdkbase.R;
import air.ane.sdkbase.SDKData;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AlertUtilTest {
    @Test
    public void updateFailAlertShowsOnlyInChina() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // isChina is a shared static, so the test sets it explicitly both ways instead of relying
        // on whatever value it had before.
        SDKData.isChina = false;
        assertFalse(AlertUtil.showUpdateFailAlert(activity));
        // No dialog was created at all, not merely one that is hidden.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        SDKData.isChina = true;
        assertTrue(AlertUtil.showUpdateFailAlert(activity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.global_tip), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.show_update_fail_alert), shadowOf(dialog).getMessage());
        assertEquals(activity.getString(R.string.exit_game),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }
}
