package com.zallario.peanut.fragment

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.zallario.base.base.BaseVmFragment
import com.zallario.base.utils.MainHandler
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
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.task.CommentHandler
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.CommentController
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.NormalCommentType
import com.zallario.peanut.widget.VideoActionCallBack
import com.zallario.peanut.widget.VideoAllDramaPlayControlView
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.peanut.widget.VideoControlView
import com.zallario.peanut.widget.VideoDanmuView
import com.zallario.peanut.widget.VideoFloatTitleView
import com.zallario.peanut.widget.VideoGestureView
import com.zallario.peanut.widget.VideoTitleView
import com.zallario.ui.bannerview.BannerViewPager
import com.zallario.videoplayer.controller.BaseVideoController
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zallario.videoplayer.ui.StandardVideoController
import com.zallario.videoplayer.ui.component.CompleteView
import com.zallario.videoplayer.ui.component.ErrorView
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.ToastUtils
import com.zalroro.peanut.videoAd.http.DataAPI
import com.zalroro.peanut.videoAd.manager.TimeMemory
import com.zhpan.indicator.IndicatorView

/**
 * Full-screen series playback page: a single VideoView with StandardVideoController, controller
 * components for business, title, controls, danmaku, float title and gestures, plus comment, vote,
 * like guide and pop handling for the current series bean.
 */
class VideoGroupPlayFragment :
    BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy, PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {
    companion object

    private var mCurrentUrl: String? = null
    private var mCurrentProxyUrl: String? = null
    private var mCurrentPosition: Int = 0

    /**当前播放的视频数据*/
    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null

    /**视频列表View*/
    var mViewPagerImpl: RecyclerView? = null

    /** 视频播放器 */
    private var mVideoView: VideoView<ExoMediaPlayer>? = null

    /** 视频控制器 */
    private var mVideoController: StandardVideoController? = null

    /** 视频业务控制器 */
    var mVideoBusinessView: VideoBusinessView? = null

    /** 视频控制器 */
    var mVideoControlView: VideoControlView? = null

    /** 视频控制器 */
    var mVideoPortraitControlView: VideoAllDramaPlayControlView? = null

    /** 视频标题栏 */
    private var mVideoTitleView: VideoTitleView? = null

    /** 图集切换 */
    var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null

    /** 图集页数指示器View */
    private var mBannerIndicatorView: IndicatorView? = null

    /** 图集页数文本指示器View */
    private var mTvNumIndicator: TextView? = null

    /** 视频弹幕 */
    var mVideoDanmuView: VideoDanmuView? = null

    /** 视频浮层标题 */
    private var mVideoFloatTitleView: VideoFloatTitleView? = null

    /**
     * Read together with mCurrentPosition to decide whether a next item exists.
     */
    var mVideoList: MutableList<IVideoFeed> = mutableListOf()

    /** 播放服务 */
    var mPlayer: PlaybackService? = null

    /** Fragment是否Resume */
    private var mIsResume = false

    /**
     * Speed to restore after fast play ends; 1.0 is normal speed.
     */
    var mCurrentSpeed: Float = 1.0f

    /**
     * The resolution label handed to the resolution pop as the current choice.
     */
    private var mCurrentResolution: String = "超清"

    private lateinit var mVideoVoteManager: VideoVoteManager

    private val mCommentHandler = CommentHandler()
    /**
     * Taken from mCommentHandler when the fragment is built, so both names refer to the same
     * controller unless the handler later replaces its own.
     */
    private val mCommentController: CommentController = mCommentHandler.mCommentController

    private var mVideoGestureView: VideoGestureView? = null

    private lateinit var mVideoHotCommentManager: VideoHotCommentManager

    private lateinit var mVideoLikeGuideManager: VideoLikeGuideManager

    private var mMusicController: StandardMusicController? = null

    /** 视频分集源列表 */
    private var mSeriesDataSource: PlaySeriesDataSource? = null
    /**
     * lateinit: the speed, danmaku, more and resolution callbacks use it, so it must be set before
     * any of them can fire.
     */
    lateinit var mPopManager: PlayPopManager

    private lateinit var mVideoActionCallBack: VideoActionCallBack

    /** 延时隐藏图集页数指示器 */
    private var hideNumIndicatorRunnable: Runnable = Runnable {
        mTvNumIndicator?.visibility = View.INVISIBLE
    }

    /**
     * Builds the player and controller, wires the state listener and action callback, then
     * attaches the controller to the player last.
     */
    private fun initVideoView() {
        mVideoView = VideoView<ExoMediaPlayer>(requireActivity())
        mVideoView?.setScreenScaleType(0)
        // 不循环播放
        mVideoView?.setLooping(false)

        // 创建控制器
        mVideoController = StandardVideoController(requireActivity())
        mVideoController?.setShowHideListener(object : BaseVideoController.ShowHideListener {
            override fun hide() {
                // The vote, hot comment and like guide managers are lateinit and are used from
                // these controller callbacks and the play state listener, so they must be set
                // before the controller shows or playback starts.
                mVideoVoteManager.controllerHideShow()
                mVideoLikeGuideManager.controllerHideShow()
            }

            override fun show() {
                mCurrentVideoSeriesInfoBean?.video_info?.let {
                    EventTracker.getInstance().trackVideoPlayerSettingExposure(it.uniq_id)
                }
                // Showing the player controls dismisses an open comment panel, so the two never
                // stay up together.
                if (mCommentHandler.mCommentController.isShowing) {
                    mCommentController.dismiss()
                }
                mVideoHotCommentManager.controllerShowHide()
                mVideoVoteManager.controllerShowHide()
                mVideoLikeGuideManager.controllerShowHide()
            }

        })
        // The lock state is passed to onLockChanged together with this fragment.
        mVideoController?.setLockListener { locked -> onLockChanged(this, locked) }

        mVideoView?.setOnStateChangeListener(object : VideoView.OnStateChangeListener {

            override fun onPlayStateChanged(playState: Int) {
                // Only -1, 2, 3, 4 and 5 are handled; every other state is ignored.
                when (playState) {
                    // 播放出错
                    -1 -> {
                        // On a play error the next video is started from a post on vpList, so the
                        // switch runs after this state callback returns rather than inside it.
                        mBinding.vpList.post { autoPlayNextVideo(true) }

                        mCurrentVideoSeriesInfoBean?.let {
                            // String templates turn a null URL into the text "null", so the map
                            // always holds three string values.
                            val map = mapOf(
                                "s_id" to it.id,
                                "video_url" to "$mCurrentUrl",
                                "video_proxy_url" to "$mCurrentProxyUrl"
                            )
                            DataAPI.track("VideoPlayError", map)
                        }

                    }
                    // 准备完成
                    2 -> {
                        updatePlayerSize()
                    }
                    // 播放中
                    3 -> {
                        // Watch timing starts only when the current bean has a video id; scene and
                        // experience_type may be null.
                        mCurrentVideoSeriesInfoBean?.video_info?.id?.let {
                            TimeMemory.startWatch(
                                it,
                                mCurrentVideoSeriesInfoBean?.scene,
                                mCurrentVideoSeriesInfoBean?.experience_type
                            )
                        }
                        mVideoVoteManager.startHideRunnable()
                        // Preparing can finish after the fragment has left the foreground, so
                        // playback that starts while not resumed is paused at once to keep a
                        // hidden page silent.
                        if (!mIsResume) {
                            mVideoView?.pause()
                        }
                    }
                    // 暂停
                    4 -> {
                        // Each pause reports history and cancels the vote hide runnable that state
                        // 3 started.
                        doReportHistory()
                        mVideoVoteManager.removeHideRunnable()
                    }
                    // 播放完成
                    5 -> {
                        handlePlayCompleted()
                    }
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {
            }
        })
        // Must be assigned before the components below call setActionCallBack, since it is
        // lateinit and read there.
        mVideoActionCallBack = object : VideoActionCallBack {

            override fun closeDanmu() {
                mVideoDanmuView?.close()
                mCurrentVideoSeriesInfoBean?.let {
                    EventTracker.getInstance().trackDanmakuSwitchClick(
                        it.id,
                        it.title,
                        it.series_type.toString(),
                        mCurrentVideoSeriesInfoBean!!.rec_keypoint?.id ?: "",
                        mCurrentVideoSeriesInfoBean!!.rec_keypoint?.title ?: "", 0
                    )
                }
            }

            override fun openDanmu() {
                mVideoDanmuView?.open()
                fetchVideoDanmakuList(false, true)

                mCurrentVideoSeriesInfoBean?.let {
                    EventTracker.getInstance().trackDanmakuSwitchClick(
                        it.id,
                        it.title,
                        it.series_type.toString(),
                        mCurrentVideoSeriesInfoBean!!.rec_keypoint?.id ?: "",
                        mCurrentVideoSeriesInfoBean!!.rec_keypoint?.title ?: "", 1
                    )
                }
            }

            override fun showPublishDanmu() {
                showDanmakuPublishDialog()
            }

            override fun showDanmuSettingPop() {
                mPopManager.showDanmaViewSettingPop(
                    DanmuSettingListener1(this@VideoGroupPlayFragment),
                    DanmuSettingListener2(this@VideoGroupPlayFragment),
                    DanmuSettingListener3(this@VideoGroupPlayFragment),
                    DanmuSettingListener4(this@VideoGroupPlayFragment)
                )
                mCurrentVideoSeriesInfoBean?.let {
                    EventTracker.getInstance().trackDanmakuSettingClick(
                        it.id,
                        it.title,
                        it.series_type.toString(),
                        mCurrentVideoSeriesInfoBean!!.rec_keypoint?.id ?: "",
                        mCurrentVideoSeriesInfoBean!!.rec_keypoint?.title ?: ""
                    )
                }
            }

            override fun showDanmuLikePop(x: Float, y: Float, danmaku: DanmakuData) {
                if (danmaku is MultiDanmakuData) {
                    val danmakuBean = danmaku.videoDanmakuBean
                    mPopManager.showDanmuLikePop(
                        x, y, danmakuBean,
                        DanmuLikeClickListener(danmakuBean, danmaku, this@VideoGroupPlayFragment),
                        DanmuLikeCancelListener(this@VideoGroupPlayFragment, danmaku)
                    )
                }
            }

            override fun backLandscape() {
                mCurrentVideoSeriesInfoBean?.video_info?.let {
                    // The current position is written into init_play_time before the bean goes
                    // into the result and the series source, so both carry the point to resume
                    // from. A missing player stores 0.
                    it.init_play_time = mVideoView?.currentPosition ?: 0
                }
                val intent = Intent()
                intent.putExtra("key_series_playing", mCurrentVideoSeriesInfoBean)
                requireActivity().setResult(Activity.RESULT_OK, intent)

                // The series source is updated with the bean, which now holds the resume position,
                // before the activity finishes.
                mSeriesDataSource = PlaySeriesDataSource.instance(null)
                mSeriesDataSource?.updateSeriesVideoInfo(mCurrentVideoSeriesInfoBean)

                requireActivity().finish()
            }

            override fun quitApp() {
                PlayVideoHelper.goHome(requireActivity())
            }

            override fun fullScreenPlay() {
                handleFullscreenPlay()
                EventTracker.getInstance().trackFullScreenBtnClick("2")
            }

            override fun showSpeed() {
                mPopManager.showSpeedPop(
                    mCurrentSpeed,
                    SpeedListener(
                        this@VideoGroupPlayFragment
                    )
                )
            }

            override fun showSpeedPopUp() {
                mPopManager.showBottomSpeedPop(
                    mCurrentSpeed,
                    BottomSpeedListener(this@VideoGroupPlayFragment)
                )
            }

            override fun collect() {
                mVideoController?.startFadeOut()
                collectVideo(1)
                EventTracker.getInstance().trackClickCollect(
                    mCurrentVideoSeriesInfoBean?.title,
                    "0",
                    "${mCurrentVideoSeriesInfoBean?.quality_level}",
                    "${mCurrentVideoSeriesInfoBean?.series_type}"
                )
            }

            override fun showMore() {
                mCurrentVideoSeriesInfoBean?.let {
                    // The current position is stored as text in play_time before the bean is
                    // passed to the more pop.
                    it.play_time = "${mVideoView?.currentPosition}"
                    mPopManager.showMorePop(
                        it,
                        MorePopListener1(
                            this@VideoGroupPlayFragment
                        ),
                        MorePopListener2(this@VideoGroupPlayFragment),
                        MorePopListener3(this@VideoGroupPlayFragment),
                        MorePopListener4(this@VideoGroupPlayFragment)
                    )
                }
            }

            override fun showResolution() {
                mCurrentVideoSeriesInfoBean?.let {
                    mPopManager.showResolutionPop(
                        it,
                        mCurrentResolution,
                        ResolutionListener(this@VideoGroupPlayFragment)
                    )
                }
            }

            override fun showSeriesGroup(bean: SeriesGroupBean?) {
                showSeriesGroupPop(bean)

                bean?.let {
                    EventTracker.getInstance().trackClickSeriesGroup(
                        it.label, "0", "${mCurrentVideoSeriesInfoBean?.quality_level}",
                        "${mCurrentVideoSeriesInfoBean?.series_type}"
                    )
                }
            }

            override fun allDrama() {
                TODO("Not yet implemented")
            }

            override fun closePage() {
                requireActivity().finish()
            }

            override fun share() {
                mVideoController?.startFadeOut()
                // This check covers every !! in the call below; the fetch is skipped if the bean,
                // its video_info or the player is missing.
                if (mCurrentVideoSeriesInfoBean != null && mCurrentVideoSeriesInfoBean?.video_info != null && mVideoView != null) {
                    mViewModel.fetchVideoShareDataInfo(
                        mCurrentVideoSeriesInfoBean!!.id,
                        mCurrentVideoSeriesInfoBean!!.video_info!!.id,
                        mVideoView!!.currentPosition.toString() + "",
                        mCurrentVideoSeriesInfoBean?.rec_keypoint?.id
                            ?: ""
                    ).observe(this@VideoGroupPlayFragment, ShareResultObserver(this@VideoGroupPlayFragment))
                }
            }

            override fun showDrama() {
                mCurrentVideoSeriesInfoBean?.let { bean ->

                    mViewModel.fetchVideoChooseSeresList(
                        bean.id
                    ).observe(
                        this@VideoGroupPlayFragment,
                        DramaListObserver(this@VideoGroupPlayFragment, bean)
                    )
                }
            }

            override fun nextDrama() {
                // Scrolls only while a later item exists: with 5 items, positions 0 to 3 advance
                // and position 4 shows the toast. An empty list gives size - 1 = -1, so it always
                // shows the toast.
                if (mCurrentPosition < mVideoList.size - 1) {
                    // The scroll is posted to vpList, so it runs on a later pass of the main
                    // thread rather than inside this callback.
                    mBinding.vpList.post { mViewPagerImpl?.smoothScrollToPosition(mCurrentPosition + 1) }
                } else {
                    ToastUtils.showShortToast("已是最后一集")
                }
            }

            override fun openComment(openSource: String) {
                mVideoController?.hide()
                mMusicController?.hide()
                mCommentController.show(NormalCommentType(this@VideoGroupPlayFragment), false, openSource)
            }

            override fun openPortraitComment() {
                mVideoController?.hide()
                mMusicController?.hide()
                mCommentController.show(NormalCommentType(this@VideoGroupPlayFragment), true, "评论常规按钮")
            }

            override fun openVideoList() {
                mVideoController?.hide()
                mMusicController?.hide()
                VideoCategoryListActivity.start(requireActivity())
            }

            override fun showPortraitMorePop() {
                showMorePop()
            }

            override fun showFeedback() {
                showFeedBackPop()
            }

            override fun likeVideo() {
                mVideoController?.startFadeOut()
                handleLikeVideo()
                mCurrentVideoSeriesInfoBean?.let { bean ->
                    var video = bean.video_info
                    // For photo-music beans the like event reports the first entry of
                    // video_info_list; a null or empty list keeps video_info.
                    if (bean.isPhotoMusic()) {
                        bean.video_info_list?.let { pictureVideo ->
                            if (pictureVideo.isNotEmpty()) {
                                video = bean.video_info_list!![0]
                            }
                        }
                    }
                    val currentTime = mVideoView?.currentPosition
                    EventTracker.getInstance().trackLikeVideoClick(
                        bean.id,
                        video?.id,
                        bean.rec_keypoint?.id,
                        "$currentTime"
                    )
                }
            }

            override fun toggleMusicPlay() {
                mMusicController?.togglePlayback()
            }

            override fun openMineCenter() {
                mVideoController?.hide()
                mMusicController?.hide()
                MineCenterActivity.start(requireActivity(), mCurrentVideoSeriesInfoBean)
            }

            override fun goSearch() {
                SearchVideoActivity.start(requireActivity())
            }

            override fun goHistory() {
                TODO("Not yet implemented")
            }

            override fun showBrightness() {
                // Returns early only when both controllers exist and are hidden; if either is null
                // the check fails and the null-safe calls below restart the fade-out of whichever
                // is present.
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

            override fun showHideMusicController() {
                mMusicController?.toggleControls()
            }

            override fun photoZoom(isZoom: Boolean) {
                if (isZoom) {
                    mMusicController?.hide()
                    // Zooming stops the banner loop and hides both indicators so the zoomed photo
                    // is not covered.
                    mPhotoBannerView?.stopLoop()
                    mTvNumIndicator?.visibility = View.INVISIBLE
                    mBannerIndicatorView?.visibility = View.INVISIBLE
                } else {
                    mTvNumIndicator?.visibility = View.VISIBLE
                    mBannerIndicatorView?.visibility = View.VISIBLE
                    // After zooming out both indicators are shown and the number text is hidden
                    // again after 3000 ms. The banner loop resumes only if the playback service is
                    // playing.
                    MainHandler.postDelay(3000, hideNumIndicatorRunnable)
                    if (mPlayer?.isPlaying == true) {
                        mPhotoBannerView?.startLoop()
                    }
                }
            }

            override fun onFastPlay(fast: Boolean) {
                if (fast) {
                    // Fast play is fixed at 3x; releasing it restores mCurrentSpeed, so
                    // mCurrentSpeed must always hold the speed the user last chose.
                    mVideoView?.setSpeed(3f)
                } else {
                    mVideoView?.setSpeed(mCurrentSpeed)
                }
            }

            override fun seek() {
                fetchVideoDanmakuList(false, true)
            }

            override fun appendDanmakuData() {
                fetchVideoDanmakuList(true, false)
            }

            override fun playPauseClick() {
                // Taps on play or pause restart the controller fade-out instead of keeping it on
                // screen.
                mVideoController?.startFadeOut()
            }

            override fun goVoteTalk() {
                mVideoVoteManager.handleGoVoteTalk("投票讨论入口")
            }
        }


        // Every component added here that takes a callback gets the same mVideoActionCallBack, so
        // all their actions go through one handler.
        mVideoController?.let {
            it.addControlComponent(CompleteView(requireActivity()))
            it.addControlComponent(ErrorView(requireActivity()))

            mVideoBusinessView = VideoBusinessView(requireActivity())
            mVideoBusinessView?.hideBottomContent()
            mVideoBusinessView?.setActionCallBack(mVideoActionCallBack)
            it.addControlComponent(mVideoBusinessView)

            mVideoTitleView = VideoTitleView(requireActivity())
            mVideoTitleView?.showBackButton()
            mVideoTitleView?.setActionCallBack(mVideoActionCallBack)
            it.addControlComponent(mVideoTitleView)

            mVideoControlView = VideoControlView(requireActivity())
            mVideoControlView?.setActionCallBack(mVideoActionCallBack)
            it.addControlComponent(mVideoControlView)

            mVideoPortraitControlView = VideoAllDramaPlayControlView(requireActivity())
            mVideoPortraitControlView?.reset()
            mVideoPortraitControlView?.setActionCallBack(mVideoActionCallBack)
            it.addControlComponent(mVideoPortraitControlView)

            mVideoDanmuView = VideoDanmuView(requireActivity())
            mVideoDanmuView?.setActionCallBack(mVideoActionCallBack)
            it.addControlComponent(mVideoDanmuView)

            mVideoFloatTitleView = VideoFloatTitleView(requireActivity())
            it.addControlComponent(mVideoFloatTitleView)

            mVideoGestureView = VideoGestureView(requireActivity())
            mVideoGestureView?.setActionCallBack(mVideoActionCallBack)
            it.addControlComponent(mVideoGestureView)
        }

        //设置控制器
        mVideoView?.setVideoController(mVideoController)
    }
}
