package com.zalroro.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalroro.common.globle.Constans;

/**
 * The app's preferences: the same file as {@link SharedPreferenceUtil} (its setters and getters are
 * inherited), plus the variants the newer code calls.
 */
public class PrefsUtil extends SharedPreferenceUtil {

    private static SharedPreferences prefs() {
        return Constans.context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** Marks the flag as set. */
    public static void setBoolean(String key) {
        setBoolean(key, true);
    }

    public static void put(String key, boolean value) {
        setBoolean(key, value);
    }

    public static boolean getBoolean2(String key) {
        return getBoolean(key);
    }

    public static String getString2(String key) {
        return getString(key);
    }

    public static int getInt2(String key) {
        return getInt(key);
    }

    public static long getLong2(String key) {
        return getLong(key);
    }

    public static int getIntWithDefault(String key, int defaultValue) {
        try {
            return prefs().getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static long getLongWithDefault(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    public static void setFloat(String key, float value) {
        try {
            prefs().edit().putFloat(key, value).commit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static float getFloatWithDefault(String key, float defaultValue) {
        try {
            return prefs().getFloat(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static void remove(String key) {
        removeLongAsync(key);
    }
}
