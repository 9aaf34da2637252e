package com.zallario.peanut.fragment

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.x0_2
import com.zallario.base.base.BaseVmFragment
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.helper.AppUpdateManager
import com.zallario.peanut.helper.PlayCheckManager
import com.zallario.peanut.helper.PlayGuideManager
import com.zallario.peanut.helper.PlayPopManager
import com.zallario.peanut.helper.VideoHotCommentManager
import com.zallario.peanut.helper.VideoLikeGuideManager
import com.zallario.peanut.helper.VideoVoteManager
import com.zallario.peanut.utils.AutoRotateListener
import com.zallario.peanut.utils.InteractDataReport
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.IVideoPlayPage
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zallario.videoplayer.ui.StandardVideoController
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.peanut.videoAd.manager.TimeMemory

class VideoGroupPlayFragment :
    BaseVmFragment<FragmentVideoPlayBinding, PlayViewModel>(),
    TimeMemory.PlayerProxy,
    PlayVideoAdapter.UpdatePositionListener,
    IVideoPlayPage {

    private lateinit var mVideoHotCommentManager: VideoHotCommentManager
    private lateinit var mVideoLikeGuideManager: VideoLikeGuideManager
    private lateinit var mPlayGuideManager: PlayGuideManager
    private var mPlayListType = 0
    private var mPage = 0
    private lateinit var mAdapter: PlayVideoAdapter
    private var mVideoList: MutableList<IVideoFeed> = mutableListOf()
    private var mCurrentPosition = 0
    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mViewPagerImpl: RecyclerView? = null
    private var mCurrentItemType = 0
    private lateinit var mAppUpdateManager: AppUpdateManager
    private var mTvNumIndicator: TextView? = null

    private var mFullScreenBtnView: View? = null
    private var mFullScreenBtnTip: View? = null
    private var mPhotoFullButtonView: View? = null
    private var mFullScreenBtn: ImageView? = null
    private val mCommentController = mCommentHandler.mCommentController
    private var mIsCommentViewShow = false
    private var mOrientationDetector: AutoRotateListener? = null
    private var mShowPopCount = 0
    private lateinit var mPopManager: PlayPopManager
    private lateinit var mPlayCheckManager: PlayCheckManager
    private lateinit var mVideoVoteManager: VideoVoteManager
    private var mVideoController: StandardVideoController? = null
    private var mVideoBusinessView: VideoBusinessView? = null

    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null

    private fun fetchVideoSeriesGroupInfo() {
        // Groups are cleared first so the previous series' groups don't linger while the fetch is
        // pending, or when it returns null or empty.
        mVideoBusinessView?.setSeriesGroups(null)
        val item = mCurrentVideoSeriesInfoBean
        if (item != null) {
            val seriesId = item.id
            val groups = mViewModel.fetchVideoSeriesGroupInfo(seriesId)
            // Each call observes a newly returned LiveData tied to this fragment's lifecycle.
            // Empty results are ignored, which leaves the cleared state.
            groups.observe(this) { list ->
                if (!list.isNullOrEmpty()) {
                    mVideoBusinessView?.setSeriesGroups(list)
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        mBinding.vCloseComment.setOnTouchListener { v, event ->
            if (mCommentController.isShowing){
                mCommentController.dismiss()
            }
            // Returning true consumes every touch on this overlay, whether or not the comment
            // panel was showing.
            true
        }
        mFullScreenBtnView?.click {
            handleFullscreenPlay()
            EventTracker.getInstance().trackFullScreenBtnClick("1")
        }

        mBinding.refreshView.k0(false)
        mBinding.refreshView.R(true)
        mBinding.refreshView.G(false)
        mBinding.refreshView.J(false)
        mBinding.refreshView.U(false)
        mBinding.refreshView.p { refreshLayout ->
            when (mPlayListType) {
                // Types 1 and 2 don't page. Types 3 and 4 bump mPage before loading, so the load
                // reads the next page number.
                1, 2 -> {
                    mBinding.refreshView.a(true)
                }
                3 -> {
                    mPage++
                    loadMoreCollectData()
                }
                4 -> {
                    mPage++
                    loadMoreHistoryData()
                }
            }
        }

        mBinding.llVideoLikeGuide.click {
            // The guide only sends a like when the current item is not already liked, so tapping
            // it never removes a like.
            if (getMCurrentVideoSeriesInfoBean()?.is_like != 1 && !mBinding.lottieVideoLikeGuide.r()) {
                handleLikeVideo()
                mVideoLikeGuideManager.startVideoLikeGuideAnim()
                getMCurrentVideoSeriesInfoBean()?.let {
                    InteractDataReport.interactClickEvent(it, "视频点赞引导区", "赞")
                }
            }
        }
    }

    private fun handleLikeVideo() {
        var sourceID = ""
        var action = ""
        var keyPointId = ""
        val item = mCurrentVideoSeriesInfoBean
        if (item != null) {
            sourceID = item.id
            keyPointId = item.rec_keypoint?.id ?: ""
            // This toggles the like. An item already liked (is_like == 1) sends "2", anything else
            // sends "1". With no current item, the id and action are sent empty.
            action = if (item.is_like == 1) {
                "2"
            } else {
                "1"
            }
        }
        val doCollect = mViewModel.doCollectVideo(
            sourceID,
            keyPointId,
            null,
            action,
            1
        )
        doCollect.observe(this, Observer {
            // The local flag is set from the action that was sent, not read from the response. It
            // changes only once the call emits.
            if (action == "1") {//点赞
                mCurrentVideoSeriesInfoBean?.is_like = 1
            } else {
                mCurrentVideoSeriesInfoBean?.is_like = 0
            }
        })
    }

    private fun handleFullscreenPlay() {
        // Only exact landscape goes back to portrait. Any other requested orientation, including
        // unspecified, switches to landscape.
        if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            mFullScreenBtn?.setImageResource(R.mipmap.button_qp_htow)
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            mFullScreenBtn?.setImageResource(R.mipmap.button_qp_wtoh)
        }
        PrefsUtil.put("CLICK_FULLSCREEN_BUTTON", true)
    }

    private fun initFullButton() {
        mFullScreenBtnView =
            LayoutInflater.from(requireActivity())
                .inflate(R.layout.layout_fullscreen_view, null)
        mFullScreenBtn =
            mFullScreenBtnView?.findViewById(R.id.iv_button)
        mFullScreenBtnTip = mFullScreenBtnView?.findViewById(R.id.v_red_tip)
    }

    private fun initManager() {
        mPopManager = PlayPopManager(
            requireActivity(),
            mBinding.vpList,
            mVideoView,
            mVideoController,
            object : PlayPopManager.ShowChangeListener {
                override fun change(count: Int) {
                    LogUtils.logInfoWithTag("PlayPopManager", count.toString())
                    // Each change in the number of shown pops re-runs the rotation rules and the
                    // play/pause check. Any count above 0 keeps auto-rotation off.
                    mShowPopCount = count
                    handleScreenRotation()
                    checkPlayPause()
                }
            }
        )
        mPlayGuideManager = PlayGuideManager()
        mAppUpdateManager = AppUpdateManager(requireActivity(), mViewModel)
        mPlayCheckManager = PlayCheckManager(mVideoView, mAdapter)
        mVideoVoteManager = VideoVoteManager(
            requireActivity(),
            mVideoView,
            mAdapter,
            mVideoController,
            mBinding,
            mVideoBusinessView,
            mPopManager,
            mViewModel
        )

        mVideoHotCommentManager = VideoHotCommentManager(
            requireActivity(),
            mVideoView,
            mAdapter,
            mVideoController,
            mBinding,
            mPopManager,
            mViewModel,
            mCommentController,
            this
        )

        mVideoLikeGuideManager = VideoLikeGuideManager(
            mVideoController,
            mVideoVoteManager,
            mVideoView,
            mBinding
        )
    }

    private fun initPlayView() {
        initVideoView()
        initRecyclerView()
        // initManager must run last. The managers take mVideoView, mVideoController and mAdapter
        // at construction. mAdapter is lateinit and throws if it is read before it is set.
        initFullButton()
        initManager()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun handleScreenRotation() {
        LogUtils.logInfoWithTag(
            "handleScreenRotation",
            mCurrentItemType.toString() + " " + mIsCommentViewShow.toString()
        )
        // The detector is switched off first so every early return below leaves auto-rotation off.
        // It is re-enabled only when no comment panel or pop is showing and the item type is 1 or
        // 2.
        mOrientationDetector?.disable()

        if (mIsCommentViewShow) {
            return
        }
        if (mCurrentItemType == 3) {
            return
        }
        if (mShowPopCount > 0) {
            return
        }
        if (mCurrentItemType == 1) { //视频
            if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mOrientationDetector?.enable()

            } else {
                LogUtils.logInfoWithTag(
                    "handleScreenRotation",
                    "mFullScreenBtnView==" + (mFullScreenBtnView?.visibility == View.VISIBLE)
                )
                // In landscape, auto-rotation comes back only while the full-screen button is
                // visible. In portrait it is always enabled for this type.
                if (mFullScreenBtnView?.visibility == View.VISIBLE) {
                    mOrientationDetector?.enable()
                }
            }
            return
        }
        if (mCurrentItemType == 2) { //图片
            if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mOrientationDetector?.enable()

            } else {
                LogUtils.logInfoWithTag(
                    "handleScreenRotation",
                    "mPhotoFullButtonView==" + (mPhotoFullButtonView?.visibility == View.VISIBLE)
                )
                // Same rule as for video, but it checks the photo full-screen button.
                if (mPhotoFullButtonView?.visibility == View.VISIBLE) {
                    mOrientationDetector?.enable()
                }
            }
        }
    }

    private fun handlePlayCompleted() {
        mBinding.tvPlayTip.visibility = View.GONE
        // This stops at the last index. With 5 items, position 3 scrolls to 4 and position 4 does
        // nothing. With an empty list, size - 1 is -1, so it never scrolls.
        if (mCurrentPosition < mVideoList.size - 1) {
            x0_2.g()
            mViewPagerImpl?.smoothScrollToPosition(mCurrentPosition + 1)
        }
    }

    private val hideNumIndicatorRunnable = Runnable {
        mTvNumIndicator?.visibility = View.INVISIBLE
    }

    private fun initData() {
        // The starting intent must carry this extra. If it is absent, the cast to a non-null list
        // throws.
        val list = requireActivity().intent.getSerializableExtra("key_video_list") as ArrayList<VideoSeriesInfoBean>
        val position = requireActivity().intent.getIntExtra("key_current_position", 0)
        LogUtils.logInfoWithTag("initData", position.toString())
        // The default of 0 matches no branch in the refresh handler.
        mPlayListType = requireActivity().intent.getIntExtra("key_play_type", 0)
        mPage = requireActivity().intent.getIntExtra("key_current_page", 0)

        setVideoList(list, position)

    }

}
