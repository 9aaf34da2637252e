/*
 * Runs a vertical feed whose pages are series videos, photo-and-music galleries or feed ads,
 * moving one shared VideoView into the selected page holder and playing music through a bound
 * PlaybackService. Items come from PlaySeriesDataSource via playQueueInit and fetchVideoList and
 * are merged into mVideoList by setVideoList and mergeVideoList. A page change reaches startPlay,
 * which picks a path by holder type and records it in mCurrentItemType (1 video, 2 photo music, 3
 * ad). A one-second Timer runs play checks, and checkReport turns accumulated watch seconds into
 * recommendation events that refill the list. onPause saves the queue; onDestroy unbinds and stops
 * the timer.
 */
package com.zallario.peanut.activity

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.CountDownTimer
import android.os.IBinder
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zallario.base.base.BaseVmActivity
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.CheckVersionBean
import com.zallario.peanut.bean.KeyPointBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.dialog.AppUpdateDialog
import com.zallario.peanut.dialog.ContentInputDialog
import com.zallario.peanut.dialog.NotificationPermissionSettingDialog
import com.zallario.peanut.dialog.StoragePermissionDesDialog
import com.zallario.peanut.helper.AppUpdateManager
import com.zallario.peanut.helper.PlayCheckManager
import com.zallario.peanut.helper.PlayGuideManager
import com.zallario.peanut.helper.PlayPopManager
import com.zallario.peanut.helper.VideoHotCommentManager
import com.zallario.peanut.helper.VideoLikeGuideManager
import com.zallario.peanut.helper.VideoVoteManager
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.music.view.StandardMusicController
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.receiver.AppInstallReceiver
import com.zallario.peanut.task.CoinTaskHandler
import com.zallario.peanut.task.CommentHandler
import com.zallario.peanut.task.NewUserRPTaskHandler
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
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.peanut.widget.VideoControlView
import com.zallario.peanut.widget.VideoDanmuView
import com.zallario.peanut.widget.VideoFloatTitleView
import com.zallario.peanut.widget.VideoGestureView
import com.zallario.peanut.widget.VideoPortraitControlView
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
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.zallario.peanut.bean.ResolutionBean
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.rec.LoadDataCallback
import com.zallario.peanut.utils.InteractDataReport
import com.tbruyelle.rxpermissions3.RxPermissions
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.helper.BusinessPriorityManager
import com.zalroro.common.helper.BusinessType
import com.zalroro.common.util.AppForegroundChecker
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.ToastUtils
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import com.zallario.peanut.bean.SeriesGroupBean
import com.zallario.peanut.danmaku.MultiDanmakuData
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.manager.AdManager
import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import android.view.MotionEvent
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.bean.TargetActionBean
import com.zallario.peanut.helper.CommonTargetActionHelper
import com.zalroro.common.bean.AppConfig
import com.zalroro.common.richText.RicherTextManager
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.login.phoneauth.PhoneAuthManager
import com.zalroro.peanut.videoAd.manager.FeedAdManager
import com.zalroro.peanut.videoAd.manager.RewardVideoManager
import com.zalroro.peanut.videoAd.manager.SplashAdManager
import kotlin.jvm.internal.Ref
import android.app.Activity
import com.blankj.utilcode.util.BarUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.zallario.peanut.task.CalendarTaskHandler
import com.zallario.peanut.task.WatchAdTaskHandler
import com.zallario.peanut.task.WhiteUserWatchAdTaskHandler
import com.zalroro.peanut.videoAd.http.DataAPI
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.zallario.peanut.widget.NormalCommentType
import com.zallario.videoplayer.controller.BaseVideoController
import com.zallario.videoplayer.ui.component.CompleteView
import com.zallario.videoplayer.ui.component.ErrorView
import com.zalroro.common.util.EventTracker as TrackUtil
import android.content.IntentFilter
import android.content.res.Configuration
import com.zallario.peanut.bean.VideoDanmakuBean
import com.zallario.peanut.music.Song
import com.zallario.peanut.rec.RecUtils
import com.zalroro.peanut.videoAd.wblad.IVideoFeedAdItem
import com.zalroro.common.util.ClickThrottle
import com.zalroro.common.util.CommonUtils
import com.zalroro.login.UserInfoManager
import com.zallario.peanut.dialog.FilePermissionSettingDialog
import com.zallario.peanut.ext.ImageExt
import com.zallario.peanut.utils.FileUtil
import com.zalroro.common.util.AppUtils
import com.zalroro.peanut.videoAd.ad.views.FeedAdHolder
import java.io.File
import android.widget.FrameLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.peanut.music.controller.BaseMusicController
import com.zallario.ui.bannerview.CustomPageChangeCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallario.peanut.utils.FullScreenUtils
import com.zallario.base.utils.ActivityStackManager
import com.zallario.peanut.event.AdAutoClickEvent
import com.zallario.peanut.event.AppBackEvent
import com.zallario.peanut.event.CancelCollectGroupEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.WindowManager
import com.zallario.peanut.task.DeepCvrTaskHandler
import com.zalroro.common.eventbus.VideoPauseEvent
import com.zalroro.common.eventbus.VideoResumeEvent
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.DataUsage
import com.zalroro.common.util.DisplayCutoutUtils
import com.zalroro.peanut.videoAd.manager.TimerLoop
import com.zallario.peanut.event.CommentPriseEvent
import org.greenrobot.eventbus.EventBus
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zallario.base.base.BaseActivity
import com.zallario.peanut.event.VideoClickEvent
import com.zallario.peanut.event.WatchVideoAddCoinsEvent
import com.zalroro.common.events.MessageEvent
import com.zalroro.peanut.videoAd.http.bean.ColorTextUtil
import com.zalroro.peanut.videoAd.manager.PauseAdManager

/**
 * Three interfaces join this screen to shared code: TimeMemory.PlayerProxy, registered with
 * TimeMemory.setPlayerProxy in onResume and after startPlay;
 * PlayVideoAdapter.UpdatePositionListener, whose updatePositionWithRemoveAd shifts
 * mCurrentPosition; and IVideoPlayPage, whose getters expose the current position, bean, VideoView
 * and control view to code handed this activity, such as VideoHotCommentManager.
 */
open class VideoPlayActivity : BaseVmActivity<FragmentVideoPlayBinding, PlayViewModel>()
    , TimeMemory.PlayerProxy
    , PlayVideoAdapter.UpdatePositionListener
    , IVideoPlayPage {
    // Intent extra keys and handler codes. The KEY_ constants and the shorter KEYPOINT_ID,
    // SERIES_TYPE and SERIES_ID hold the same strings, and start writes those strings as literals,
    // so onNewIntent, which reads through the short names, finds what start put. Changing a key
    // means changing the literal in start as well.
    companion object {
        private const val KEY_SERIES_ID = "key_series_id"
        private const val KEY_SERIES_TYPE = "key_series_type"
        private const val KEY_KEYPOINT_ID = "key_keypoint_id"
        private const val KEY_TARGET_ACTION = "key_target_action"
        /**
         * Page size the danmaku requests are measured against: a response with fewer items than
         * this sets mLastRequestDanmakuListNoMore, after which fetchVideoDanmakuList stops asking
         * for later play times until it is reset.
         */
        const val DEFAULT_DANMAKU_LIST_SIZE = 100

        /**
         * WeakHandler matches the literal 11 to show the coin tip, so HANDLER_SHOW_QUIT_APP_TIP,
         * with the same value, would show that tip too; HANDLER_HIDE_COIN_TIP is sent 10 seconds
         * after a show.
         */
        const val HANDLER_SHOW_QUIT_APP_TIP = 11
        const val HANDLER_HIDE_COIN_TIP = 12
        /**
         * Preference key with the same string that checkPermissionAndDownload reads and writes
         * literally; once true, a download without storage permission goes straight to the
         * settings dialog instead of asking again.
         */
        const val USER_DENIED_STORAGE_PERMISSION = "is_user_denied_storage_permission"
        @JvmField
        var mActivityList: MutableList<Activity?> = mutableListOf<Activity?>()
        private const val KEYPOINT_ID = "key_keypoint_id"
        private const val SERIES_TYPE = "key_series_type"
        private const val SERIES_ID = "key_series_id"
        /**
         * Null arguments are still put as extras. seriesType and keypointId are Int?, so
         * onNewIntent reads them back through extras.get(...).toString() rather than an int
         * getter; a null seriesId means no series is fetched and the feed starts from the data
         * source alone.
         */
        fun start(
            context: Context,
            bean: TargetActionBean? = null,
            seriesId: String? = null,
            seriesType: Int? = null,
            keypointId: Int? = null
        ) {
            // Intent.putExtra returns the same Intent, so the value of let is the intent with all
            // four extras, which is what startActivity receives.
            context.startActivity(Intent(context, VideoPlayActivity::class.java).let {
                it.putExtra("key_target_action", bean)
                it.putExtra("key_series_id", seriesId)
                it.putExtra("key_series_type", seriesType)
                it.putExtra("key_keypoint_id", keypointId)
            })
        }
    }

    // Holds the activity through a WeakReference so delayed coin-tip messages do not keep a
    // finished activity alive; if it has been collected, handleMessage does nothing.
    private val mWeakHandler by lazy { WeakHandler(WeakReference(this)) }

    // mVideoDanmuView and the other control views are created once in initVideoView and added to
    // mVideoController; they stay with that controller while the VideoView moves between page
    // holders.
    internal var mVideoDanmuView: VideoDanmuView? = null
    // Set in onServiceConnected and cleared on disconnect, so it is null until the bind in
    // onCreate completes; callers use ?. and startPlayPhotoMusic hands it to the music controller
    // as it is, possibly null.
    internal var mPlayer: PlaybackService? = null
    // False for the first 3 seconds after each startPlay (see startFiveMinuteCountdown), so
    // doReportHistory sends nothing for items only swiped past.
    private var canReportHistory = false

    private var mVideoFloatTitleView: VideoFloatTitleView? = null
    private var mVideoGestureView: VideoGestureView?= null
    private var mPrepareView: VideoPrepareView? = null
    internal var mVideoControlView: VideoControlView? = null
    internal var mVideoPortraitControlView: VideoPortraitControlView? = null
    private var mVideoTitleView: VideoTitleView? = null
    internal var mVideoBusinessView: VideoBusinessView? = null
    private var mAppInstallReceiver: AppInstallReceiver? = null

    // True only between SCROLL_STATE_DRAGGING and SCROLL_STATE_IDLE, which separates finger swipes
    // from programmatic scrolls such as smoothScrollBy in autoPlayNextVideo; onPageScrolled and
    // onPageSelected read it.
    private var mIsUserDragging = false
    internal var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null
    private var mPhotoFullButtonView: View? = null
    private var mBannerIndicatorView: IndicatorView?= null

    // The RecyclerView inside vpList, taken in initRecyclerView; startPlay finds holders through
    // it, and autoPlayNextVideo, adAutoClickEvent and playNextVideo scroll it directly.
    private var mViewPagerImpl: RecyclerView? = null
    private lateinit var mAdapter: PlayVideoAdapter

    // Created disabled in onCreate; only handleScreenRotation enables it, and that method disables
    // it again at the start of every call.
    private var mOrientationDetector: AutoRotateListener?= null
    // Holds the 3000 ms CountDownTimer started by startFiveMinuteCountdown; it is cancelled and
    // replaced on every startPlay, so only an item kept for 3 seconds enables history.
    private var mFiveMinuteCountdown: CountDownTimer? = null

    // Kind of the playing item: 0 until the first startPlay, 1 for video, 2 for photo music, 3 for
    // a feed ad. checkPlayPause, handleScreenRotation, onResume and the photo-music pause and
    // resume helpers branch on it.
    private var mCurrentItemType: Int = 0

    private var mTaskFireListener: TaskScheduler.TaskFireListener? = null
    private var mSignCoinTask: TaskScheduler.SignInTask? = null
    // Label of the chosen resolution, compared with ResolutionBean.resolution_name in
    // changeVideoResolution; startPlayVideo does not reset it, so the last choice stays as the
    // label for later items.
    private var mCurrentResolution = "超清"
    // Set after the first sign pop, so commitSignTask's callback shows at most one sign pop for
    // the life of this activity.
    private var isShowSignPop = false
    private var mCurrentProxyUrl: String? = null

    // Play position captured by doReportHistory and sent as segment_id; startFiveMinuteCountdown
    // sets it back to 0 for each new item.
    private var curSeek: Long = 0
    private var mSeriesDataSource: PlaySeriesDataSource? = null

    // currentVideoInfo and currentKeypoint are the story being timed; checkStoryChange replaces
    // them when the keypoint id changes, and checkReport clears them when the current bean or its
    // rec_keypoint is null.
    private var currentVideoInfo: VideoInfoBean? = null
    private var currentKeypoint: KeyPointBean? = null
    private var currentThemeStartTime: Long = 0
    // Keypoint id last counted toward continuous un-interest, so leaving the same keypoint twice
    // in a row adds only one to mCurrentContinuousUnInterest.
    private var mLastSlectedKeyPointId: String? = null

    private lateinit var mPlayGuideManager: PlayGuideManager

    private var mMusicController: StandardMusicController? = null
    internal var mMusicPortraitControlView: PhotoMusicPortraitControlView? = null
    private var mMusicGestureView: PhotoMusicGestureView? = null
    private var mCheckVersionBean: CheckVersionBean.ResultData? = null
    private var mUserInfo: UserInfoBean.UserInfo? = null
    internal var mMusicLandscapeControlView: PhotoMusicLandscapeControlView? = null

    // Built in initManager; its change listener writes mShowPopCount and re-runs
    // handleScreenRotation and checkPlayPause whenever a pop opens or closes.
    internal lateinit var mPopManager: PlayPopManager

    private var mAppUpdateDialog: AppUpdateDialog? = null
    private var mInputDialog: ContentInputDialog? = null
    private lateinit var mVideoHotCommentManager: VideoHotCommentManager
    private lateinit var mPlayCheckManager: PlayCheckManager
    private lateinit var mVideoVoteManager: VideoVoteManager
    private lateinit var mVideoLikeGuideManager: VideoLikeGuideManager
    private var mNotificationPermissionSettingDialog: NotificationPermissionSettingDialog? = null
    private var mIsSettingNotification = false

    private var mPushSeriesType: String? = null

    // "normal", or "push" followed by the series type from onNewIntent; reportPlayOver sends it
    // with every leave event.
    private var mStartType: String = "normal"
    // Filled once in initTaskHandlers; lifecycle calls (onCreate, onResume, onPause, onDestroy)
    // and tasks fired in subscribeTask are forwarded to it.
    private var mTaskHandler: TaskGroupHandler = TaskGroupHandler()

    // Scheduled in onCreate with no delay and a 1000 ms period; both it and mTask are cancelled in
    // onDestroy. A cancelled Timer cannot take new tasks, so restarting the checks would need a
    // new Timer.
    private var mTimer: Timer = Timer()
    // Periodic play state checks, run on the main thread
    private var mTask: TimerTask = object : TimerTask() {
        override fun run() {
            // Timer threads may not touch views, so the body is posted to the main thread. One try
            // wraps all checks: an exception in one skips the ones after it for that second only.
            // checkPlayPause runs first so a dialog that appeared pauses playback before the
            // managers act.
            MainHandler.post {
                try {
                    checkPlayPause()

                    //自动播放结束后删除多余添加的数据，即最后广告
                    mPlayCheckManager.checkAutoPlayEndClearAd(mCurrentPosition, mVideoList)

                    mPlayCheckManager.updateVideoPlayTime(mCurrentVideoSeriesInfoBean)

                    // Order matters between these two: checkVoteFloatViewShow sees the hot-comment
                    // flag as left by the previous second, while checkHotCommentShow sees the vote
                    // flag already updated in this second.
                    mVideoVoteManager.checkVoteFloatViewShow(mIsCommentViewShow, mVideoHotCommentManager.mIsShowHotComment)
                    mPlayCheckManager.checkCommentPopTipShow(mVideoBusinessView)
                    mVideoHotCommentManager.checkHotCommentShow(mCurrentVideoSeriesInfoBean, mVideoVoteManager.mIsShowingVote)
                    mVideoLikeGuideManager.checkVideoLikeGuideShow(mCurrentVideoSeriesInfoBean)
                    mPlayCheckManager.checkVideoPlayEnd(mCurrentVideoSeriesInfoBean, mCurrentNextVideo, mBinding.tvPlayTip)
                    mPlayCheckManager.checkVideoEndNoAd(mCurrentVideoSeriesInfoBean)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
}

    // The comment task handler owns the CommentController; this activity adds mCommentListener to
    // that controller in onCreate and registers the handler in mTaskHandler.
    private val mCommentHandler: CommentHandler = CommentHandler()
    private val mCommentController: CommentController = mCommentHandler.mCommentController
    internal val mNewUserRPHandler: NewUserRPTaskHandler = NewUserRPTaskHandler()
    internal val mCoinTaskHandler: CoinTaskHandler = CoinTaskHandler()

    private var mVideoController: StandardVideoController? = null
    var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mTvNumIndicator: TextView? = null
    private var mFullScreenBtn: ImageView? = null
    private var mFullScreenBtnView: View? = null
    private var mVideoContainer: InterceptFrameLayout? = null
    // Guards the one-time UserUpGlideChangeVideo event: only the first finger-driven page change
    // is tracked.
    private var mIsReportUserUpGlide: Boolean = false
    // Highest 0-based banner index reached on the current gallery; startPlayReset sets it to 0 and
    // reportPlayOver sends it as the image count. Viewing pages 1 to 4 leaves it at 3.
    private var mPhotoShowCount = 0
    // Status from PlayPopManager; above 0 it blocks rotation, keeps onResume from resuming
    // playback, keeps resumePhotoMusic from restarting the banner, and makes back close the pop.
    private var mShowPopCount = 0

    // Next episode from getNextVideo, or null; autoPlayNextVideo plays it in place when present,
    // and showFeedBackPop clears it so the feed scrolls instead.
    internal var mCurrentNextVideo: VideoSeriesInfoBean? = null
    var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    // Feed item last selected; onPageSelected ignores a selection at the same position with the
    // same item. It is set only by a selection that is not ignored, so it stays null until a page
    // other than the first is selected.
    private var mLastVideoFeed: IVideoFeed? = null
    // Passed to PlayVideoAdapter in initRecyclerView; every insert, remove or replace below is
    // followed by a matching notify call, and mCurrentPosition indexes into it.
    private var mVideoList: MutableList<IVideoFeed> = mutableListOf()
    private var mLastHistoryVid: String = ""
    // Incremented before user or end-of-list loads; setVideoList treats 0 as the first page for
    // history filtering and the full refresh.
    private var mPage = 0
    // Set while fetchVideoList waits on the data source, so a second request while one is pending
    // returns at once; playQueueInit also clears it on completion.
    private var mLoadingMoreData = false
    // Chosen playback speed; startPlayVideo sets it to 1 for each video, the speed pops change it,
    // and onFastPlay returns to it when a 3x long press ends.
    internal var mCurrentSpeed: Float = 1.0f

    // True between onResume and onPause; checkPlayPause, STATE_PLAYING, the resume event and
    // commentPriseEvent read it.
    private var mIsResume = false

    // Time of the last back press that showed the exit hint; a second press within 2000 ms of it
    // finishes the activity.
    private var mBackPressed: Long = 0

    // Count of checkReport calls on story items, one per call; checkStoryChange starts it again at
    // 1 on a keypoint change once it has reached the first depth threshold.
    private var mTotalPlayTimeExcludeVisual = 0

    private var mCurrentUrl:String?= null
    private var mCurrentPosition = 0

    private var mFullScreenBtnTip: View? = null

    internal var mStoragePermissionDesDialog: StoragePermissionDesDialog? = null

    // Running index for items with recommend_type 0, assigned in makePrePlayerUrl: the first three
    // such items get 1, 2 and 3; items of other types get 0.
    private var mRecommendIndex: Int = 0
    // Quick skips of story items counted in onPageSelected; at
    // recommend_continuous_un_interest_cnt minus one a dislike insertion is made once (tracked by
    // mDislikeInserted), and at the full count both reset.
    private var mCurrentContinuousUnInterest: Int = 0
    private var mTotalPlayStoryCnt: Int = 0
    private var mTotalPlayVisualCnt: Int = 0
    private var mDislikeInserted = false
    // True while the comment panel is open; set by mCommentListener and read by rotation, play
    // completion, the photo-music page refresh and onPause reporting.
    private var mIsCommentViewShow = false
    // elapsedRealtime when the comment panel opened, 0 when not timing; onPause reports and
    // onResume restarts it, so time in the background is not counted.
    private var mLastCommentViewShowTime: Long = 0
    // Play time of the last danmaku request and whether it returned a short page; together they
    // decide in fetchVideoDanmakuList whether a further request is made.
    private var mLastRequestDanmakuListTime: Long = 0
    private var mLastRequestDanmakuListNoMore = false

    private lateinit var mAppUpdateManager: AppUpdateManager

    private lateinit var mVideoActionCallBack: VideoActionCallBack

    // Registered on mCommentController in onCreate. Show and hide flip mIsCommentViewShow, tell
    // the adapter and re-fit the player, and for photo-music items send payload 2 on show and 1 on
    // hide so the holder can lay itself out again.
    private val mCommentListener: CommentController.EventListener = object : CommentController.EventListener {
        override fun commentDidHide(openSource: String) {
            mIsCommentViewShow = false
            mAdapter.showComment(false)
            if (mCurrentVideoSeriesInfoBean?.isPhotoMusic() == true) {
                mAdapter.notifyItemChanged(mCurrentPosition, 1)
            }
            updatePlayerSize()
            reportCommentViewStayTime(openSource)
        }

        override fun commentDidShow() {
            mIsCommentViewShow = true
            mAdapter.showComment(true)
            if (mCurrentVideoSeriesInfoBean?.isPhotoMusic() == true) {
                mAdapter.notifyItemChanged(mCurrentPosition, 2)
            }
            updatePlayerSize()
            mLastCommentViewShowTime = SystemClock.elapsedRealtime()
        }

        override fun commentHide(hasCloseView: Boolean, callback: CommentController.FinishCallback?) {
            mBinding.vCloseComment.visibility = View.GONE
        }

        override fun commentShow(commentType: CommentType, hasCloseView: Boolean, callback: CommentController.FinishCallback?) {
            mVideoHotCommentManager.mCurrentVideoShowComment = true
            mVideoHotCommentManager.hideHotComment()
            mVideoVoteManager.hideVoteFloatView(false)
            mVideoController?.hide()
            mMusicController?.hide()
            if (hasCloseView) {
                mBinding.vCloseComment.visibility = View.VISIBLE
            }
        }
    }

    // Taken off the service when this screen goes, as the service can outlive it.
    private val mPlayStatusListener = ServicePlayStatusListener(this)
    private val mPauseListener = ServicePauseListener(this)

    // Bound in onCreate with BIND_AUTO_CREATE and unbound in onDestroy; the status and pause
    // listeners are added only once the binder arrives, and removed in onDestroy before unbinding.
    private val mConnection = object : ServiceConnection {
        // 当该Activity与Service连接成功时回调该方法
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            mPlayer = (service as PlaybackService.LocalBinder).getService()
            mPlayer?.addPlayStatusListener(mPlayStatusListener)
            mPlayer?.addPauseListener(mPauseListener)
        }

        // 当该Activity与Service断开连接时回调该方法
        override fun onServiceDisconnected(name: ComponentName) {
            mPlayer = null
        }
    }

    // Posted 3000 ms after the counter is shown; a user scroll of the banner removes and reposts
    // it, so the counter hides 3 seconds after the last scroll.
    private var hideNumIndicatorRunnable: Runnable = Runnable {
        mTvNumIndicator?.visibility = View.GONE
    }
    // Baseline of TimeMemory.totalWatchTime; reportPlayOver sends the difference from it as watch
    // time and then moves it up, except for keypoint exits. With baseline 120 and total 150 a
    // leave reports 30 and the baseline becomes 150.
    private var lastReportTime: Long = TimeMemory.totalWatchTime

    private var selectedPosition = 0

    private var hasMore = true

    private var hasFetchedNextPage = false

    val mCustomTimeMemory by lazy {  CustomTimeMemory(this)  }

    // Storage check before saving images. Any state other than PERMISSION_DENIED counts as granted
    // and saves at once. Otherwise, if the user denied before, only the settings dialog is shown.
    // On first ask a description dialog appears, and its show callback requests both storage
    // permissions; RxPermissions emits true only when all are granted, which starts the save,
    // while false sets the flag and opens settings only when hasRequestedStoragePermission returns
    // false.
    @SuppressLint("CheckResult")
    @Suppress("DEPRECATION")
    private fun checkPermissionAndDownload(infoBeanList: List<VideoInfoBean>, onlyPicture: Boolean) {
        val isGrant = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
        if (isGrant) {
            startDownPhoto(infoBeanList, onlyPicture)
        } else {
            val isUserDeniedStoragePermission = PrefsUtil.getBoolean2("is_user_denied_storage_permission")
            if (isUserDeniedStoragePermission) {
                showStoragePermissionSettingDialog()
            } else {
                mStoragePermissionDesDialog = StoragePermissionDesDialog(this, object : StoragePermissionDesDialog.CallBack {
                    @SuppressLint("CheckResult")
                    override fun show() {
                        RxPermissions(this@VideoPlayActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            ?.subscribe(object : Observer<Boolean> {
                                override fun onSubscribe(d: Disposable) {

                                }

                                override fun onNext(t: Boolean) {
                                    if (t) {
                                        LogUtils.logInfoWithTag("PermissionDialog", "准许")
                                        startDownPhoto(infoBeanList, onlyPicture)
                                    } else {
                                        if (!AppForegroundChecker.hasRequestedStoragePermission(this@VideoPlayActivity)) {
                                            PrefsUtil.setBoolean("is_user_denied_storage_permission")
                                            showStoragePermissionSettingDialog()
                                        }
                                    }
                                }

                                override fun onError(e: Throwable) {

                                }

                                override fun onComplete() {

                                }
                            })
                    }

                    override fun dismiss() {

                    }

                })
                mStoragePermissionDesDialog?.show()
            }
        }
    }

    // Needs a current series with video_info, a timed keypoint and the VideoView; if any is
    // missing the text is dropped silently. play_time is the VideoView position in milliseconds.
    // When the server returns the stored danmaku it is shown at once, the dialog closes, its text
    // is cleared and an interact event is sent.
    private fun addVideoDanmaku(s: String) {
        val currentVideoSeriesInfoBean = mCurrentVideoSeriesInfoBean ?: return
        val currentVideoInfoBean = currentVideoSeriesInfoBean.video_info ?: return
        val keyPointBean = currentKeypoint ?: return
        mVideoView?.let { videoView ->
            mViewModel
                .addVideoDanmaku(
                    series_id = currentVideoSeriesInfoBean.id,
                    video_id = currentVideoInfoBean.id,
                    keypoint_id = keyPointBean.id ,
                    play_time = videoView.currentPosition.toString(),
                    content = s)
                .observe(this) { remoteDanmuMessage ->
                    mVideoDanmuView?.publishNewDanmu(remoteDanmuMessage)
                    mInputDialog?.dismiss()
                    mInputDialog?.mEtInput?.setText("")
                    mCurrentVideoSeriesInfoBean?.let { videoSeriesInfoBean ->
                        InteractDataReport.interactPublishEvent(
                            videoSeriesInfoBean = videoSeriesInfoBean,
                            fromArea = "弹幕区",
                            content = s
                        )
                    }
                }
        }
    }

    //上报strategy   recommend  allow_repeat
    private fun addVideoHistory(  theme_from: String
    ,theme_from_type: String
    ,video_id: String
    ,segment_id: String
    ,theme_id: String
    ,strategy: String?
    ,recommend: String
    ,allow_repeat: String){
        mViewModel.addVideoHistory( theme_from
            ,theme_from_type
            ,video_id
            ,segment_id
            ,theme_id
            ,strategy
            ,recommend
            ,allow_repeat).observe(this){
            // The result is not used (as in VideoPlayFragment).
        }
    }

    // With a next episode and no timeout, the next episode replaces the current page through
    // playNextVideo with isAutoPlay 0. Otherwise the inner RecyclerView scrolls one screen height,
    // which lands on the following page and goes through onPageSelected. Play errors and user
    // load-more pass true, so they always scroll.
    private fun autoPlayNextVideo(isTimeout: Boolean = false) {
        val videoSeriesInfoBean = mCurrentNextVideo
        if (videoSeriesInfoBean != null && !isTimeout) {
            playNextVideo(videoSeriesInfoBean, 0)
        } else {
            val screenHeight = ScreenUtils.getScreenHeight()
            mViewPagerImpl?.smoothScrollBy(0, screenHeight)
        }
    }

    //切换清晰度
    internal fun changeVideoResolution(bean: ResolutionBean) {
        // Picking the label already in use does nothing, and an empty target URL leaves the label
        // and stream unchanged. The position is read before setUrl and sought back afterwards, so
        // switching continues from the same point; the label changes before the URL so the toast
        // shows the new name.
        if (mCurrentResolution == bean.resolution_name) {
            return
        }
        val videoSeriesInfoBean = mCurrentVideoSeriesInfoBean ?: return
        val targetUrl = PlayVideoHelper.targetVideoUrl(videoSeriesInfoBean, bean)
        if (TextUtils.isEmpty(targetUrl)) return
        val currentPosition  =  mVideoView?.currentPosition
        mCurrentResolution = bean.resolution_name
        ToastUtils.show("正在切换为$mCurrentResolution")
        mVideoView?.setUrl(targetUrl)
        currentPosition?.let {
            mVideoView?.seekTo(it)
        }
    }

    // Called by checkReport on every call. Returns true on the first keypoint or a new keypoint
    // id, after counting one report unit, opening theme sessions for both classification levels
    // and sending a story event; on a change it also asks the data source about theme usage and
    // refetches with one refresh. With the same keypoint it returns false and renews the sessions
    // only while the player is past 0 and, when info_primary_duration is set, still before it
    // (both in milliseconds).
    private fun checkStoryChange(keyItem: KeyPointBean): Boolean {
        if (currentKeypoint == null) {
            currentKeypoint = keyItem
            currentVideoInfo = mCurrentVideoSeriesInfoBean?.videoInfo
            currentKeypoint!!.reportTime += 1
            reportStoryEvent(mCurrentVideoSeriesInfoBean)
            currentThemeStartTime = TimeMemory.totalWatchTime
            mSeriesDataSource?.addThemeSession(keyItem.info_primary_classification, 1, currentThemeStartTime, false)
            mSeriesDataSource?.addThemeSession(keyItem.info_primary_lv1, 1, currentThemeStartTime, true)
            return true
        }
        // 切换到下一个剧情了
        if (currentKeypoint?.id != keyItem.id) {
            currentKeypoint = keyItem
            currentVideoInfo = mCurrentVideoSeriesInfoBean?.videoInfo
            currentKeypoint!!.reportTime += 1
            // The first entry of r_total_playtime_depth_judgement, or 0, decides whether the story
            // play-time counter restarts at 1. With an entry of 60 and a counter at 75 it resets;
            // at 40 it keeps counting into the new keypoint. With no config it always resets.
            val nextThemeJudge =
                TaskConfigManager.appConfig?.r_total_playtime_depth_judgement?.firstOrNull() ?: 0
            if (mTotalPlayTimeExcludeVisual >= nextThemeJudge) {
                mTotalPlayTimeExcludeVisual = 1
                mSeriesDataSource?.lastTotalPlayTimeStubBean = null
            }
            currentThemeStartTime = TimeMemory.totalWatchTime
            mSeriesDataSource?.addThemeSession(keyItem.info_primary_classification, 1, currentThemeStartTime, false)
            mSeriesDataSource?.addThemeSession(keyItem.info_primary_lv1, 1, currentThemeStartTime, true)
            mSeriesDataSource?.checkUserUsageInTheme(
                keyItem.id,
                object : LoadDataCallback {
                    override fun onCompleted(isLast: List<VideoSeriesInfoBean>?) {
                        fetchVideoList(1, 1)
                    }
                }
            )
            reportStoryEvent(mCurrentVideoSeriesInfoBean)
            return true
        }
        if (null != mVideoView && mVideoView!!.currentPosition != 0L) {
            if (keyItem.info_primary_duration > 0) {
                if (mVideoView!!.currentPosition < keyItem.info_primary_duration) {
                    mSeriesDataSource?.addThemeSession(keyItem.info_primary_classification, 1, currentThemeStartTime, false)
                    mSeriesDataSource?.addThemeSession(keyItem.info_primary_lv1, 1, currentThemeStartTime, true)
                }
            }else{
                mSeriesDataSource?.addThemeSession(keyItem.info_primary_classification, 1, currentThemeStartTime, false)
                mSeriesDataSource?.addThemeSession(keyItem.info_primary_lv1, 1, currentThemeStartTime, true)
            }
        }
        return false
    }

    // Each early exit marks the NOTIFICATION business finished so BusinessPriorityManager can move
    // to the next one; test users, enabled notifications and a reminder not yet due all exit. When
    // the dialog is shown, the next reminder is stored as now plus show_notification_duration_days
    // (5 when unset) days, whatever the user chooses; the 24L keeps the product in Long, so 5 days
    // becomes 432,000,000 ms.
    private fun checkNotificationPermission() {
        if (AppInitializer.isTestUser) {
            LogUtils.logInfoWithTag("checkNotificationPermission", "is_first_open")
            BusinessPriorityManager.updateBusinessFinish(BusinessType.NOTIFICATION)
            return
        }
        val enable = AppForegroundChecker.isNotificationEnabled(this@VideoPlayActivity)
        if (enable) {
            LogUtils.logInfoWithTag("checkNotificationPermission",  "isEnable")
            BusinessPriorityManager.updateBusinessFinish(BusinessType.NOTIFICATION)
            return
        }
        val nextShowTime = PrefsUtil.getLong2("next_show_notification_time")   
        if (System.currentTimeMillis() < nextShowTime) {
            LogUtils.logInfoWithTag("checkNotificationPermission",  "<nextShowTime")
            BusinessPriorityManager.updateBusinessFinish(BusinessType.NOTIFICATION)
            return
        }
        LogUtils.logInfoWithTag("checkNotificationPermission",   "show")
        mNotificationPermissionSettingDialog = NotificationPermissionSettingDialog(this@VideoPlayActivity, object : NotificationPermissionSettingDialog.Callback{
            override fun goSetting() {
                mIsSettingNotification = true
                AppForegroundChecker.openNotificationSettings(this@VideoPlayActivity)
            }

            override fun close() {

            }

        })
        mNotificationPermissionSettingDialog?.show()
        val delayShowNotificationDays = TaskConfigManager.appConfig?.show_notification_duration_days ?: 5
        PrefsUtil.setLong("next_show_notification_time",  System.currentTimeMillis() + delayShowNotificationDays * 24L * 60 * 60 * 1000)
    }

    // Pauses only, never resumes; resuming happens in onResume and the resume event. Playback
    // pauses when the screen is not resumed or any of four dialogs is up: new-user reward, coin
    // task, app update or notification permission. Runs every second from mTask, so a dialog
    // opened elsewhere pauses playback within about one second. Types 0 and 3 have no player to
    // pause.
    private fun checkPlayPause() {
        // 页面不在前台或有弹窗显示时暂停播放
        val condition = !(mIsResume && !mNewUserRPHandler.isShowDialog() && !mCoinTaskHandler.isShowDialog()) || (mAppUpdateDialog?.isShowing ?: false) || (mNotificationPermissionSettingDialog?.isShowing ?: false)
        if (condition) {
            when (mCurrentItemType) {
                1 -> {
                    mVideoView?.pause()
                }

                2 -> {
                    mPlayer?.pause()
                }
            }
        }
    }

    // collectType 1 toggles the current series, sending its id and rec_keypoint id; any other type
    // toggles the clicked group, sending only its id. isCollect is "2" when already a favorite and
    // "1" otherwise. The local favorite flag changes only when the response arrives: the series
    // gets 1 or 0, the group gets the sent string.
    private fun collectVideo(collectType: Int, clickBean: SeriesGroupBean?) {
        var collectVideoId = ""
        var collectSeriesId = ""
        var collectGroupId = ""
        var isCollect = ""
        if (collectType == 1) {

            mCurrentVideoSeriesInfoBean?.let {
                collectVideoId = it.id
                collectSeriesId = it.rec_keypoint?.id ?: ""
                isCollect = if (1 == it.is_favorite) {
                    "2" // 取消收藏
                } else {
                    "1" // 收藏
                }
            }
        } else { // 点击间集的收藏
            clickBean?.let {
                collectGroupId = clickBean.id
                isCollect = if ("1" == clickBean.is_favorite) {
                    "2" // 取消收藏
                } else {
                    "1" // 收藏
                }
            }

        }

        mViewModel.doCollectVideo(collectVideoId, collectSeriesId, collectGroupId, isCollect).observe(
            this
        ) {
            if (collectType == 1) {
                mCurrentVideoSeriesInfoBean?.is_favorite = if ("1" == isCollect) 1 else 0
            } else {
                clickBean?.is_favorite = isCollect
            }
        }
    }

    /**
     * 提交签到任务
     */
    private fun commitSignTask() {
        // Sends the stored sign-in task when both the task and the task config exist. The reward
        // callback shows the sign pop for the returned status, once per activity and never for
        // test users.
        if (mSignCoinTask != null) {
            if (TaskConfigManager.getTaskConfig() != null) {
                TaskConfigManager.commitAdTask(
                    mSignCoinTask!!, this@VideoPlayActivity,
                    object : AdManager.RewardPageCallback {
                        override fun onFeedAdRewardResult(
                            adPosition: Int,
                            rewardAmount: Int,
                            status: VideoTaskStatus?
                        ) {
                            if (AppInitializer.isTestUser) {
                                return
                            }
                            if (isShowSignPop) {
                                return
                            }
                            status?.let {
                                mPopManager.showSignPop(it)
                                isShowSignPop = true
                            }
                        }
                    })
            }

        }
    }

    // Sends watch history for the current page when it is a series item with video info. curSeek
    // is always updated from the VideoView, but the request goes out only after canReportHistory
    // turns true 3 seconds into the item. If the bean has no keypoint_title, the one saved by
    // makePrePlayerUrl through saveKeypointToSp is used. Called on page change, pause, next
    // episode and destroy.
    private fun doReportHistory() {
        if (mVideoList.isNotEmpty() && mCurrentPosition <= mVideoList.size - 1 && mVideoList[mCurrentPosition] is VideoSeriesInfoBean)
            (mVideoList[mCurrentPosition] as VideoSeriesInfoBean).videoInfo?.let {
                curSeek = mVideoView?.currentPosition ?: 0
                if (canReportHistory) {
                    if (mCurrentVideoSeriesInfoBean?.videoInfo != null) {
                        var keypoint_title = mCurrentVideoSeriesInfoBean!!.keypoint_title
                        if (TextUtils.isEmpty(keypoint_title)) {
                            val reportbean = PlayVideoHelper.getKeypointReportbean(mCurrentVideoSeriesInfoBean!!.id)
                            reportbean?.let { keypoint_title = it.keypoint_title }
                        }
                        val currentVideoWatchTime = TimeMemory.getCurrentVideoWatchTime()
                        // Argument order against addVideoHistory's parameters: series id goes as
                        // theme_from, rec_keypoint id as theme_from_type, video id as video_id,
                        // curSeek as segment_id, current video watch time as theme_id, trace_info
                        // as strategy, "-1" as recommend and keypoint_title as allow_repeat. Keep
                        // this order when changing either side.
                        addVideoHistory(
                            mCurrentVideoSeriesInfoBean?.videoInfo?.series_id ?: "",
                            mCurrentVideoSeriesInfoBean?.rec_keypoint?.id ?: "",
                            mCurrentVideoSeriesInfoBean?.videoInfo?.id ?: "",
                            curSeek.toString(),
                            currentVideoWatchTime.toString(),
                            mCurrentVideoSeriesInfoBean?.trace_info,
                            "-1",
                            keypoint_title
                        )
                    } else {
                        LogUtils.logWarn("erro: curentVideoSeriesInfoBean.video_info == null)")
                    }
                }

            }
    }

    // Returns without a request unless the current item has video info, a keypoint is timed, the
    // VideoView exists and danmaku is on. isInit resets paging. The play time is tempTime, else
    // the current position. A request is made when that time is not after the last requested one,
    // or when the last page was full. With the last request at 30,000 ms returning 40 items, an
    // append at 45,000 is skipped, while a seek passes isInit and asks again.
    private fun fetchVideoDanmakuList(isAppend: Boolean, isInit: Boolean = false, tempTime: Long? = null) {
        if (mCurrentVideoSeriesInfoBean?.video_info == null) {
            return
        }
        if (currentKeypoint == null) {
            return
        }
        if (mVideoView == null) {
            return
        }

        if (mVideoControlView?.isDanmuOn() != true) {
            return
        }
        if (isInit) {
            mLastRequestDanmakuListTime = 0
            mLastRequestDanmakuListNoMore = false
        }
        val playTime = tempTime ?: mVideoView?.currentPosition ?: 0
        if (playTime <= mLastRequestDanmakuListTime || !mLastRequestDanmakuListNoMore) {
            mViewModel.fetchVideoDanmakuList(
                mCurrentVideoSeriesInfoBean!!.video_info!!.id, currentKeypoint!!.id,
                "${playTime}"
            ).observe(
                this
            ) {
                // The response records the time and marks no-more for an empty list or one shorter
                // than DEFAULT_DANMAKU_LIST_SIZE. Each item becomes a MultiDanmakuData shown at
                // its play_time on layer 1001; append mode adds to the view, otherwise the view's
                // data is replaced starting at playTime.
                mLastRequestDanmakuListTime = playTime
                mLastRequestDanmakuListNoMore = it.isNullOrEmpty() || it.size < DEFAULT_DANMAKU_LIST_SIZE
                if (it.isNullOrEmpty()) {
                    return@observe
                }
                val list = ArrayList<MultiDanmakuData>()
                it.forEach { d ->
                    val multiDanmakuData = MultiDanmakuData()
                    multiDanmakuData.videoDanmakuBean = d
                    multiDanmakuData.videoDanmakuBean?.apply {
                        this.content = d.content
                    }
                    multiDanmakuData.showAtTime = d.play_time.toLong()
                    multiDanmakuData.layerType = 1001
                    list.add(multiDanmakuData)
                }
                if (isAppend) {
                    mVideoDanmuView?.appendData(list)
                } else {
                    mVideoDanmuView?.setData(list, playTime)
                }
            }
        }
    }

    /**
     * @param needRefreshCnt 需要刷新的数量
     */
    private fun fetchVideoList(
        requestMode: Int = 1,
        needRefreshCnt: Int = 0,
        insertType: Int? = null,
        flatCount: Int = 0,
        isUserLoadMore: Boolean = false
    ) {
        // One request at a time: a call while mLoadingMoreData is true is dropped, not queued.
        // insertType, when given, is stamped on every new item. needRefreshCnt reaches
        // mergeVideoList as maxCount, the number of upcoming items to replace. A user load-more
        // scrolls on 500 ms after the data lands.
        if (mLoadingMoreData) {
            return
        }
        mLoadingMoreData = true
        var retryCount = flatCount
        mSeriesDataSource!!.getData(requestMode, needRefreshCnt, object : LoadDataCallback {
            override fun onCompleted(newList: List<VideoSeriesInfoBean>?) {
                newList?.apply {
                    forEach {
                        insertType?.let { inType ->
                            it.insert_type = inType
                        }
                    }
                }
                setVideoList(newList as ArrayList<VideoSeriesInfoBean>?, needRefreshCnt)
                mLoadingMoreData = false
                if (isUserLoadMore) {
                    mBinding.vpList.postDelayed(
                        {
                            autoPlayNextVideo(true)
                        }, 500
                    )
                }
                LogUtils.logWarningWithTag(
                    "rec", "fetchVideoList finish = $needRefreshCnt $retryCount  " +
                            "${mCurrentPosition}  ${mVideoList.size}"
                )
                PlayVideoHelper.preLoadNextVideoCache(mCurrentPosition, mVideoList);

                mBinding.refreshView.finishLoadMore(0)
                mLoadingMoreData = false

                // If the list still ends at the current item, the request repeats with the retry
                // count raised, up to three times. At position 9 with 10 items, calls run with
                // flatCount 1, 2 and 3 and then stop, even if the list is still short.
                if (retryCount < 3 && mVideoList.size == mCurrentPosition + 1) {
                    fetchVideoList(
                        1,
                        0,
                        flatCount = ++retryCount
                    )
                }
            }

        })
    }

    /**
     * 获取当前视频的系列分组信息
     */
    private fun fetchVideoSeriesGroupInfo() {

        // Clears the previous video's groups first, so an empty or failed response leaves no stale
        // groups on the business view.
        mVideoBusinessView?.setSeriesGroups(null)
        mCurrentVideoSeriesInfoBean?.let {
            mViewModel.fetchVideoSeriesGroupInfo(it.id).observe(this) {
                if (!it.isNullOrEmpty()) {
                    mVideoBusinessView?.setSeriesGroups(it)
                }
            }
        }
    }

    // Picks the interest threshold for the current video from the config, by its length in seconds
    private fun getInterestTime(appConfig: AppConfig): Int {
        // duration is video_duration divided by 1000, so seconds. Under 80 s the first entry is
        // used but capped at the video length; up to 360 s the second entry; longer the third; if
        // the needed entry is missing the result is 5. With recommend_interest_judge [15, 30, 45]:
        // a 10 s video gives 10, a 50 s one 15, a 200 s one 30 and a 400 s one 45.
        val duration = mCurrentVideoSeriesInfoBean!!.video_info?.let { it.video_duration / 1000 } ?: 0L
        if (duration < 80) {
            if (appConfig.recommend_interest_judge.size >= 1) {
                return if (duration > appConfig.recommend_interest_judge[0]) {
                    appConfig.recommend_interest_judge[0]
                } else {
                    duration.toInt()
                }
            }
        } else if (duration <= 360) {
            if (appConfig.recommend_interest_judge.size >= 2) {
                return appConfig.recommend_interest_judge[1]
            }
        } else if (appConfig.recommend_interest_judge.size >= 3) {
            return appConfig.recommend_interest_judge[2]
        }
        return 5
    }

    // The next episode is looked up by series id, video id and order_index; the answer sets
    // mCurrentNextVideo and shows or hides the next buttons on both landscape and portrait
    // controls. Without video info no request is made.
    private fun getNextVideo() {
        val currentVideoSeriesInfoBean = mCurrentVideoSeriesInfoBean
        if (currentVideoSeriesInfoBean != null) {
            val videoInfo = currentVideoSeriesInfoBean.video_info
            if (videoInfo != null) {
                mViewModel.fetchNextVideo(
                    mCurrentVideoSeriesInfoBean!!.id,
                    videoInfo.id,
                    videoInfo.order_index
                ).observe(this) {
                    if (it != null) {
                        mCurrentNextVideo = it
                        mVideoControlView?.setNextVisible(true)
                        mVideoPortraitControlView?.setNextVisible(true)
                    } else {
                        mCurrentNextVideo = null
                        mVideoControlView?.setNextVisible(false)
                        mVideoPortraitControlView?.setNextVisible(false)
                    }
                }
            }
        }
    }

    private fun hideNumIndicator(owner: VideoPlayActivity) {
        owner.mTvNumIndicator?.visibility = View.INVISIBLE
    }

    // Only run from onCreate: a serialized TargetActionBean in the launch intent is handed to
    // CommonTargetActionHelper for navigation.
    private fun handlePushTurn() {
        val serializableExtra = intent.getSerializableExtra("key_target_action") as TargetActionBean?
        if (serializableExtra != null) {
            CommonTargetActionHelper.targetActionTurn(this, serializableExtra)
        }
    }

    // type is "2" when the current series is already liked and "1" otherwise, and empty, with
    // empty ids, when there is no current series. It is held in a Ref.ObjectRef so
    // LikeVideoObserver, which receives the response, works with the same value that was sent. The
    // request goes through doCollectVideo with a trailing 1.
    private fun handleLikeVideo() {
        val type = Ref.ObjectRef<String>()
        type.element = ""
        var rso = ""
        var videoId = ""

        if (mCurrentVideoSeriesInfoBean != null) {
            videoId = mCurrentVideoSeriesInfoBean!!.id
            rso = mCurrentVideoSeriesInfoBean!!.rec_keypoint?.id ?: ""
            type.element = if (mCurrentVideoSeriesInfoBean!!.is_like == 1) "2" else "1"
        }

        mViewModel.doCollectVideo(videoId, rso, null, type.element, 1)
            .observe(this, LikeVideoObserver(type, this)::invoke)
    }

    // Always disables the detector first, then enables it only when auto-rotation fits: never
    // while the comment panel or a pop is open, or on an ad page. For video and gallery pages it
    // is enabled in portrait, and in landscape only while the matching full-screen button is
    // visible. Type 0 leaves it disabled.
    private fun handleScreenRotation() {
        LogUtils.logInfoWithTag("handleScreenRotation", "$mCurrentItemType $mIsCommentViewShow")
        LogUtils.logInfoWithTag(
            "handleScreenRotation",
            "requestedOrientation==${this.requestedOrientation}"
        )
        mOrientationDetector?.disable()
        if (mIsCommentViewShow) {
            return
        } else if (mCurrentItemType == 3) {
            return
        } else if (mShowPopCount > 0) {
            return
        } else if (mCurrentItemType == 1) {
            if (this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mOrientationDetector?.enable()
            } else {
                LogUtils.logInfoWithTag(
                    "handleScreenRotation",
                    "mFullScreenBtnView==${mFullScreenBtnView != null && mFullScreenBtnView?.visibility == View.VISIBLE}"
                )
                if (mFullScreenBtnView != null && mFullScreenBtnView!!.visibility == View.VISIBLE) {
                    mOrientationDetector?.enable()
                }
            }
        }
        else if (mCurrentItemType == 2) {
            if (this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mOrientationDetector?.enable()
            } else {
                LogUtils.logInfoWithTag(
                    "handleScreenRotation",
                    "mPhotoFullButtonView==${mPhotoFullButtonView != null && mPhotoFullButtonView?.visibility == View.VISIBLE}"
                )
                if (mPhotoFullButtonView != null && mPhotoFullButtonView!!.visibility == View.VISIBLE) mOrientationDetector?.enable()
            }
        }
    }

    // Flips between landscape and portrait and swaps the button image. The preference it sets
    // makes updatePlayerSize hide the red tip from then on. The orientation change reaches
    // onConfigurationChanged, which re-fits the player.
    private fun handleFullscreenPlay() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            mFullScreenBtn?.setImageResource(R.mipmap.button_qp_htow)
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            mFullScreenBtn?.setImageResource(R.mipmap.button_qp_wtoh)
        }
        PrefsUtil.setBoolean("CLICK_FULLSCREEN_BUTTON", true)
    }

    // When the check manager asks for a replay, a positive replay_time restarts from that point
    // with replay(false), otherwise replay(true), and danmaku is reloaded from the new start.
    // Without replay the next item plays, but only while the comment panel is closed; with it open
    // the video stays at its end.
    private fun handlePlayCompleted() {
        mBinding.tvPlayTip.visibility = View.GONE
        if (mPlayCheckManager.isReplayVideo) {
            val replayTime =
                if (this.mCurrentVideoSeriesInfoBean == null || this.mCurrentVideoSeriesInfoBean!!.rec_keypoint == null) 0
                else this.mCurrentVideoSeriesInfoBean!!.rec_keypoint!!.replay_time
            LogUtils.logInfoWithTag("replayVideo", replayTime.toString())
            if (replayTime > 0) {
                mVideoView?.skipPositionWhenPlay(replayTime)
                mVideoView?.replay(false)
            } else {
                mVideoView?.replay(true)
            }
            fetchVideoDanmakuList(false, true)
        } else if (!this.mIsCommentViewShow) {
            autoPlayNextVideo()
        }
    }

    // Config cached in prefs gives playQueueInit an early start; checkVersion then saves the new
    // config and calls playQueueInit again, so the queue can be set up twice. User info sets the
    // search and audit flags and, for restrict_group 1, sets the IS_ENABLED switches of all four
    // ad managers to false.
    private fun initData() {
        val string2 = PrefsUtil.getString2("APP_CONFIG")
        if (string2 != null) {
            val appConfig = JsonUtils.fromJson2(string2, AppConfig::class.java)
            if (appConfig != null) {
                TaskConfigManager.setAppConfig(appConfig)
                playQueueInit()
            }
        }
        mViewModel.checkVersion().observe(this) {
            mCheckVersionBean = it
            val appConfig = it.config
            if (appConfig != null) {
                TaskConfigManager.setAppConfig(appConfig)
                RicherTextManager.update(appConfig)
                PrefsUtil.setInt("SP_SHOW_SHARE_ICON", appConfig.show_share_icon)
                PrefsUtil.setInt("SHOW_LOGO_TIME", appConfig.show_logo_time)
                PrefsUtil.setString("APP_CONFIG", JsonUtils.toJsonString(appConfig))
                PhoneAuthManager.getInstance().setMode(appConfig.onekey_bind_phonenumber_timeout)
                PrefsUtil.setInt("Wwitch_Video_Comment", appConfig.switch_video_comment)
                AppInitializer.loginType = appConfig.video_screen_lock
                playQueueInit()
            }
        }
        mViewModel.fetchUserInfo().observe(this) {
            if (it != null) {
                if (it.op_user == 0) PrefsUtil.setBoolean("SHOW_SEARCH_BUTTON", false)
                else PrefsUtil.setBoolean("SHOW_SEARCH_BUTTON", true)
                if (it.audit_user == 0) PrefsUtil.setBoolean("is_audit_user", false)
                else PrefsUtil.setBoolean("is_audit_user", true)
                if (it.restrict_group == 1) {
                    AdManager.IS_ENABLED = false
                    SplashAdManager.IS_ENABLED = false
                    FeedAdManager.IS_ENABLE = false
                    RewardVideoManager.IS_ENABLED = false
                }
                mUserInfo = it
            }
        }
    }

    // Inflated without a parent; updatePlayerSize hands it to the VideoView with setFullScreenBtn.
    // Its red tip view shows until the button is clicked once.
    private fun initFullButton() {
        mFullScreenBtnView =
            LayoutInflater.from(this).inflate(R.layout.layout_fullscreen_view, null)
        mFullScreenBtn = mFullScreenBtnView?.findViewById(R.id.iv_button)
        mFullScreenBtnTip = mFullScreenBtnView?.findViewById(R.id.v_red_tip)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        // Every touch on the overlay is consumed, so none reaches the views beneath; an
        // ACTION_DOWN also closes the comment panel when it is open.
        mBinding.vCloseComment.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && mCommentController.isShowing) mCommentController.dismiss()
            true
        }
        mFullScreenBtnView?.click {
            handleFullscreenPlay()
            EventTracker.getInstance().trackFullScreenBtnClick("1")
        }
        // Pull-to-refresh and auto load-more are off; only a user pull at the bottom triggers the
        // listener below.
        mBinding.refreshView.apply {
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setEnableAutoLoadMore(false)
            setEnableOverScrollDrag(false)
            setEnableOverScrollBounce(false)
            // The load-more listener moves the pager forward one item with a smooth scroll.
            setOnLoadMoreListener { mBinding.vpList.setCurrentItem(mBinding.vpList.currentItem + 1, true) }
        }
        mBinding.llVideoLikeGuide.click {
            // A click does nothing when the video is already liked or lottieVideoLikeGuide.isAnimating
            // returns true.
            if (this.mCurrentVideoSeriesInfoBean?.is_like == 1 || mBinding.lottieVideoLikeGuide.isAnimating) return@click
            handleLikeVideo()
            mVideoLikeGuideManager.startVideoLikeGuideAnim()
            mCurrentVideoSeriesInfoBean?.let {
                InteractDataReport.interactClickEvent(it, "视频点赞引导区", "赞")
            }
        }
    }

    override fun getRootView(): View {
        return rootView
    }

    override fun layout(): Int {
        return R.layout.fragment_video_play
    }

    override fun onBindViewModelStore(): Class<PlayViewModel> {
        return PlayViewModel::class.java
    }

    override fun immersionBar() {
        BarUtils.setStatusBarLightMode(this,false)
    }

    private fun dismissCommentOnTouch(view: View, event: MotionEvent): Boolean {
        if (mCommentController.isShowing) {
            mCommentController.dismiss()
        }
        return true
    }

    private fun loadNextPage(refreshlayout: RefreshLayout) {
        mPage++
        fetchVideoList(isUserLoadMore = true)
    }

    // Needs mVideoView and mVideoController from initVideoView and mAdapter from initRecyclerView,
    // so it runs last in initView. PlayPopManager is built first because the vote and hot-comment
    // managers take it. The controller listeners set in initVideoView call these lateinit
    // managers, so the controller must not show before this runs.
    private fun initManager(){

        mPopManager = PlayPopManager(
            this, mBinding.vpList,
            mVideoView,
            mVideoController,
            object : PlayPopManager.ShowChangeListener { // 弹窗状态变化监听（用于屏幕旋转控制）
                override fun change(showStatus: Int) {
                    LogUtils.logInfoWithTag(
                        "PlayPopManager",
                        showStatus.toString()
                    )
                    // showStatus is stored as the pop count; recomputing rotation and pause here
                    // stops rotation and playback as soon as a pop opens, without waiting for the
                    // timer.
                    mShowPopCount = showStatus
                    handleScreenRotation()
                    checkPlayPause()
                }
            }
        )

        mPlayGuideManager = PlayGuideManager()
        mAppUpdateManager = AppUpdateManager(this,mViewModel)
        mPlayCheckManager = PlayCheckManager(mVideoView, mAdapter)
        mVideoVoteManager = VideoVoteManager(
            mActivity = this,
            mVideoView = mVideoView,
            mAdapter = mAdapter,
            mVideoController = mVideoController,
            mBinding = mBinding,
            mVideoBusinessView = mVideoBusinessView,
            mPopManager = mPopManager,
            mViewModel = mViewModel
        )

        mVideoHotCommentManager = VideoHotCommentManager(
            mActivity = this,
            mVideoView = mVideoView,
            mAdapter = mAdapter,
            mVideoController = mVideoController,
            mBinding = mBinding,
            mPopManager = mPopManager,
            mViewModel = mViewModel,
            mCommentController = mCommentController,
            videoPlayPage = this
        )

        mVideoLikeGuideManager = VideoLikeGuideManager(
            mVideoController,
            mVideoVoteManager,
            mVideoView,
            mBinding
        )

    }

    /**
     * 初始化列表
     */
    private fun initRecyclerView() {
        // One page is kept on each side of the visible one, so the neighbouring holders stay
        // bound. The adapter takes mVideoActionCallBack, which initVideoView sets, so
        // initVideoView must run first.
        mBinding.vpList.offscreenPageLimit = 1
        mAdapter = PlayVideoAdapter(mVideoList, this, mVideoActionCallBack)
        mBinding.vpList.adapter = mAdapter
        //禁止Overscroll
        mBinding.vpList.overScrollMode = View.OVER_SCROLL_NEVER
        mBinding.vpList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrollStateChanged(state: Int) {
                LogUtils.logInfoWithTag("initRecyclerView", "state $state")
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        mIsUserDragging = false
                    }
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        mIsUserDragging = true
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // 滑动过程中隐藏上滑引导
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
                // Repeated selection of the same page with the same item is ignored; an index
                // error in that check counts as the same page. The first selection at position 0
                // is always ignored because mLastVideoFeed is still null, so the first item starts
                // from the child-attach listener below.
                if (mCurrentPosition == position && try {
                        mVideoList[position] == mLastVideoFeed || mLastVideoFeed == null
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        true
                    }) {
                    return
                }
                mCoinTaskHandler.showHideWithVideoControl(false)
                mNewUserRPHandler.showHideWithVideoControl(false)
                //刷新位置
                if (position >= 0 && position < mVideoList.size) {
                    mLastVideoFeed = mVideoList[position]
                }

                //故事事件上报处理：(1)  上报剧集曝光快照
                reportStoryEvent(mCurrentVideoSeriesInfoBean)

                //视频播完不感兴趣事件上报（非自动播完）
                reportPlayOver("0")

                //历史记录上报
                doReportHistory()

                // The reports above (story event, play-over, history) run while
                // mCurrentVideoSeriesInfoBean still holds the item being left; the bean changes
                // only in startPlay 300 ms later. The un-interest and story/visual counters below
                // also look at the item being left, and the watch time compared is that item's.
                mCurrentPosition = position

                //连续不感兴趣判断
                if (TimeMemory.getCurrentVideoWatchTime() <= TaskConfigManager.getAppConfig()?.recommend_continuous_un_interest_time!!) {
                    /** 判断是当前是 story  **/
                    if (isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {
                        // A quick skip is counted once per keypoint: leaving the same keypoint
                        // twice in a row adds one.
                        if (mLastSlectedKeyPointId != null && mLastSlectedKeyPointId == mCurrentVideoSeriesInfoBean?.rec_keypoint?.id) {
                            //上一次的选集ID和当前的一样，这里就不累计了。
                        } else {
                            mCurrentContinuousUnInterest++
                            mLastSlectedKeyPointId = mCurrentVideoSeriesInfoBean?.rec_keypoint?.id
                        }
                    }
                }

                //story or visual
                if (isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {
                    // Every r_fst_queue_refresh_limit story pages the queue is refreshed with type
                    // 2 (type 1 for visual pages below). The counter restarts at 1, not 0, so with
                    // a limit of 5 the first refresh comes on the fifth story page and later ones
                    // every fourth.
                    ++mTotalPlayStoryCnt
                    if (mTotalPlayStoryCnt != 0 && mTotalPlayStoryCnt % TaskConfigManager.getAppConfig()?.r_fst_queue_refresh_limit!! == 0) {
                        //触发剧集切换事件
                        mSeriesDataSource?.refreshData(mCurrentVideoSeriesInfoBean?.rec_keypoint?.id, 2)
                        mTotalPlayStoryCnt = 1
                    }
                } else {
                    ++mTotalPlayVisualCnt
                    if (mTotalPlayVisualCnt != 0 && mTotalPlayVisualCnt % TaskConfigManager.getAppConfig()?.r_st_queue_refresh_limit!! == 0) {
                        mSeriesDataSource?.refreshData(mCurrentVideoSeriesInfoBean?.rec_keypoint?.id, 1)
                        mTotalPlayVisualCnt = 1
                    }
                }
                // startPlay runs 300 ms after the selection and returns without playing if the
                // holder is not bound by then. After it, the current bean is the new page. A
                // dislike insertion is made once when the skip count reaches
                // recommend_continuous_un_interest_cnt minus one and the new page is a story of
                // another keypoint; at the full count both counters reset. With a count of 3, the
                // insertion runs after two quick skips and the counters clear after the third.
                mBinding.vpList.postDelayed({
                    startPlay(position)
                    //数据插入队列处理
                    if (!mDislikeInserted && mCurrentContinuousUnInterest == TaskConfigManager.getAppConfig()?.recommend_continuous_un_interest_cnt!! - 1) {
                        if (mCurrentVideoSeriesInfoBean != null && isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {
                            if (mLastSlectedKeyPointId != null && mLastSlectedKeyPointId == mCurrentVideoSeriesInfoBean?.rec_keypoint?.id) {
                                //上一次的选集ID和当前的一样，这里就不累计了。
                            } else {
                                mDislikeInserted = true
                                mSeriesDataSource?.onDisLikeEvent(0,
                                    mCurrentVideoSeriesInfoBean!!, DislikeEventCallback())
                            }
                        }
                    }

                    //连续不感兴趣条数统计标识重置
                    if (mCurrentContinuousUnInterest >= TaskConfigManager.getAppConfig()?.recommend_continuous_un_interest_cnt!!) {
                        mCurrentContinuousUnInterest = 0
                        mDislikeInserted = false
                    }
                    // On the last page a next page is requested, posted so it runs after the
                    // current frame; mLoadingMoreData keeps it from overlapping a running load.
                    if (mCurrentPosition >= mVideoList.size - 1) {
                        if (!mLoadingMoreData) {
                            mPage++
                            mBinding.vpList.post {
                                fetchVideoList()
                            }
                        }
                    }
                }, 300)
            }

        })

        // ViewPager2 keeps its RecyclerView as its first child, so this cast gives direct access
        // to holders and scrolling.
        val childAt = mBinding.vpList.getChildAt(0)
        mViewPagerImpl = childAt as RecyclerView
        mViewPagerImpl?.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Whenever the pager has exactly one attached page, which first happens when the
                // first item is laid out, play of mCurrentPosition is posted; this is what starts
                // the first item, since onPageSelected ignores the initial selection.
                if (mViewPagerImpl?.childCount == 1) {
                    mBinding.vpList.post {
                        startPlay(mCurrentPosition)
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    private fun initTaskHandlers() {
        // Handlers are added only while the group is empty, so a repeated call does not add them
        // twice; onCreate is forwarded on every call.
        if (mTaskHandler.isEmpty()) {
            /** 新用户任务 **/
            mTaskHandler.add(mNewUserRPHandler)
            /** 评论任务 **/
            mTaskHandler.add(mCommentHandler)
            /** 金币任务 **/
            mTaskHandler.add(mCoinTaskHandler)
            /** 看广告任务 **/
            mTaskHandler.add(WatchAdTaskHandler())
            /** 白名单用户看广告任务 **/
            mTaskHandler.add(WhiteUserWatchAdTaskHandler())
            /** 日历任务 **/
            mTaskHandler.add(CalendarTaskHandler())
        }
        mTaskHandler.onCreate(this)
    }

    /**
     * 初始化视频播放器
     */
    private fun initVideoView() {
        // Builds the single VideoView and its controller, the callbacks and the control
        // components. The view does not loop, so completion reaches STATE_PLAYBACK_COMPLETED and
        // handlePlayCompleted. startPlayVideo calls this again only when mVideoView is null, which
        // builds a new controller, callback and set of components.
        mVideoView = VideoView(this)
        mVideoView?.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT)
        mVideoView?.setLooping(false)
        mVideoController = StandardVideoController(this)
        // Controller show and hide are mirrored onto the task entries and guide managers; show
        // also closes an open comment panel, so controls and comments are not up together.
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
                if (mCommentHandler.mCommentController.isShowing) {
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
            updatePlayerSize() // a lock change re-fits the player, as in VideoPlayFragment
        }
        mVideoView?.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {
            }

            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    // 播放出错
                    VideoView.STATE_ERROR -> {
                        // A play error skips to the following page by scrolling, not to the next
                        // episode, and is tracked with both the original and the proxied URL.
                        autoPlayNextVideo(true)
                        mCurrentVideoSeriesInfoBean?.let {
                            DataAPI.track("VideoPlayError", mapOf("s_id" to it.id, "video_url" to mCurrentUrl.toString(), "video_proxy_url" to mCurrentProxyUrl.toString()))
                        }
                    }
                    VideoView.STATE_PREPARED -> {
                        updatePlayerSize()
                    }
                    // 播放中
                    VideoView.STATE_PLAYING -> {
                        // STATE_PLAYING restarts the coin progress and reward timing that
                        // STATE_PAUSED stops, and starts TimeMemory for this video.
                        mCoinTaskHandler.resumeProgress()
                        mCoinTaskHandler.onVideoResume()
                        mNewUserRPHandler.onVideoResume()
                        mCurrentVideoSeriesInfoBean?.video_info?.id?.let {
                            TimeMemory.startWatch(it, mCurrentVideoSeriesInfoBean?.scene, mCurrentVideoSeriesInfoBean?.experience_type)
                        }

                        mVideoVoteManager.startHideRunnable()

                        // 页面不在前台时不继续播放
                        if (mIsResume.not()) {
                            // Covers a prepare that finishes after onPause: playback that starts
                            // in the background is paused right away.
                            mVideoView?.pause()
                        }
                    }
                    // 暂停
                    VideoView.STATE_PAUSED -> {
                        // Every pause reports watch history, then stops the coin and new-user
                        // reward progress. Resuming at STATE_PLAYING restarts them, so these two
                        // branches must stay in step.
                        doReportHistory()
                        mNewUserRPHandler.onVideoPause()
                        mCoinTaskHandler.onVideoPause()
                        mCoinTaskHandler.pauseProgress()
                        mVideoVoteManager.removeHideRunnable()
                    }
                    // 播放完成
                    VideoView.STATE_PLAYBACK_COMPLETED -> {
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
                fetchVideoDanmakuList(isAppend = false, isInit = true)
                mCurrentVideoSeriesInfoBean?.let {
                //点击弹幕开关
                    TrackUtil.getInstance().trackDanmakuSwitchClick(it.id,it.title,it.series_type.toString(),mCurrentVideoSeriesInfoBean!!.rec_keypoint?.id?:"",
                        mCurrentVideoSeriesInfoBean!!.rec_keypoint?.title?:"",
                        1)
                }
            }

            override fun seek() {
                fetchVideoDanmakuList(isAppend = false, isInit = true)
            }

            override fun appendDanmakuData() {
                fetchVideoDanmakuList(isAppend = true, isInit = false)
            }

            override fun onFastPlay(isFastPlay: Boolean) {
                if (isFastPlay) {
                    // A long press plays at 3x; on release the speed goes back to mCurrentSpeed,
                    // not to 1, so a chosen speed survives.
                    mVideoView?.speed = 3f
                } else {
                    mVideoView?.speed = mCurrentSpeed
                }
            }

            override fun share() {  // 分享视频
                mVideoController?.startFadeOut()
                mCurrentVideoSeriesInfoBean?.let { data ->
                    data.video_info?.let {
                        mVideoView?.let { videoView ->
                            mViewModel.fetchVideoShareDataInfo(data.id, it.id, videoView.currentPosition.toString(), data.rec_keypoint?.id ?: "").observe(this@VideoPlayActivity, ShareInfoCallback(this@VideoPlayActivity)::invoke)
                        }
                    }
                }
            }

            override fun likeVideo() {  // 点赞视频
                mVideoController?.startFadeOut()
                handleLikeVideo()
                mCurrentVideoSeriesInfoBean?.let {
                    // Photo-music items report the first entry of video_info_list when there is
                    // one, falling back to video_info.
                    val tmpVideoInfo = if (it.isPhotoMusic()) {
                        if (it.video_info_list.isNullOrEmpty()) it.video_info else it.video_info_list[0]
                    } else {
                        it.video_info
                    }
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
                collectVideo(1, null)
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
                    TrackUtil.getInstance().trackClickSeriesGroup(it.label,"0",mCurrentVideoSeriesInfoBean?.quality_level.toString(),mCurrentVideoSeriesInfoBean?.series_type.toString())
                }
            }

            override fun nextDrama() {  // 下一集
                mCurrentNextVideo?.let {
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
                    // The current position is written into the bean before the pop opens, so
                    // actions inside it that read play_time see where the user stopped.
                    it.play_time = mVideoView?.currentPosition.toString()
                    // download, feedback, then the banner paused while the pop shows (as VideoPlayFragment)
                    mPopManager.showMorePop(it, ShowMorePhotoDownloadLambda(this@VideoPlayActivity),
                        ShowMoreFeedBackLambda(this@VideoPlayActivity),
                        ShowMorePauseBannerLambda(this@VideoPlayActivity),
                        ShowMoreStartBannerLambda(this@VideoPlayActivity))
                }
            }

            override fun showFeedback() {
                showFeedBackPop()
            }

            override fun showDrama() {  // 显示剧集列表
                mCurrentVideoSeriesInfoBean?.let { currentVideoSeriesInfoBean ->
                    mViewModel.fetchVideoChooseSeresList(currentVideoSeriesInfoBean.id).observe(this@VideoPlayActivity, DramaCallback(this@VideoPlayActivity, currentVideoSeriesInfoBean)::invoke)
                }
            }

            override fun openPortraitComment() {  // 调起竖版评论列表
                mVideoController?.hide()
                mMusicController?.hide()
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
                mVideoVoteManager.handleGoVoteTalk("投票讨论入口")
            }

            override fun openComment(openSource: String) {
                mVideoController?.hide()
                mMusicController?.hide()
                mCommentController.show(NormalCommentType(this@VideoPlayActivity), false,openSource)
            }

            override fun backLandscape() {
                if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }

            override fun showBrightness() {
                // `?.isShowing == false` is false for a null controller, and until a gallery has
                // played mMusicController is null; so this returns only when both controllers
                // exist and neither is showing, and otherwise restarts the fade-out of whichever
                // controllers exist.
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
                // Zooming hides the controls and stops the banner; leaving zoom shows the counter
                // and indicator, hides the counter again after 3 seconds, and restarts the banner
                // only while music is playing.
                if (isZoom) {
                    mMusicController?.hide()
                    mPhotoBannerView?.stopLoop()
                    mTvNumIndicator?.visibility = View.INVISIBLE
                    mBannerIndicatorView?.visibility = View.INVISIBLE
                } else {
                    mTvNumIndicator?.visibility = View.VISIBLE
                    mBannerIndicatorView?.visibility = View.VISIBLE
                    MainHandler.postDelay(3000L, hideNumIndicatorRunnable!!)
                    if (mPlayer?.isPlaying() == true) {
                        mPhotoBannerView?.startLoop()
                    }
                }
            }

            override fun showHideMusicController() {
                mMusicController?.toggleControls()
            }

            override fun showSpeed() {
                // The pop's choice goes to ShowSpeedLambda, as VideoPlayFragment's to ShowSpeedAction.
                mPopManager.showSpeedPop(mCurrentSpeed, ShowSpeedLambda(this@VideoPlayActivity))
            }

            override fun showResolution() {
                // The pop's choice goes to ShowResolutionLambda, as VideoPlayFragment's to ShowResolutionAction.
                mCurrentVideoSeriesInfoBean?.let {
                    mPopManager.showResolutionPop(it, mCurrentResolution, ShowResolutionLambda(this@VideoPlayActivity))
                }
            }

            override fun showDanmuLikePop(x: Float, y: Float, data: DanmakuData) {
                // Like and dismiss go to DanmuLikeCallback and ResumeDanmakuCallback, as in VideoPlayFragment.
                if (data is MultiDanmakuData) {
                    val videoDanmakuBean = data.videoDanmakuBean
                    mPopManager.showDanmuLikePop(x, y, videoDanmakuBean, DanmuLikeCallback(videoDanmakuBean, data, this@VideoPlayActivity),
                        ResumeDanmakuCallback(this@VideoPlayActivity, data))
                }
            }


            override fun showDanmuSettingPop() {
                // 弹幕设置变更后刷新弹幕显示
                mPopManager.showDanmaViewSettingPop(DanmuAlphaCallback(this@VideoPlayActivity),
                    DanmuAreaCallback(this@VideoPlayActivity), DanmuTextSizeCallback(this@VideoPlayActivity),
                    DanmuSpeedCallback(this@VideoPlayActivity))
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
        // Components added once for all videos; the per-item prepare view is added in
        // startPlayVideo. Each control view keeps its reference in a field so
        // updateVideoController and the event handlers can reach it.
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
        mVideoView?.setVideoController(mVideoController)
    }

    private fun initView() {
        // The video view and its callback must exist before the adapter, and both before the
        // managers.
        initVideoView()
        initRecyclerView()
        initFullButton()

        initManager()
    }

    private fun isCurSeriesAStory(videoSeriesInfoBean: VideoSeriesInfoBean?): Boolean {
        return RecUtils.isCurSeriesAStory(videoSeriesInfoBean)
    }

    internal fun likeVideoDanmaku(danmaku: VideoDanmakuBean) {
        // A danmaku with is_like null or "0" is liked (1), anything else is unliked (0); the
        // interact event is sent only for likes, once the server answers.
        val like = if (danmaku.is_like == null || danmaku.is_like == "0")
            1
        else
            0
        mViewModel.likeVideoDanmaku(danmaku.id, like).observe(this) {
            if (like == 1) {
                mCurrentVideoSeriesInfoBean?.run {
                    InteractDataReport.interactClickEvent(this, "弹幕区", "赞")
                }
            }
        }

    }

    private fun makePrePlayerUrl(videoList: ArrayList<VideoSeriesInfoBean>) {
        // Prepares each new item before it enters the list: items with video info get the quality
        // URL, video_duration_pre from init_play_time, a recommend_index and their play URL. A
        // keypoint title is saved by series id, which lets doReportHistory fill in a missing title
        // later.
        for (video in videoList) {
            video.also { video ->
                if (video.video_info != null) {
                    PlayVideoHelper.getQxd(video)
                    video.video_info?.video_duration_pre = video.video_info?.init_play_time ?: 0L

                    if (video.recommend_type == 0) {
                        video.recommend_index = ++mRecommendIndex
                    } else {
                        video.recommend_index = 0
                    }
                    makeVideoInfo(video)
                }

                if (!TextUtils.isEmpty(video.keypoint_title))
                    PlayVideoHelper.saveKeypointToSp(
                        video.id,
                        video.keypoint_title,
                        video.keypoint_score,
                        video.keypoint_level
                    )
            }
        }
    }

    private fun makeVideoInfo(bean: VideoSeriesInfoBean?) {
        bean?.updateVideoUrl()
    }

    /**
     * 从当前位置之后开始，最多替换[maxCount]个视频，再去掉与当前位置及之前重复的视频后追加到列表末尾
     */
    private fun mergeVideoList(videoLists: ArrayList<VideoSeriesInfoBean>, maxCount: Int = 0) {

        // Empty input does nothing. maxCount above 0 first replaces series items after the current
        // position, in order and skipping ads, up to maxCount; at position 2 with 8 items and
        // maxCount 2, indices 3 and 4 are replaced. If the input runs out there, the method
        // returns with nothing appended.
        if (videoLists.size == 0) return
        val mCurSize = mVideoList.size
        var count = 0
        if (maxCount > 0) {//更新当前的
            for (index in mCurrentPosition + 1 until mCurSize) {
                if (mVideoList[index] is VideoSeriesInfoBean) {
                    LogUtils.logWarningWithTag(
                        "rec",
                        "mergeVideoList removeAt = " + index + "  " + videoLists.size + " add = " + videoLists[0].title_public
                    )
                    mVideoList.removeAt(index)
                    mVideoList.add(index, videoLists[0])
                    videoLists.removeAt(0)
                    mAdapter.notifyItemChanged(index)
                    count++
                }

                if (videoLists.isEmpty())
                    return
                if (count >= maxCount) {
                    break
                }
            }
        }

        val needRemoveInsertList: MutableList<VideoSeriesInfoBean> = mutableListOf()

        // Incoming items already played or playing, at indices 0 through mCurrentPosition, are
        // dropped and tracked as repeats: same id where the existing item has no keypoint, or same
        // id and same keypoint id. Items after the current position are not compared. mCurSize was
        // taken before replacement, which does not change the size.
        if (mCurrentPosition >= 0) {
            run {
                var i = 0
                while (i < mCurSize) {
                    val tmpBean = mVideoList[i]
                    if (tmpBean is VideoSeriesInfoBean) {
                        for (insertBean in videoLists) {
                            if (tmpBean.id.equals(insertBean.id)) {
                                if (tmpBean.rec_keypoint != null) {
                                    if (tmpBean.rec_keypoint.id.equals(insertBean.rec_keypoint?.id)) {
                                        needRemoveInsertList.add(insertBean)
                                        //视频重复上报
                                        EventTracker.getInstance().trackVideoRecommendRepeat(
                                            insertBean.id,
                                            insertBean.rec_keypoint?.id,
                                            insertBean.recommend_type,
                                            insertBean.recommend_index
                                        )
                                    }
                                } else {
                                    needRemoveInsertList.add(insertBean)
                                    //视频重复上报
                                    EventTracker.getInstance().trackVideoRecommendRepeat(
                                        insertBean.id,
                                        insertBean.rec_keypoint?.id,
                                        insertBean.recommend_type,
                                        insertBean.recommend_index
                                    )
                                }
                            }
                        }

                    }
                    if (i == mCurrentPosition)
                        break
                    i++
                }
            }
        }

        if (needRemoveInsertList.size > 0) {
            val removeInsert = needRemoveInsertList.toSet()
            videoLists.removeAll(removeInsert)
            LogUtils.logWarningWithTag(
                "rec",
                "mergeVideoList needRemoveInsertList = " + needRemoveInsertList.size
            )
        }

        LogUtils.logWarningWithTag(
            "rec",
            "mergeVideoList addAll = " + videoLists.size + " " + mVideoList.size
        )
        // What is left is appended after the last item, and only that range is announced to the
        // adapter.
        val curSize = mVideoList.size
        mVideoList.addAll(videoLists)
        mAdapter.notifyItemRangeInserted(curSize, videoLists.size)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Both steps are posted so they run after the new configuration has been laid out, when
        // sizes match the new orientation.
        mBinding.vpList.post {
            updatePlayerSize()
        }
        mBinding.vpList.post {
            handleScreenRotation()
        }
        super.onConfigurationChanged(newConfig)
    }

    private fun pausePhotoMusic() {
        // Only gallery pages are touched; a video page's VideoView is paused by the callers.
        if (mCurrentItemType == 2) {//图集类型
            mPhotoBannerView?.stopLoop()
            mPlayer?.pause()
        }
    }

    private fun playMusic(path: String) {

        val song = Song()
        song.setPath(path)
        mPlayer?.play(song)
    }

    private fun playNextVideo(videoBean: VideoSeriesInfoBean, isAutoPlay: Int) {
        val bean = videoBean
        // An empty id is replaced on the passed bean itself by the current time in milliseconds,
        // so later comparisons by id still work. Nothing plays without a current series.
        bean.id =
            if (TextUtils.isEmpty(bean.id)) System.currentTimeMillis().toString() else bean.id//处理id为空的情况
        if (mCurrentVideoSeriesInfoBean == null) {

            return
        }

        val newBean = PlayVideoHelper.getQxd(bean)
        makeVideoInfo(newBean)

        doReportHistory()
        // Non-zero (from a list click) inserts the new item after the current page, removes the
        // first other copy of it, finds it again and scrolls there. At position 4 with a copy at
        // 7: insert at 5, the copy moves to 8 and is removed, and play goes to index 5. An id
        // equal to the current item's returns without a change.
        if (isAutoPlay != 0) {//属于自动播放下一个视频，要在视频列表中进行插入
            LogUtils.logInfoWithTag(
                "playNextVideo",
                "${mCurrentVideoSeriesInfoBean?.id} ${newBean?.id}"
            )
            if (mCurrentVideoSeriesInfoBean?.id.equals(newBean?.id)) {
                LogUtils.logInfoWithTag("playNextVideo", "same return")
                return
            } else {
                mCurrentVideoSeriesInfoBean = newBean
            }
            //自动播放插入到下一个
            if (newBean != null) {

                mVideoList.add(mCurrentPosition + 1, newBean)//下一个
            }
            mAdapter.notifyItemInserted(mCurrentPosition + 1)

            var playIndex: Int = mCurrentPosition + 1//要播放的index

            LogUtils.logInfoWithTag("playNextVideo", "notifyItemInserted ${mCurrentPosition}")

            val size = mVideoList.size
            for (index in 0 until size) {
                if (mVideoList[index] is IVideoFeedAdItem)
                    continue
                val tmpBean = mVideoList[index] as VideoSeriesInfoBean
                if (newBean != null && !TextUtils.isEmpty(newBean.id) && newBean.id.equals(tmpBean.id)) {
                    if (index != mCurrentPosition + 1) {//删除下一个位置之外的重复项
                        mVideoList.removeAt(index)
                        mAdapter.notifyItemRemoved(index)
                        LogUtils.logInfoWithTag("playNextVideo", "removeAt ${mCurrentPosition}")
                        break
                    }
                }
            }

            val lastSize = mVideoList.size
            for (index in 0 until lastSize) {
                if (mVideoList[index] is IVideoFeedAdItem)
                    continue
                val tmpBean = mVideoList[index] as VideoSeriesInfoBean
                if (newBean != null && !TextUtils.isEmpty(newBean.id) && newBean.id.equals(tmpBean.id)) {
                    playIndex = index
                    break
                }
            }

            LogUtils.logInfoWithTag("playNextVideo", "mCurrentPosition play ${playIndex}")
            mBinding.vpList.post {
                mViewPagerImpl?.scrollToPosition(playIndex)
            }


        } else {
            // isAutoPlay 0 replaces the current page in place and plays it without a page change,
            // so the reports in onPageSelected do not run for it.
            mCurrentVideoSeriesInfoBean = newBean
            //替换当前信息
            mVideoList.removeAt(mCurrentPosition)
            mCurrentVideoSeriesInfoBean?.let { it1 -> mVideoList.add(mCurrentPosition, it1) }
            mAdapter.notifyItemChanged(mCurrentPosition)

            mBinding.vpList.post {
                startPlay(mCurrentPosition)
            }
        }
    }

    private fun playQueueInit() {
        // The home feed's play queue, shared; without one nothing loads, and mLoadingMoreData is not reset.
        mSeriesDataSource = PlaySeriesDataSource.instance(null)
        if (mSeriesDataSource == null) return
        mSeriesDataSource!!.init(object : LoadDataCallback {
            override fun onCompleted(videoList: List<VideoSeriesInfoBean>?) {
                // The first batch goes through setVideoList like later pages; afterwards the
                // upcoming video is preloaded into the proxy cache.
                setVideoList(videoList as ArrayList<VideoSeriesInfoBean>)
                // a queue the home feed started hands nothing to init: go on from its cursor
                if (mVideoList.isEmpty()) fetchVideoList()
                PlayVideoHelper.preLoadNextVideoCache(mCurrentPosition, mVideoList)
                mLoadingMoreData = false //加载结束重置状态
            }
        })
    }

    /**
     * 添加新的视频到要播放列表
     */
    private fun pushSeriesInList(
        seriesInfoBean: VideoSeriesInfoBean?,
        videoLists: ArrayList<VideoSeriesInfoBean>
    ) {
        // Puts a restored item at the head of the incoming batch: copies with the same id are
        // removed from it, its play time is set to 0, and its URL is built only if video_url_pre
        // is empty. An item without video info is ignored.
        val bean = seriesInfoBean
        if (bean != null && bean.video_info != null) {
            try {
                videoLists.removeAll { curData -> curData.id.equals(bean.id) }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            bean.video_info?.video_play_time = 0
            if (TextUtils.isEmpty(bean.video_info?.video_url_pre)) {
                PlayVideoHelper.getQxd(bean)
                makeVideoInfo(bean)
            }

            videoLists.add(0, bean)//第一个位置
        }
    }

    private fun registerInstallReceiver() {
        // Listens for PACKAGE_ADDED broadcasts with the package scheme; the receiver is
        // unregistered in onDestroy.
        mAppInstallReceiver = AppInstallReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED")
        intentFilter.addDataScheme("package")
        registerReceiver(mAppInstallReceiver, intentFilter)

    }

    private fun onVideoLockChanged(isLock: Boolean) {
        mVideoContainer?.setCanIntercept(isLock)

        EventTracker.getInstance().trackVideoPlayerSettingClick("锁屏", "1", "1")
    }

    private fun registerShareListener() {
        AdManager.registerShareListener(object : AdManager.ShareListener {
        })
    }

    private fun removeSameVideo(bean: VideoSeriesInfoBean) {
        LogUtils.logWarningWithTag("rec", "removeSameVideo")
        LogUtils.logWarningWithTag("rec", "${mCurrentPosition + 1}==${mVideoList.size}")
        for (index in mCurrentPosition + 1 until mVideoList.size) {
            val videoSeriesInfoBean = mVideoList[index] as? VideoSeriesInfoBean
            videoSeriesInfoBean?.let {
                LogUtils.logWarningWithTag("rec", "removeSameVideo id ${it.id} ${bean.id}")
                if (it.id.equals(bean.id) && it.rec_keypoint != null) {
                    LogUtils.logWarningWithTag("rec", "removeSameVideo videoSeriesInfoBean.rec_keypoint")
                    if (it.rec_keypoint.id
                            .equals(bean.rec_keypoint.id)
                    ) {
                        LogUtils.logWarningWithTag("rec",
                            "removeSameVideo rec_keypoint ${it.rec_keypoint.id} ${bean.rec_keypoint.id}"
                        )
                        mVideoList.removeAt(index)
                        mAdapter.notifyItemRemoved(index)
                        return
                    }
                }
            }
        }
    }

    /**
     * 移除当前关键点之后同推荐类型且来源为该关键点的视频，有移除时重新拉取列表
     */
    private fun removeVideoByRecommendType(recommendType: Int) {
        // Removes at most one item: the first after the current page with the given recommend_type
        // whose refer is the current keypoint id. The data source is told either way, with the
        // removed list possibly empty, and the list is refetched only when something was removed.
        // checkReport calls it with 28.
        LogUtils.logWarningWithTag("rec", "removeVideoByRecommendType")
        val removeList: MutableList<VideoSeriesInfoBean> = arrayListOf()
        LogUtils.logWarningWithTag("rec", "${mCurrentPosition + 1}==${mVideoList.size}")
        for (i in mCurrentPosition + 1 until mVideoList.size) {
            if (mVideoList[i] is VideoSeriesInfoBean) {
                val item = mVideoList[i] as VideoSeriesInfoBean
                if (item.recommend_type == recommendType) {
                    if (item.refer == mCurrentVideoSeriesInfoBean?.rec_keypoint?.id) {
                        mVideoList.removeAt(i)
                        mAdapter.notifyItemRemoved(i)
                        removeList.add(item)
                        LogUtils.logWarningWithTag("rec", "removeVideo$item")
                        break
                    }
                }
            }
        }
        mSeriesDataSource?.clearByRecommendType(
            mCurrentVideoSeriesInfoBean,
            recommendType,
            removeList
        )
        if (removeList.size > 0) {
            fetchVideoList()
        }
    }

    /**
     * 上报评论面板停留时间
     */
    private fun reportCommentViewStayTime(share_source: String) {
        // A time of 0 means the panel was not being timed, so nothing is sent twice. The stay is
        // sent in seconds: open at 10,000 ms elapsed and closed at 13,500 gives "3.5".
        if (mLastCommentViewShowTime == 0L) return
        val time = (SystemClock.elapsedRealtime() - mLastCommentViewShowTime).toFloat() / 1000f
        mCurrentVideoSeriesInfoBean?.let {
            InteractDataReport.interactCloseEvent(
                mCurrentVideoSeriesInfoBean!!, "评论区", share_source, time.toString()
            )
        }
        mLastCommentViewShowTime = 0L
    }

    /**
     * 上报观看完成
     * @param exitType 退出类型
     */
    private fun reportPlayOver(exitType: String) {
        // Calls for which ClickThrottle.isQuickTap returns true are dropped. Paused means the
        // prepare view is visible. A series with no video info reports its first video_info_list
        // entry or nothing. Any exception is caught and printed, so a failed report does not
        // interrupt a page change.
        try {
            if (ClickThrottle.isQuickTap()) {
                LogUtils.logVerbose("reportPlayOver fast report")
                return
            }

            var isPasued = if (mPrepareView?.visibility == View.VISIBLE) "1" else "0"
            var danmustate = 0
            mVideoControlView?.run {
                if (isDanmuOn()) danmustate = 1
            }

            val currentSeriesInfoBean = mCurrentVideoSeriesInfoBean
            if (currentSeriesInfoBean == null) {
                LogUtils.logVerbose("reportPlayOver current series info is null")
                return
            }
            var videoInfo = currentSeriesInfoBean.video_info
            if (videoInfo == null) {
                if (currentSeriesInfoBean.video_info_list?.size!! > 0) {
                    videoInfo = mCurrentVideoSeriesInfoBean!!.video_info_list!![0]
                } else {
                    return
                }
            }

            LogUtils.logVerbose("reportPlayOver getTotalWatchTime = ${TimeMemory.getTotalWatchTime()}")
            LogUtils.logVerbose("reportPlayOver seriesid = ${mCurrentVideoSeriesInfoBean?.id}")
            // Normal exits report total watch time since the last report. Keypoint exits report
            // the keypoint's accumulated preReportTime plus reportTime and leave the baseline in
            // place.
            var watchTime = TimeMemory.getTotalWatchTime() - lastReportTime

            if (AppInitializer.EXIT_TYPE_KEYPOINT == exitType) {
                watchTime = (mCurrentVideoSeriesInfoBean!!.rec_keypoint?.preReportTime ?: 0L)+
                        (mCurrentVideoSeriesInfoBean!!.rec_keypoint?.reportTime ?: 0L)
            }

            var  keyPointName = mCurrentVideoSeriesInfoBean!!.keypoint_title
            var  score = mCurrentVideoSeriesInfoBean!!.keypoint_score
            var  level = mCurrentVideoSeriesInfoBean!!.keypoint_level
            // Keypoint name, score and level come from rec_keypoint when present, otherwise from
            // the bean's own keypoint fields.
            if (mCurrentVideoSeriesInfoBean!!.rec_keypoint != null){
                keyPointName = mCurrentVideoSeriesInfoBean!!.rec_keypoint?.title
                score = mCurrentVideoSeriesInfoBean!!.rec_keypoint?.score
                level = mCurrentVideoSeriesInfoBean!!.rec_keypoint?.level
            }

            val posId = mCurrentVideoSeriesInfoBean!!.rec_keypoint?.id

            val progress = PlayVideoHelper.getVideoPlayPosition(mCurrentVideoSeriesInfoBean!!.id)


            // isVertical is "1" in landscape and "2" otherwise; isLinkVideo is "1" for a video
            // wider than tall; isMusicPlay is "-1" for non-gallery items and "1" or "0" for
            // galleries with or without video music.
            val isVertical = if (this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) "1" else "2"
            val isLinkVideo = if (videoInfo.width > videoInfo.height) "1" else "2"
            val imageCount = mPhotoShowCount
            val isMusicPlay = if (mCurrentVideoSeriesInfoBean?.isPhotoMusic() == true) {
                if (mCurrentVideoSeriesInfoBean?.isVideoMusic() == true) "1" else "0"
            } else "-1"
            EventTracker.getInstance().trackVideoPlayLeave(
                watchTime.toString(),
                videoInfo.id,
                mCurrentVideoSeriesInfoBean?.id,
                mCurrentVideoSeriesInfoBean?.title,
                videoInfo.order_index,
                mCurrentPosition.toString(),
                exitType,
                isPasued,
                videoInfo.uniq_id,
                "${mCurrentVideoSeriesInfoBean?.recommend_type}",
                "${mCurrentVideoSeriesInfoBean?.recommend_index}",
                "${mCurrentVideoSeriesInfoBean?.quality_level}",
                "${mCurrentVideoSeriesInfoBean?.series_type}",
                posId,
                keyPointName,
                score,
                level,
                mCurrentVideoSeriesInfoBean?.title_public,
                progress,
                mCurrentVideoSeriesInfoBean?.isLike,
                mStartType,
                TaskConfigManager.getAppConfig()?.recommend_abtest_strategy,
                danmustate,
                mCurrentVideoSeriesInfoBean!!.rec_keypoint?.scene_id,
                mCurrentVideoSeriesInfoBean!!.rec_keypoint?.third_trace_id,
                isVertical,
                isLinkVideo,
                imageCount.toString(),
                isMusicPlay,
                mCurrentVideoSeriesInfoBean?.rec_index_play_queue,
                mCurrentVideoSeriesInfoBean?.rec_index_sub_queue,
                mCurrentVideoSeriesInfoBean?.refer,
                mCurrentVideoSeriesInfoBean!!.rec_keypoint?.rec_reason,
                mCurrentVideoSeriesInfoBean!!.rec_keypoint?.rec_r_level,
                mCurrentVideoSeriesInfoBean!!.rec_keypoint?.creative_limit,
                mCurrentVideoSeriesInfoBean!!.rec_keypoint?.rec_rr_secondary,
                0
            )
            if (AppInitializer.EXIT_TYPE_KEYPOINT != exitType) {
                lastReportTime = TimeMemory.getTotalWatchTime()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun reportStoryEvent(series: VideoSeriesInfoBean?) {
        // Needs a keypoint and video info, else sends nothing and leaves the counters. After the
        // request is issued, reportTime is moved into preReportTime, so each event's duration is
        // the time since the last event: with 40 and 15 the event carries both values and they
        // become 55 and 0.
        val seriesContent = series?.rec_keypoint ?: return
        val videoInfo = series.video_info ?: return
        val keyPoint = seriesContent
        val map = hashMapOf<String, Any?>(

            "series_id" to keyPoint.series_id.toString(),
            "keypoint_id" to keyPoint.id.toString(),
            "pre_report_duration" to keyPoint.preReportTime.toString(),
            "duration" to keyPoint.reportTime.toString(),
            "uniq_id" to videoInfo.uniq_id,
            "order_index" to videoInfo.order_index,
            "third_trace_id" to keyPoint.third_trace_id,
            "third_trace_info" to keyPoint.third_trace_info,
            "scene_id" to keyPoint.scene_id,
            "absolut_play_time" to mVideoView?.currentPosition?.toLong(),
            "is_like" to series.isLike,
            "rec_index" to PlayVideoHelper.getVideoPlayPosition(series.id),
            "sub_queue_index" to series.rec_index_sub_queue,
            "trace_info" to series.trace_info,
            "recommend_type" to series.recommend_type,
            "position" to PlayVideoHelper.getVideoPlayPosition(keyPoint.series_id),
        )
        mViewModel.videoEventReport("2", map).observe(this) { reponse->
            reponse ?: return@observe
            // The response can ask for a reload, which refetches the list, and can update
            // is_in_vulgar_limit in the shared config.
            if (reponse.need_reload_data == true) {
                fetchVideoList()
            }
            if (reponse.is_in_vulgar_limit != null) {
                TaskConfigManager.getAppConfig()?.is_in_vulgar_limit = reponse.is_in_vulgar_limit!!
            }
        }
        LogUtils.logVerbose("checkStoryChange reportStoryEvent = $map")
        keyPoint.preReportTime += keyPoint.reportTime
        keyPoint.reportTime = 0
    }

    private fun resumePhotoMusic() {
        // Music resumes even with a pop open; only the banner waits for mShowPopCount to be 0.
        if (mCurrentItemType == 2) {
            if (mShowPopCount == 0) {
                mPhotoBannerView?.startLoop()
            }
            mPlayer?.play()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setVideoList(childList: ArrayList<VideoSeriesInfoBean>?, listType: Int = 0) {
        // Null or empty batches change nothing. When the list is empty, saved restore and
        // last-play items are read once (their prefs are cleared) and pushed to the batch's head;
        // the last-play item is pushed second, so it ends up first.
        if (childList == null || childList.isEmpty()) return
        makePrePlayerUrl(childList)
        if (mVideoList.size == 0) // 列表为空时，恢复之前保存的播放数据
        {
            var videoSeriesInfoBean: VideoSeriesInfoBean
            val localCacheSeriesInfo =
                PrefsUtil.getString2("SP_RESTORE_VIDEO_PLAY_INFO")
            if (!TextUtils.isEmpty(localCacheSeriesInfo)) {
                PrefsUtil.setString("SP_RESTORE_VIDEO_PLAY_INFO", "")
                videoSeriesInfoBean =
                    JsonUtils.fromJson2(localCacheSeriesInfo, VideoSeriesInfoBean::class.java)
                pushSeriesInList(videoSeriesInfoBean, childList)
            }

            val lastCacheSeriesInfo =
                PrefsUtil.getString2("SP_LAST_VIDEO_PLAY_INFO")
            if (!TextUtils.isEmpty(lastCacheSeriesInfo)) {
                PrefsUtil.setString("SP_LAST_VIDEO_PLAY_INFO", "")
                videoSeriesInfoBean =
                    JsonUtils.fromJson2(lastCacheSeriesInfo, VideoSeriesInfoBean::class.java)
                pushSeriesInList(videoSeriesInfoBean, childList)
            }
        }
        val listOldSize = mVideoList.size
        // 处理历史记录播放进度在第一页
        if (mPage == 0) {
            // On the first page one item whose video id equals mLastHistoryVid is dropped; the
            // scan stops at the first item without video info. A list that was empty gets a full
            // refresh; otherwise the range after the current page is refreshed.
            for (item in childList) {
                if (item.video_info == null) {
                    break
                }
                if(!TextUtils.isEmpty(mLastHistoryVid) && mLastHistoryVid == item.video_info?.id) {
                    childList.remove(item)
                    break
                }
            }
            mergeVideoList(childList, listType) // 分页数据加入到列表中
            if (listOldSize == 0) {
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.notifyItemRangeChanged(
                    mCurrentPosition + 1,
                    mVideoList.size - mCurrentPosition - 1
                )
            }
        } else {
            mergeVideoList(childList, listType) // 分页数据加入到列表中
            mAdapter.notifyItemRangeChanged(
                mCurrentPosition + 1,
                mVideoList.size - mCurrentPosition - 1
            )
        }

    }

    /**
     * 显示弹幕发送窗口
     */
    private fun showDanmakuPublishDialog() {
        // 校验登录
        if (!UserInfoManager.getInstance().ensureLoggedIn(this)) {
            ToastUtils.showMessage(CommonUtils.getString3(R.string.bind_phone))
            return
        }

        // Needs a logged-in user, else a toast. The dialog accepts up to 40 characters and rejects
        // an empty send with a toast. The video pauses while it is open and starts again on
        // dismiss.
        mInputDialog = ContentInputDialog(this).apply {
            setHint("来一发弹幕")
        }
        mInputDialog?.setMaxNumber(40)
        mInputDialog?.setTextSendListener(object : ContentInputDialog.OnTextSendListener {
            override fun onSend(msg: String?) {
                if (msg.isNullOrEmpty()) {
                    showToast("请输入弹幕内容")
                    return
                }
                addVideoDanmaku(msg)
            }

            override fun dismiss() {
                mVideoView?.start()
            }

        })
        mInputDialog?.show()

        // 视频暂停
        mVideoView?.pause()
    }

    // 显示反馈弹窗
    fun showFeedBackPop() {
        // The position is stored on the bean as play_time for the feedback. After feedback the
        // next episode is cleared, so autoPlayNextVideo scrolls to the following page instead of
        // playing the next episode.
        mCurrentVideoSeriesInfoBean?.let {
            mCurrentVideoSeriesInfoBean?.play_time = "${mVideoView?.currentPosition?.toLong()}"
            mPopManager.showFeedBackPop(it) {
                if (it) {
                    showToast("反馈成功！将减少推荐类似内容")
                } else {
                    showToast("反馈成功！我们会尽快处理")
                }
                mCurrentNextVideo = null
                autoPlayNextVideo()
            }
        }
    }

    // 显示操作弹窗
    private fun showMorePop() {
        // The speed choice is stored in mCurrentSpeed so fast-play returns to it; the other
        // callbacks open feedback or download, and stop the banner while the pop is shown.
        mCurrentVideoSeriesInfoBean?.let {
            mPopManager.showPortraitMorePop(
                it,
                {
                    // 倍速弹窗
                    mPopManager.showBottomSpeedPop(mCurrentSpeed) { speed ->
                        mCurrentSpeed = speed.speed_name
                        mVideoView?.setSpeed(speed.speed_name)
                    }
                },
                {
                    // 反馈弹窗
                    showFeedBackPop()
                },
                {
                    // 图片下载
                    showPhotoDownloadBottomPop()
                },
                {
                    // 弹窗显示
                    mPhotoBannerView?.stopLoop()
                },
                {
                    // 弹窗消失
                    mPhotoBannerView?.startLoop()
                }
            )
        }
    }

    // 图片下载弹窗
    private fun showPhotoDownloadBottomPop() {

        // Downloads the chosen pictures after the permission check. The tracked value is "0" for
        // galleries without video music and, for video-music items, "2" when the flag is set and
        // "1" otherwise. showPhotoDownloadPop below does the same with the other pop.
        mCurrentVideoSeriesInfoBean?.let {
            mPopManager.showPhotoDownloadBottomPop(
                it,
                { pic, isVioce ->
                    // 检查权限
                    checkPermissionAndDownload( pic, isVioce)
                    var videoPage_clcik_savePic = "0"
                    if (it.isVideoMusic()) {
                        videoPage_clcik_savePic = if (isVioce) {
                            "2"
                        } else {
                            "1"
                        }
                    }
                    EventTracker.getInstance().trackDownloadPicSaveClick(videoPage_clcik_savePic)
                },
                {
                    // 弹窗显示
                    mPhotoBannerView?.stopLoop()
                },
                {
                    // 弹窗消失
                    mPhotoBannerView?.startLoop()
                }
            )
        }
    }

    // 图片下载弹窗
    fun showPhotoDownloadPop() {

        mCurrentVideoSeriesInfoBean?.let {
            mPopManager.showPhotoDownloadPop(
                it,
                { pic, isVioce ->
                    // 检查权限
                    checkPermissionAndDownload( pic, isVioce)
                    var videoPage_clcik_savePic = "0"
                    if (it.isVideoMusic()) {
                        videoPage_clcik_savePic = if (isVioce) {
                            "2"
                        } else {
                            "1"
                        }
                    }
                    EventTracker.getInstance().trackDownloadPicSaveClick(videoPage_clcik_savePic)
                },
                {
                    // 弹窗显示
                    mPhotoBannerView?.stopLoop()
                },
                {
                    // 弹窗消失
                    mPhotoBannerView?.startLoop()
                }
            )
        }
    }

    /**
     * 系列合集
     */
    private fun showSeriesGroupPop(bean: SeriesGroupBean?) {
        // Shows the pop at once and fetches the group's video list in the background; the list is
        // pushed in only if the pop is still showing when it arrives. A click opens
        // VideoGroupPlayActivity at the clicked position; the collect action toggles the group
        // with collectVideo type 2.
        if (bean == null) return
        bean.id?.let { id ->
            mViewModel.fetchVideoSeriesGroupList(id).observe(this) { list ->
                if (mPopManager.mSeriesGroupPop?.isShowing == true) {
                    mPopManager.mSeriesGroupPop?.setVideoList(list as MutableList<VideoSeriesInfoBean>)
                }
            }
            mCurrentVideoSeriesInfoBean?.let {
                mPopManager.showSeriesGroupPop(it, bean, { position, videoList ->
                    VideoGroupPlayActivity.start(
                        this,
                        videoList,
                        position,
                        0,
                        1
                    )
                }, {
                    collectVideo(2, bean)
                })
            }
        }
    }

    internal fun showStoragePermissionSettingDialog() {
        // The dialog's setting button opens the app settings page; close does nothing else.
        FilePermissionSettingDialog(this, object : FilePermissionSettingDialog.Callback {
            override fun goSetting() {
                AppUtils.startSetting(this@VideoPlayActivity)
            }

            override fun close() {}
        }).show()
    }

    // 下载图片
    internal fun startDownPhoto(it: List<VideoInfoBean>, isSuccess: Boolean) {
        // For each item, video-music items save cover_url and other galleries save video_url_fhd,
        // to FileUtil's root path under the URL's file name, then copy to the album. Each success
        // toasts, tracks and closes whichever download pop is showing. When the flag is false and
        // the item is video music, the video_url_fhd image is saved as well.
        if (it.isEmpty()) {
            return
        }
        for (i in it) {
            // 图片01
            val photoUrl1 = i.video_url_fhd
            // 图片02
            val photoUrl2 = i.cover_url
            val photoUrl = if (mCurrentVideoSeriesInfoBean?.isVideoMusic == true) {
                photoUrl2
            } else {
                photoUrl1
            }
            // 保存照片
            var imagePath = FileUtil.getRootPath() + FileUtil.getFileName(photoUrl)
            mViewModel.downLoadPhoto(photoUrl, imagePath).observe(this) { r ->
                val path = r.result
                if (path != null) {
                    val saveFile = File(path)
                    if (saveFile.exists()) {
                        //保存到相册
                        val result =
                            ImageExt.copyToAlbum(saveFile, this, FileUtil.getFileName(photoUrl), null)
                        if (result != null) {
                            // 给出提示
                            showToast("保存成功，请到本地相册查看")
                            EventTracker.getInstance().trackDownloadPicSaveSuccess()
                            mPopManager.mPhotoDownloadPop?.takeIf { it.isShowing }?.dismiss()
                            mPopManager.mPhotoDownloadBottomPop?.takeIf { it.isShowing }?.dismiss()
                        }
                    }
                }
            }
            // 音乐类型再保存视频地址对应的图片
            if (!isSuccess && mCurrentVideoSeriesInfoBean?.isVideoMusic == true) {
                val videoUrl = photoUrl1
                // 保存照片
                imagePath = FileUtil.getRootPath() + FileUtil.getFileName(videoUrl)
                mViewModel.downLoadPhoto(videoUrl, imagePath).observe(this) { r ->
                    val path = r.result
                    if (path != null) {
                        val saveFile = File(path)
                        if (saveFile.exists()) {
                            //保存到相册
                            val result = ImageExt.copyToAlbum(
                                saveFile,
                                this,
                                FileUtil.getFileName(videoUrl),
                                null
                            )
                            if (result != null) {
                                // 给出提示
                                showToast("保存成功，请到本地相册查看")
                                EventTracker.getInstance().trackDownloadPicSaveSuccess()
                                mPopManager.mPhotoDownloadPop?.takeIf { it.isShowing }?.dismiss()
                                mPopManager.mPhotoDownloadBottomPop?.takeIf { it.isShowing }?.dismiss()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun startFiveMinuteCountdown() {
        // Starts a fresh 3000 ms window for each item; the previous one is cancelled, so history
        // is never enabled for an item left within 3 seconds.
        canReportHistory = false
        curSeek = 0
        //3 秒后再保存历史记录
        mFiveMinuteCountdown?.let {
            it.cancel()
            mFiveMinuteCountdown = null
        }
        mFiveMinuteCountdown = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                canReportHistory = true
                LogUtils.logVerbose("允许上报历史记录")
            }
        }.start()
    }

    private fun startPlay(dataPosition: Int) {
        // Resets the previous item's overlays first. With no holder yet the call does nothing, and
        // a later call plays instead. A FeedAdHolder stops both players and closes comments; any
        // other holder must have a VideoSeriesInfoBean at the same index.
        startPlayReset()

        val holder: RecyclerView.ViewHolder? = mViewPagerImpl?.findViewHolderForAdapterPosition(dataPosition)
        if (holder == null) return

        if (holder is FeedAdHolder) {
            mCurrentItemType = 3
            mVideoView?.release()
            mCommentController.dismiss()
            mPlayer?.stop()
            handleScreenRotation()
        } else {
            val item = mVideoList[dataPosition] as VideoSeriesInfoBean
            mCurrentVideoSeriesInfoBean = item
            mSeriesDataSource?.updateCacheIndex(item)
            // feedType 2 is the gallery path; every other feed type plays as video and fetches
            // groups, next episode and votes, then after the post binds the controls and loads
            // danmaku from init_play_time.
            if (item.feedType == 2) {
                startPlayPhotoMusic(holder)
            } else {
                startPlayVideo(holder)
                PlayVideoHelper.saveVideoPlayPosition(mCurrentVideoSeriesInfoBean!!.id)
                fetchVideoSeriesGroupInfo()
                getNextVideo()
                mVideoVoteManager.fetchVideoVoteTopicList(mCurrentVideoSeriesInfoBean)

                MainHandler.post {
                    updateVideoController()
                    val videoInfo = item.video_info
                    videoInfo?.let {
                        fetchVideoDanmakuList(false, true, videoInfo.init_play_time)
                    }
                }
            }
            TimeMemory.updateCurrentVideo(
                mCurrentVideoSeriesInfoBean?.videoInfo?.id,
                mCurrentVideoSeriesInfoBean?.scene,
                mCurrentVideoSeriesInfoBean?.experience_type
            )
            // The proxy is set one second later and only while the list holds an ad item; onResume
            // sets it unconditionally. The isDestroyed checks keep these delayed steps from
            // running after the activity is gone.
            MainHandler.postDelay(1000L) {
                if (!isDestroyed) {
                    if (mVideoList.any { it is IVideoFeedAdItem }) {
                        TimeMemory.setPlayerProxy(this)
                    }
                }
            }
            startFiveMinuteCountdown()
            // onVideoStart gets the item's initial play time after 20 ms; the start watch time and
            // end-no-ad flag are reset at once.
            MainHandler.postDelay(20L) {
                if (!isDestroyed) {
                    val videoInfo = item.videoInfo
                    videoInfo?.let {
                        TimeMemory.onVideoStart(it.init_play_time, it)
                    }
                }
            }
            TimeMemory.setStartVideoWatchTime(0L)
            TimeMemory.setEndNoAdTime(false)
            mCommentController.updateVideo(this)
            mPlayGuideManager.showUpGlideTip(this, mBinding)
            mPlayGuideManager.showGestureGuide(this, mBinding)
        }
    }

    /**
     * 处理音乐图
     */
    private fun startPlayPhotoMusic(holder: RecyclerView.ViewHolder) {
        mCurrentItemType = 2
        // 释放视频播放
        mVideoView?.release()
        val baseViewHolder = holder as BaseViewHolder
        // Every view is taken from this holder's layout, so these fields refer to the gallery now
        // playing.
        mMusicController = baseViewHolder.getView(R.id.fl_controller)
        mPhotoBannerView =
                baseViewHolder.getView<BannerViewPager<VideoInfoBean>>(R.id.banner_view)
        mPhotoFullButtonView = baseViewHolder.getView(R.id.rl_fullscreen_view)
        mTvNumIndicator = baseViewHolder.getView<TextView>(R.id.tv_num_indicator)
        mBannerIndicatorView = baseViewHolder.getView<IndicatorView>(R.id.banner_indicator_view)
        mMusicController?.attachPlayer(mPhotoBannerView, mPlayer)

        // 处理手势view
        //先移除之前的handerView在添加到新控制器中
        if (mMusicGestureView == null) {
            // The gesture, portrait and landscape views are created once and moved between
            // holders: a view can have only one parent, so it is removed from its old FrameLayout
            // before being added to this holder's controller.
            mMusicGestureView = PhotoMusicGestureView(this)
            mMusicController?.addComponents(mMusicGestureView)
        } else {
            mMusicGestureView?.let {
                // 移除handerView
                if (it.parent != null) {
                    (it.parent as FrameLayout).removeView(it)
                }
                //再添加到新控制器
                mMusicController?.addComponents(it)
            }
        }
        // 处理顶部reytayview
        if (mMusicPortraitControlView == null) {
            mMusicPortraitControlView = PhotoMusicPortraitControlView(this)
            mMusicPortraitControlView?.setActionCallBack(mVideoActionCallBack)
            mMusicPortraitControlView?.setVideoSeriesInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicPortraitControlView)
        } else {
            mMusicPortraitControlView?.let {
                // 移除reytayview
                if (it.parent != null) {
                    (it.parent as FrameLayout).removeView(it)
                }
                it.setVideoSeriesInfo(mCurrentVideoSeriesInfoBean)
                // 再添加到新控制器
                mMusicController?.addComponents(it)
            }
        }
        // 处理横屏顶部reytayview
        if (mMusicLandscapeControlView == null) {
            mMusicLandscapeControlView = PhotoMusicLandscapeControlView(this)
            mMusicLandscapeControlView?.setActionCallBack(mVideoActionCallBack)
            mMusicLandscapeControlView?.bindVideoInfo(mCurrentVideoSeriesInfoBean)
            mMusicController?.addComponents(mMusicLandscapeControlView)
        } else {
            mMusicLandscapeControlView?.let {
                // 移除横屏顶部reytayview
                if (it.parent != null) {
                    (it.parent as FrameLayout).removeView(it)
                }
                it.bindVideoInfo(mCurrentVideoSeriesInfoBean)
                //再添加到新控制器
                mMusicController?.addComponents(it)
            }
        }

        //添加显示隐藏监听
        mMusicController?.setShowHideListener(object : BaseMusicController.VisibilityListener {

            override fun show() {
                mCurrentVideoSeriesInfoBean?.video_info?.let {
                    EventTracker.getInstance().trackVideoPlayerSettingExposure(it.uniq_id)
                }
                if (mCommentHandler.mCommentController.isShowing) {
                    mCommentController.dismiss()
                }
                mNewUserRPHandler.showHideWithVideoControl(true)
                mCoinTaskHandler.showHideWithVideoControl(true)
            }

            override fun hide() {
                mNewUserRPHandler.showHideWithVideoControl(false)
                mCoinTaskHandler.showHideWithVideoControl(false)
                mPlayGuideManager.showLongPressGuide(this@VideoPlayActivity, mBinding, mMusicController, mCurrentVideoSeriesInfoBean, mCommentController)
            }
        })
        // Rotation is re-checked 400 ms later, after the full-screen button's visibility for this
        // gallery has been set below.
        mWeakHandler.postDelayed({
            // 处理屏幕方向改变
            handleScreenRotation()
        }, 400)
        mCurrentVideoSeriesInfoBean?.audio_info?.audio_url?.let {
            // 音乐播放
            playMusic(it)
        }
        // A user scroll restarts the 3-second hide of the page counter.
        mPhotoBannerView?.setOnUserScrollListener { MainHandler.remove(hideNumIndicatorRunnable);mTvNumIndicator?.visibility = View.VISIBLE;MainHandler.postDelay(3000,hideNumIndicatorRunnable) }
        mPhotoBannerView?.registerCustomPageChangeCallback(object : CustomPageChangeCallback {
            override fun onPageSelected(position: Int, pagePosition: Int) {
                // The counter text is 1-based: page index 2 of 5 shows "3/5".
                mTvNumIndicator?.text = "${position+1}/${mPhotoBannerView?.data?.size}"
                LogUtils.logInfoWithTag("videoPhotoMusic","onPageSelected==$position---$pagePosition")
                mCurrentVideoSeriesInfoBean?.let {
                    mAdapter.photoPageSelect(
                        it,
                        mPhotoBannerView,
                        mTvNumIndicator,
                        mBannerIndicatorView,
                        mPhotoFullButtonView,
                        position,
                        pagePosition,
                        false
                    )
                }
                if (mPhotoShowCount < position) {
                    mPhotoShowCount = position
                }

            }
        })
        // 先切到第0页
        mPhotoBannerView?.setCurrentItem(0, false)
        // Moving to page 0 without animation and calling photoPageSelect with true sets up the
        // first page before any scroll callback fires.
        mCurrentVideoSeriesInfoBean?.let {
            mAdapter.photoPageSelect(
                it,
                mPhotoBannerView,
                mTvNumIndicator,
                mBannerIndicatorView,
                mPhotoFullButtonView,
                0,
                mPhotoBannerView?.viewPager?.currentItem ?: 0,
                true
            )
        }

        // Auto-advance runs only for galleries without video music.
        if (mCurrentVideoSeriesInfoBean != null && !mCurrentVideoSeriesInfoBean!!.isVideoMusic()) {
            // 开始轮播
            mPhotoBannerView?.setAutoPlay(true)
            mPhotoBannerView?.startLoop()
        }

        // With the comment panel open, the holder gets payload 2 to lay out for comments instead
        // of showing the controller.
        if (mIsCommentViewShow) {
            mAdapter.notifyItemChanged(mCurrentPosition, 2)
        } else {
            mMusicController?.showWithFlag(true)
            mTvNumIndicator?.visibility = View.VISIBLE
            MainHandler.postDelay(3000,hideNumIndicatorRunnable)
        }

        if (mPhotoFullButtonView?.visibility == View.VISIBLE){
            EventTracker.getInstance().trackFullScreenBtnShow("2")
        }

        mPlayGuideManager.showLongPressGuide(this, mBinding, mMusicController, mCurrentVideoSeriesInfoBean, mCommentController)

    }

    private fun showGenderSelectGuide() {
        mPlayGuideManager.showGenderSelect(this, mCurrentPosition, mUserInfo)
    }

    private fun removeSameVideoFor(videoSeriesInfo: VideoSeriesInfoBean) {
        removeSameVideo(videoSeriesInfo)
    }

    private fun startPlayReset() {
        // Clears per-item overlays and drops the banner reference after unregistering its
        // callback, so the old holder's banner is no longer driven once the page changes.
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

    private fun startPlayVideo(itemHolder: RecyclerView.ViewHolder) {
        // One VideoView moves to each new holder: it is released, removed from its old parent and
        // added at index 0 of this holder's container, so the holder's own views stay above it.
        // The music player is stopped first.
        mCurrentItemType = 1

        mPlayer?.stop()
        val itemHolder = itemHolder as BaseViewHolder
        if (mVideoView == null) {
            initVideoView()
        }
        mVideoView?.release()
        if (mVideoView?.parent != null) {
            val parent = mVideoView?.parent as FrameLayout
            parent.removeView(mVideoView)
        }

        //获取url
        mCurrentUrl = mCurrentVideoSeriesInfoBean?.let { PlayVideoHelper.getPlayUrl(it) }
        //代理转换
        PlayVideoHelper.proxy.preload(mCurrentUrl, 2)
        // The stream goes through the local proxy: the URL is queued for preload and the VideoView
        // plays the proxy URL. mCurrentUrl is kept so onPause and onResume can pause and resume
        // it.
        mCurrentProxyUrl = PlayVideoHelper.proxy.getProxyUrl(mCurrentUrl)
        mVideoView?.setUrl(mCurrentProxyUrl)

        mPrepareView = itemHolder.getView(R.id.prepare_view)
        mVideoController?.addControlComponent(mPrepareView, true)

        mVideoContainer = itemHolder.getView(R.id.video_container)
        mVideoContainer?.addView(mVideoView, 0)

        // A positive init_play_time makes play start there; speed goes back to 1 for each video.
        val initPlayTime = mCurrentVideoSeriesInfoBean?.video_info?.init_play_time ?: 0L
        if (initPlayTime > 0) {
            mVideoView?.skipPositionWhenPlay(initPlayTime.toInt())
        }
        mCurrentSpeed = 1f
        mVideoView?.setSpeed(mCurrentSpeed)
        mVideoView?.start()

        //显示控制器
        if (mCurrentVideoSeriesInfoBean?.show_point_desc == 0
            && (mCurrentVideoSeriesInfoBean?.recommend_type == 1 || mCurrentVideoSeriesInfoBean?.recommend_type == 33)
        ) {
            // The controller is shown at start only for items with show_point_desc 0 and
            // recommend_type 1 or 33.
            mVideoController?.show(true)
        }
    }

    private fun subscribeBusinessExecuteListener() {
        // The priority manager decides when each business runs. An APP_UPDATE turn with no version
        // answer yet, or no update needed, is finished at once so later businesses are not
        // blocked.
        BusinessPriorityManager.init()
        BusinessPriorityManager.subscribe(object : BusinessPriorityManager.ExecuteListener {
            override fun execute(businessType: BusinessType) {
                if (businessType == BusinessType.NOTIFICATION) {
                    checkNotificationPermission()
                } else if (businessType == BusinessType.APP_UPDATE) {
                    if (mCheckVersionBean?.version_update?.need_update == 1) {
                        mAppUpdateManager.showAppUpdateDialog(mCheckVersionBean!!.version_update)
                    } else {
                        //不需要升级时直接结束该业务
                        BusinessPriorityManager.updateBusinessFinish(BusinessType.APP_UPDATE)
                    }
                }
            }
        })
    }

    private fun subscribeFeedAd() {
        // Subscribed on every onResume. New feed ads go in at the first visible page, or at 0 when
        // none is found.
        FeedAdManager.setupFeedAdChangeListener(object : FeedAdManager.FeedAdChangeListener {
            override fun onFeedAdNeedAdd(ad: IVideoFeed) {
                if (mViewPagerImpl == null) {
                    return
                }
                var position = (mViewPagerImpl?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (position == RecyclerView.NO_POSITION || position < 0) {
                    position = 0
                }
                LogUtils.logError2("onFeedAdNeedAdd： $position")
                mAdapter.addFeedAD(ad, position, this@VideoPlayActivity)
            }

            override fun onFeedAdNeedRemoveAllAd() {
                LogUtils.logError2("onFeedAdNeedRemoveAllAd")
                mAdapter.removeFeedAd(this@VideoPlayActivity)
            }

        })
    }

    private fun subscribeTask() {
        // The listener is created once. A sign-in task is marked received, kept and committed;
        // every task, sign-in or not, goes to the task group. If no sign-in task has come 5
        // seconds after the listener is created, the SIGN business is finished so the priority
        // chain moves on.
        if (mTaskFireListener == null) {
            mTaskFireListener = object : TaskScheduler.TaskFireListener {
                override fun onTaskFire(task: TaskScheduler.Task) {
                    LogUtils.logInfoWithTag("onTaskFire", "==" + task.taskData.task_id)
                    if (task is TaskScheduler.SignInTask) {
                        task.taskReceived()
                        LogUtils.logInfoWithTag("BusinessPriorityManager", "receive sign")
                        if (LogUtils.debugEnabled) {
                            LogUtils.printAd("playActivity 签到任务 task fired $task")
                        }
                        mSignCoinTask = task
                        commitSignTask()
                    }
                    mTaskHandler.receiveTask(task)
                }
            }
            val activity = this
            MainHandler.postDelay(5000) {
                if (activity.mSignCoinTask == null) {
                    LogUtils.logInfoWithTag("BusinessPriorityManager", "delay updateBusinessFinish sign")
                    BusinessPriorityManager.updateBusinessFinish(BusinessType.SIGN)
                }
            }
        }
        TaskScheduler.subscribe(mTaskFireListener!!)
    }

    private fun updateNotification(
        seriesInfo: VideoSeriesInfoBean?,
        currentPosition: Int,
        duration: Int,
        isPlaying: Boolean
    ) {
        // The notification is skipped when there is no user info, when restrict_group is 1, or
        // once the app's process is gone.
        val userInfo = mUserInfo ?: return
        if (userInfo.restrict_group == 1) return
        if (!AppForegroundChecker.isAppForeground(this)) return
        LogUtils.logInfoWithTag("appBackEvent", "appBackEvent initNotification}")
        mPlayer?.showNotification(seriesInfo, duration, currentPosition, isPlaying) // duration, then position
        DataAPI.track("NotificationCreate")
    }

    /**
     * 适配宽高比不一样的视频
     */
    private fun updatePlayerSize() {
        // With no series, video info or VideoView, only rotation is refreshed.
        val videoSeriesInfoBean = mCurrentVideoSeriesInfoBean
        if (videoSeriesInfoBean == null || mVideoView == null || videoSeriesInfoBean.video_info == null) {
            handleScreenRotation()
            return
        }
        val realWidth: Int
        val realHeight: Int
        // Declared width and height are used, and a 0 falls back to the decoded video size.
        val w = videoSeriesInfoBean.video_info!!.width
        realWidth = if (w != 0) videoSeriesInfoBean.video_info!!.width else mVideoView!!.videoSize[0]
        realHeight =
            if (videoSeriesInfoBean.video_info!!.height != 0) videoSeriesInfoBean.video_info!!.height else mVideoView!!.videoSize[1]
        FullScreenUtils.fitVideoFullScreen(
            mVideoView!!,
            realWidth,
            realHeight,
            this,
            videoSeriesInfoBean.video_info!!.width_elasticity,
            videoSeriesInfoBean.video_info!!.height_elasticity
        )

        //更新全屏按钮
        if (mFullScreenBtnView == null) {
            return
        }
        // The full-screen button shows in portrait for a video wider than tall, and in landscape
        // for one narrower than wide. A 1920 by 1080 video gives 1.78: shown in portrait, hidden
        // in landscape; 720 by 1280 gives 0.56, the reverse; a square video hides it in both.
        val ratio = 1.0f * realWidth / realHeight
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mFullScreenBtnView?.visibility = if (ratio > 1.0f) View.VISIBLE else View.GONE
            if (PrefsUtil.getBoolean2("CLICK_FULLSCREEN_BUTTON")) {
                mFullScreenBtnTip?.visibility = View.GONE
            } else {
                mFullScreenBtnTip?.visibility = View.VISIBLE
            }
        } else {
            mFullScreenBtnView?.visibility = if (ratio >= 1.0f) View.GONE else View.VISIBLE
            mFullScreenBtnTip?.visibility = View.GONE
        }

        if (mFullScreenBtnView != null && mFullScreenBtnView!!.visibility == View.VISIBLE) {
            EventTracker.getInstance().trackFullScreenBtnShow("1")
        }
        mVideoView?.setFullScreenBtn(mFullScreenBtnView, requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        handleScreenRotation()
    }

    private fun updateVideoController() {
        //同系列标题、选集
        mVideoTitleView?.bindVideoInfo(mCurrentVideoSeriesInfoBean)
        //底部收藏、点赞、负反馈、音质
        mVideoBusinessView?.bindSeriesInfo(mCurrentVideoSeriesInfoBean)
        //横屏标题、收藏
        mVideoControlView?.bindSeriesInfo(mCurrentVideoSeriesInfoBean)
        //竖屏 标题 点赞 收藏
        mVideoPortraitControlView?.bindVideoInfo(mCurrentVideoSeriesInfoBean)
        //悬浮的title
        mVideoFloatTitleView?.updateData(mCurrentVideoSeriesInfoBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adAutoClickEvent(adAutoClickEvent: AdAutoClickEvent) {
        LogUtils.logError2(
            "AdAutoClickEvent $mIsResume"
        )
        // Scrolls the pager vertically by the amount from ScreenUtils.getScreenHeight().
        val screenHeight = ScreenUtils.getScreenHeight();
        mViewPagerImpl?.smoothScrollBy(0, screenHeight);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun appBackEvent(appBackEvent: AppBackEvent) {

        LogUtils.logInfoWithTag(
            "appBackEvent",
            "appBackEvent ${appBackEvent.isBack}"
        )
        // Ignored while VideoGroupPlayActivity is on top.
        if (ActivityStackManager.currentActivity is VideoGroupPlayActivity) {
            LogUtils.logInfoWithTag(
                "appBackEvent",
                "appBackEvent return"
            )
            return
        }
        if (appBackEvent.isBack) {
            // Going to the background shows a notification; galleries count 3 seconds per image,
            // so page 2 of 5 reports 6000 of 15000 ms. Coming back pauses the music player.
            if (mCurrentVideoSeriesInfoBean != null && mCurrentVideoSeriesInfoBean!!.isPhotoMusic) {
                mPhotoBannerView?.let {
                    updateNotification(
                        mCurrentVideoSeriesInfoBean,
                        it.currentItem * 3 * 1000,
                        it.data.size * 3 * 1000,
                        mPlayer?.isPlaying == true
                    )
                }

            } else {
                mVideoView?.let {
                    updateNotification(
                        mCurrentVideoSeriesInfoBean,
                        it.currentPosition.toInt(),
                        it.duration.toInt(),
                        it.isPlaying
                    )
                }
            }

        } else {
            mPlayer?.pause()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cancelCollectGroupEvent(cancelCollectGroupEvent: CancelCollectGroupEvent) {
        //取消收藏合辑
        mVideoBusinessView?.clearSeriesGroupFavorite(cancelCollectGroupEvent.groupId)
    }

    /**
     * 累计播放时长，按配置判断感兴趣、深度和累计时长并触发推荐
     */
    override fun checkReport(consumeTime: Long?) {
        // Called with the consumed time; null counts as 0. Without a current series or keypoint,
        // story timing is cleared and nothing else runs. checkStoryChange runs on each call before
        // time is added, so a new keypoint is set up first.
        if (mCurrentVideoSeriesInfoBean == null) {
            currentKeypoint = null
            currentVideoInfo = null
            return
        }

        if (mCurrentVideoSeriesInfoBean!!.rec_keypoint == null) {
            currentKeypoint = null
            currentVideoInfo = null
            return
        }
        val consumeTimeL = consumeTime ?: 0L

        val config = TaskConfigManager.getAppConfig() ?: AppConfig()

        val keypoint: KeyPointBean? = mCurrentVideoSeriesInfoBean!!.rec_keypoint
        if (keypoint == null) {
            currentKeypoint = null
            currentVideoInfo = null
            return

        }

        checkStoryChange(keypoint)

        currentKeypoint = keypoint
        currentVideoInfo = mCurrentVideoSeriesInfoBean!!.videoInfo

        //打点
        if (currentKeypoint != null) {

            currentKeypoint!!.reportTime += consumeTimeL

            // heardSeconds is the keypoint's total time, and primaryDuration is
            // info_primary_duration in seconds. The checks use equality, so each fires only on the
            // call where the total equals the target. With primaryDuration 30 and interest time 15
            // the interest event fires at 45; with depth entries [2, 3] depth events fire at 60
            // and 75, with levels 1 and 2.
            val heardSeconds = (currentKeypoint!!.reportTime + currentKeypoint!!.preReportTime).toInt()

            val primaryDuration =
                if (mCurrentVideoSeriesInfoBean!!.rec_keypoint.info_primary_duration != null) mCurrentVideoSeriesInfoBean!!.rec_keypoint.info_primary_duration / 1000 else 0

            if (isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {

                // Story interest time comes from getInterestTime; in the callbacks a null list
                // from the data source reports an interest-unfilled leave, anything else refetches
                // with one refresh.
                val singleStoryTime = getInterestTime(config)
                //最新感兴趣的判断
                if (heardSeconds == primaryDuration + singleStoryTime) {
                    mCurrentVideoSeriesInfoBean!!.isLike = true
                    mSeriesDataSource?.onFstXgtjEvent(
                        0,
                        mCurrentVideoSeriesInfoBean!!,
                        object : LoadDataCallback {
                            override fun onCompleted(list: List<VideoSeriesInfoBean>?) {
                                if (list == null) {
                                    reportPlayOver(AppInitializer.reportTypeInterestUnFill)
                                } else {
                                    fetchVideoList(1, 1)
                                }
                            }

                        })
                    reportPlayOver(AppInitializer.reportTypeInterest)
                    reportStoryEvent(mCurrentVideoSeriesInfoBean)
                }

                //最新感兴趣深度判断
                config.r_fst_interest_depth_judgement.forEachIndexed { index, i ->
                    if (heardSeconds == primaryDuration + singleStoryTime * i) {
                        mCurrentVideoSeriesInfoBean!!.isLike = true
                        mSeriesDataSource?.onFstXgtjEvent(
                            index + 1,
                            mCurrentVideoSeriesInfoBean!!,
                            object :
                                LoadDataCallback {
                                override fun onCompleted(list: List<VideoSeriesInfoBean>?) {
                                    if (list == null) {
                                        reportPlayOver(AppInitializer.reportTypeInterestUnFill)
                                    } else {
                                        fetchVideoList(1, 1)
                                    }
                                }

                            })
                        reportPlayOver(AppInitializer.reportTypeInterest)
                    }
                }

                //连续不感兴趣判断
                val integer = TaskConfigManager.getAppConfig()?.recommend_continuous_un_interest_time!!

                // When the keypoint total equals recommend_continuous_un_interest_time, the
                // upcoming type-28 item for this keypoint is removed and the quick-skip counters
                // reset.
                if ((heardSeconds == integer)) {
                    removeVideoByRecommendType(28)
                    mCurrentContinuousUnInterest = 0
                    mDislikeInserted = false
                }
            } else {
                // Non-story items use the gallery interest time for photo music and
                // getInterestTime otherwise, and send st events instead of fst events.
                val singleStoryTime =
                    if (mCurrentVideoSeriesInfoBean?.isPhotoMusic == true) config.recommend_gallery_interest_judge else getInterestTime(
                        config
                    )
                //最新感兴趣的判断
                if (heardSeconds == primaryDuration + singleStoryTime) {
                    mCurrentVideoSeriesInfoBean!!.isLike = true
                    mSeriesDataSource?.onStXgtjEvent(
                        0,
                        mCurrentVideoSeriesInfoBean!!,
                        object :
                            LoadDataCallback {
                            override fun onCompleted(list: List<VideoSeriesInfoBean>?) {
                                if (list == null) {
                                    reportPlayOver(AppInitializer.reportTypeInterestUnFill)
                                } else {
                                    fetchVideoList(1, 1)
                                }
                            }

                        })
                    reportPlayOver(AppInitializer.reportTypeInterest)
                }

                //最新感兴趣深度判断
                config.r_st_interest_depth_judgement.forEachIndexed { index, deep ->
                    if (heardSeconds == primaryDuration + singleStoryTime * deep) {
                        mCurrentVideoSeriesInfoBean!!.isLike = true
                        mSeriesDataSource?.onStXgtjEvent(
                            index + 1,
                            mCurrentVideoSeriesInfoBean!!,
                            object :
                                LoadDataCallback {
                                override fun onCompleted(list: List<VideoSeriesInfoBean>?) {
                                    if (list == null) {
                                        reportPlayOver(AppInitializer.reportTypeInterestUnFill)
                                    } else {
                                        fetchVideoList(1, 1)
                                    }
                                }

                            })
                        reportPlayOver(AppInitializer.reportTypeInterest)
                    }
                }
            }
        }

        //故事累计时长的判断
        if (isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {
            //累计合法观看时长
            mTotalPlayTimeExcludeVisual++

            val totalPlayTime = mTotalPlayTimeExcludeVisual
            //累计合法观看时长深度判断
            config.r_total_playtime_depth_judgement.forEachIndexed { index, deep ->
                if (totalPlayTime != 0 && deep != null && totalPlayTime == deep) {
                    // Story calls also count toward mTotalPlayTimeExcludeVisual; when it equals an
                    // entry of r_total_playtime_depth_judgement, the total-play-time event fires
                    // with that entry's index and the list is then refetched.
                    mSeriesDataSource?.onTotalPlayTimeEvent(
                        index, mCurrentVideoSeriesInfoBean!!,
                        object :
                            LoadDataCallback {
                            override fun onCompleted(list: List<VideoSeriesInfoBean>?) {
                                fetchVideoList(1, 1)
                            }

                        })
                }
            }
        }

        // When total watch time equals r_visual_play_time_limit, one more page of the visual queue
        // is loaded into the data source.
        val shouldLoadVisualList = (TaskConfigManager.getAppConfig()?.let {
            val visualWatchTime = TimeMemory.getTotalWatchTime()
            it.r_visual_play_time_limit != null && visualWatchTime == it.r_visual_play_time_limit!!
        }) ?: false
        if (shouldLoadVisualList) {
            //加载可视化
            mSeriesDataSource?.mVisualQueue?.loadMoreData(
                1,
                object :
                    LoadDataCallback {
                    override fun onCompleted(list: List<VideoSeriesInfoBean>?) {
                    }

                })
        }
        // Theme usage is checked on every call where total watch time is a multiple of 10, besides
        // every keypoint change in checkStoryChange.
        if (TimeMemory.getTotalWatchTime() % 10 == 0L) {
            //检测用户在主题使用状态，总观看秒数为10的整数倍时判断
            mSeriesDataSource?.checkUserUsageInTheme(
                mCurrentVideoSeriesInfoBean?.rec_keypoint?.id,
                object :
                    LoadDataCallback {
                    override fun onCompleted(list: List<VideoSeriesInfoBean>?) {
                        fetchVideoList(1, 1)
                    }

                })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun commentPriseEvent(commentPriseEvent: CommentPriseEvent) {
        // Counted only while this screen is resumed, so likes made on other screens are not
        // credited to the current video.
        if (mIsResume) {
            mCurrentVideoSeriesInfoBean?.let {
                InteractDataReport.interactClickEvent(it, "评论区", "赞")
            }
        }
    }

    override fun getCurrentPosition(): Int {
        return mCurrentPosition
    }

    override fun getCurrentVideoSeriesInfoBean(): VideoSeriesInfoBean? {
        return mCurrentVideoSeriesInfoBean
    }

    //是否播放中
    override fun getPlayState(): String {
        // "1" only while the VideoView plays; gallery music does not count here, unlike isPlaying
        // below.
        if (mVideoView != null) {
            return if (mVideoView!!.isPlaying) {
                "1"
            } else "0"
        }
        return "0"
    }

    // 获取播放view
    override fun getVideoControlView(): VideoControlView? {
        return mVideoControlView
    }

    //获取VideoView
    override fun getVideoView(): VideoView<ExoMediaPlayer>? {
        return mVideoView
    }

    override fun isPlaying(): Boolean {
        return mVideoView?.isPlaying == true || mPlayer?.isPlaying == true
    }

    override fun onBackPressed() {
        // Back closes, in order, the comment panel, any pop, then whatever the new-user and coin
        // handlers consume; only then the double press applies. A press at t shows the hint, and a
        // second one before t + 2000 ms uploads usage and finishes.
        if (mCommentHandler.mCommentController.isShowing) {
            mCommentController.dismiss()
            return
        }
        if (mShowPopCount > 0) {
            mPopManager.dismiss()
            return
        }
        if (mNewUserRPHandler.backPress()) return
        if (mCoinTaskHandler.backPress()) return
        if (mBackPressed + 2000 > System.currentTimeMillis()) {
            DataUsage.uploadUsage()
            finish()
        } else {
            mCoinTaskHandler.showBackTip()
            showToast("再按一次退出")
            mBackPressed = System.currentTimeMillis()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags and full screen are applied before super.onCreate, so they hold when the
        // content view is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        hideNavigationBar()
        DisplayCutoutUtils.applyNotchModeToActivity(this)

        CommonUtils.setFullScreen(this)
        super.onCreate(savedInstanceState)

        // Order matters: views, then data, which may start the queue, then listeners, businesses,
        // task handlers and the task subscription. The timer starts after all managers exist.
        // onNewIntent with the launch intent inserts a requested series at position 0. The service
        // bind completes later, so mPlayer is null for a while.
        EventBus.getDefault().register(this)
        initView()
        initData()
        initListener()
        subscribeBusinessExecuteListener()
        initTaskHandlers()
        subscribeTask()
        //如果同意过协议，请求是否有新的配置
        if (PrefsUtil.getBoolean2("SHOW_AGREMENT")) {
            if (!TextUtils.isEmpty(UserManager2.getInstance().getUid())) {
                TaskConfigManager.getData()
            }
            AppInitializer.initSensorsProperties()
            EventTracker.getInstance()
                .trackPeanutAppStart(SplashActivity.mAppStartFromType)
        }

        registerShareListener()
        mTimer.schedule(mTask, 0, 1000)

        mCommentController.addListener(mCommentListener)
        handlePushTurn()
        // a fresh screen plays the series it was started for, as a running one does
        onNewIntent(intent)
        registerInstallReceiver()
        UserManager.loadUserInfo()
        bindService(Intent(this, PlaybackService::class.java), mConnection, BIND_AUTO_CREATE)
        mOrientationDetector = AutoRotateListener(this)
        mOrientationDetector!!.disable()

        mNewUserRPHandler.updateContainerMarginTop(false)
        mCoinTaskHandler.updateContainerMarginTop(false)
    }

    override fun onDestroy() {
        // Errors from the task handlers and the service teardown go to AssertUtils.notError, so
        // the rest of teardown still runs. The final history report goes out while the VideoView
        // still holds its position, before release.
        try {
            mTaskHandler.onDestroy()
            mPlayer?.removePlayStatusListener(mPlayStatusListener)
            mPlayer?.removePauseListener(mPauseListener)
            unbindService(mConnection)
        } catch (e: Throwable) {
            AssertUtils.notError(e)
        }
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        doReportHistory()
        TimeMemory.setPlayerProxy(null)
        mVideoView?.release()
        mTimer.cancel()
        mTask.cancel()
        unregisterReceiver(mAppInstallReceiver)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // seriesId is read with getStringExtra; the other two go through extras.get, so any boxed
        // type becomes a string. A push series type also sets mStartType.
        val seriesId = intent?.getStringExtra(SERIES_ID)
        // start() puts both as Int
        val keypointId = intent?.extras?.get(KEYPOINT_ID)?.toString()
        mPushSeriesType = intent?.extras?.get(SERIES_TYPE)?.toString()
        if (!TextUtils.isEmpty(mPushSeriesType)) {
            mStartType = "push${mPushSeriesType}"
        }
        LogUtils.logFatal("onNewIntent$seriesId")

        seriesId?.let {
            mViewModel.fetchVideoSeriesInfoBySid(
                it,
                keypointId
            ).observe(this) { data ->
                data?.let {
                    // The fetched series is put at the current position, shifting the current item
                    // forward, and is played after a post; a null answer changes nothing.
                    mVideoList.add(mCurrentPosition, it)
                    mAdapter.notifyDataSetChanged()
                    mBinding.vpList.post { startPlay(mCurrentPosition) }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mIsResume = false
        LogUtils.logError2("onPause $mIsResume")
        mVideoView?.pause()
        // Pausing first fixes the position used below. The current series is saved with the queue
        // only when its watch time exceeds r_insert_last_video_play_time (180 when unset) and
        // either a next episode exists or at least five minutes remain. In a 20-minute video at
        // minute 10 it is saved; at minute 17 with no next episode it is not.
        val playPosition = (mVideoView?.currentPosition ?: 0L)

        //观看时长超过配置且已有下一集或剩余时长不少于五分钟时，保存当前剧集
        mCurrentVideoSeriesInfoBean?.video_info?.let { it ->
            if (TimeMemory.getCurrentVideoWatchTime() > (TaskConfigManager.getAppConfig()?.r_insert_last_video_play_time
                    ?: 180) &&
                (mCurrentNextVideo != null
                        || (it.video_duration - playPosition >= 5 * 60 * 1000))
            ) {
                mSeriesDataSource?.saveAllQueue(getCurrentVideoSeriesInfoBean(), playPosition)
            } else {
                mSeriesDataSource?.saveAllQueue(null, playPosition)
            }
        } ?: let {
            mSeriesDataSource?.saveAllQueue(null, playPosition)
        }
        // Leave and story events are sent on every pause, then the proxy, watch timing and the
        // timer loop stop, and an open comment panel's time so far is reported.
        reportStoryEvent(getCurrentVideoSeriesInfoBean())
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
        if (mIsCommentViewShow) {
            reportCommentViewStayTime(mCommentController.mOpenSource)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveVideoPauseEvent(event: VideoPauseEvent?) {
        try {
            // Pauses both paths, whatever type is playing.
            mVideoView?.pause()
            pausePhotoMusic()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveVideoPlayEvent(event: VideoResumeEvent?) {
        // Resumes only while the screen is in front, so a resume event while another screen shows
        // has no effect.
        if (mIsResume) {
            try {
                mVideoView?.resume()
                resumePhotoMusic()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        // The proxy and the feed-ad listener are set again on each resume. Playback resumes only
        // with no reward dialog and no pop, by type: VideoView for 1, music for 2.
        super.onResume()
        mIsResume = true
        TimeMemory.setPlayerProxy(this)

        subscribeFeedAd()
        try {
            hideNavigationBar()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //没有弹窗时恢复视频或音频播放
        if (mVideoView != null && !mNewUserRPHandler.isShowDialog()
            && !mCoinTaskHandler.isShowDialog() && mShowPopCount <= 0
        ) {
            if (!TextUtils.isEmpty(mCurrentUrl)) {
                PlayVideoHelper.proxy.resumeUrl(mCurrentUrl)
            }
            if (mCurrentItemType == 1)
                mVideoView?.resume()
            else if (mCurrentItemType == 2) {
                mPlayer?.play()
            }
        }
        if (PrefsUtil.getBoolean2("SHOW_AGREMENT")) {
            TimerLoop.startTimer()
            TaskConfigManager.retryData()
        }
        mTaskHandler.onResume()
        DeepCvrTaskHandler.checkTaskEnd()
        if (mIsCommentViewShow) {
            mLastCommentViewShowTime = SystemClock.elapsedRealtime()
        }

        //从通知栏设置中返回，检测通知权限
        if (mIsSettingNotification) {
            // Returning from system settings after goSetting: if notifications are now on, an open
            // permission dialog closes with a toast.
            mIsSettingNotification = false
            if (AppForegroundChecker.isNotificationEnabled(this)) {
                mNotificationPermissionSettingDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                        ToastUtils.show("已开启推送通知")
                    }
                }
            }
        }
    }

    class WeakHandler(private val mActivity: WeakReference<VideoPlayActivity>) :
        Handler(Looper.getMainLooper()) {
        /**
         * Runs on the main looper. Message 11 shows the coin text and re-arms the 10-second hide,
         * removing any pending hide first, so a burst of coin events keeps it up until 10 seconds
         * after the last one.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            mActivity.get()?.let {
                // 11 shows the coins text, 12 hides it again
                when (msg.what) {
                    11 -> {
                        it.mBinding.tvGetcoinsToday.visibility = View.VISIBLE
                        it.mWeakHandler.removeMessages(HANDLER_HIDE_COIN_TIP)
                        it.mWeakHandler.sendEmptyMessageDelayed(HANDLER_HIDE_COIN_TIP, 10000)
                    }
                    HANDLER_HIDE_COIN_TIP -> {
                        it.mBinding.tvGetcoinsToday.visibility = View.GONE
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWatchVideoAddCoinsEvent(watchVideoAddCoinsEvent: WatchVideoAddCoinsEvent) {
        // Only a non-empty string updates the text; it is rendered as HTML by ColorTextUtil and
        // the show message goes out with no delay.
        if (watchVideoAddCoinsEvent.str != null) {
            if (!watchVideoAddCoinsEvent.str.isNullOrEmpty()) {
                mBinding.tvGetcoinsToday.text =
                    ColorTextUtil.generateHtmlText(watchVideoAddCoinsEvent.str)
                mWeakHandler.sendEmptyMessageDelayed(11, 0)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Focus returns after dialogs and system UI, which can bring the navigation bar back, so
        // it is hidden again.
        super.onWindowFocusChanged(hasFocus)
        hideNavigationBar()
    }

    override fun updateCommentCount(commentCount: String) {
        // Gallery counts go to the music controls, others to the video views.
        if (mCurrentVideoSeriesInfoBean != null && mCurrentVideoSeriesInfoBean!!.isPhotoMusic) {
            mMusicLandscapeControlView?.setCommentCount(commentCount)
            mMusicPortraitControlView?.setCommentCount(commentCount)
        } else {
            mVideoBusinessView?.setCommentCount(commentCount)
            mVideoPortraitControlView?.setCommentCount(commentCount)
        }
    }

    /**
     * 移除Ad后position向前推移
     */
    override fun updatePositionWithRemoveAd() {
        // Each call moves mCurrentPosition back by one without checking the list or a lower bound
        // of 0.
        mCurrentPosition--
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoListClickEvent(videoClickEvent: VideoClickEvent) {
        // A list click inserts the clicked series after the current page and scrolls to it
        // (isAutoPlay 1).
        playNextVideo(videoClickEvent.videoSeriesInfoBean, 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vipStateUpdate(data: MessageEvent) {
        LogUtils.logInfoWithTag("vipStateUpdate", "receive")
        if (data.message == "feedAdOpenVip") {
            if (ActivityStackManager.getCurrentActivity() is VideoGroupPlayActivity) {
                return
            } else {
                autoPlayNextVideo()

            }
        } else if (data.message == "watchAdOpenVip") {
            val currentActivity = ActivityStackManager.getCurrentActivity()
            if (currentActivity !is BaseActivity) {
                currentActivity?.finish()
            }
        }
        mAdapter.removeFeedAd(this)
        val videoAdTask = TaskScheduler.watchAdTask
        if (videoAdTask != null) {
            TaskScheduler.removeTask(videoAdTask)
            videoAdTask.invalidate()
            TaskConfigManager.getVideoTaskStatusList().remove(videoAdTask.taskData)
        }
        AdManager.clearAllAd()
        FeedAdManager.clearAllAd()
        PauseAdManager.clearAllAd()
        SplashAdManager.clearAllAd()
    }
}
