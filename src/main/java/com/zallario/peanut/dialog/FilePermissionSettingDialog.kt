/*
 * Asks the user to open settings for file permission and reports the chosen action through
 * Callback. Video playback is paused when the dialog is constructed and resumed by its dismiss
 * listener, whatever closes it. The back key is treated the same as the close button.
 */
package com.zallario.peanut.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import com.zallario.peanut.R
import com.zallario.peanut.databinding.DialogFilePermissionSettingBinding
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import com.zalroro.common.util.setupDialogFullscreenAfterContentView
import com.zalroro.common.util.setupDialogSystemTopViewHiddenBeforeSetupContent
import org.greenrobot.eventbus.EventBus

class FilePermissionSettingDialog(context: Context, callback: Callback) : Dialog(context, R.style.dialog) {

    interface Callback {
        fun goSetting()
        fun close()
    }

    /**
     * Held as nullable, so each use goes through a safe call.
     */
    private var mCallback: Callback? = callback

    private lateinit var mBinding: DialogFilePermissionSettingBinding

    /**
     * Posted at construction, before show, so building the dialog alone pauses video.
     */
    init {
        EventBus.getDefault().post(VideoPauseEvent())

    }

    /**
     * Runs from onCreate after the binding is inflated; both buttons dismiss before notifying the
     * callback.
     */
    fun initView() {
        mBinding.tvGoSetting?.setOnClickListener {
            dismiss()
            mCallback?.goSetting()
        }
        mBinding.closeView?.setOnClickListener {
            dismiss()
            mCallback?.close()
        }
        // This listener is the only place the resume event is posted, so it matches the pause from
        // init on every close path.
        setOnDismissListener {
            EventBus.getDefault().post(VideoResumeEvent())
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialogSystemTopViewHiddenBeforeSetupContent()
        mBinding = DialogFilePermissionSettingBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupDialogFullscreenAfterContentView()
        initView()

    }

    /**
     * Consuming the back key keeps the base handling from running, so close is reported and then
     * the dialog is dismissed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mCallback?.close()
            dismiss()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


}
