/*
 * Decides whether the display has a notch (cutout) and keeps that answer in preferences.
 * IsNotchScreen tries the standard DisplayCutout check first, then Vivo, Oppo, Huawei and Xiaomi
 * probes, stopping at the first that reports a notch. The vendor probes reach vendor classes,
 * system features or system properties, mostly through reflection, and fall back to false when
 * those are missing. saveScreen and getScreenType write and read one boolean through
 * SharedPreferenceUtil under KEY_IS_NOTCH_SCREEN, so a result computed once can be reused.
 * getNotchSizeForHuawei and getNotchOppoProperty expose extra vendor details.
 */
package com.zalroro.common.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 功能：判断手机是否刘海屏的工具类
 */
public class NotchUtil {
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;//Vivo是否有圆角
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;//Vivo是否有刘海
    /**
     * Holds the reflected SystemProperties.getBoolean method; filled on the first
     * hasNotchInScreenAtMI call and reused afterwards.
     */
    private static Method getBooleanMethod;
    private static final String SP_NAME = "MY_NOTCH_SP";
    private static final String KEY_IS_NOTCH_SCREEN = "KEY_IS_NOTCH_SCREEN";

    /**
     * Stores the flag under KEY_IS_NOTCH_SCREEN; getScreenType reads back the same key.
     */
    public static void saveScreen(boolean isNotchScreen) {
        SharedPreferenceUtil.setBoolean(KEY_IS_NOTCH_SCREEN, isNotchScreen);
    }

    public static boolean getScreenType() {
        return SharedPreferenceUtil.getBoolean(KEY_IS_NOTCH_SCREEN);
    }

    /**
     * 工具方法,提供给外部调用
     */
    public static boolean IsNotchScreen(Context context, WindowInsets windowInsets) {
        // Below API 26 no probe runs at all and the answer is false.
        if (Build.VERSION.SDK_INT < 26)
            return false;
        boolean isAndroidP = isAndroidPNotchScreen(windowInsets);
        // The || chain short-circuits, so each vendor probe runs only when every probe before it
        // returned false.
        return isAndroidP || hasNotchInScreenAtVivo(context) || hasNotchInScreenAtOppo(context) || hasNotchInScreenAtHuawei(context) || hasNotchInScreenAtMI();

    }

    /**
     * 是否刘海屏(Android Pie 判断方法)
     */
    public static boolean isAndroidPNotchScreen(WindowInsets windowInsets) {
        boolean isNotchScreen = false;
        try {
            // A null insets object is treated as no notch rather than an error.
            if (windowInsets == null) return false;
            // DisplayCutout 仅在 API 28 及以上可用
            if (Build.VERSION.SDK_INT < 28) return false;
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout == null) return false;
            List<Rect> reatList = displayCutout.getBoundingRects();
            if (reatList == null) return false;
            // At least one cutout bounding rectangle means a notch; an empty list means none.
            isNotchScreen = reatList.size() > 0;
        } catch (Exception e) {
            // Exceptions leave isNotchScreen at false.
            e.printStackTrace();
        }
        return isNotchScreen;

    }


    //华为刘海：是否有刘海
    public static boolean hasNotchInScreenAtHuawei(Context context) {
        // Loads the Huawei helper class through the context's class loader; any Throwable,
        // including a missing class on other devices or a null context, leaves the answer false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * 华为刘海：获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getNotchSizeForHuawei(Context context) {
        // Starts as {0, 0} and stays so when the Huawei helper class or its method is unavailable.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * Oppo刘海：是否有刘海
     */
    public static boolean hasNotchInScreenAtOppo(Context context) {
        // This probe has no try block, so a null context or a package manager exception reaches
        // the caller, including IsNotchScreen.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }


    public static String getNotchOppoProperty() {
        // Returned unchanged as "" when any reflective step fails.
        String systemPropertyValue = "";
        try {
            Class<?> systemPropertyClass = Class.forName("android.os.SystemProperties");
            Method method = systemPropertyClass.getMethod("get", String.class);
            // Null receiver because SystemProperties.get is static; reads the
            // "ro.oppo.screen.heteromorphism" property.
            systemPropertyValue = (String) method.invoke(null, "ro.oppo.screen.heteromorphism");

        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }
        return systemPropertyValue;
    }

    public static boolean hasNotchInScreenAtVivo(Context context) {
        // Calls FtFeature.isFeatureSupport with NOTCH_IN_SCREEN_VOIO; any Throwable, such as the
        // class missing on other devices, gives false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class fitFeature = cl.loadClass("android.util.FtFeature");
            Method get = fitFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(fitFeature, NOTCH_IN_SCREEN_VOIO);
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * 小米刘海：是否有刘海
     */
    public static boolean hasNotchInScreenAtMI() {
        try {
            if (getBooleanMethod == null) {
                getBooleanMethod = Class.forName("android.os.SystemProperties").getMethod("getBoolean", String.class, boolean.class);
            }
            // Reads the boolean property "ro.miui.notch" with false as its default, so a missing
            // property means no notch.
            return (boolean) getBooleanMethod.invoke(null, "ro.miui.notch", false);
        } catch (Exception e) {
        }
        return false;
    }
}
