/*
 * Shows the notification permission settings prompt and reports its use through DataAPI tracking
 * events. Video is paused at construction and resumed by the dismiss listener. That same listener
 * marks the NOTIFICATION business as finished in BusinessPriorityManager. Going to settings leaves
 * the dialog open. Only cancel or the back key dismisses it, and both of those call close.
 */
package com.zallario.peanut.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import com.zallario.peanut.R
import com.zallario.peanut.databinding.DialogNotificationPermissionSettingBinding
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import com.zalroro.common.helper.BusinessPriorityManager
import com.zalroro.common.helper.BusinessType
import com.zalroro.common.util.setupDialogFullscreenAfterContentView
import com.zalroro.common.util.setupDialogSystemTopViewHiddenBeforeSetupContent
import com.zalroro.peanut.videoAd.http.DataAPI
import org.greenrobot.eventbus.EventBus

class NotificationPermissionSettingDialog constructor(context: Context, callback: Callback) : Dialog(context, R.style.dialog) {

    interface Callback {
        fun goSetting()
        fun close()
    }

    private lateinit var mBinding: DialogNotificationPermissionSettingBinding
    private var mCallback: Callback? = null

    init {
        // Posted at construction, so a dialog that is built but never shown still pauses video.
        EventBus.getDefault().post(VideoPauseEvent())
        mCallback = callback
    }

    fun initView() {
        // This button does not dismiss, so the dialog stays up while settings open. Repeated taps
        // call goSetting and send the click event again.
        mBinding.tvGoSetting?.setOnClickListener {
            mCallback?.goSetting()
            DataAPI.track("NotificationPermissionSettingDialogSetClick")
        }
        mBinding.tvCancel?.setOnClickListener {
            dismiss()
            mCallback?.close()
        }
        // Runs on every dismissal. It resumes video and releases the NOTIFICATION slot, which
        // other business flows may be waiting on.
        setOnDismissListener {
            EventBus.getDefault().post(VideoResumeEvent())
            BusinessPriorityManager.updateBusinessFinish(BusinessType.NOTIFICATION)
        }
        // Sent from initView, which runs in onCreate, so it records the dialog being created for
        // display.
        DataAPI.track("NotificationPermissionSettingDialogShow")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialogSystemTopViewHiddenBeforeSetupContent()
        mBinding = DialogNotificationPermissionSettingBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupDialogFullscreenAfterContentView()
        initView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is treated the same as cancel: close runs, then dismiss triggers resume and the
            // finish update.
            mCallback?.close()
            dismiss()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
