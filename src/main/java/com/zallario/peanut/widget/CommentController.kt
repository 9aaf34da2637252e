/*
 * Coordinates opening and closing of the comment panel. It tracks whether the panel is showing or
 * mid-animation, has CommentContainer build and fill the right view, and asks the registered
 * EventListeners to animate. Each show or hide is gated by isAnimating, which only a listener's
 * FinishCallback clears; that callback then runs callDidShow or callDidHide so listeners learn the
 * transition ended. While the panel is showing, updateVideo and enterAdHolder swap its content
 * without animating.
 */
package com.zallario.peanut.widget

import com.zallario.peanut.activity.VideoPlayActivity
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.manager.TimeMemory

/**
 * 评论控件的显示控制
 * 不同的界面, 显示不同的样式
 * 主界面显示的是正常的评论列表
 * 详情页面显示的是在评论详情页面返回的评论列表
 * 广告页面显示的主界面的样式
 *
 */
@Suppress("PrivatePropertyName")
class CommentController {
    interface FinishCallback{
        fun onAnimationFinish()
    }
    interface EventListener{
        fun commentShow(marker:VoteProgressMarker, isPortrait:Boolean, callback:FinishCallback?)
        fun commentHide(isPortrait:Boolean, callback:FinishCallback?)
        fun commentDidShow()
        fun commentDidHide(source:String)
    }
    companion object{
        const val ENABLE = true
    }

    private var commentType: VoteProgressMarker? = null
    /**
     * Read by CommentContainer.updateUI to decide whether to toggle view visibility.
     */
    var isShowing = false
    private var isAnimating = false
    private var isPortrait = false
    var commentContainer = CommentContainer()
    private var commentShowTime: Long = 0L
    private val mListeners = mutableListOf<EventListener>()

    /**
     * Passed to every commentDidHide call and replaced on each public show.
     */
    var mOpenSource:String = "评论常规按钮"


    private fun callDidHide(){
        for(l in mListeners){
            l.commentDidHide(mOpenSource)
        }
    }

    private fun callDidShow(){
        for(l in mListeners){
            l.commentDidShow()
        }
    }

    private fun sendHideEvent(type: VoteProgressMarker) {
        // No hide event is tracked for any comment type
    }

    private fun sendShowEvent(type: VoteProgressMarker) {
        if (type is NormalCommentType) {
            val page = type.videoPlayPage
            val videoInfoBean = page.getCurrentVideoSeriesInfoBean()
            val videoInfo = videoInfoBean?.video_info
            val comments = videoInfo?.count_comment
            val videoId = videoInfo?.id
            val duration = videoInfo?.video_duration
            val duration2 = TimeMemory.getCurrentVideoWatchTime()
            val img = page.getPlayState()//播放状态

            // Nullable values are converted with toString, so a missing video yields the literal
            // string "null" in the tracked fields.
            EventTracker.getInstance().trackClickCommentButton(
                comments.toString(),
                img, "${page.getVideoControlView()?.currTime?.text}", duration2.toString(),
                videoId.toString(), duration.toString()
            )
            EventTracker.getInstance().trackCommentPopShow(
                img, videoId.toString(), "0"
            )
        }
        //记录评论时长
        commentShowTime = System.currentTimeMillis()
    }

    fun addListener(l:EventListener){
        try {
            // Duplicates are rejected using equals, so each listener gets at most one callback per
            // transition.
            if(!mListeners.contains(l)) mListeners.add(l)
        }catch (e:Exception){
            AssertUtils.notError(e)
        }
    }

    /**
     * Ignored when the panel is hidden or mid-animation. State flips before listeners run, so a
     * show that arrives during the hide animation is rejected by the isAnimating check. With no
     * listeners, isAnimating stays true, and later show and dismiss calls are ignored.
     */
    fun dismiss() {
        if (!this.isShowing) return
        if (this.isAnimating) return
        this.isAnimating = true
        this.isShowing = false
        this.commentContainer.dismiss()
        commentType?.let { sendHideEvent(it) }
        commentType = null

        for(l in mListeners){
            // Each listener gets its own callback, and each callback clears isAnimating and calls
            // callDidHide. With two listeners, every listener therefore receives commentDidHide
            // twice.
            l.commentHide(isPortrait, object:FinishCallback{
                override fun onAnimationFinish() {
                    isAnimating = false
                    callDidHide()
                }
            })
        }

    }

    fun enterAdHolder(videoPlayActivity: VideoPlayActivity) {
        if (LogUtils.isDebug) {
            LogUtils.logLong("enterAdHolder isCommentViewShowing: $isShowing")
        }
        if (!isShowing) return
        // Only swaps the content to the ad layout while showing. isShowing, the listeners and the
        // portrait flag are left alone, and updateUI receives its default portrait value of false.
        val type = AdCommentType()
        commentContainer.updateUI(type, this, false)
    }

    fun removeListener(l:EventListener){
        try {
            mListeners.remove(l)
        }catch (e:Exception){
            AssertUtils.notError(e)
        }
    }

    fun show(commentType: VoteProgressMarker, isPortrait: Boolean = false, openSource:String = "评论常规按钮") {
        mOpenSource = openSource
        show(commentType, false, isPortrait)
    }

    fun updateVideo(videoPlayActivity: IVideoPlayPage) {
        if (!isShowing) return
        // Rebuilds the normal content for the new video and keeps the current orientation.
        val type = NormalCommentType(videoPlayActivity)
        commentContainer.updateUI(type, this, false, isPortrait)
    }

    private fun show(commentType: VoteProgressMarker, ignoreHide: Boolean, isPortrait: Boolean = false) {
        // Set even when the call ends in a dismiss, so the hide animation uses the orientation
        // given to this call.
        this.isPortrait = isPortrait
        LogUtils.logLong("CommentController show: $commentType")
        // Public show passes ignoreHide as false, so showing while already shown acts as a toggle:
        // it dismisses and returns without reopening.
        if (this.isShowing) {
            if (!ignoreHide) {
                dismiss()
                return
            }
        }
        if(this.isAnimating) return
        this.isAnimating = true
        this.isShowing = true
        this.commentType = commentType
        sendShowEvent(commentType)
        commentContainer.updateUI(commentType, this, true, isPortrait)
        for(l in mListeners){
            l.commentShow(commentType, isPortrait,object : FinishCallback{
                override fun onAnimationFinish() {
                    isAnimating = false
                    callDidShow()
                }
            })
        }
    }
}
