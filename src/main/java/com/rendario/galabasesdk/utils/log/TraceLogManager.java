/*
 * Collects timestamped trace lines per tag on a dedicated HandlerThread and flushes a tag's text
 * to GalaLogManager and an optional listener. The flush happens when traceEnd is requested or a
 * timeout fires. Every public method only posts a runnable or message to the lazily started
 * handler. So the builder map, the pending-timeout set and the date formatter are touched only on
 * that thread, in posting order. traceEndWithTimeout registers a (tag, extra) pair and schedules a
 * delayed end message, and removeTraceEndMessage withdraws the pair so that message does nothing
 * when it arrives.
 */
package com.rendario.galabasesdk.utils.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 简要说明：
 * <pre>
 *     调用方法如下：
 *     public void a() {
 *         TraceLogManager.traceEndWithTimeout("2", "extra");
 *         h();
 *         TraceLogManager.trace("2", "ccc");
 *         h();
 *         TraceLogManager.trace("2", "ddd");
 *         return;
 *     }
 *
 *     public void h() {
 *         TraceLogManager.removeTraceEndMessage("2", "extra");
 *         TraceLogManager.trace("2", "hhh");
 *         TraceLogManager.traceEnd("2");
 *     }
 *
 *     // 要在调用点之前调用一次
 *     TraceLogManager.setOnTraceEndListener(new TraceLogManager.OnTraceEndListener() {
 *             // 此方法是在 traceThread 线程中调用的
 *             @Override
 *             public void onTraceEnd(String tag, String result) {
 *
 *         }
 *     });
 * </pre>
 */
public class TraceLogManager {

    public interface OnTraceEndListener {
        void onTraceEnd(String tag, String result);
    }

    /**
     * Each tag keeps its builder for the life of the process. A flush only empties it.
     */
    private static final Map<String, StringBuilder> MAP = new HashMap<>();
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    private static final int MSG_TRACE_END = 1;
    private static final int MSG_ADD_DATA = 2;
    private static final int MSG_REMOVE_DATA = 3;
    private static final long DEFAULT_TRACE_END_DELAY_MILLIS = 120000; // 2min
    private static final String SEPARATOR = "{#}";
    private static final HandlerThread traceThread = new HandlerThread("traceThread");
    private static volatile Handler traceHandler;

    /**
     * Holds the (tag, extra) pairs whose timeout has not been cancelled. Equal pairs collapse into
     * one entry because Data compares by value.
     */
    private static final Set<Data> DATA_SET = new HashSet<>();
    private static OnTraceEndListener sListener = null;

    public static void setOnTraceEndListener(OnTraceEndListener listener) {
        sListener = listener;
    }

    /**
     * The timestamp is taken when the runnable runs on the trace thread, not at the moment of this
     * call.
     */
    public static void trace(final String tag, final String message) {
        getTraceHandler().post(new Runnable() {
            @Override
            public void run() {
                doTrace(tag, message);
            }
        });
    }

    public static void traceEnd(final String tag) {
        getTraceHandler().post(new Runnable() {
            @Override
            public void run() {
                doTraceEnd(tag);
            }
        });
    }

    /**
     * Appends and flushes in one runnable, so no other queued trace for the tag can land between
     * the two steps.
     */
    public static void traceThenEnd(final String tag, final String message) {
        getTraceHandler().post(new Runnable() {
            @Override
            public void run() {
                doTrace(tag, message);
                doTraceEnd(tag);
            }
        });
    }

    /**
     * 默认超时时间为2分钟，到时间在日志中添加超时信息并调用 traceEnd，避免产生内存泄露
     */
    public static void traceEndWithTimeout(String tag, String extra) {
        traceEndWithTimeout(tag, extra, DEFAULT_TRACE_END_DELAY_MILLIS);
    }

    /**
     * @param timeoutMillis 超时时间，单位毫秒
     */
    public static void traceEndWithTimeout(String tag, String extra, long timeoutMillis) {
        // The add message is queued before the delayed end message, so the pair is in the set
        // before any timeout check.
        Handler handler = getTraceHandler();
        Data data = new Data(tag, extra);
        Message addMsg = Message.obtain();
        addMsg.what = MSG_ADD_DATA;
        addMsg.obj = data;
        handler.sendMessage(addMsg);
        Message msg = Message.obtain();
        msg.what = MSG_TRACE_END;
        msg.obj = data;
        handler.sendMessageDelayed(msg, timeoutMillis);
    }

    /**
     * 移除 traceEndWithTimeout 方法添加的消息
     */
    public static void removeTraceEndMessage(String tag, String extra) {
        // Builds a new Data that matches the registered one by value. The delayed end message
        // stays queued but finds nothing to remove and is skipped.
        Message msg = Message.obtain();
        msg.what = MSG_REMOVE_DATA;
        msg.obj = new Data(tag, extra);
        getTraceHandler().sendMessage(msg);
    }

    private static void doTrace(String tag, String message) {
        StringBuilder sb = MAP.get(tag);
        if (sb == null) {
            sb = new StringBuilder();
            MAP.put(tag, sb);
        }
        sb.append(dateFormat.format(new Date())).append(' ').append(message).append('\n');
    }

    /**
     * Flushes only a non-empty builder, so a repeated traceEnd does nothing. The text goes to
     * GalaLogManager only when its switch is on, but the listener gets it regardless, on the trace
     * thread.
     */
    private static void doTraceEnd(String tag) {
        StringBuilder sb = MAP.get(tag);
        if (sb != null && sb.length() > 0) {
            String result = sb.toString();
            sb.setLength(0);
            GalaLogManager.LogI(result);
            dispatchToListener(tag, result);
        }
    }

    /**
     * Returns the tag alone when extra is empty, and otherwise tag + "{#}" + extra.
     */
    private static String getCombineString(String tag, String extra) {
        return TextUtils.isEmpty(extra) ? tag : tag + SEPARATOR + extra;
    }

    private static void dispatchToListener(String tag, String result) {
        OnTraceEndListener listener = sListener;
        if (listener != null) {
            listener.onTraceEnd(tag, result);
        }
    }

    /**
     * The first call starts the HandlerThread and builds the handler. The volatile field and the
     * class lock ensure the thread is started only once.
     */
    private static Handler getTraceHandler() {
        if (traceHandler == null) {
            synchronized (TraceLogManager.class) {
                if (traceHandler == null) {
                    traceThread.start();
                    traceHandler = new Handler(traceThread.getLooper(), CALLBACK);
                }
            }
        }
        return traceHandler;
    }

    /**
     * Only handles the messages sent by traceEndWithTimeout and removeTraceEndMessage. Runnables
     * posted by trace and traceEnd run directly and never reach this callback.
     */
    private static final Handler.Callback CALLBACK = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!(msg.obj instanceof Data)) {
                return false;
            }
            Data data = (Data) msg.obj;
            switch (msg.what) {
                case MSG_TRACE_END: {
                    // A successful removal means the timeout was not cancelled. The tag then gets
                    // two extra lines, the timeout notice and the extra, and is flushed. With
                    // duplicate pairs, only the first timeout to arrive reports.
                    if (DATA_SET.remove(data)) {
                        // 超时了，说明 traceEnd 方法没有被调用
                        String tag = data.tag;
                        doTrace(tag, "Timeout! Method traceEnd has not been called.");
                        doTrace(tag, "extra: " + data.extra);
                        doTraceEnd(tag);
                    }
                    break;
                }
                case MSG_ADD_DATA: {
                    DATA_SET.add(data);
                    break;
                }
                case MSG_REMOVE_DATA: {
                    DATA_SET.remove(data);
                    break;
                }
                default:
                    return false;
            }
            return true;
        }
    };

    private static class Data {
        String tag;
        String extra;

        Data(String tag, String extra) {
            this.tag = tag;
            this.extra = extra;
        }

        @Override
        public boolean equals(Object obj) {
            return obj == this || obj instanceof Data && Objects.equals(tag, ((Data) obj).tag) &&
                    Objects.equals(extra, ((Data) obj).extra);
        }

        @Override
        public int hashCode() {
            // Combines the hash codes of both fields, which is consistent with the value-based
            // equals above.
            return Objects.hashCode(tag) ^ Objects.hashCode(extra);
        }

    }
}
