package com.zallario.peanut.fragment

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.x0_2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.base.BaseVmFragment
import com.zallario.base.utils.ActivityStackManager
import com.zallario.peanut.R
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.event.AdAutoClickEvent
import com.zallario.peanut.event.AppBackEvent
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.task.TaskGroupHandler
import com.zallario.peanut.utils.FullScreenUtils
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.VideoAllDramaPlayControlView
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.peanut.widget.VideoControlView
import com.zallario.peanut.widget.VideoFloatTitleView
import com.zallario.peanut.widget.VideoPrepareView
import com.zallario.peanut.widget.VideoTitleView
import com.zallario.ui.bannerview.BannerViewPager
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zallario.videoplayer.ui.StandardVideoController
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.http.UserManager
import com.zalroro.common.util.AppForegroundChecker
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.widget.InterceptFrameLayout
import com.zalroro.peanut.videoAd.http.DataAPI
import com.zalroro.peanut.videoAd.manager.FeedAdManager
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import com.zalroro.peanut.videoAd.manager.TimeMemory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Play page for a vertical list of series episodes. A single VideoView is reused and moved into
 * whichever item's container is playing. The page also drives the background PlaybackService
 * notification, feed ad insertion and scheduled tasks.
 */
open class VideoGroupPlayFragment :
    BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy,
    PlayVideoAdapter.UpdatePositionListener,
    IVideoPlayPage {

    private lateinit var mAdapter: PlayVideoAdapter
    private var mCurrentItemType = 0
    private val mTaskHandler = TaskGroupHandler()
    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mVideoController: StandardVideoController? = null
    private var mPlayer: PlaybackService? = null
    var mVideoPortraitControlView: VideoAllDramaPlayControlView? = null
    private var mVideoTitleView: VideoTitleView? = null
    var mVideoControlView: VideoControlView? = null
    var mVideoBusinessView: VideoBusinessView? = null
    var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null

    private var mVideoFloatTitleView: VideoFloatTitleView? = null

    private var mPrepareView: VideoPrepareView? = null
    private var mVideoContainer: InterceptFrameLayout? = null

    private var mFullScreenBtnView: View? = null
    private var mFullScreenBtnTip: View? = null

    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    private var mCurrentUrl: String? = null
    private var mCurrentProxyUrl: String? = null
    private var mCurrentSpeed = 1.0f
    private var mIsResume = false

    private var mTaskFireListener: TaskScheduler.TaskFireListener? = null

    var mViewPagerImpl: RecyclerView? = null

    /**
     * 设置和刷新播放信息
     */
    private fun startPlayVideo(holder: RecyclerView.ViewHolder) {
        // Marks the current item as video; the background player is stopped first so only the
        // VideoView outputs sound.
        mCurrentItemType = 1
        mPlayer?.stop()
        holder as BaseViewHolder
        if (mVideoView == null) {
            initVideoView()
        }
        // Release the previous stream before reattaching. Android rejects adding a view that still
        // has a parent, so it is detached from the old item's container first.
        mVideoView?.release()
        val parent = mVideoView?.parent
        if (parent != null) {
            (parent as FrameLayout).removeView(mVideoView)
        }
        val playUrl = mCurrentVideoSeriesInfoBean?.let { PlayVideoHelper.getPlayUrl(it) }
        mCurrentUrl = playUrl
        // Preloading is requested on the direct URL, while the player is given the proxy URL for
        // the same source.
        PlayVideoHelper.proxy.preload(mCurrentUrl, 2)
        mCurrentProxyUrl = PlayVideoHelper.proxy.getProxyUrl(playUrl)
        mVideoView?.setUrl(mCurrentProxyUrl)
        mPrepareView = holder.getView(R.id.prepare_view)
        // The prepare view belongs to the new item, so it is re-added to the controller on every
        // switch.
        mVideoController?.addControlComponent(mPrepareView!!, true)
        mVideoContainer = holder.getView(R.id.video_container)
        // Index 0 keeps the video beneath the item's other overlays.
        mVideoContainer?.addView(mVideoView, 0)

        val videoInfo = mCurrentVideoSeriesInfoBean?.video_info

        // 恢复上次播放进度
        if (videoInfo != null) {
            if (videoInfo.init_play_time > 0L) {
                // The resume point is set before start() so playback begins there. A zero
                // init_play_time starts from the beginning.
                mVideoView?.skipPositionWhenPlay(videoInfo.init_play_time.toInt())
            }
        }

        // Speed always resets to 1.0 for a new episode, whatever speed the last one used.
        mCurrentSpeed = 1.0f
        mVideoView?.setSpeed(1.0f)
        mVideoView?.start()

        // show_point_desc 为 0 且推荐类型为 1 或 33 时显示控制器
        val bean = mCurrentVideoSeriesInfoBean
        if (bean?.show_point_desc == 0 &&
            (bean?.recommend_type == 1 ||
                    bean?.recommend_type == 33)
        ) {
            mVideoController?.show(true)
        }
    }

    private fun subscribeFeedAd() {
        FeedAdManager.setupFeedAdChangeListener(object : FeedAdManager.FeedAdChangeListener {
            override fun onFeedAdNeedAdd(ad: IVideoFeed) {
                val recyclerView = mViewPagerImpl ?: return
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // New ads go in at the first visible row. If nothing is visible,
                // findFirstVisibleItemPosition returns NO_POSITION (-1), and 0 is used instead.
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

    private fun subscribeTask() {
        // One listener instance is created and reused, so repeated calls pass the same object to
        // TaskScheduler.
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

    private fun updateLoadMoreData(list: List<VideoSeriesInfoBean>?) {
        // A null or empty page takes the first branch. Only a non-empty page is appended and
        // triggers auto-advance 500 ms later.
        if (list == null || list.isEmpty()) {
            mBinding.refreshView.D(0);
            mBinding.refreshView.a(true);
        } else {
            mBinding.refreshView.D(0);
            makePrePlayerUrl(list as ArrayList<VideoSeriesInfoBean>)
            mAdapter.addData(list)
            mBinding.vpList.postDelayed({ autoPlayNextVideo(true) }, 500)
        }
    }

    private fun updateNotification(
        bean: VideoSeriesInfoBean?,
        i1: Int,
        i2: Int,
        z: Boolean
    ) {
        // No notification and no NotificationCreate event for a signed-out user, a restrict_group
        // 1 user, or when the app is not in the foreground.
        if (UserManager.getUserInfo() == null) return
        if (UserManager.getUserInfo()?.restrict_group == 1) {
            return
        }
        if (!AppForegroundChecker.isForeground(requireActivity())) {
            return
        }
        LogUtils.logInfoWithTag("appBackEvent", "appBackEvent group initNotification}")
        mPlayer?.showNotification(bean, i1, i2, z)
        DataAPI.track("NotificationCreate")
    }

    private fun updatePlayerSize() {
        val videoSeriesInfoBean = mCurrentVideoSeriesInfoBean
        val videoView = mVideoView
        val videoInfo = videoSeriesInfoBean?.video_info
        if (videoSeriesInfoBean != null && videoView != null && videoInfo != null) {
            var videoWidth = 0
            var videoHeight = 0

            // Server-supplied dimensions win. A 0 width or height falls back to the decoded video
            // size.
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

            // This return also skips handleScreenRotation. That call runs only when the bean, view
            // or info is missing, or after the button logic.
            if (mFullScreenBtnView == null) return

            // Width over height, e.g. 1920/1080 ≈ 1.78 for landscape video and 720/1280 = 0.5625
            // for portrait video.
            val videoRotation = (videoWidth).toFloat() / videoHeight

            // In portrait, the button shows only for landscape video (ratio > 1). The tip stays
            // until CLICK_FULLSCREEN_BUTTON is set.
            if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mFullScreenBtnView?.visibility =
                    if (videoRotation > 1.0f) View.VISIBLE else View.GONE
                mFullScreenBtnTip?.visibility = if (PrefsUtil.getBoolean2(
                        "CLICK_FULLSCREEN_BUTTON"
                    )
                ) View.GONE else View.VISIBLE
            } else {
                // In landscape, the button shows only for portrait video (ratio < 1), and the tip
                // is always hidden.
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

        handleScreenRotation()
    }

    private fun updateVideoController() {
        mVideoTitleView?.bindVideoInfo(mCurrentVideoSeriesInfoBean)

        // 刷新系列数据
        mVideoBusinessView?.bindSeriesInfo(mCurrentVideoSeriesInfoBean)
        mVideoControlView?.bindSeriesInfo(mCurrentVideoSeriesInfoBean)
        mVideoPortraitControlView?.bindSeriesInfo(mCurrentVideoSeriesInfoBean)

        mVideoFloatTitleView?.updateData(mCurrentVideoSeriesInfoBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adAutoClickEvent(adAutoClickEvent: AdAutoClickEvent) {
        LogUtils.logError2("AdAutoClickEvent $mIsResume")
        val distance = x0_2.g()
        mViewPagerImpl?.smoothScrollBy(0, distance)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun appBackEvent(appBackEvent: AppBackEvent) {
        LogUtils.logInfoWithTag("appBackEvent", "appBackEvent group " + appBackEvent.isBack)
        if (ActivityStackManager.getCurrentActivity() != this) {
            LogUtils.logInfoWithTag("appBackEvent", "appBackEvent group return")
            return
        }
        if (appBackEvent.isBack) {
            val bean = mCurrentVideoSeriesInfoBean
            // 图集
            if (bean?.isPhotoMusic() == true) {
                mPhotoBannerView.let {
                    if (it != null) {
                        // Photo albums have no real timeline; each page counts as 3000 ms. For
                        // example, page 2 of 5 reports 6000 of 15000.
                        val i1: Int = 3 * 1000 * it.currentItem
                        val i2: Int = 3 * 1000 * it.data.size
                        updateNotification(bean, i1, i2, mPlayer?.isPlaying == true)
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
            // Going to the foreground pauses the background player.
            mPlayer?.pause()
        }
    }
}
