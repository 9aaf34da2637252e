/*
 * Builds a full-width popup anchored to the bottom that offers download, feedback and
 * playback-speed rows for a video. setDataList uses the bean to decide whether download or speed
 * stays visible, and setCallBack supplies the receiver. Each row tap dismisses the popup, calls
 * the matching CallBack method and logs a tracking event. Both setters return the builder so calls
 * can be chained.
 */
package com.zallario.peanut.popup

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.zallario.base.base.BasePopupWindow
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zalroro.common.util.EventTracker

class BottomMorePop {

    /**
     * Receiver for the row taps; each method is called right after the popup has been dismissed.
     */
    interface CallBack {
        //下载
        fun showPhotoDownloadPop()

        //反馈
        fun showFeedBackPop()

        //倍速
        fun showSpeedPop()
    }

    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context) {

        private val mLLFeedBack by lazy {
            findViewById<LinearLayout>(R.id.ll_feedback)
        }
        private val mLLSpeed by lazy {
            findViewById<LinearLayout>(R.id.ll_speed)
        }
        private val mLLDownload by lazy {
            findViewById<LinearLayout>(R.id.ll_download)
        }
        private var mCallBack: CallBack? = null

        init {
            setContentView(R.layout.pop_more)
            // On Android P and later the host activity's own window is switched to short-edge
            // cutout mode, so the change stays after the popup closes. On those versions the
            // context must be an Activity or the cast throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {        //设置显示刘海区域
                val activity = context as Activity
                val lp = activity.window.attributes
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                activity.window.attributes = lp
            }
            contentView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setFocusable(false)
            setOutsideTouchable(true)

            // The section is "2" while the download row is visible and "1" otherwise; all three
            // rows use this same rule.
            mLLDownload?.click {
                dismiss()
                mCallBack?.showPhotoDownloadPop()
                val section = if (mLLDownload?.isVisible == true) "2" else "1"
                EventTracker.getInstance().trackMorePopClick("下载","2",section)
            }

            mLLFeedBack?.click {
                dismiss()
                mCallBack?.showFeedBackPop()
                val section = if (mLLDownload?.isVisible == true) "2" else "1"
                EventTracker.getInstance().trackMorePopClick("反馈","2",section)
            }
            mLLSpeed?.click {
                dismiss()
                mCallBack?.showSpeedPop()
                val section = if (mLLDownload?.isVisible == true) "2" else "1"
                EventTracker.getInstance().trackMorePopClick("倍速","2",section)
            }
        }

        /**
         * A photo-music bean keeps download and hides speed. Any other bean, including null, hides
         * download, so later row taps report section "1".
         */
        fun setDataList(bean: VideoSeriesInfoBean?): Builder {
            if (bean?.isPhotoMusic() == true) {
                mLLSpeed?.visibility = View.GONE
            } else {
                mLLDownload?.visibility = View.GONE
            }
            return this
        }

        fun setCallBack(callBack: CallBack): Builder {
            mCallBack = callBack
            return this
        }

    }
}
