package com.rendario.galabasesdk.base.interfaces;

import android.app.Activity;

/**
 * SDK 功能接口：游戏按名称调用，参数与结果均为文本
 */
public interface GalaSdkIFunction {

    /**
     * @param data     调用参数（通常为 JSON 文本）
     * @param activity 游戏当前 Activity
     * @return 调用结果
     */
    Object call(String data, Activity activity);
}
