/*
 * Shows an app update prompt built from a VersionUpdate and reports the user's choice through
 * CallBack. The force_update flag drives the behaviour: when it is 1 the dialog cannot be
 * cancelled by an outside touch and stays open after the upgrade button is pressed, so the host
 * can show progress with updateProgressBtn and re-enable the button with resetDownload. Showing
 * the dialog posts VideoPauseEvent and dismissing it posts VideoResumeEvent, so playback elsewhere
 * pauses while it is visible. The back key is ignored.
 */
package com.zallario.peanut.dialog

import android.content.Context
import android.os.Bundle
import com.zallario.base.extension.click
import com.zallario.peanut.bean.CheckVersionBean
import com.zallario.peanut.databinding.DialogAppUpdateBinding
import com.zallario.ui.dialog.CustomDialog
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import org.greenrobot.eventbus.EventBus

class AppUpdateDialog(
    context: Context,
    private val mAppUpdateModel: CheckVersionBean.VersionUpdate,
    private val mCallBack: CallBack
) : CustomDialog(context) {
    /**
     * Set on the first upgrade tap and cleared only by resetDownload, so onUpgradeNow fires once
     * per download attempt.
     */
    private var isStartDownload = false
    private lateinit var mBinding: DialogAppUpdateBinding

    private fun initListener() {
        mBinding.tvCancel.click {
            mCallBack.onTalkLater()
            dismiss()
        }

        mBinding.tvAgree.click {
            // Repeated taps during a download are dropped instead of starting another one.
            if (isStartDownload) return@click

            isStartDownload = true
            mCallBack.onUpgradeNow()
            // With a forced update the dialog stays up so the button text can track progress;
            // otherwise it closes at once.
            if (mAppUpdateModel.force_update != 1) dismiss()
        }
    }

    private fun initView() {
        // force_update is compared to 1 exactly, so any other value, including 0, gives the
        // optional-update layout.
        if (mAppUpdateModel.force_update == 1) {
            setCanceledOnTouchOutside(false)
            mBinding.tvCancel.text = "放弃升级退出应用"
        } else {
            mBinding.tvCancel.text = "暂不升级"
            setCanceledOnTouchOutside(true)
        }
        mBinding.tvVersionTip.text = "v" + mAppUpdateModel.new_version
        mBinding.tvContent.text = mAppUpdateModel.version_desc
        setOnShowListener {
            EventBus.getDefault().post(VideoPauseEvent())
        }
        // Cancel runs onTalkLater and then dismiss, so the callback sees onTalkLater before its
        // dismiss method.
        setOnDismissListener {
            EventBus.getDefault().post(VideoResumeEvent())
            mCallBack.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mBinding = DialogAppUpdateBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        super.onCreate(savedInstanceState)
        initView()
        initListener()
    }

    // Back press is ignored so the dialog can only be closed through its buttons
    override fun onBackPressed() {

    }

    /**
     * Touches mBinding, so this and updateProgressBtn must only be called after onCreate, or the
     * lateinit access throws.
     */
    fun resetDownload() {
        isStartDownload = false
        mBinding.tvAgree.text = "立即升级"
    }

    /**
     * Overwrites the upgrade button text; for precent 40 the percentage shown is 40.
     */
    fun updateProgressBtn(precent: Int) {
        mBinding.tvAgree.text = "正在下载(" + precent + "%)"
    }

    interface CallBack {
        fun dismiss()
        fun onUpgradeNow()
        fun onTalkLater()
    }
}
