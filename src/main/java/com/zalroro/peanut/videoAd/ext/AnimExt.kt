package com.zalroro.peanut.videoAd.ext

import android.animation.ObjectAnimator
import android.view.View

/** Shakes the view sideways a few times to draw the eye. */
fun View.startShakeAnimation() {
    ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, -12f, 12f, -8f, 8f, -4f, 4f, 0f).apply {
        duration = 600L
        start()
    }
}
