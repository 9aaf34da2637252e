/*
 * Draws a wheel of equal sectors, alternating white and green, with each sector's index written
 * along an inner arc. A separate view is spun so that a chosen sector lands at the top. setupItems
 * stores items and sizes the geometry, which onSizeChanged recomputes; painting proceeds only when
 * the draw flag is set. setupLuckyIndex picks the target, and startAnimation spins from the
 * previous end angle.
 */
package com.zalroro.playvideo.wideget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.zallario.peanut.bean.TaskCenterResult
import com.zalroro.common.util.LogUtils

import com.zalroro.common.util.dp

import kotlin.math.min

class BigWheel @JvmOverloads constructor
    (context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    private var NEED_DRAW = false

    // Whole turns added to every spin before landing on the target sector.
    private val CIRCLE_COUNT = 4

    private val mPaintOfArc = Paint(Paint.ANTI_ALIAS_FLAG)

    private val mPaintOfText = Paint(Paint.ANTI_ALIAS_FLAG)

    private var mItemAngle: Float = 0F

    private var mStartAngle: Float = 0F

    private var mRadius: Float = 0F

    // Bounds centred on the origin; null until updateSize runs with non-empty items.
    var mWheelRect: RectF? = null
    var mTextRect: RectF? = null

    // Half a sector in whole degrees, so the first sector is centred on the top rather than
    // starting there.
    private var mOffsetAngle = 0

    private var _isAnimating = false
    val isAnimating: Boolean get() = _isAnimating

    private var objectAnimator: ObjectAnimator? = null

    private var luckyIndex = 2
    private var mArcPaths: MutableList<Path> = mutableListOf()

    private var items: List<TaskCenterResult.LotteryItem> = emptyList()

    init {
        initData()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (!NEED_DRAW) {
            return
        }
        canvas?.apply {
            translate((width / 2).toFloat(), (height / 2).toFloat())
            // Arcs measure 0° at 3 o'clock; rotating by -90 moves it to 12 o'clock, and the offset
            // shifts back half a sector.
            rotate(-90F - mOffsetAngle)
            // Wheel must draw first because it refills the paths that drawText reads.
            drawWheelItem(canvas)
            drawText(canvas)
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateSize()
    }

    private fun drawText(canvas: Canvas) {
        if (items.isEmpty()) {
            return
        }
        if (items.isEmpty() || mArcPaths.isEmpty()) {
            return
        }
        // Index i is the label; centred text places it mid-sector along the inner arc.
        for (i in 0 until items.size) {
            val path = mArcPaths[i]
            canvas.drawTextOnPath(i.toString(), path, 0f, 0f, mPaintOfText)
        }
    }

    private fun drawWheelItem(canvas: Canvas) {
        if (items.isEmpty()) {
            return
        }
        val mTextRect = this.mTextRect ?: return
        val mWheelRect = this.mWheelRect ?: return
        mArcPaths.clear()
        var startAngle = 0F

        for (mIndex in 0 until items.size) {
            val color = if (mIndex % 2 == 0) {
                Color.WHITE
            } else {
                Color.parseColor("#00ff00")
            }
            mPaintOfArc.color = color
            val path = Path()
            path.addArc(mTextRect, startAngle, mItemAngle)
            mArcPaths.add(path)
            canvas.drawArc(mWheelRect, startAngle, mItemAngle, true, mPaintOfArc)
            startAngle += mItemAngle
        }
    }

    private fun initData() {
        mPaintOfArc.style = Paint.Style.FILL
        mPaintOfText.color = Color.parseColor("#ff0000")
        mPaintOfText.strokeWidth = 3F
        mPaintOfText.textSize = 25.dp.toFloat()
        mPaintOfText.textAlign = Paint.Align.CENTER
    }

    private fun updateSize() {
        if (items.isEmpty()) {
            return
        }
        val mDiameter = min(width, height)
        mRadius = mDiameter / 2F
        this.mWheelRect = RectF(-mRadius, -mRadius, mRadius, mRadius)
        // Labels sit at five sevenths of the radius, e.g. 70 px for a 98 px radius.
        val len = (mRadius / 7 * 5)
        this.mTextRect = RectF(-len, -len, len, len)

        // Integer division truncates: 8 items give 45°, 7 items give 51°.
        mItemAngle = (360 / items.size).toFloat()
        val textSize = mRadius / 9
        // Replaces the 25dp size from initData with a ninth of the radius.
        mPaintOfText.textSize = textSize

        mOffsetAngle = 0
        mStartAngle = 0F
        // Eight items give an offset of 22, not 22.5.
        mOffsetAngle = (360 / items.size) / 2
    }

    fun setupItems(items: List<TaskCenterResult.LotteryItem>) {
        this.items = items
        invalidate()
        updateSize()
    }

    fun setupLuckyIndex(luckyIndex: Int) {
        this.luckyIndex = luckyIndex
    }

    fun startAnimation(rotateView: View, finish: AnimationFinish?) {
        if (LogUtils.isDebug) {
            LogUtils.logLong("bigWheel on animation finish: $luckyIndex, ${items.size}, $mItemAngle")
        }
        // Listeners are removed before cancelling, so the old spin's end callback cannot clear the
        // flag or report finish.
        objectAnimator?.removeAllListeners()
        objectAnimator?.cancel()
        _isAnimating = true
        val index = luckyIndex * mItemAngle
        // S minus S mod 360 is a multiple of 360, so the end is minus the target offset modulo
        // 360; e.g. 45° sectors, index 2, start 0 gives -1530, which is -90 modulo 360.
        val endAngle = mStartAngle - 360 * CIRCLE_COUNT - (index + mStartAngle % 360)

        if (LogUtils.isDebug) {
            LogUtils.logLong("bigWheel on animation start: $luckyIndex, $mStartAngle, $endAngle")
        }
        // Animates rotateView, not necessarily this view, counterclockwise from the last end
        // angle.
        objectAnimator = ObjectAnimator.ofFloat(rotateView, "rotation", mStartAngle, endAngle)
            .apply {
                interpolator = easeInOutQuint()
                duration = 4 * 1000L
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        _isAnimating = false
                        finish?.onAnimationFinish()
                    }
                })
                start()
            }

        // Stored at once so the next spin starts from this angle.
        mStartAngle = endAngle
    }

    fun dial(rotateView: View) {
    }

    fun stopAnimation() {
        // Cancelling a running animator still triggers onAnimationEnd, clearing the flag and
        // invoking finish.
        objectAnimator?.cancel()
        objectAnimator = null
    }

    private fun easeInOutQuint() = TimeInterpolator {
        // Both halves give 0.5 at t = 0.5 and the curve ends at 1; e.g. t = 0.25 yields 16/1024 ≈
        // 0.0156.
        if (it < 0.5f) {
            16f * it * it * it * it * it
        } else {
            val b = (it - 0.5f) * 2 - 1
            1f + 0.5f * b * b * b * b * b
        }

    }

    interface AnimationFinish {
        fun onAnimationFinish()
    }
}
