/*
 * Exposes WeChat login, logout and share through the three SDK manager interfaces by forwarding
 * each call unchanged to one WeChatManager created with this bridge. That delegate lives as long
 * as the bridge, so state it caches, such as the WeChat app id it reads on first use, carries over
 * between calls made through the same bridge.
 */
package com.rendario.galabasesdk.wechat;

import android.app.Activity;

import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithLogin;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithPay;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithShare;

/**
 * 这是一个桥梁类, 将调用转交给 WeChatManager
 */
public class GalaWeChatManager implements
        IGalaSDKManagerWithLogin,
        IGalaSDKManagerWithShare,
        IGalaSDKManagerWithPay {

    private final WeChatManager weChatManager;

    public GalaWeChatManager() {
        weChatManager = new WeChatManager();
    }

    @Override
    public void sdkLogin(Activity currentActivity, String loginType) {
        weChatManager.sdkLogin(currentActivity, loginType);
    }

    @Override
    public void sdkLogout() {
        weChatManager.sdkLogout();
    }

    @Override
    public void sdkShare(Activity currentActivity, String parameters) {
        weChatManager.sdkShare(currentActivity, parameters);
    }

    @Override
    public void sdkPay(Activity currentActivity, String parameters) {

    }
}
