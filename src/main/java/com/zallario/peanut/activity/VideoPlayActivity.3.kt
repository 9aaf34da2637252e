package com.zallario.peanut.activity

import android.text.TextUtils
import com.zallario.base.base.BaseVmActivity
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.KeyPointBean
import com.zallario.peanut.bean.SeriesGroupBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.danmaku.MultiDanmakuData
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.helper.PlayPopManager
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.rec.LoadDataCallback
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.peanut.widget.VideoControlView
import com.zallario.peanut.widget.VideoDanmuView
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import com.zalroro.peanut.videoAd.manager.TimeMemory

class VideoPlayActivity : BaseVmActivity<FragmentVideoPlayBinding, PlayViewModel>(), TimeMemory.PlayerProxy,
    PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {

    /**
     * 当前播放进度.
     */
    private var curSeek: Long = 0L

    //推荐的小视频 列表
    private lateinit var mVideoList: MutableList<IVideoFeed>

    //当前正在播放的视频索引
    private var mCurrentPosition: Int = 0

    //播放器
    private var mVideoView: VideoView<ExoMediaPlayer>? = null

    //当前正在播放的秒短视频
    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null

    /**
     * mSeriesDataSource
     * 视频推荐队列，自动加载更多
     */
    private var mSeriesDataSource: PlaySeriesDataSource? = null

    /**
     * mSignCoinTask
     * 签到任务
     */
    private var mSignCoinTask: TaskScheduler.SignInTask? = null

    var canReportHistory = false

    var mLoadingMoreData = false

    var mVideoDanmuView: VideoDanmuView? = null

    private var mLastRequestDanmakuListTime = 0L
    private var mLastRequestDanmakuListNoMore = false

    lateinit var mPopManager: PlayPopManager
    var isShowSignPop = false

    var currentKeypoint: KeyPointBean? = null


    var mVideoBusinessView: VideoBusinessView? = null

    private var mVideoControlView: VideoControlView? = null


    private fun collectVideo(collectType: Int, clickBean: SeriesGroupBean?) {
        var collectVideoId = ""
        var collectSeriesId = ""
        var collectGroupId = ""
        var isCollect = ""
        if (collectType == 1) {

            mCurrentVideoSeriesInfoBean?.let {
                collectVideoId = it.id
                collectSeriesId = it.rec_keypoint?.id ?: ""
                // Request codes are "1" to add a favorite and "2" to remove one. The current video
                // stores is_favorite as an Int, while a group stores it as a String.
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
                // Local state changes only once the request's result is observed, mapping "1" to 1
                // and anything else to 0.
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
                            // Test users never get the sign-in popup.
                            if (AppInitializer.isTestUser) {
                                return
                            }
                            // After the sign-in popup has been shown, later reward results are
                            // ignored.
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

    private fun doReportHistory() {
        // Reporting needs an in-range index and a current item that is a VideoSeriesInfoBean with
        // videoInfo.
        if (mVideoList.isNotEmpty() && mCurrentPosition <= mVideoList.size - 1 && mVideoList[mCurrentPosition] is VideoSeriesInfoBean)
            (mVideoList[mCurrentPosition] as VideoSeriesInfoBean).videoInfo?.let {
                // The playback position is saved even when reporting is turned off.
                curSeek = mVideoView?.currentPosition ?: 0
                if (canReportHistory) {
                    if (mCurrentVideoSeriesInfoBean?.videoInfo != null) {
                        var keypoint_title = mCurrentVideoSeriesInfoBean!!.keypoint_title
                        // With no keypoint title on the bean, the title from PlayVideoHelper is
                        // used if one exists.
                        if (TextUtils.isEmpty(keypoint_title)) {
                            val reportbean = PlayVideoHelper.getKeypointReportbean(mCurrentVideoSeriesInfoBean!!.id)
                            reportbean?.let { keypoint_title = it.keypoint_title }
                        }
                        val currentVideoWatchTime = TimeMemory.getCurrentVideoWatchTime()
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
        // An initial load clears the paging state so the first request always goes out.
        if (isInit) {
            mLastRequestDanmakuListTime = 0
            mLastRequestDanmakuListNoMore = false
        }
        // An explicit time wins over the player position; 0 is used when neither is known.
        val playTime = tempTime ?: mVideoView?.currentPosition ?: 0
        // A new page is asked for only when playback is at or before the last requested time, or
        // the last answer was a full page. Once a page of fewer than 100 items comes back, moving
        // forward asks for nothing more, while seeking back to or before that time asks again.
        if (playTime <= mLastRequestDanmakuListTime || !mLastRequestDanmakuListNoMore) {
            mViewModel.fetchVideoDanmakuList(
                mCurrentVideoSeriesInfoBean!!.video_info!!.id, currentKeypoint!!.id,
                "${playTime}"
            ).observe(
                this
            ) {
                // The request time is recorded even when the result is empty, so later calls
                // compare against it.
                mLastRequestDanmakuListTime = playTime
                // A response of fewer than 100 entries, or none, is taken as the end of the
                // danmaku list.
                mLastRequestDanmakuListNoMore = it.isNullOrEmpty() || it.size < 100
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
                    // A non-append load replaces the shown danmaku starting from playTime.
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
        // Only one load runs at a time; overlapping calls are dropped, not queued, until the
        // callback clears the flag.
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
                setVideoList(newList as ArrayList<VideoSeriesInfoBean>, needRefreshCnt)
                // The flag is cleared before the retry below; otherwise the nested fetchVideoList
                // call would hit the loading guard and return at once.
                mLoadingMoreData = false
                if (isUserLoadMore) {
                    // After a user-triggered load more, the next video starts 500 ms later so the
                    // pager has the new items first.
                    mBinding.vpList.postDelayed(
                        {
                            autoPlayNextVideo(true)
                        }, 500
                    )
                }
                LogUtils.logWarningWithTag(
                    "rec", "fetchVideoList finish = $needRefreshCnt $retryCount  " +
                            "${getMCurrentPosition()}  ${mVideoList.size}"
                )
                // If the list still ends at the current item, there is no next video, so fetching
                // is retried. Starting from flatCount 0 this gives at most three retries, passing
                // 1, 2 and 3.
                if (retryCount < 3 && mVideoList.size == getMCurrentPosition() + 1) {
                    fetchVideoList(
                        1,
                        0,
                        flatCount = ++retryCount
                    )
                }

                PlayVideoHelper.preLoadNextVideoCache(getMCurrentPosition(), mVideoList);

                mBinding.refreshView.D(0)
                mLoadingMoreData = false
            }

        })
    }


    /**
     * 获取当前视频的系列分组信息
     */
    private fun fetchVideoSeriesGroupInfo() {

        // Old groups are cleared first, so the previous video's groups are not shown while loading
        // or when the response is empty.
        mVideoBusinessView?.setSeriesGroups(null)
        mCurrentVideoSeriesInfoBean?.let {
            mViewModel.fetchVideoSeriesGroupInfo(it.id).observe(this) {
                if (!it.isNullOrEmpty()) {
                    mVideoBusinessView?.setSeriesGroups(it)
                }
            }
        }
    }

}
