/*
 * Shows a full-screen calendar reminder tip that displays a coin count and reports the user's
 * choice through CalendarTipCallback. All layout and listener setup happens in the constructor, so
 * onCreate adds nothing. The shadow and close views report calendarTipClosed, while the main
 * button reports startOpenCalendarTip instead. The back key is not handled here, so it follows
 * Dialog's default and calls neither callback method.
 */
package com.zallario.peanut.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zallario.peanut.R
import com.zalroro.common.util.setupDialogFullscreenAfterContentView
import com.zalroro.common.util.setupDialogSystemTopViewHiddenBeforeSetupContent

class CalendarTipDialog(context: Context, coinCount: Int, callback: CalendarTipCallback?) : Dialog(context, R.style.dialog) {

    interface CalendarTipCallback {
        fun startOpenCalendarTip()
        fun calendarTipClosed()
    }

    /**
     * Content is set while the object is constructed, so the views exist before show is ever
     * called.
     */
    init {
        setupDialogSystemTopViewHiddenBeforeSetupContent()
        setContentView(R.layout.peanut_calendar_layout)
        setupDialogFullscreenAfterContentView()
        initView(coinCount, callback)
    }

    /**
     * Notifies before dismissing, the reverse of the main button's order.
     */
    private fun handleClose(callback: CalendarTipCallback?) {
        callback?.calendarTipClosed()
        dismiss()
    }

    private fun initView(coinCount: Int, callback: CalendarTipCallback?) {
        // For coinCount 50 the title starts with 50 followed by a fixed suffix.
        findViewById<TextView>(R.id.calendarTopTitleTextView).text = "${coinCount}金币"

        findViewById<View>(R.id.calendarShadow).setOnClickListener {
            handleClose(callback)
        }
        // Consumes clicks on the content so they don't reach the shadow behind it
        findViewById<View>(R.id.calendarContainer).setOnClickListener {
        }
        findViewById<View>(R.id.calendarClose).setOnClickListener {
            handleClose(callback)
        }
        // Dismisses and then requests opening, without calling calendarTipClosed.
        findViewById<View>(R.id.calendarButton).setOnClickListener {
            dismiss()
            callback?.startOpenCalendarTip()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
