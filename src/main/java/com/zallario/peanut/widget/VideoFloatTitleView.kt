/*
 * A caption overlay for a video player that shows a point description from a VideoSeriesInfoBean
 * and hides itself after a delay. updateData decides whether to show it, fills one or two text
 * lines and schedules hideRunnable on MainHandler. onVisibilityChanged then hides it while the
 * controller's own components are visible and shows it again when they go away. mIsShowing is the
 * state the two paths share.
 */
package com.zallario.peanut.widget

import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.R
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.videoplayer.controller.ControlWrapper
import com.zallario.videoplayer.controller.IControlComponent
import com.zallario.videoplayer.util.PlayerUtils
import com.zalroro.common.util.LogUtils

class VideoFloatTitleView : FrameLayout, IControlComponent, View.OnClickListener {
    private var mControlWrapper: ControlWrapper? = null
    private var mTvFloatPointTop: TextView? = null
    private var mTvFloatPointBottom: TextView? = null
    /**
     * True while a caption is pending, even when it is temporarily hidden under the controls; only
     * hideRunnable and updateData clear it.
     */
    private var mIsShowing = false

    /**
     * Auto-hide delay in seconds; it stays 10 until updateData computes one.
     */
    private var mDuration = 10

    private lateinit var hideRunnable: Runnable


    constructor(context: Context) : this(context,  null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        visibility = GONE
        LayoutInflater.from(context)
            .inflate(R.layout.layout_video_float_title_view, this, true)
        mTvFloatPointTop = findViewById(R.id.tv_float_keypoint_top)
        mTvFloatPointBottom = findViewById(R.id.tv_float_keypoint_bottom)
        // A single instance is kept so that MainHandler.remove cancels exactly the callback that
        // was posted.
        hideRunnable = Runnable {
            mIsShowing = false
            visibility = GONE
        }
    }


    override fun attach(controlWrapper: ControlWrapper) {
        mControlWrapper = controlWrapper
    }

    override fun getView(): View? {
        return this
    }

    /**
     * isVisible describes the controller's components, so the caption takes the opposite
     * visibility while mIsShowing holds.
     */
    override fun onVisibilityChanged(isVisible: Boolean, isAnimated: Boolean, animation: Animation?) {
        if(isVisible) {
            if(mIsShowing) {
                visibility = GONE
                // Cancelling here means the caption cannot expire while it is covered; its timer
                // only runs again once the controls hide.
                MainHandler.remove(hideRunnable)
            }
        }else {
            if(mIsShowing) {
                visibility = VISIBLE
                MainHandler.remove(hideRunnable)
                // This restarts the full mDuration rather than the remaining time, so every cycle
                // of the controls extends the caption's life.
                MainHandler.postDelay(mDuration * 1000L, hideRunnable)
            }
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {
    }

    override fun onPlayStateChanged(playState: Int) {
    }

    override fun setProgress(duration: Int, position: Int) {
    }

    override fun onLockStateChanged(isLocked: Boolean) {
    }

    override fun onClick(view: View) {
    }

    fun updateData (bean: VideoSeriesInfoBean?) {

        val currentActivity = PlayerUtils.scanForActivity(context)
        // Portrait clears mIsShowing and returns without touching any pending hide.
        if(currentActivity != null && currentActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mIsShowing = false
            visibility = GONE
            return
        }

        if(bean == null || bean.show_point_desc != 1) {
            mIsShowing = false
            visibility = GONE
            return
        }

        val videoInfo = bean.video_info
        if(videoInfo == null || videoInfo.video_desc.isNullOrEmpty()) {
            mIsShowing = false
            visibility = GONE
            return
        }
        mIsShowing = true
        visibility = VISIBLE

        val tips = videoInfo.video_desc!!
        LogUtils.logInfoWithTag("updateData", tips.length.toString())
        // Texts of 17 to 20 characters still fit on one line. Longer texts split after 16
        // characters, so 25 characters give a top line of 16 and a bottom line of 9.
        if(tips.length <= 20) {
            mTvFloatPointBottom?.visibility = GONE
            mTvFloatPointTop?.text = tips
        } else {
            mTvFloatPointBottom?.visibility = VISIBLE
            val top = tips.substring(0, 16)
            val bottom = tips.substring(16, tips.length)
            mTvFloatPointTop?.text = top
            mTvFloatPointBottom?.text = bottom
        }

        // Display time scales with text length, clamped to 7..16 seconds
        val duration = (tips.length * 0.7f).toInt()
        // For example, 25 characters give 17.5, truncated to 17 and clamped to 16. Five characters
        // give 3, which is raised to 7.
        mDuration = duration
        if(mDuration < 7) {
            mDuration = 7
        }else if(mDuration > 16) {
            mDuration = 16
        }

        // Removing first keeps an earlier caption's pending hide from cutting the new one short.
        MainHandler.remove(hideRunnable)
        MainHandler.postDelay(mDuration * 1000L, hideRunnable)

    }
}
