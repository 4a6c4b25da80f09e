package com.rendario.galabasesdk.utils.baseInterface;

import android.app.Activity;

/**
 * 带登录功能的第三方 sdk 管理类。结果通过 GalaBaseSdkInteractionHelper 交给游戏。
 */
public interface IGalaSDKManagerWithLogin {

    /**
     * Starts the login; data is what the game hands the channel (may be empty).
     */
    void sdkLogin(Activity activity, String data);

    void sdkLogout();
}
