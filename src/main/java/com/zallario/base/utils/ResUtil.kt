package com.zallario.base.utils

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ResUtil {
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(AppGlobals.get()!!, id)
}
