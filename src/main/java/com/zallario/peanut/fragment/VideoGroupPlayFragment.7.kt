package com.zallario.peanut.fragment

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.view.View
import com.zallario.base.base.BaseVmFragment
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.KeyPointBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.music.PlaybackService
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.VideoControlView
import com.zallario.peanut.widget.VideoPrepareView
import com.zallario.ui.bannerview.BannerViewPager
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.globle.DebugConfig
import com.zalroro.common.util.ClickThrottle
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TimeMemory

open class VideoGroupPlayFragment constructor() : BaseVmFragment<FragmentVideoPlayBinding,PlayViewModel>(), TimeMemory.PlayerProxy,
    PlayVideoAdapter.UpdatePositionListener,IVideoPlayPage {

    internal val mVideoList: MutableList<IVideoFeed> = ArrayList()

    private var mShowPopCount = 0
    private var currentVideoInfo: VideoInfoBean? = null
    private var currentKeypoint: KeyPointBean? = null
    private var mPrepareView: VideoPrepareView? = null
    internal var mPhotoBannerView: BannerViewPager<VideoInfoBean>? = null
    internal lateinit var mAdapter: PlayVideoAdapter

    private var mPhotoShowCount = 0

    private var mCurrentItemType: Int = 0
    private var mCurrentPosition = 0
    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null

    private var mStartType = "normal"


    internal var mPlayer: PlaybackService? = null

    internal var mVideoControlView: VideoControlView? = null

    private var lastReportTime: Long = 0

    //播放结束上报
    private fun reportPlayOver(reportType: String) {
        // Any exception, including the NPE from a null video_info_list, is swallowed so a failed
        // report never interrupts playback.
        try {
            // Reports arriving in quick succession are dropped, so only the first of a burst is
            // tracked.
            if (ClickThrottle.isQuickTap()) {
                LogUtils.logVerbose("reportPlayOver fast report")
                return
            }
            // Reported as finished ("1") while the prepare view is visible.
            val isFinished: String = if (mPrepareView?.visibility == View.VISIBLE) "1" else "0"
            val isDanmu =
                if (mVideoControlView?.isDanmuOn() == true) 1 else 0

            val value = mCurrentVideoSeriesInfoBean ?: run {
                LogUtils.logVerbose("reportPlayOver current series info is null")
                return
            }
            val seriesInfoBean = value
            // Without video_info the first entry of video_info_list is used; an empty list skips
            // the report.
            val videoInfoBean = seriesInfoBean.video_info ?: run {
                if (seriesInfoBean.video_info_list!!.size <= 0) return
                seriesInfoBean.video_info_list!!.get(0)
            }
            LogUtils.logVerbose("reportPlayOver getTotalWatchTime = " + TimeMemory.getTotalWatchTime())
            LogUtils.logVerbose("reportPlayOver seriesid = " + seriesInfoBean.id)

            // Duration is the watch time since the previous report, e.g. total 50000 with
            // lastReportTime 30000 reports 20000.
            var duration = TimeMemory.getTotalWatchTime() - lastReportTime
            // SENSORS_APP_TYPE reports the keypoint times instead, e.g. reportTime 2000 plus
            // preReportTime 3000 gives 5000.
            if (DebugConfig.SENSORS_APP_TYPE == reportType) {
                duration = (seriesInfoBean.rec_keypoint?.reportTime ?: 0L) +
                        (seriesInfoBean.rec_keypoint?.preReportTime ?: 0L)
            }
            var keypoint_title = seriesInfoBean.keypoint_title
            var keypoint_score = seriesInfoBean.keypoint_score
            var keypoint_level = seriesInfoBean.keypoint_level
            // Keypoint fields from rec_keypoint take precedence over the series-level ones.
            if (seriesInfoBean.rec_keypoint != null) {
                keypoint_title = seriesInfoBean.rec_keypoint?.title
                keypoint_score = seriesInfoBean.rec_keypoint?.score
                keypoint_level = seriesInfoBean.rec_keypoint?.level
            }
            val keypoint_id = seriesInfoBean.rec_keypoint?.id

            val videoPlayPosition =
                PlayVideoHelper.getVideoPlayPosition(seriesInfoBean.id)
            // "1" for a landscape request, "2" otherwise.
            val screen_orient = if (requireActivity().requestedOrientation == SCREEN_ORIENTATION_LANDSCAPE) "1" else "2"
            val screen_type =
                if (videoInfoBean.width > videoInfoBean.height) "1" else "2"
            var is_photo_music: String?
            if (seriesInfoBean.isPhotoMusic()) {
                is_photo_music = if (mCurrentVideoSeriesInfoBean?.isVideoMusic() == true) "1" else "0"
            } else {
                // "-1" marks a series that is not photo-music at all.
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
            // The SENSORS_APP_TYPE report leaves the baseline alone, so the next regular report
            // still covers the full interval.
            if (DebugConfig.SENSORS_APP_TYPE != reportType) {
                lastReportTime = TimeMemory.getTotalWatchTime()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //剧情模式上报
    private fun reportStoryEvent(seriesInfoBean: VideoSeriesInfoBean?) {
        // Nothing is reported until both a keypoint and a video are current.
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
            // The result is ignored; the empty observer only ties the request to this fragment's
            // lifecycle.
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
            // The banner only resumes looping when mShowPopCount is 0; the player resumes either
            // way.
            if (mShowPopCount == 0) {
                mPhotoBannerView?.startLoop()
            }
            mPlayer?.play()
        }
    }

    //保存最后一条播放
    private fun saveLastVideoInfo(videoSeriesInfoBean: VideoSeriesInfoBean?, position: Long) {
        if (videoSeriesInfoBean != null && videoSeriesInfoBean.video_info != null) {
            var playTime: Long = 0
            // Resume 6 seconds early, e.g. position 10000 saves 4000; 6000 or less saves 0.
            if (position > 6000) playTime = position - 6000
            // A JSON round-trip gives a separate bean, so changing init_play_time and
            // recommend_type leaves the playing item untouched.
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
        if (data.isNullOrEmpty()) return
        makePrePlayerUrl(data)
        mVideoList.addAll(data)
        mAdapter.notifyDataSetChanged()
        // Posted so the jump runs after the pager has taken the new items; position 0 needs no
        // jump.
        mBinding.vpList.post {
            LogUtils.logInfoWithTag("initData", "setVideoList $currentPosition")
            if (currentPosition > 0) {
                mBinding.vpList.setCurrentItem(currentPosition, false)
            }
        }
    }

}
