package com.zallario.ui.shape.view

import android.content.Context
import android.util.AttributeSet
import com.zallario.ui.shape.builder.ShapeDrawableBuilder

/** AppCompatRadioButton whose background is a shape drawn from its `shape_*` attributes. */
class ShapeRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.radioButtonStyle
) : androidx.appcompat.widget.AppCompatRadioButton(context, attrs, defStyleAttr) {

    val shapeDrawableBuilder = ShapeDrawableBuilder(this, attrs)

    init {
        if (shapeDrawableBuilder.hasShape) {
            shapeDrawableBuilder.intoBackground()
        }
    }
}
