/*
 * Converts between dp and pixels using the application's display density, and between Int and
 * Boolean.
 */
package com.zalroro.common.util

import com.zalroro.common.globle.AppInitializer

/**
 * Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
 * Without an application the input comes back unchanged.
 */
fun dpToPixel(dpValue: Int): Int {
    val app = AppInitializer.application ?: return dpValue
    val scale = app.resources.displayMetrics.density
    return (dpValue * scale + 0.5).toInt()
}

val Int.dp
    get() = dpToPixel(this)

fun pixelToDp(pixelValue: Int): Int {
    val app = AppInitializer.application ?: return pixelValue
    val scale = app.resources.displayMetrics.density
    return (pixelValue / scale + 0.5).toInt()
}

fun Int.boolValue(): Boolean = this != 0


fun Boolean.intValue(): Int = if (this) 1 else 0
