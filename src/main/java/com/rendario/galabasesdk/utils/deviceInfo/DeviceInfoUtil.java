/*
 * Static helpers that read device facts: identifiers, model, brand, app version code, CPU hardware
 * name, battery state, Bluetooth state and Wi-Fi band. The Android ID is read once and then kept
 * both in SharedPreferences and in a static field, and the device ID is derived from it and cached
 * in its own static field. The two IDs are linked: getDeviceId always goes through getAndroidID on
 * first use. The other methods are independent queries with fallback values instead of exceptions.
 */
package com.rendario.galabasesdk.utils.deviceInfo;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;
import com.rendario.galabasesdk.utils.dataProcessing.StringUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 简要说明：获取设备信息
 */
public class DeviceInfoUtil {

    /**
     * Process-wide caches that stay null until the first call with a non-null context fills them.
     */
    private static volatile String sDeviceId;
    private static volatile String sAndroidId;

    /**
     * Returns the cached value. Otherwise it passes the Android ID through StringUtil.md5Decode32
     * with false and caches the result. With a null context and an empty cache it returns null.
     */
    public static String getDeviceId(Context context) {
        String deviceId = sDeviceId;
        if (context != null && deviceId == null) {
            deviceId = StringUtil.md5Decode32(getAndroidID(context), false);
            sDeviceId = deviceId;
        }
        return deviceId;
    }

    private final static String KEY_ANDROID_ID = "android_id";

    /**
     * Double-checked under the class lock so that only one thread fills the cache. The lookup
     * order is the stored preference, then Settings.Secure.ANDROID_ID, which is then persisted. If
     * the Settings read throws, the preference value is cached as is and later calls do not retry.
     */
    public static String getAndroidID(Context context) {
        if (context != null && sAndroidId == null) {
            synchronized (DeviceInfoUtil.class) {
                if (sAndroidId == null) {
                    String androidId = SharedPreferenceManager.getString(KEY_ANDROID_ID, "", context);
                    if (TextUtils.isEmpty(androidId)) {
                        try {
                            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                            SharedPreferenceManager.putString(KEY_ANDROID_ID, androidId, context);
                        } catch (Exception e) {
                            GalaLogManager.logE(e);
                        }
                    }
                    sAndroidId = androidId;
                }
            }
        }
        return sAndroidId;
    }

    /**
     * From API 29 (above P) it returns fifteen zeros without asking TelephonyManager. Below that,
     * a null or empty result also becomes fifteen zeros, so callers never get null.
     */
    public static String getIMEIStatus(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return "000000000000000";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imeiStatus = tm.getDeviceId();
        if (imeiStatus == null || "".equals(imeiStatus)) {
            imeiStatus = "000000000000000";
        }
        return imeiStatus;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 if the package manager cannot find this app's own package name.
        int versionCode = 0;

        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * @return 判断android版本 是否不低于 7.0
     */
    public static boolean checkAndroidNotBelowN() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return true;
        }
        return false;
    }

    /**
     * Scans /proc/cpuinfo and uses only the first line containing "Hardware". It splits that line
     * once on a colon followed by whitespace, so "Hardware\t: XYZ" gives "XYZ". If that line has
     * no such separator, or reading fails, it returns an empty string.
     */
    public static String getCpuName() {
        try {

            FileReader fr = new FileReader("/proc/cpuinfo");

            BufferedReader br = new BufferedReader(fr);

            String text = "";

            String[] array;

            while ((text = br.readLine()) != null) {

                if (text.contains("Hardware")) {

                    array = text.split(":\\s+", 2);

                    if (array.length > 1) {

                        br.close();
                        return array[1];

                    }

                    // 只看第一行 Hardware
                    break;

                }

            }

            br.close();

        } catch (Exception ex) {

            Log.e("GalaLogManager", Log.getStackTraceString(ex));

        }

        return "";

    }

    public static int getBatteryTemperature(Context context) {

        // Registering a null receiver for the sticky battery broadcast returns the last broadcast
        // intent without leaving a receiver registered. Android reports the temperature in tenths
        // of a degree Celsius, so 305 means 30.5 °C. The result is 0 when the extra or the intent
        // is missing.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (batteryIntent != null) {

            return batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0); // 电池温度

        }

        return 0;

    }

    public static float getBatteryLevel(Context context) {

        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (batteryStatus != null) {

            // The ratio is level divided by scale, so level 57 with scale 100 gives 0.57. The
            // result is -1.0f only when there is no battery intent at all.
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            // 返回电池百分比（0.0到1.0）

            return level * 1.0f / scale;

        }

        return -1.0f; // 获取失败

    }

    /**
     * Returns true only when a default adapter exists and is enabled. No adapter, a disabled
     * adapter or any exception all give false, with a debug log explaining which case occurred.
     */
    public static boolean getBlueToothStatus(Context context){
        // 判断蓝牙状态并提示
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                // 设备不支持蓝牙
                GalaLogManager.d("检查蓝牙状态", "设备不支持蓝牙");
            } else if (bluetoothAdapter.isEnabled()) {
                // 蓝牙已开启
                GalaLogManager.d("检查蓝牙状态", "蓝牙已开启");
                return true;
            } else {
                // 蓝牙未开启
                GalaLogManager.d("检查蓝牙状态", "蓝牙未开启");
            }
        } catch (Exception e) {
            GalaLogManager.e("检查蓝牙状态", "", e);
        }
        return false;
    }

    public static String getWifiFrequency(Context context) {
        // Stays empty if any step throws, so an empty result means failure, unlike "Unknown".
        String wifiState = "";
        try {
            Context applicationContext = context.getApplicationContext();
            // 获取WifiManager实例
               WifiManager wifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
            // 获取当前连接的Wi-Fi信息
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int frequency = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 获取Wi-Fi频率
                frequency = wifiInfo.getFrequency();
            }
            // Below Lollipop the frequency stays 0 and is reported as "Unknown". Every value from
            // 5000 to 5999 MHz is labelled "5.0GHz Wi-Fi", so 5745 gives that label.
            if (frequency == 0) {
                wifiState = "Unknown"; // Wi-Fi频率获取失败
            } else if (frequency == -1) {
                wifiState = "Not connected to Wi-Fi"; // 设备未连接到Wi-Fi网络
            } else if (frequency >= 2400 && frequency < 2500) {
                wifiState = "2.4GHz Wi-Fi"; // 连接到2.4GHz Wi-Fi网络
            } else if (frequency >= 5000 && frequency < 6000) {
                wifiState = "5.0GHz Wi-Fi"; // 连接到5.0GHz Wi-Fi网络
            } else {
                // Other bands are printed in GHz with one decimal, so 6115 MHz becomes "6.1GHz
                // Wi-Fi". The US symbols keep the decimal separator a dot whatever the device
                // locale.
                DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
                DecimalFormat decimalFormat = new DecimalFormat("#0.0", symbols);
                double frequencyInGHz = frequency / 1000.0;
                wifiState = decimalFormat.format(frequencyInGHz) + "GHz Wi-Fi"; // 连接到其他频率的Wi-Fi网络
            }
            GalaLogManager.d("获取wifi频率", wifiState);
        } catch (Exception e) {
            GalaLogManager.e("获取wifi频率", "", e);
        }
        return wifiState;
    }

}
