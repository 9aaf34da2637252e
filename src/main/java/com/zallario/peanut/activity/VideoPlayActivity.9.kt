package com.zallario.peanut.activity

import android.content.pm.ActivityInfo
import android.os.SystemClock
import android.view.View
import com.zallario.base.base.BaseVmActivity
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.utils.InteractDataReport
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.VideoControlView
import com.zallario.peanut.widget.VideoPrepareView
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.util.ClickThrottle
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TimeMemory

class VideoPlayActivity : BaseVmActivity<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy,
    PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {

    private var mCurrentPosition: Int = 0

    private var mVideoList: MutableList<IVideoFeed> = ArrayList()

    private var mStartType: String = ""



    private var mSeriesDataSource: PlaySeriesDataSource? = null



    private var mPrepareView: VideoPrepareView? = null


    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null


    private lateinit var mAdapter: PlayVideoAdapter


    private var mVideoControlView: VideoControlView? = null

    private var lastReportTime: Long = 0L                             //上次上报时看到时长

    // 评论面板展示时间
    private var mLastCommentViewShowTime = 0L

    // 当前播放视频展示图集的总数
    private var mPhotoShowCount = 0


    /**
     * 移除当前关键点之后同推荐类型且来源为该关键点的视频，有移除时重新拉取列表
     */
    private fun removeVideoByRecommendType(recommendType: Int) {
        LogUtils.logWarningWithTag("rec", "removeVideoByRecommendType")
        val removeList: MutableList<VideoSeriesInfoBean> = arrayListOf()
        LogUtils.logWarningWithTag("rec", "${mCurrentPosition + 1}==${mVideoList.size}")
        // Scans only items after the current one, and the break removes at most one match, so the
        // index shift from removeAt never skips an element.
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
        // The data source is cleared even when nothing was removed from the visible list.
        mSeriesDataSource?.clearByRecommendType(
            mCurrentVideoSeriesInfoBean,
            recommendType,
            removeList
        )
        // A refetch only happens when an item actually left the list.
        if (removeList.size > 0) {
            fetchVideoList()
        }
    }

    /**
     * 上报评论面板停留时间
     */
    private fun reportCommentViewStayTime(share_source: String) {
        // Zero means the panel is not showing, so nothing is reported.
        if (mLastCommentViewShowTime == 0L) return
        // Elapsed time in seconds, e.g. 2500 ms gives "2.5".
        val time = (SystemClock.elapsedRealtime() - mLastCommentViewShowTime).toFloat() / 1000f
        mCurrentVideoSeriesInfoBean?.let {
            InteractDataReport.interactCloseEvent(
                mCurrentVideoSeriesInfoBean!!, "评论区", share_source, time.toString()
            )
        }
        // Resetting prevents a second call from reporting the same stay again.
        mLastCommentViewShowTime = 0L
    }

    /**
     * 上报观看完成
     * @param exitType 退出类型
     */
    private fun reportPlayOver(exitType: String) {
        try {
            // A report requested during a quick repeated tap is dropped entirely, and
            // lastReportTime is not advanced.
            if (ClickThrottle.isQuickTap()) {
                LogUtils.logVerbose("reportPlayOver fast report")
                return
            }

            // A visible prepare view is reported as paused ("1").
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
                // Falls back to the first entry of video_info_list, and returns without reporting
                // when that list is empty.
                if (currentSeriesInfoBean.video_info_list?.size!! > 0) {
                    videoInfo = mCurrentVideoSeriesInfoBean!!.video_info_list!![0]
                } else {
                    return
                }
            }

            LogUtils.logVerbose("reportPlayOver getTotalWatchTime = ${TimeMemory.getTotalWatchTime()}")
            LogUtils.logVerbose("reportPlayOver seriesid = ${mCurrentVideoSeriesInfoBean?.id}")
            // Only watch time since the previous report is sent, e.g. a total of 90000 with
            // lastReportTime 60000 reports 30000.
            var watchTime = TimeMemory.getTotalWatchTime() - lastReportTime

            // A keypoint exit reports the keypoint's own preReportTime plus reportTime instead of
            // the delta, e.g. 4000 + 6000 gives 10000.
            if (AppInitializer.EXIT_TYPE_KEYPOINT == exitType) {
                watchTime = (mCurrentVideoSeriesInfoBean!!.rec_keypoint?.preReportTime ?: 0L)+
                        (mCurrentVideoSeriesInfoBean!!.rec_keypoint?.reportTime ?: 0L)
            }

            var  keyPointName = mCurrentVideoSeriesInfoBean!!.keypoint_title
            var  score = mCurrentVideoSeriesInfoBean!!.keypoint_score
            var  level = mCurrentVideoSeriesInfoBean!!.keypoint_level
            // A recommended keypoint overrides the series' own keypoint title, score and level.
            if (mCurrentVideoSeriesInfoBean!!.rec_keypoint != null){
                keyPointName = mCurrentVideoSeriesInfoBean!!.rec_keypoint?.title
                score = mCurrentVideoSeriesInfoBean!!.rec_keypoint?.score
                level = mCurrentVideoSeriesInfoBean!!.rec_keypoint?.level
            }

            val posId = mCurrentVideoSeriesInfoBean!!.rec_keypoint?.id

            val progress = PlayVideoHelper.getVideoPlayPosition(mCurrentVideoSeriesInfoBean!!.id)


            // "1" only when landscape was requested, otherwise "2".
            val isVertical = if (this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) "1" else "2"
            // "1" when the video is wider than tall, otherwise "2", including when width equals
            // height.
            val isLinkVideo = if (videoInfo.width > videoInfo.height) "1" else "2"
            val imageCount = mPhotoShowCount
            // "-1" for non photo-music items; otherwise "1" or "0" depending on isVideoMusic.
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
            // Keypoint exits leave the baseline alone, so the next normal exit still counts
            // everything watched since the last normal report.
            if (AppInitializer.EXIT_TYPE_KEYPOINT != exitType) {
                lastReportTime = TimeMemory.getTotalWatchTime()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }



}
