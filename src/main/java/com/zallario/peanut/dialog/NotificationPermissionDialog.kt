/*
 * Asks the user to open the notification permission settings, and pauses video while the prompt is
 * up. The pause event is posted as soon as the dialog is constructed, not when it is shown. The
 * matching resume comes from the dismiss listener set in initView. Each button dismisses and then
 * calls its Callback method. The back key calls close before dismissing, so both ways of declining
 * reach close.
 */
package com.zallario.peanut.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import com.zallario.peanut.R
import com.zallario.peanut.databinding.DialogNotificationPermissionBinding
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import com.zalroro.common.util.setupDialogFullscreenAfterContentView
import com.zalroro.common.util.setupDialogSystemTopViewHiddenBeforeSetupContent
import org.greenrobot.eventbus.EventBus

class NotificationPermissionDialog constructor(context: Context, callback: Callback) : Dialog(
    context, R.style.dialog
) {

    interface Callback {
        fun goSetting()
        fun close()
    }

    private lateinit var mBinding: DialogNotificationPermissionBinding
    private var mCallback: Callback? = null

    init {
        // Every constructed instance posts the pause here, because no factory method guards it.
        EventBus.getDefault().post(VideoPauseEvent())
        mCallback = callback
    }

    fun initView() {
        // Dismisses first, then hands off to the caller to open settings.
        mBinding.tvGoSetting?.setOnClickListener {
            dismiss()
            mCallback?.goSetting()
        }
        mBinding.tvCancel?.setOnClickListener {
            dismiss()
            mCallback?.close()
        }
        // Fires for both buttons and the back key, so video resumes however the dialog closes.
        setOnDismissListener {
            EventBus.getDefault().post(VideoResumeEvent())

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialogSystemTopViewHiddenBeforeSetupContent()
        mBinding = DialogNotificationPermissionBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupDialogFullscreenAfterContentView()
        initView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back counts as declining, so close runs just as it does for the cancel button.
            mCallback?.close()
            dismiss()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
