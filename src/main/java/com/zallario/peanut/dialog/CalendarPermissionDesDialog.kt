/*
 * Shows a calendar-permission explanation as a full-window, transparent, undimmed overlay pinned
 * to the top. The show and dismiss overrides pair the side effects: each show posts
 * VideoPauseEvent and calls CallBack.show, and each call to dismiss posts VideoResumeEvent and
 * calls CallBack.dismiss. An outside touch also closes the dialog.
 */
package com.zallario.peanut.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.blankj.utilcode.util.SpanUtils
import com.zallario.peanut.databinding.DialogCalendarPermissionDesBinding
import com.zallario.ui.dialog.CustomDialog
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import org.greenrobot.eventbus.EventBus

class CalendarPermissionDesDialog(
    context: Context,
    private val mCallBack: CallBack,
) : CustomDialog(context) {

    private lateinit var mBinding: DialogCalendarPermissionDesBinding


    /**
     * The resume event and callback come after the base dismiss, on every call, so a repeated
     * dismiss notifies again.
     */
    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().post(VideoResumeEvent())
        mCallBack.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        mBinding = DialogCalendarPermissionDesBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)

        // Builds the description as a bold prefix followed by plain text in a single span.
        SpanUtils.with(mBinding.tvDes)
            .append("日历权限使用说明:").setBold()
            .append("用于在日历中添加提现或签到等日程提醒")
            .create()

    }

    /**
     * Sizing is applied in onStart, after the window exists, so the layout fills the screen
     * instead of using the default dialog size.
     */
    override fun onStart() {
        super.onStart()
        window?.let { window ->
            window.setGravity(Gravity.TOP)
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setDimAmount(0f)
        }

    }

    /**
     * The pause event and callback run only after the base show has returned.
     */
    override fun show() {
        super.show()

        EventBus.getDefault().post(VideoPauseEvent())
        mCallBack.show()

    }

    interface CallBack {
        fun dismiss()
        fun show()

    }


}
