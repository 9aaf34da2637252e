/*
 * Debounces user actions with one timestamp per action group. Each check returns true, meaning
 * ignore, when called within a time window of the last accepted call, and only accepted calls move
 * the timestamp. isFastDoubleClick, isFastDoubleVoiceClick and isFastResume share lastClickTime
 * with windows of 800, 300 and 900 ms, so an accepted call to any one also suppresses the others.
 * All state is static and unsynchronized.
 */
package com.zalroro.common.util;

public class DoubleUtils {

    private static final long TIME = 800;
    private static final long TIME_R = 900;
    private static final long TIME_VOICE = 300;

    /**
     * Every timestamp starts at 0, so the first call to each check is accepted.
     */
    private static long lastClickTime;
    private static long lastClickTimeStarGroup;
    private static long lastToastChangeQxd;
    private static long lastReportTime;
    private static long lastPreshSpeedTime;


    /***
     * 防抖，防止重复点击
     * @return
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: after an accepted call at t=1000, a call at 1500 is rejected (500 < 800) and
        // the stamp stays 1000; a call at 1800 is accepted.
        if (timeD < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isFastReport() {
        long time = System.currentTimeMillis();
        long timeD = time - lastReportTime;
        if (timeD < TIME) {
            return true;
        }
        lastReportTime = time;
        return false;
    }

    /**
     * 语音点击防抖，防止连续点击
     * @return
     */
    public static boolean isFastDoubleVoiceClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: 400 ms after an accepted isFastDoubleClick, a voice click passes (400 ≥ 300)
        // and resets the shared stamp, so a normal click right afterwards is rejected.
        if (timeD < TIME_VOICE) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isFastResume() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < TIME_R) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    //变速相关
    public static boolean isFastPreshSpeed() {
        long time = System.currentTimeMillis();
        long timeD = time - lastPreshSpeedTime;
        if (timeD < TIME_R) {
            return true;
        }
        lastPreshSpeedTime = time;
        return false;
    }

    public static boolean isFastToastQxd(){
        long time = System.currentTimeMillis();
        long timeD = time - lastToastChangeQxd;
        if (timeD < TIME) {
            return true;
        }
        lastToastChangeQxd = time;
        return false;
    }
    /***
     *
     * 报告播放完成后的防抖
     * @return
     */
    public static boolean isFastDoubleReportPlayOver() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTimeStarGroup;
        if (timeD < TIME) {
            return true;
        }
        lastClickTimeStarGroup = time;
        return false;
    }


}
