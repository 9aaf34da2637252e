package com.zalroro.common.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

/** Small view animations; end runs when the animation has finished. */
object ViewAnimUtils {

    /** Moves the view vertically from fromY to toY (pixels). */
    fun translateY(fromY: Int, toY: Int, duration: Int, view: View?, end: () -> Unit) {
        if (view == null) return
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY.toFloat(), toY.toFloat()).apply {
            this.duration = duration.toLong()
            onEnd(end)
            start()
        }
    }

    /** Fades the view out, hides it and puts its alpha back. */
    fun fadeOut(duration: Int, view: View?, end: () -> Unit) {
        if (view == null) return
        ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
            this.duration = duration.toLong()
            onEnd {
                view.visibility = View.GONE
                view.alpha = 1f
                end()
            }
            start()
        }
    }

    fun fadeAlpha(from: Float, to: Float, duration: Int, view: View?) {
        if (view == null) return
        ObjectAnimator.ofFloat(view, View.ALPHA, from, to).apply {
            this.duration = duration.toLong()
            start()
        }
    }

    private fun Animator.onEnd(end: () -> Unit) {
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                end()
            }
        })
    }
}
