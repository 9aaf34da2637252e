package com.zallario.peanut.fragment

import com.zallario.base.base.BaseVmFragment
import com.zallario.base.utils.ActivityStackManager
import com.zallario.peanut.activity.VideoGroupPlayActivity
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.KeyPointBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.event.AppBackEvent
import com.zallario.peanut.event.CancelCollectGroupEvent
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.rec.LoadDataCallback
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.utils.InteractDataReport
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.ui.bannerview.BannerViewPager
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zalroro.common.bean.AppConfig
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TimeMemory
import events.CommentLikeEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoPlayFragment :
    BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy,
    PlayVideoAdapter.UpdatePositionListener,
    IVideoPlayPage {
    private var currentKeypoint: KeyPointBean? = null
    private var currentVideoInfo: VideoInfoBean? = null
    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    var mPlayer: PlaybackService? = null
    private var mSeriesDataSource: PlaySeriesDataSource? = null
    private var mVideoView: VideoView<ExoMediaPlayer?>? = null
    var mVideoBusinessView: VideoBusinessView? = null
    private var mTotalPlayTimeExcludeVisual = 0
    private var mDislikeInserted = false
    private var mCurrentContinuousUnInterest = 0
    var mPhotoBannerView: BannerViewPager<VideoInfoBean?>? = null
    private var mIsResume = false

    override fun checkReport(curPos: Long?) {
        // Clearing both fields keeps a series without a keypoint from leaving the previous
        // keypoint and video in place.
        if (mCurrentVideoSeriesInfoBean == null) {
            currentKeypoint = null
            currentVideoInfo = null
            return
        }
        if (mCurrentVideoSeriesInfoBean?.rec_keypoint == null) {
            currentKeypoint = null
            currentVideoInfo = null
            return
        }
        // A null position adds nothing to the keypoint's report time.
        val aLong = curPos ?: 0L
        val appConfig = TaskConfigManager.getAppConfig() ?: AppConfig()
        val tmpKeypoint = mCurrentVideoSeriesInfoBean!!.rec_keypoint
        if (tmpKeypoint == null) {
            currentKeypoint = null
            currentVideoInfo = null
            return
        }
        checkStoryChange(tmpKeypoint)
        currentKeypoint = tmpKeypoint
        currentVideoInfo = mCurrentVideoSeriesInfoBean!!.getVideoInfo()
        if (currentKeypoint != null) {
            currentKeypoint!!.reportTime += aLong
            val keypointReportTime = currentKeypoint!!.reportTime + currentKeypoint!!.preReportTime
            val info_primary_duration =
                mCurrentVideoSeriesInfoBean!!.rec_keypoint.info_primary_duration?.div(1000) ?: 0
            // keypointReportTime is narrowed to Int, and all thresholds below compare against it.
            val time = keypointReportTime.toInt()
            if (isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {
                // 达到兴趣判定时长：标记为喜欢并上报
                val interestTime = getInterestTime(appConfig)
                // Matches only on exact equality, so this fires on the one call where the sum
                // lands on the threshold. info_primary_duration is in milliseconds and is divided
                // to seconds above. Example: interest time 10 and 5000 ms gives a match at 15.
                if (time == interestTime + info_primary_duration) {
                    mCurrentVideoSeriesInfoBean!!.isLike = true
                    mSeriesDataSource?.apply {
                        onFstXgtjEvent(0, mCurrentVideoSeriesInfoBean!!, object : LoadDataCallback {
                            override fun onCompleted(page: List<VideoSeriesInfoBean>?) {
                                if (page == null) {
                                    reportPlayOver(AppInitializer.reportTypeInterestUnFill)
                                } else {
                                    fetchVideoList(1, 1)
                                }
                            }
                        })
                    }
                    // This is reported straight away, before the callback runs. The callback may
                    // later add a reportTypeInterestUnFill report on top of it.
                    reportPlayOver(AppInitializer.reportTypeInterest)
                    reportStoryEvent(mCurrentVideoSeriesInfoBean)
                }
                // 深度判定：兴趣时长的配置倍数
                for (i in appConfig.r_fst_interest_depth_judgement.indices) {
                    // Each configured multiplier scales the interest time. Example: a multiplier
                    // of 3 with interest time 10 and offset 5 matches at 35.
                    if (time == appConfig.r_fst_interest_depth_judgement.get(i) * interestTime + info_primary_duration) {
                        mCurrentVideoSeriesInfoBean!!.isLike = true
                        mSeriesDataSource?.apply {
                            // Level 0 is taken by the base interest match, so depth levels are
                            // passed as i + 1.
                            onFstXgtjEvent(i + 1, mCurrentVideoSeriesInfoBean!!, object : LoadDataCallback {
                                    override fun onCompleted(page: List<VideoSeriesInfoBean>?) {
                                        if (page == null) {
                                            reportPlayOver(AppInitializer.reportTypeInterestUnFill)
                                        } else {
                                            fetchVideoList(1, 1)
                                        }
                                    }
                                })
                        }
                        reportPlayOver(AppInitializer.reportTypeInterest)
                    }
                }
                // The !! throws when the config or this field is null. The appConfig above falls
                // back to a default instead. This threshold has no info_primary_duration offset.
                val un_interest_time = TaskConfigManager.getAppConfig()?.recommend_continuous_un_interest_time!!
                if (time == un_interest_time) {
                    removeVideoByRecommendType(28)
                    mCurrentContinuousUnInterest = 0
                    mDislikeInserted = false
                }
            } else {
                val judge_time: Int
                // Photo-music series use the gallery judge time in place of the general interest
                // time.
                judge_time = if (mCurrentVideoSeriesInfoBean?.isPhotoMusic() == true) {
                    appConfig.recommend_gallery_interest_judge
                } else {
                    getInterestTime(appConfig)
                }
                if (time == judge_time + info_primary_duration) {
                    mCurrentVideoSeriesInfoBean!!.isLike = true
                    mSeriesDataSource?.apply {
                        onStXgtjEvent(0, mCurrentVideoSeriesInfoBean!!, object : LoadDataCallback {
                                override fun onCompleted(page: List<VideoSeriesInfoBean>?) {
                                    if (page == null) {
                                        reportPlayOver(AppInitializer.reportTypeInterestUnFill)
                                    } else {
                                        fetchVideoList(1, 1)
                                    }
                                }
                            })
                    }
                    reportPlayOver(AppInitializer.reportTypeInterest)
                }
                for (j in appConfig.r_st_interest_depth_judgement.indices) {
                    if (time == appConfig.r_st_interest_depth_judgement.get(j) * judge_time + info_primary_duration) {
                        mCurrentVideoSeriesInfoBean!!.isLike = true
                        mSeriesDataSource?.apply {
                            onStXgtjEvent(j + 1, mCurrentVideoSeriesInfoBean!!, object : LoadDataCallback {
                                    override fun onCompleted(page: List<VideoSeriesInfoBean>?) {
                                        if (page == null) {
                                            reportPlayOver(AppInitializer.reportTypeInterestUnFill)
                                        } else {
                                            fetchVideoList(1, 1)
                                        }
                                    }
                                })
                        }
                        reportPlayOver(AppInitializer.reportTypeInterest)
                    }
                }
            }
        }
        // This reads the series after the keypoint checks. A story series counts here even when
        // its keypoint was null.
        if (isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {
            // This counts calls to checkReport for story series, not the seconds carried in
            // curPos.
            mTotalPlayTimeExcludeVisual++
            for (i in appConfig.r_total_playtime_depth_judgement.indices) {
                // Entries may be null and are skipped, and a zero count never matches.
                if (mTotalPlayTimeExcludeVisual != 0 && appConfig.r_total_playtime_depth_judgement.get(i) != null &&
                    mTotalPlayTimeExcludeVisual == appConfig.r_total_playtime_depth_judgement.get(i)!!
                ) {
                    mSeriesDataSource?.apply {
                        // This passes the raw index i, unlike the interest depth events, which
                        // shift by one.
                        onTotalPlayTimeEvent(i, mCurrentVideoSeriesInfoBean!!, object : LoadDataCallback {
                                override fun onCompleted(page: List<VideoSeriesInfoBean>?) {
                                    fetchVideoList(1, 1)
                                }
                            })
                    }
                }
            }
        }
        val appConfig1 = TaskConfigManager.getAppConfig()
        if (appConfig1 != null) {
            val totalVisualPlayTime = TimeMemory.getTotalWatchTime()
            val r_visual_play_time_limit = appConfig1.r_visual_play_time_limit
            // This triggers only when total watch time equals the limit exactly, so it loads once
            // as the total passes through that value.
            if (r_visual_play_time_limit != null && totalVisualPlayTime == r_visual_play_time_limit) {
                val visualQueue = mSeriesDataSource?.mVisualQueue
                if (visualQueue != null) {
                    visualQueue.loadMoreData(1, object : LoadDataCallback {
                        override fun onCompleted(page: List<VideoSeriesInfoBean>?) {

                        }
                    })
                }
            }
        }
        // 每累计观看10秒检查一次
        if (TimeMemory.getTotalWatchTime() % 10 == 0L) {
            mSeriesDataSource?.apply {
                checkUserUsageInTheme(
                    mCurrentVideoSeriesInfoBean?.rec_keypoint?.id, object : LoadDataCallback {
                        override fun onCompleted(page: List<VideoSeriesInfoBean>?) {
                            fetchVideoList(1, 1)
                        }
                    })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun commentPriseEvent(commentPriseEvent: CommentLikeEvent) {
        // Only the resumed fragment reports the like, so fragments in the background do not report
        // it again.
        if (mIsResume) {
            if (mCurrentVideoSeriesInfoBean != null) {
                InteractDataReport.interactClickEvent(mCurrentVideoSeriesInfoBean!!, "评论区", "赞")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cancelCollectGroupEvent(cancelCollectGroupEvent: CancelCollectGroupEvent) {
        if (mVideoBusinessView != null) {
            mVideoBusinessView!!.clearSeriesGroupFavorite(cancelCollectGroupEvent.groupId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun appBackEvent(appBackEvent: AppBackEvent) {
        LogUtils.logInfoWithTag("appBackEvent", "appBackEvent " + appBackEvent.isBack)
        // While VideoGroupPlayActivity is on top, this page leaves the notification alone in both
        // directions.
        if (ActivityStackManager.getCurrentActivity() is VideoGroupPlayActivity) {
            LogUtils.logInfoWithTag("appBackEvent", "appBackEvent return")
            return
        }
        // 进入后台运用通知栏，回到前台
        if (appBackEvent.isBack) {
            // 图片类型
            if (mCurrentVideoSeriesInfoBean != null && mCurrentVideoSeriesInfoBean!!.isPhotoMusic()) {
                if (mPhotoBannerView != null) {
                    // Each photo counts as three seconds, so position and duration are in
                    // milliseconds. Example: item 2 of 5 photos gives 6000 of 15000.
                    val position = mPhotoBannerView!!.currentItem * 3 * 1000
                    val duration = mPhotoBannerView!!.data.size * 3 * 1000
                    updateNotification(
                        mCurrentVideoSeriesInfoBean, position, duration,
                        mPlayer?.isPlaying() == true
                    )
                }
            } else if (mVideoView != null) {
                updateNotification(
                    mCurrentVideoSeriesInfoBean, mVideoView!!.currentPosition.toInt(),
                    mVideoView!!.duration.toInt(), mVideoView!!.isPlaying
                )
            }
        }
        else {
            if (mPlayer != null) {
                // Returning to the foreground removes the playback notification.
                mPlayer!!.cancelNotification()
            }
        }
    }
}
