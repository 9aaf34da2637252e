package com.zallario.ui.shape.builder

import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import com.zallario.ui.R

/**
 * Builds the shape background of a Shape* view from its `shape_*` attributes. Code may change the
 * colour, radius or stroke and then call [intoBackground] to apply them.
 */
class ShapeDrawableBuilder(private val view: View, attrs: AttributeSet?) {

    private var shapeType = GradientDrawable.RECTANGLE
    private var solidColor = 0
    private var solidCheckedColor: Int? = null
    private var gradientColors: IntArray? = null
    private var strokeColor = 0
    private var strokeCheckedColor: Int? = null
    private var strokeWidth = 0
    // top-left, top-right, bottom-left, bottom-right
    private val radii = FloatArray(4)

    /** True when the layout set any shape attribute, so the view's own background is replaced. */
    val hasShape: Boolean

    init {
        val a: TypedArray = view.context.obtainStyledAttributes(attrs, R.styleable.ShapeView)
        hasShape = a.indexCount > 0
        shapeType = if (a.getInt(R.styleable.ShapeView_shape_type, 0) == 1) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
        solidColor = a.getColor(R.styleable.ShapeView_shape_solidColor, 0)
        if (a.hasValue(R.styleable.ShapeView_shape_solidCheckedColor)) {
            solidCheckedColor = a.getColor(R.styleable.ShapeView_shape_solidCheckedColor, 0)
        }
        if (a.hasValue(R.styleable.ShapeView_shape_startColor) && a.hasValue(R.styleable.ShapeView_shape_endColor)) {
            gradientColors = intArrayOf(a.getColor(R.styleable.ShapeView_shape_startColor, 0),
                a.getColor(R.styleable.ShapeView_shape_endColor, 0))
        }
        strokeColor = a.getColor(R.styleable.ShapeView_shape_strokeColor, 0)
        if (a.hasValue(R.styleable.ShapeView_shape_strokeCheckedColor)) {
            strokeCheckedColor = a.getColor(R.styleable.ShapeView_shape_strokeCheckedColor, 0)
        }
        strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeView_shape_strokeWidth, 0)
        val radius = a.getDimension(R.styleable.ShapeView_shape_radius, 0f)
        radii[0] = a.getDimension(R.styleable.ShapeView_shape_topLeftRadius, radius)
        radii[1] = a.getDimension(R.styleable.ShapeView_shape_topRightRadius, radius)
        radii[2] = a.getDimension(R.styleable.ShapeView_shape_bottomLeftRadius, radius)
        radii[3] = a.getDimension(R.styleable.ShapeView_shape_bottomRightRadius, radius)
        a.recycle()
    }

    fun setSolidColor(color: Int): ShapeDrawableBuilder {
        solidColor = color
        gradientColors = null
        return this
    }

    /** A left-to-right gradient fill, replacing the solid colour. */
    fun setSolidGradientColors(startColor: Int, endColor: Int): ShapeDrawableBuilder {
        gradientColors = intArrayOf(startColor, endColor)
        return this
    }

    fun setStrokeColor(color: Int): ShapeDrawableBuilder {
        strokeColor = color
        return this
    }

    fun setRadius(radius: Float): ShapeDrawableBuilder = setRadius(radius, radius, radius, radius)

    fun setRadius(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float): ShapeDrawableBuilder {
        radii[0] = topLeft
        radii[1] = topRight
        radii[2] = bottomLeft
        radii[3] = bottomRight
        return this
    }

    private fun shape(solid: Int, stroke: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = shapeType
        val colors = gradientColors
        if (colors != null) {
            drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            drawable.colors = colors
        } else {
            drawable.setColor(solid)
        }
        if (strokeWidth > 0 || stroke != 0) {
            drawable.setStroke(if (strokeWidth > 0) strokeWidth else 1, stroke)
        }
        drawable.cornerRadii = floatArrayOf(radii[0], radii[0], radii[1], radii[1], radii[3], radii[3], radii[2], radii[2])
        return drawable
    }

    /** The shape; a checked variant is added when a checked colour is set (check box, radio button). */
    fun buildBackgroundDrawable(): Drawable {
        val normal = shape(solidColor, strokeColor)
        if (solidCheckedColor == null && strokeCheckedColor == null) {
            return normal
        }
        val states = StateListDrawable()
        states.addState(intArrayOf(android.R.attr.state_checked),
            shape(solidCheckedColor ?: solidColor, strokeCheckedColor ?: strokeColor))
        states.addState(intArrayOf(), normal)
        return states
    }

    fun intoBackground() {
        view.background = buildBackgroundDrawable()
    }
}
