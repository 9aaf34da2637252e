package com.zalroro.common.util;

import android.content.Context;
import android.view.WindowInsets;

/** Finds out whether the screen has a notch (NotchUtil) and keeps the answer for later screens. */
public class CutoutUtils {
    public static boolean getCutoutInfo(Context context, WindowInsets insets) {
        return NotchUtil.IsNotchScreen(context, insets);
    }

    public static void applyCutout(boolean isNotchScreen) {
        NotchUtil.saveScreen(isNotchScreen);
    }
}
