/*
 * Periodically sends waiting log rows to the server and marks them uploaded when the server
 * accepts them. start schedules a task on a background thread; the task reads status-0 rows from
 * the shared logDataOperator, turns each LogBean into a LogRecord filled with config and device
 * fields, and passes both lists to upload. upload posts the records as JSON to the configured
 * server URL plus "/log" without blocking. Only a response state of 0 or 5 sets the same beans to
 * status 1 with the current time and writes them back in one batch; otherwise the rows stay at
 * status 0 for a later run.
 */
package com.rendario.galabasesdk.galalog.log.internal;

import android.os.Build;

import com.gala.okhttp.net.RequestCreateManager;
import com.rendario.galabasesdk.galalog.log.LogManager;
import com.rendario.galabasesdk.galalog.log.db.LogBean;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.network.NetworkUtil;
import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class UploadLogService {

    /**
     * 日志上传定时任务的间隔时间，单位：秒
     */
    private static final int UPLOAD_INTERVAL_IN_SECONDS = 1 * 60;

    /**
     * 超过这个长度，就进行gzip压缩
     */
    private static final long MIN_COMPRESS_LENGTH_IN_BYTES = 1024 * 1024;

    private final LogContext logContext;
    private final OkHttpClient okHttpClient;
    private final Gson gson = new Gson();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    public UploadLogService(LogContext logContext) {
        this.logContext = logContext;
        // Connect and read each time out after 8 seconds; the interceptor receives the
        // 1,048,576-byte threshold for compression.
        this.okHttpClient = new OkHttpClient.Builder()
                .readTimeout(8000, TimeUnit.MILLISECONDS)
                .connectTimeout(8000, TimeUnit.MILLISECONDS)
                .addInterceptor(new GzipRequestInterceptor(MIN_COMPRESS_LENGTH_IN_BYTES))
                .build();
    }

    public void start() {
        GalaLogManager.i("日志系统", "启动日志上传服务");
        final LogContext logContext = this.logContext;
        // The 60-second interval serves both as the first delay and as the gap between the end of
        // one run and the start of the next, so the first upload comes about a minute after start.
        Executors.newSingleThreadScheduledExecutor()
                .scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        List<LogBean> logBeanList = null;
                        // -1 asks for all waiting rows on the first try. Failed queries retry with
                        // smaller batches: -1, then 100, then 25, then 6. When the 6-row query
                        // also fails, up to 6 of the oldest waiting rows are marked 1 without
                        // being sent and the run ends, so the next run starts on other rows.
                        int logCount = -1;
                        while (logBeanList == null) {
                            try {
                                logBeanList = logContext.logDataOperator.queryAllByUploadStatus(0, logCount);
                            } catch (Exception e) {
                                GalaLogManager.e("日志系统", "查询等待上传的日志记录失败", e);
                                // 查询失败时逐步缩小查询数量重试，数量过小时直接将这批记录标记为已上传
                                if (logCount == -1) {
                                    logCount = 100;
                                    continue;
                                }
                                if (logCount < 10) {
                                    try {
                                        // The skipped rows are reported through the platform
                                        // logger, with the number of rows actually changed or the
                                        // error from the marking attempt.
                                        int modifyCount = logContext.logDataOperator.updateUploadStatus(0, 1, logCount);
                                        LogManager.platform().error("查询等待上传的日志记录异常：" + e.getMessage() +
                                                "，成功修改日志记录上传状态数量：" + modifyCount, "日志系统上传打点");
                                    } catch (Exception e1) {
                                        GalaLogManager.e(e1);
                                        LogManager.platform().error("查询等待上传的日志记录异常：" + e.getMessage() +
                                                "，手动修改日志记录上传状态异常：" + e1.getMessage(), "日志系统上传打点");
                                    }
                                    return;
                                }
                                logCount /= 4;
                            }
                        }

                        GalaLogManager.i("日志系统", "准备上传的日志数量：" + logBeanList.size());

                        // With nothing waiting, the run ends without a request.
                        if (logBeanList.isEmpty()) {
                            return;
                        }

                        LogConfig config = logContext.logConfig;
                        List<LogRecord> itemList = new ArrayList<>();
                        for (LogBean item : logBeanList) {
                            LogRecord logRecord = LogRecord.fromLogBean(item);
                            logRecord.netState = NetworkUtil.getNetworkTypeName(item.networkType);
                            logRecord.channel = config.getChannelName();
                            logRecord.game = config.getGameType();
                            // occurrenceTime is a text form of occurrenceTimeStamp in the fixed
                            // millisecond pattern of dateFormat.
                            logRecord.occurrenceTime = dateFormat.format(new Date(logRecord.occurrenceTimeStamp));
                            logRecord.devBrand = Build.BRAND;
                            logRecord.devModel = Build.MODEL;
                            logRecord.devId = logContext.androidId;
                            logRecord.os = "Android";
                            itemList.add(logRecord);
                        }

                        // The beans travel with the records so the response handler updates
                        // exactly the rows that were sent.
                        upload(itemList, logBeanList);
                    }
                }, UPLOAD_INTERVAL_IN_SECONDS, UPLOAD_INTERVAL_IN_SECONDS, TimeUnit.SECONDS);
    }

    private void upload(final List<LogRecord> itemList, final List<LogBean> logBeanList) {
        GalaLogManager.i("日志系统", "上传日志，数量：" + itemList.size());
        String json = gson.toJson(itemList);
        Request request = RequestCreateManager.createPostRequest(logContext.logConfig.getServerUrl() + "/log", json);
        // enqueue returns at once and the callbacks run on OkHttp's threads, so the scheduled run
        // ends before the response arrives and the database update below happens off the scheduler
        // thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure changes no state; the rows remain at status 0 for the next
                // run.
                GalaLogManager.e("日志系统", "onFailure，上传失败", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body == null) {
                    GalaLogManager.w("日志系统", "body is null");
                } else {
                    try {
                        String bodyStr = body.string();
                        JSONObject jsonObject = new JSONObject(bodyStr);
                        // A missing or non-numeric state reads as -9999 and counts as a failure.
                        int state = jsonObject.optInt("state", -9999);
                        String msg = jsonObject.optString("msg");
                        GalaLogManager.i("日志系统", "上传结果，state: " + state + ", msg: " + msg);
                        GalaLogManager.i("日志系统", "上传" + (state == 0 ? "成功" : "失败"));
                        // States 0 and 5 both mark the batch uploaded, even though the log line
                        // above reports only 0 as success.
                        if (state == 0 || state == 5) {
                            long time = System.currentTimeMillis();
                            for (LogBean bean : logBeanList) {
                                // All beans share one timestamp, which insertOrUpdate later
                                // compares with new occurrences to decide when a row waits for
                                // upload again.
                                bean.uploadStatus = 1;
                                bean.uploadTime = time;
                            }
                            logContext.logDataOperator.updateAll(logBeanList);
                        }
                    } catch (Exception e) {
                        // An unparseable body ends here with no update, leaving the rows waiting.
                        GalaLogManager.e("日志系统", "onResponse，上传失败", e);
                    }
                }
            }
        });
    }

}
