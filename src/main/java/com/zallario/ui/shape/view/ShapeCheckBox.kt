package com.zallario.ui.shape.view

import android.content.Context
import android.util.AttributeSet
import com.zallario.ui.shape.builder.ShapeDrawableBuilder

/** AppCompatCheckBox whose background is a shape drawn from its `shape_*` attributes. */
class ShapeCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.checkboxStyle
) : androidx.appcompat.widget.AppCompatCheckBox(context, attrs, defStyleAttr) {

    val shapeDrawableBuilder = ShapeDrawableBuilder(this, attrs)

    init {
        if (shapeDrawableBuilder.hasShape) {
            shapeDrawableBuilder.intoBackground()
        }
    }
}
