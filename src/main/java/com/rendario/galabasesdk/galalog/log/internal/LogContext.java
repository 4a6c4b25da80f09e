/*
 * Bundles what the log system needs at run time: the application context, the configuration, the
 * log table accessor and the Android ID. All four are built once in the constructor and never
 * reassigned.
 */
package com.rendario.galabasesdk.galalog.log.internal;

import android.content.Context;

import com.rendario.galabasesdk.galalog.log.db.LogDataManager;
import com.rendario.galabasesdk.galalog.log.db.LogDataOperator;
import com.rendario.galabasesdk.utils.deviceInfo.DeviceInfoUtil;

/**
 * 日志系统运行环境：应用上下文、配置、日志表和设备标识
 */
public class LogContext {

    public final Context context;
    public final LogConfig logConfig;
    public final LogDataOperator logDataOperator;
    public final String androidId;

    public LogContext(Context context, LogConfig logConfig) {
        // The application context is kept instead of the caller's context, so holding it doesn't
        // keep an activity alive. The table accessor and the Android ID are built from it.
        this.context = context.getApplicationContext();
        this.logConfig = logConfig;
        this.logDataOperator = new LogDataManager(this.context);
        this.androidId = DeviceInfoUtil.getAndroidID(this.context);
    }
}
