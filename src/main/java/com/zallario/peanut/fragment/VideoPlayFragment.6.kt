package com.zallario.peanut.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zallario.base.base.BaseVmFragment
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

class VideoPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(), TimeMemory.PlayerProxy,
    PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {
    private var mVideoList: MutableList<IVideoFeed> = ArrayList()
    /**
     * 当前播放的位置
     */
    var mCurrentPosition = 0

    private var mActivity: FragmentActivity? = null

    private lateinit var mAdapter: PlayVideoAdapter


    private var mIsUserDragging = false
    private var mIsReportUserUpGlide = false


    private lateinit var mPlayGuideManager: PlayGuideManager



    ///////////////////////////////////////////////////////////////////////////
    // 任务处理
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 任务组
     */
    private var mTaskHandler = TaskGroupHandler()

    private lateinit var mVideoActionCallBack: VideoActionCallBack


    /**
     * 序列请求
     */
    private var mSeriesDataSource: PlaySeriesDataSource? = null

    var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null

    var mCurrentContinuousUnInterest = 0

    private var mDislikeInserted = false
    private var mLastVideoFeed: IVideoFeed? = null

    private var mLastSlectedKeyPointId: String? = null
    private var mTotalPlayStoryCnt = 0

    private var mTotalPlayVisualCnt = 0

    internal val mNewUserRPHandler = NewUserRPTaskHandler()

    internal val mCoinTaskHandler = CoinTaskHandler()

    private val mCommentHandler = CommentHandler()

    private var mLoadingMoreData = false
    private var mPage = 0

    private fun initTaskHandlers() {

        // Handlers are registered only once, in this order, while onCreate runs on every call.
        // mActivity must already be set.
        if (mTaskHandler.isEmpty()) {
            mTaskHandler.add(mNewUserRPHandler)
            mTaskHandler.add(mCommentHandler)
            mTaskHandler.add(mCoinTaskHandler)
            mTaskHandler.add(WatchAdTaskHandler())
            mTaskHandler.add(WhiteUserWatchAdTaskHandler())
            mTaskHandler.add(CalendarTaskHandler())
        }
        mTaskHandler.onCreate(mActivity!!)
    }

    private fun initRecyclerView() {

        // Keeps one page on each side of the current one built.
        mBinding.vpList.offscreenPageLimit = 1

        mAdapter = PlayVideoAdapter(mVideoList, mActivity!!, this.mVideoActionCallBack)
        mBinding.vpList.adapter = mAdapter
        mBinding.vpList.overScrollMode = View.OVER_SCROLL_NEVER
        mBinding.vpList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                LogUtils.logInfoWithTag("initRecyclerView", "state " + state)
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        mIsUserDragging = false
                    }
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        mIsUserDragging = true
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Only a user drag hides the guide; programmatic page changes leave it shown.
                if (mIsUserDragging) {
                    mPlayGuideManager.hideUpGlideGuide()
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                LogUtils.logInfoWithTag("initRecyclerView", "onPageSelected " + position)

                if (mIsUserDragging) {
                    // The upward-swipe event is tracked once per fragment instance.
                    if (!mIsReportUserUpGlide) {
                        mIsReportUserUpGlide = true
                        DataAPI.track("UserUpGlideChangeVideo")
                    }
                }

                // Ignore a re-selection of the same position unless its feed has changed
                if (mCurrentPosition == position) {
                    // An out-of-range index, or no previously recorded feed, counts as the same
                    // feed, so the re-selection is ignored.
                    val isSameFeed = try {
                        mVideoList[position] == mLastVideoFeed || mLastVideoFeed == null
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        true
                    }
                    if (isSameFeed) {
                        return
                    }
                }

                // The coin and new-user widgets are hidden whenever the page changes.
                mCoinTaskHandler.showHideWithVideoControl(false)
                mNewUserRPHandler.showHideWithVideoControl(false)

                // Guards against a position beyond the loaded list.
                if (position in mVideoList.indices) {
                    mLastVideoFeed = mVideoList[position]
                }

                // These reports run before mCurrentPosition is updated, so they describe the video
                // being left, not the newly selected one.
                reportStoryEvent(mCurrentVideoSeriesInfoBean)
                reportPlayOver("0")
                doReportHistory()
                mCurrentPosition = position


                val currentWatchTime = TimeMemory.getCurrentVideoWatchTime()

                // 连续无兴趣
                if (currentWatchTime <= TaskConfigManager.getAppConfig()?.recommend_continuous_un_interest_time!!) {
                    if (isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {

                        // A keypoint id is counted only once, so repeated selections under the
                        // same keypoint add nothing.
                        if (!(mLastSlectedKeyPointId != null
                                    && mLastSlectedKeyPointId == mCurrentVideoSeriesInfoBean?.rec_keypoint?.id)) {
                            mCurrentContinuousUnInterest++
                            mLastSlectedKeyPointId = mCurrentVideoSeriesInfoBean?.rec_keypoint?.id
                        }
                    }
                }

                if (isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {
                    mTotalPlayStoryCnt++
                    if (mTotalPlayStoryCnt != 0
                        && mTotalPlayStoryCnt % TaskConfigManager.getAppConfig()?.r_fst_queue_refresh_limit!! == 0
                    ) {
                        mSeriesDataSource?.refreshData(
                            mCurrentVideoSeriesInfoBean?.rec_keypoint?.id,
                            2
                        )
                        // The counter restarts at 1, not 0. With a limit of 5, the first refresh
                        // comes on the 5th story and each later one after 4 more stories.
                        mTotalPlayStoryCnt = 1
                    }
                } else {
                    mTotalPlayVisualCnt++
                    if (mTotalPlayVisualCnt != 0
                        && mTotalPlayVisualCnt % TaskConfigManager.getAppConfig()?.r_st_queue_refresh_limit!! == 0
                    ) {
                        mSeriesDataSource?.refreshData(
                            mCurrentVideoSeriesInfoBean?.rec_keypoint?.id,
                            1
                        )
                        mTotalPlayVisualCnt = 1
                    }
                }


                // Playback and the follow-up checks wait 300 ms after the selection.
                mBinding.vpList.postDelayed({
                    startPlay(position)

                    // A dislike is inserted one step before the threshold, at most once per cycle.
                    // With a count of 3, it fires when the counter is 2. Reaching the count resets
                    // both the counter and the flag.
                    if (!mDislikeInserted && mCurrentContinuousUnInterest == TaskConfigManager.getAppConfig()?.recommend_continuous_un_interest_cnt!! - 1) {
                        mCurrentVideoSeriesInfoBean?.also {
                            if (isCurSeriesAStory(mCurrentVideoSeriesInfoBean)) {
                                if (!(mLastSlectedKeyPointId != null && mLastSlectedKeyPointId == mCurrentVideoSeriesInfoBean?.rec_keypoint?.id)) {
                                    mDislikeInserted = true
                                    mSeriesDataSource?.onDisLikeEvent(
                                        0,
                                        it
                                    ) { }
                                }
                            }
                        }
                    } else if (mCurrentContinuousUnInterest >= TaskConfigManager.getAppConfig()?.recommend_continuous_un_interest_cnt!!) {
                        mCurrentContinuousUnInterest = 0
                        mDislikeInserted = false
                    }


                    // Reaching the last loaded item requests the next page; mLoadingMoreData stops
                    // a second request while one is in flight.
                    if (mCurrentPosition >= mVideoList.size - 1) {
                        if (!mLoadingMoreData) {
                            mPage += 1
                            mBinding.vpList.post {
                                fetchVideoList()
                            }
                        }
                    }
                }, 300)
            }
        })
        // ViewPager2 holds its pages in a RecyclerView that is its first child.
        mViewPagerImpl = mBinding.vpList.getChildAt(0) as RecyclerView

        if (mViewPagerImpl != null) {
            // Restart playback once the pager holds a single attached child
            mViewPagerImpl?.addOnChildAttachStateChangeListener(object :
                RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    // Playback restarts only when exactly one page is attached, which keeps later
                    // attaches of neighbouring pages from restarting it.
                    if (mViewPagerImpl?.childCount == 1) {
                        mBinding.vpList.post {
                            startPlay(mCurrentPosition)
                        }
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {

                }

            })
        }
    }


    private var mViewPagerImpl: RecyclerView? = null


}
