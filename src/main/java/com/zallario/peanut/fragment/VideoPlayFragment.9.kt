package com.zallario.peanut.fragment

import android.content.pm.ActivityInfo
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zallario.base.base.BaseVmFragment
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
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.globle.DebugConfig
import com.zalroro.common.util.ClickThrottle
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TimeMemory

class VideoPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(), TimeMemory.PlayerProxy,PlayVideoAdapter.UpdatePositionListener,IVideoPlayPage {
    /**
     * 播放列表
     */
    private lateinit var mVideoList: MutableList<IVideoFeed>

    private var mActivity: FragmentActivity?=null

    private lateinit var mStartType:String

    private var mPrepareView:VideoPrepareView?=null

    /**
     * 视频播放器
     */
    private var mVideoView: VideoView<ExoMediaPlayer>? = null

    private var mCurrentPosition = 0
    private var lastReportTime=0L
    private lateinit var mAdapter: PlayVideoAdapter

    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? =null

    private var mPhotoShowCount: Int = 0

    private var mVideoControlView: VideoControlView? = null
    private var mSeriesDataSource:PlaySeriesDataSource?=null
    private var mLastCommentViewShowTime:Long = 0L

    private fun removeVideoByRecommendType(recommendType: Int) {
        LogUtils.logWarningWithTag("rec", "removeVideoByRecommendType")
        //同时移除后续的短视频
        LogUtils.logWarningWithTag("rec", (mCurrentPosition + 1).toString() + "==" + mVideoList.size)
        val list = mutableListOf<VideoSeriesInfoBean>()
        kotlin.run {
            // At most one item is removed: the loop exits right after removeAt, so the shifted
            // indices are never read.
            for (i in mCurrentPosition + 1 until mVideoList.size){
                val temp = mVideoList[i]
                if (temp is VideoSeriesInfoBean){
                    // Only items of the given recommend type that were added for the current
                    // keypoint match.
                    if (temp.recommend_type == recommendType && temp.refer == mCurrentVideoSeriesInfoBean?.rec_keypoint?.id){
                        mVideoList.removeAt(i)
                        mAdapter.notifyItemRemoved(i)
                        list.add(temp)
                        LogUtils.logWarningWithTag("rec", "removeVideo$temp")
                        return@run
                    }
                }
            }
        }
        mSeriesDataSource?.clearByRecommendType(mCurrentVideoSeriesInfoBean,recommendType,list)
        // The list is refetched only when an item was actually removed from the playlist.
        if(list.size>0) {
            fetchVideoList()
        }
    }
    private fun reportCommentViewStayTime(position: String) {
        // Zero means no comment view is open or its stay was already reported, so nothing is sent
        // twice.
        if(mLastCommentViewShowTime==0L) {
            return
        }
        // Milliseconds are turned into seconds, e.g. 2500 ms gives 2.5.
        val stayTime =  (SystemClock.elapsedRealtime()-mLastCommentViewShowTime)/1000f
        mCurrentVideoSeriesInfoBean?.let {
            InteractDataReport.interactCloseEvent(it, "评论区", position, stayTime.toString())
        }
        mLastCommentViewShowTime = 0L//上报了置位为0
    }
    /**
     * 上报播放离开事件
     */
    private fun reportPlayOver(position: String) {
        try {
            // Calls that come too quickly after the previous one are dropped without reporting.
            if(ClickThrottle.isQuickTap()) {//频繁调用，不上报
                LogUtils.logVerbose("reportPlayOver fast report")
                return
            }
            var isPreparing= if(mPrepareView?.visibility==View.VISIBLE) "1" else "0"
            var isDanmuSwitch= if(mVideoControlView?.isDanmuOn() == true) 1 else 0
            if (mCurrentVideoSeriesInfoBean == null) {
                LogUtils.logVerbose("reportPlayOver current series info is null")
                return
            }
            mCurrentVideoSeriesInfoBean?.let { seriesInfoBean ->
                val videoInfo = seriesInfoBean.video_info ?: run {
                    if(seriesInfoBean.video_info_list!!.size>0) {
                        seriesInfoBean.video_info_list!![0]
                    } else{
                        return
                    }
                }
                LogUtils.logVerbose("reportPlayOver getTotalWatchTime = "+TimeMemory.totalWatchTime)
                LogUtils.logVerbose("reportPlayOver seriesid = "+seriesInfoBean.id)
                // Watch time since the last ordinary report, e.g. totalWatchTime 90000 and
                // lastReportTime 60000 give 30000.
                var duration= TimeMemory.totalWatchTime-lastReportTime
                if(DebugConfig.sensorsAppType==position){
                    // For this position the keypoint's accumulated time is sent instead of the
                    // watch-time delta.
                    duration= (seriesInfoBean.rec_keypoint?.reportTime?:0L)+(seriesInfoBean.rec_keypoint?.preReportTime?:0L)
                }
                var keypointTitle=seriesInfoBean.keypoint_title
                var keypointScore=seriesInfoBean.keypoint_score
                var keyPointLevel=seriesInfoBean.keypoint_level
                // Keypoint fields on rec_keypoint override the series-level ones whenever it is
                // present.
                if (seriesInfoBean.rec_keypoint!=null){
                    keypointTitle=seriesInfoBean.rec_keypoint?.title
                    keypointScore=seriesInfoBean.rec_keypoint?.score
                    keyPointLevel=seriesInfoBean.rec_keypoint?.level
                }
                val keypointId = seriesInfoBean.rec_keypoint?.id
                val rec_index = PlayVideoHelper.getVideoPlayPosition(seriesInfoBean.id)
                // "1" means the activity is locked to landscape, "2" means any other orientation.
                var deviceDirection = if(mActivity!!.requestedOrientation==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) "1" else "2"
                // "1" for a wider-than-tall video, e.g. 1920x1080; a square video gives "2".
                var videoScreen = if(videoInfo.width > videoInfo.height) "1" else "2"
                var photoShowCount = mPhotoShowCount
                // "-1" when the series is not photo music, otherwise "1" or "0" from isVideoMusic.
                var isPhotoMusicPlaying = if (seriesInfoBean.isPhotoMusic()){
                    if(seriesInfoBean.isVideoMusic()) "1" else "0"
                } else "-1"
                EventTracker.getInstance().trackVideoPlayLeave(
                    duration.toString(),
                    videoInfo.id,
                    seriesInfoBean.id,
                    seriesInfoBean.title,
                    videoInfo.order_index,
                    mCurrentPosition.toString(),
                    position,
                    isPreparing,
                    videoInfo.uniq_id,
                    seriesInfoBean.recommend_type.toString(),
                    seriesInfoBean.recommend_index.toString(),
                    seriesInfoBean.quality_level.toString(),
                    seriesInfoBean.series_type.toString(),
                    keypointId,
                    keypointTitle,
                    keypointScore,
                    keyPointLevel,
                    seriesInfoBean.title_public,
                    rec_index,
                    seriesInfoBean.isLike,
                    mStartType,
                    TaskConfigManager.getAppConfig()?.recommend_abtest_strategy,
                    isDanmuSwitch,
                    seriesInfoBean.rec_keypoint?.scene_id,
                    seriesInfoBean.rec_keypoint?.third_trace_id,
                    deviceDirection,
                    videoScreen,
                    photoShowCount.toString(),
                    isPhotoMusicPlaying,
                    seriesInfoBean.rec_index_play_queue,
                    seriesInfoBean.rec_index_sub_queue,
                    seriesInfoBean.refer,
                    seriesInfoBean.rec_keypoint?.rec_reason,
                    seriesInfoBean.rec_keypoint?.rec_r_level,
                    seriesInfoBean.rec_keypoint?.creative_limit,
                    seriesInfoBean.rec_keypoint?.rec_rr_secondary,
                    0,
                )
                // The keypoint-based report leaves lastReportTime alone, so the next ordinary
                // report still covers this interval.
                if(DebugConfig.sensorsAppType!=position) {
                    lastReportTime = TimeMemory.totalWatchTime
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * 上报故事情节事件
     */
    private fun reportStoryEvent(videoSeriesInfoBean: VideoSeriesInfoBean?){
        videoSeriesInfoBean?:return
        // Unlike reportPlayOver, there is no fallback to video_info_list; the event needs both
        // rec_keypoint and video_info.
        val recKeypoint = videoSeriesInfoBean.rec_keypoint?: return
        val videoInfo = videoSeriesInfoBean.video_info?:return
        val params = HashMap<String,Any?>()
        params["series_id"] = recKeypoint.series_id.toString()
        params["keypoint_id"] = recKeypoint.id.toString()
        params["pre_report_duration"] = recKeypoint.preReportTime.toString()
        params["duration"] = recKeypoint.reportTime.toString()
        params["uniq_id"] = videoInfo.uniq_id
        params["order_index"] = videoInfo.order_index
        params["third_trace_id"] = recKeypoint.third_trace_id
        params["third_trace_info"] = recKeypoint.third_trace_info
        params["scene_id"] = recKeypoint.scene_id
        // Null when no player is attached.
        params["absolut_play_time"] = mVideoView?.currentPosition?.toLong()
        params["is_like"] = videoSeriesInfoBean.isLike
        params["rec_index"] = PlayVideoHelper.getVideoPlayPosition(videoSeriesInfoBean.id)
        params["sub_queue_index"] = videoSeriesInfoBean.rec_index_sub_queue
        params["trace_info"] = videoSeriesInfoBean.trace_info
        params["recommend_type"] = videoSeriesInfoBean.recommend_type
        params["position"] = PlayVideoHelper.getVideoPlayPosition(recKeypoint.series_id)

        val response = getMViewModel().videoEventReport("2",params)
        // The observer is tied to this fragment's lifecycle; every call registers one on its own
        // response.
        response.observe(this) {
            it?: return@observe
            if (it.need_reload_data == true) {
                fetchVideoList()
            }
            // The app config is updated only when the response carries a value, so an absent field
            // keeps the old one.
            if (it.is_in_vulgar_limit() != null){
                TaskConfigManager.getAppConfig()?.is_in_vulgar_limit = it.is_in_vulgar_limit()
            }
        }
        LogUtils.logVerbose("checkStoryChange reportStoryEvent = $params")
        // Runs when the request is made, not when it answers: the reported time moves into
        // preReportTime, e.g. pre 10 and report 5 become pre 15 and report 0, so the next event
        // sends only new time.
        recKeypoint.preReportTime += recKeypoint.reportTime
        recKeypoint.reportTime = 0L
    }
}
