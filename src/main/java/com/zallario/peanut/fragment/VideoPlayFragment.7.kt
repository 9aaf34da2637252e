package com.zallario.peanut.fragment

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.zallario.base.base.BaseVmFragment
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.activity.FavoriteActivity
import com.zallario.peanut.activity.MineCenterActivity
import com.zallario.peanut.activity.SearchVideoActivity
import com.zallario.peanut.activity.VideoCategoryListActivity
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.SeriesGroupBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.danmaku.MultiDanmakuData
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.helper.PlayPopManager
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.helper.VideoHotCommentManager
import com.zallario.peanut.helper.VideoLikeGuideManager
import com.zallario.peanut.helper.VideoVoteManager
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.music.view.StandardMusicController
import com.zallario.peanut.task.CoinTaskHandler
import com.zallario.peanut.task.CommentHandler
import com.zallario.peanut.task.NewUserRPTaskHandler
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.CommentController
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.NormalCommentType
import com.zallario.peanut.widget.VideoActionCallBack
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.peanut.widget.VideoControlView
import com.zallario.peanut.widget.VideoDanmuView
import com.zallario.peanut.widget.VideoFloatTitleView
import com.zallario.peanut.widget.VideoGestureView
import com.zallario.peanut.widget.VideoRecommendFeedControlView
import com.zallario.peanut.widget.VideoTitleView
import com.zallario.ui.bannerview.BannerViewPager
import com.zallario.videoplayer.controller.BaseVideoController
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zallario.videoplayer.ui.StandardVideoController
import com.zallario.videoplayer.ui.component.CompleteView
import com.zallario.videoplayer.ui.component.ErrorView
import com.zalroro.common.util.EventTracker
import com.zalroro.peanut.videoAd.http.DataAPI
import com.zalroro.peanut.videoAd.manager.TimeMemory
import com.zhpan.indicator.IndicatorView

/**
 * Hosts one video page: builds the player, its controller and overlay components, and routes their
 * user actions to pops, task handlers, tracking and other screens.
 */
open class VideoPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    PlayVideoAdapter.UpdatePositionListener, TimeMemory.PlayerProxy, IVideoPlayPage {

    /**
     * Property initializers run in declaration order, so this handler must stay above the comment
     * controller that is built from it.
     */
    private val mCommentHandler = CommentHandler()
    private val mCommentController = CommentController(this, mCommentHandler)
    val mNewUserRPHandler = NewUserRPTaskHandler()
    val mCoinTaskHandler = CoinTaskHandler()
    private var mActivity: FragmentActivity? = null
    internal var mPlayer : PlaybackService?=null
    internal var mCurrentSpeed = 1.0f
    private var mCurrentResolution: String = "高清"
    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mVideoController: StandardVideoController? = null
    private var mVideoControlView: VideoControlView? = null

    internal var mVideoBusinessView: VideoBusinessView? = null

    internal var mVideoDanmuView: VideoDanmuView? = null
    private var mVideoTitleView: VideoTitleView? = null
    internal var mVideoPortraitControlView: VideoRecommendFeedControlView? = null
    private var mVideoFloatTitleView: VideoFloatTitleView? = null
    private var mVideoGestureView: VideoGestureView? = null

    private var mMusicController : StandardMusicController? = null

    private var mTvNumIndicator: TextView? = null
    private var mBannerIndicatorView: IndicatorView? = null
    internal var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null

    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    private var mCurrentNextVideo : VideoSeriesInfoBean?=null
    private var mCurrentUrl : String? = null
    private var mCurrentProxyUrl: String? = null

    /**
     * These managers are read inside the controller show and hide callbacks, so they must be
     * initialized before the controller can first show, or those callbacks throw.
     */
    internal lateinit var mPopManager: PlayPopManager
    private lateinit var mVideoVoteManager : VideoVoteManager
    private lateinit var mVideoHotCommentManager: VideoHotCommentManager
    private lateinit var mVideoLikeGuideManager: VideoLikeGuideManager

    /**
     * Posted after a zoom ends so the page number indicator hides again on its own.
     */
    private var hideNumIndicatorRunnable: Runnable = Runnable {
        mTvNumIndicator?.visibility = View.INVISIBLE
    }
    private lateinit var mVideoActionCallBack: VideoActionCallBack

    // Builds the video view, its controller and the control components, and wires their callbacks.
    private fun initVideoView() {
        // Precondition: mActivity must be set before this runs; every component below is built on
        // it.
        val activity = mActivity!!
        mVideoView = VideoView<ExoMediaPlayer>(activity).apply {
            setScreenScaleType(0)
        }.also {
            it.setLooping(false)
        }
        mVideoController = StandardVideoController(activity).apply {
            setShowHideListener(object : BaseVideoController.ShowHideListener {
                override fun show() {
                    getMCurrentVideoSeriesInfoBean()?.let {
                        it.video_info?.let {
                            EventTracker.getInstance().trackVideoPlayerSettingExposure(it.uniq_id)
                        }
                    }
                    // The comment panel is closed whenever the controls appear, so the two do not
                    // overlap.
                    if (mCommentHandler.getMCommentController().isShowing()) {
                        mCommentController.dismiss()
                    }
                    mNewUserRPHandler.showHideWithVideoControl(true)
                    mCoinTaskHandler.showHideWithVideoControl(true)
                    mVideoHotCommentManager.controllerShowHide()
                    mVideoVoteManager.controllerShowHide()
                    mVideoLikeGuideManager.controllerShowHide()
                }

                // Hide does not touch the hot comment manager, unlike show.
                override fun hide() {
                    mNewUserRPHandler.showHideWithVideoControl(false)
                    mCoinTaskHandler.showHideWithVideoControl(false)
                    mVideoVoteManager.controllerHideShow()
                    mVideoLikeGuideManager.controllerHideShow()
                }
            })
        }

        // Toggling the lock changes the player layout, so the size is recomputed.
        mVideoController?.setLockListener { this.updatePlayerSize() }

        mVideoView?.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {
            }

            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    -1 -> {
                        getMCurrentVideoSeriesInfoBean()?.let {
                            DataAPI.track(
                                "VideoPlayError", mapOf(
                                    "s_id" to it.id,
                                    "video_url" to mCurrentUrl.toString(),
                                    "video_proxy_url" to mCurrentProxyUrl.toString()
                                )
                            )
                        }
                    }
                    5 -> {
                        handlePlayCompleted()
                    }
                    // Reports history and pauses the task handlers' progress, and stops the vote
                    // hide timer so it cannot fire while paused.
                    4 -> {
                        doReportHistory()
                        mNewUserRPHandler.onVideoPause()
                        mCoinTaskHandler.onVideoPause()
                        mCoinTaskHandler.pauseProgress()
                        mVideoVoteManager.removeHideRunnable()
                    }
                    // Resumes the task handlers and starts watch timing; timing starts only when
                    // the current item has a video id.
                    3 -> {
                        mCoinTaskHandler.resumeProgress()
                        mCoinTaskHandler.onVideoResume()
                        mNewUserRPHandler.onVideoResume()
                        getMCurrentVideoSeriesInfoBean()?.video_info?.id?.let {
                            TimeMemory.startWatch(
                                it,
                                getMCurrentVideoSeriesInfoBean()?.scene,
                                getMCurrentVideoSeriesInfoBean()?.experience_type
                            )
                        }
                        mVideoVoteManager.startHideRunnable()

                        // A hidden fragment must not keep playing, so playback that starts while
                        // hidden is paused at once.
                        if (isHidden) {
                            getMVideoView()?.pause()
                        }
                    }
                    2 -> {
                        updatePlayerSize()
                    }
                }
            }
        })

        // Must be assigned before the components below call setActionCallBack, since reading this
        // lateinit earlier throws.
        mVideoActionCallBack = object : VideoActionCallBack {
            override fun fullScreenPlay() {
                handleFullscreenPlay()
                EventTracker.getInstance().trackFullScreenBtnClick("2")
            }

            override fun share() {
                mVideoController?.startFadeOut()
                getMCurrentVideoSeriesInfoBean()?.let {
                    // The !! reads below repeat the checks made by these enclosing lets; a missing
                    // keypoint id is sent as an empty string.
                    getMCurrentVideoSeriesInfoBean()?.video_info?.let {
                        getMVideoView()?.let {
                            mViewModel.fetchVideoShareDataInfo(
                                getMCurrentVideoSeriesInfoBean()!!.id,
                                getMCurrentVideoSeriesInfoBean()!!.video_info!!.id,
                                getMVideoView()!!.getCurrentPosition().toString(),
                                getMCurrentVideoSeriesInfoBean()?.rec_keypoint?.id ?: ""
                            ).observe(this@VideoPlayFragment, Observer(ShareDataAction(this@VideoPlayFragment)))
                        }
                    }
                }
            }

            override fun backLandscape() {
                // The orientation is requested only when it differs, so an already landscape
                // activity is not asked again.
                if (mActivity!!.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    mActivity!!.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }

            override fun quitApp() {
                PlayVideoHelper.goHome(mActivity!!)
            }

            override fun closePage() {
                mActivity!!.finish()
            }

            override fun collect() {
                mVideoController?.startFadeOut()
                collectVideo(1)
                EventTracker.getInstance().trackClickCollect(
                    getMCurrentVideoSeriesInfoBean()?.title,
                    "0",
                    getMCurrentVideoSeriesInfoBean()?.quality_level.toString(),
                    getMCurrentVideoSeriesInfoBean()?.series_type.toString()
                )
            }

            override fun closeDanmu() {
                mVideoDanmuView?.close()
                getMCurrentVideoSeriesInfoBean()?.let {
                    EventTracker.getInstance().trackDanmakuSwitchClick(
                        it.id,
                        it.title,
                        it.series_type.toString(),
                        getMCurrentVideoSeriesInfoBean()!!.rec_keypoint?.id ?: "",
                        getMCurrentVideoSeriesInfoBean()!!.rec_keypoint?.title ?: "",
                        0
                    )

                }
            }

            override fun openDanmu() {
                mVideoDanmuView?.open()
                // Opening refetches the list with the same arguments as seek, while appending
                // passes them reversed.
                fetchVideoDanmakuList(false, true)
                getMCurrentVideoSeriesInfoBean()?.let {
                    EventTracker.getInstance().trackDanmakuSwitchClick(
                        it.id,
                        it.title,
                        it.series_type.toString(),
                        getMCurrentVideoSeriesInfoBean()!!.rec_keypoint?.id ?: "",
                        getMCurrentVideoSeriesInfoBean()!!.rec_keypoint?.title ?: "",
                        1
                    )
                }
            }

            override fun goSearch() {
                SearchVideoActivity.start(mActivity!!)
            }

            override fun goHistory() {
                val context = requireContext()
                FavoriteActivity.start(context, 1)
            }

            override fun allDrama() {
                enterPlayFeed(false)
            }

            override fun nextDrama() {
                // Does nothing when no next item is known.
                getMCurrentNextVideo()?.let {
                    playNextVideo(it, 0)
                    EventTracker.getInstance().trackVideoClickNext(
                        it.video_info?.id,
                        it.id,
                        it.title,
                        it.video_info?.uniq_id,
                        getMCurrentVideoSeriesInfoBean()?.quality_level.toString(),
                        getMCurrentVideoSeriesInfoBean()?.series_type.toString()
                    )

                }
            }

            override fun appendDanmakuData() {
                fetchVideoDanmakuList(true, false)
            }

            override fun showPublishDanmu() {
                showDanmakuPublishDialog()
            }

            override fun goVoteTalk() {
                mVideoVoteManager.handleGoVoteTalk("投票讨论入口")
            }

            override fun showMore() {
                getMCurrentVideoSeriesInfoBean()?.let {
                    // Stores the current position on the item so the more pop sees it; with no
                    // video view this becomes the text "null".
                    it.play_time = getMVideoView()?.getCurrentPosition().toString()
                    mPopManager.showMorePop(
                        it,
                        ShowMoreAction1(this@VideoPlayFragment),
                        ShowMoreAction2(this@VideoPlayFragment),
                        ShowMoreAction3(this@VideoPlayFragment),
                        ShowMoreAction4(this@VideoPlayFragment),
                    )
                }
            }

            override fun showSeriesGroup(seriesGroupBean: SeriesGroupBean?) {
                showSeriesGroupPop(seriesGroupBean)
                seriesGroupBean?.let {
                    EventTracker.getInstance().trackClickSeriesGroup(
                        it.label,
                        "0",
                        getMCurrentVideoSeriesInfoBean()?.quality_level.toString(),
                        getMCurrentVideoSeriesInfoBean()?.series_type.toString()
                    )
                }
            }

            override fun openMineCenter() {
                mVideoController?.hide()
                mMusicController?.hide()
                MineCenterActivity.start(mActivity!!, getMCurrentVideoSeriesInfoBean())
            }

            override fun showDrama() {
                getMCurrentVideoSeriesInfoBean()?.let {
                    mViewModel.fetchVideoChooseSeresList(it.id)
                        .observe(this@VideoPlayFragment, Observer(ShowDramaAction(this@VideoPlayFragment, it)))
                }
            }

            override fun showFeedback() {
                showFeedBackPop()
            }

            override fun openVideoList() {
                mVideoController?.hide()
                mMusicController?.hide()
                VideoCategoryListActivity.start(mActivity!!)
            }

            override fun showPortraitMorePop() {
                showMorePop()
            }

            override fun playPauseClick() {
                mVideoController?.startFadeOut()
            }

            override fun likeVideo() {
                mVideoController?.startFadeOut()
                handleLikeVideo()
                getMCurrentVideoSeriesInfoBean()?.let {
                    var mVideoInfo = it.video_info
                    // Photo-music items report the first entry of video_info_list instead of
                    // video_info, when that list has entries.
                    if (it.isPhotoMusic() && !it.video_info_list.isNullOrEmpty()) {
                        mVideoInfo = it.video_info_list[0]
                    }
                    EventTracker.getInstance().trackLikeVideoClick(
                        it.id, mVideoInfo?.id, it.rec_keypoint?.id, getMVideoView()?.getCurrentPosition()?.toLong().toString()
                    )
                }
            }

            override fun showBrightness() {
                // Returns early only when both controllers exist and neither is showing; if either
                // is null the fade-out still runs.
                if (mVideoController?.isShowing == false && mMusicController?.isShowing == false) {
                    return
                }
                mVideoController?.startFadeOut()
                mMusicController?.startFadeOut()
            }

            override fun showVoice() {
                if (mVideoController?.isShowing == false && mMusicController?.isShowing == false) {
                    return
                }
                mVideoController?.startFadeOut()
                mMusicController?.startFadeOut()
            }

            override fun showResolution() {
                getMCurrentVideoSeriesInfoBean()?.let {
                    mPopManager.showResolutionPop(it, mCurrentResolution, ShowResolutionAction(this@VideoPlayFragment))
                }
            }

            override fun toggleMusicPlay() {
                mMusicController?.togglePlayback()
            }

            override fun showHideMusicController() {
                mMusicController?.toggleControls()
            }

            override fun showSpeed() {
                mPopManager.showSpeedPop(mCurrentSpeed, ShowSpeedAction(this@VideoPlayFragment))
            }

            override fun showSpeedPopUp() {
                TODO("Not yet implemented")
            }

            override fun showDanmuLikePop(rawX: Float, rawY: Float, data: DanmakuData) {
                //弹幕点赞弹框
                if (data is MultiDanmakuData) {
                    val videoDanmakuBean = data.getVideoDanmakuBean()
                    mPopManager.showDanmuLikePop(
                        rawX,
                        rawY,
                        videoDanmakuBean,
                        DanmuLikeAction1(videoDanmakuBean, data, this@VideoPlayFragment),
                        DanmuLikeAction2(this@VideoPlayFragment, data)
                    )
                }
            }

            override fun onFastPlay(fastPlay: Boolean) {
                if (fastPlay) {
                    // Fast play forces speed 3 without changing mCurrentSpeed, so releasing it
                    // restores the speed the user chose.
                    getMVideoView()?.speed = 3f
                } else {
                    getMVideoView()?.speed = mCurrentSpeed
                }
            }

            override fun showDanmuSettingPop() {
                mPopManager.showDanmaViewSettingPop(
                    DanmuSettingAction1(this@VideoPlayFragment),
                    DanmuSettingAction2(this@VideoPlayFragment),
                    DanmuSettingAction3(this@VideoPlayFragment),
                    DanmuSettingAction4(this@VideoPlayFragment)
                )
                getMCurrentVideoSeriesInfoBean()?.let {
                    EventTracker.getInstance().trackDanmakuSettingClick(
                        it.id,
                        it.title,
                        it.series_type.toString(),
                        getMCurrentVideoSeriesInfoBean()!!.rec_keypoint?.id ?: "",
                        getMCurrentVideoSeriesInfoBean()!!.rec_keypoint?.title ?: "",
                    )
                }
            }

            override fun openComment(openSource: String) {
                mVideoController?.hide()
                mMusicController?.hide()
                mCommentController.show(
                    NormalCommentType(this@VideoPlayFragment),
                    false,
                    openSource
                )
            }

            override fun openPortraitComment() {
                mVideoController?.hide()
                mMusicController?.hide()
                mCommentController.show(
                    NormalCommentType(this@VideoPlayFragment),
                    true,
                    "评论常规按钮"
                )
            }

            override fun photoZoom(isZoom: Boolean) {
                // While zoomed, the music controls, banner looping and both indicators are hidden
                // so the photo is unobstructed.
                if (isZoom) {
                    mMusicController?.hide()
                    mPhotoBannerView?.stopLoop()
                    mTvNumIndicator?.visibility = View.INVISIBLE
                    mBannerIndicatorView?.visibility = View.INVISIBLE
                } else {
                    mTvNumIndicator?.visibility = View.VISIBLE
                    mBannerIndicatorView?.visibility = View.VISIBLE
                    // The number indicator is shown again and then hidden after a delay of 3000 by
                    // hideNumIndicatorRunnable.
                    MainHandler.postDelay(3000, hideNumIndicatorRunnable)
                    // Banner looping resumes only if music is playing, so a paused track keeps the
                    // photo still.
                    if (mPlayer?.isPlaying() == true) {
                        mPhotoBannerView?.startLoop()
                    }
                }
            }

            override fun seek() {
                fetchVideoDanmakuList(false, true)
            }
        }
        // Each component gets the shared callback before being added, so its actions are live as
        // soon as it is attached.
        mVideoController?.apply {
            addControlComponent(CompleteView(activity))
            addControlComponent(ErrorView(activity))
            mVideoBusinessView = VideoBusinessView(activity).also {
                it.setActionCallBack(mVideoActionCallBack)
            }
            addControlComponent(mVideoBusinessView!!)

            mVideoTitleView = VideoTitleView(activity).also {
                it.setActionCallBack(mVideoActionCallBack)
            }
            addControlComponent(mVideoTitleView!!)

            mVideoControlView = VideoControlView(activity).also {
                it.setActionCallBack(mVideoActionCallBack)
            }
            addControlComponent(mVideoControlView!!)

            mVideoPortraitControlView = VideoRecommendFeedControlView(activity).also {
                it.setActionCallBack(mVideoActionCallBack)
            }
            addControlComponent(mVideoPortraitControlView!!)
            mVideoDanmuView = VideoDanmuView(activity).also {
                it.setActionCallBack(mVideoActionCallBack)
            }
            addControlComponent(mVideoDanmuView!!)


            // This view gets no action callback, unlike the other components.
            mVideoFloatTitleView = VideoFloatTitleView(activity)
            addControlComponent(mVideoFloatTitleView!!)

            mVideoGestureView = VideoGestureView(activity).also {
                it.setActionCallBack(mVideoActionCallBack)
            }
            addControlComponent(mVideoGestureView!!)
        }

        // The controller is attached last, after all of its components have been added.
        mVideoView?.setVideoController(mVideoController)
    }

}
