/*
 * A singleton through which modules send log points. log passes level, message and tag on to
 * LogManager.platform() and does not use the context.
 */
package com.rendario.galabasesdk.logmanageradapter;

import android.content.Context;

import com.rendario.galabasesdk.galalog.log.LogManager;

/**
 * 各模块打点的入口，转交给日志系统 LogManager（由 BaseApplication 启动）
 */
public class LogManagerHelper {

    private static final LogManagerHelper INSTANCE = new LogManagerHelper();

    public static LogManagerHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param level 日志级别，错误打点为 LogManager.LEVEL_ERROR（2）
     */
    public void log(Context context, int level, String message, String tag) {
        LogManager.platform().log(level, message, tag);
    }
}
