package com.zallario.peanut.listener

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells when the soft keyboard opens or closes over rootView's window: the window's visible
 * height shrinking by more than 200 px counts as the keyboard showing (height = the shrink),
 * growing back by as much as hiding.
 */
class SoftKeyBoardListener(
    private val rootView: View,
    private var listener: OnSoftKeyBoardChangeListener?
) {
    private var mVisibleHeight = 0

    private val mLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val visibleHeight = r.height()
        when {
            mVisibleHeight == 0 -> mVisibleHeight = visibleHeight
            mVisibleHeight - visibleHeight > 200 -> {
                listener?.keyBoardShow(mVisibleHeight - visibleHeight)
                mVisibleHeight = visibleHeight
            }
            visibleHeight - mVisibleHeight > 200 -> {
                listener?.keyBoardHide(visibleHeight - mVisibleHeight)
                mVisibleHeight = visibleHeight
            }
        }
    }

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(mLayoutListener)
    }

    /** null stops the callbacks and lets go of the view tree. */
    fun setOnSoftKeyBoardChangeListener(listener: OnSoftKeyBoardChangeListener?) {
        this.listener = listener
        if (listener == null) {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(mLayoutListener)
        }
    }

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }
}
