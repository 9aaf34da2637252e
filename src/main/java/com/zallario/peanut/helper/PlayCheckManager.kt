/*
 * Runs playback checks against one VideoView and compares currentPosition and duration, both in
 * milliseconds, with thresholds. Each check returns at once unless the view exists and is playing.
 * The checks decide when the comment pop shows, set the no-ad end flag in TimeMemory, set the
 * replay or next-video tip, save the resume position, and remove an ad item queued right after the
 * current video. isReplayVideo is the only state this class keeps, and checkVideoPlayEnd sets it.
 */
package com.zallario.peanut.helper

import android.view.View
import android.widget.TextView
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TimeMemory
import com.zalroro.peanut.videoAd.wblad.IVideoFeedAdItem

class PlayCheckManager(
    var mVideoView: VideoView<ExoMediaPlayer>?,
    var mAdapter: PlayVideoAdapter
) {

    /**
     * True when the end tip announces a replay; false for the next-episode and next-video tips.
     */
    var isReplayVideo = false
    fun checkCommentPopTipShow(businessView: VideoBusinessView?) {
        if (mVideoView == null || !mVideoView!!.isPlaying || mVideoView!!.duration <= 0) return
        // The pop shows after half the video, or after a quarter when the duration is longer than
        // comment_show_pop_time seconds (600 without config). For example, a 1,000,000 ms video
        // exceeds 600,000 ms, so scale 0.25 gives 250 s.
        var scale = 0.5f
        var popShowTime: Int
        val data = TaskConfigManager.getAppConfig()
        if (data != null) {
            popShowTime = data.comment_show_pop_time
        } else {
            popShowTime = 600
        }
        if (mVideoView!!.duration > popShowTime * 1000) {
            scale = 0.25f
        }
        // Converted to seconds before comparing with currentVideoWatchTime, and the chosen scale
        // is passed on to showCommentPop.
        val commentPopTime = (mVideoView!!.duration * scale / 1000).toInt()
        if (TimeMemory.currentVideoWatchTime > commentPopTime) {
            businessView?.showCommentPop(scale)
        }
    }

    fun checkVideoEndNoAd(videoInfo: VideoSeriesInfoBean?) {
        if (mVideoView == null || !mVideoView!!.isPlaying) return
        if (videoInfo != null) {
            val currentPosition = mVideoView!!.currentPosition
            val duration = mVideoView!!.duration
            // The no-ad window is set per experience type, in seconds, and defaults to 150, which
            // is a 150,000 ms window.
            val noAdEndTime: Int =
                TaskConfigManager.getEndNoAdTime(TimeMemory.currentVideoExperienceType) ?: 150
            LogUtils.logWtf("WatchAdTask noAdEndTime $noAdEndTime")
            // Recomputed on each call, so the flag turns false again if the remaining time grows
            // past the window.
            TimeMemory.isEndNoAdTime = (duration - currentPosition) < noAdEndTime * 1000
        }
    }


    ///重播与播放下一集提示逻辑
    fun checkVideoPlayEnd(videoInfo: VideoSeriesInfoBean?, nextVideo: VideoSeriesInfoBean?, tvPlayTip: TextView) {
        if (mVideoView == null || !mVideoView!!.isPlaying) return

        if (videoInfo != null) {
            val currentPosition = mVideoView!!.currentPosition
            val duration = mVideoView!!.duration
            // Inside the last 5 s the tip is set only once, because the visibility guard keeps the
            // text and isReplayVideo fixed while it shows. Outside that window the tip is hidden,
            // which lets it be set again.
            if ((duration - currentPosition) < 5 * 1000) {
                if (tvPlayTip.visibility != View.GONE) return

                // Replay takes priority over a next episode, and the no-next case falls back to
                // the generic text.
                if (videoInfo.is_replay == 1) {
                    isReplayVideo = true
                    tvPlayTip.text = "即将重播"
                } else if (nextVideo != null) {
                    isReplayVideo = false
                    tvPlayTip.text = "即将播放下一集"
                } else {
                    isReplayVideo = false
                    tvPlayTip.text = "即将播放下一个视频"
                }
                tvPlayTip.visibility = View.VISIBLE
            } else {
                tvPlayTip.visibility = View.GONE
            }
        }
    }

    ///记录当前播放进度
    fun updateVideoPlayTime(data: VideoSeriesInfoBean?) {
        if (mVideoView == null || !mVideoView!!.isPlaying) return

        val currentPosition = mVideoView!!.currentPosition
        val duration = mVideoView!!.duration
        // The position is saved only when more than 10 s remain, so a resume never starts within
        // the last 10 s.
        if ((duration - currentPosition) > 10 * 1000) {
            data?.video_info?.init_play_time = currentPosition
        }
    }

    fun checkAutoPlayEndClearAd(position: Int, mVideoList: MutableList<IVideoFeed>) {
        LogUtils.logInfoWithTag("PlayCheckManager", "checkAutoPlayEndClearAd")
        if (mVideoView == null || !mVideoView!!.isPlaying) return

        val currentPosition = mVideoView!!.currentPosition
        val duration = mVideoView!!.duration
        // Within the last 4 s, an ad item directly after position is removed. The same index is
        // passed to notifyItemRemoved so the adapter matches the list, and mLastFeedAd is cleared.
        if ((duration - currentPosition) < 4 * 1000) {
            //尝试删除下一个元素广告
            if (position + 1 < mVideoList.size && mVideoList[position + 1] is IVideoFeedAdItem) {
                mVideoList.removeAt(position + 1)
                mAdapter.notifyItemRemoved(position + 1)
                mAdapter.mLastFeedAd = null
            }
        }
    }
}
