/*
 * Drives a vote overlay on the video player. fetchVideoVoteTopicList loads the topics for a
 * series. checkVoteFloatViewShow then shows the first topic whose vote time is within five seconds
 * of the play position. Listeners registered at construction handle voting, opening the discussion
 * pop and closing. The topic list, the topic on screen and mIsShowingVote are shared by these
 * methods, and every show, hide and timer method checks the flag first. An unvoted overlay hides
 * itself after 30 seconds through a runnable on MainHandler, and close counts and a chosen snooze
 * time persist in PrefsUtil.
 */
package com.zallario.peanut.helper

import androidx.fragment.app.FragmentActivity
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.adapter.PlayVideoAdapter
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.bean.VoteTopicBean
import com.zallario.peanut.databinding.FragmentVideoPlayBinding
import com.zallario.peanut.utils.InteractDataReport
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zallario.peanut.widget.VideoBusinessView
import com.zallario.peanut.widget.VoteFloatView
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zallario.videoplayer.ui.StandardVideoController
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.util.ToastUtils
import com.zalroro.login.UserInfoManager

class VideoVoteManager(
    var mActivity: FragmentActivity,
    var mVideoView: VideoView<ExoMediaPlayer>?,
    var mAdapter: PlayVideoAdapter,
    var mVideoController: StandardVideoController?,
    var mBinding: FragmentVideoPlayBinding,
    var mVideoBusinessView: VideoBusinessView?,
    var mPopManager: PlayPopManager,
    var mViewModel: PlayViewModel
) {

    /**
     * This runs before the property initializers declared below it. That works because
     * initVoteListener only registers callbacks, which read hideVoteFloatViewRunnable and the
     * other fields later, at tap time.
     */
    init {
        initVoteListener()
    }

    /**
     * Topics for the current video, set by fetchVideoVoteTopicList; when it is null or empty,
     * checkVoteFloatViewShow returns early.
     */
    private var mCurrentVoteTopicList: ArrayList<VoteTopicBean>? = null

    /**
     * The topic the overlay shows or last showed; it is replaced by the server result after a
     * vote, and startHideRunnable and the public handleGoVoteTalk read it.
     */
    private var mCurrentVoteTopicBean: VoteTopicBean? = null

    internal var hideVoteFloatViewRunnable = Runnable {
        hideVoteFloatView()
    }

    /**
     * True from the moment the overlay is shown until hideVoteFloatView runs, and it stays true
     * while controllerShowHide hides the view.
     */
    var mIsShowingVote = false

    /**
     * 处理选择投票选项
     */
    private fun handleSelectVoteOption(bean: VoteTopicBean, option: String) {
        // Missing ids fall back to empty strings, so the request is still sent.
        val id = mCurrentVideoSeriesInfoBean?.video_info?.id ?: ""
        val rec_key_point_id = mCurrentVideoSeriesInfoBean?.rec_keypoint?.id ?: ""
        mViewModel.selectVoteOption(bean.id, id, rec_key_point_id, option).observe(mActivity) {
            if (it != null) {
                mBinding.viewVoteFloat.updateData(it)
                mCurrentVoteTopicBean = it
                // 控制栏去投标按钮始终显示
                mVideoBusinessView?.setGoVoteVisible(true)
                // Once a vote result arrives the overlay no longer auto-hides after 30 seconds.
                MainHandler.remove(hideVoteFloatViewRunnable)
            }
        }
    }


    private var mCurrentVideoSeriesInfoBean: VideoSeriesInfoBean? = null
    fun checkVoteFloatViewShow(isNoFullScreen: Boolean, isAutoComment: Boolean) {
        LogUtils.logInfoWithTag(TAG, "checkVoteFloatViewShow")
        // Every guard must pass: no overlay already open, full screen, no auto comment, controller
        // hidden, topics loaded and any stored snooze time already past.
        if (mIsShowingVote) return
        if (isNoFullScreen) return

        if (isAutoComment) return
        if (mVideoController?.isShowing == true) return
        if (mCurrentVoteTopicList.isNullOrEmpty()) return

        val nextShowStartTopicTime =
            PrefsUtil.getLong2("next_show_vote_time")
        // The stored time comes from the close pop's period choice; before it passes, nothing is
        // shown.
        if (nextShowStartTopicTime > System.currentTimeMillis()) {
            LogUtils.logInfoWithTag("voteFloat", "checkVoteFloatViewShow time return")
            return
        }

        // The window is open at both ends: for vote_time 60000, positions 55000 and 65000 are
        // skipped while 55001 to 64999 match. find returns the first match in list order, and
        // isCurrentVideoShow keeps a topic from showing twice for this list.
        mVideoView?.let { videoView ->
            if (videoView.isPlaying && videoView.duration > 0) {
                // 查找播放位置前后5秒内且本视频尚未展示过的投票
                val voteTopicBean = mCurrentVoteTopicList?.find { voteTopic ->
                    if (videoView.currentPosition <= voteTopic.vote_time - 5000 ||
                        videoView.currentPosition >= voteTopic.vote_time + 5000 ||
                        voteTopic.isCurrentVideoShow
                    ) {
                        return@find false
                    }
                    true
                }
                voteTopicBean?.let {
                    it.isCurrentVideoShow = true
                    mCurrentVoteTopicBean = it
                    mBinding.viewVoteFloat.updateData(it)
                    mBinding.viewVoteFloat.show()
                    mIsShowingVote = true
                    // A topic whose had_voted is true or null gets no auto-hide timer.
                    if (it.had_voted == false) {
                        MainHandler.postDelay(30 * 1000L, hideVoteFloatViewRunnable)
                    }
                    EventTracker.getInstance().trackVoteFloatShow(
                        mCurrentVideoSeriesInfoBean?.id,
                        mCurrentVideoSeriesInfoBean?.experience_type.toString(),
                        it.id
                    )
                }
            }
        }
    }


    /**
     * 处理跳转到讨论区逻辑
     * @param bean 投票信息
     * @param tagValue 埋点信息
     */
    private fun handleGoVoteTalk(bean: VoteTopicBean?, tagValue: String) {
        // The time stamped when the pop shows lets the dismiss listener report how long the
        // discussion stayed open.
        mPopManager.showVotePop(
            mCurrentVideoSeriesInfoBean,
            bean,
            showListener = { mLastShowVoteTalkTime = System.currentTimeMillis() },
            dismissListener = {
                val showDuration = System.currentTimeMillis() - mLastShowVoteTalkTime
                if (mCurrentVideoSeriesInfoBean != null) {
                    val info = mCurrentVideoSeriesInfoBean!!
                    InteractDataReport.interactCloseEvent(info, "讨论区", tagValue, showDuration.toString())
                }
            })
    }


    /**
     * Uses the topic on screen or last shown, which may be null.
     */
    fun handleGoVoteTalk(tagValue: String) {
        handleGoVoteTalk(mCurrentVoteTopicBean, tagValue)
    }

    /**
     * 隐藏投票浮层
     */
    fun hideVoteFloatView(isAnim: Boolean = true) {
        if (mIsShowingVote) {
            MainHandler.remove(hideVoteFloatViewRunnable)
            // The animated hide runs only when isAnim is true and the go-vote button in the
            // controller bar is visible; otherwise the overlay disappears at once.
            if (mVideoBusinessView?.isGoVoteShowing() == true && isAnim) {
                mBinding.viewVoteFloat.startAnimHide()
            } else {
                mBinding.viewVoteFloat.hide()
            }
            // 清理掉关闭弹窗
            if (mPopManager.mHotCommentClosePop?.isShowing == true) {
                mPopManager.mHotCommentClosePop?.dismiss()
            }
            mIsShowingVote = false
            if (mCurrentVideoSeriesInfoBean != null) {
                InteractDataReport.interactCloseEvent(mCurrentVideoSeriesInfoBean!!, "投票浮层")
            }
        }
    }

    /**
     * Shows the view again only if the overlay is still logically open; neither the flag nor the
     * timer changes.
     */
    fun controllerHideShow() {
        if (mIsShowingVote) {
            mBinding.viewVoteFloat.show()
        }
    }

    /**
     * Hides the view but keeps mIsShowingVote true, so controllerHideShow can restore it.
     */
    fun controllerShowHide() {
        if (mIsShowingVote) {
            mBinding.viewVoteFloat.hide()
        }
    }

    /**
     * Pauses the auto-hide without hiding the overlay.
     */
    fun removeHideRunnable() {
        if (mIsShowingVote) {
            MainHandler.remove(hideVoteFloatViewRunnable)
        }
    }

    /**
     * Posts a fresh full 30 seconds rather than the time left, and only for a topic whose
     * had_voted is false.
     */
    fun startHideRunnable() {
        if (mIsShowingVote) {
            if (mCurrentVoteTopicBean != null && mCurrentVoteTopicBean?.had_voted == false) {
                MainHandler.postDelay(30 * 1000L, hideVoteFloatViewRunnable)
            }
        }
    }

    /**
     * 投票浮层相关监听
     */
    private fun initVoteListener() {
        LogUtils.logInfoWithTag(TAG, "initVoteListener")
        mBinding.viewVoteFloat.setVoteListener(object : VoteFloatView.VoteListener {
            override fun selectVoteOption(voteTopicBean: VoteTopicBean, option: String) {
                // Voting needs a logged-in user; if ensureLoggedIn returns false, the vote stops
                // here with a toast.
                if (!UserInfoManager.getInstance().ensureLoggedIn(mActivity)) {
                    ToastUtils.showToast("根据法规，需要您绑定手机号才能投票")
                    return
                }
                // The interaction report below is sent right after the request starts, not after
                // its result arrives.
                handleSelectVoteOption(voteTopicBean, option)
                if (mCurrentVideoSeriesInfoBean != null) {
                    InteractDataReport.interactVoteEvent(mCurrentVideoSeriesInfoBean!!, "投票讨论浮层", voteTopicBean.id)
                }
            }

            override fun goVoteTalk(voteTopicBean: VoteTopicBean) {
                handleGoVoteTalk(voteTopicBean, "投票讨论浮层")
                // The overlay is hidden after the discussion pop is requested.
                hideVoteFloatView()
            }

            // A voted topic closes directly, with no counting and no pop.
            override fun close(voteTopicBean: VoteTopicBean) {
                // 已投票
                if (voteTopicBean.had_voted == true) {
                    hideVoteFloatView()
                    return
                }
                // 关闭弹窗已在展示时不处理
                if (mPopManager.mHotCommentClosePop?.isShowing == true) return
                // The stored count decides the path: with 0 or 1 the close just hides and saves 1
                // or 2, and from 2 on the snooze pop appears instead. Only the else branch
                // increments, so the count stays at 2.
                val closeCount = PrefsUtil.getInt2("vote_float_view_close_count")
                LogUtils.logInfoWithTag("voteFloat", "closeClick  $closeCount")
                // 展示关闭弹窗
                if (closeCount >= 2) {
                    // Choosing day days stores now plus day × 86,400,000 ms, so 3 days puts the
                    // next show 259,200,000 ms ahead. Cancelling posts the 30 second timer again.
                    mPopManager.showHotCommentClosePop(
                        mBinding.viewVoteFloat,
                        selectListener = { day ->
                            hideVoteFloatView()
                            // 设置下次显示时间
                            val nextShowTime = System.currentTimeMillis() + day * 24 * 60 * 60 * 1000L
                            PrefsUtil.setLong("next_show_vote_time", nextShowTime)
                            LogUtils.logInfoWithTag("voteFloat", "closeClick  $nextShowTime")
                            InteractDataReport.interactCloseTipEvent("投票讨论浮层", day.toString())
                        },
                        cancelListener = {
                            MainHandler.postDelay(30 * 1000L, hideVoteFloatViewRunnable)
                        })

                    // The timer is stopped while the pop is open, so the overlay is not hidden
                    // underneath it.
                    MainHandler.remove(hideVoteFloatViewRunnable)
                    EventTracker.getInstance().trackVoteFloatClosePopShow(
                        mCurrentVideoSeriesInfoBean?.id,
                        mCurrentVideoSeriesInfoBean?.experience_type.toString(),
                        voteTopicBean.id
                    )
                } else {
                    PrefsUtil.setInt("vote_float_view_close_count", closeCount + 1)
                    hideVoteFloatView()
                    LogUtils.logInfoWithTag("voteFloat", "closeClick save count  ${closeCount + 1}")
                }
                // This click is tracked for every unvoted close, whichever branch ran.
                EventTracker.getInstance().trackVoteFloatCloseClick(
                    mCurrentVideoSeriesInfoBean?.id,
                    mCurrentVideoSeriesInfoBean?.experience_type.toString(),
                    voteTopicBean.id
                )
            }

        })
    }

    fun fetchVideoVoteTopicList(seriesInfoBean: VideoSeriesInfoBean?) {
        LogUtils.logInfoWithTag(TAG, "fetchVideoVoteTopicList")
        // The series is stored before the request, so reports use it even before the list arrives.
        mCurrentVideoSeriesInfoBean = seriesInfoBean

        mViewModel.fetchVideoVoteTopicList(
            seriesInfoBean?.id ?: "",
            seriesInfoBean?.video_info?.id ?: "",
            seriesInfoBean?.rec_keypoint?.id ?: "",
            false
        ).observe(mActivity) {
            // A null or empty result still replaces the old list, so an earlier video's topics
            // cannot show.
            mCurrentVoteTopicList = it
            if (it.isNullOrEmpty()) {
                mVideoBusinessView?.setGoVoteVisible(false)
            } else {
                LogUtils.logInfoWithTag(TAG, "fetchVideoVoteTopicList ${it.size}")
                // The go-vote button shows only if at least one topic is already voted; an empty
                // or null list hides it.
                val isVoted = it.find { voteTopicBean -> voteTopicBean.had_voted == true } != null
                mVideoBusinessView?.setGoVoteVisible(isVoted)
            }
        }
    }

    fun resetVoteFloatView() {
        // Passing false skips the animation. Clearing the list and the topic makes
        // checkVoteFloatViewShow return until a new fetch delivers topics.
        hideVoteFloatView(false)
        mIsShowingVote = false
        mCurrentVoteTopicList = null
        mCurrentVoteTopicBean = null
    }

    companion object {
        private const val TAG = "VideoVoteManager"
    }

    /**
     * Written by the discussion pop's show listener and read by its dismiss listener to compute
     * the open duration.
     */
    private var mLastShowVoteTalkTime: Long = 0L
}
