package com.zallario.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatDialog

/**
 * Base of the app's dialogs: a dialog with a transparent window, so the subclass's own layout
 * (often rounded shapes) is all that shows.
 */
open class CustomDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = 0
) : AppCompatDialog(context, themeResId) {

    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
