/*
 * Central logger that sends every message to Logcat under the single tag "GalaLogManager" and
 * optionally to a registered listener. Nothing is emitted unless the static switch is on, and that
 * check sits in the public v/d/i/w/e methods. Each public call funnels into newLog. newLog folds
 * the caller's sub-tag into the message as "[sub-tag] " and appends any throwable's stack trace.
 * The listener receives the same priority, fixed tag and final text just before Logcat does.
 */
package com.rendario.galabasesdk.utils.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * 简要说明：
 * 日志管理器
 */
public class GalaLogManager {
    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;

    /**
     * 所有日志统一使用的标签，方便筛选出所有日志
     */
    private static final String TAG = "GalaLogManager";
    private static final String SUB_TAG_EXCEPTION = "Exception";
    /**
     * Starts false, so logging is off until setLogSwitch(true) is called. Both fields are volatile
     * so changes from one thread are seen by loggers on others.
     */
    private static volatile boolean logSwitch;
    private static volatile LogListener logListener;

    public static boolean isLogSwitchOpened() {
        return logSwitch;
    }

    /**
     * 是否打印日志
     */
    public static void setLogSwitch(boolean setOpen) {
        logSwitch = setOpen;
    }

    public static void setLogListener(LogListener logListener) {
        GalaLogManager.logListener = logListener;
    }

    /**
     * Maps the five Log priority constants to one letter each and anything else to "?".
     */
    public static String getPriorityShortName(int priority) {
        String priorityString;
        switch (priority) {
            case VERBOSE:
                priorityString = "V";
                break;
            case DEBUG:
                priorityString = "D";
                break;
            case INFO:
                priorityString = "I";
                break;
            case WARN:
                priorityString = "W";
                break;
            case ERROR:
                priorityString = "E";
                break;
            default:
                priorityString = "?";
        }
        return priorityString;
    }

    /**
     * The deprecated Log* variants pass an empty sub-tag, so their messages carry no "[...]"
     * prefix.
     */
    @Deprecated
    public static void LogV(String message) {
        v("", message);
    }

    @Deprecated
    public static void LogD(String message) {
        d("", message);
    }

    @Deprecated
    public static void LogI(String message) {
        i("", message);
    }

    @Deprecated
    public static void LogW(String message) {
        w("", message);
    }

    @Deprecated
    public static void LogE(String message) {
        e("", message);
    }

    @Deprecated
    public static void logE(Throwable throwable) {
        e("", "", throwable);
    }

    /**
     * The Throwable-only overloads use the "Exception" sub-tag and an empty message, so the output
     * is "[Exception] " followed by the bare stack trace.
     */
    public static void v(Throwable throwable) {
        v(SUB_TAG_EXCEPTION, "", throwable);
    }

    public static void v(String tag, String message) {
        if (logSwitch) {
            newLog(VERBOSE, tag, message);
        }
    }

    public static void v(String tag, String message, Throwable throwable) {
        if (logSwitch) {
            newLog(VERBOSE, tag, message, throwable);
        }
    }

    public static void d(Throwable throwable) {
        d(SUB_TAG_EXCEPTION, "", throwable);
    }

    public static void d(String tag, String message) {
        if (logSwitch) {
            newLog(DEBUG, tag, message);
        }
    }

    public static void d(String tag, String message, Throwable throwable) {
        if (logSwitch) {
            newLog(DEBUG, tag, message, throwable);
        }
    }

    public static void i(Throwable throwable) {
        i(SUB_TAG_EXCEPTION, "", throwable);
    }

    public static void i(String tag, String message) {
        if (logSwitch) {
            newLog(INFO, tag, message);
        }
    }

    public static void i(String tag, String message, Throwable throwable) {
        if (logSwitch) {
            newLog(INFO, tag, message, throwable);
        }
    }

    public static void w(Throwable throwable) {
        w(SUB_TAG_EXCEPTION, "", throwable);
    }

    public static void w(String tag, String message) {
        if (logSwitch) {
            newLog(WARN, tag, message);
        }
    }

    public static void w(String tag, String message, Throwable throwable) {
        if (logSwitch) {
            newLog(WARN, tag, message, throwable);
        }
    }

    public static void e(Throwable throwable) {
        e(SUB_TAG_EXCEPTION, "", throwable);
    }

    public static void e(String tag, String message) {
        if (logSwitch) {
            newLog(ERROR, tag, message);
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (logSwitch) {
            newLog(ERROR, tag, message, throwable);
        }
    }

    /**
     * An empty or null sub-tag leaves the message unprefixed. For example, tag "net" with message
     * "ok" becomes "[net] ok".
     */
    private static void newLog(int priority, String tag, String message) {
        if (!TextUtils.isEmpty(tag)) {
            message = "[" + tag + "] " + message;
        }
        // Read into a local once, so a concurrent setLogListener(null) cannot cause a null call
        // between the check and the use.
        LogListener listener = logListener;
        if (listener != null) {
            listener.onLog(priority, TAG, message);
        }
        switch (priority) {
            case VERBOSE:
                Log.v(TAG, message);
                break;
            case DEBUG:
                Log.d(TAG, message);
                break;
            case INFO:
                Log.i(TAG, message);
                break;
            case WARN:
                Log.w(TAG, message);
                break;
            case ERROR:
                Log.e(TAG, message);
                break;
        }
    }

    /**
     * With an empty message only the stack trace is logged. Otherwise the message and the trace
     * are joined by a newline.
     */
    private static void newLog(int priority, String tag, String message, Throwable throwable) {
        newLog(priority, tag, "".equals(message) ? getThrowableStackTrace(throwable) :
                (message + "\n" + getThrowableStackTrace(throwable)));
    }

    /**
     * A null throwable gives an empty string. Log.getStackTraceString returns an empty string for
     * some throwables, such as when the cause chain contains an UnknownHostException, so a
     * placeholder is returned instead.
     */
    public static String getThrowableStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        String stackTrace = Log.getStackTraceString(throwable);
        if ("".equals(stackTrace)) {
            return "(stackTrace is Empty)";
        }
        return stackTrace;
    }

    public interface LogListener {
        void onLog(int priority, String tag, String message);
    }

}
