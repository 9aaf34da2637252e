package com.zallario.ui.shape.view

import android.content.Context
import android.util.AttributeSet
import com.zallario.ui.shape.builder.ShapeDrawableBuilder

/** View whose background is a shape drawn from its `shape_*` attributes. */
class ShapeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : android.view.View(context, attrs, defStyleAttr) {

    val shapeDrawableBuilder = ShapeDrawableBuilder(this, attrs)

    init {
        if (shapeDrawableBuilder.hasShape) {
            shapeDrawableBuilder.intoBackground()
        }
    }
}
