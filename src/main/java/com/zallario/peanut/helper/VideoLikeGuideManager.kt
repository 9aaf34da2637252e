/*
 * Decides when to show a like-guide overlay on the video play screen and runs its show, animate
 * and hide cycle. checkVideoLikeGuideShow takes the current series info and stops early in these
 * cases: the controller or vote UI is up, the guide was already shown, or the video is liked.
 * Otherwise it compares the watch time from TimeMemory with a share of the video's duration and
 * shows the guide. One shared runnable posted to MainHandler hides the overlay, either 6 s after
 * it appears or 1 s after the tap animation ends. resetVideoLikeGuideShow clears both flags so the
 * next video can show the guide again.
 */
package com.zallario.peanut.helper

import android.animation.Animator
import android.view.View
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.utils.InteractDataReport
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zallario.videoplayer.ui.StandardVideoController
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.manager.TimeMemory

class VideoLikeGuideManager {

    var mVideoController: StandardVideoController? = null
    var mVideoView: VideoView<ExoMediaPlayer>? = null
    var mVideoVoteManager: VideoVoteManager? = null

    var mBinding: FragmentVideoPlayBinding

    /**
     * mIsShowingLikeGuide is true only while the overlay is up. mIsHasShowLikeGuide stays true
     * after the first showing and blocks repeats until reset.
     */
    var mIsShowingLikeGuide = false
    var mIsHasShowLikeGuide = false

    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean?=null

    constructor(
        mVideoController: StandardVideoController?,
        mVideoVoteManager: VideoVoteManager?,
        mVideoView: VideoView<ExoMediaPlayer>?,
        mBinding: FragmentVideoPlayBinding
    ) {
        this.mVideoController = mVideoController
        this.mVideoVoteManager = mVideoVoteManager
        this.mVideoView = mVideoView
        this.mBinding = mBinding
    }

    /**
     * Brings the overlay back only if the guide is still in its showing state. Otherwise it does
     * nothing, so a guide that has already closed never reappears.
     */
    fun controllerHideShow() {
        if (mIsShowingLikeGuide) {
            mBinding.llVideoLikeGuide.visibility = View.VISIBLE
        }
    }

    fun controllerShowHide() {
        if (mIsShowingLikeGuide) {
            mBinding.llVideoLikeGuide.visibility = View.GONE
        }
    }

    /**
     * Cancels the pending auto-hide before hiding. If the guide was showing, the hide reports a
     * close event. Both flags are then cleared.
     */
    fun resetVideoLikeGuideShow() {
        MainHandler.remove(hideVideoLikeGuideRunnable)
        hideVideoLikeGuide()
        mIsShowingLikeGuide = false
        mIsHasShowLikeGuide = false
    }

    fun startVideoLikeGuideAnim() {
        // Removing the pending hide stops the 6 s timer from closing the overlay in the middle of
        // the animation.
        MainHandler.remove(hideVideoLikeGuideRunnable)
        mBinding.lottieVideoLikeGuideTxt.visibility = View.INVISIBLE
        mBinding.lottieVideoLikeGuide.visibility = View.VISIBLE
        mBinding.lottieVideoLikeGuide.setAnimation("video_like_guide_img.json")
        mBinding.lottieVideoLikeGuide.repeatCount = 0
        mBinding.lottieVideoLikeGuide.playAnimation()
        mBinding.lottieVideoLikeGuide.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                mBinding.ivVideoLikeGuide.visibility = View.INVISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {
                // The listener removes itself on end or cancel, so it cannot fire again for later
                // plays of the same Lottie view.
                animator.removeListener(this)
                MainHandler.postDelay(1000, hideVideoLikeGuideRunnable)
            }

            override fun onAnimationCancel(animator: Animator) {
                animator.removeListener(this)
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
    }

    /******* private ************************************************************************************/
    private val hideVideoLikeGuideRunnable: Runnable = Runnable {
        hideVideoLikeGuide()
    }

    private fun hideVideoLikeGuide() {
        // The guard makes the close event report at most once per showing, even when reset calls
        // this while nothing is visible.
        if (mIsShowingLikeGuide) {
            mIsShowingLikeGuide = false
            mBinding.llVideoLikeGuide.visibility = View.GONE
            mBinding.lottieVideoLikeGuide.cancelAnimation()
            if (mCurrentVideoSeriesInfoBean!=null){
                InteractDataReport.interactCloseEvent(mCurrentVideoSeriesInfoBean!!, "视频点赞引导")
            }
        }
    }

    private fun showVideoLikeGuide() {
        mIsHasShowLikeGuide = true
        mBinding.llVideoLikeGuide.visibility = View.VISIBLE
        mBinding.ivVideoLikeGuide.visibility = View.VISIBLE
        mBinding.lottieVideoLikeGuide.visibility = View.INVISIBLE
        mBinding.lottieVideoLikeGuideTxt.visibility = View.VISIBLE
        // Hides automatically after 6000 ms unless startVideoLikeGuideAnim cancels this and
        // reschedules.
        MainHandler.postDelay(6000, hideVideoLikeGuideRunnable)
    }

    fun checkVideoLikeGuideShow(mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean?) {
        // Stored before any early return, so a later hide can still report against this video.
        this.mCurrentVideoSeriesInfoBean = mCurrentVideoSeriesInfoBean
        LogUtils.logInfoWithTag("checkVideoLikeGuideShow", "start")
        if (mVideoController?.isShowing == true) {
            LogUtils.logInfoWithTag("checkVideoLikeGuideShow", "mVideoController return")
            return
        }
        if (mVideoVoteManager?.mIsShowingVote == true) {
            LogUtils.logInfoWithTag("checkVideoLikeGuideShow", "mIsShowingVote return")
            return
        }
        if (mIsHasShowLikeGuide) {
            return
        }

        if (mCurrentVideoSeriesInfoBean != null && mCurrentVideoSeriesInfoBean.is_like == 1) {
            LogUtils.logInfoWithTag("checkVideoLikeGuideShow", "like return")
            return
        }
        //experience_type 不为 3 的视频，时长超过三分钟不展示引导
        val isAdVideo =
            (mCurrentVideoSeriesInfoBean != null && mCurrentVideoSeriesInfoBean.experience_type == 3)
        // Videos whose experience_type is not 3 skip the guide when longer than 180000 ms. Only
        // type 3 videos can reach the longer duration bands, apart from a video of exactly 180000
        // ms.
        if (!isAdVideo) {
            if (mVideoView != null && mVideoView!!.duration > 3 * 60 * 1000) {
                LogUtils.logInfoWithTag("checkVideoLikeGuideShow", "type return")
                return
            }
        }

        // Runs only while playing with a positive duration, so the threshold is never computed
        // from an unknown length.
        if (mVideoView != null && mVideoView!!.isPlaying && mVideoView!!.duration > 0) {
            val duration = mVideoView!!.duration

            var dropProportion = 1.0f
            if (duration < (60 * 1000)) {
                // < 1分钟   * 1
                dropProportion = 1.0f
            } else if (duration >= (60 * 1000) && duration < (3 * 60 * 1000)) {
                // 1 ~ 3分钟 * 0.75
                dropProportion = 0.75f
            } else if (duration >= (3 * 60 * 1000) && duration < (10 * 60 * 1000)) {
                // 3 ~ 10分钟 * 0.5
                dropProportion = 0.5f
            } else if (duration >= (10 * 60 * 1000) && duration < (20 * 60 * 1000)) {
                // 10 ~ 20分钟  * 0.4
                dropProportion = 0.4f
            } else {
                // > 20分钟  * 0.25
                dropProportion = 0.25f
            }

            // Threshold in whole seconds. For example, 120000 ms falls in the 1–3 min band: 0.75 ×
            // 120000 / 1000 = 90.
            val showTime = ((dropProportion * duration) / 1000).toInt()
            val currentVideoWatchTime = TimeMemory.getStartVideoWatchTime()

            LogUtils.logInfoWithTag(
                "checkVideoLikeGuideShow",
                "currentVideoWatchTime $currentVideoWatchTime showTime" +
                        "${showTime} "
            )

            // The flag is set before showing, and the guide is shown once watch time passes the
            // threshold, such as more than 90 for a 2-minute video.
            if (currentVideoWatchTime > showTime && !mIsShowingLikeGuide) {
                LogUtils.logInfoWithTag("checkVideoLikeGuideShow", "showVideoLikeGuide")
                mIsShowingLikeGuide = true
                showVideoLikeGuide()
            }
        }
    }
}
