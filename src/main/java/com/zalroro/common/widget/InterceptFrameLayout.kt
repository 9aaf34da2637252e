/*
 * A FrameLayout that watches touches in onInterceptTouchEvent and leaves the actual intercept
 * decision to the FrameLayout default. On each down and move it tells the parent whether the
 * parent may intercept, based on mCanIntercept. It also records whether the finger moved more than
 * 50 px from the down point. On release after such a move, it reports the up position to the
 * MoveListener.
 */
package com.zalroro.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.zalroro.common.util.LogUtils
import kotlin.jvm.JvmOverloads
import kotlin.math.abs

/**
 * 监听父布局的拦截
 */
class InterceptFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    // 按下点 x
    private var mDownX: Float = 0f

    // 按下点 y
    private var mDownY: Float = 0f

    // 为 true 时请求父布局不要拦截事件
    private var mCanIntercept = false

    // 是否移动了
    private var mIsMove = false

    // 移动的最小值
    private var mMinDistance: Float = 50f

    //移动事件监听器
    private var mMoveListener: MoveListener? = null


    /**
     * Read on every down and move event, so a change takes effect from the next event.
     */
    fun setCanIntercept(canIntercept: Boolean) {
        mCanIntercept = canIntercept
    }

    fun setMoveListener(moveListener: MoveListener?) {
        mMoveListener = moveListener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                LogUtils.logError2("rootContainer ACTION_DOWN ${ev.x} ${ev.y}")
                mDownX = ev.x
                mDownY = ev.y
                //初始化 为默认的不移动
                mIsMove = false
                if (mCanIntercept) {
                    this.parent.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                LogUtils.logError2("rootContainer ACTION_MOVE  ${ev.x} ${ev.y}")
                val moveX = ev.x
                val moveY = ev.y
                // Either axis counts: a move of 60 px in x and 10 px in y exceeds the 50 px
                // threshold and marks a drag.
                if (abs(moveX - mDownX) > mMinDistance || abs(moveY - mDownY) > mMinDistance) {
                    mIsMove = true
                }
                if (mCanIntercept) {
                    // 禁止父布局拦截事件
                    this.parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    this.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Only ACTION_UP reports to the listener; a cancelled gesture never reports a move.
            MotionEvent.ACTION_UP -> {
                LogUtils.logError2("rootContainer ACTION_UP")
                if (mIsMove) {
                    //执行拖动结束
                    mMoveListener?.onMove(ev.x, ev.y)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    interface MoveListener {
        //移动事件
        fun onMove(x: Float, y: Float)
    }

}
