package com.zallario.peanut.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zallario.base.base.BaseVmFragment
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.helper.PlayGuideManager
import com.zallario.peanut.task.CommentHandler
import com.zallario.peanut.task.TaskGroupHandler
import com.zallario.peanut.task.WatchAdTaskHandler
import com.zallario.peanut.task.WhiteUserWatchAdTaskHandler
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.VideoActionCallBack
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.http.DataAPI
import com.zalroro.peanut.videoAd.manager.TimeMemory

/**
 * 视频播放页
 */
class VideoGroupPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy, PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {

    private fun initRecyclerView() {

        mBinding.vpList.offscreenPageLimit = 1

        mAdapter = PlayVideoAdapter(mVideoList, requireActivity(), mVideoActionCallBack)
        mBinding.vpList.adapter = mAdapter
        // 避免闪动效果
        mBinding.vpList.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

        //======= 处理选中时进行播放operating =========
        mBinding.vpList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                LogUtils.logInfoWithTag("initRecyclerView", "state $state")
                when (state) {
                    /*
                    SCROLL_STATE_IDLE:静止，没有滚动
                    SCROLL_STATE_DRAGGING:正在被外部拖拽,一般为用户正在用手指滚动
                    SCROLL_STATE_SETTLING:自动滚动
                     */
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        // The flag is cleared only at idle, so settling after a drag still counts
                        // as a user swipe.
                        mIsUserDragging = false
                    }
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        mIsUserDragging = true
                    }
                    else -> {}
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                //如果是用户滑动的话 ，隐藏 指导手势
                if (mIsUserDragging) {
                    mPlayGuideManager.hideUpGlideGuide()
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                LogUtils.logInfoWithTag("initRecyclerView", "onPageSelected $position")
                // Tracked at most once per fragment instance.
                if (mIsUserDragging && !mIsReportUserUpGlide) {
                    mIsReportUserUpGlide = true
                    DataAPI.track("UserUpGlideChangeVideo")
                }
                // Re-selecting the same position is skipped unless the list now holds a different
                // feed there, which happens after the list is replaced. If the index is out of
                // range, the exception is caught, flag stays true and nothing is played.
                if (mCurrentPosition == position) {
                    var flag = true
                    try {
                        if (mVideoList[position] != mLastVideoFeed && mLastVideoFeed != null) {
                            flag = false
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                    if (flag) return
                }

                if (position in 0 until mVideoList.size) {
                    mLastVideoFeed = mVideoList[position]
                }
                // These reports still refer to the previous video, so they must run before
                // mCurrentPosition is moved to the new page.
                reportStoryEvent(mCurrentVideoSeriesInfoBean)
                reportPlayOver("0")
                doReportHistory()
                mCurrentPosition = position
                // 延时 300ms 后开始播放
                mBinding.vpList.postDelayed({
                    // Uses the captured position, not mCurrentPosition, so a later selection
                    // inside the 300 ms gap does not change which page this call starts.
                    startPlay(position)

                }, 300)
            }
        })

        // 监听子 View 的添加，只有一个子 View 时播放当前位置
        mViewPagerImpl = mBinding.vpList.getChildAt(0) as RecyclerView
        // ViewPager2's child 0 is its inner RecyclerView. A child count of 1 means only one page
        // is attached, as on first layout, where onPageSelected may not trigger playback.
        mViewPagerImpl?.addOnChildAttachStateChangeListener(object :
            androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (mViewPagerImpl != null) {
                    if ((mViewPagerImpl as RecyclerView).childCount == 1) {
                        mBinding.vpList.post {
                            startPlay(mCurrentPosition)
                        }
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        })

    }

    private var mLastVideoFeed: IVideoFeed? = null
    // 防止重复回调进行上报
    private var mIsReportUserUpGlide = false
    private lateinit var mPlayGuideManager: PlayGuideManager
    private lateinit var mVideoActionCallBack: VideoActionCallBack
    // 是用户正在拖动 RecyclerView
    private var mIsUserDragging = false
    private var mCurrentPosition = 0
    internal var mViewPagerImpl: RecyclerView? = null
    internal var mVideoList: MutableList<IVideoFeed> = mutableListOf()
    internal lateinit var mAdapter: PlayVideoAdapter

    private var mTaskHandler = TaskGroupHandler()
    private val mCommentHandler = CommentHandler()
    private fun initTaskHandlers() {
        // The check keeps handlers from being added twice on repeat calls, but onCreate still runs
        // each time.
        if (mTaskHandler.isEmpty()) {

            //  评论前置
            mTaskHandler.add(mCommentHandler)

            // 观看广告
            mTaskHandler.add(WatchAdTaskHandler())

            // 白名单用户，观看激励广告
            mTaskHandler.add(WhiteUserWatchAdTaskHandler())

        }
        mTaskHandler.onCreate(requireActivity())
    }

}
