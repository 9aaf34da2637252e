package com.zallario.ui.textview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.zallario.ui.R
import com.zallario.ui.textview.util.EmotionUtils

/**
 * Text folded to a number of lines (etv_maxLines or setMaxLines, 3 by default) with an ellipsis
 * when it is longer; a tap on folded text expands it to full length and another tap folds it again.
 * Text that fits takes no taps.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var foldLines = 3
    private var expanded = false

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView)
        foldLines = a.getInt(R.styleable.ExpandableTextView_etv_maxLines, foldLines)
        a.recycle()
        ellipsize = TextUtils.TruncateAt.END
        super.setMaxLines(foldLines)
        setOnClickListener {
            if (expanded || isFolded()) {
                expanded = !expanded
                super.setMaxLines(if (expanded) Int.MAX_VALUE else foldLines)
            }
        }
    }

    /** Shows the content folded, its emoji codes (e.g. "[微笑]") as images. */
    fun setContent(content: String?) {
        expanded = false
        super.setMaxLines(foldLines)
        text = if (content == null) null else EmotionUtils.parseEmoJi(context, content)
    }

    // Only foldable text takes taps; other taps go on to the parent (e.g. the comment item).
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        isClickable = expanded || isFolded()
    }

    override fun setMaxLines(maxLines: Int) {
        foldLines = maxLines
        if (!expanded) super.setMaxLines(maxLines)
    }

    /** True when the text has more lines than are shown. */
    private fun isFolded(): Boolean {
        val layout = layout ?: return false
        return layout.lineCount > foldLines ||
            (layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0)
    }
}
