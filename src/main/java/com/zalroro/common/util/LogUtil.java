package com.zalroro.common.util;

import android.util.Log;

/**
 * Short log calls of the older code. Logs only while {@link #isLog} is on (AppInitializer.init sets
 * it from the debug build flag).
 */
public class LogUtil {
    public static boolean isLog = false;
    private static final String TAG = "Wbl";

    public static boolean canLog() {
        return isLog || LogUtils.debugEnabled;
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (canLog()) Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        if (canLog()) Log.e(TAG, String.valueOf(t), t);
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (canLog()) Log.v(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (canLog()) Log.i(tag, String.valueOf(msg));
    }

    public static void adLog(String msg) {
        if (canLog()) Log.d(TAG + "-ad", String.valueOf(msg));
    }
}
