package com.zallario.ui.shape.layout

import android.content.Context
import android.util.AttributeSet
import com.zallario.ui.shape.builder.ShapeDrawableBuilder

/** RelativeLayout whose background is a shape drawn from its `shape_*` attributes. */
class ShapeRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : android.widget.RelativeLayout(context, attrs, defStyleAttr) {

    val shapeDrawableBuilder = ShapeDrawableBuilder(this, attrs)

    init {
        if (shapeDrawableBuilder.hasShape) {
            shapeDrawableBuilder.intoBackground()
        }
    }
}
