package com.zallario.ui.title

import android.view.View

/** The default right and title clicks of [OnTitleBarListener], for Java implementors. */
object TitleBarListenerDefaults {

    @JvmStatic
    fun onRightClick(listener: OnTitleBarListener, v: View) {
    }

    @JvmStatic
    fun onTitleClick(listener: OnTitleBarListener, v: View) {
    }
}
