/*
 * Shows a floating banner of hot comments over a video player at set points in playback. It also
 * handles likes, closing and opening the full comment panel from that banner. checkHotCommentShow
 * compares watch time with a share of the video's duration and asks for batch 0, then batch 1.
 * fetchVideoHotCommentList loads the batch through the view model, and showHotComment fills the
 * auto-scrolling banner and schedules hotCommentLoopRunnable to hide it. The close button, a page
 * click and that runnable all end in hideHotComment, while resetHotComment also clears the
 * per-video flags. The close count and the next allowed show time persist through PrefsUtil, so
 * they outlive this object.
 */
package com.zallario.peanut.helper

import android.animation.Animator
import android.content.pm.ActivityInfo
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.zallario.base.extension.click
import com.zallario.base.utils.DisplayUtil
import com.zallario.base.utils.MainHandler
import com.zallario.base.utils.ResUtil
import com.zallario.peanut.R
import com.zallario.peanut.adapter.HotCommentAdapter
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.CommentItemBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.utils.InteractDataReport
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.CommentController
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.NormalCommentType
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zallario.videoplayer.ui.StandardVideoController
import com.zalroro.common.globle.DebugConfig
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.peanut.videoAd.manager.TimeMemory

class VideoHotCommentManager(
    var mActivity: FragmentActivity,
    var mVideoView: VideoView<ExoMediaPlayer>?,
    var mAdapter: PlayVideoAdapter,
    var mVideoController: StandardVideoController?,
    var mBinding: FragmentVideoPlayBinding,
    var mPopManager: PlayPopManager,
    var mViewModel: PlayViewModel,
    var mCommentController: CommentController,
    var videoPlayPage: IVideoPlayPage
) {
    /**
     * When true, checkHotCommentShow returns at once; resetHotComment clears it.
     */
    var mCurrentVideoShowComment = false

    //是否显示热评浮层
    var mIsShowHotComment = false

    //是否点赞过热评浮层
    private var mIsPriseHotComment = false

    //是否弹出过一次热评
    private var mIsShowFirstHotComment = false

    //是否弹出过二次热评
    private var mIsShowSecondHotComment = false

    /**
     * Label of the batch on screen, set before each fetch and reported by hideHotComment when the
     * overlay closes.
     */
    private var mHotCommentSource = ""

    /**
     * Cached on each check so the fetch, like and close reports use the same video.
     */
    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null

    init {
        // The click lambda reads hotCommentLoopRunnable only when the user clicks, after
        // construction has assigned that property, even though the property is declared below this
        // block.
        mBinding.ivCloseHotComment.click {
            if (mPopManager.mHotCommentClosePop?.isShowing==true){
                return@click
            }
            //关闭次数达到2次后弹出关闭选项弹窗
            val closeCount = PrefsUtil.getInt2("hot_comment_close_count")
            // The first two closes (count 0 and 1) just hide the overlay and bump the count. From
            // the third on, the user gets the close-options pop instead, and a like resets the
            // count to 0.
            if (closeCount >= 2) {
                mPopManager.showHotCommentClosePop(mBinding.llHotComment,{
                    hideHotComment()
                    // Blocks the overlay for the chosen value times 86,400,000 ms, which is that
                    // many days; checkHotCommentShow returns early until then.
                    PrefsUtil.setLong(
                        "next_show_hot_comment_time",
                        System.currentTimeMillis() + it * 24 * 60 * 60 * 1000
                    )
                    InteractDataReport.interactCloseTipEvent("热评浮层",it.toString())
                },{
                    // The pop's other callback re-posts the auto-hide timer, since it is removed
                    // right after the pop opens, so the overlay does not vanish under the pop.
                    MainHandler.postDelay((mBinding.bannerHotComment.data.size * 15000).toLong(),hotCommentLoopRunnable)
                })
                MainHandler.remove(hotCommentLoopRunnable)
                EventTracker.getInstance().trackHotCommentClosePopShow()
            } else {
                hideHotComment()
                PrefsUtil.setInt("hot_comment_close_count", closeCount + 1)
            }
            EventTracker.getInstance().trackHotCommentCloseClick()
        }
    }

    /**
     * 检测评论出现时机
     */
    fun checkHotCommentShow(currentVideoSeriesInfoBean: VideoSeriesInfoBean?,isCastToScreen:Boolean) {
        // Stored before any guard, so the bean is updated even when nothing is shown.
        mCurrentVideoSeriesInfoBean = currentVideoSeriesInfoBean

        //如果当前倒计时未到
        val hotCommentShowTime = PrefsUtil.getLong2("next_show_hot_comment_time")
        if (hotCommentShowTime > System.currentTimeMillis()) {
            return
        }

        if (mCurrentVideoShowComment) return

        //播放器控制栏显示时不出现
        if (mVideoController?.isShowing == true) return
        if (isCastToScreen) return
        //体验类型为3时不出现
        if (!(mCurrentVideoSeriesInfoBean?.experience_type == 3)) {
            mVideoView?.apply {
                if (isPlaying){
                    if (duration <= 180000L) return
                    var tempRatio = when {
                        duration in 180001L until 600000L -> {
                            0.5f
                        }
                        duration in 600000L until 1200000L -> {
                            0.4f
                        }
                        else -> {
                            0.25f
                        }
                    }
                    // Example: a duration of 900000 gives ratio 0.4 and a threshold of 360. A
                    // duration of 300000 gives 0.5 and 150, and 1500000 gives 0.25 and 375.
                    val showHotCommentTime = (duration * (tempRatio) / 1000).toInt()
                    val videoPlayTime = TimeMemory.getStartVideoWatchTime()
                    // The first batch fires once per video; the flag stays set until
                    // resetHotComment.
                    if (videoPlayTime > showHotCommentTime && !mIsShowFirstHotComment) {
                        mIsShowFirstHotComment = true
                        mHotCommentSource = "热评浮层1"
                        fetchVideoHotCommentList(0, "1", tempRatio.toString())
                    } else if (mIsShowFirstHotComment) {
                        // A second batch exists only for longer videos. Example: 900000 gives 0.8
                        // and 720, and 1500000 gives 0.7 and 1050. Shorter videos get -1, which
                        // turns the second batch off.
                        val showSecondHotCommentTime = if(duration in 600000L until 1200000L){
                            tempRatio = 0.8f
                            (duration * tempRatio / 1000).toInt()
                        }else if(duration > 1200000L){
                            tempRatio = 0.7f
                            (duration * tempRatio / 1000).toInt()
                        }else{
                            -1
                        }
                        if (showSecondHotCommentTime!=-1&&videoPlayTime > showSecondHotCommentTime && mIsShowFirstHotComment && !mIsShowSecondHotComment) {
                            mIsShowSecondHotComment = true
                            mHotCommentSource = "热评浮层2"
                            fetchVideoHotCommentList(1, "2", tempRatio.toString())
                        }
                    }
                }
            }
        }
    }

    private fun fetchVideoHotCommentList(index:Int,showTimes: String,showTimeRatio: String) {
        // Does nothing without video_info. The observer is tied to the activity's lifecycle.
        mCurrentVideoSeriesInfoBean?.video_info?.let {
            mViewModel.fetchVideoHotCommentList(
                it.id, index.toString(), "3"
            ).observe(mActivity, {
                // An empty result hides the layout but leaves mIsShowHotComment false, so
                // hideHotComment stays a no-op.
                if (it.isNullOrEmpty()){
                    LogUtils.logInfoWithTag("hotComment","fetchVideoHotCommentList hide")
                    mBinding.llHotComment.visibility = View.GONE
                }else{
                    LogUtils.logInfoWithTag("hotComment","fetchVideoHotCommentList show")
                    mBinding.llHotComment.visibility = View.VISIBLE
                    // Set before the banner is built so that any later hide path passes its guard.
                    mIsShowHotComment = true
                    showHotComment(it,showTimes,showTimeRatio)
                }
            })
        }
    }

    private fun showHotComment(bannerList: List<CommentItemBean>,showTimes:String,showTimeRatio:String) {
        mBinding.bannerHotComment.apply {
            setScrollDuration(600)
            setOffScreenPageLimit(2)
            setAutoPlay(true)
            setLifecycleRegistry(mActivity.lifecycle)
            setIndicatorStyle(4)
            setIndicatorSlideMode(4)
            setIndicatorSliderGap(DisplayUtil.dp2px(4f))

            setIndicatorSliderColor(ResUtil.getColor(R.color.white_60),ResUtil.getColor(R.color.white))
            setIndicatorSliderWidth(DisplayUtil.dp2px(5f), DisplayUtil.dp2px(15f))
            setIndicatorHeight(DisplayUtil.dp2px(5f))
            // Each page stays 15000 ms. The auto-hide below waits list size × 15000, so 3 comments
            // give 45000 ms, about one pass through the list.
            setInterval(15000)
            setIndicatorView(mBinding.hotCommentIndicatorView)
            disallowParentInterceptDownEvent(true)
            stopLoopWhenDetachedFromWindow(true)

            setAdapter(HotCommentAdapter{ commentItemBean, mPriseImg, mPriseNum, mPriseLottie ->
                mIsPriseHotComment = true
                // Liking cancels the auto-hide, so the overlay stays until it is closed or reset,
                // and it clears the close count.
                MainHandler.remove(hotCommentLoopRunnable)
                PrefsUtil.setInt("hot_comment_close_count",0)
                // Toggles the like state: 0 sends 1, anything else sends 0. The bean and the views
                // are updated only in the observer after the request returns.
                val isLike = if (commentItemBean.is_like == 0) 1 else 0
                mViewModel.likeVideoComment(
                    commentItemBean.id,
                    isLike.toString()
                ).observe(mActivity, {
                    mPriseLottie.cancelAnimation()
                    mPriseLottie.visibility = View.INVISIBLE
                    if (isLike == 0) {
                        commentItemBean.is_like = 0
                        mPriseImg.setImageResource(R.mipmap.icon_comment_like_gray)
                        commentItemBean.like_count -= 1
                        mPriseNum.setTextColor(ResUtil.getColor(R.color.text_prise_gray))
                    } else {
                        DebugConfig.commentLikeCount++
                        commentItemBean.is_like = 1
                        mPriseImg.setImageResource(R.mipmap.icon_comment_like_red)
                        commentItemBean.like_count += 1
                        mPriseNum.setTextColor(ResUtil.getColor(R.color.text_prise_red))
                        mPriseLottie.apply {
                            imageAssetsFolder = "imageslike/"
                            visibility = View.VISIBLE
                            setAnimation("like.json")
                            loop(false)
                            playAnimation()
                            // Clearing the old listeners first keeps one listener per animation
                            // view when the same item is liked again.
                            removeAllAnimatorListeners()
                            addAnimatorListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animator: Animator) {
                                }

                                override fun onAnimationEnd(animator: Animator) {
                                    visibility = View.INVISIBLE
                                    mPriseImg.visibility = View.VISIBLE
                                }

                                override fun onAnimationCancel(animator: Animator) {
                                    mPriseImg.visibility = View.VISIBLE
                                }

                                override fun onAnimationStart(animator: Animator) {
                                    mPriseImg.visibility = View.INVISIBLE
                                }
                            })
                        }
                    }
                    mPriseNum.text = commentItemBean.like_count.toString()
                })

                mCurrentVideoSeriesInfoBean?.let {
                    InteractDataReport.interactClickEvent(it,"热评浮层","赞")
                }
            })
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    LogUtils.logInfoWithTag("hotComment","onPageSelected "+position)
                    // position indexes bannerList, the list passed to create below.
                    val commentItemBean = bannerList[position]
                    EventTracker.getInstance().trackHotCommentShow(
                        commentItemBean.id,
                        showTimes,
                        showTimeRatio,
                        bannerList.size.toString(),
                        mBinding.bannerHotComment.currentItem.toString()
                    )
                }
            })
            setOnPageClickListener { _, position ->
                val commentItemBean = bannerList[position]
                LogUtils.logInfoWithTag("hotComment","setOnPageClickListener "+position)
                // The overlay is hidden before the full comment panel opens. The tapped comment is
                // flagged isTop and passed to it with the current orientation.
                hideHotComment()
                commentItemBean.isTop = true
                val isPortrait = mActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                mCommentController.show(
                    NormalCommentType(videoPlayPage, commentItemBean),
                    isPortrait,"热评浮层"+showTimes)
            }
        }.create(bannerList)
        // Starts the auto-hide timer. The like handler, the close-pop path and hideHotComment
        // remove it.
        MainHandler.postDelay((bannerList.size * 15000).toLong(),hotCommentLoopRunnable)
    }

    /**
     * 隐藏正在显示的热评浮层
     */
    fun controllerShowHide() {
        // Only hides the view. Unlike hideHotComment, it keeps the flag, the timer and the banner
        // loop as they are.
        if(mIsShowHotComment) {
            mBinding.llHotComment.visibility = View.GONE
        }
    }

    fun hideHotComment() {
        // The guard makes repeated calls no-ops, so the timer, pop dismissal and close report
        // happen once per shown overlay.
        if(mIsShowHotComment) {
            MainHandler.remove(hotCommentLoopRunnable)
            mIsShowHotComment = false
            mBinding.llHotComment.visibility = View.GONE
            if (mPopManager.mHotCommentClosePop?.isShowing==true){
                mPopManager.mHotCommentClosePop?.dismiss()
            }
            // Only a banner that got an adapter from showHotComment is rebuilt and has its loop
            // stopped.
            if (mBinding.bannerHotComment.adapter!=null) {
                mBinding.bannerHotComment.create()
                mBinding.bannerHotComment.stopLoop()
            }
            mCurrentVideoSeriesInfoBean?.let {
                InteractDataReport.interactCloseEvent(it,"热评浮层",mHotCommentSource)
            }
        }
    }

    fun resetHotComment() {
        LogUtils.logInfoWithTag("hotComment","resetHotComment")
        // Called while the flags are still set, so the full cleanup runs before they are cleared
        // for the next video.
        hideHotComment()
        mCurrentVideoShowComment = false
        mIsShowHotComment = false
        mIsPriseHotComment = false
        mIsShowFirstHotComment = false
        mIsShowSecondHotComment = false
    }

    /**
     * Fires after the delay posted in showHotComment or in the close pop's callback. It hides the
     * overlay the same way a close does.
     */
    private val hotCommentLoopRunnable = Runnable {
        hideHotComment()
    }
}
