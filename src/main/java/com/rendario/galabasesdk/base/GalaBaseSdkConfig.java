/*
 * Answers on/off switches from the SDK properties file through one shared instance; each call
 * reads the property again, so nothing is cached.
 */
package com.rendario.galabasesdk.base;

import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.macro.GalaContext;

/**
 * SDK 开关配置，读自 gala_base_sdk.properties
 */
public class GalaBaseSdkConfig {

    /**
     * 配置文件中的开关名
     */
    public enum sdkConfigNames {
        gala_base_adjust_switch
    }

    private static final GalaBaseSdkConfig INSTANCE = new GalaBaseSdkConfig();

    public static GalaBaseSdkConfig getInstance() {
        return INSTANCE;
    }

    /**
     * 开关的值为 "true" 时打开；缺少配置时关闭
     */
    public boolean getSdkSwitch(String name) {
        // Only the exact text true, after trimming, counts as on; True or 1 read as off.
        return "true".equals(FileUtil.readSDKPropertyInfo(GalaContext.applicationContext, name).trim());
    }
}
