package com.zalroro.common.util

import android.app.Activity
import android.view.Gravity
import android.widget.Toast

object HtmlToast {
    /** Shows the (HTML-styled) content as a toast near the top of the screen. */
    @JvmStatic
    @JvmOverloads
    fun showTopHtmlContent(activity: Activity?, content: CharSequence?, duration: Int, gravity: Int = Gravity.TOP) {
        activity ?: return
        Toast.makeText(activity, content, duration).apply { setGravity(gravity or Gravity.CENTER_HORIZONTAL, 0, 200) }.show()
    }
}
