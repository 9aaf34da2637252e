package com.zallario.ui.textview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.zallario.ui.R

/** Text with an outline: drawn once as a stroke in stroke_color, then filled over it. */
class StokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val strokeColor: Int
    private val strokeWidth: Float
    private var drawingStroke = false

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.StokeTextView)
        strokeColor = a.getColor(R.styleable.StokeTextView_stroke_color, Color.BLACK)
        strokeWidth = a.getDimension(R.styleable.StokeTextView_stroke_width, 2 * resources.displayMetrics.density)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val fillColors = textColors
        drawingStroke = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        setTextColor(strokeColor)
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0f
        setTextColor(fillColors)
        drawingStroke = false
        super.onDraw(canvas)
    }

    // Changing the colour for the outline must not schedule another draw.
    override fun invalidate() {
        if (!drawingStroke) super.invalidate()
    }
}
