package com.zallario.ui.shape.view

import android.content.Context
import android.util.AttributeSet
import com.zallario.ui.shape.builder.ShapeDrawableBuilder
import com.zallario.ui.shape.builder.TextColorBuilder

/** AppCompatTextView whose background is a shape drawn from its `shape_*` attributes. */
class ShapeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {

    val shapeDrawableBuilder = ShapeDrawableBuilder(this, attrs)

    val textColorBuilder = TextColorBuilder(this)

    init {
        if (shapeDrawableBuilder.hasShape) {
            shapeDrawableBuilder.intoBackground()
        }
    }
}
