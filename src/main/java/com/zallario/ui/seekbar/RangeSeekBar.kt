package com.zallario.ui.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.zallario.ui.R
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * A seek bar with one thumb over [rsb_min, rsb_max], optionally snapping to rsb_steps equal steps.
 * The value is drawn above the thumb and reported to the [OnRangeChangedListener] as the range
 * (value, max).
 */
class RangeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val minValue: Float
    private val maxValue: Float
    private val steps: Int
    private val progressColor: Int
    private val progressDefaultColor: Int
    private val progressHeight: Float
    private val thumbSize: Float
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: OnRangeChangedListener? = null
    private var decimalFormat = DecimalFormat("0")
    private var stringFormat = "%s"

    /** Current value of the thumb. */
    private var current: Float

    init {
        val density = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar)
        minValue = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0f)
        maxValue = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100f)
        steps = a.getInt(R.styleable.RangeSeekBar_rsb_steps, 0)
        progressColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_color, Color.WHITE)
        progressDefaultColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_default_color, 0x4DFFFFFF)
        progressHeight = a.getDimension(R.styleable.RangeSeekBar_rsb_progress_height, 2 * density)
        paint.color = a.getColor(R.styleable.RangeSeekBar_rsb_thumb_color, Color.WHITE)
        thumbSize = a.getDimension(R.styleable.RangeSeekBar_rsb_thumb_size, 16 * density)
        textPaint.color = a.getColor(R.styleable.RangeSeekBar_rsb_indicator_text_color, Color.WHITE)
        textPaint.textSize = a.getDimension(R.styleable.RangeSeekBar_rsb_indicator_text_size, 12 * resources.displayMetrics.scaledDensity)
        textPaint.textAlign = Paint.Align.CENTER
        a.recycle()
        current = minValue
    }

    fun setOnRangeChangedListener(listener: OnRangeChangedListener?) {
        this.listener = listener
    }

    /** Pattern of the number shown above the thumb, e.g. "0" for no decimals. */
    fun setIndicatorTextDecimalFormat(pattern: String) {
        decimalFormat = DecimalFormat(pattern)
        invalidate()
    }

    /** Format the number is put into, e.g. "%s%%" shows 50 as "50%". */
    fun setIndicatorTextStringFormat(format: String) {
        stringFormat = format
        invalidate()
    }

    fun setProgress(value: Float) {
        current = snap(value)
        invalidate()
        listener?.onRangeChanged(this, current, maxValue, false)
    }

    private fun snap(value: Float): Float {
        var v = value.coerceIn(minValue, maxValue)
        if (steps > 0 && maxValue > minValue) {
            val step = (maxValue - minValue) / steps
            v = minValue + ((v - minValue) / step).roundToInt() * step
        }
        return v
    }

    private val trackLeft get() = paddingLeft + thumbSize / 2
    private val trackRight get() = width - paddingRight - thumbSize / 2
    private val trackY get() = height - paddingBottom - thumbSize / 2

    private fun thumbX(): Float {
        val fraction = if (maxValue > minValue) (current - minValue) / (maxValue - minValue) else 0f
        return trackLeft + (trackRight - trackLeft) * fraction
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wanted = (thumbSize + textPaint.textSize * 1.5f).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val x = thumbX()
        val y = trackY
        val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        linePaint.strokeWidth = progressHeight
        linePaint.color = progressDefaultColor
        canvas.drawLine(trackLeft, y, trackRight, y, linePaint)
        linePaint.color = progressColor
        canvas.drawLine(trackLeft, y, x, y, linePaint)
        canvas.drawCircle(x, y, thumbSize / 2, paint)
        val text = String.format(stringFormat, decimalFormat.format(current.toDouble()))
        canvas.drawText(text, x, y - thumbSize / 2 - textPaint.descent() - 2, textPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val fraction = ((event.x - trackLeft) / (trackRight - trackLeft)).coerceIn(0f, 1f)
        val value = snap(minValue + (maxValue - minValue) * fraction)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this, true)
                current = value
                listener?.onRangeChanged(this, current, maxValue, true)
            }
            MotionEvent.ACTION_MOVE -> {
                current = value
                listener?.onRangeChanged(this, current, maxValue, true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                current = value
                listener?.onRangeChanged(this, current, maxValue, false)
                listener?.onStopTrackingTouch(this, true)
            }
        }
        invalidate()
        return true
    }
}
