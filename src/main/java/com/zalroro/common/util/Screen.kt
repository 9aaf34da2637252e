package com.zalroro.common.util

import android.content.Context
import android.graphics.Point
import android.util.Size
import android.view.WindowManager
import com.zalroro.common.globle.AppInitializer

/** The real size of the screen in pixels. */
object Screen {
    fun getSize(): Size {
        val wm = AppInitializer.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val p = Point()
        wm.defaultDisplay.getRealSize(p)
        return Size(p.x, p.y)
    }
}
