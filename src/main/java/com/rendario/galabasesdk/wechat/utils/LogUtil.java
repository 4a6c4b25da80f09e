/*
 * Sends a WeChat payment failure message to the log manager at error level, with the current epoch
 * milliseconds appended and a fixed category tag.
 */
package com.rendario.galabasesdk.wechat.utils;

import com.rendario.galabasesdk.galalog.log.LogManager;
import com.rendario.galabasesdk.logmanageradapter.LogManagerHelper;
import com.rendario.galabasesdk.utils.macro.GalaContext;

public class LogUtil {

    public static void commitLog(String failMsg) {
        LogManagerHelper.getInstance().log(GalaContext.mainActivityContext, LogManager.LEVEL_ERROR,failMsg + " 日志触发时间:" + System.currentTimeMillis(), "微信支付打点");
    }
}
