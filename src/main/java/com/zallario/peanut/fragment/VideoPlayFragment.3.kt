package com.zallario.peanut.fragment

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.zallario.base.base.BaseVmFragment
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.KeyPointBean
import com.zallario.peanut.bean.SeriesGroupBean
import com.zallario.peanut.bean.VideoDanmakuBean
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

open class VideoPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(), TimeMemory.PlayerProxy,
    PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {

    //当前视频位置
    var mCurrentPosition = 0 // 当前视频位置

    //关联上下文
    private var mActivity: FragmentActivity? = null

    // 视频播放控层View
    private var mVideoControlView: VideoControlView? = null

    //视频View
    private var mVideoView: VideoView<ExoMediaPlayer>? = null

    //视频弹幕View
    @JvmField
    var mVideoDanmuView: VideoDanmuView? = null

    // 视频业务View
    @JvmField
    var mVideoBusinessView: VideoBusinessView? = null

    // 弹窗管理类
    lateinit var mPopManager: PlayPopManager

    private var isShowSignPop = false

    // 签到赚奖励任务
    private var mSignCoinTask: TaskScheduler.SignInTask? = null

    private var mLastRequestDanmakuListNoMore = false
    private var mLastRequestDanmakuListTime : Long = 0

    private var mVideoList: List<IVideoFeed> = ArrayList()
    private var curSeek: Long = 0
    private var canReportHistory = false

    private fun collectVideo(index: Int, seriesGroupBean: SeriesGroupBean? = null) {
        var series_key: String? = ""
        var keypoint_id: String? = ""
        var group_id: String? = ""
        var collect_status: String? = ""
        // Index 1 toggles the current series and any other index toggles the given group. Status
        // "2" is sent when it is already a favorite, "1" otherwise.
        if (index == 1) {
            mCurrentVideoSeriesInfoBean?.apply {
                series_key = id
                keypoint_id = rec_keypoint?.id ?: ""
                collect_status = if (is_favorite == 1) "2" else "1"
            }
        } else {
            seriesGroupBean?.let {
                group_id = it.id
                collect_status = if (it.is_favorite() == "1") "2" else "1"
            }
        }
        mViewModel.doCollectVideo(
            series_key ?: "",
            keypoint_id ?: "",
            group_id ?: "",
            collect_status ?: ""
        ).observe(this, Observer {
            // The series flag is flipped locally, while a group change is reloaded through
            // fetchVideoSeriesGroupInfo.
            if (index == 1) {
                mCurrentVideoSeriesInfoBean?.is_favorite = if (collect_status == "1") 1 else 0
            } else if (seriesGroupBean != null) {
                fetchVideoSeriesGroupInfo()
            }
        })
    }

    /*
    * 提交赚奖励任务
    * */
    private fun commitSignTask() {
        // Nothing is submitted without a task and a loaded task config, and mActivity must be set
        // by then.
        if (mSignCoinTask != null) {
            if (TaskConfigManager.taskConfig != null) {
                TaskConfigManager.commitAdTask(mSignCoinTask!!, mActivity!!, object : AdManager.RewardPageCallback {
                    override fun onFeedAdRewardResult(
                        taskType: Int,
                        reward: Int,
                        status: VideoTaskStatus?
                    ) {
                        if (AppInitializer.whetherComment) {
                            return
                        }
                        // The sign popup shows at most once per fragment. A null status leaves the
                        // flag unset, so a later result can still show it.
                        if (!isShowSignPop) {
                            if (status != null) {
                                mPopManager.showSignPop(status)
                                isShowSignPop = true
                            }
                        }
                    }
                })
            }
        }
    }


    private fun doReportHistory() {
        // The list item at mCurrentPosition only gates the report. The reported fields come from
        // mCurrentVideoSeriesInfoBean.
        if (!mVideoList.isEmpty() && mCurrentPosition <= mVideoList.size - 1) {
            val seriesInfo = mVideoList[mCurrentPosition]
            if (mVideoList[mCurrentPosition] is VideoSeriesInfoBean) {
                val curentVideoSeriesInfoBean = seriesInfo as VideoSeriesInfoBean
                curentVideoSeriesInfoBean.videoInfo?.let {
                    // The seek position is sampled even when reporting is off.
                    curSeek = if (mVideoView != null) mVideoView?.currentPosition ?: 0 else 0
                    if (canReportHistory) {
                        if (null != mCurrentVideoSeriesInfoBean && null != mCurrentVideoSeriesInfoBean?.videoInfo) {
                            var title = mCurrentVideoSeriesInfoBean!!.keypoint_title
                            // An empty keypoint title falls back to one looked up through
                            // PlayVideoHelper by this item's id.
                            if (TextUtils.isEmpty(title)) {
                                PlayVideoHelper.getKeypointReportbean(mCurrentVideoSeriesInfoBean!!.id)?.let {
                                    title = it.keypoint_title
                                }
                            }
                            addVideoHistory(
                                mCurrentVideoSeriesInfoBean?.videoInfo?.series_id ?: "",
                                mCurrentVideoSeriesInfoBean?.rec_keypoint?.id ?: "",
                                mCurrentVideoSeriesInfoBean?.videoInfo?.id ?: "",
                                curSeek.toString(),
                                TimeMemory.currentVideoWatchTime.toString(),
                                mCurrentVideoSeriesInfoBean?.trace_info,
                                "-1", title
                            )
                        } else {
                            LogUtils.logWarn("erro: curentVideoSeriesInfoBean.video_info == null)")
                        }
                    }
                }
            }
        }
    }

    private var currentKeypoint: KeyPointBean? = null


    private fun fetchVideoDanmakuList(
        isAppend: Boolean,
        resetCursor: Boolean = false,
        initRequestPlayTime: Long? = null
    ) {
        // Danmaku are fetched only when there is video info, a keypoint and a player, and the
        // danmaku switch is on. Otherwise nothing is requested.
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

        // Clears the short-reply flag so the check below cannot suppress the first request after a
        // reset.
        if (resetCursor) {
            mLastRequestDanmakuListTime = 0L
            mLastRequestDanmakuListNoMore = false
        }

        // An explicit start time wins over the player position. With neither, the request starts
        // from 0.
        val requestPlayTime = initRequestPlayTime ?: mVideoView?.currentPosition ?: 0L

        //避免重复请求相同弹幕
        if (requestPlayTime > mLastRequestDanmakuListTime && mLastRequestDanmakuListNoMore) {
            return
        }
        mViewModel.fetchVideoDanmakuList(
            mCurrentVideoSeriesInfoBean!!.video_info!!.id,
            currentKeypoint!!.id,
            requestPlayTime.toString()
        ).observe(
            this,
            Observer { list: List<VideoDanmakuBean>? ->
                this@VideoPlayFragment.mLastRequestDanmakuListTime = requestPlayTime
                //如果返回的弹幕个数小于100，说明没有更多了
                this@VideoPlayFragment.mLastRequestDanmakuListNoMore =
                    list == null || list.isEmpty() || list.size < 100
                // The cursor and the no-more flag are set before this return, so a null or empty
                // reply also stops later forward requests. With 100 or more items, more may exist,
                // so the next forward request goes through.
                if (list == null || list.isEmpty()) {
                    return@Observer
                }
                val danmakuList: MutableList<MultiDanmakuData> =
                    ArrayList<MultiDanmakuData>() // 将弹幕列表转成MultiDanmakuData
                for (bean in list) {
                    val danmakuData: MultiDanmakuData = MultiDanmakuData()
                    danmakuData.videoDanmakuBean = bean
                    bean.content.let { danmakuData.videoDanmakuBean?.content = it }
                    danmakuData.showAtTime = bean.play_time.toLong()
                    danmakuData.layerType = 1001
                    danmakuList.add(danmakuData)
                }
                // Appending keeps the danmaku already loaded, while setData replaces them and
                // anchors the list at requestPlayTime.
                if (isAppend) {
                    mVideoDanmuView?.appendData(danmakuList)
                } else {
                    mVideoDanmuView?.setData(danmakuList, requestPlayTime)
                }
            }
        )
    }

    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null

    private var mLoadingMoreData = false

    private var mSeriesDataSource: PlaySeriesDataSource? = null
    private fun fetchVideoList(
        type: Int = 1,
        needRefreshCnt: Int = 0,
        insertType: Int? = null,
        initRetryCount: Int = 0,
        isUserLoadMore: Boolean = false,
    ) {

        // A call made while a load is pending is dropped, not queued. The flag is cleared only in
        // the callback.
        if (mLoadingMoreData) {
            return
        }
        mLoadingMoreData = true
        var retryCount = initRetryCount
        mSeriesDataSource!!.getData(type, needRefreshCnt, object : LoadDataCallback {
            override fun onCompleted(list: List<VideoSeriesInfoBean>?) {

                // Items keep their own insert type when none is given.
                list?.forEach { seriesInfo: VideoSeriesInfoBean? -> insertType?.let {seriesInfo?.insert_type = it}}//赋值插入类型

                setVideoList(list as ArrayList<VideoSeriesInfoBean>, needRefreshCnt)
                // Cleared before the retry below, otherwise the guard at the top would make the
                // recursive call return at once.
                mLoadingMoreData = false
                //如果是上滑加载更多，那么在加载更多后自动播放下一个
                if (isUserLoadMore) {
                    // Only a user pull-up load moves on to the next video, after a 500 ms delay.
                    mBinding.vpList.postDelayed({ autoPlayNextVideo(true) }, 500)
                }

                LogUtils.logWarningWithTag(
                    "rec",
                    "fetchVideoList finish = " + needRefreshCnt + " " + retryCount + "  " + mCurrentPosition + "  " + mVideoList.size
                )
                // If the load left the current item as the last one, load again up to three times.
                // The count is passed along, so a chain started at 0 stops after retries 1, 2 and
                // 3.
                if (retryCount < 3 && mVideoList.size == mCurrentPosition + 1) {
                    retryCount++
                    fetchVideoList(1, 0, null, retryCount)
                }

                //视频预加载
                PlayVideoHelper.preLoadNextVideoCache(mCurrentPosition, mVideoList)
                mBinding.refreshView.D(0)
                mLoadingMoreData = false
            }
        })
    }

    private fun fetchVideoSeriesGroupInfo() {
        // Clears groups first, so a previous series' groups are not left showing when there is no
        // current series or its reply is empty.
        mVideoBusinessView?.setSeriesGroups(null)
        if (mCurrentVideoSeriesInfoBean == null) {
            return
        }
        mViewModel.fetchVideoSeriesGroupInfo(mCurrentVideoSeriesInfoBean!!.id)
            .observe(
                this,
                Observer { list: List<SeriesGroupBean>? ->
                    if (list != null && list.isNotEmpty()) {
                        mVideoBusinessView?.setSeriesGroups(list)
                    }
                }
            )
    }
}
