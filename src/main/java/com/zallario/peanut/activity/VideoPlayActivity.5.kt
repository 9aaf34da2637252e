package com.zallario.peanut.activity

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.zallario.base.base.BaseVmActivity
import com.zallario.peanut.R
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.helper.AppUpdateManager
import com.zallario.peanut.helper.PlayCheckManager
import com.zallario.peanut.helper.PlayGuideManager
import com.zallario.peanut.helper.PlayPopManager
import com.zallario.peanut.helper.VideoHotCommentManager
import com.zallario.peanut.helper.VideoLikeGuideManager
import com.zallario.peanut.helper.VideoVoteManager
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.CommentController
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zallario.videoplayer.ui.StandardVideoController
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.manager.TimeMemory
import refresh.LoadMoreLayout

class VideoPlayActivity : BaseVmActivity<FragmentVideoPlayBinding, PlayViewModel>(), TimeMemory.PlayerProxy, PlayVideoAdapter.UpdatePositionListener,  IVideoPlayPage  {
    override fun getRootView(): View {
        return rootView
    }

    companion object {
        @JvmField
        var mActivityList: MutableList<Activity?> = mutableListOf<Activity?>()
    }
    private val mCommentController = CommentController(this)
    private var mShowPopCount = 0
    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mVideoController: StandardVideoController? = null
    override fun layout(): Int {
        return R.layout.fragment_video_play
    }

    override fun onBindViewModelStore(): Class<PlayViewModel> {
        return PlayViewModel::class.java
    }

    override fun immersionBar() {
        BarUtils.setStatusBarLightMode(this,false)
    }
    /**
     * Always returns true, so a caller using it as a touch handler treats every touch as consumed,
     * whether or not a comment was showing.
     */
    private fun dismissCommentOnTouch(view: View, event: MotionEvent): Boolean {
        if (mCommentController.isShowing()) {
            mCommentController.dismiss()
        }
        return true
    }
    private fun loadNextPage(refreshlayout: LoadMoreLayout) {
        // The page number advances before the fetch starts, so the load-more request uses the next
        // page.
        mPage++
        fetchVideoList(isLoadMore = true)
    }

    /**
     * Order matters: mPopManager must exist before the vote and hot-comment managers take it, and
     * mVideoVoteManager before the like-guide manager. Reading an unset lateinit field throws.
     */
    private fun initManager(){

        // mVideoView and mVideoController are passed as their current values. If they are still
        // null here, these managers keep null even after the fields are assigned later.
        mPopManager = PlayPopManager(
            this, mBinding.vpList,
            mVideoView,
            mVideoController,
            object : PlayPopManager.ShowChangeListener { // 弹窗状态变化监听（用于屏幕旋转控制）
                override fun change(showStatus: Int) {
                    LogUtils.logInfoWithTag(
                        "PlayPopManager",
                        showStatus.toString()
                    )
                    // Set before the two calls below so that any read of mShowPopCount inside them
                    // sees the new status.
                    mShowPopCount = showStatus
                    handleScreenRotation()
                    checkPlayPause()
                }
            }
        )

        mPlayGuideManager = PlayGuideManager()
        mAppUpdateManager = AppUpdateManager(this,mViewModel)
        mPlayCheckManager = PlayCheckManager(mVideoView, mAdapter)
        mVideoVoteManager = VideoVoteManager(
            context = this,
            videoView = mVideoView,
            mAdapter = mAdapter,
            controller = mVideoController,
            binding = mBinding,
            mVideoBusinessView = mVideoBusinessView,
            popManager = mPopManager,
            viewModel = mViewModel
        )

        mVideoHotCommentManager = VideoHotCommentManager(
            context = this,
            videoView = mVideoView,
            adapter = mAdapter,
            controller = mVideoController,
            binding = mBinding,
            popManager = mPopManager,
            viewModel = mViewModel,
            commentController = mCommentController,
            videoPlayPage = this
        )

        mVideoLikeGuideManager = VideoLikeGuideManager(
            mVideoController,
            mVideoVoteManager,
            mVideoView,
            mBinding
        )

    }

    private lateinit var mAdapter: PlayVideoAdapter
    private lateinit var mAppUpdateManager: AppUpdateManager
    var mVideoBusinessView: VideoBusinessView? = null
    private lateinit var mPlayCheckManager :PlayCheckManager
    private lateinit var mVideoVoteManager :VideoVoteManager
    private lateinit var mVideoHotCommentManager :VideoHotCommentManager
    private lateinit var mVideoLikeGuideManager :VideoLikeGuideManager
    private var selectedPosition = 0
    private var mPage = 0
    private var hasMore = true
    private var hasFetchedNextPage = false
    private lateinit var mPopManager :PlayPopManager
    private var defaultGuideMode = PlayGuideManager.MODE_AUTO
    private lateinit var mPlayGuideManager :PlayGuideManager
    /**
     * Built on first access and holds a reference to this activity.
     */
    val mCustomTimeMemory by lazy {  CustomTimeMemory(this)  }
}
