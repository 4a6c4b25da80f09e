/*
 * Holds the three settings of the log system, read from the SDK's properties file by fromSettings
 * or passed in directly. After construction they are only read through the getters.
 */
package com.rendario.galabasesdk.galalog.log.internal;

import android.content.Context;

import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;

/**
 * 日志系统配置：日志服务器地址、渠道、游戏类型，读自 SDK 配置文件
 */
public class LogConfig {

    private final String serverUrl;
    private final String channelName;
    private final String gameType;

    public LogConfig(String serverUrl, String channelName, String gameType) {
        this.serverUrl = serverUrl;
        this.channelName = channelName;
        this.gameType = gameType;
    }

    /**
     * 从 gala_base_sdk.properties 读取配置
     */
    public static LogConfig fromSettings(Context context) {
        // A key the file lacks, or every key when the file can't be opened, becomes an empty
        // string rather than null, because readSDKPropertyInfo returns "" in those cases.
        return new LogConfig(FileUtil.readSDKPropertyInfo(context, "gala_base_log_server_url"),
                FileUtil.readSDKPropertyInfo(context, "gala_base_log_channel"),
                FileUtil.readSDKPropertyInfo(context, "gala_base_log_game_type"));
    }

    /**
     * 日志服务器地址，上传时加上 "/log"
     */
    public String getServerUrl() {
        return serverUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getGameType() {
        return gameType;
    }
}
