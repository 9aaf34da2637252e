package com.zallario.ui.shape.builder

import android.widget.TextView

/** Text colour of a ShapeTextView; [intoTextColor] applies the colour set last. */
class TextColorBuilder(private val textView: TextView) {

    private var textColor: Int = textView.currentTextColor

    fun setTextColor(color: Int): TextColorBuilder {
        textColor = color
        return this
    }

    fun intoTextColor() {
        textView.setTextColor(textColor)
    }
}
