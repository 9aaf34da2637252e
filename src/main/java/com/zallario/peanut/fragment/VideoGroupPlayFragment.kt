/*
 * Runs a full-screen vertical pager of feed items for one activity: ordinary videos in a single
 * shared VideoView, photo-music albums (an image banner plus audio from the bound PlaybackService)
 * and inserted feed ads, with comments, danmaku, votes, guides and pop-ups layered on top.
 * initView sets everything up in a fixed order. On a page selection the outgoing item is reported
 * first (story event, play-leave event, watch history); only then does mCurrentPosition move and
 * startPlay run, which resets the overlays and branches on the page's view holder.
 * mCurrentPosition, mCurrentVideoSeriesInfoBean and mCurrentItemType (1 video, 2 photo music, 3
 * ad) are the shared state read by the callbacks, the one-second check timer and the EventBus
 * handlers. mIsResume gates playback: while the page is not resumed, the timer, the pop callback
 * and the playing-state handler pause whatever started, and onPause saves a resume point while
 * onResume resumes the matching player unless a pop-up is open.
 */
package com.zallario.peanut.fragment

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.CountDownTimer
import android.os.IBinder
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zallario.base.base.BaseVmFragment
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.KeyPointBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.dialog.ContentInputDialog
import com.zallario.peanut.dialog.StoragePermissionDesDialog
import com.zallario.peanut.helper.AppUpdateManager
import com.zallario.peanut.helper.PlayCheckManager
import com.zallario.peanut.helper.PlayGuideManager
import com.zallario.peanut.helper.PlayPopManager
import com.zallario.peanut.helper.VideoHotCommentManager
import com.zallario.peanut.helper.VideoLikeGuideManager
import com.zallario.peanut.helper.VideoVoteManager
import com.zallario.peanut.music.AudioPlayerListener
import com.zallario.peanut.music.AudioPlayerProgressListener
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.music.view.StandardMusicController
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.receiver.AppInstallReceiver
import com.zallario.peanut.task.CommentHandler
import com.zallario.peanut.task.TaskGroupHandler
import com.zallario.peanut.utils.AutoRotateListener
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.CommentController
import com.zallario.peanut.widget.CommentType
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.PhotoMusicGestureView
import com.zallario.peanut.widget.PhotoMusicLandscapeControlView
import com.zallario.peanut.widget.PhotoMusicPortraitControlView
import com.zallario.peanut.widget.VideoActionCallBack
import com.zallario.peanut.widget.VideoAllDramaPlayControlView
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.peanut.widget.VideoControlView
import com.zallario.peanut.widget.VideoDanmuView
import com.zallario.peanut.widget.VideoFloatTitleView
import com.zallario.peanut.widget.VideoGestureView
import com.zallario.peanut.widget.VideoPrepareView
import com.zallario.peanut.widget.VideoTitleView
import com.zallario.ui.bannerview.BannerViewPager
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zallario.videoplayer.ui.StandardVideoController
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.widget.InterceptFrameLayout
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import com.zalroro.peanut.videoAd.manager.TimeMemory
import com.zhpan.indicator.IndicatorView
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ScreenUtils
import com.zallario.peanut.bean.KeypointReportBean
import com.zallario.peanut.bean.ResolutionBean
import com.zallario.peanut.bean.SeriesGroupBean
import com.zallario.peanut.danmaku.MultiDanmakuData
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.utils.InteractDataReport
import com.tbruyelle.rxpermissions3.RxPermissions
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.ToastUtils
import com.zalroro.common.util.LogUtils
import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zalroro.common.util.EventTracker
import androidx.viewpager2.widget.ViewPager2
import com.zallario.peanut.task.WatchAdTaskHandler
import com.zallario.peanut.task.WhiteUserWatchAdTaskHandler
import com.zalroro.peanut.videoAd.http.DataAPI
import android.app.Activity
import android.content.Intent
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.zallario.peanut.activity.MineCenterActivity
import com.zallario.peanut.activity.FavoriteActivity
import com.zallario.peanut.activity.SearchVideoActivity
import com.zallario.peanut.activity.VideoCategoryListActivity
import com.zallario.peanut.widget.NormalCommentType
import com.zallario.videoplayer.controller.BaseVideoController
import com.zallario.videoplayer.ui.component.CompleteView
import com.zallario.videoplayer.ui.component.ErrorView
import android.content.IntentFilter
import com.zallario.peanut.bean.VideoDanmakuBean
import com.zallario.peanut.music.Song
import com.zalroro.peanut.videoAd.wblad.IVideoFeedAdItem
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import com.zalroro.common.globle.DebugConfig
import com.zalroro.common.util.ClickThrottle
import com.zalroro.common.util.JsonUtils
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zallario.peanut.activity.VideoGroupPlayActivity
import com.zallario.peanut.dialog.FilePermissionSettingDialog
import com.zalroro.common.util.AppUtils
import com.zalroro.common.util.CommonUtils
import com.zalroro.login.UserInfoManager
import com.zallario.peanut.ext.ImageExt
import com.zallario.peanut.utils.FileUtil
import com.zalroro.peanut.videoAd.ad.views.FeedAdHolder
import java.io.File
import android.widget.FrameLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.peanut.music.controller.BaseMusicController
import com.zallario.ui.bannerview.CustomPageChangeCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallario.base.utils.ActivityStackManager
import com.zallario.peanut.event.AdAutoClickEvent
import com.zallario.peanut.event.AppBackEvent
import com.zallario.peanut.utils.FullScreenUtils
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.AppForegroundChecker
import com.zalroro.peanut.videoAd.manager.FeedAdManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import com.zallario.peanut.event.CancelCollectGroupEvent
import com.zallario.peanut.task.DeepCvrTaskHandler
import com.zalroro.common.events.MessageEvent
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import com.zalroro.common.util.DisplayCutoutUtils
import com.zalroro.peanut.videoAd.manager.TimerLoop
import org.greenrobot.eventbus.EventBus
import com.zallario.peanut.event.CommentPriseEvent
import kotlin.jvm.internal.Ref

/**
 * Besides being the page, the fragment is the player proxy that onResume hands to
 * TimeMemory.setPlayerProxy, the adapter's position listener and an IVideoPlayPage. The overrides
 * at the end expose its live state to those callers: isPlaying, getPlayState, checkReport,
 * getCurrentPosition, updatePositionWithRemoveAd, getVideoView and the others.
 */
open class VideoGroupPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(), TimeMemory.PlayerProxy,
        PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {
    private var mBannerIndicatorView: IndicatorView? = null
    /**
     * Running counter for recommend_index. makePrePlayerUrl advances it only for items whose
     * recommend_type is 0, and it is never reset, so numbering continues across load-more pages.
     * Example: recommend_type values 0, 1, 0 on the first page give indices 1, 0, 2, and a 0 on
     * the next page gets 3.
     */
    private var mRecommendIndex = 0
    /**
     * Stays false from each startPlay until startFiveMinuteCountdown finishes three seconds later.
     * Until then doReportHistory still updates curSeek but sends no history entry, so an item
     * skipped within three seconds leaves no history.
     */
    private var canReportHistory = false
    /**
     * Set only by checkReport, from the current item's rec_keypoint and video info. While
     * currentKeypoint is null, fetchVideoDanmakuList, addVideoDanmaku and reportStoryEvent return
     * without doing anything.
     */
    private var currentKeypoint: KeyPointBean? = null
    private var currentVideoInfo: VideoInfoBean? = null
    private var mAppInstallReceiver: AppInstallReceiver? = null
    private lateinit var mVideoActionCallBack: VideoActionCallBack
    var mVideoControlView: VideoControlView? = null
    private var mMusicController: StandardMusicController? = null
    var mMusicPortraitControlView: PhotoMusicPortraitControlView? = null
    var mMusicLandscapeControlView: PhotoMusicLandscapeControlView? = null
    private var mMusicGestureView: PhotoMusicGestureView? = null
    var mVideoDanmuView: VideoDanmuView? = null
    var mVideoBusinessView: VideoBusinessView? = null
    var mVideoPortraitControlView: VideoAllDramaPlayControlView? = null
    private var mVideoContainer: InterceptFrameLayout? = null
    var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mPrepareView: VideoPrepareView? = null

    private var mVideoController: StandardVideoController? = null
    private var mVideoGestureView: VideoGestureView? = null

    /**
     * Created disabled at the end of initView. handleScreenRotation disables it on every call and
     * re-enables it only for a video or photo page with no comment panel or pop-up showing.
     */
    private var mOrientationDetector: AutoRotateListener? = null

    var mPlayer: PlaybackService? = null

    /**
     * Pager contents in adapter order: VideoSeriesInfoBean entries plus feed-ad items, which the
     * loops in playNextVideo skip by type. Indexes here are the positions used by
     * mCurrentPosition, startPlay and the pager, and each direct mutation in this class is paired
     * with a matching notify call on mAdapter.
     */
    var mVideoList: MutableList<IVideoFeed> = mutableListOf()

    /**
     * Candidate to replace the current item. autoPlayNextVideo plays it in place when it is set
     * and the call is not a click. onPause treats its presence as a reason to save the resume
     * point, and showFeedBackPop clears it so that feedback moves to the next page instead.
     */
    var mCurrentNextVideo: VideoSeriesInfoBean? = null
    /**
     * Page counter for load-more requests, seeded from the intent and incremented before each
     * favourites or history request. A page value of 2 from the launching screen therefore makes
     * the first load-more ask for page 3.
     */
    private var mPage: Int = 0
    /**
     * List source from the intent, using the PLAY_TYPE_ codes: 1 and 2 have no further pages, 3
     * loads more favourites and 4 loads more history.
     */
    private var mPlayListType: Int = 0
    var mViewPagerImpl: RecyclerView? = null
    lateinit var mAdapter: PlayVideoAdapter
    private var mInputDialog: ContentInputDialog? = null
    var mStoragePermissionDesDialog: StoragePermissionDesDialog? = null
    private var mIsCommentViewShow: Boolean = false
    private var mIsReportUserUpGlide: Boolean = false
    private var mUserInfo: UserInfoBean.UserInfo? = null
    /**
     * Chosen playback speed. startPlayVideo resets it to 1.0 for each new video, and
     * onFastPlay(false) restores it after the 3x long-press speed.
     */
    var mCurrentSpeed = 1.0F
    /**
     * Name of the active resolution, which changeVideoResolution compares against to skip a
     * reselect. It starts at a fixed label and is not reset when another video starts.
     */
    private var mCurrentResolution = "超清"
    private var mCurrentUrl: String? = null

    /**
     * Adapter position of the item being played. onPageSelected changes it only after the outgoing
     * item has been reported, and updatePositionWithRemoveAd decrements it when the adapter
     * removes an ad ahead of it.
     */
    private var mCurrentPosition = 0

    /**
     * mCurrentUrl is the resolved play URL and mCurrentProxyUrl its proxy form, both set in
     * startPlayVideo. Both go into the VideoPlayError event, and mCurrentUrl is the one that
     * onPause and onResume pause and resume on the proxy.
     */
    private var mCurrentProxyUrl: String? = null

    var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    private var mSeriesDataSource: PlaySeriesDataSource? = null

    /**
     * Danmaku paging state: the playback time of the last answered request, and whether that
     * answer was a short page. fetchVideoDanmakuList uses them to skip requests past the end, and
     * any forced request clears them.
     */
    private var mLastRequestDanmakuListTime = 0L
    private var mLastRequestDanmakuListNoMore = false

    /**
     * Start type sent with every play-leave event; this class only reads it.
     */
    private var mStartType = "normal"

    /**
     * Three-second timer from startFiveMinuteCountdown that opens canReportHistory. It is
     * cancelled and replaced for each new item.
     */
    private var mFiveMinuteCountdown: CountDownTimer? = null
    private var mFullScreenBtn: ImageView? = null
    private var mFullScreenBtnTip: View? = null
    private var mFullScreenBtnView: View? = null
    private var mTvNumIndicator: TextView? = null

    private lateinit var mPlayGuideManager: PlayGuideManager
    /**
     * Drives mTask once a second from initView and is cancelled in onDestroy. A cancelled
     * java.util.Timer cannot schedule again, so checks cannot restart within this fragment
     * instance.
     */
    private var mTimer = Timer()

    // Periodic playback checks, run on the main thread
    private var mTask: TimerTask = object : TimerTask() {
        override fun run() {
            // TimerTask.run executes on the Timer's own background thread, so the checks are
            // posted to the main thread, where the views and manager state they touch live. A
            // throw from any check skips the remaining checks for that tick only; the next tick
            // runs them all again.
            MainHandler.post {
                try {
                    // Runs first, so that once the page is no longer resumed, whatever player
                    // started is paused again each second. The vote and hot-comment checks read
                    // each other's showing flags: the vote check sees the hot-comment flag from
                    // the previous tick, while the hot-comment check sees the vote flag from this
                    // one.
                    checkPlayPause()
                    mPlayCheckManager.checkAutoPlayEndClearAd(mCurrentPosition, mVideoList)
                    mPlayCheckManager.updateVideoPlayTime(mCurrentVideoSeriesInfoBean)
                    mVideoVoteManager.checkVoteFloatViewShow(mIsCommentViewShow, mVideoHotCommentManager.mIsShowHotComment)
                    mPlayCheckManager.checkCommentPopTipShow(mVideoBusinessView)
                    mVideoHotCommentManager.checkHotCommentShow(mCurrentVideoSeriesInfoBean, mVideoVoteManager.mIsShowingVote)
                    mVideoLikeGuideManager.checkVideoLikeGuideShow(mCurrentVideoSeriesInfoBean)
                    mPlayCheckManager.checkVideoPlayEnd(mCurrentVideoSeriesInfoBean, mCurrentNextVideo, mBinding.tvPlayTip)
                    mPlayCheckManager.checkVideoEndNoAd(mCurrentVideoSeriesInfoBean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    private lateinit var mVideoLikeGuideManager: VideoLikeGuideManager
    private lateinit var mVideoHotCommentManager: VideoHotCommentManager
    private lateinit var mVideoVoteManager: VideoVoteManager
    private lateinit var mAppUpdateManager: AppUpdateManager
    lateinit var mPopManager: PlayPopManager
    private var mVideoTitleView: VideoTitleView? = null
    private var mVideoFloatTitleView: VideoFloatTitleView? = null

    /**
     * Comment task handler. initTaskHandlers adds it first to mTaskHandler, and its controller
     * below is the single comment panel shared by the listener, the back key and the control
     * callbacks.
     */
    private val mCommentHandler = CommentHandler()

    private val mCommentController = mCommentHandler.mCommentController

    /**
     * Holds 1 while a video plays, 2 for a photo-music album and 3 for a feed ad; VIDEO_TYPE_VIDEO
     * and VIDEO_TYPE_MUSIC hold 1 and 2. It stays 0 until the first startPlay, and with 0 no
     * branch of checkPlayPause, handleScreenRotation or onResume acts.
     */
    private var mCurrentItemType = 0
    private var mTaskFireListener: TaskScheduler.TaskFireListener? = null
    private var mTaskHandler = TaskGroupHandler()

    private lateinit var mPlayCheckManager: PlayCheckManager

    /**
     * Views of the photo-music item in play, taken from its view holder in startPlayPhotoMusic.
     * startPlayReset unregisters and nulls the banner before every new item, so code that uses
     * these must allow null. mPhotoShowCount is the highest banner page index reached and is sent
     * with the play-leave event.
     */
    var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null
    private var mPhotoFullButtonView: View? = null
    private var mPhotoShowCount = 0

    /**
     * Number of pop-ups that PlayPopManager reports as showing. While it is above 0, auto-rotation
     * stays off, the back key closes pop-ups first, onResume resumes nothing and resumePhotoMusic
     * leaves the banner loop stopped.
     */
    private var mShowPopCount = 0

    /**
     * True between onResume and onPause. While it is false, timer ticks, the STATE_PLAYING handler
     * and the pop callback pause playback, and the resume and comment-like events are ignored.
     */
    private var mIsResume = false

    /**
     * Last playback position read by doReportHistory and sent as the history seek. It is reset to
     * 0 when a new item starts.
     */
    private var curSeek = 0L

    /**
     * Keeps the page in step with the comment panel. Photo-music items get a partial refresh with
     * payload 2 on show and payload 1 on hide. updatePlayerSize refits the player and, through
     * handleScreenRotation, keeps rotation off while the panel is open. The show time recorded
     * here pairs with reportCommentViewStayTime on hide.
     */
    private val mCommentListener = object : CommentController.EventListener {
        override fun commentDidHide(openSource: String) {
            mIsCommentViewShow = false
            mAdapter.showComment(false)
            val videoFeed = mCurrentVideoSeriesInfoBean
            if (videoFeed?.isPhotoMusic() == true) {
                mAdapter.notifyItemChanged(mCurrentPosition, 1)
            }
            updatePlayerSize()
            reportCommentViewStayTime(openSource)
        }

        override fun commentDidShow() {
            mIsCommentViewShow = true
            mAdapter.showComment(true)
            val videoFeed = mCurrentVideoSeriesInfoBean
            if (videoFeed?.isPhotoMusic() == true) {
                mAdapter.notifyItemChanged(mCurrentPosition, 2)
            }
            updatePlayerSize()
            mLastCommentViewShowTime = SystemClock.elapsedRealtime()
        }

        override fun commentHide(useful: Boolean, callback: CommentController.FinishCallback?) {
            mBinding.vCloseComment.visibility = View.GONE
        }

        // Before the panel appears, the current video is marked as having shown comments, hot
        // comments and the vote float view are hidden, and both controllers are hidden. The close
        // overlay vCloseComment is shown only when useful is true, while commentHide hides it
        // whatever that flag is.
        override fun commentShow(commentType: CommentType, useful: Boolean, callback: CommentController.FinishCallback?) {
            mVideoHotCommentManager.mCurrentVideoShowComment = true
            mVideoHotCommentManager.hideHotComment()
            mVideoVoteManager.hideVoteFloatView(false)

            mVideoController?.hide()
            mMusicController?.hide()

            if (useful) {
                mBinding.vCloseComment.visibility = View.VISIBLE
            }
        }
    }

    /**
     * elapsedRealtime when the comment panel last became visible, or 0 when no visit is open.
     * onResume restarts it while the panel is still open, so time spent in the background is not
     * counted.
     */
    private var mLastCommentViewShowTime = 0L
    /**
     * True while the user drags the pager. It is set from the scroll state and read to hide the
     * swipe-up guide and to send UserUpGlideChangeVideo once.
     */
    private var mIsUserDragging: Boolean = false


    /**
     * Feed item last selected in the pager. onPageSelected compares it with the item now at that
     * position, so a selection at an unchanged position still restarts play when the item there
     * differs.
     */
    private var mLastVideoFeed: IVideoFeed? = null

    /**
     * Connection for the PlaybackService, bound in initView with BIND_AUTO_CREATE and unbound in
     * onDestroy. mPlayer stays null until onServiceConnected, and every music call uses ?., so
     * those calls do nothing before the connection is made or after it drops.
     */
    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(
                className: ComponentName,
                service: IBinder
        ) {
            // Bound to PlaybackService: take the service instance from its binder
            val binder = service as PlaybackService.LocalBinder
            mPlayer = binder.service
            mPlayer?.addStateListener(object : AudioPlayerListener() {})
            mPlayer?.addProgressListener(object : AudioPlayerProgressListener() {
                override fun onCurrentPositionChanged(positionMillis: Long) {
                    super.onCurrentPositionChanged(positionMillis)
                    // The page takes no audio progress: photo-music follows the player state.
                }
            })
        }

        override fun onServiceDisconnected(className: ComponentName) {
            mPlayer = null
        }
    }

    /**
     * PLAY_TYPE_ values are the mPlayListType codes that the load-more listener branches on. The
     * KEY_ constants and USER_DENIED_STORAGE_PERMISSION hold the same strings that initData and
     * checkPermissionAndDownload spell out as literals. VIDEO_TYPE_ values are compared with
     * mCurrentItemType.
     */
    companion object {
        const val DEFAULT_DANMAKU_LIST_SIZE = 100
        const val PLAY_TYPE_GROUP = 1
        const val PLAY_TYPE_VIDEO_LIST = 2
        const val PLAY_TYPE_COLLECT = 3
        const val PLAY_TYPE_VIDEO_HISTORY = 4
        private const val KEY_VIDEO_LIST = "key_video_list"
        private const val KEY_CURRENT_POSITION = "key_current_position"
        private const val KEY_PLAY_TYPE = "key_play_type"
        private const val KEY_CURRENT_PAGE = "key_current_page"
        const val USER_DENIED_STORAGE_PERMISSION = "is_user_denied_storage_permission"

        private val VIDEO_TYPE_VIDEO = 1
        private val VIDEO_TYPE_MUSIC = 2
    }

    /**
     * Hides the page-number label. It is posted 3000 ms after the label is shown, and removed
     * before being reposted on each user scroll, so the label stays for three seconds after the
     * last swipe.
     */
    private var hideNumIndicatorRunnable: Runnable = Runnable {
        mTvNumIndicator?.visibility = View.GONE
    }

    /**
     * Total watch time at the last counted play-leave report. reportPlayOver sends the difference
     * and then advances this value: with 120000 here and a total of 150000 now, the report carries
     * 30000.
     */
    private var lastReportTime: Long = TimeMemory.totalWatchTime

    /**
     * Loads danmaku for the current video and keypoint from a playback time, either replacing the
     * view's data or appending to it. It returns early unless there is a current video_info, a
     * keypoint from checkReport, a player and danmaku switched on. The start time is requestTime
     * when given, otherwise the player position.
     */
    private fun fetchVideoDanmakuList(
        append: Boolean,
        forceRequest: Boolean,
        requestTime: Long? = null
    ) {
        if (mCurrentVideoSeriesInfoBean == null) {
            return
        }
        if (mCurrentVideoSeriesInfoBean!!.video_info == null || currentKeypoint == null || mVideoView == null) {
            return
        }
        if (mVideoControlView == null || !mVideoControlView!!.isDanmuOn()) {
            return
        }
        // A forced request (danmaku opened, a seek, a new item) forgets the paging state, so the
        // check below can never skip it.
        if (forceRequest) {
            mLastRequestDanmakuListTime = 0
            mLastRequestDanmakuListNoMore = false
        }
        val request = if (requestTime != null) {
            requestTime
        } else {
            mVideoView?.currentPosition ?: 0L
        }
        // Skips only requests later than the last answered one, and only after a short page.
        // Example: a request at 60000 returned 40 items, so noMore is set; an append at 90000 then
        // returns here, while a request at 60000 or earlier, or any forced one, still goes out.
        if (request > mLastRequestDanmakuListTime && mLastRequestDanmakuListNoMore) {
            return;
        }
        mViewModel.fetchVideoDanmakuList(
            mCurrentVideoSeriesInfoBean!!.video_info!!.id, currentKeypoint!!.id, request.toString()
        ).observe(this) { video_danmuku_list ->
            mLastRequestDanmakuListTime = request;
            // a page shorter than 100 items means there is nothing more to load
            mLastRequestDanmakuListNoMore = video_danmuku_list.isNullOrEmpty() || video_danmuku_list.size < DEFAULT_DANMAKU_LIST_SIZE;
            // The paging state is updated before this check, so an empty answer still marks the
            // end of the list.
            if (video_danmuku_list.isNullOrEmpty()) {
                return@observe
            }
            // Each bean becomes a MultiDanmakuData shown at its play_time, with a fixed layerType.
            val danmuList = mutableListOf<MultiDanmakuData>()
            for (videoDanmuku in video_danmuku_list) {
                val multiDanmakuData = MultiDanmakuData();
                multiDanmakuData?.videoDanmakuBean = videoDanmuku;
                multiDanmakuData?.videoDanmakuBean?.content = videoDanmuku.content
                multiDanmakuData?.showAtTime = videoDanmuku.play_time.toLong();
                multiDanmakuData?.layerType = 1001;
                danmuList.add(multiDanmakuData);
            }

            // Appending adds to what is already loaded; otherwise setData replaces it and is
            // passed the request time.
            if (append) {
                mVideoDanmuView?.appendData(danmuList)
            } else {
                mVideoDanmuView?.setData(danmuList, request)
            }
        }
    }

    /**
     * Switches the current video to another resolution's URL. It returns without change when the
     * chosen resolution is already active, when there is no current item, or when the item has no
     * URL for that resolution. The position is read before setUrl and sought afterwards, so
     * playback continues where it was.
     */
    internal fun changeVideoResolution(resolutionBean: ResolutionBean): Unit {
        if (mCurrentResolution == resolutionBean.resolution_name) {
            return;
        }
        val video = mCurrentVideoSeriesInfoBean ?: return
        val targetVideoUrl: String? = PlayVideoHelper.targetVideoUrl(video, resolutionBean)
        if (TextUtils.isEmpty(targetVideoUrl)) {
            return;
        }
        val position = mVideoView?.currentPosition;
        mCurrentResolution = resolutionBean.resolution_name;
        ToastUtils.showShortToast("正在切换为$mCurrentResolution");
        mVideoView?.let { it.setUrl(targetVideoUrl) };
        position?.let { mVideoView?.seekTo(it);}
    }

    /**
     * Pauses only the player that matches the item type, and only when the page is not resumed. Ad
     * pages, and the state before the first item plays, need nothing here.
     */
    private fun checkPlayPause() {
        if (!mIsResume) {
            if (mCurrentItemType == 1) {
                mVideoView?.pause();
            } else if (mCurrentItemType == 2) {
                mPlayer?.pause();
            }
        }
    }

    /**
     * Downloads need the write-storage permission. If it is already granted, startDownPhoto runs
     * at once. If it is denied and the user-denied flag is stored, only the settings dialog
     * appears. Otherwise an explanation dialog is shown, and its show callback requests both
     * storage permissions, handing the combined result, the list and the flag to
     * CheckPermissionDownloadObserver.
     */
    @SuppressLint("CheckResult")
    private fun checkPermissionAndDownload(
        videoInfoList: List<VideoInfoBean>, onlyPicture: Boolean
    ) {
        if (ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_DENIED
        ) {
            if (PrefsUtil.getBoolean2("is_user_denied_storage_permission")) {
                showStoragePermissionSettingDialog()
            } else {
                mStoragePermissionDesDialog =
                    StoragePermissionDesDialog(requireActivity(), object :
                        StoragePermissionDesDialog.CallBack {
                        @SuppressLint("CheckResult")
                        override fun show() {
                            RxPermissions(this@VideoGroupPlayFragment).requestEachCombined(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )?.subscribe(
                                CheckPermissionDownloadObserver(
                                    this@VideoGroupPlayFragment,
                                    videoInfoList,
                                    onlyPicture
                                )
                            )
                        }

                        override fun dismiss() {
                        }
                    })
                mStoragePermissionDesDialog?.show()
            }
        } else {
            startDownPhoto(videoInfoList, onlyPicture)
        }
    }

    /**
     * Moves on from the current item. With a replacement in mCurrentNextVideo and no click,
     * playNextVideo type 0 replaces the current slot. Otherwise the pager scrolls by one screen
     * height, which advances one full-screen page.
     */
    private fun autoPlayNextVideo(byClick: Boolean = false) {
        if (mCurrentNextVideo != null && !byClick) {
            playNextVideo(mCurrentNextVideo!!, 0)
        } else {
            mViewPagerImpl?.smoothScrollBy(0, ScreenUtils.getScreenHeight())
        }
    }

    /**
     * Sends a watch-history entry for the item at mCurrentPosition. It returns for an empty list,
     * a position past the end or an ad item. curSeek is read from the player before the
     * canReportHistory check, so it is refreshed even during the first three seconds, when nothing
     * is sent.
     */
    private fun doReportHistory() {
        if (mVideoList.isEmpty() || mCurrentPosition > mVideoList.size - 1) {
            return;
        }
        if (mVideoList[mCurrentPosition] !is VideoSeriesInfoBean || (mVideoList[mCurrentPosition] as VideoSeriesInfoBean).videoInfo == null) {
            return;
        }
        curSeek = mVideoView?.currentPosition ?: 0;
        if (!canReportHistory) {
            return;
        }
        if (mCurrentVideoSeriesInfoBean == null || mCurrentVideoSeriesInfoBean!!.videoInfo == null) {
            LogUtils.logWarn("erro: curentVideoSeriesInfoBean.video_info == null)");
            return;
        }
        // When the item has no keypoint_title, the title comes from
        // PlayVideoHelper.getKeypointReportbean for the series id, if that call returns a bean.
        var keyPointReportBean: KeypointReportBean? = null;
        var keypointTitle = mCurrentVideoSeriesInfoBean!!.keypoint_title
        if (TextUtils.isEmpty(keypointTitle)) {
            keyPointReportBean = PlayVideoHelper.getKeypointReportbean(mCurrentVideoSeriesInfoBean!!.id);
            if (keyPointReportBean != null) {
                keypointTitle = keyPointReportBean.keypoint_title;
            }
        }
        // Missing series, keypoint or video ids become empty strings. The seek and the TimeMemory
        // watch time are sent as strings, and the display type is fixed at -1.
        val vodSeek = curSeek.toString()
        val vodSeconds = TimeMemory.currentVideoWatchTime.toString();
        val collectionId = if (mCurrentVideoSeriesInfoBean?.videoInfo?.series_id == null) "" else mCurrentVideoSeriesInfoBean?.videoInfo?.series_id!!
        val keypointId = if (mCurrentVideoSeriesInfoBean?.rec_keypoint?.id == null) "" else mCurrentVideoSeriesInfoBean?.rec_keypoint?.id!!
        val videoId = if (mCurrentVideoSeriesInfoBean?.videoInfo?.id == null) "" else mCurrentVideoSeriesInfoBean?.videoInfo?.id;
        val traceInfo = if (mCurrentVideoSeriesInfoBean == null) null else mCurrentVideoSeriesInfoBean!!.trace_info;
        addVideoHistory(collectionId, keypointId, videoId!!, vodSeek, vodSeconds, traceInfo, "-1", keypointTitle)
    }

    /**
     * Sends the history entry. The result is observed with an empty block and otherwise ignored.
     */
    private fun addVideoHistory(
        collectionId: String,
        keypointId: String,
        videoId: String,
        vodSeek: String,
        vodSeconds: String,
        traceInfo: String?,
        displayType: String,
        keypointTitle: String?
    ) {
        mViewModel.addVideoHistory(collectionId, keypointId, videoId, vodSeek, vodSeconds, traceInfo, displayType, keypointTitle)
            .observe(this) { }
    }

    /**
     * Posts a danmaku at the current playback position for the current series, video and keypoint;
     * without a keypoint or player it returns without sending. On a reply, the new danmaku is
     * shown at once, the input dialog closes and its text is cleared, and the publish interaction
     * is reported.
     */
    private fun addVideoDanmaku(content: String) {
        if (mCurrentVideoSeriesInfoBean == null) {
            return
        }
        if (mCurrentVideoSeriesInfoBean!!.video_info == null || currentKeypoint == null || mVideoView == null) {
            return
        }
        mViewModel.addVideoDanmaku(
                mCurrentVideoSeriesInfoBean!!.id,
                mCurrentVideoSeriesInfoBean!!.video_info!!.id,
                currentKeypoint!!.id,
                mVideoView!!.currentPosition.toString(),
                content
            ).observe(this, Observer {
            mVideoDanmuView?.publishNewDanmu(it)
            mInputDialog?.dismiss()
            mInputDialog?.mEtInput?.setText("")
            mCurrentVideoSeriesInfoBean?.let {
                InteractDataReport.interactPublishEvent(
                    it, "弹幕区", content
                )
            }
        })
    }

    /**
     * Toggles a favourite. Type 1 acts on the current series and its keypoint: is_favorite 1 sends
     * 2, anything else sends 1. Any other type acts on the given series group by id: is_favorite
     * "1" sends 2, otherwise 1. With type 1 and no current item, or a null group, all fields stay
     * empty and the request is still sent.
     */
    private fun collectVideo(type: Int, seriesGroupBean: SeriesGroupBean? = null) {
        var isFavorite = ""
        var collectionId = ""
        var keypointId = ""
        var videoId = ""
        if (type == 1) {
            if (mCurrentVideoSeriesInfoBean != null) {
                isFavorite =
                    if (mCurrentVideoSeriesInfoBean!!.is_favorite == 1) "2" else "1"
                collectionId = mCurrentVideoSeriesInfoBean!!.id
                keypointId =
                    mCurrentVideoSeriesInfoBean!!.rec_keypoint?.id ?: ""
                videoId = ""
            }
        } else if (seriesGroupBean != null) {
            isFavorite = if (seriesGroupBean.is_favorite == "1") "2" else "1"
            collectionId = ""
            keypointId = ""
            videoId = seriesGroupBean.id

        }
        // The chosen action is wrapped in a Ref.ObjectRef and handed, with the type and group, to
        // CollectVideoObserver, which receives the result.
        mViewModel.doCollectVideo(collectionId, keypointId, videoId, isFavorite)
            .observe(this, CollectVideoObserver(Ref.ObjectRef<String>().apply { element = isFavorite }, this, type, seriesGroupBean)::invoke)
    }

    /**
     * Clears the series groups first, so the previous item's groups never show under the new one.
     * The reply then fills them only when it is non-empty.
     */
    private fun fetchVideoSeriesGroupInfo() {
        mVideoBusinessView?.setSeriesGroups(null)
        val item = mCurrentVideoSeriesInfoBean
        if (item != null) {
            val seriesId = item.id
            val groups = mViewModel.fetchVideoSeriesGroupInfo(seriesId)
            groups.observe(this) { list ->
                if (!list.isNullOrEmpty()) {
                    mVideoBusinessView?.setSeriesGroups(list)
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        // The overlay consumes every touch it receives by returning true. Touches on it therefore
        // close the comment panel instead of passing through to the views below.
        mBinding.vCloseComment.setOnTouchListener { v, event ->
            if (mCommentController.isShowing){
                mCommentController.dismiss()
            }
            true
        }
        mFullScreenBtnView?.click {
            handleFullscreenPlay()
            EventTracker.getInstance().trackFullScreenBtnClick("1")
        }

        mBinding.refreshView.setEnableRefresh(false)
        mBinding.refreshView.setEnableLoadMore(true)
        mBinding.refreshView.setEnableAutoLoadMore(false)
        mBinding.refreshView.setEnableOverScrollDrag(false)
        mBinding.refreshView.setEnableOverScrollBounce(false)
        // Only pull-up loading is enabled. Group and list sources (1, 2) have nothing more and
        // just mark no more data. Favourites (3) and history (4) advance mPage before requesting,
        // and updateLoadMoreData finishes the load either way.
        mBinding.refreshView.setOnLoadMoreListener { refreshLayout ->
            when (mPlayListType) {
                1, 2 -> {
                    mBinding.refreshView.setNoMoreData(true)
                }
                3 -> {
                    mPage++
                    loadMoreCollectData()
                }
                4 -> {
                    mPage++
                    loadMoreHistoryData()
                }
            }
        }

        mBinding.llVideoLikeGuide.click {
            // The guide likes only when the item is not liked yet and the animation is idle.
            // Because handleLikeVideo toggles, this guard keeps repeated taps from sending an
            // unlike.
            if (mCurrentVideoSeriesInfoBean?.is_like != 1 && !mBinding.lottieVideoLikeGuide.isAnimating) {
                handleLikeVideo()
                mVideoLikeGuideManager.startVideoLikeGuideAnim()
                mCurrentVideoSeriesInfoBean?.let {
                    InteractDataReport.interactClickEvent(it, "视频点赞引导区", "赞")
                }
            }
        }
    }

    /**
     * Toggles the like on the current series: is_like 1 sends action 2, anything else sends 1. The
     * reply sets is_like from the action that was sent, not from the reply's content, so the local
     * state follows the request.
     */
    private fun handleLikeVideo() {
        var sourceID = ""
        var action = ""
        var keyPointId = ""
        val item = mCurrentVideoSeriesInfoBean
        if (item != null) {
            sourceID = item.id
            keyPointId = item.rec_keypoint?.id ?: ""
            action = if (item.is_like == 1) {
                "2"
            } else {
                "1"
            }
        }
        val doCollect = mViewModel.doCollectVideo(
            sourceID,
            keyPointId,
            null,
            action,
            1
        )
        doCollect.observe(this, Observer {
            if (action == "1") {//点赞
                mCurrentVideoSeriesInfoBean?.is_like = 1
            } else {
                mCurrentVideoSeriesInfoBean?.is_like = 0
            }
        })
    }

    /**
     * Flips the requested orientation, from landscape to portrait or from anything else to
     * landscape, and swaps the button icon. The stored flag makes updatePlayerSize hide the red
     * hint on the button from then on.
     */
    private fun handleFullscreenPlay() {
        if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            mFullScreenBtn?.setImageResource(R.mipmap.button_qp_htow)
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            mFullScreenBtn?.setImageResource(R.mipmap.button_qp_wtoh)
        }
        PrefsUtil.put("CLICK_FULLSCREEN_BUTTON", true)
    }

    /**
     * The fullscreen button is inflated once, without a parent. updatePlayerSize sets its
     * visibility and hands it to the VideoView through setFullScreenBtn.
     */
    private fun initFullButton() {
        mFullScreenBtnView =
            LayoutInflater.from(requireActivity())
                .inflate(R.layout.layout_fullscreen_view, null)
        mFullScreenBtn =
            mFullScreenBtnView?.findViewById(R.id.iv_button)
        mFullScreenBtnTip = mFullScreenBtnView?.findViewById(R.id.v_red_tip)
    }

    /**
     * Builds the helper managers from the current mVideoView, mVideoController, mAdapter and
     * binding, so it must run after initVideoView and initRecyclerView; mAdapter is lateinit and
     * would throw if read earlier. The managers must also exist before any controller show/hide or
     * timer callback runs, since those reach them directly.
     */
    private fun initManager() {
        mPopManager = PlayPopManager(
            requireActivity(),
            mBinding.vpList,
            mVideoView,
            mVideoController,
            object : PlayPopManager.ShowChangeListener {
                // Called whenever the visible pop-up count changes. The new count decides whether
                // rotation may be enabled, and playback is paused again when the page is not
                // resumed.
                override fun change(count: Int) {
                    LogUtils.logInfoWithTag("PlayPopManager", count.toString())
                    mShowPopCount = count
                    handleScreenRotation()
                    checkPlayPause()
                }
            }
        )
        mPlayGuideManager = PlayGuideManager()
        mAppUpdateManager = AppUpdateManager(requireActivity(), mViewModel)
        mPlayCheckManager = PlayCheckManager(mVideoView, mAdapter)
        mVideoVoteManager = VideoVoteManager(
            requireActivity(),
            mVideoView,
            mAdapter,
            mVideoController,
            mBinding,
            mVideoBusinessView,
            mPopManager,
            mViewModel
        )

        mVideoHotCommentManager = VideoHotCommentManager(
            requireActivity(),
            mVideoView,
            mAdapter,
            mVideoController,
            mBinding,
            mPopManager,
            mViewModel,
            mCommentController,
            this
        )

        mVideoLikeGuideManager = VideoLikeGuideManager(
            mVideoController,
            mVideoVoteManager,
            mVideoView,
            mBinding
        )
    }

    /**
     * Order matters: initVideoView builds the player and mVideoActionCallBack, initRecyclerView
     * passes that callback to the adapter, and initManager needs the player, the controller and
     * the adapter.
     */
    private fun initPlayView() {
        initVideoView()
        initRecyclerView()
        initFullButton()
        initManager()
    }

    /**
     * Decides whether sensor rotation may run. It always disables rotation first, then leaves it
     * off while comments are open, on ad pages or while a pop-up shows. For a video or photo page
     * it enables rotation in portrait, and in any other orientation only when that page's
     * fullscreen button is visible. A type of 0, before anything plays, leaves it off.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun handleScreenRotation() {
        LogUtils.logInfoWithTag(
            "handleScreenRotation",
            mCurrentItemType.toString() + " " + mIsCommentViewShow.toString()
        )
        mOrientationDetector?.disable()

        if (mIsCommentViewShow) {
            return
        }
        if (mCurrentItemType == 3) {
            return
        }
        if (mShowPopCount > 0) {
            return
        }
        if (mCurrentItemType == 1) { //视频
            if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mOrientationDetector?.enable()

            } else {
                LogUtils.logInfoWithTag(
                    "handleScreenRotation",
                    "mFullScreenBtnView==" + (mFullScreenBtnView?.visibility == View.VISIBLE)
                )
                if (mFullScreenBtnView?.visibility == View.VISIBLE) {
                    mOrientationDetector?.enable()
                }
            }
            return
        }
        if (mCurrentItemType == 2) { //图片
            if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mOrientationDetector?.enable()

            } else {
                LogUtils.logInfoWithTag(
                    "handleScreenRotation",
                    "mPhotoFullButtonView==" + (mPhotoFullButtonView?.visibility == View.VISIBLE)
                )
                if (mPhotoFullButtonView?.visibility == View.VISIBLE) {
                    mOrientationDetector?.enable()
                }
            }
        }
    }

    /**
     * At the natural end of a video, the tip is hidden and the pager scrolls to the next position;
     * on the last item it stays where it is.
     */
    private fun handlePlayCompleted() {
        mBinding.tvPlayTip.visibility = View.GONE
        if (mCurrentPosition < mVideoList.size - 1) {
            ScreenUtils.getScreenHeight()
            mViewPagerImpl?.smoothScrollToPosition(mCurrentPosition + 1)
        }
    }

    /**
     * Reads the list, start position, play type and page that the launching screen put into the
     * activity intent, using the same strings as the KEY_ constants, and passes the list on. It
     * runs after initPlayView because setVideoList notifies mAdapter.
     */
    private fun initData() {
        val list = requireActivity().intent.getSerializableExtra("key_video_list") as ArrayList<VideoSeriesInfoBean>
        val position = requireActivity().intent.getIntExtra("key_current_position", 0)
        LogUtils.logInfoWithTag("initData", position.toString())
        mPlayListType = requireActivity().intent.getIntExtra("key_play_type", 0)
        mPage = requireActivity().intent.getIntExtra("key_current_page", 0)

        setVideoList(list, position)

    }

    /**
     * Sets up the ViewPager2 that pages the feed and starts playback on selection. Its first child
     * is the inner RecyclerView, which is kept for holder lookup and programmatic scrolling.
     */
    private fun initRecyclerView() {

        mBinding.vpList.offscreenPageLimit = 1

        mAdapter = PlayVideoAdapter(mVideoList, requireActivity(), mVideoActionCallBack)
        mBinding.vpList.adapter = mAdapter
        // 避免闪动效果
        mBinding.vpList.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

        //======= 处理选中时进行播放operating =========
        mBinding.vpList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                LogUtils.logInfoWithTag("initRecyclerView", "state $state")
                when (state) {
                    /*
                    SCROLL_STATE_IDLE:静止，没有滚动
                    SCROLL_STATE_DRAGGING:正在被外部拖拽,一般为用户正在用手指滚动
                    SCROLL_STATE_SETTLING:自动滚动
                     */
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        mIsUserDragging = false
                    }
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        mIsUserDragging = true
                    }
                    else -> {}
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                //如果是用户滑动的话 ，隐藏 指导手势
                if (mIsUserDragging) {
                    mPlayGuideManager.hideUpGlideGuide()
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                LogUtils.logInfoWithTag("initRecyclerView", "onPageSelected $position")
                if (mIsUserDragging && !mIsReportUserUpGlide) {
                    mIsReportUserUpGlide = true
                    DataAPI.track("UserUpGlideChangeVideo")
                }
                // A selection at the current position returns early unless the item there differs
                // from the last selected one. While mLastVideoFeed is still null it always
                // returns, so position 0 at startup is started by the attach listener below. An
                // index error in the comparison is caught and counts as no change, so it also
                // returns.
                if (mCurrentPosition == position) {
                    var flag = true
                    try {
                        if (mVideoList[position] != mLastVideoFeed && mLastVideoFeed != null) {
                            flag = false
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                    if (flag) return
                }

                if (position in 0 until mVideoList.size) {
                    mLastVideoFeed = mVideoList[position]
                }
                // The outgoing item is reported before mCurrentPosition moves. The story event,
                // the play-leave event and the history entry read the current position and current
                // item, which at this point still describe the page being left.
                reportStoryEvent(mCurrentVideoSeriesInfoBean)
                reportPlayOver("0")
                doReportHistory()
                mCurrentPosition = position
                // 延时 300ms 后开始播放
                mBinding.vpList.postDelayed({
                    // startPlay returns early when no view holder exists for the position yet, and
                    // the 300 ms delay leaves the pager time to bind it.
                    startPlay(position)

                }, 300)
            }
        })

        // 监听子 View 的添加，只有一个子 View 时播放当前位置
        mViewPagerImpl = mBinding.vpList.getChildAt(0) as RecyclerView
        mViewPagerImpl?.addOnChildAttachStateChangeListener(object :
            androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (mViewPagerImpl != null) {
                    // Fires when exactly one page view is attached, which covers the initial
                    // display, and starts whatever mCurrentPosition holds; the call is posted so
                    // the holder is bound first. It also runs on any later attach that leaves
                    // exactly one child.
                    if ((mViewPagerImpl as RecyclerView).childCount == 1) {
                        mBinding.vpList.post {
                            startPlay(mCurrentPosition)
                        }
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        })

    }

    /**
     * Handlers are added only once, with the comment handler first, but onCreate runs on every
     * call.
     */
    private fun initTaskHandlers() {
        if (mTaskHandler.isEmpty()) {

            //  评论前置
            mTaskHandler.add(mCommentHandler)

            // 观看广告
            mTaskHandler.add(WatchAdTaskHandler())

            // 白名单用户，观看激励广告
            mTaskHandler.add(WhiteUserWatchAdTaskHandler())

        }
        mTaskHandler.onCreate(requireActivity())
    }

    /**
     * Creates the single VideoView reused for every video page, its StandardVideoController and
     * the overlay components, and wires their callbacks. startPlayVideo calls this again only when
     * mVideoView is null. Looping is off, so the completed state fires and moves the pager on.
     */
    private fun initVideoView() {
        mVideoView = VideoView<ExoMediaPlayer>(requireActivity())
        mVideoView?.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT)
        // 不循环播放
        mVideoView?.setLooping(false)

        // 创建控制器
        mVideoController = StandardVideoController(requireActivity())
        // The managers used here come from initManager, which runs after this method, so they must
        // exist before the controller first shows or hides.
        mVideoController?.setShowHideListener(object : BaseVideoController.ShowHideListener {
            override fun hide() {
                mVideoVoteManager.controllerHideShow()
                mVideoLikeGuideManager.controllerHideShow()
            }

            override fun show() {
                mCurrentVideoSeriesInfoBean?.video_info?.let {
                    EventTracker.getInstance().trackVideoPlayerSettingExposure(it.uniq_id)
                }
                if (mCommentHandler.mCommentController.isShowing) {
                    mCommentController.dismiss()
                }
                mVideoHotCommentManager.controllerShowHide()
                mVideoVoteManager.controllerShowHide()
                mVideoLikeGuideManager.controllerShowHide()
            }

        })
        // A lock change re-fits the player, as in VideoPlayFragment.
        mVideoController?.setLockListener { updatePlayerSize() }

        mVideoView?.setOnStateChangeListener(object : VideoView.OnStateChangeListener {

            override fun onPlayStateChanged(playState: Int) {
                // Only these five states are handled; every other state is ignored.
                when (playState) {
                    // 播放出错
                    VideoView.STATE_ERROR -> {
                        // A playback error skips to the next page: autoPlayNextVideo(true) always
                        // scrolls rather than replacing the item. The call is posted so the scroll
                        // happens after this callback returns.
                        mBinding.vpList.post { autoPlayNextVideo(true) }

                        mCurrentVideoSeriesInfoBean?.let {
                            val map = mapOf(
                                "s_id" to it.id,
                                "video_url" to "$mCurrentUrl",
                                "video_proxy_url" to "$mCurrentProxyUrl"
                            )
                            DataAPI.track("VideoPlayError", map)
                        }

                    }
                    // 准备完成
                    VideoView.STATE_PREPARED -> {
                        updatePlayerSize()
                    }
                    // 播放中
                    VideoView.STATE_PLAYING -> {
                        // Watch timing starts only when the item has a video id. A page that is
                        // already in the background is paused again right away.
                        mCurrentVideoSeriesInfoBean?.video_info?.id?.let {
                            TimeMemory.startWatch(
                                it,
                                mCurrentVideoSeriesInfoBean?.scene,
                                mCurrentVideoSeriesInfoBean?.experience_type
                            )
                        }
                        mVideoVoteManager.startHideRunnable()
                        if (!mIsResume) {
                            mVideoView?.pause()
                        }
                    }
                    // 暂停
                    VideoView.STATE_PAUSED -> {
                        // Each pause reports history and cancels the vote hide runnable that
                        // STATE_PLAYING started.
                        doReportHistory()
                        mVideoVoteManager.removeHideRunnable()
                    }
                    // 播放完成
                    VideoView.STATE_PLAYBACK_COMPLETED -> {
                        handlePlayCompleted()
                    }
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {
            }
        })
        // One callback object shared by every control component and the photo-music views, so
        // every overlay button ends up in these methods.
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
                // Opening danmaku forces a fresh load at the current position, which replaces
                // whatever the view held.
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
                    DanmuAlphaCallback(this@VideoGroupPlayFragment),
                    DanmuAreaCallback(this@VideoGroupPlayFragment),
                    DanmuTextSizeCallback(this@VideoGroupPlayFragment),
                    DanmuSpeedCallback(this@VideoGroupPlayFragment)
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

            // Hands the current series back to the caller with its position stored in
            // init_play_time, also pushes it to PlaySeriesDataSource, then finishes the activity.
            // onBackPressed does the same steps without finishing.
            override fun backLandscape() {
                mCurrentVideoSeriesInfoBean?.video_info?.let {
                    it.init_play_time = mVideoView?.currentPosition ?: 0
                }
                val intent = Intent()
                intent.putExtra("key_series_playing", mCurrentVideoSeriesInfoBean)
                requireActivity().setResult(Activity.RESULT_OK, intent)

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
                    it.play_time = "${mVideoView?.currentPosition}"
                    mPopManager.showMorePop(
                        it,
                        PhotoDownloadPopAction(
                            this@VideoGroupPlayFragment
                        ),
                        FeedBackPopAction(this@VideoGroupPlayFragment),
                        StopPhotoBannerAction(this@VideoGroupPlayFragment),
                        StartPhotoBannerAction(this@VideoGroupPlayFragment)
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
                // As the feed's button: the current series, one item an episode, from this episode on in the list player.
                val bean = mCurrentVideoSeriesInfoBean ?: return
                mViewModel.fetchVideoChooseSeresList(bean.id).observe(this@VideoGroupPlayFragment) { chosen ->
                    val episodes = chosen?.video_list ?: return@observe
                    // Each episode gets its own copy of the series bean through a JSON round trip,
                    // so setting video_info on one copy does not touch the shared bean.
                    val list = ArrayList(episodes.map { JsonUtils.fromJson2(JsonUtils.toJsonString(bean), VideoSeriesInfoBean::class.java)!!.apply { video_info = it } })
                    // The start index is the current episode's order_index minus one: order_index
                    // 5 opens at index 4, and a missing order_index opens at 0.
                    VideoGroupPlayActivity.start(requireActivity(), list, (bean.video_info?.order_index?.toInt() ?: 1) - 1, 0, PLAY_TYPE_VIDEO_LIST)
                }
            }

            override fun closePage() {
                requireActivity().finish()
            }

            override fun share() {
                mVideoController?.startFadeOut()
                if (mCurrentVideoSeriesInfoBean != null && mCurrentVideoSeriesInfoBean?.video_info != null && mVideoView != null) {
                    mViewModel.fetchVideoShareDataInfo(
                        mCurrentVideoSeriesInfoBean!!.id,
                        mCurrentVideoSeriesInfoBean!!.video_info!!.id,
                        mVideoView!!.currentPosition.toString() + "",
                        mCurrentVideoSeriesInfoBean?.rec_keypoint?.id
                            ?: ""
                    ).observe(this@VideoGroupPlayFragment, ShareResultObserver(this@VideoGroupPlayFragment)::invoke)
                }
            }

            override fun showDrama() {
                mCurrentVideoSeriesInfoBean?.let { bean ->

                    mViewModel.fetchVideoChooseSeresList(
                        bean.id
                    ).observe(
                        this@VideoGroupPlayFragment,
                        DramaListObserver(this@VideoGroupPlayFragment, bean)::invoke
                    )
                }
            }

            // Scrolls to the next pager position, whether that is a series or an ad page; on the
            // last position only a toast is shown.
            override fun nextDrama() {
                if (mCurrentPosition < mVideoList.size - 1) {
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
                // The two comment entries differ only in the second argument to show, which is
                // true here, and in the fixed source label; openComment takes its source from the
                // caller.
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
                    // For photo-music items the like is reported against the first entry of
                    // video_info_list when that list has one, otherwise against video_info.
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
                // As the feed's button: the favourites screen on its history tab.
                FavoriteActivity.start(requireContext(), 1)
            }

            override fun showBrightness() {
                // Returns only when both controllers exist and are hidden. A controller that is
                // still null makes the comparison false, so the fade-out runs on whichever one
                // exists. Example: before any photo page, mMusicController is null, so a hidden
                // video controller still gets startFadeOut.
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
                    mPhotoBannerView?.stopLoop()
                    mTvNumIndicator?.visibility = View.INVISIBLE
                    mBannerIndicatorView?.visibility = View.INVISIBLE
                } else {
                    mTvNumIndicator?.visibility = View.VISIBLE
                    mBannerIndicatorView?.visibility = View.VISIBLE
                    // Leaving zoom shows the indicators again and schedules the page number to
                    // hide after three seconds. The banner loop restarts only if the music is
                    // playing.
                    MainHandler.postDelay(3000, hideNumIndicatorRunnable)
                    if (mPlayer?.isPlaying == true) {
                        mPhotoBannerView?.startLoop()
                    }
                }
            }

            override fun onFastPlay(fast: Boolean) {
                if (fast) {
                    // Holding fast-forward plays at 3x; releasing it returns to the chosen speed,
                    // not to 1.0.
                    mVideoView?.setSpeed(3f)
                } else {
                    mVideoView?.setSpeed(mCurrentSpeed)
                }
            }

            override fun seek() {
                // A seek reloads danmaku from the new position. appendDanmakuData asks for the
                // next batch without forcing, so it stops once a short page has been seen.
                fetchVideoDanmakuList(false, true)
            }

            override fun appendDanmakuData() {
                fetchVideoDanmakuList(true, false)
            }

            override fun playPauseClick() {
                mVideoController?.startFadeOut()
            }

            override fun goVoteTalk() {
                mVideoVoteManager.handleGoVoteTalk("投票讨论入口")
            }
        }


        // Components are added to the one controller in this order. The business, title, control,
        // portrait, danmaku and gesture views all report through mVideoActionCallBack, and each
        // page's prepare view is added later, in startPlayVideo.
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

    /**
     * Public entry for the lock state: the container's touch interception follows it, and each
     * call reports a lock click.
     */
    fun onScreenLockChanged(isLock:Boolean){
        mVideoContainer?.setCanIntercept(isLock)
        EventTracker.getInstance().trackVideoPlayerSettingClick("锁屏","1","1")
    }

    /**
     * Acts only on photo-music pages: the banner stops cycling and the audio pauses.
     * resumePhotoMusic is the reverse.
     */
    private fun pausePhotoMusic() {
        if (mCurrentItemType == 2) {
            mPhotoBannerView?.stopLoop()
            mPlayer?.pause()
        }
    }

    fun likeVideoDanmaku(bean: VideoDanmakuBean){
        // A null or "0" is_like counts as not liked, so the request sends 1; any other value sends
        // 0. Only a new like is reported as an interaction.
        val isLike = bean.is_like != null && bean.is_like != "0"

        mViewModel.likeVideoDanmaku(bean.id, if (isLike) 0 else 1).observe(this) {
            if (!isLike) {
                mCurrentVideoSeriesInfoBean?.let {
                    InteractDataReport.interactClickEvent(
                        it,
                        "弹幕区",
                        "赞"
                    )
                }
            }
        }
    }

    private fun loadMoreCollectData() {
        LogUtils.logInfoWithTag("loadMoreCollectData",mPage.toString())
        mViewModel.fetchVideoCollectList(mPage).observe(this) {
            // Items of type 2 are dropped from a non-empty page before it is added. An empty page,
            // or a page made only of type 2 items, ends up empty and so ends paging.
            it.takeIf {
                it.isNotEmpty()
            }?.removeIf {
                it.type == 2
            }
            updateLoadMoreData(it)
        }
    }

    private fun loadMoreHistoryData() {
        mViewModel.fetchVideoHistoryList(mPage).observe(this) {
            updateLoadMoreData(it)
        }
    }

    private fun onConfigurationChangedRotation() {
        handleScreenRotation()
    }

    private fun onConfigurationChangedPlayerSize() {
        updatePlayerSize()
    }

    /**
     * 播放音乐
     *
     * @param url
     */
    private fun playMusic(url: String?) {
        // The URL is wrapped in a Song for the service. Before the service connects, mPlayer is
        // null and nothing plays.
        val sr = Song()
        sr.setUrl(url)
        mPlayer?.play(sr)
    }

    /**
     * 预处理数据
     */
    private fun makePrePlayerUrl(obtainList: ArrayList<VideoSeriesInfoBean>) {
        // Prepares each incoming item before it enters the list. Items with video_info go through
        // PlayVideoHelper.getQxd, copy init_play_time into video_duration_pre, take a
        // recommend_index and refresh their URL through updateVideoUrl. Any item with a
        // keypoint_title has its keypoint saved, whether or not it has video_info.
        for (videoSeriesInfoBean in obtainList) {
            if (videoSeriesInfoBean.video_info != null) {
                PlayVideoHelper.getQxd(videoSeriesInfoBean)
                videoSeriesInfoBean.video_info?.let {

                    //把初始播放位置放入 video_duration_pre
                    it.video_duration_pre = it.init_play_time
                }

                if (videoSeriesInfoBean.recommend_type == 0) {
                    mRecommendIndex++
                    videoSeriesInfoBean.recommend_index = mRecommendIndex
                } else {
                    videoSeriesInfoBean.recommend_index = 0
                }


                makeVideoInfo(videoSeriesInfoBean)
            }

            //存储视频切片
            if (!TextUtils.isEmpty(videoSeriesInfoBean.keypoint_title)) {
                PlayVideoHelper.saveKeypointToSp(
                    videoSeriesInfoBean.id,
                    videoSeriesInfoBean.keypoint_title,
                    videoSeriesInfoBean.keypoint_score, videoSeriesInfoBean.keypoint_level
                )
            }
        }
    }

    private fun makeVideoInfo(videoSeriesInfoBean: VideoSeriesInfoBean?) {
        videoSeriesInfoBean?.updateVideoUrl()
    }

    /**
     * 播放下一个视频
     *
     * @param currentSRBanInfo 要播放的视频
     */
    private fun playNextVideo(currentSRBanInfo: VideoSeriesInfoBean, type: Int /*0 切换 1 下一集*/) {
        // Puts another series in place of the current one (type 0) or right after it (type 1). An
        // empty id is first replaced with the current time in milliseconds, so the id checks
        // below, which skip empty ids, can still match it. Nothing happens while there is no
        // current item.
        if (TextUtils.isEmpty(currentSRBanInfo.id)){
            currentSRBanInfo.id = System.currentTimeMillis().toString()
        }
        if (mCurrentVideoSeriesInfoBean != null) {
            val obtainQxd = PlayVideoHelper.getQxd(currentSRBanInfo)

            makeVideoInfo(obtainQxd)
            doReportHistory()

            // Type 0 swaps the bean at mCurrentPosition and restarts play there directly, since
            // the pager position does not change.
            if (type == 0) {
                mCurrentVideoSeriesInfoBean = obtainQxd

                mVideoList.removeAt(mCurrentPosition)
                obtainQxd?.let { mVideoList.add(mCurrentPosition, it) }

                mAdapter.notifyItemChanged(mCurrentPosition)
                mBinding.vpList.post {
                    startPlay(mCurrentPosition)
                }


            } else {
                LogUtils.logInfoWithTag(
                    "playNextVideo",
                    mCurrentVideoSeriesInfoBean?.id + " " + obtainQxd?.id
                )
                // Type 1 with the same id as the current item does nothing, so the same series is
                // never queued twice in a row.
                if (mCurrentVideoSeriesInfoBean?.id.equals(obtainQxd?.id)) {
                    LogUtils.logInfoWithTag("playNextVideo", "same return")
                    return
                }
                mCurrentVideoSeriesInfoBean = obtainQxd

                obtainQxd?.let {
                    mVideoList.add(mCurrentPosition + 1, it)
                }
                mAdapter.notifyItemInserted(mCurrentPosition + 1)
                var position = mCurrentPosition+1
                LogUtils.logInfoWithTag("playNextVideo", "notifyItemInserted $mCurrentPosition")
                // The duplicate search runs over a copy, so removing from mVideoList cannot
                // disturb the iteration; ad items are counted but not compared. Example: with [A,
                // B, C, X], B current and X next, inserting gives [A, B, X, C, X]. Index 2 is the
                // new slot and is skipped, and index 4 is removed, leaving [A, B, X, C].
                val mVideoListT = mVideoList.toMutableList()
                val iterator = mVideoListT.iterator()
                var index = 0
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next is IVideoFeedAdItem){
                        index++
                        continue
                    }
                    val item1: VideoSeriesInfoBean = (next as VideoSeriesInfoBean)
                    if (obtainQxd != null && !TextUtils.isEmpty(obtainQxd.id) && obtainQxd.id == item1.id && index != mCurrentPosition+1) {
                        mVideoList.removeAt(index)
                        mAdapter.notifyItemRemoved(index)
                        LogUtils.logInfoWithTag("playNextVideo", "removeAt $mCurrentPosition")
                        break
                    }
                    index++
                }

                // The new item's index is found again after the removal, because removing a
                // duplicate before it shifts it. In the example above it is still 2, and the pager
                // jumps there without animation.
                val mitor = mVideoList.iterator()
                var index2 = 0
                while (mitor.hasNext()) {
                    val item = mitor.next()
                    if (item is IVideoFeedAdItem){
                        index2++
                        continue
                    }
                    val videoSeriesInfoBean: VideoSeriesInfoBean = (item as VideoSeriesInfoBean)
                    if (obtainQxd != null && !TextUtils.isEmpty(obtainQxd.id) && obtainQxd.id == videoSeriesInfoBean.id) {
                        position = index2
                        break
                    }
                    index2++
                }
                LogUtils.logInfoWithTag("playNextVideo", "mCurrentPosition play $position")
                mBinding.vpList.post {
                    mViewPagerImpl?.scrollToPosition(position)
                }
            }
        }
    }

    /**
     * Listens for newly installed packages; the filter needs the package data scheme to receive
     * these broadcasts. onDestroy unregisters the receiver.
     */
    private fun registerInstallReceiver() {
        mAppInstallReceiver = AppInstallReceiver()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addDataScheme("package")
        requireActivity().registerReceiver(mAppInstallReceiver, filter)
    }

    /**
     * Scans only the items after the current one and removes the first whose id and rec_keypoint
     * id both match the given bean, then stops. Items at or before the current position are never
     * touched.
     */
    private fun removeSameVideo(position: VideoSeriesInfoBean) {
        LogUtils.logWarningWithTag("rec", "removeSameVideo")
        LogUtils.logWarningWithTag(
            "rec",
            "${mCurrentPosition + 1}==${mVideoList.size}"
        )
        for (i in mCurrentPosition + 1 until mVideoList.size) {
            val o = mVideoList[i]
            if (o !is VideoSeriesInfoBean) {
                continue
            }
            val videoSeriesInfoBean = o

            videoSeriesInfoBean.let {
                LogUtils.logWarningWithTag("rec", "removeSameVideo id ${it.id} ${position.id}")
                if (it.id == position.id && videoSeriesInfoBean.rec_keypoint != null) {

                    LogUtils.logWarningWithTag("rec", "removeSameVideo videoSeriesInfoBean.rec_keypoint")

                    if (videoSeriesInfoBean.rec_keypoint.id == position.rec_keypoint.id) {
                        LogUtils.logWarningWithTag(
                            "rec", "removeSameVideo rec_keypoint ${it.rec_keypoint.id} " +
                                    "${position.rec_keypoint.id}"
                        )

                        mVideoList.removeAt(i)
                        mAdapter.notifyItemRemoved(i)
                        return
                    }
                }
            }
        }
    }

    /**
     * Reports how long the comment panel was open, in seconds as a float: opened at 10000 and
     * closed at 13500 gives 3.5. The start time is then cleared, so a second call without a new
     * show sends nothing.
     */
    private fun reportCommentViewStayTime(type: String) {
        if (mLastCommentViewShowTime == 0L) {
            return
        }
        val s =
            ((SystemClock.elapsedRealtime() - mLastCommentViewShowTime) / 1000.0f)
        mCurrentVideoSeriesInfoBean?.let {
            InteractDataReport.interactCloseEvent(
                it,
                "评论区",
                type,
                s.toString()
            )
        }
        mLastCommentViewShowTime = 0
    }

    //播放结束上报
    private fun reportPlayOver(reportType: String) {
        // Sends the play-leave event for the current item. The event is dropped when the call
        // comes too soon after another, as judged by ClickThrottle.isQuickTap, and when there is
        // no current item. Any exception inside is printed and the event lost.
        try {
            if (ClickThrottle.isQuickTap()) {
                LogUtils.logVerbose("reportPlayOver fast report")
                return
            }
            // The item counts as finished when its prepare view is visible.
            val isFinished: String = if (mPrepareView?.visibility == View.VISIBLE) "1" else "0"
            val isDanmu =
                if (mVideoControlView?.isDanmuOn() == true) 1 else 0

            val value = mCurrentVideoSeriesInfoBean ?: run {
                LogUtils.logVerbose("reportPlayOver current series info is null")
                return
            }
            val seriesInfoBean = value
            // Photo-music items without video_info use the first entry of video_info_list; an
            // empty list ends the report here.
            val videoInfoBean = seriesInfoBean.video_info ?: run {
                if (seriesInfoBean.video_info_list!!.size <= 0) return
                seriesInfoBean.video_info_list!!.get(0)
            }
            LogUtils.logVerbose("reportPlayOver getTotalWatchTime = " + TimeMemory.getTotalWatchTime())
            LogUtils.logVerbose("reportPlayOver seriesid = " + seriesInfoBean.id)

            // Normally the duration is the watch time since the last counted report. For the
            // SENSORS_APP_TYPE report type it is the keypoint's reportTime plus preReportTime
            // instead, and lastReportTime is not advanced afterwards.
            var duration = TimeMemory.getTotalWatchTime() - lastReportTime
            if (DebugConfig.SENSORS_APP_TYPE == reportType) {
                duration = (seriesInfoBean.rec_keypoint?.reportTime ?: 0L) +
                        (seriesInfoBean.rec_keypoint?.preReportTime ?: 0L)
            }
            var keypoint_title = seriesInfoBean.keypoint_title
            var keypoint_score = seriesInfoBean.keypoint_score
            var keypoint_level = seriesInfoBean.keypoint_level
            // Keypoint title, score and level come from rec_keypoint when it exists, otherwise
            // from the series' own fields.
            if (seriesInfoBean.rec_keypoint != null) {
                keypoint_title = seriesInfoBean.rec_keypoint?.title
                keypoint_score = seriesInfoBean.rec_keypoint?.score
                keypoint_level = seriesInfoBean.rec_keypoint?.level
            }
            val keypoint_id = seriesInfoBean.rec_keypoint?.id

            val videoPlayPosition =
                PlayVideoHelper.getVideoPlayPosition(seriesInfoBean.id)
            // Orientation is 1 in landscape and 2 otherwise. Screen type is 1 for a video wider
            // than it is tall and 2 otherwise, so a square video counts as 2.
            val screen_orient = if (requireActivity().requestedOrientation == SCREEN_ORIENTATION_LANDSCAPE) "1" else "2"
            val screen_type =
                if (videoInfoBean.width > videoInfoBean.height) "1" else "2"
            // is_photo_music is 1 for a video-music photo item, 0 for other photo-music items and
            // -1 for normal videos.
            var is_photo_music: String?
            if (seriesInfoBean.isPhotoMusic()) {
                is_photo_music = if (mCurrentVideoSeriesInfoBean?.isVideoMusic() == true) "1" else "0"
            } else {
                is_photo_music = "-1"
            }
            EventTracker.getInstance().trackVideoPlayLeave(
                duration.toString(), videoInfoBean.id, seriesInfoBean.id,
                seriesInfoBean.title, videoInfoBean.order_index,
                mCurrentPosition.toString(), reportType,
                isFinished, videoInfoBean.uniq_id,
                seriesInfoBean.recommend_type.toString(),
                seriesInfoBean.recommend_index.toString(),
                seriesInfoBean.quality_level.toString(),
                seriesInfoBean.series_type.toString(),
                keypoint_id,
                keypoint_title,
                keypoint_score,
                keypoint_level,
                seriesInfoBean.title_public,
                videoPlayPosition,
                seriesInfoBean.isLike,
                mStartType,
                TaskConfigManager.getAppConfig()?.recommend_abtest_strategy,
                isDanmu,
                seriesInfoBean.rec_keypoint?.scene_id,
                seriesInfoBean.rec_keypoint?.third_trace_id,
                screen_orient,
                screen_type,
                mPhotoShowCount.toString(),
                is_photo_music,
                seriesInfoBean.rec_index_play_queue,
                seriesInfoBean.rec_index_sub_queue,
                seriesInfoBean.refer,
                seriesInfoBean.rec_keypoint?.rec_reason,
                seriesInfoBean.rec_keypoint?.rec_r_level,
                seriesInfoBean.rec_keypoint?.creative_limit,
                seriesInfoBean.rec_keypoint?.rec_rr_secondary,
                1
            )
            if (DebugConfig.SENSORS_APP_TYPE != reportType) {
                lastReportTime = TimeMemory.getTotalWatchTime()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //剧情模式上报
    private fun reportStoryEvent(seriesInfoBean: VideoSeriesInfoBean?) {
        // Reports the keypoint watch durations of the item being left, using currentKeypoint and
        // currentVideoInfo from checkReport; the argument only adds rec_index and recommend_type.
        // Afterwards reportTime is folded into preReportTime, so 20 and 15 become 35 and 0 and the
        // next report starts from zero.
        if (currentKeypoint != null && currentVideoInfo != null) {
            val map: MutableMap<String, Any?> = HashMap()
            map["series_id"] = currentKeypoint!!.series_id.toString()
            map["keypoint_id"] = currentKeypoint!!.id.toString()
            map["pre_report_duration"] = currentKeypoint!!.preReportTime.toString()
            map["duration"] = currentKeypoint!!.reportTime.toString()
            map["uniq_id"] = currentVideoInfo!!.uniq_id
            map["order_index"] = currentVideoInfo!!.order_index
            map["third_trace_id"] = currentKeypoint!!.third_trace_id
            map["third_trace_info"] = currentKeypoint!!.third_trace_info
            map["scene_id"] = currentKeypoint!!.scene_id
            if (seriesInfoBean != null) {
                map["rec_index"] = PlayVideoHelper.getVideoPlayPosition(seriesInfoBean.id)
                map["recommend_type"] = seriesInfoBean.recommend_type
            }
            map["position"] = PlayVideoHelper.getVideoPlayPosition(currentKeypoint!!.series_id)
            mViewModel.videoEventReport(
                "2",
                map
            ).observe(this) { }
            LogUtils.logVerbose("checkStoryChange reportStoryEvent = $map")
            //更新上一条播放
            currentKeypoint!!.preReportTime =
                currentKeypoint!!.preReportTime + currentKeypoint!!.reportTime
            currentKeypoint!!.reportTime = 0
        }
    }

    private fun resumePhotoMusic() {
        if (mCurrentItemType == 2) {
            if (mShowPopCount == 0) {
                mPhotoBannerView?.startLoop()
            }
            mPlayer?.play()
        }
    }

    //保存最后一条播放
    private fun saveLastVideoInfo(videoSeriesInfoBean: VideoSeriesInfoBean?, position: Long) {
        // Stores a copy of the item under SP_LAST_VIDEO_PLAY_INFO as the last played video. A null
        // bean, or one without video_info, leaves the stored value untouched.
        if (videoSeriesInfoBean != null && videoSeriesInfoBean.video_info != null) {
            var playTime: Long = 0
            // The stored position is six seconds earlier: position 45000 stores 39000, and
            // anything up to 6000 stores 0.
            if (position > 6000) playTime = position - 6000
            // The JSON round trip makes a separate copy, so changing init_play_time and
            // recommend_type does not alter the bean in the list. recommend_type 33 is one of the
            // two values for which startPlayVideo shows the controller.
            val seriesInfoBean = JsonUtils.fromJson(
                JsonUtils.toJsonString(videoSeriesInfoBean),
                VideoSeriesInfoBean::class.java
            )!!
            seriesInfoBean.video_info?.init_play_time = playTime
            seriesInfoBean.recommend_type = 33
            PrefsUtil.setString("SP_LAST_VIDEO_PLAY_INFO", JsonUtils.toJsonString(seriesInfoBean))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setVideoList(data: ArrayList<VideoSeriesInfoBean>?, currentPosition: Int) {
        // An empty or null list leaves the page blank. The jump to the start item is posted so the
        // pager has its new items first; position 0 needs no jump because the pager already starts
        // there.
        if (data.isNullOrEmpty()) return
        makePrePlayerUrl(data)
        mVideoList.addAll(data)
        mAdapter.notifyDataSetChanged()
        mBinding.vpList.post {
            LogUtils.logInfoWithTag("initData", "setVideoList $currentPosition")
            if (currentPosition > 0) {
                mBinding.vpList.setCurrentItem(currentPosition, false)
            }
        }
    }

	private fun showDanmakuPublishDialog() {
		// Posting needs a logged-in user; otherwise a toast appears and no dialog opens. The
		// dialog limits input to 40 characters and pauses the video while it is open, and
		// dismissing it calls start again. An empty send shows a toast and keeps the dialog open.
		if (!UserInfoManager.getInstance().ensureLoggedIn(requireActivity())) {
			ToastUtils.showCenterToast(CommonUtils.getString3(R.string.bind_phone))
			return
		}
		mInputDialog = ContentInputDialog(requireActivity())
		mInputDialog?.setHint("来一发弹幕")
		mInputDialog?.setMaxNumber(40)
		mInputDialog?.setTextSendListener(object : ContentInputDialog.OnTextSendListener {
			override fun onSend(content: String?) {
				if (content.isNullOrEmpty()) {
					showToast("请输入弹幕内容")
					return
				}
				addVideoDanmaku(content)
			}

			override fun dismiss() {
				mVideoView?.start()
			}
		})
		mInputDialog?.show()
		mVideoView?.pause()
	}

	internal fun showFeedBackPop() {
		mCurrentVideoSeriesInfoBean?.let {
			it.play_time = mVideoView?.currentPosition.toString()
			mPopManager.showFeedBackPop(it) { success ->
				if (success) {
					showToast("反馈成功！将减少推荐类似内容")
				} else {
					showToast("反馈成功！我们会尽快处理")
				}
				// Clearing the replacement makes autoPlayNextVideo scroll to the next page instead
				// of replacing the item, whatever the feedback result.
				mCurrentNextVideo = null
				autoPlayNextVideo()
			}
		}
	}

	/**
	 * The five lambdas are, in order: speed choice (stored and applied at once), feedback,
	 * download, then stopping and restarting the banner loop while the pop is open.
	 */
	private fun showMorePop() {
		mCurrentVideoSeriesInfoBean?.let { videoSeriesInfoBean ->
			mPopManager.showPortraitMorePop(videoSeriesInfoBean, {
				mPopManager.showBottomSpeedPop(mCurrentSpeed) { speed ->
					mCurrentSpeed = speed.speed_name
					mVideoView?.setSpeed(speed.speed_name)
				}
			}, {
				showFeedBackPop()
			}, {
				showPhotoDownloadBottomPop()
			}, {
				mPhotoBannerView?.stopLoop()
			}, {
				mPhotoBannerView?.startLoop()
			})
		}
	}

	private fun showPhotoDownloadBottomPop() {
		mCurrentVideoSeriesInfoBean?.let { videoSeriesInfoBean ->
			mPopManager.showPhotoDownloadBottomPop(videoSeriesInfoBean, { list, isSelectedMusic ->
				checkPermissionAndDownload(list, isSelectedMusic)
				// Download type for the event: 2 for a video-music item with music selected, 1 for
				// one without, 0 for anything else. The selection flag is passed on as onlyPicture
				// and then to startDownPhoto as isVip, where false also downloads the music file.
				val downloadType = when {
					videoSeriesInfoBean.isVideoMusic() -> {
						if (isSelectedMusic) {
							"2"
						} else "1"
					}

					else -> {
						"0"
					}
				}
				EventTracker.getInstance().trackDownloadPicSaveClick(downloadType)
			}, {
				mPhotoBannerView?.stopLoop()
			}, {
				mPhotoBannerView?.startLoop()
			})
		}
	}

	/**
	 * Same flow as showPhotoDownloadBottomPop, using the non-bottom download pop.
	 */
	internal fun showPhotoDownloadPop() {
		mCurrentVideoSeriesInfoBean?.let { videoSeriesInfoBean ->
			mPopManager.showPhotoDownloadPop(videoSeriesInfoBean, { list, isSelectedMusic ->
				checkPermissionAndDownload(list, isSelectedMusic)
				val downloadType = when {
					videoSeriesInfoBean.isVideoMusic() -> {
						if (isSelectedMusic) {
							"2"
						} else "1"
					}

					else -> {
						"0"
					}
				}
				EventTracker.getInstance().trackDownloadPicSaveClick(downloadType)
			}, {
				mPhotoBannerView?.stopLoop()
			}, {
				mPhotoBannerView?.startLoop()
			})
		}
	}

	/**
	 * Requests the group's series list and fills the group pop if it is showing when the reply
	 * arrives. The pop is shown right after the request, without a list, so a slow reply fills it
	 * later and a reply after it closes is dropped. Picking an entry opens the group in the player
	 * with play type 1, and the favourite button uses collectVideo type 2.
	 */
	private fun showSeriesGroupPop(seriesGroupBean: SeriesGroupBean?) {
		if (seriesGroupBean == null) return
		seriesGroupBean.id?.let { seriesId ->
			mViewModel.fetchVideoSeriesGroupList(seriesId).observe(this) { list ->
				if (mPopManager.mSeriesGroupPop?.isShowing == true) {
					mPopManager.mSeriesGroupPop?.setVideoList(list as MutableList<VideoSeriesInfoBean>)
				}
			}
			mCurrentVideoSeriesInfoBean?.let {
				mPopManager.showSeriesGroupPop(it, seriesGroupBean, { index, list ->
					VideoGroupPlayActivity.start(requireActivity(), list, index, 0, 1)
				}, {
					collectVideo(2, seriesGroupBean)
				})
			}
		}
	}

	internal fun showStoragePermissionSettingDialog() {
		FilePermissionSettingDialog(requireActivity(), object : FilePermissionSettingDialog.Callback {
			override fun goSetting() {
				AppUtils.startSetting(requireActivity())
			}

			override fun close() {

			}
		}).show()
	}

    //下载图片并保存到相册
    internal fun startDownPhoto(data: List<VideoInfoBean>, isVip: Boolean) {
        // For each bean the picture is the cover for video-music items and video_url_fhd
        // otherwise; it is saved under the root path with its file name and copied to the album.
        // Each successful copy shows a toast and closes whichever download pop is open, so several
        // files give several toasts.
        if (data.isEmpty()) {
            return
        }
        for (bean in data) {
            val url =
                if (mCurrentVideoSeriesInfoBean?.isVideoMusic() == true) bean.cover_url else bean.video_url_fhd
            val rootPath = FileUtil.getRootPath() + FileUtil.getFileName(url)
            (mViewModel as PlayViewModel).downLoadPhoto(url, rootPath).observe(
                this
            ) { result ->
                val path = result.result ?: return@observe
                val file = File(path)
                if (file.exists()) {
                    val saveUri =
                        ImageExt.copyToAlbum(file, requireActivity(), FileUtil.getFileName(url), null)
                    if (saveUri != null) {
                        showToast("保存成功，请到本地相册查看")
                        EventTracker.getInstance().trackDownloadPicSaveSuccess()
                        if (mPopManager.mPhotoDownloadPop != null && mPopManager.mPhotoDownloadPop!!.isShowing()) {
                            mPopManager.mPhotoDownloadPop?.dismiss()
                        }
                        if (mPopManager.mPhotoDownloadBottomPop != null && mPopManager.mPhotoDownloadBottomPop!!.isShowing()) {
                            mPopManager.mPhotoDownloadBottomPop?.dismiss()
                        }
                    }
                }
            }
            // When isVip is false and the item is video music, video_url_fhd is downloaded as a
            // second file and copied to the album the same way.
            if (!isVip) {
                if (mCurrentVideoSeriesInfoBean?.isVideoMusic() == true) {
                    val musicUrl = bean.video_url_fhd
                    val rootPath2 = FileUtil.getRootPath() + FileUtil.getFileName(musicUrl)
                    (mViewModel as PlayViewModel).downLoadPhoto(musicUrl, rootPath2).observe(
                        this
                    ) { result ->
                        val musicPath = result.result ?: return@observe
                        val musicFile = File(musicPath)
                        if (musicFile.exists()) {
                            val saveUri = ImageExt.copyToAlbum(
                                musicFile,
                                requireActivity(),
                                FileUtil.getFileName(musicUrl),
                                null
                            )
                            if (saveUri != null) {
                                showToast("保存成功，请到本地相册查看")
                                EventTracker.getInstance().trackDownloadPicSaveSuccess()
                                if (mPopManager.mPhotoDownloadPop != null && mPopManager.mPhotoDownloadPop!!.isShowing()) {
                                    mPopManager.mPhotoDownloadPop?.dismiss()
                                }
                                if (mPopManager.mPhotoDownloadBottomPop != null && mPopManager.mPhotoDownloadBottomPop!!.isShowing()) {
                                    mPopManager.mPhotoDownloadBottomPop?.dismiss()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 启动上报历史的定时器
     */
    private fun startFiveMinuteCountdown() {
        // The countdown lasts three seconds (3 * 1000 ms with a 1000 ms tick that does nothing),
        // after which history may be sent. Starting a new one cancels the running one, so only the
        // latest item's timer can open the gate.
        canReportHistory = false
        curSeek = 0
        if (mFiveMinuteCountdown != null) {
            mFiveMinuteCountdown!!.cancel()
            mFiveMinuteCountdown = null
        }
        mFiveMinuteCountdown = object : CountDownTimer(3 * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                canReportHistory = true
                LogUtils.logVerbose("允许上报历史记录")
            }
        }.start()
    }

    /**
     * 开始播放
     *
     * @param position 需要播放的位置
     */
    private fun startPlay(position: Int) {
        //重置播放器
        startPlayReset()
        //拿到当前cell
        val holder =
            mViewPagerImpl?.findViewHolderForAdapterPosition(position) ?: return

        //FeedAdHolder为穿插广告
        if (holder is FeedAdHolder) {
            // By this point startPlay has reset the overlays and has returned if no holder is
            // bound for the position, which is why its callers post or delay it. An ad page sets
            // type 3, releases the shared video player, closes comments, stops the music and turns
            // rotation off.
            mCurrentItemType = 3
            mVideoView?.release()
            mCommentController.dismiss()

            mPlayer?.stop()
            handleScreenRotation()
        } else {
            val videoSeriesInfo = mVideoList[position] as VideoSeriesInfoBean
            // The current item is set before branching, so startPlayPhotoMusic and startPlayVideo
            // read the bean for this position. feedType 2 selects the photo-music path.
            mCurrentVideoSeriesInfoBean = videoSeriesInfo
            //feedType为2时播放图片音乐
            if (videoSeriesInfo.feedType == 2) {
                startPlayPhotoMusic(holder)
            } else {
                startPlayVideo(holder)
                //保存当前正在播放视频的位置
                PlayVideoHelper.saveVideoPlayPosition(mCurrentVideoSeriesInfoBean!!.id)

                //预加载下一个视频缓存
                PlayVideoHelper.preLoadNextVideoCache(mCurrentPosition, mVideoList)
                //请求当前列表数据
                fetchVideoSeriesGroupInfo()
                //获取下一视频(预加载)
                getNextVideo()
                //获取投票话题
                mVideoVoteManager.fetchVideoVoteTopicList(mCurrentVideoSeriesInfoBean)
                //UI刷新
                MainHandler.post {
                    updateVideoController()
                    //如果是视频显示弹幕
                    val videoInfo = videoSeriesInfo.video_info
                    if (videoInfo != null) {
                        fetchVideoDanmakuList(
                            false,
                            true,
                            videoInfo.init_play_time
                        )
                    }
                }
            }

            //更新当前视频
            TimeMemory.updateCurrentVideo(
                mCurrentVideoSeriesInfoBean?.videoInfo?.id,
                mCurrentVideoSeriesInfoBean?.scene,
                mCurrentVideoSeriesInfoBean?.experience_type
            )
            // The gender-selection guide appears one second later, using the position that is
            // current at that time.
            MainHandler.postDelay(1000) {
                //显示甄别引导
                mPlayGuideManager.showGenderSelect(
                    requireActivity(),
                    mCurrentPosition,
                    mUserInfo
                )
            }

            //启动定时器记录历史
            startFiveMinuteCountdown()

            // Per-item timing state is reset here for both video and photo-music pages, and the
            // comment controller is pointed at the new item.
            TimeMemory.setStartVideoWatchTime(0)
            TimeMemory.isEndNoAdTime = false
            //更新评论控制器
            mCommentController.updateVideo(this)
            //显示引导上滑
            mPlayGuideManager.showUpGlideTip(requireActivity(), mBinding)
            mPlayGuideManager.showGestureGuide(requireActivity(), mBinding)
        }
    }

    /**
     * Plays a photo-music album in the holder. It releases the shared video player, takes the
     * controller, banner and indicator views from the holder, and attaches the banner and
     * PlaybackService to the controller. It then starts the audio and cycles the images.
     */
    private fun startPlayPhotoMusic(holder: RecyclerView.ViewHolder?) {
        mCurrentItemType = 2
        mVideoView?.release()
        //音乐
        val baseViewHolder = holder as BaseViewHolder
        mMusicController = baseViewHolder.getView(R.id.fl_controller)
        mPhotoBannerView = baseViewHolder.getView(R.id.banner_view)
        mPhotoFullButtonView = baseViewHolder.getView(R.id.rl_fullscreen_view)
        mTvNumIndicator = baseViewHolder.getView(R.id.tv_num_indicator)
        mBannerIndicatorView = baseViewHolder.getView(R.id.banner_indicator_view)
        mMusicController?.attachPlayer(mPhotoBannerView, mPlayer);
        // The gesture, portrait and landscape views are created once and moved between items. Each
        // is detached from its previous parent, which is cast to FrameLayout, before being added
        // to this item's controller and rebound to the current bean.
        if (mMusicGestureView == null) {
            mMusicGestureView = PhotoMusicGestureView(requireActivity())
            mMusicController?.addComponents(mMusicGestureView)
        } else {
            if (mMusicGestureView?.parent != null) {
                (mMusicGestureView?.parent as FrameLayout).removeView(mMusicGestureView)
            }
            mMusicController?.addComponents(mMusicGestureView)
        }
        if (mMusicPortraitControlView == null) {
            mMusicPortraitControlView = PhotoMusicPortraitControlView(requireActivity())
            mMusicPortraitControlView?.hideBottomContent()
            mMusicPortraitControlView?.setActionCallBack(mVideoActionCallBack)
            mMusicPortraitControlView?.setVideoSeriesInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicPortraitControlView)
        } else {
            if (mMusicPortraitControlView?.parent != null) {
                (mMusicPortraitControlView?.parent as FrameLayout).removeView(
                    mMusicPortraitControlView
                )
            }
            mMusicPortraitControlView?.setVideoSeriesInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicPortraitControlView)
        }
        if (mMusicLandscapeControlView == null) {
            mMusicLandscapeControlView = PhotoMusicLandscapeControlView(requireActivity())
            mMusicLandscapeControlView?.hideBottomContent()
            mMusicLandscapeControlView?.setActionCallBack(mVideoActionCallBack)
            mMusicLandscapeControlView?.bindVideoInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicLandscapeControlView)
        } else {
            if (mMusicLandscapeControlView?.parent != null) {
                (mMusicLandscapeControlView?.parent as FrameLayout).removeView(
                    mMusicLandscapeControlView
                )
            }
            mMusicLandscapeControlView?.bindVideoInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicLandscapeControlView)
        }
        mMusicController?.setShowHideListener(object :
            BaseMusicController.VisibilityListener {
            override fun hide() {
                mPlayGuideManager
                    .showLongPressGuide(
                        requireActivity(),
                        mBinding,
                        mMusicController,
                        mCurrentVideoSeriesInfoBean,
                        mCommentController
                    )
            }

            override fun show() {
                mCurrentVideoSeriesInfoBean?.video_info?.let {
                    EventTracker.getInstance().trackVideoPlayerSettingExposure(it.uniq_id)
                }
                if (mCommentHandler.mCommentController.isShowing) {
                    mCommentController.dismiss()
                }
            }

        })
        // Rotation is re-evaluated 400 ms later, once the code below has run.
        MainHandler.postDelay(400) {
            handleScreenRotation()
        }

        // Audio starts only when the item has an audio URL.
        if (mCurrentVideoSeriesInfoBean?.audio_info?.audio_url != null) {
            playMusic(mCurrentVideoSeriesInfoBean?.audio_info?.audio_url ?: "")
        }
        mPhotoBannerView?.setOnUserScrollListener {
            MainHandler.remove(hideNumIndicatorRunnable)
            mTvNumIndicator?.visibility = View.VISIBLE
            MainHandler.postDelay(
                3000,
                hideNumIndicatorRunnable
            );
        }
        mPhotoBannerView?.registerCustomPageChangeCallback(object : CustomPageChangeCallback {
            override fun onPageSelected(position: Int, count: Int) {
                mTvNumIndicator?.apply {//更新页码指示·
                    text = "${position + 1}/${mPhotoBannerView?.data?.size}"
                }
                LogUtils.logInfoWithTag("videoPhotoMusic", "onPageSelected==" + position + "---" + count)
                mCurrentVideoSeriesInfoBean?.let {
                    mAdapter.photoPageSelect(
                        it,
                        mPhotoBannerView,
                        mTvNumIndicator,
                        mBannerIndicatorView,
                        mPhotoFullButtonView,
                        position, count, false
                    )
                }
                // Keeps the highest page index seen, so moving through pages 0, 3, 1 leaves 3.
                if (mPhotoShowCount < position) {
                    mPhotoShowCount = position
                }
            }
        })
        mPhotoBannerView?.setCurrentItem(0, false)
        mCurrentVideoSeriesInfoBean?.let {
            val index = mPhotoBannerView?.getViewPager()?.getCurrentItem() ?: 0
            mAdapter.photoPageSelect(
                it,
                mPhotoBannerView,
                mTvNumIndicator,
                mBannerIndicatorView,
                mPhotoFullButtonView,
                0,
                index,
                startPlayVideo = true
            )
        }

        // Only items that are not video music cycle automatically. A null current item skips this,
        // since null does not equal false.
        if (mCurrentVideoSeriesInfoBean?.isVideoMusic() == false) {
            mPhotoBannerView?.setAutoPlay(true)
            mPhotoBannerView?.startLoop()
        }

        // With comments open, the item is refreshed with payload 2, as commentDidShow does.
        // Otherwise the controller shows, and the page number hides after three seconds.
        if (mIsCommentViewShow) {
            mAdapter.notifyItemChanged(mCurrentPosition, 2)
        } else {
            mMusicController?.showWithFlag(true)
            mTvNumIndicator?.visibility = View.VISIBLE
            MainHandler.postDelay(
                3000,
                hideNumIndicatorRunnable
            );
        }
        if (mPhotoFullButtonView?.visibility == View.VISIBLE) {
            EventTracker.getInstance().trackFullScreenBtnShow("2")
        }
        mPlayGuideManager
            .showLongPressGuide(
                requireActivity(),
                mBinding,
                mMusicController,
                mCurrentVideoSeriesInfoBean,
                mCommentController
            )
    }

    /**
     * Clears the overlays and photo-music state of the previous item before any new page starts.
     * The banner's callback is unregistered and the banner nulled, so later code does not drive
     * the old album.
     */
    private fun startPlayReset() {
        mVideoVoteManager.resetVoteFloatView()
        mVideoHotCommentManager.resetHotComment()
        mVideoLikeGuideManager.resetVideoLikeGuideShow()
        mBinding.tvPlayTip.visibility = View.GONE
        mPhotoBannerView?.stopLoop()
        mMusicController?.hide()
        mPhotoShowCount = 0
        mPhotoBannerView?.unregisterCustomPageChangeCallback()
        mPhotoBannerView = null
    }

    /**
     * 设置和刷新播放信息
     */
    private fun startPlayVideo(holder: RecyclerView.ViewHolder) {
        // Plays the current bean's video in this holder with the one shared VideoView. It stops
        // the music, releases the previous playback and detaches the view from the old page's
        // container before attaching it here.
        mCurrentItemType = 1
        mPlayer?.stop()
        holder as BaseViewHolder
        if (mVideoView == null) {
            initVideoView()
        }
        mVideoView?.release()
        val parent = mVideoView?.parent
        if (parent != null) {
            (parent as FrameLayout).removeView(mVideoView)
        }
        // The play URL is preloaded on the proxy and played through its proxy URL; both are kept
        // for pause, resume and error reporting.
        val playUrl = mCurrentVideoSeriesInfoBean?.let { PlayVideoHelper.getPlayUrl(it) }
        mCurrentUrl = playUrl
        PlayVideoHelper.proxy.preload(mCurrentUrl, 2)
        mCurrentProxyUrl = PlayVideoHelper.proxy.getProxyUrl(playUrl)
        mVideoView?.setUrl(mCurrentProxyUrl)
        mPrepareView = holder.getView(R.id.prepare_view)
        // Each page has its own prepare view, added to the shared controller. Its visibility is
        // what reportPlayOver sends as finished.
        mVideoController?.addControlComponent(mPrepareView!!, true)
        mVideoContainer = holder.getView(R.id.video_container)
        // Index 0 puts the video beneath the container's existing children.
        mVideoContainer?.addView(mVideoView, 0)

        val videoInfo = mCurrentVideoSeriesInfoBean?.video_info

        // 恢复上次播放进度
        if (videoInfo != null) {
            // A saved init_play_time above zero is skipped to once playback starts, so the item
            // resumes where it was left.
            if (videoInfo.init_play_time > 0L) {
                mVideoView?.skipPositionWhenPlay(videoInfo.init_play_time.toInt())
            }
        }

        mCurrentSpeed = 1.0f
        mVideoView?.setSpeed(1.0f)
        mVideoView?.start()

        // show_point_desc 为 0 且推荐类型为 1 或 33 时显示控制器
        val bean = mCurrentVideoSeriesInfoBean
        // The controller is shown on start only for show_point_desc 0 with recommend_type 1 or 33.
        if (bean?.show_point_desc == 0 &&
            (bean?.recommend_type == 1 ||
                    bean?.recommend_type == 33)
        ) {
            mVideoController?.show(true)
        }
    }

    /**
     * Subscribed on every onResume. A new ad goes in at the first visible position, or at 0 when
     * there is none, and the adapter also receives this fragment as its position listener.
     */
    private fun subscribeFeedAd() {
        FeedAdManager.setupFeedAdChangeListener(object : FeedAdManager.FeedAdChangeListener {
            override fun onFeedAdNeedAdd(ad: IVideoFeed) {
                val recyclerView = mViewPagerImpl ?: return
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                var i = layoutManager.findFirstVisibleItemPosition()
                if (i == RecyclerView.NO_POSITION || i < 0) {
                    i = 0
                }
                LogUtils.logError2("onFeedAdNeedAdd： $i")
                mAdapter.addFeedAD(ad, i, this@VideoGroupPlayFragment)
            }

            override fun onFeedAdNeedRemoveAllAd() {
                LogUtils.logError2("onFeedAdNeedRemoveAllAd")
                mAdapter.removeFeedAd(this@VideoGroupPlayFragment)
            }
        })
    }

    /**
     * The listener is built once and kept, so later subscriptions reuse the same object. Each
     * fired task goes to the handler group.
     */
    private fun subscribeTask() {
        if (mTaskFireListener == null) {
            mTaskFireListener =
                object : TaskScheduler.TaskFireListener {
                    override fun onTaskFire(task: TaskScheduler.Task) {
                        LogUtils.logInfoWithTag("onTaskFire", "==" + task.taskData.task_id)
                        mTaskHandler.receiveTask(task)
                    }
                }
        }
        TaskScheduler.subscribe(mTaskFireListener!!)
    }

    /**
     * A null or empty page ends paging. Otherwise the items are prepared like the first list and
     * added through the adapter, and 500 ms later the pager scrolls one screen onward.
     */
    private fun updateLoadMoreData(list: List<VideoSeriesInfoBean>?) {
        if (list == null || list.isEmpty()) {
            mBinding.refreshView.finishLoadMore(0);
            mBinding.refreshView.setNoMoreData(true);
        } else {
            mBinding.refreshView.finishLoadMore(0);
            makePrePlayerUrl(list as ArrayList<VideoSeriesInfoBean>)
            mAdapter.addData(list)
            mBinding.vpList.postDelayed({ autoPlayNextVideo(true) }, 500)
        }
    }

    private fun updateNotification(
        bean: VideoSeriesInfoBean?,
        currentPosition: Int,
        duration: Int,
        isPlaying: Boolean
    ) {
        // The notification is shown only with a logged-in user outside restrict_group 1, and only
        // while the app is still in the foreground.
        if (UserManager.getUserInfo() == null) return
        if (UserManager.getUserInfo()?.restrict_group == 1) {
            return
        }
        if (!AppForegroundChecker.isForeground(requireActivity())) {
            return
        }
        LogUtils.logInfoWithTag("appBackEvent", "appBackEvent group initNotification}")
        mPlayer?.showNotification(bean, duration, currentPosition, isPlaying) // duration, then position
        DataAPI.track("NotificationCreate")
    }

    /**
     * Fits the shared player to the video and sets the fullscreen button. The size comes from
     * video_info, falling back to the player's decoded size for a zero width or height. The button
     * shows in portrait only for wide videos and in landscape only for tall ones: 1920x1080 gives
     * 1.78, shown in portrait and hidden in landscape, 1080x1920 gives 0.56, the opposite, and a
     * square video hides it in both.
     */
    private fun updatePlayerSize() {
        val videoSeriesInfoBean = mCurrentVideoSeriesInfoBean
        val videoView = mVideoView
        val videoInfo = videoSeriesInfoBean?.video_info
        if (videoSeriesInfoBean != null && videoView != null && videoInfo != null) {
            var videoWidth = 0
            var videoHeight = 0

            if (videoInfo.width != 0) {
                videoWidth = videoInfo.width
            } else {
                videoWidth = videoView.videoSize[0]
            }

            if (videoInfo.height != 0) {
                videoHeight = videoInfo.height
            } else {
                videoHeight = videoView.videoSize[1]
            }

            FullScreenUtils.fitVideoFullScreen(
                videoView,
                videoWidth,
                videoHeight,
                requireActivity(),
                videoInfo.width_elasticity,
                videoInfo.height_elasticity
            )

            if (mFullScreenBtnView == null) return

            val videoRotation = (videoWidth).toFloat() / videoHeight

            if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mFullScreenBtnView?.visibility =
                    if (videoRotation > 1.0f) View.VISIBLE else View.GONE
                // The red hint on the button shows in portrait until the button has been pressed
                // once.
                mFullScreenBtnTip?.visibility = if (PrefsUtil.getBoolean2(
                        "CLICK_FULLSCREEN_BUTTON"
                    )
                ) View.GONE else View.VISIBLE
            } else {
                mFullScreenBtnView?.visibility =
                    if (videoRotation >= 1.0f) View.GONE else View.VISIBLE
                mFullScreenBtnTip?.visibility = View.GONE
            }

            if (mFullScreenBtnView?.visibility == View.VISIBLE) {
                EventTracker.getInstance().trackFullScreenBtnShow("1")
            }

            mVideoView?.setFullScreenBtn(
                mFullScreenBtnView,
                requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            )
        }

        // Rotation is re-evaluated even when there is no video to size, since the button's
        // visibility feeds that decision.
        handleScreenRotation()
    }

    /**
     * Binds the current series to each overlay component; it is posted to the main thread after
     * each video start.
     */
    private fun updateVideoController() {
        mVideoTitleView?.bindVideoInfo(mCurrentVideoSeriesInfoBean)

        // 刷新系列数据
        mVideoBusinessView?.bindSeriesInfo(mCurrentVideoSeriesInfoBean)
        mVideoControlView?.bindSeriesInfo(mCurrentVideoSeriesInfoBean)
        mVideoPortraitControlView?.bindSeriesInfo(mCurrentVideoSeriesInfoBean)

        mVideoFloatTitleView?.updateData(mCurrentVideoSeriesInfoBean)
    }

    /**
     * An automatic ad click moves the pager one screen down, to the next item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adAutoClickEvent(adAutoClickEvent: AdAutoClickEvent) {
        LogUtils.logError2("AdAutoClickEvent $mIsResume")
        val distance = ScreenUtils.getScreenHeight()
        mViewPagerImpl?.smoothScrollBy(0, distance)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun appBackEvent(appBackEvent: AppBackEvent) {
        LogUtils.logInfoWithTag("appBackEvent", "appBackEvent group " + appBackEvent.isBack)
        // Only the page whose activity is in front reacts, so other stacked player pages ignore
        // the event.
        if (ActivityStackManager.getCurrentActivity() != activity) {
            LogUtils.logInfoWithTag("appBackEvent", "appBackEvent group return")
            return
        }
        if (appBackEvent.isBack) {
            val bean = mCurrentVideoSeriesInfoBean
            // 图集
            if (bean?.isPhotoMusic() == true) {
                mPhotoBannerView.let {
                    if (it != null) {
                        // Photo albums have no duration, so each page counts as three seconds:
                        // page 2 of 5 is shown as 6000 of 15000.
                        val position: Int = 3 * 1000 * it.currentItem
                        val duration: Int = 3 * 1000 * it.data.size
                        updateNotification(bean, position, duration, mPlayer?.isPlaying == true)
                    }
                }
            } else {
                mVideoView.let {
                    if (it != null) {
                        updateNotification(
                            mCurrentVideoSeriesInfoBean,
                            it.currentPosition.toInt(),
                            it.duration.toInt(),
                            it.isPlaying
                        )
                    }
                }
            }
        } else {
            // When isBack is false, the photo-music audio is paused.
            mPlayer?.pause()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cancelCollectGroupEvent(cancelCollectGroupEvent: CancelCollectGroupEvent) {
        if (mVideoBusinessView != null) {
            mVideoBusinessView!!.clearSeriesGroupFavorite(cancelCollectGroupEvent.groupId)
        }
    }

    /**
     * Part of the player proxy. It captures the current keypoint and video info, which
     * reportStoryEvent and the danmaku calls depend on. The non-null assertion means a current
     * item must exist when it is called.
     */
    override fun checkReport(time: Long?) {
        val bean = mCurrentVideoSeriesInfoBean
        currentKeypoint = bean?.rec_keypoint
        currentVideoInfo = bean!!.getVideoInfo()
    }

    /**
     * Only the resumed page reports comment likes, so background pages do not count them twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun commentPriseEvent(commentPriseEvent: CommentPriseEvent) {
        if (mIsResume) {
            if (mCurrentVideoSeriesInfoBean != null) {
                InteractDataReport.interactClickEvent(mCurrentVideoSeriesInfoBean!!, "评论区", "赞")
            }
        }

    }

    /**
     * Pauses both players whatever the resume state; errors are printed and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveVideoPauseEvent(event: VideoPauseEvent?) {
        try {
            if (mVideoView != null) {
                mVideoView!!.pause()
            }
            pausePhotoMusic()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveVideoPlayEvent(event: VideoResumeEvent?) {
        // Resumes only on a resumed page, so a page in the background stays paused.
        if (mIsResume) {
            try {
                if (mVideoView != null) {
                    mVideoView!!.resume()
                }
                resumePhotoMusic()
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Every MessageEvent clears feed ads; only feedAdOpenVip also moves on from the current item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vipStateUpdate(data: MessageEvent) {
        LogUtils.logInfoWithTag("vipStateUpdate", "receive")
        val isFeedAdOpenVip = data.message == "feedAdOpenVip"
        if (isFeedAdOpenVip) {
            autoPlayNextVideo()
        }
        mAdapter.removeFeedAd(this)
    }

    private fun getNextVideo(){

    }

    /**
     * The back key first closes comments, then pop-ups, and each of those consumes the press.
     * Otherwise the current series goes back as the activity result with its playback position,
     * and PlaySeriesDataSource is updated. This method does not finish the activity itself.
     */
    fun onBackPressed() {
        if (mCommentHandler.mCommentController.isShowing) {//优先销毁评论pop
            mCommentController.dismiss()
            return
        }
        if (mShowPopCount > 0) {
            mPopManager.dismiss()
            return
        }

        val videoInfo = mCurrentVideoSeriesInfoBean?.video_info
        if (videoInfo != null) {//返回的时候需要更新播放进度
            videoInfo.init_play_time = mVideoView?.currentPosition ?: 0L
        }
        val intent = Intent()
        intent.putExtra("key_series_playing", mCurrentVideoSeriesInfoBean)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        mSeriesDataSource = PlaySeriesDataSource.instance(null)
        mSeriesDataSource?.updateSeriesVideoInfo(mCurrentVideoSeriesInfoBean)
    }

    /**
     * After a rotation, both controllers are hidden, a paused photo-music album in portrait shows
     * its controls again, and every item is rebound with payload 1. 200 ms later a video is
     * released and started again, or the music controller is given the service's current playback
     * state.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (mMusicController != null) {
            mMusicController!!.hide()
        }
        if (mVideoController != null) {
            mVideoController!!.hide()
        }
        if (requireActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            && mCurrentVideoSeriesInfoBean != null && mCurrentVideoSeriesInfoBean!!.isPhotoMusic()) {
            if (mPlayer != null && !mPlayer!!.isPlaying()) {
                mMusicController?.show()
            }
        }
        val size: Int = mVideoList.size
        LogUtils.logInfoWithTag("onConfigurationChanged", size.toString())
        mAdapter.notifyItemRangeChanged(0, size, 1)
        if (mCurrentItemType == VIDEO_TYPE_VIDEO) {//重新盖板 ， 继续播放
            MainHandler.postDelay(200, Runnable {
                mVideoView!!.release()
                mVideoView!!.start()
            })
        } else if (mCurrentItemType == VIDEO_TYPE_MUSIC) {//更新盖板
            MainHandler.postDelay(200) { mMusicController!!.onPlayStateChanged(mPlayer!!.playbackState) }
        }
        mPlayGuideManager.showLongPressGuide(requireActivity(), mBinding, mMusicController,
                mCurrentVideoSeriesInfoBean, mCommentController)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // unbindService throws when the connection was never bound, so it sits in a try together
        // with the task handler cleanup.
        try {
            mTaskHandler.onDestroy()
            requireActivity().unbindService(mConnection)
        } catch (e: Throwable) {
            AssertUtils.notError(e)
        }
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // History is sent once more, before the player is released, while the current item and
        // position still exist. The timer and its task are then cancelled and the install receiver
        // unregistered.
        doReportHistory()
        if (mVideoView != null) {
            mVideoView!!.release()
        }
        mTimer.cancel()
        mTask.cancel()
        requireActivity().unregisterReceiver(mAppInstallReceiver)
    }

    override fun onPause() {
        super.onPause()
        mIsResume = false
        LogUtils.logError2("onPause $mIsResume")
        if (mVideoView != null) {
            mVideoView!!.pause()
        }
        // The resume point is saved only when watch time exceeds r_insert_last_video_play_time
        // (180 if unset) and either a replacement is queued or at least five minutes remain.
        // Example: a 1200000 video at 600000 leaves 600000, which is enough; at 1000000 only
        // 200000 remain, so nothing is saved unless a replacement is queued.
        val currentPosition = if (mVideoView != null) mVideoView!!.currentPosition else 0L
        val saveHistoryBean = if (mCurrentVideoSeriesInfoBean != null && mCurrentVideoSeriesInfoBean!!.video_info != null) {
            if (TimeMemory.getCurrentVideoWatchTime() > (TaskConfigManager.getAppConfig()?.r_insert_last_video_play_time ?: 180)
                && (mCurrentNextVideo != null ||
                        mCurrentVideoSeriesInfoBean!!.video_info!!.video_duration - currentPosition >= 5 * 60 * 1000)
            ) {
                mCurrentVideoSeriesInfoBean
            } else {
                null
            }
        } else {
            null
        }
        saveLastVideoInfo(saveHistoryBean, currentPosition)
        // The outgoing item is reported as on a page change. Then the music and the proxy
        // downloads are paused and watch timing stops.
        reportStoryEvent(mCurrentVideoSeriesInfoBean)
        // 发送一个0状态
        reportPlayOver("0")
        mPlayer?.pause()
        try {
            PlayVideoHelper.proxy.pauseAll()
            if (mVideoView != null && !TextUtils.isEmpty(mCurrentUrl)) {
                PlayVideoHelper.proxy.pauseUrl(mCurrentUrl)
            }
        } catch (e: Throwable) {
            LogUtils.logException(e)
        }

        try {
            TimeMemory.pauseWatch()
            TimerLoop.stopTimer()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mTaskHandler.onPause()

        // An open comment panel has its stay time reported now, and onResume restarts the clock.
        if (mIsCommentViewShow) {
            // 上报评论区停留时间
            reportCommentViewStayTime(mCommentController.mOpenSource)
        }
    }

    override fun onResume() {
        super.onResume()
        mIsResume = true
        TimeMemory.setPlayerProxy(this)
        subscribeFeedAd()
        // Playback resumes only while no pop-up shows, and only for the item type in play. The
        // video view must exist even for photo music.
        if (mVideoView != null && mShowPopCount <= 0) {
            if (!TextUtils.isEmpty(mCurrentUrl)) {
                PlayVideoHelper.proxy.resumeUrl(mCurrentUrl)
            }
            if (mCurrentItemType == VIDEO_TYPE_VIDEO) {
                mVideoView?.resume()
            } else if (mCurrentItemType == VIDEO_TYPE_MUSIC) {
                mPlayer?.play()
            }
        }
        // The background timer loop and the task config retry run only once the agreement flag has
        // been stored.
        if (PrefsUtil.getBoolean2("SHOW_AGREMENT")) {
            TimerLoop.startTimer()
            TaskConfigManager.retryData()
        }
        mTaskHandler.onResume()
        DeepCvrTaskHandler.checkTaskEnd()
        if (mIsCommentViewShow) {
            mLastCommentViewShowTime = SystemClock.elapsedRealtime()
        }
    }

    override fun getCurrentPosition(): Int {
        return mCurrentPosition
    }

    override fun initView() {
        // Sets up the page in a fixed order: window flags, EventBus registration, views and
        // managers, data from the intent, listeners, tasks, the one-second check timer, the
        // comment listener, the install receiver, the service binding and finally the disabled
        // rotation listener. The timer's first tick runs immediately, and by then the managers and
        // adapter are already built.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        DisplayCutoutUtils.applyNotchModeToActivity(requireActivity())
        CommonUtils.setFullScreen(requireActivity())
        EventBus.getDefault().register(this)
        initPlayView()
        initData()
        initListener()
        initTaskHandlers()
        subscribeTask()

        // The first run is immediate, then one every 1000 ms. A Timer and a TimerTask can each be
        // scheduled only once.
        mTimer.schedule(mTask, 0, 1000)

        mCommentController.addListener(mCommentListener)
        registerInstallReceiver()
        // Binding is asynchronous; mPlayer becomes available only in onServiceConnected.
        requireActivity().bindService(Intent(requireActivity(), PlaybackService::class.java), mConnection, Context.BIND_AUTO_CREATE)

        mOrientationDetector = AutoRotateListener(requireActivity())
        mOrientationDetector!!.disable()
    }

    /**
     * True when either the video player or the music service is playing.
     */
    override fun isPlaying(): Boolean {
        return mVideoView?.isPlaying == true || mPlayer?.isPlaying() == true
    }

    /**
     * Only the video player counts here: 1 while it plays and 0 otherwise, even while photo music
     * plays.
     */
    override fun getPlayState(): String {
        return if (mVideoView?.isPlaying == true) "1" else "0"
    }

    override fun getVideoControlView(): VideoControlView? {
        return mVideoControlView
    }

    /**
     * Photo-music items show the count on their music views. Videos show it on the business view
     * and, through setPlayerTitle, on the portrait view.
     */
    override fun updateCommentCount(commentCount: String) {
        if (mCurrentVideoSeriesInfoBean != null && mCurrentVideoSeriesInfoBean!!.isPhotoMusic()) {
            mMusicLandscapeControlView?.setCommentCount(commentCount)
            mMusicPortraitControlView?.setCommentCount(commentCount)
        } else {
            mVideoBusinessView?.setCommentCount(commentCount)
            mVideoPortraitControlView?.setPlayerTitle(commentCount)
        }
    }

    /**
     * Each call moves the current position back by one.
     */
    override fun updatePositionWithRemoveAd() {
        mCurrentPosition--
    }

    override fun getVideoView(): VideoView<ExoMediaPlayer>? {
        return mVideoView
    }

    override fun getCurrentVideoSeriesInfoBean(): VideoSeriesInfoBean? {
        return mCurrentVideoSeriesInfoBean
    }
}
