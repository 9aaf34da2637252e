/*
 * Switches an activity's or a given window's layout between two orientation-driven modes. In
 * landscape it turns on fullscreen and no-limits layout; in portrait it turns both off and adds a
 * translucent status bar. In both, from Android P on, it lets content extend into the display
 * cutout on the short edges. Each method reads the orientation from resources, changes
 * WindowManager.LayoutParams and writes them back with setAttributes. Any other orientation value
 * changes nothing, and any Throwable goes to AssertUtils.Companion.notError instead of
 * propagating.
 */
package com.zalroro.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.zalroro.common.globle.AssertUtils;

public class DisplayCutoutUtils {
    /**
     * 为Activity的窗口应用刘海屏模式
     *
     * @param activity Activity实例
     */
    public static void applyNotchModeToActivity(Activity activity) {
        // A null activity fails on the first call inside this try, so it reaches the catch rather
        // than the caller.
        try {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // FULLSCREEN is OR-ed into lp here and reaches the window only when lp is written
                // back by setAttributes below.
                lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                // The layoutInDisplayCutoutMode field exists only from API 28 (P), hence the
                // version guard; older devices get only the flag changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    lp.layoutInDisplayCutoutMode = WindowManager
                            .LayoutParams
                            .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }

                activity.getWindow().setAttributes(lp);
            } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // AND with the inverted mask removes only the FULLSCREEN bit and keeps every other
                // flag bit as it was.
                lp.flags = lp.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Portrait keeps the same short-edge cutout mode as landscape; only the
                    // fullscreen, no-limits and translucent-status flags differ.
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                activity.getWindow().setAttributes(lp);
                // Translucent status is added through addFlags after setAttributes, and only on
                // KITKAT or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        } catch (Throwable throwable) {
            AssertUtils.Companion.notError(throwable);
        }
    }

    /**
     * 为指定Context的窗口应用刘海屏模式
     *
     * @param context 上下文
     * @param window  窗口对象
     */
    public static void applyNotchModeToWindow(Context context, Window window) {
        // Unlike the Activity variant, null inputs return early without reaching the error
        // handler.
        if (context == null || window == null) {
            return;
        }
        try {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
                // The fullscreen change is pushed at once, and lp is written again below after the
                // cutout mode is set, so the window gets two updates in this branch.
                window.setAttributes(lp);

                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    lp.layoutInDisplayCutoutMode = WindowManager
                            .LayoutParams
                            .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                window.setAttributes(lp);
            } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.flags = lp.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Same two-write order as the landscape branch: flags first, cutout mode second.
                window.setAttributes(lp);

                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    lp.layoutInDisplayCutoutMode = WindowManager
                            .LayoutParams
                            .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                window.setAttributes(lp);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        } catch (Throwable throwable) {
            AssertUtils.Companion.notError(throwable);
        }
    }
}
