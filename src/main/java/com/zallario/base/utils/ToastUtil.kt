package com.zallario.base.utils

import android.os.Looper
import android.widget.Toast

object ToastUtil {
    /**
     * Shows a short toast. Callers on other threads are moved to the main thread; an empty text
     * shows nothing.
     */
    fun show(msg: String?) {
        if (msg.isNullOrEmpty()) return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.post { show(msg) }
            return
        }
        val context = AppGlobals.get() ?: return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
