/*
 * Checks DeviceInfoUtil under Robolectric by setting the simulated system state first and then
 * comparing its answers. The device id is compared with the MD5 of the Android id, and battery
 * level and temperature come from a sticky battery broadcast. Wi-Fi band labels come from the
 * connection frequency, the CPU name from /proc/cpuinfo, and Bluetooth state from the shadow
 * adapter. The device-id test clears DeviceInfoUtil's static id caches through reflection before
 * each call, so each call behaves as a fresh process would.
 */
package com.rendario.galabasesdk.utils.deviceInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;

import com.rendario.galabasesdk.utils.dataProcessing.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceIdIsTheMd5OfTheAndroidIdKeptInPreferences() throws Exception {
        // Clearing the static caches first keeps an id that an earlier test may have cached from
        // answering instead of the one set below.
        forgetIds();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The expected id is computed with the same md5Decode32 call and flag, so this checks
        // which input gets hashed, not the hashing itself.
        assertEquals(StringUtil.md5Decode32("9774d56d682e549c", false), DeviceInfoUtil.getDeviceId(app));

        // A later launch reads the kept id, whatever the system reports now.
        forgetIds();
        // A different Android id is set now, yet the expectation below still hashes the first one,
        // so the value must come from storage that outlives the cleared static fields.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0000000000000001");
        assertEquals(StringUtil.md5Decode32("9774d56d682e549c", false), DeviceInfoUtil.getDeviceId(app));
    }

    @Test
    public void readsBatteryWifiCpuAndBluetooth() throws Exception {
        // No battery broadcast has been sent yet in this test, and getBatteryLevel answers -1 in
        // that case.
        assertEquals(-1.0f, DeviceInfoUtil.getBatteryLevel(app), 0);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 325));
        // A level of 45 on a scale of 100 gives 0.45, so the level is divided by the scale; the
        // 1e-6 delta absorbs float rounding.
        assertEquals(0.45f, DeviceInfoUtil.getBatteryLevel(app), 1e-6);
        // The temperature extra comes back raw, 325, with no scaling.
        assertEquals(325, DeviceInfoUtil.getBatteryTemperature(app));

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The loop below edits wifi after registering it, so the test relies on the manager
        // handing back this same object.
        Shadows.shadowOf(wifiManager).setConnectionInfo(wifi);
        // Pairs of frequency in MHz and expected label: 0 and -1 are the special cases, then one
        // channel each from the 2.4, 5 and 6 GHz bands.
        String[][] labels = {{"0", "Unknown"}, {"-1", "Not connected to Wi-Fi"}, {"2437", "2.4GHz Wi-Fi"},
                {"5180", "5.0GHz Wi-Fi"}, {"6115", "6.1GHz Wi-Fi"}};
        for (String[] label : labels) {
            wifi.setFrequency(Integer.parseInt(label[0]));
            assertEquals(label[1], DeviceInfoUtil.getWifiFrequency(app));
        }

        // The expected CPU name is read from the host's /proc/cpuinfo, because the test runs on
        // the host JVM rather than against a fixed string.
        String hardware = "";
        for (String line : Files.readAllLines(new File("/proc/cpuinfo").toPath())) {
            if (line.contains("Hardware")) {
                // Splitting with a limit of 2 keeps any colon inside the value; "Hardware\t: abc"
                // gives "abc", and a line with nothing after the colon gives "".
                hardware = line.split(":\\s+", 2).length > 1 ? line.split(":\\s+", 2)[1] : "";
                break;
            }
        }
        assertEquals(hardware, DeviceInfoUtil.getCpuName());

        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // Toggling the enabled flag both ways shows that getBlueToothStatus reads the current
        // adapter state on each call.
        Shadows.shadowOf(bluetooth).setEnabled(false);
        assertFalse(DeviceInfoUtil.getBlueToothStatus(app));
        Shadows.shadowOf(bluetooth).setEnabled(true);
        assertTrue(DeviceInfoUtil.getBlueToothStatus(app));
    }

    /** The ids are cached for the process: forget them, as a new launch would. */
    private static void forgetIds() throws Exception {
        // The names must match DeviceInfoUtil's fields exactly, or getDeclaredField throws
        // NoSuchFieldException and the test fails.
        for (String name : new String[]{"sDeviceId", "sAndroidId"}) {
            Field field = DeviceInfoUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            // A null target is how reflection sets a static field; setAccessible above lets this
            // work even if the field is private.
            field.set(null, null);
        }
    }
}
