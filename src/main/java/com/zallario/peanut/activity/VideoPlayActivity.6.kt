package com.zallario.peanut.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zallario.base.base.BaseVmActivity
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.helper.PlayGuideManager
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.task.CalendarTaskHandler
import com.zallario.peanut.task.CoinTaskHandler
import com.zallario.peanut.task.CommentHandler
import com.zallario.peanut.task.NewUserRPTaskHandler
import com.zallario.peanut.task.TaskGroupHandler
import com.zallario.peanut.task.WatchAdTaskHandler
import com.zallario.peanut.task.WhiteUserWatchAdTaskHandler
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.VideoActionCallBack
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.http.DataAPI
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TimeMemory

open class VideoPlayActivity : BaseVmActivity<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy, PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {

    //定义核心数据结构
    private var mVideoList: List<IVideoFeed> = ArrayList()
    private var mPage = 0
    private lateinit var mAdapter: PlayVideoAdapter
    private var mViewPagerImpl: RecyclerView? = null
    private lateinit var mPlayGuideManager: PlayGuideManager
    private var mIsUserDragging: Boolean = false
    private var mIsReportUserUpGlide: Boolean = false
    private var mLoadingMoreData = false  //记录是否在加载更多
    var mCurrentContinuousUnInterest = 0
    private var mLastSlectedKeyPointId: String? = null
    private var mDislikeInserted = false  //  数据插入队列标记：连续不感兴趣的时候
    private var mTotalPlayStoryCnt = 0
    private var mTotalPlayVisualCnt = 0
    private var mSeriesDataSource: PlaySeriesDataSource? = null
    private var mLastVideoFeed: IVideoFeed? = null
    var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    private var mTaskHandler = TaskGroupHandler()
    private val mCommentHandler = CommentHandler()
    private val mNewUserRPHandler = NewUserRPTaskHandler()
    private val mCoinTaskHandler = CoinTaskHandler()

    private lateinit var mVideoActionCallBack: VideoActionCallBack

    /**
     * 初始化列表
     */
    private fun initRecyclerView() {
        // Keeps one page on each side of the current one created off screen.
        mBinding.vpList.offscreenPageLimit = 1
        mAdapter = PlayVideoAdapter(mVideoList, this, mVideoActionCallBack)
        mBinding.vpList.adapter = mAdapter
        //禁止Overscroll
        mBinding.vpList.overScrollMode = View.OVER_SCROLL_NEVER
        mBinding.vpList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrollStateChanged(state: Int) {
                LogUtils.logInfoWithTag("initRecyclerView", "state $state")
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        mIsUserDragging = false
                    }
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        mIsUserDragging = true
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // 滑动过程中隐藏上滑引导
                if (mIsUserDragging) {
                    mPlayGuideManager.hideUpGlideGuide()
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                LogUtils.logInfoWithTag("initRecyclerView", "onPageSelected $position")
                // Sent at most once per activity instance, and only for a selection made by a user
                // drag.
                if (mIsUserDragging && !mIsReportUserUpGlide) {
                    mIsReportUserUpGlide = true
                    DataAPI.track("UserUpGlideChangeVideo")
                }
                // Returns early when the same page is selected again for the same feed, or before
                // any feed is recorded; an index outside mVideoList also counts as a match, so an
                // invalid position returns here too.
                if (mCurrentPosition == position && try {
                        mVideoList[position] == mLastVideoFeed || mLastVideoFeed == null
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        true
                    }) {
                    return
                }
                mCoinTaskHandler.showHideWithVideoControl(false)
                mNewUserRPHandler.showHideWithVideoControl(false)
                //刷新位置
                if (position >= 0 && position < mVideoList.size) {
                    mLastVideoFeed = mVideoList[position]
                }

                //故事事件上报处理：(1)  上报剧集曝光快照
                reportStoryEvent(mCurrentVideoSeriesInfoBean)

                //视频播完不感兴趣事件上报（非自动播完）
                reportPlayOver("0")

                //历史记录上报
                doReportHistory()

                mCurrentPosition = position

                //连续不感兴趣判断
                if (TimeMemory.getCurrentVideoWatchTime() <= TaskConfigManager.getAppConfig()?.recommend_continuous_un_interest_time!!) {
                    /** 判断是当前是 story  **/
                    if (isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {
                        // The counter only advances when the key point id changes, so repeated
                        // episodes of one series count once.
                        if (mLastSlectedKeyPointId != null && mLastSlectedKeyPointId == mCurrentVideoSeriesInfoBean?.rec_keypoint?.id) {
                            //上一次的选集ID和当前的一样，这里就不累计了。
                        } else {
                            mCurrentContinuousUnInterest++
                            mLastSlectedKeyPointId = mCurrentVideoSeriesInfoBean?.rec_keypoint?.id
                        }
                    }
                }

                //story or visual
                if (isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {
                    ++mTotalPlayStoryCnt
                    if (mTotalPlayStoryCnt != 0 && mTotalPlayStoryCnt % TaskConfigManager.getAppConfig()?.r_fst_queue_refresh_limit!! == 0) {
                        //触发剧集切换事件
                        mSeriesDataSource?.refreshData(mCurrentVideoSeriesInfoBean?.rec_keypoint?.id, 2)
                        // The count is reset to 1, not 0, so only the first refresh needs the full
                        // limit. With a limit of 5, refreshes fire at the 5th selection, then
                        // after every 4 more.
                        mTotalPlayStoryCnt = 1
                    }
                } else {
                    ++mTotalPlayVisualCnt
                    if (mTotalPlayVisualCnt != 0 && mTotalPlayVisualCnt % TaskConfigManager.getAppConfig()?.r_st_queue_refresh_limit!! == 0) {
                        mSeriesDataSource?.refreshData(mCurrentVideoSeriesInfoBean?.rec_keypoint?.id, 1)
                        // Same reset to 1 as the story counter: after the first refresh, a refresh
                        // follows every limit minus one visual selections.
                        mTotalPlayVisualCnt = 1
                    }
                }
                mBinding.vpList.postDelayed({
                    startPlay(position)
                    //数据插入队列处理
                    if (!mDislikeInserted && mCurrentContinuousUnInterest == TaskConfigManager.getAppConfig()?.recommend_continuous_un_interest_cnt!! - 1) {
                        if (mCurrentVideoSeriesInfoBean != null && isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {
                            if (mLastSlectedKeyPointId != null && mLastSlectedKeyPointId == mCurrentVideoSeriesInfoBean?.rec_keypoint?.id) {
                                //上一次的选集ID和当前的一样，这里就不累计了。
                            } else {
                                mDislikeInserted = true
                                mSeriesDataSource?.onDisLikeEvent(0,
                                    mCurrentVideoSeriesInfoBean!!, DislikeEventCallback())
                            }
                        }
                    }

                    //连续不感兴趣条数统计标识重置
                    if (mCurrentContinuousUnInterest >= TaskConfigManager.getAppConfig()?.recommend_continuous_un_interest_cnt!!) {
                        mCurrentContinuousUnInterest = 0
                        mDislikeInserted = false
                    }
                    // Loads the next page once the last item is selected. mLoadingMoreData keeps a
                    // request in flight from bumping mPage twice.
                    if (mCurrentPosition >= mVideoList.size - 1) {
                        if (!mLoadingMoreData) {
                            mPage++
                            mBinding.vpList.post {
                                fetchVideoList()
                            }
                        }
                    }
                }, 300)
            }

        })

        val childAt = mBinding.vpList.getChildAt(0)
        // This relies on ViewPager2's first child being its inner RecyclerView; the cast throws
        // otherwise.
        mViewPagerImpl = childAt as RecyclerView
        mViewPagerImpl?.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // A child count of 1 means the first page has just attached, which starts playback
                // before any page change.
                if (mViewPagerImpl?.childCount == 1) {
                    mBinding.vpList.post {
                        startPlay(mCurrentPosition)
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    private fun initTaskHandlers() {
        // Handlers are added only once, but onCreate is forwarded on every call.
        if (mTaskHandler.isEmpty()) {
            /** 新用户任务 **/
            mTaskHandler.add(mNewUserRPHandler)
            /** 评论任务 **/
            mTaskHandler.add(mCommentHandler)
            /** 金币任务 **/
            mTaskHandler.add(mCoinTaskHandler)
            /** 看广告任务 **/
            mTaskHandler.add(WatchAdTaskHandler())
            /** 白名单用户看广告任务 **/
            mTaskHandler.add(WhiteUserWatchAdTaskHandler())
            /** 日历任务 **/
            mTaskHandler.add(CalendarTaskHandler())
        }
        mTaskHandler.onCreate(this)
    }
}
