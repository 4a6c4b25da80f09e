package com.rendario.galabasesdk.utils.baseInterface;

import android.app.Activity;

/**
 * 带分享功能的第三方 sdk 管理类。datas 是游戏传入的分享 JSON。
 */
public interface IGalaSDKManagerWithShare {

    void sdkShare(Activity activity, String datas);
}
