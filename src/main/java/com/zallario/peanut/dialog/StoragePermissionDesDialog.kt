/*
 * Explains storage permission use in a full-screen overlay while video playback is paused. show
 * and dismiss each post a pause or resume event on the default EventBus and then notify the
 * caller's CallBack, so the two events bracket the time the dialog is visible. onCreate fills in
 * the description with a bold heading. It then picks a landscape or portrait layout from the
 * requested orientation of the hosting activity.
 */
package com.zallario.peanut.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.blankj.utilcode.util.SpanUtils
import com.zallario.peanut.databinding.DialogStoragePermissionDesBinding
import com.zallario.ui.dialog.CustomDialog
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import org.greenrobot.eventbus.EventBus

class StoragePermissionDesDialog(context: Context, private val mCallBack: CallBack) :
    CustomDialog(context) {

    private lateinit var mBinding: DialogStoragePermissionDesBinding
    /**
     * The resume event is posted on every dismissal, after the window closes, and then the caller
     * is told.
     */
    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().post(VideoResumeEvent())
        mCallBack.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        mBinding = DialogStoragePermissionDesBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        SpanUtils
            .with(mBinding.tvContent)
            .append("存储权限使用说明:").setBold()
            .append("用于写入/下载/保存/读取/修改/删除图片、文件等信息")
            .create()

        // Only an exact SCREEN_ORIENTATION_LANDSCAPE request picks the landscape layout; any other
        // value, including other landscape variants, picks portrait. If no activity is found
        // behind the context, the landscape layout is used.
        val act =scanForActivity(context)
        if (act!=null){
            if (act.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mBinding.llLandscapeContent.visibility = View.VISIBLE
                mBinding.llPortraitContent.visibility = View.GONE
            } else {
                mBinding.llLandscapeContent.visibility = View.GONE
                mBinding.llPortraitContent.visibility = View.VISIBLE
            }
        }else{
            mBinding.llLandscapeContent.visibility = View.VISIBLE
            mBinding.llPortraitContent.visibility = View.GONE
        }
    }

    // Unwraps ContextWrapper chains to find the hosting Activity, if any
    private fun scanForActivity(context: Context): Activity? {
        // Recurses through baseContext until it reaches an Activity, or a context that is not a
        // wrapper, which gives null.
        return if (context is Activity) {
            context
        } else if (context is ContextWrapper) {
            scanForActivity(context.baseContext)
        } else {
            null
        }
    }


    override fun show() {
        // The pause event is posted after the dialog is shown, and then the caller is told.
        super.show()
        EventBus.getDefault().post(VideoPauseEvent())
        mCallBack.show()
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = window
        if (dialogWindow != null) {
            // The window is full-screen, top-aligned, transparent and undimmed, so the layout
            // alone draws the overlay.
            dialogWindow.setGravity(Gravity.TOP)
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
            dialogWindow.setDimAmount(0f)
        }
    }

    interface CallBack {
        fun show()
        fun dismiss()
    }
}
