/*
 * Static logging entry points controlled by debugEnabled. Many methods have empty bodies, so they
 * produce nothing whatever the flags are set to; printVip and printAd write to standard out, and
 * logError prints a stack trace, only while debugEnabled is true.
 */
package com.zalroro.common.util;

/**
 * android日志公共类，方便调用
 */
public class LogUtils {

    // 调试模式，正式上线环境，设置为false
    public static boolean debugEnabled = false;
    // Same flag for Kotlin callers that read it as a field; AppInitializer.init() copies debugEnabled here.
    public static boolean isDebug = false;
    /**
     * This class never reads isDebugEnv or DEBUG; they are only public fields for callers.
     */
    public static boolean isDebugEnv = false;
    public static boolean DEBUG = false;

    // 标签
    public static String TAG = "Wbl-------";

    /**
     * Reads debugEnabled, not the isDebug field of the same name.
     */
    public static boolean isDebug() {

        return debugEnabled;
    }

    public static void logVerbose(String msg) {

    }

    public static void logDebugWithTag(String tag, String msg) {

    }

    public static void logInfo(String msg) {

    }

    public static void logWarn(String msg) {

    }

    public static void logInfoWithTag(String tag, String msg) {

    }

    public static void logError(String msg, Throwable tr) {
        // With debugging off, the throwable is ignored entirely.
        if (!debugEnabled) {
            return;
        }
        tr.printStackTrace();
        new StringBuilder().append(TAG).append(msg);
        tr.getMessage();
    }

    public static void logError2(String msg) {

    }

    /**
     * Passes a null message, so only the stack trace is printed.
     */
    public static void logException(Throwable tr) {
        if (debugEnabled) {
            logError(null, tr);
        }
    }

    public static void logWarning(String msg) {

    }

    public static void logWarningWithTag(String tag, String msg) {

    }

    public static void logFatal(String msg) {

    }

    public static void logTrace(String msg) {

    }

    public static void logTraceWithTag(String tag, String msg) {

    }

    public static void logWtf(String msg) {

    }

    /**
     * 格式化输出超大的长度的数据
     */
    public static void logLong(String mes) {
        // Returns at once while debugging is off.
        if (!debugEnabled) {
            return;
        }

        int len = 3072;
        if (mes.length() > len) {
            while (mes.length() > len) {
                String log = mes.substring(0, len);
                mes = mes.replace(log, "");
            }
        }
    }

    /**
     * The fixed prefix marks these lines so they can be filtered in console output.
     */
    public static void printVip(String string) {
        if (debugEnabled) {
            System.out.println("##########vip#######: " + string);
        }
    }

    public static void printAd(String string) {
        if (debugEnabled) {
            System.out.println("##########ad#######: " + string);
        }
    }

    /**
     * log and printThrowable just forward to logLong and logException.
     */
    public static void log(String msg) {
        logLong(msg);
    }

    public static void printThrowable(Throwable tr) {
        logException(tr);
    }
}
