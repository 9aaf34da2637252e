package com.zallario.peanut.fragment

import androidx.fragment.app.FragmentActivity
import com.zallario.base.base.BaseVmFragment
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

class VideoPlayFragment : BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy, PlayVideoAdapter.UpdatePositionListener, IVideoPlayPage {
    private lateinit var mCommentController: CommentController
    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mVideoController: StandardVideoController? = null
    private var mVideoBusinessView: VideoBusinessView? = null
    private lateinit var mPlayCheckManager: PlayCheckManager

    private lateinit var mPopManager: PlayPopManager
    private lateinit var mVideoHotCommentManager: VideoHotCommentManager
    private lateinit var mPlayGuideManager: PlayGuideManager

    private lateinit var mVideoVoteManager: VideoVoteManager
    private lateinit var mVideoLikeGuideManager: VideoLikeGuideManager
    private var mShowPopCount = 0
    private lateinit var mAdapter: PlayVideoAdapter
    private lateinit var mAppUpdateManager: AppUpdateManager
    private  var mActivity : FragmentActivity?=null

    /**
     * Build order matters: mPopManager must exist before the vote and hot-comment managers, and
     * mVideoVoteManager before mVideoLikeGuideManager, since each is passed into the later
     * constructors. mActivity must be set and mAdapter initialized before this runs, or the !! and
     * lateinit reads throw.
     */
    private fun initManager() {
        // mVideoView and mVideoController are passed as they are at this moment, possibly null;
        // reassigning those fields later does not update these managers.
        mPopManager = PlayPopManager(
            mActivity!!,
            mBinding.vpList,
            mVideoView,
            mVideoController,
            object : PlayPopManager.ShowChangeListener {
                override fun change(count: Int) {
                    LogUtils.logInfoWithTag("PlayPopManager", count.toString())
                    // The count is stored before the two calls below, so any read of mShowPopCount
                    // inside them sees the new value.
                    mShowPopCount = count
                    handleScreenRotation()
                    checkPlayPause()
                }
            }
        )
        mPlayGuideManager = PlayGuideManager()
        mAppUpdateManager = AppUpdateManager(mActivity!!, mViewModel)
        mPlayCheckManager = PlayCheckManager(mVideoView, mAdapter)
        mVideoVoteManager = VideoVoteManager(
            mActivity!!,
            mVideoView,
            mAdapter,
            mVideoController,
            mBinding,
            mVideoBusinessView,
            mPopManager,
            mViewModel
        )
        mVideoHotCommentManager = VideoHotCommentManager(
            mActivity!!,
            mVideoView,
            mAdapter,
            mVideoController,
            mBinding,
            mPopManager,
            mViewModel, mCommentController,
            this
        )
        mVideoLikeGuideManager =
            VideoLikeGuideManager(mVideoController, mVideoVoteManager, mVideoView, mBinding)
    }
}
