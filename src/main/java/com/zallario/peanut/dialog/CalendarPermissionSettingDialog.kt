/*
 * Asks the user to open settings for calendar permission and reports which button was used through
 * Callback. Video playback is paused as soon as the dialog is constructed and resumed from its
 * dismiss listener, which covers every way it closes. Exposure and both button clicks are recorded
 * through DataAPI.track.
 */
package com.zallario.peanut.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import com.zallario.peanut.R
import com.zallario.peanut.databinding.DialogCalendarPermissionSettingBinding
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import com.zalroro.common.util.setupDialogFullscreenAfterContentView
import com.zalroro.common.util.setupDialogSystemTopViewHiddenBeforeSetupContent
import com.zalroro.peanut.videoAd.http.DataAPI
import org.greenrobot.eventbus.EventBus

class CalendarPermissionSettingDialog(context: Context, callback: Callback) : Dialog(context, R.style.dialog) {

    interface Callback {
        fun goSetting()
        fun close()
    }
    /**
     * Held as nullable, so every call site uses a safe call.
     */
    private var mCallback: Callback? = callback

    private lateinit var mBinding: DialogCalendarPermissionSettingBinding

    /**
     * Posted at construction, not on show, so a dialog that is built but never shown still pauses
     * video.
     */
    init {
        EventBus.getDefault().post(VideoPauseEvent())
    }

    /**
     * Runs from onCreate once the binding exists; the exposure event is tracked there each time
     * onCreate runs.
     */
    fun initView() {
        // Dismisses first, then notifies the callback, then tracks the click.
        mBinding.tvGoSetting?.setOnClickListener {
            dismiss()
            mCallback?.goSetting()
            DataAPI.track("CalendarPermissionSettingDialogSetClick")
        }
        mBinding.closeView?.setOnClickListener {
            dismiss()
            mCallback?.close()
            DataAPI.track("CalendarPermissionSettingDialogCloseClick")
        }
        // Fires for button, back-key and any other dismissal, balancing the pause posted in init.
        setOnDismissListener {
            EventBus.getDefault().post(VideoResumeEvent())
        }
        DataAPI.track("CalendarPermissionSettingDialogExposure")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helpers run around setContentView, in the order their names require.
        setupDialogSystemTopViewHiddenBeforeSetupContent()
        mBinding = DialogCalendarPermissionSettingBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupDialogFullscreenAfterContentView()
        initView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back key, so the base handling does not run and close is
        // reported before the dialog is dismissed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mCallback?.close()
            dismiss()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
