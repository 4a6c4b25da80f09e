package com.rendario.galabasesdk.logmanageradapter;

import android.content.Context;

import com.rendario.galabasesdk.galalog.log.LogManager;

/**
 * 各模块打点的入口，转交给日志系统 LogManager；日志系统未启动时用传入的 context 启动
 */
public class LogManagerHelper {

    private static final LogManagerHelper INSTANCE = new LogManagerHelper();

    public static LogManagerHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param level LogManager.LEVEL_INFO 或 LogManager.LEVEL_ERROR
     */
    public void log(Context context, int level, String message, String tag) {
        if (!LogManager.isInitialized() && context != null) {
            LogManager.init(context);
        }
        LogManager.platform().log(level, message, tag);
    }
}
