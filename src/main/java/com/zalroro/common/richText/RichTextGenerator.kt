package com.zalroro.common.richText

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import com.zallario.ui.textview.util.EmotionUtils
import java.util.regex.Pattern

/** Shows the emoji tokens of a text ("[微笑]") as images of the given size. */
object RichTextGenerator {
    private val PATTERN = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]")

    fun parseEmoji(text: String?, context: Context, size: Int): CharSequence {
        val spannable = SpannableString(text ?: "")
        val m = PATTERN.matcher(spannable)
        while (m.find()) {
            val drawable = emojiDrawable(m.group(), context) ?: continue
            drawable.setBounds(0, 0, size, size)
            spannable.setSpan(ImageSpan(drawable), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    private fun emojiDrawable(token: String, context: Context): Drawable? {
        val file = RicherTextManager.getEmojiFile(token)
        if (file != null) {
            val d = Drawable.createFromPath(file.path)
            if (d != null) return d
        }
        val res = EmotionUtils.emoMap[token] ?: return null
        return ContextCompat.getDrawable(context, res)
    }
}
