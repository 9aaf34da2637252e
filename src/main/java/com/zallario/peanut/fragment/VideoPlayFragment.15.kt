package com.zallario.peanut.fragment

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.zallario.base.base.BaseVmFragment
import com.zallario.peanut.activity.SplashActivity
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.helper.PlayGuideManager
import com.zallario.peanut.helper.PlayPopManager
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
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.VideoControlView
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zallario.videoplayer.ui.StandardVideoController
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.DataUsage
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TimeMemory
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import java.util.TimerTask

open class VideoPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy, PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {

    private var mActivity: FragmentActivity? = null
    private var mContext: Context? = null
    var mCurrentContinuousUnInterest = 0

    var mCurrentPosition = 0
    var mCurrentNextVideo: VideoSeriesInfoBean? = null
    var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    var mVideoView: VideoView<ExoMediaPlayer>? = null
    var mVideoControlView: VideoControlView? = null
    private var mVideoController: StandardVideoController? = null
    private var mMusicController: StandardMusicController? = null
    private var mPushSeriesType: String? = null
    private var mAppInstallReceiver: AppInstallReceiver? = null
    private var mOrientationDetector: AutoRotateListener? = null

    private var mCurrentItemType = 0
    private var mTimer: Timer
    private var mBackPressed: Long = 0
    private var mShowPopCount = 0
    private var mVideoList: MutableList<IVideoFeed>
    private var mStartType: String
    private lateinit var mAdapter: PlayVideoAdapter
    private var mTaskHandler: TaskGroupHandler
    private val mCommentHandler: CommentHandler
    private val mCommentController: CommentController
    internal val mCoinTaskHandler: CoinTaskHandler
    private var mTask: TimerTask
    private val mConnection: ServiceConnection
    private val mCommentListener: CommentController.EventListener

    internal val mNewUserRPHandler: NewUserRPTaskHandler

    internal lateinit var mPopManager: PlayPopManager
    private lateinit var mPlayActivityLauncher: ActivityResultLauncher<Intent>

    private lateinit var mPlayGuideManager: PlayGuideManager
    internal var mPlayer: PlaybackService? = null

    /**
     * Counts as playing when either the video view or the bound music service is playing.
     */
    override fun isPlaying(): Boolean {
        if (mVideoView != null && mVideoView!!.isPlaying) {
            return true
        } else if (mPlayer != null && mPlayer!!.isPlaying) {
            return true
        }
        return false
    }

    override fun getPlayState(): String {
        // Unlike isPlaying, this looks only at the video view, so music playback still reports
        // "0".
        return if (mVideoView == null) "0" else if (mVideoView!!.isPlaying) "1" else "0"
    }

    override fun getVideoView(): VideoView<ExoMediaPlayer>? {
        return mVideoView
    }

    override fun getVideoControlView(): VideoControlView? {
        return mVideoControlView
    }

    override fun getCurrentVideoSeriesInfoBean(): VideoSeriesInfoBean? {
        return mCurrentVideoSeriesInfoBean
    }

    fun onNewIntent(intent: Intent?) {
        val sid = intent?.getStringExtra("key_series_id")
        val keyPointId = intent?.getStringExtra("key_keypoint_id")
        mPushSeriesType = intent?.getStringExtra("key_series_type")
        // Only a non-empty series type overrides the start type. Otherwise the earlier value is
        // kept.
        if (!mPushSeriesType.isNullOrEmpty()) mStartType = "push$mPushSeriesType"
        LogUtils.logFatal("onNewIntent$sid")

        sid?.let {
            mViewModel.fetchVideoSeriesInfoBySid(sid, keyPointId)
                .observe(
                    this,
                    Observer { it ->
                        it?.let {
                            // The fetched series is inserted at the current index, which pushes
                            // the item that was playing down by one.
                            mVideoList.add(mCurrentPosition, it)
                            mAdapter.notifyDataSetChanged()
                            // Posted so the pager has laid out the inserted item before playback
                            // starts at that index.
                            mBinding.vpList.post { startPlay(mCurrentPosition) }
                        }
                    }
                )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mMusicController?.hide()
        mVideoController?.hide()
        // Goes by the activity's requested orientation, not newConfig.orientation.
        if (mActivity!!.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mNewUserRPHandler.updateContainerMarginTop(true)
            mCoinTaskHandler.updateContainerMarginTop(true)

            if (mCurrentVideoSeriesInfoBean?.isPhotoMusic() == true) {
                if (mPlayer?.isPlaying == false) mMusicController?.show()
            }
        } else {
            mNewUserRPHandler.updateContainerMarginTop(false)
            mCoinTaskHandler.updateContainerMarginTop(false)
        }
        val realDataSize = mVideoList.size
        LogUtils.logInfoWithTag("onConfigurationChanged", realDataSize.toString())
        // Rebinds every item with payload 1 so the adapter can apply a partial update after
        // rotation.
        mAdapter.notifyItemRangeChanged(0, realDataSize, 1)
        // Only item types 1 and 2 are resumed. The 200 ms delay lets the rebind above run first.
        if (mCurrentItemType == 1) {
            mWeakHandler.postDelayed({
                resumeItemTypeOne(this)
            }, 200)
        } else if (mCurrentItemType == 2) {
            mWeakHandler.postDelayed({
                resumeItemTypeTwo(this)
            }, 200)
        }
        mPlayGuideManager.showLongPressGuide(mActivity!!, mBinding, mMusicController, mCurrentVideoSeriesInfoBean, mCommentController)
    }

    override fun onDestroy() {
        // unbindService throws if the service is not bound, so it is caught here to let teardown
        // continue. If mTaskHandler.onDestroy throws first, the unbind is skipped.
        try {
            mTaskHandler.onDestroy()
            mActivity!!.unbindService(mConnection)
        } catch (throwable: Throwable) {
            AssertUtils.notError(throwable)
        }
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        doReportHistory()
        TimeMemory.setPlayerProxy(null)
        mVideoView?.release()
        mTimer.cancel()
        mTask.cancel()
        // This is outside the try block, so it throws if the receiver was never registered.
        mActivity!!.unregisterReceiver(mAppInstallReceiver)
    }

    fun enterPlayFeed(playNext: Boolean) {
        mCurrentVideoSeriesInfoBean?.let {
            mViewModel.fetchVideoChooseSeresList(it.id).observe(
                this,
                Observer { videoChooseList ->
                    if (videoChooseList == null) return@Observer
                    videoChooseList.video_list?.let { videos ->
                        val seriesList = ArrayList<VideoSeriesInfoBean>().apply {
                            // Each episode gets its own copy of the current bean through a JSON
                            // round trip, so changing video_info does not touch
                            // mCurrentVideoSeriesInfoBean or the other copies.
                            videos.forEach { videoInfo ->
                                val newData = JsonUtils.fromJson2(
                                    JsonUtils.toJsonString(mCurrentVideoSeriesInfoBean),
                                    VideoSeriesInfoBean::class.java
                                )
                                // the episode playing now continues from the current position
                                if (videoInfo.order_index == mCurrentVideoSeriesInfoBean?.video_info?.order_index) {
                                    if (mVideoView?.currentPosition != null) {
                                        videoInfo.init_play_time = mVideoView?.currentPosition!!
                                    }
                                }
                                newData.video_info = videoInfo
                                add(newData)
                            }
                        }
                        // An order_index of 3 gives index 2, or 3 when playNext is set. A missing
                        // order_index gives 1, which is index 0 or 1.
                        var playIndex = mCurrentVideoSeriesInfoBean?.video_info?.order_index
                            ?.toInt() ?: 1
                        if (playNext) playIndex += 1
                        startPlayActivity(
                            mActivity!!,
                            seriesList,
                            playIndex - 1,
                            0,
                            2)
                    }
                }
            )
        }
    }

    override fun getCurrentPosition(): Int {
        return mCurrentPosition
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        mActivity = activity
    }

    fun onBackPressed(): Boolean {
        // Back presses are handled in this order: comment panel, popups, task handlers, then the
        // exit check. The method returns true only when a task handler consumed the press.
        if (mCommentHandler.mCommentController.isShowing()) {
            mCommentController.dismiss()
        } else if (mShowPopCount > 0) {
            mPopManager.dismiss()
        } else {
            if (mNewUserRPHandler.backPress() || mCoinTaskHandler.backPress()
            ) {
                return true
            } else {
                // Exits only when the second press comes within 2000 ms of the first. For example,
                // presses at t = 0 and t = 1500 exit, while a press at t = 2500 shows the tip
                // again and restarts the window.
                if (mBackPressed + 2000 > System.currentTimeMillis()) {
                    DataUsage.uploadUsage()
                    activity?.finish()
                    PlaySeriesDataSource.clear() //清楚内容流 list 数据
                } else {
                    mCoinTaskHandler.showBackTip()
                    showToast("再按一次退出")
                    mBackPressed = System.currentTimeMillis()
                }
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult must be called before the fragment reaches STARTED, so the
        // launcher is created here rather than in initView.
        mPlayActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handleLaunchResult(this@VideoPlayFragment, result)
        }
    }

    override fun initView() {
        CommonUtils.setFullScreen(mActivity)
        EventBus.getDefault().register(this)
        initViewPlay()
        initData()
        initListener()
        subscribeBusinessExecuteListener()
        initTaskHandlers()
        subscribeTask()
        // Start-up tracking and sensor properties run only after the agreement flag is set. Task
        // config also needs a non-empty uid.
        if (PrefsUtil.getBoolean("SHOW_AGREMENT")) {
            if (!TextUtils.isEmpty(UserManager2.getInstance().getUid())) {
               TaskConfigManager.getData()
            }
            AppInitializer.initSensorsProperties()
            EventTracker.getInstance().trackPeanutAppStart(SplashActivity.mAppStartFromType)
        }
        registerShareListener()
        // The task runs at once and then every 1000 ms. A TimerTask can be scheduled only once, so
        // a second initView on the same instance throws IllegalStateException.
        mTimer.schedule(mTask, 0, 1000)
        mCommentController.addListener(mCommentListener)
        handlePushTurn()
        registerInstallReceiver()
        UserManager.loadUserInfo()
        mContext?.bindService(Intent(mContext, PlaybackService::class.java), mConnection, Context.BIND_AUTO_CREATE)
        // The rotation listener is created disabled, so auto-rotation stays off until something
        // enables it.
        mOrientationDetector = AutoRotateListener(mActivity)
        mOrientationDetector?.disable()
        // Margins start in portrait layout. onConfigurationChanged switches them later.
        mNewUserRPHandler.updateContainerMarginTop(true)
        mCoinTaskHandler.updateContainerMarginTop(true)
    }
}
