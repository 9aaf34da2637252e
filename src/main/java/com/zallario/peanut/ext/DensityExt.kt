package com.zallario.peanut.ext

import android.content.res.Resources

private val density: Float get() = Resources.getSystem().displayMetrics.density

/** dp to pixels. */
val Int.dp: Float get() = this * density
val Float.dp: Float get() = this * density

/** dp to whole pixels, rounded to nearest. */
val Float.dpInt: Int get() = (this * density + 0.5f).toInt()

@JvmName("floatDpInt")
fun Float.getDpInt(): Int = dpInt
fun Int.getDpInt(): Int = toFloat().dpInt
@JvmName("dpIntOf")
fun getDpInt(dp: Float): Int = dp.dpInt
