package com.zalroro.common.util

import android.content.ClipboardManager
import android.content.Context

object CommonTextUtils {
    /** The number in the text, or 0 when it is not one. */
    @JvmStatic
    fun parseInt(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0

    /** The text on the clipboard, or null. */
    @JvmStatic
    fun getClipboardText(context: Context): String? {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return null
        val clip = cm.primaryClip ?: return null
        if (clip.itemCount == 0) return null
        return clip.getItemAt(0).coerceToText(context)?.toString()
    }
}
