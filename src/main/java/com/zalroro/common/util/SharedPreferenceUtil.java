/*
 * Wraps one private SharedPreferences file, named by Constans.SHARED_PREFS_NAME and opened through
 * the static Constans.context, in static typed getters and setters, plus two gating checks built
 * on stored keys. Every method reopens the file by name, so Constans.context must be set before
 * the first call. The methods wrapped in try print and swallow failures and fall back to a
 * default, while getInt(key, defaultVal), setBoolean, getBooleanDefault, getBooleanTrue,
 * getBooleant and clear let exceptions reach the caller. setLongAsync and removeLongAsync write
 * with apply, while the other writers use commit, which blocks until the disk write finishes.
 * ismmdd reads through these helpers, and randmm both reads and writes through them.
 */
package com.zalroro.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalroro.common.R;
import com.zalroro.common.globle.Constans;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 用来操作SharedPreference的类.
 */
public class SharedPreferenceUtil {
    /**
     * Name of the preferences file that every method opens; changing it leaves all values stored
     * under the old name unread.
     */
    public static final String SHARED_PREFERENCE_NAME = Constans.SHARED_PREFS_NAME;

    /**
     * 添加一个int型数据至share preference.
     */
    public static void setInt(String key, int value) {

        try {
            // commit writes to disk on the calling thread; its boolean result is ignored, so a
            // failed write is not reported.
            SharedPreferences.Editor edit = Constans.context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            edit.putInt(key, value);
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从share preference读取一个int型数据.
     *
     * <p>找不到匹配的key时, 返回0.
     */
    public static int getInt(String key) {
        try {
            SharedPreferences setting = Constans.context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            // Returns 0 both for a missing key and for a stored 0; a key holding a non-int value
            // makes getInt throw ClassCastException, which the catch also turns into 0.
            return setting.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * Unlike getInt(key), nothing is caught here: a null Constans.context or a key stored with
     * another type throws to the caller.
     */
    public static int getInt(String key, int defaultVal) {
        SharedPreferences setting = Constans.context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return setting.getInt(key, defaultVal);
    }

    /**
     * 添加一个long型数据至share preference.
     */
    public static void setLong(String key, long value) {
        try {
            SharedPreferences.Editor edit = Constans.context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            edit.putLong(key, value);
            edit.commit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 异步写入
    public static void setLongAsync(String key, long value) {
        try {
            SharedPreferences.Editor edit = Constans.context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            edit.putLong(key, value);
            // apply updates the in-memory copy at once and writes to disk in the background, so a
            // getLong right after sees the new value even before the file is written.
            edit.apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 异步删除
    public static void removeLongAsync(String key) {
        try {
            SharedPreferences.Editor edit = Constans.context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            edit.remove(key);
            edit.apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 从share preference读取一个long型数据.
     *
     * <p>找不到匹配的key时, 返回0.
     */
    public static long getLong(String key) {
        try {
            SharedPreferences setting =
                    Constans.context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            return setting.getLong(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Falls back to defaultValue both when the key is absent and when reading throws, e.g.
     * getLong("k", -1) returns -1 for a key stored as a String.
     */
    public static long getLong(String key, long defaultValue) {
        try {
            SharedPreferences setting = Constans.context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            return setting.getLong(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 添加一个boolean型数据至share preference.
     */
    public static void setBoolean(String key, boolean value) {
        // No try block here, so an exception from opening or committing reaches the caller.
        SharedPreferences.Editor edit = Constans.context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * 从share preference读取一个boolean型数据.
     * <p>找不到匹配的key时, 返回reback.
     */
    public static boolean getBooleanDefault(String key, boolean reback) {
        SharedPreferences setting = Constans.context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return setting.getBoolean(key, reback);
    }

    /**
     * 从share preference读取一个boolean型数据.
     *
     * <p>找不到匹配的key时, 返回false.
     */
    public static boolean getBoolean(String key) {
        try {
            SharedPreferences setting = Constans.context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            return setting.getBoolean(key, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 从share preference读取一个boolean型数据.
     * <p>
     * <p>找不到匹配的key时, 返回true.
     */
    public static boolean getBooleanTrue(String key) {
        SharedPreferences setting = Constans.context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return setting.getBoolean(key, true);
    }

    /**
     * Same lookup as getBooleanTrue: a missing key reads as true.
     */
    public static boolean getBooleant(String key) {
        SharedPreferences setting = Constans.context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return setting.getBoolean(key, true);
    }

    /**
     * 添加一个String型数据至share preference.
     */
    public static void setString(String key, String value) {
        try {
            SharedPreferences.Editor edit = Constans.context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            edit.putString(key, value);
            edit.commit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 从share preference读取一个String型数据.
     *
     * <p>找不到匹配的key时, 返回空字符串.
     */
    public static String getString(String key) {
        try {
            SharedPreferences setting = Constans.context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            return setting.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns false when nothing is stored under the key that CommonUtil.getString gives for
     * R.string.UUID; otherwise it returns true unless the string stored under "ismmdd" equals
     * today's date formatted as MM/dd/yyyy.
     */
    public static boolean ismmdd() {
        if (TextUtils.isEmpty(getString(CommonUtil.getString(R.string.UUID)))) {
            return false;
        }

        String format = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The comparison is an exact string match, so a value stored in any other pattern never
        // matches and the method returns true.
        String date = sdf.format(new Date());
        String ismmdd = getString("ismmdd");
        return !date.equals(ismmdd);
    }

    /**
     * Removes every key in the file, including "randmm", so the next randmm call draws a new
     * value.
     */
    public static void clear() {
        SharedPreferences.Editor edit = Constans.context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.clear();
        edit.commit();
    }

    /**
     * Returns false only in the first randmm minutes after midnight, where randmm is a value in
     * 0..29 drawn once and kept under the "randmm" key; at every other time it returns true.
     */
    public static boolean randmm() {
        int randmm = getInt("randmm");
        // 0 also means "not yet drawn": if nextInt returns 0, then 0 is stored and the next call
        // draws again, and while the value is 0 the method returns true.
        if (randmm == 0) {
            Random random = new Random();
            randmm = random.nextInt(30);
            setInt("randmm", randmm);
        }
        // HH is the 24-hour field, so midnight gives "00" and noon gives "12".
        String dateStr = "HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(dateStr);
        String format = sdf.format(new Date());
        LogUtil.e("randmm =" + randmm);
        LogUtil.e("format =" + format);
        String[] split = format.split(":");
        String hh = split[0];
        String mm = split[1];
        // The value 20 is kept only if the minutes field fails to parse.
        int imm = 20;
        try {
            imm = Integer.parseInt(mm);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Example: with randmm 15, 00:07 gives false, while 00:15, 00:40 and 01:05 give true.
        if (hh.equals("00") && imm < randmm) {
            LogUtil.e("小鱼");
            return false;
        }

        return true;
    }

}
