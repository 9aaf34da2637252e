/*
 * Rocks a visible view back and forth by five degrees around its centre. It repeats 170 ms swings
 * until roughly the requested period has passed.
 */
@file:JvmName("ViewAnimationExtensionsKt")

package com.zalroro.common.ext

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

/**
 * 开始抖动动画
 */
fun View.startShakeAnimation(period: Long = 2000) {
    // Nothing starts when the view is invisible or gone.
    if (null != context && this.visibility == View.VISIBLE) {
        val animationCoin = RotateAnimation(-5F, 5F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animationCoin.duration = 170
        animationCoin.interpolator = LinearInterpolator()
        // Integer division: the default 2000 / 170 gives 11 repeats, so 12 swings of 170 ms, about
        // 2040 ms in all.
        animationCoin.repeatCount = (period / animationCoin.duration).toInt()
        animationCoin.repeatMode = Animation.REVERSE
        this.startAnimation(animationCoin)
    }
}
