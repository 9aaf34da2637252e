package com.zallario.ui.title

import android.view.View

/** Clicks on a [TitleBar]; only the left (back) button must be handled. */
fun interface OnTitleBarListener {

    fun onLeftClick(v: View)

    fun onRightClick(v: View) {}

    fun onTitleClick(v: View) {}
}
