package com.rendario.galabasesdk.utils.dataProcessing;

import android.content.Context;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FileUtil {
    /** The SDK's settings file in the app's assets. */
    public static final String SDK_PROPERTY_FILE = "gala_base_sdk.properties";

    /**
     * Reads one key of the SDK's settings file in assets; "" when the key or the file is absent.
     */
    public static String readSDKPropertyInfo(Context context, String key) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(SDK_PROPERTY_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            GalaLogManager.e(e);
        }
        return properties.getProperty(key, "");
    }
}
