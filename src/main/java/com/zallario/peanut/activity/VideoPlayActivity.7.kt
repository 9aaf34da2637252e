package com.zallario.peanut.activity

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.TextView
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.zallario.base.base.BaseVmActivity
import com.zallario.base.utils.MainHandler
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
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.NormalCommentType
import com.zallario.peanut.widget.VideoActionCallBack
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.peanut.widget.VideoControlView
import com.zallario.peanut.widget.VideoDanmuView
import com.zallario.peanut.widget.VideoFloatTitleView
import com.zallario.peanut.widget.VideoGestureView
import com.zallario.peanut.widget.VideoPortraitControlView
import com.zallario.peanut.widget.VideoTitleView
import com.zallario.ui.bannerview.BannerViewPager
import com.zallario.videoplayer.controller.BaseVideoController
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zallario.videoplayer.ui.StandardVideoController
import com.zallario.videoplayer.ui.component.CompleteView
import com.zallario.videoplayer.ui.component.ErrorView
import com.zalroro.common.util.EventTracker as TrackUtil
import com.zalroro.peanut.videoAd.http.DataAPI
import com.zalroro.peanut.videoAd.manager.TimeMemory
import com.zhpan.indicator.IndicatorView

open class VideoPlayActivity : BaseVmActivity<FragmentVideoPlayBinding, PlayViewModel>(),
    PlayVideoAdapter.UpdatePositionListener, TimeMemory.PlayerProxy, IVideoPlayPage {

    var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mVideoController: StandardVideoController? = null
    private var mMusicController: StandardMusicController? = null
    private var mVideoGestureView: VideoGestureView? = null
    private var mVideoBusinessView: VideoBusinessView? = null
    private var mVideoControlView: VideoControlView? = null
    private var mVideoFloatTitleView: VideoFloatTitleView? = null
    private var mVideoPortraitControlView: VideoPortraitControlView? = null
    private var mVideoTitleView: VideoTitleView? = null
    private var mVideoDanmuView: VideoDanmuView? = null
    private lateinit var mVideoHotCommentManager: VideoHotCommentManager
    private lateinit var mVideoVoteManager: VideoVoteManager
    private lateinit var mVideoLikeGuideManager: VideoLikeGuideManager
    private var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null
    private var mTvNumIndicator: TextView? = null
    private var mBannerIndicatorView: IndicatorView? = null
    /**
     * Read by almost every callback. When it is null, most actions and tracking calls are skipped.
     */
    var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null   // 当前播放的视频信息
    /**
     * Set elsewhere. nextDrama does nothing while it is null.
     */
    private var mCurrentNextVideo: VideoSeriesInfoBean? = null   // 下一集视频信息
    private var hideNumIndicatorRunnable: Runnable? = null
    private var mCurrentUrl: String? = null
    private var mCurrentProxyUrl: String? = null  // 代理地址
    private var mPlayer: PlaybackService? = null   // 音乐播放服务
    /**
     * Holds the user's chosen speed, kept apart from the temporary 3x used during fast play.
     */
    private var mCurrentSpeed = 1.0f  // 当前视频播放速度
    private lateinit var mPopManager: PlayPopManager  // Pop管理
    private var mCurrentResolution: String = ""   // 当前视频清晰度
    /**
     * Read by the playing-state branch to decide whether playback may continue.
     */
    private var mIsResume = false  // 页面是否处于前台
    private lateinit var mVideoActionCallBack: VideoActionCallBack

    /**
     * 初始化视频播放器
     */
    private fun initVideoView() {
        mVideoView = VideoView(this)
        mVideoView?.setScreenScaleType(0)
        // Looping is off so that playback ends and reports state 5, which hands over to
        // handlePlayCompleted.
        mVideoView?.setLooping(false)
        mVideoController = StandardVideoController(this)
        // Reward, coin, vote and like-guide overlays follow the controller's visibility. The
        // hot-comment manager is notified only when the controller shows.
        mVideoController?.setShowHideListener(object : BaseVideoController.ShowHideListener {
            override fun hide() {
                mNewUserRPHandler.showHideWithVideoControl(false)
                mCoinTaskHandler.showHideWithVideoControl(false)
                mVideoVoteManager.controllerHideShow()
                mVideoLikeGuideManager.controllerHideShow()
            }

            override fun show() {
                mCurrentVideoSeriesInfoBean?.video_info?.let {
                    TrackUtil.getInstance().trackVideoPlayerSettingExposure(it.uniq_id)
                }
                // Showing the player controls closes an open comment list so the two never
                // overlap.
                if (mCommentHandler.getMCommentController().isShowing) {
                    mCommentController.dismiss()
                }
                mNewUserRPHandler.showHideWithVideoControl(true)
                mCoinTaskHandler.showHideWithVideoControl(true)
                mVideoHotCommentManager.controllerShowHide()
                mVideoVoteManager.controllerShowHide()
                mVideoLikeGuideManager.controllerShowHide()
            }
        })
        mVideoController?.setLockListener {
            handleLockState(it)
        }
        mVideoView?.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {
            }

            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    // 播放出错
                    -1 -> {
                        // On a playback error the next video is chosen before the error is
                        // tracked. The tracked ids come from mCurrentVideoSeriesInfoBean as it
                        // stands after that call, and the URLs are sent as "null" when they were
                        // never set.
                        autoPlayNextVideo(true)
                        mCurrentVideoSeriesInfoBean?.let {
                            DataAPI.track("VideoPlayError", mapOf("s_id" to it.id, "video_url" to mCurrentUrl.toString(), "video_proxy_url" to mCurrentProxyUrl.toString()))
                        }
                    }
                    2 -> {
                        updatePlayerSize()
                    }
                    // 播放中
                    3 -> {
                        mCoinTaskHandler.resumeProgress()
                        mCoinTaskHandler.onVideoResume()
                        mNewUserRPHandler.onVideoResume()
                        // Watch timing starts only when the current video has a video_info id. The
                        // scene and experience_type may be null.
                        mCurrentVideoSeriesInfoBean?.video_info?.id?.let {
                            TimeMemory.startWatch(it, mCurrentVideoSeriesInfoBean?.scene, mCurrentVideoSeriesInfoBean?.experience_type)
                        }

                        mVideoVoteManager.startHideRunnable()

                        // 页面不在前台时不继续播放
                        if (mIsResume.not()) {
                            mVideoView?.pause()
                        }
                    }
                    // 暂停
                    4 -> {
                        // Every pause reports watch history, then stops the coin and new-user
                        // reward progress. Resuming at state 3 restarts them, so these two
                        // branches must stay in step.
                        doReportHistory()
                        mNewUserRPHandler.onVideoPause()
                        mCoinTaskHandler.onVideoPause()
                        mCoinTaskHandler.pauseProgress()
                        mVideoVoteManager.removeHideRunnable()
                    }
                    // 播放完成
                    5 -> {
                        handlePlayCompleted()
                    }
                }
            }
        })
        mVideoActionCallBack = object : VideoActionCallBack {
            override fun quitApp() {  // 退出应用
                PlayVideoHelper.goHome(this@VideoPlayActivity)
            }

            override fun openVideoList() {  // 返回视频列表
                // Both controllers are hidden before leaving the page, so they are not left
                // visible when returning.
                mVideoController?.hide()
                mMusicController?.hide()
                VideoCategoryListActivity.start(this@VideoPlayActivity)
            }

            override fun closePage() {  // 退出当前页面
                finish()
            }

            override fun allDrama() {
                TODO("Not yet implemented")
            }

            override fun closeDanmu() {
                mVideoDanmuView?.close()
                mCurrentVideoSeriesInfoBean?.let {
                //点击弹幕开关
                    TrackUtil.getInstance().trackDanmakuSwitchClick(it.id,it.title,it.series_type.toString(),mCurrentVideoSeriesInfoBean!!.rec_keypoint?.id?:"",
                        mCurrentVideoSeriesInfoBean!!.rec_keypoint?.title?:"",
                        0)
                }
            }

            override fun openDanmu() {
                mVideoDanmuView?.open()
                // Opening danmaku refetches the list as a seek rather than an append, so what
                // shows matches the current position.
                fetchVideoDanmakuList(isAppend = false, isSeek = true)
                mCurrentVideoSeriesInfoBean?.let {
                //点击弹幕开关
                    TrackUtil.getInstance().trackDanmakuSwitchClick(it.id,it.title,it.series_type.toString(),mCurrentVideoSeriesInfoBean!!.rec_keypoint?.id?:"",
                        mCurrentVideoSeriesInfoBean!!.rec_keypoint?.title?:"",
                        1)
                }
            }

            // A seek replaces the danmaku list. appendDanmakuData below only adds to it.
            override fun seek() {
                fetchVideoDanmakuList(isAppend = false, isSeek = true)
            }

            override fun appendDanmakuData() {
                fetchVideoDanmakuList(isAppend = true, isSeek = false)
            }

            override fun onFastPlay(isFastPlay: Boolean) {
                if (isFastPlay) {
                    // Fast play forces 3x. Releasing it restores mCurrentSpeed, the speed the user
                    // chose, rather than 1x.
                    mVideoView?.speed = 3f
                } else {
                    mVideoView?.speed = mCurrentSpeed
                }
            }

            override fun share() {  // 分享视频
                mVideoController?.startFadeOut()
                mCurrentVideoSeriesInfoBean?.let { data ->
                    data.video_info?.let {
                        // Share sends the current playback position as a string, and "" when there
                        // is no rec_keypoint.
                        mVideoView?.let { videoView ->
                            mViewModel.fetchVideoShareDataInfo(data.id, it.id, videoView.currentPosition.toString(), data.rec_keypoint?.id ?: "").observe(this@VideoPlayActivity, ShareInfoCallback(this@VideoPlayActivity))
                        }
                    }
                }
            }

            override fun likeVideo() {  // 点赞视频
                mVideoController?.startFadeOut()
                handleLikeVideo()
                mCurrentVideoSeriesInfoBean?.let {
                    // Photo-music series track the first entry of video_info_list. If that list is
                    // null or empty, video_info is used instead.
                    val tmpVideoInfo = if (it.isPhotoMusic()) {
                        if (it.video_info_list.isNullOrEmpty()) it.video_info else it.video_info_list[0]
                    } else {
                        it.video_info
                    }
                    // When mVideoView is null, the position is tracked as the string "null".
                    val currentPosition = mVideoView?.currentPosition
                    //喜欢按钮点击
                    TrackUtil.getInstance().trackLikeVideoClick(
                        it.id,
                        tmpVideoInfo?.id,
                        it.rec_keypoint?.id,
                        currentPosition.toString()
                    )
                }
            }

            override fun collect() {  // 收藏视频
                mVideoController?.startFadeOut()
                // Collecting always passes 1, and the click is tracked even when no video is
                // loaded, with its fields sent as "null".
                collectVideo(1)
                //点击收藏图标事件
                TrackUtil.getInstance().trackClickCollect(mCurrentVideoSeriesInfoBean?.title,"0",mCurrentVideoSeriesInfoBean?.quality_level.toString(),mCurrentVideoSeriesInfoBean?.series_type.toString())
            }

            override fun fullScreenPlay() {  // 全屏播放
                handleFullscreenPlay()
                TrackUtil.getInstance().trackFullScreenPlayClick("2")
            }

            override fun playPauseClick() {
                mVideoController?.startFadeOut()
            }

            override fun showSeriesGroup(data: SeriesGroupBean?) {  // 系列组
                showSeriesGroupPop(data)
                data?.let {
                    //点击系列组事件
                    TrackUtil.getInstance().trackClickSeriesGroup(it.getLabel(),"0",mCurrentVideoSeriesInfoBean?.quality_level.toString(),mCurrentVideoSeriesInfoBean?.series_type.toString())
                }
            }

            override fun nextDrama() {  // 下一集
                mCurrentNextVideo?.let {
                    // Plays the next episode first, then tracks the click using the current bean's
                    // quality and series type.
                    playNextVideo(it, 0)
                    //点击下一集事件
                    TrackUtil.getInstance().trackVideoClickNext(it.video_info?.id,it.id,it.title,it.video_info?.uniq_id,mCurrentVideoSeriesInfoBean?.quality_level.toString(),mCurrentVideoSeriesInfoBean?.series_type.toString())
                }
            }

            override fun showPortraitMorePop() {  // 显示更多
                showMorePop()
            }

            override fun showMore() {  // 显示更多
                mCurrentVideoSeriesInfoBean?.let {
                    // The current position is written onto the bean before the pop opens, so the
                    // pop's actions see it. With no video view it becomes "null".
                    it.play_time = mVideoView?.currentPosition.toString()
                    mPopManager.showMorePop(it, {
                        // 添加到播放列表
                        mCurrentVideoSeriesInfoBean?.addPlayList()
                    }, {
                        // 下载
                        downloadVideo()
                    }, {
                        // 分享
                        mVideoActionCallBack.share()
                    }, {
                        // 不喜欢
                        showDislikeGuidePop(null)
                    })
                }
            }

            override fun showFeedback() {
                showFeedBackPop()
            }

            override fun showDrama() {  // 显示剧集列表
                mCurrentVideoSeriesInfoBean?.let { currentVideoSeriesInfoBean ->
                    mViewModel.fetchVideoChooseSeresList(currentVideoSeriesInfoBean.id).observe(this@VideoPlayActivity, DramaCallback(this@VideoPlayActivity, currentVideoSeriesInfoBean))
                }
            }

            override fun openPortraitComment() {  // 调起竖版评论列表
                mVideoController?.hide()
                mMusicController?.hide()
                // The portrait comment entry passes true. The regular comment entry below passes
                // false together with its caller's source label.
                mCommentController.show(NormalCommentType(this@VideoPlayActivity), true,"评论常规按钮")
            }

            override fun showPublishDanmu() {  // 显示发送弹幕弹窗
                showDanmakuPublishDialog()
            }

            override fun goSearch() {
                SearchVideoActivity.start(this@VideoPlayActivity)
            }

            override fun goHistory() {
                TODO("Not yet implemented")
            }

            // 投票讨论入口
            override fun goVoteTalk() {
                // The label passed here identifies this entry point to the vote manager.
                mVideoVoteManager.handleGoVoteTalk("投票讨论入口")
            }

            override fun openComment(openSource: String) {
                mVideoController?.hide()
                mMusicController?.hide()
                mCommentController.show(NormalCommentType(this@VideoPlayActivity), false,openSource)
            }

            override fun backLandscape() {
                // Orientation is requested only when it differs, so an unchanged orientation is
                // not requested again.
                if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }

            override fun showBrightness() {
                // This returns early only when both controllers exist and are hidden. If either
                // one is null, the comparison is not true and the fade-out calls still run.
                if ((mVideoController?.isShowing == false && mMusicController?.isShowing == false)) {
                    return
                }
                mVideoController?.startFadeOut()
                mMusicController?.startFadeOut()
            }

            override fun showVoice() {
                if ((mVideoController?.isShowing == false && mMusicController?.isShowing == false)) {
                    return
                }
                mVideoController?.startFadeOut()
                mMusicController?.startFadeOut()
            }

            override fun photoZoom(isZoom: Boolean) {
                if (isZoom) {
                    mMusicController?.hide()
                    mPhotoBannerView?.stopLoop()
                    mTvNumIndicator?.visibility = View.INVISIBLE
                    mBannerIndicatorView?.visibility = View.INVISIBLE
                } else {
                    mTvNumIndicator?.visibility = View.VISIBLE
                    mBannerIndicatorView?.visibility = View.VISIBLE
                    // hideNumIndicatorRunnable must already be set by the time zoom ends, or the
                    // !! throws. The indicators are shown again and hidden 3000 ms later. The
                    // banner only resumes looping if the music service is playing.
                    MainHandler.postDelay(3000L, hideNumIndicatorRunnable!!)
                    if (mPlayer?.isPlaying() == true) {
                        mPhotoBannerView?.startLoop()
                    }
                }
            }

            override fun showHideMusicController() {
                mMusicController?.toggleShowHide()
            }

            override fun showSpeed() {
                mPopManager.showSpeedPop(mCurrentSpeed, { speed ->
                    mCurrentSpeed = speed
                    // Only 3x gets a numeric label: "%d倍速" with 3 gives "3倍速". Every other speed
                    // shows the plain "倍速".
                    if (mCurrentSpeed == 3f) {
                        mVideoController?.setLongMeteSpeedText(String.format("%d倍速", mCurrentSpeed.toInt()))
                    } else {
                        mVideoController?.setLongMeteSpeedText("倍速")
                    }
                    mVideoView?.speed = speed
                    mVideoControlView?.setPlaySpeedText(mCurrentSpeed)
                    mPopManager.dismissSpeedPop()
                    mVideoController?.startFadeOut()

                    // Exact float matches turn the chosen speed into a tracking label. A speed not
                    // in the list is tracked as "0", and 3f is tracked as the long-press label
                    // rather than a number.
                    var current = when {
                            mCurrentSpeed == 0.25f -> "0.25"
                            mCurrentSpeed == 0.5f -> "0.5"
                            mCurrentSpeed == 0.75f -> "0.75"
                            mCurrentSpeed == 1f -> "1.0"
                            mCurrentSpeed == 1.25f -> "1.25"
                            mCurrentSpeed == 1.5f -> "1.5"
                            mCurrentSpeed == 1.75f -> "1.75"
                            mCurrentSpeed == 2f -> "2.0"
                            mCurrentSpeed == 3f -> "长按倍速"
                            else -> "0"
                        }
                    val tmpVideoInfo = mCurrentVideoSeriesInfoBean?.video_info
                    //点击倍速按钮
                    TrackUtil.getInstance().trackVideoEpisodeEvent(
                        tmpVideoInfo?.id,
                        tmpVideoInfo?.channel_id_name?:"",
                        mCurrentVideoSeriesInfoBean?.getRecEventParams()?.first,
                        mCurrentVideoSeriesInfoBean?.getRecEventParams()?.second,
                        "${tmpVideoInfo?.title}-${current}",
                        tmpVideoInfo?.uniq_id,
                        mCurrentVideoSeriesInfoBean?.mult_episode_tag.toString(),
                        mCurrentVideoSeriesInfoBean?.quality_level.toString(),
                        mCurrentVideoSeriesInfoBean?.series_type.toString()
                    )
                })
            }

            override fun showResolution() {
                mCurrentVideoSeriesInfoBean?.let {
                    mPopManager.showResolutionPop(it, mCurrentResolution, { data ->
                        mCurrentResolution = data.desc
                        // The pop's label "自动" is stored as "AUTO". Every other description is
                        // kept as given, and the stored value is passed back to the pop on the
                        // next open and shown on the control bar.
                        if (mCurrentResolution == "自动") {
                            mCurrentResolution = "AUTO"
                        }
                        // Changing resolution releases the current player and builds a new one for
                        // the same bean. startFullScreen must come after initSubVideoPlayer so
                        // that it acts on the new player.
                        mVideoView?.release()
                        initSubVideoPlayer(it)
                        mVideoView?.startFullScreen()
                        mVideoControlView?.setPlayResolutionText(mCurrentResolution)
                        mPopManager.dismissResolutionPop()
                        mVideoController?.startFadeOut()
                    })
                }
            }

            override fun showDanmuLikePop(x: Float, y: Float, data: DanmakuData) {
                if (data is MultiDanmakuData) {
                    val videoDanmakuBean = data.getVideoDanmakuBean()
                    mPopManager.showDanmuLikePop(x, y, videoDanmakuBean,{
                        // The thumb state flips locally and the background repaints before the
                        // request is sent. The request passes 0 when the danmaku is now thumbed
                        // and 1 when it was un-thumbed, and a null Mk_danmu_id is sent as "".
                        videoDanmakuBean.isThumbed = !videoDanmakuBean.isThumbed
                        data.repaintBackground()
                        mViewModel.likeOrDislike(videoDanmakuBean.Mk_danmu_id ?: "", 2, if (videoDanmakuBean.isThumbed) 0 else 1, 0)
                    }, {
                        // Dismissing the like pop only clears the danmaku's highlighted background
                        // and sends no request.
                        data.isShowBackground = false
                    })
                }
            }

            override fun showDanmuSettingPop() {
                // 弹幕设置变更后刷新弹幕显示
                mPopManager.showDanmaViewSettingPop({
                    // All four setting changes do the same thing: reapply the danmaku config.
                    mVideoDanmuView?.updateDanmakuConfig()
                }, {
                    mVideoDanmuView?.updateDanmakuConfig()
                }, {
                    mVideoDanmuView?.updateDanmakuConfig()
                }, {
                    mVideoDanmuView?.updateDanmakuConfig()
                })
                mCurrentVideoSeriesInfoBean?.let {
                    TrackUtil.getInstance().trackDanmakuSettingClick(
                        it.id,
                        it.title,
                        it.series_type.toString(),
                        mCurrentVideoSeriesInfoBean!!.rec_keypoint?.id?:"",
                        mCurrentVideoSeriesInfoBean!!.rec_keypoint?.title?:"")
                }
            }

            override fun openMineCenter() {
                mVideoController?.hide()
                mMusicController?.hide()
                MineCenterActivity.start(this@VideoPlayActivity, mCurrentVideoSeriesInfoBean)
            }

            override fun showSpeedPopUp() {
                TODO("Not yet implemented")
            }

            override fun toggleMusicPlay() {
                mMusicController?.togglePlayback()
            }
        }
        // Components are built after mVideoActionCallBack is assigned because each one receives
        // the callback when it is created. VideoFloatTitleView is the only one given no callback.
        mVideoController?.addControlComponent(CompleteView(this))
        mVideoController?.addControlComponent(ErrorView(this))
        mVideoController?.addControlComponent(VideoBusinessView(this).apply {
            mVideoBusinessView = this
            setActionCallBack(mVideoActionCallBack)
        })
        mVideoController?.addControlComponent(VideoTitleView(this).apply {
            mVideoTitleView = this
            setActionCallBack(mVideoActionCallBack)
        })
        mVideoController?.addControlComponent(VideoControlView(this).apply {
            mVideoControlView = this
            setActionCallBack(mVideoActionCallBack)
        })
        mVideoController?.addControlComponent(VideoPortraitControlView(this).apply {
            mVideoPortraitControlView = this
            setActionCallBack(mVideoActionCallBack)
        })
        mVideoController?.addControlComponent(VideoDanmuView(this).apply {
            mVideoDanmuView = this
            setActionCallBack(mVideoActionCallBack)
        })
        mVideoController?.addControlComponent(VideoFloatTitleView(this).apply {
            mVideoFloatTitleView = this
        })
        mVideoController?.addControlComponent(VideoGestureView(this).apply {
            mVideoGestureView = this
            setActionCallBack(mVideoActionCallBack)
        })
        // The controller is attached last, after all of its components have been added.
        mVideoView?.setVideoController(mVideoController)
    }
}
