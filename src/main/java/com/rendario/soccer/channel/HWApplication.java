/*
 * Runs the base application setup first, then registers this application with the HMS utility
 * class.
 */
package com.rendario.soccer.channel;

import air.ane.sdkbase.BaseApplication;

import com.huawei.hms.api.HuaweiMobileServicesUtil;

public class HWApplication extends BaseApplication {
    public void onCreate() {
        super.onCreate();
        HuaweiMobileServicesUtil.setApplication(this);
    }
}
