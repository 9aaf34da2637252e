/*
 * Shows a panel of comments for one video: it lists top-level comments and their replies in a
 * RecyclerView and publishes new comments or replies through VideoHttpApi. updateData resets all
 * list state and requests page 0. Scrolling to the last row requests further pages of 10, and
 * adapter callbacks either request reply pages of 5 or open the input dialog for a reply. Sending
 * text goes from showKeyboardDialog to pubComment, then to publishFatherComment or
 * publishChildComment, whose callbacks edit listComment and the comment count in videoInfo and may
 * show a reward toast. The page counters, the exhaustion flags and replayCommentIndex are fields
 * shared by the request code and the asynchronous callbacks.
 */
package com.zallario.peanut.widget

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zallario.base.utils.DateUtil
import com.zallario.base.utils.MainHandler
import com.zallario.base.utils.ResUtil
import com.zallario.base.utils.ToastUtil
import com.zallario.peanut.R
import com.zallario.peanut.adapter.CommentParentAdapter
import com.zallario.peanut.adapter.CommentParentHolder
import com.zallario.peanut.bean.CommentItemBean
import com.zallario.peanut.bean.CommentListBean
import com.zallario.peanut.bean.CommentPulishSucessBean
import com.zallario.peanut.bean.CommentRewardBean
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.dialog.ContentInputDialog
import com.zallario.peanut.helper.PlayVideoHelper
import com.zallario.peanut.http.VideoHttpApi
import com.zallario.peanut.utils.InteractDataReport
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.globle.assertNoError
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.login.UserInfoManager
import com.zalroro.peanut.videoAd.ad.views.setVisible
import com.zalroro.peanut.videoAd.manager.TimeMemory

/**
 * Inflates its layout and wires listeners in the constructor, but loads nothing until updateData
 * supplies a video; onDismiss is the ICommentView hook and reports at most one hide per show.
 */
class NormalCommentView : RelativeLayout, ICommentView {

    private var mEmptyCommentContainer: LinearLayout? = null
    private var commentCountTextview: TextView? = null
    private lateinit var writeCommentView: View
    private lateinit var writeCommentText: TextView
    private lateinit var writeCommentIcon: ImageView
    private lateinit var mIvEmojiView: View
    private lateinit var mRewardToastView: View
    private lateinit var mRewardToastText: TextView
    private lateinit var mRecyclerView: RecyclerView
    private var mInputDialog: ContentInputDialog? = null

    private var video: VideoSeriesInfoBean? = null
    private var videoInfo: VideoInfoBean? = null

    /**
     * Tells setData which exhaustion flag an empty page sets: 0 sets noMoreData for the top-level
     * list, any other value sets noMoreChildData.
     */
    private var dataType = 0 //0-评论，1-回复
    /**
     * Zero-based page index of top-level comments; updateData resets it to 0 and the scroll loader
     * increments it before each request.
     */
    private var pageParent = 0
    /**
     * Last reply page requested; the counter for each comment lives in that item's PAGE_CHILD, and
     * this field only copies it.
     */
    private var pageChild = -1
    /**
     * Read by pubComment: 0 publishes a top-level comment, any other value publishes a reply to
     * replayComment.
     */
    private var puCommentType = 0  //0-品论，1-回复
    private var mContent = ""
    /**
     * The same list instance is handed to the adapter by setItems, so every change here must be
     * followed by a notify call on commentAdapter.
     */
    private val listComment = ArrayList<CommentItemBean>()
    private var gridLayoutManager: GridLayoutManager? = null
    private lateinit var commentAdapter: CommentParentAdapter
    /**
     * Set when a list request starts and cleared in initData and initFailure; only the scroll
     * loader checks it, so reply loads are not blocked by it.
     */
    private var isLoading = false
    /**
     * Set by doRepeat: replayComment is the reply target, and replayCommentIndex is the top-level
     * row whose sub_comment_list receives the new reply.
     */
    private var replayComment: CommentItemBean? = null
    private var replayCommentIndex = 0
    /**
     * Sent as excludeId with every list request; updateData takes it from the caller and a
     * successful reply replaces it with the new reply's id.
     */
    private var excludeCommentId: String? = null
    /**
     * Once true, onScrolled stops requesting more top-level pages until updateData clears it.
     */
    private var noMoreData = false
    private var noMoreChildData = false
    /**
     * Number of replies loaded since the last updateData, reported by sendHideEvent.
     */
    private var commentCountChild = 0

    /**
     * Kept as one instance so showRewardToast can remove a pending hide before posting a new one,
     * which keeps the toast up for a full 3 seconds after the latest reward.
     */
    private val mRewardToastHideRunnable: Runnable = Runnable { mRewardToastView.visibility = GONE }
    /**
     * Only a NormalCommentType gives access to the play page; any other type makes getPlayActivity
     * return null.
     */
    private var mShowType: VoteProgressMarker? = null
    private var mCommentController: CommentController? = null
    /**
     * True from updateData until onDismiss; it blocks repeated dismiss handling and stops
     * updateData from reloading the same video while shown.
     */
    private var isShowing = false
    private var showTime = 0L
    /**
     * Chooses between the bottom and the normal layout, and between the dark and the gold reward
     * prompt colours.
     */
    private var mIsShowBottom = false

    /**
     * Shadows View.context inside this class and holds the Activity cast done in the constructor
     * and in updateData.
     */
    private var context: Activity? = null
    private var view: View? = null

    /**
     * Each secondary constructor fills in the missing arguments with null or 0 and passes isBottom
     * through to the full constructor.
     */
    constructor(
        context: Context,
        isBottom: Boolean = false
    ) : this(
        context,
        null,
        isBottom
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        isBottom: Boolean = false
    ) : this(
        context,
        attrs,
        0,
        isBottom
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        isBottom: Boolean = false
    ) : this(
        context,
        attrs,
        defStyleAttr,
        0,
        isBottom
    )

    /**
     * The context must be an Activity or the cast throws ClassCastException. The layout is
     * inflated without a parent, so the root's layout_ attributes are not applied, and addView
     * then gives it default parameters.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
        isBottom: Boolean = false
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        mIsShowBottom = isBottom
        this.context = context as Activity
        view = if (isBottom) {
            LayoutInflater.from(context)
                .inflate(R.layout.bottom_comment_view_layout, null)
        } else {
            LayoutInflater.from(context)
                .inflate(R.layout.comment_view_layout, null)
        }
        // initView must run before addListener, because the listeners use the lateinit views and
        // commentAdapter that initView assigns.
        initView(view!!)
        addView(view)
        addListener()
    }

    private fun addListener() {
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Video thumbnails are allowed only while the list is idle and are blocked during
                // a drag or fling.
                PlayVideoHelper.setCanSetVideoThum(newState == RecyclerView.SCROLL_STATE_IDLE)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                LogUtils.logInfoWithTag("commentAddListener", "onScrolled$noMoreData")
                if (noMoreData) {
                    return
                }
                try {
                    val totalCount = gridLayoutManager!!.findLastVisibleItemPosition()
                    LogUtils.logInfoWithTag(
                        "commentAddListener",
                        "onScrolled" + totalCount + "==" + (gridLayoutManager!!.itemCount - 1)
                    )
                    // Reaching the last row starts the next page: with 10 items loaded, a last
                    // visible position of 9 satisfies 9 >= 10 - 1. isLoading keeps repeated
                    // onScrolled calls from sending duplicate requests.
                    if (totalCount >= gridLayoutManager!!.itemCount - 1) {
                        if (isLoading) {
                            return
                        }
                        // Resetting dataType here makes an empty response mark the top-level list
                        // as exhausted even if a reply load ran just before.
                        dataType = 0
                        // initFailure does not decrement this counter, so the next scroll after a
                        // failure asks for the following page.
                        pageParent++
                        getCommentList("", pageParent, 10, excludeCommentId, -1)
                    }
                } catch (e: Exception) {
                    assertNoError(e)
                }
            }
        })

        view?.findViewById<View>(R.id.mCloseView)?.setOnClickListener {
            dismiss()
        }
        writeCommentView.setOnClickListener{
            reportCommentInputClick()
            // Type 0 makes the dialog's send publish a top-level comment; the emoji button below
            // differs only in passing dialog type 2.
            puCommentType=0
            showKeyboardDialog("")
        }
        mIvEmojiView.setOnClickListener {
            reportCommentInputClick()
            puCommentType=0
            showKeyboardDialog("",2)
        }

        commentAdapter.setListener(object : CommentParentAdapter.ParentActionListener {
            // Moves the comment at pos to its next reply page and requests 5 replies with content
            // as the keyword. Passing pos makes setData append the result to that comment's
            // sub_comment_list.
            override fun clickMoreChildRepeat(content: String?, pos: Int) {
                noMoreChildData = false
                dataType = 1
                try {
                    listComment.get(pos).PAGE_CHILD++
                    pageChild = listComment.get(pos).PAGE_CHILD
                    getCommentList(content, pageChild, 5, excludeCommentId, pos)
                } catch (e: Exception) {
                    assertNoError(e)
                }
            }
            // Only records the reply target and opens the dialog with its nickname; the reply is
            // sent when the dialog reports onSend.
            override fun doRepeat(item: CommentItemBean?, pos: Int) {
                puCommentType = 1
                replayComment = item
                replayCommentIndex = pos
                try {
                    showKeyboardDialog(item?.nickname)
                } catch (e: Exception) {
                    assertNoError(e)
                }
            }
            override fun doClick(pos: Int) {}
        })
    }

    private fun dismiss() {
        mCommentController?.dismiss()
    }

    /**
     * Asks the server for the coin reward for commenting on the current video and updates the
     * write prompt. A positive reward shows the coin count and icon, highlighted on the first
     * fetch of a calendar day and turned gray after 7 seconds; no reward shows the plain prompt
     * and hides the icon. A result code other than 1 shows the server message.
     */
    private fun fetchRewardForComment() {
        try {
            if (video == null) {
                return
            }
            val videoInfo = videoInfo ?: return
            object : VideoHttpApi() {
                override fun initData(json: String?) {
                    if (json == null) {
                        return
                    }
                    val dataBean = JsonUtils.fromJson2(json, CommentRewardBean::class.java) ?: return
                    if (dataBean.resultCode == 1) {
                        if (dataBean.resultData != null && dataBean.resultData.gold_coin_cnt > 0) {
                            writeCommentText.setText("发布评论得${dataBean.resultData.gold_coin_cnt}金币")
                            writeCommentIcon.visibility = VISIBLE
                            val lastShowDay = PrefsUtil.getString2(LAST_SHOW_GOLD_REWARD_DAY)
                            val todayDateString = DateUtil.getTodayDateString()
                            // The stored day string makes the highlight appear at most once per
                            // day; later fetches, including the ones after each rewarded publish,
                            // go straight to gray.
                            if (lastShowDay != todayDateString) {
                                PrefsUtil.setString(LAST_SHOW_GOLD_REWARD_DAY, todayDateString)
                                if (mIsShowBottom) {
                                    writeCommentText.setTextColor(ResUtil.getColor(R.color.text_dark))
                                    writeCommentIcon.setImageResource(R.mipmap.icon_comment_coin_dark)
                                } else {
                                    writeCommentText.setTextColor(ResUtil.getColor(R.color.text_gold))
                                    writeCommentIcon.setImageResource(R.mipmap.icon_comment_coin_yellow)
                                }
                                MainHandler.postDelay(7000) {
                                    writeCommentText.setTextColor(ResUtil.getColor(R.color.text_gray))
                                    writeCommentIcon.setImageResource(R.mipmap.icon_comment_coin_gray)
                                }
                            } else {
                                writeCommentText.setTextColor(ResUtil.getColor(R.color.text_gray))
                                writeCommentIcon.setImageResource(R.mipmap.icon_comment_coin_gray)
                            }
                        } else {
                            writeCommentText.setText("发一条友善的评论")
                            writeCommentIcon.visibility = GONE
                        }
                    } else {
                        ToastUtil.show(dataBean.resultMsg)
                    }
                }

                override fun initFailure() {}
            }.fetchRewardForComment(videoInfo.id)
        } catch (e: Exception) {
            AssertUtils.notError(e)
        }
    }

    /**
     * pos -1 loads top-level comments; any other pos loads replies for that row. If no video info
     * is set, it returns without touching isLoading. The callback clears isLoading before any
     * early return, so a null body does not leave the scroll loader blocked.
     */
    private fun getCommentList(
        keyword: String?,
        page: Int,
        pageSize: Int,
        excludeId: String?,
        pos: Int,
        topCommentItemBean: CommentItemBean? = null
    ) {
        val videoId = videoInfo?.id ?: return
        isLoading = true
        object : VideoHttpApi() {
            override fun initData(json: String?) {
                isLoading = false
                if (json == null) {
                    return
                }
                val dataBean = JsonUtils.fromJson2(json, CommentListBean::class.java) ?: return
                if (dataBean.resultCode == 1) {
                    try {
                        // Discards a response whose video no longer matches the play page's
                        // current one; with no play page, as for non-normal show types, the check
                        // is skipped.
                        if (getPlayActivity() != null && getCurrentVideoId() != videoId) {
                            return
                        }
                        // The pinned comment is inserted only on the first page, so it appears
                        // once, at the top.
                        if (page == 0 && topCommentItemBean != null) {
                            dataBean.resultData.add(0, topCommentItemBean)
                        }
                        setData(dataBean, pos, page)
                    } catch (e: Exception) {
                        AssertUtils.notError(e)
                    }
                }
            }

            override fun initFailure() {
                isLoading = false
            }

        }.getVideoCommentList(keyword, videoId, page.toString(), pageSize.toString(), excludeId)
    }

    /**
     * Returns an empty string when there is no play page or the current video has no id.
     */
    internal fun getCurrentVideoId(): String {
        val videoPlayPage = getPlayActivity() ?: return ""
        return videoPlayPage.getCurrentVideoSeriesInfoBean()?.videoInfo?.id?: ""
    }

    private fun getPlayActivity(): IVideoPlayPage? {
        if (mShowType is NormalCommentType) {
            return (mShowType as NormalCommentType).videoPlayPage
        }
        return null
    }

    /**
     * Pushes the count from the play page's current video back to the page; if that video info is
     * null, Kotlin's null.toString() sends the text "null".
     */
    private fun handleAfterDismiss() {
        try {
            val videoPlayPage = getPlayActivity() ?: return
            val series = videoPlayPage.getCurrentVideoSeriesInfoBean()
            val videoInfo = series?.videoInfo
            videoPlayPage.updateCommentCount(videoInfo?.count_comment.toString())
        } catch (e: Exception) {
            assertNoError(e)
        }
    }

    private fun initView(view: View) {
        mEmptyCommentContainer = view.findViewById(R.id.mNotCommentContainer)
        commentCountTextview = view.findViewById(R.id.commentCountTextview)
        writeCommentView = view.findViewById(R.id.writeCommentView)
        writeCommentText = view.findViewById(R.id.writeCommentText)
        writeCommentIcon = view.findViewById(R.id.writeCommentIcon)
        mIvEmojiView = view.findViewById(R.id.iv_show_emoji)
        mRewardToastView = view.findViewById(R.id.ll_reward_toast)
        mRewardToastText = view.findViewById(R.id.tv_reward_des)
        mRecyclerView = view.findViewById(R.id.mRecyclerView)

        // A GridLayoutManager with one span lays the rows out like a vertical list, and its
        // positions feed the scroll loader's end check.
        gridLayoutManager = GridLayoutManager(context, 1)
        mRecyclerView.layoutManager = gridLayoutManager
        commentAdapter = CommentParentAdapter(context, mIsShowBottom)
        commentAdapter.setItems(listComment)
        mRecyclerView.adapter = commentAdapter
    }

    /**
     * The play position is sent as a string; with no play page or video view the value is null and
     * becomes "null". Empty content shows a toast and nothing is sent.
     */
    private fun pubComment(content: String) {
        try {
            val series = video ?: return
            val videoInfo = videoInfo ?: return
            val videoPlayPage = getPlayActivity()
            val currentPosition = videoPlayPage?.getVideoView()?.getCurrentPosition()
            val playTime = currentPosition.toString()
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show("请输入内容")
            } else {
                if (puCommentType == 0) {
                    publishFatherComment(
                        series.id,
                        videoInfo.id,
                        videoInfo.order_index,
                        content,
                        series.rec_keypoint?.id,
                        playTime
                    )
                } else {
                    // The reply target id comes from replayComment, while the father id is read
                    // from the top-level row at replayCommentIndex; the two ids are sent
                    // separately.
                    val replayCommentId = replayComment?.id ?: return
                    val originFatherCommentId = listComment[replayCommentIndex].id
                    publishChildComment(
                        originFatherCommentId,
                        replayCommentId,
                        series.id,
                        videoInfo.id,
                        videoInfo.order_index,
                        content,
                        series.rec_keypoint?.id,
                        playTime
                    )
                }
            }
        } catch (e: Exception) {
            AssertUtils.notError(e)
        }
    }

    /**
     * On success the new reply goes to the front of the father row's replies, reply_count and the
     * video's comment count each rise by 1, and the dialog is closed and cleared. A positive
     * reward shows a reply toast and refetches the prompt. On failure or a bad result code the
     * dialog stays open.
     */
    private fun publishChildComment(
        originFatherCommentId: String,
        replayCommentId: String,
        seriesId: String,
        videoId: String,
        order_index: String,
        content: String,
        kpId: String?,
        playTime: String?
    ) {
        object : VideoHttpApi() {
            override fun initData(json: String?) {
                if (json == null) {
                    return
                }
                val dataBean = JsonUtils.fromJson2(json, CommentPulishSucessBean::class.java) ?: return
                if (dataBean.resultCode == 1) {
                    // replayCommentIndex is read when the response arrives, not when the request
                    // was sent.
                    listComment[replayCommentIndex].sub_comment_list.add(0, dataBean.resultData)
                    listComment[replayCommentIndex].reply_count = listComment[replayCommentIndex].reply_count + 1
                    commentAdapter.notifyDataSetChanged()
                    mInputDialog?.dismiss()
                    videoInfo?.count_comment = (videoInfo?.count_comment?: 0) + 1
                    // Later list requests exclude this new reply, since it is already in the local
                    // list.
                    excludeCommentId = dataBean.resultData.id
                    setTotalCommentCount()
                    mInputDialog?.mEtInput?.setText("")
                    val reward_gold_coin = dataBean.resultData.reward_gold_coin
                    if (reward_gold_coin > 0) {
                        showRewardToast(2, reward_gold_coin)
                        fetchRewardForComment()
                    }
                    reportPublicComment(content)
                } else {
                    ToastUtil.show(dataBean.resultMsg)
                }
            }

            override fun initFailure() {}
        }.publishReplayComment(
            originFatherCommentId,
            replayCommentId,
            seriesId,
            videoId,
            order_index,
            content,
            kpId,
            playTime
        )
    }

    /**
     * On success the new comment is inserted at row 0, the list scrolls to it, the empty view is
     * hidden and the dialog is closed and cleared. The video's count rises by 1 and the publish is
     * tracked. A positive reward shows a comment toast and refetches the prompt.
     */
    private fun publishFatherComment(
        seriesId: String,
        videoId: String,
        order_index: String,
        content: String,
        kpId: String?,
        playTime: String?
    ) {
        object : VideoHttpApi() {
            override fun initData(json: String?) {
                if (json == null) {
                    return
                }
                val dataBean = JsonUtils.fromJson2(json, CommentPulishSucessBean::class.java) ?: return
                if (dataBean.resultCode == 1) {
                    listComment.add(0, dataBean.resultData)
                    commentAdapter.notifyItemInserted(0)
                    mRecyclerView.scrollToPosition(0)
                    mEmptyCommentContainer?.visibility=GONE

                    mInputDialog?.dismiss()
                    mInputDialog?.mEtInput?.setText("")
                    videoInfo?.count_comment = (videoInfo?.count_comment?: 0) + 1
                    EventTracker.getInstance().trackCommentPubSucceed(videoId)
                    setTotalCommentCount()
                    val reward_gold_coin = dataBean.resultData.reward_gold_coin
                    if (reward_gold_coin > 0) {
                        showRewardToast(1, reward_gold_coin)
                        fetchRewardForComment()
                    }
                    reportPublicComment(content)
                } else {
                    ToastUtil.show(dataBean.resultMsg)
                }
            }

            override fun initFailure() {}

        }.publishComment(seriesId, videoId, order_index, content, kpId, playTime)
    }

    /**
     * Tracks a tap on a write control with series details and the play position, which becomes
     * "null" when no video view is reachable.
     */
    private fun reportCommentInputClick() {
        val series = this.video ?: return
        val videoPlayPage = getPlayActivity()
        val currentPosition = videoPlayPage?.getVideoView()?.getCurrentPosition()
        val playTime = currentPosition.toString()
        EventTracker.getInstance().trackClickCommentInput(
            series.id,
            series.title,
            series.series_type.toString(),
            series.keypoint_title,
            playTime
        )
    }

    /**
     * Reports the published text against the current series under a fixed source label; null
     * content is sent as an empty string.
     */
    private fun reportPublicComment(content: String?) {
        val video = video ?: return
        InteractDataReport.interactPublishEvent(
            video,
            "评论区",
            content ?: ""
        )
    }

    /**
     * Stay time is the elapsed time since updateData: shown at 10000 ms and dismissed at 25500 ms
     * gives "15500". It also reports the top-level rows loaded, the replies loaded and the crash
     * count.
     */
    private fun sendHideEvent() {
        try {
            val videoPlayPage = getPlayActivity() ?: return
            val series = videoPlayPage.getCurrentVideoSeriesInfoBean()
            val videoInfo = series?.video_info
            val seriesId = videoInfo?.id
            val playState = videoPlayPage.getPlayState()
            val stayTime = SystemClock.elapsedRealtime() - showTime
            val size = listComment.size
            EventTracker.getInstance().trackCommentPopDismiss(
                seriesId.toString(),
                playState.toString(),
                "0",
                stayTime.toString(),
                size.toString(),
                commentCountChild.toString(),
                AppInitializer.crashCount.toString()
            )
        } catch (e: Exception) {
            assertNoError(e)
        }
    }

    /**
     * Reports a button click first when isReportInput is true, then always reports the panel
     * shown, but only when a play page exists; missing fields are sent as "null".
     */
    private fun sendShowEvent(isReportInput: Boolean) {
        try {
            val videoPlayPage = getPlayActivity() ?: return
            val controller = videoPlayPage.getVideoControlView()
            val totalPlayTime = controller?.currTime?.text.toString()
            val series = videoPlayPage.getCurrentVideoSeriesInfoBean()
            val videoInfo = series?.video_info
            val commentCount = videoInfo?.count_comment
            val seriesId = videoInfo?.id
            val duration = videoInfo?.video_duration
            val stayTime = TimeMemory.getCurrentVideoWatchTime().toString()
            val playState = videoPlayPage.getPlayState()
            if (isReportInput) {
                EventTracker.getInstance().trackClickCommentButton(
                    commentCount.toString(),
                    playState,
                    totalPlayTime,
                    stayTime,
                    seriesId.toString(),
                    duration.toString()
                )
            }
            EventTracker.getInstance().trackCommentPopShow(
                playState,
                seriesId.toString(),
                "0"
            )
        } catch (e: Exception) {
            assertNoError(e)
        }
    }

    /**
     * An empty page sets the exhaustion flag chosen by dataType. With pos -1 the page is appended
     * to the top-level list, and the empty view follows the list size. Otherwise the page is
     * appended to the replies of row pos, and the row and its visible child adapter are refreshed.
     */
    internal fun setData(commentListBean: CommentListBean, pos: Int, page: Int) {
        LogUtils.logLong("setCommentData: $commentListBean, $pos")
        try {
            if (commentListBean.resultData == null || commentListBean.resultData.size == 0) {
                if (dataType == 0) {
                    noMoreData = true
                } else {
                    noMoreChildData = true
                }
            }

            if (pos == -1) {
                listComment.addAll(commentListBean.resultData)
                commentAdapter.notifyDataSetChanged()
                if (listComment.size == 0) {
                    mEmptyCommentContainer.setVisible(true)
                } else {
                    mEmptyCommentContainer.setVisible(false)
                    // When the last top-level page arrives empty, the final row is flagged with
                    // is_bottom = 1 and redrawn so it can show its end-of-list state.
                    if (noMoreData) {
                        listComment[listComment.size - 1].is_bottom = 1
                        commentAdapter.notifyItemChanged(listComment.size - 1)
                    }
                }
            } else {
                commentCountChild += commentListBean.resultData.size
                val prefChildLength: Int = listComment[pos].sub_comment_list.size
                // On the first reply page, the first two entries are dropped when more than two
                // arrive: a response of 5 appends only 3.
                if (page == 0 && commentListBean.resultData != null && commentListBean.resultData.size > 2) {
                    commentListBean.resultData.subList(0, 2).clear()
                }
                listComment[pos].sub_comment_list.addAll(commentListBean.resultData)
                // Example: reply_count 12, 2 replies held and 5 appended gives 7 < 12, so more can
                // be loaded. noMoreChildData is shared by all rows and is reset only when a reply
                // load starts.
                if (listComment[pos].sub_comment_list.size >= listComment[pos].reply_count) {
                    noMoreChildData = true
                }
                // Returns null when row pos is not laid out; the data still changes and is shown
                // on the next bind.
                val mViewWeakReference =mRecyclerView.findViewHolderForAdapterPosition(pos)
                val childHolder =
                    if (mViewWeakReference is CommentParentHolder) mViewWeakReference else null
                if (noMoreChildData) {
                    listComment[pos].nomore_child_comment = 1
                    commentAdapter.notifyItemChanged(pos)
                }

                // The inserted range starts at the previous reply count, so existing reply rows
                // are not rebound.
                childHolder?.childAdapter?.notifyItemRangeInserted(
                    prefChildLength,
                    commentListBean.resultData.size
                )

                if (LogUtils.debugEnabled) {
                    LogUtils.logVerbose("listCommentChild.size() = " + listComment[pos].sub_comment_list.size)
                }
            }
        } catch (e: Exception) {
            assertNoError(e)
        }
    }

    /**
     * Shows 0 when no video info is set.
     */
    private fun setTotalCommentCount() {
        val countComment = videoInfo?.count_comment?: 0
        commentCountTextview?.setText("本集${countComment}条评论")
    }

    private fun showKeyboardDialog(
        content: String?,
        type: Int = 1
    ) {
        if (!UserInfoManager.getInstance().ensureLoggedIn(context)) {
            ToastUtil.show(CommonUtils.getString3(R.string.bind_phone))
            return
        }

        mInputDialog = ContentInputDialog(context!!, type).apply {
            if (!TextUtils.isEmpty(content)) {
                val mHint = "回复@$content"
                val spanableStr = SpannableString(mHint)
                setHint(spanableStr.toString())
            } else {
                setHint(CommonUtils.getString3(R.string.input_evaluate))
            }
            setMaxNumber(100)
            setTextSendListener(object : ContentInputDialog.OnTextSendListener {
                override fun onSend(content: String?) {
                    if (content == null || content.isEmpty()) {
                        ToastUtil.show("请输入评论内容")
                        return
                    }
                    pubComment(content)
                }

                override fun dismiss() {}
            })
        }
        mInputDialog?.show()
    }

    /**
     * Type 1 shows comment wording, any other value shows reply wording; the toast hides 3 seconds
     * after the latest call.
     */
    private fun showRewardToast(type: Int, gold: Int) {
        if (type == 1) {
            mRewardToastText.text = "评论成功 +${gold}金币"
        } else {
            mRewardToastText.text = "回复成功 +${gold}金币"
        }
        mRewardToastView.visibility = VISIBLE
        MainHandler.remove(mRewardToastHideRunnable)
        MainHandler.postDelay(3000, mRewardToastHideRunnable)
    }

    /**
     * The isShowing guard lets the count sync and the hide event run once per show, however often
     * dismiss is called.
     */
    override fun onDismiss() {
        if (!isShowing) {
            return
        }
        isShowing = false
        handleAfterDismiss()
        sendHideEvent()
    }

    /**
     * Reopening the same video while shown does nothing. Otherwise the page state, the list and
     * the flags are reset and page 0 is requested together with any pinned comment; with no video
     * info, the empty view is shown and the write bar is hidden.
     */
    fun updateData(
        context: Context,
        video: VideoSeriesInfoBean?,
        topCommentItemBean: CommentItemBean?,
        excludeId: String?,
        isReportInput: Boolean,
        showType: VoteProgressMarker,
        commentController: CommentController
    ) {
        if (this.video == video && isShowing) {
            return
        }
        // Runs before mShowType and showTime are replaced, so the hide event describes the
        // previous show.
        if (showType is AdCommentType) {
            sendHideEvent()
        }
        this.isShowing = true
        this.showTime = SystemClock.elapsedRealtime()
        this.mShowType = showType
        this.mCommentController = commentController
        this.context = context as Activity
        this.video = video
        videoInfo = video?.getVideoInfo()
        excludeCommentId = excludeId
        // The adapter is notified only when rows were actually removed.
        val notify = listComment.isNotEmpty()
        listComment.clear()
        if (notify) {
            commentAdapter.notifyDataSetChanged()
        }
        pageParent = 0
        pageChild = -1
        commentCountChild = 0
        if (videoInfo == null) {
            mEmptyCommentContainer.setVisible(true)
            writeCommentView.setVisible(false)
        } else {
            getCommentList("", 0, 10, excludeId, -1, topCommentItemBean)
            sendShowEvent(isReportInput)
            writeCommentView.setVisible(true)
        }
        // The crash count starts again at 0 for each show and is reported in the hide event.
        AppInitializer.crashCount = 0
        setTotalCommentCount()
        fetchRewardForComment()
        mRewardToastView.visibility = GONE
        // Clearing both flags lets paging for the new video continue after a previous video's list
        // was exhausted.
        noMoreData = false
        noMoreChildData = false
    }

    companion object {
        /**
         * Preference key for the day string of the last highlighted reward prompt, compared with
         * today's date in fetchRewardForComment.
         */
        const val LAST_SHOW_GOLD_REWARD_DAY = "last_show_gold_reward_day"
    }
}
