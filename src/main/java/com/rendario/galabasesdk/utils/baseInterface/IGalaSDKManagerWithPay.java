package com.rendario.galabasesdk.utils.baseInterface;

import android.app.Activity;

/**
 * 带支付功能的第三方 sdk 管理类。parameters 是游戏传入的订单 JSON。
 */
public interface IGalaSDKManagerWithPay {

    void sdkPay(Activity activity, String parameters);
}
