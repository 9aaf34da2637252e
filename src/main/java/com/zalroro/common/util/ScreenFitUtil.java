/*
 * Sets a window's fullscreen and layout flags to match the current orientation. Landscape adds
 * FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, portrait clears both, and on API 28+ both
 * orientations set the cutout mode to SHORT_EDGES. The two overloads do the same steps, one on an
 * Activity's own window and the other on a given Window with the orientation read from a Context.
 * Any other orientation value leaves the window untouched, and any Throwable is passed to
 * AssertUtils.Companion.notError.
 */
package com.zalroro.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.zalroro.common.globle.AssertUtils;

public class ScreenFitUtil {

    /**
     * A null activity is not checked here; the resulting exception ends in the catch block
     * instead.
     */
    public static void fitScreen(Activity activity) {
        try {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Works on the window's attribute object, then writes it back with setAttributes
                // so the OR'ed flag takes effect.
                WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
                attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(attr);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                // layoutInDisplayCutoutMode exists only from API 28; the same attr object is
                // written a second time, so the earlier flag change is carried along.
                if (Build.VERSION.SDK_INT >= 28) {
                    attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    activity.getWindow().setAttributes(attr);
                }
            } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
                // Clears only the fullscreen bit; every other flag in attr is kept.
                attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(attr);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                if (Build.VERSION.SDK_INT >= 28) {
                    // Portrait uses SHORT_EDGES as well, so only the two flags differ between the
                    // branches.
                    attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    activity.getWindow().setAttributes(attr);
                }
            }
        } catch (Throwable t) {
            AssertUtils.Companion.notError(t);
        }
    }

    public static void fitScreen(Context activity, Window window) {
        // Unlike the Activity overload, null arguments return quietly before any work.
        if (activity == null || window == null) return;
        try {
            // Orientation comes from the Context's configuration, while the flags go to the
            // separately passed window.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                WindowManager.LayoutParams attr = window.getAttributes();
                attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window.setAttributes(attr);
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                if (Build.VERSION.SDK_INT >= 28) {
                    attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(attr);
                }
            } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                WindowManager.LayoutParams attr = window.getAttributes();
                attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window.setAttributes(attr);
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                if (Build.VERSION.SDK_INT >= 28) {
                    attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(attr);
                }
            }
        } catch (Throwable t) {
            AssertUtils.Companion.notError(t);
        }
    }

}
