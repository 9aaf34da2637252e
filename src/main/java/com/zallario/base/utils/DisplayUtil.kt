package com.zallario.base.utils

import android.content.res.Resources

object DisplayUtil {
    /** dp to whole pixels, rounded to nearest. */
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
