package com.zalroro.peanut.videoAd.http.bean

import android.text.Html
import android.text.Spanned

object ColorTextUtil {
    /** Joins the pieces into one coloured text; null when there are none. */
    fun generateHtmlText(list: List<ColorTextBean>?): Spanned? {
        if (list.isNullOrEmpty()) return null
        val html = StringBuilder()
        for (item in list) {
            val text = item.text ?: continue
            if (item.color.isNullOrEmpty()) html.append(text)
            else html.append("<font color=").append(item.color).append(">").append(text).append("</font>")
        }
        @Suppress("DEPRECATION")
        return Html.fromHtml(html.toString())
    }
}
