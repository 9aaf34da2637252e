package com.zallario.peanut.activity

import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.x0_2
import com.zallario.base.base.BaseVmActivity
import com.zallario.base.utils.ActivityStackManager
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.KeyPointBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.event.AdAutoClickEvent
import com.zallario.peanut.event.AppBackEvent
import com.zallario.peanut.event.CancelCollectGroupEvent
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.rec.LoadDataCallback
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.peanut.widget.VideoControlView
import com.zallario.peanut.widget.VideoFloatTitleView
import com.zallario.peanut.widget.VideoPortraitControlView
import com.zallario.peanut.widget.VideoTitleView
import com.zallario.ui.bannerview.BannerViewPager
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zalroro.common.bean.AppConfig
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TimeMemory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Play screen that tracks watch time through TimeMemory.PlayerProxy and reacts to EventBus events
 * on the main thread.
 */
class VideoPlayActivity : BaseVmActivity<FragmentVideoPlayBinding, PlayViewModel>(), TimeMemory.PlayerProxy,
    PlayVideoAdapter.UpdatePositionListener,
    IVideoPlayPage {

    private var mIsResume: Boolean = false

    var mVideoBusinessView: VideoBusinessView? = null
    private var mVideoControlView: VideoControlView? = null
    private var mVideoTitleView: VideoTitleView? = null
    private var mVideoFloatTitleView: VideoFloatTitleView? = null
    var mVideoPortraitControlView: VideoPortraitControlView? = null

    private var mVideoView: VideoView<ExoMediaPlayer>? = null

    var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null

    var mPlayer: PlaybackService? = null

    private var mViewPagerImpl: RecyclerView? = null

    /**
     * 当前播放的资源对象
     */
    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null

    private var mSeriesDataSource: PlaySeriesDataSource? = null

    /**
     * Pushes the current series bean to every overlay. Any view that is null is skipped.
     */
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
        // Scrolls the pager vertically by the amount from x0_2.g().
        val screenHeight = x0_2.g();
        mViewPagerImpl?.smoothScrollBy(0, screenHeight);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun appBackEvent(appBackEvent: AppBackEvent) {

        LogUtils.logInfoWithTag(
            "appBackEvent",
            "appBackEvent ${appBackEvent.isBack}"
        )
        // When VideoGroupPlayActivity is on top, this screen leaves the event alone.
        if (ActivityStackManager.currentActivity is VideoGroupPlayActivity) {
            LogUtils.logInfoWithTag(
                "appBackEvent",
                "appBackEvent return"
            )
            return
        }
        if (appBackEvent.isBack) {
            // Progress for photo music comes from the banner at 3 seconds per item. Item 4 of 10
            // gives 12000 ms out of 30000 ms.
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
            // When isBack is false, this screen only pauses the playback service.
            mPlayer?.pause()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cancelCollectGroupEvent(cancelCollectGroupEvent: CancelCollectGroupEvent) {
        //取消收藏合辑
        mVideoBusinessView?.clearSeriesGroupFavorite(cancelCollectGroupEvent.groupId)
    }

    //累计合法观看时长
    private var mTotalPlayTimeExcludeVisual = 0

    //连续不感兴趣时长
    private var mCurrentContinuousUnInterest = 0
    private var mDislikeInserted = false
    private var currentKeypoint: KeyPointBean? = null

    private var currentVideoInfo: VideoInfoBean? = null


    /**
     * 累计播放时长，按配置判断感兴趣、深度和累计时长并触发推荐
     */
    override fun checkReport(consumeTime: Long?) {
        // Each early return clears the tracked keypoint and video, and skips the visual and theme
        // checks below.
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

        // This runs before currentKeypoint is reassigned, so during the call currentKeypoint still
        // holds the previous keypoint.
        checkStoryChange(keypoint)

        currentKeypoint = keypoint
        currentVideoInfo = mCurrentVideoSeriesInfoBean!!.videoInfo

        //打点
        if (currentKeypoint != null) {

            // reportTime lives on the keypoint bean, so the total carries over between calls as
            // long as the same bean stays current. A null consumeTime adds nothing.
            currentKeypoint!!.reportTime += consumeTimeL

            // Seconds listened on this keypoint, counting time reported earlier plus this session.
            // Every threshold below is matched with exact equality, so each one fires only on the
            // tick where this sum lands on it.
            val heardSeconds = (currentKeypoint!!.reportTime + currentKeypoint!!.preReportTime).toInt()

            // info_primary_duration is in milliseconds and integer division drops the remainder,
            // so 30500 becomes 30. A null duration counts as 0.
            val primaryDuration =
                if (mCurrentVideoSeriesInfoBean!!.rec_keypoint.info_primary_duration != null) mCurrentVideoSeriesInfoBean!!.rec_keypoint.info_primary_duration / 1000 else 0

            if (isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {

                val singleStoryTime = getInterestTime(config)
                //最新感兴趣的判断
                if (heardSeconds == primaryDuration + singleStoryTime) {
                    mCurrentVideoSeriesInfoBean!!.isLike = true
                    // Index 0 marks the first interest hit. Depth hits pass index + 1, so the two
                    // never share an index. For example, with primaryDuration 30 and
                    // singleStoryTime 15, this fires at 45 seconds, and a depth entry of 3 fires
                    // at 30 + 45 = 75.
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
                    // This is reported right away, whatever the data source later returns. The
                    // callback only adds an unfill report when the list is null, or refetches when
                    // a list comes back.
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

                // The threshold is compared with heardSeconds, not with
                // mCurrentContinuousUnInterest. When it matches, recommend type 28 is removed and
                // both dislike counters are reset.
                if ((heardSeconds == integer)) {
                    removeVideoByRecommendType(28)
                    mCurrentContinuousUnInterest = 0
                    mDislikeInserted = false
                }
            } else {
                // Photo-music series use the gallery threshold. Other non-story series use the
                // same interest time as stories.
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
                    // The index is passed 0-based here, unlike the interest depth events. Entries
                    // of 0 or null never match.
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

        // The list is loaded only when total watch time equals the limit exactly. A missing config
        // or a null limit loads nothing.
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
        // A total of 0 also passes this test, so the theme check runs at 0, 10, 20 seconds and so
        // on. The keypoint id may be null.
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

}
