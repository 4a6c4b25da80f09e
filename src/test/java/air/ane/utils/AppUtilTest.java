/*
 * Verifies AppUtil.isAppInstalled against Robolectric's package manager: a package counts as
 * installed only after the test installs a PackageInfo under that name.
 */
package air.ane.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
    @Test
    public void isAppInstalledFindsAnInstalledPackage() {
        Context context = RuntimeEnvironment.getApplication();
        // The fresh test application starts without this package.
        assertFalse(AppUtil.isAppInstalled(context, "com.huawei.hwid"));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.huawei.hwid";
        Shadows.shadowOf(context.getPackageManager()).installPackage(info);
        assertTrue(AppUtil.isAppInstalled(context, "com.huawei.hwid"));
    }
}
