/*
 * Debounces user input with static timestamps that start at 0, so the first call of each check is
 * accepted. A check returns true, meaning ignore, when it comes less than its interval after the
 * last accepted call. Otherwise it records the current time and returns false. isDoubleClick,
 * isScrollClick and isSlowClick share lastClickTime, so accepting one restarts the window for the
 * other two. A rejected call leaves the timestamp unchanged: with 800 ms and calls every 500 ms,
 * calls at 0 and 1000 pass and the call at 500 is ignored.
 */
package com.zalroro.common.util;

/**
 * 防止点击无限重复
 */
public class ClickThrottle {


    /**
     * Intervals are in milliseconds. The comparison is strict, so a gap exactly equal to the
     * interval is accepted.
     */
    private static final long DOUBLE_CLICK_INTERVAL_MS = 800;
    private static final long SCROLL_INTERVAL_MS = 300;
    private static final long LONG_CLICK_INTERVAL_MS = 900;
    /**
     * Shared by three checks with intervals of 800, 300 and 900 ms.
     */
    private static long lastClickTime;  //快速点击时间
    private static long lastTapTime;    //双击间隔
    private static long lastLongClickTime; //长按点击
    private static long lastThrottleTime;
    private static long lastQuickTapTime;

    /**
     * 判断双击时间
     */
    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < DOUBLE_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断双击间隔
     */
    public static boolean isDoubleTap() {
        long time = System.currentTimeMillis();
        long timeD = time - lastTapTime;
        if (timeD < DOUBLE_CLICK_INTERVAL_MS) {
            return true;
        }
        lastTapTime = time;
        return false;
    }

    /**
     * 滚动时 点击时间
     */
    public static boolean isScrollClick() {
        // Because lastClickTime is shared, an isDoubleClick accepted at t lets isScrollClick pass
        // at t+300 but blocks isSlowClick until t+900.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < SCROLL_INTERVAL_MS) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断长按时间
     */
    public static boolean isLongClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastLongClickTime;
        if (timeD < LONG_CLICK_INTERVAL_MS) {
            return true;
        }
        lastLongClickTime = time;
        return false;
    }

    /**
     * 快速双击判断
     */
    public static boolean isQuickTap() {
        long time = System.currentTimeMillis();
        long timeD = time - lastQuickTapTime;
        if (timeD < DOUBLE_CLICK_INTERVAL_MS) {
            return true;
        }
        lastQuickTapTime = time;
        return false;
    }

    /**
     * 慢慢点击时间
     */
    public static boolean isSlowClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < LONG_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 有限制的点击时间
     */
    public static boolean isThrottled() {
        long time = System.currentTimeMillis();
        long timeD = time - lastThrottleTime;
        if (timeD < DOUBLE_CLICK_INTERVAL_MS) {
            return true;
        }
        lastThrottleTime = time;
        return false;
    }


}
