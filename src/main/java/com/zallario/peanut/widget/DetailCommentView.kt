/*
 * Shows the comment panel for one video inside the playback screen: a RecyclerView of top-level
 * comments, where each row can load pages of child replies, plus an input dialog for posting.
 * updateData opens the panel, clears listComment and asks CommentDetailLoader for the first data.
 * setData then appends each page either to the top-level list or to one row's replies, depending
 * on dataType. Posting goes through pubComment, which picks a top-level or reply request from
 * puCommentType, set by the row reply callback. updateData and onDismiss bracket one showing, and
 * the time between them is reported to EventTracker.
 */
package com.zallario.peanut.widget

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zallario.peanut.R
import com.zallario.peanut.activity.VideoPlayActivity
import com.zallario.peanut.adapter.CommentParentAdapter
import com.zallario.peanut.adapter.CommentParentHolder
import com.zallario.peanut.bean.CommentItemBean
import com.zallario.peanut.bean.CommentListBean
import com.zallario.peanut.bean.CommentPulishSucessBean
import com.zallario.peanut.bean.UserMessageBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.http.VideoHttpApi
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.globle.assertNoError
import com.zalroro.common.util.ClickThrottle
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.ToastUtils
import com.zalroro.common.widget.CommentInputDialog
import com.zalroro.login.UserInfoManager
import com.zalroro.peanut.videoAd.ad.views.setVisible
import com.zallario.peanut.event.CommentRepeatSucceedEvent
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.greenrobot.eventbus.EventBus
import com.zalroro.common.util.CheckUtils

/**
 * Description:  视频详情评论页面
 */

class DetailCommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs,defStyle,defStyleRes), ICommentView {

    private lateinit var mRecyclerView: RecyclerView

    private var gridLayoutManager: GridLayoutManager? = null

    private var mEmptyCommentContainer: LinearLayout? = null

    /**
     * Video whose comments are shown. updateData compares it to skip a repeated open, and every
     * request takes its ids from it.
     */
    private var video: VideoSeriesInfoBean? = null

    /**
     * Backing rows for commentAdapter. Every change to this list is followed by a notify call on
     * the adapter so the rows stay in step.
     */
    private var listComment = ArrayList<CommentItemBean>()

    private lateinit var commentAdapter: CommentParentAdapter

    private var puCommentType = 0 // 0:发布主评论；1：回复子评论

    /**
     * Row chosen in doRepeat. Its id becomes the reply target id when a child comment is posted.
     */
    private var replayComment: CommentItemBean? = null

    /**
     * Index into listComment of the row whose sub_comment_list receives the new reply. It must
     * still point at that row when the reply response arrives.
     */
    private var replayCommentIndex = 0

    /**
     * Sent as excludeId when child pages are loaded. updateData sets it, and each successful child
     * post replaces it with the new reply's id.
     */
    private var excludeCommentId: String? = null

    private var context: Activity? = null
    private var view: View? = null

    private var isLoading = false // 是否正在加在数据
    /**
     * End flags: noMoreData covers top-level pages and noMoreChildData covers the reply pages of
     * the row being expanded. setData sets them; updateData and clickMoreChildRepeat clear them.
     */
    private var noMoreData = false
    private var noMoreChildData = false

    /**
     * Value of elapsedRealtime, in milliseconds, at the last updateData. sendHideEvent subtracts
     * it to get how long the panel was shown.
     */
    private var showTime: Long = 0

    /**
     * Chooses the branch in setData. clickMoreChildRepeat sets it to 1 before asking for replies.
     */
    var dataType = 0 // 0,主评论 1，子评论
    private var commentCountChild = 0

    private var isShowing = false //是否正在展示

    /**
     * Last child page number requested, copied from the row's PAGE_CHILD.
     */
    private var pageChild = -1

    /**
     * Set by updateData. Both getVideoPlayActivity and getPlayActivity read the activity from it,
     * so both return null before the first updateData.
     */
    private var mShowType: DetailCommentType? = null

    /**
     * Controller that owns showing and hiding the panel. Both the close button and the show-all
     * button go through it.
     */
    private var mCommentController: CommentController? = null

    /**
     * The context must be an Activity, because the cast throws otherwise. initView has to run
     * before addListener, since addListener reads the lateinit commentAdapter and mRecyclerView,
     * which would throw if read before being assigned.
     */
    init {
        this.context = context as Activity
        view = LayoutInflater.from(context).inflate(R.layout.comment_detail_view_layout, null)
        initView(view!!)
        addView(view)
        addListener()
    }

    private fun addListener() {
        view?.findViewById<View>(R.id.mCloseView)?.setOnClickListener {
            dismiss()
        }

        commentAdapter.setListener(object : CommentParentAdapter.ParentActionListener {

            override fun doClick(position: Int) {
            }

            override fun doRepeat(
                bean: CommentItemBean?,
                position: Int
            ) { //主评论回复
                // Switches pubComment to the reply path and remembers the target row and its
                // index. The nickname goes into the input hint.
                puCommentType = 1
                replayComment = bean
                replayCommentIndex = position
                try {
                    showKeyboardDialog(bean?.nickname)
                } catch (e: Exception) {
                    assertNoError(e)
                }
            }

            override fun clickMoreChildRepeat(
                parentId: String?,
                position: Int
            ) { //获取子评论
                // A new expansion resets the child end flag and routes the coming response to the
                // reply branch of setData.
                noMoreChildData = false
                dataType = 1
                try {
                    // The row's page counter is raised before the request, so a row at PAGE_CHILD
                    // 1 asks for page 2. The position travels with the request so the response
                    // lands in the same row.
                    listComment[position].PAGE_CHILD = listComment[position].PAGE_CHILD + 1
                    pageChild = listComment[position].PAGE_CHILD
                    getCommentList(
                        parentId,
                        video?.video_info?.id ?: "",
                        pageChild.toString(),
                        "3",
                        excludeCommentId,
                        position
                    )
                } catch (e: Exception) {
                    assertNoError(e)
                }
            }

        })
        mRecyclerView.addOnScrollListener(CommentScrollListener())
    }

    private fun sendHideEvent(){
        try {
            val activity = getVideoPlayActivity() ?: return
            val info = activity.mCurrentVideoSeriesInfoBean
            val videoId = info?.video_info?.id ?: ""
            val playState = activity.getPlayState()
            // Milliseconds since updateData: shown at 10000 and hidden at 13500 gives "3500".
            val showTimeCost = SystemClock.elapsedRealtime() - showTime
            EventTracker.getInstance().trackCommentPopDismiss(
                videoId,
                playState,
                "1",
                showTimeCost.toString(), listComment.size.toString(),
                commentCountChild.toString(), AppInitializer.crashCount.toString()
            )
        } catch (e: Exception) {
            assertNoError(e)
        }
    }

    private fun sendShowEvent(trackShow: Boolean){
        // Returns quietly when no activity is available yet. Otherwise it reports the opening with
        // the current video id and play state.
        val activity = getVideoPlayActivity() ?: return
        val info = activity.mCurrentVideoSeriesInfoBean
        val videoId = info?.video_info?.id ?: ""
        val playState = activity.getPlayState()
        EventTracker.getInstance().trackCommentPopShow(playState, videoId, "1")
    }


    private fun dismiss() {
        mCommentController?.dismiss()
    }

    private fun initView(view: View) {
        mEmptyCommentContainer = view.findViewById(R.id.mNotCommentContainer)
        mRecyclerView = view.findViewById(R.id.mRecyclerView)
        // A one-column grid, so rows stack as a plain vertical list.
        gridLayoutManager = GridLayoutManager(
            context,
            1
        )
        mRecyclerView.layoutManager = gridLayoutManager
        commentAdapter = CommentParentAdapter(context, false)
        commentAdapter.setItems(listComment)
        mRecyclerView.adapter = commentAdapter

        view.findViewById<View>(R.id.backItemView)?.setOnClickListener {
            // ClickThrottle drops rapid repeat taps so the switch runs once.
            if (!ClickThrottle.isDoubleClick()) {
                val activity = getVideoPlayActivity()
                val videoId = activity?.mCurrentVideoSeriesInfoBean?.video_info?.id
                val time = activity?.mVideoControlView?.currTime?.text
                val timeStr = time.toString()
                if (activity != null) {
                    EventTracker.getInstance().trackCommentShowAll(videoId + "", timeStr + "")
                    //这里显示普通评论列表。
                    onDismiss()
                    mCommentController?.show(NormalCommentType(activity), true)
                }
            }
        }
    }

    private fun getCommentDetail(sourceCode: String?, actionCode: String?) {
        // isLoading is set here; clearing it is left to CommentDetailLoader, which receives this
        // view.
        isLoading = true
        CommentDetailLoader(sourceCode, this).getCommentDetail(sourceCode, actionCode)
    }

    private fun getCommentList(
        parentId: String?,
        videoId: String?,
        page: String?,
        commentType: String?,
        excludeId: String?,
        position: Int
    ) {
        // isLoading stays true until the request answers, and both the success and the failure
        // callbacks clear it.
        isLoading = true
        val videoHttpApi: VideoHttpApi = object : VideoHttpApi() {
            override fun initData(result: String) {
                isLoading = false
                try {
                    // A response that does not parse ends the call silently. An unsuccessful one
                    // is dropped without a message.
                    val communityBean: CommentListBean =
                        JsonUtils.fromJson2<CommentListBean>(result, CommentListBean::class.java)
                            ?: return
                    if (communityBean.isSuccess) {
                        // position is captured by this callback, so the reply page is added to the
                        // row that asked for it.
                        setData(communityBean, position)
                    }
                } catch (e: Exception) {
                    assertNoError(e)
                }
            }

            override fun initFailure() {
                isLoading = false
            }
        }
        videoHttpApi.getVideoCommentList(parentId, videoId, page, commentType, excludeId)
    }

    private fun showKeyboardDialog(nickname: String?) {
        // Stops if the context is unusable. It then requires a logged-in user and shows the
        // bind-phone toast otherwise.
        if (CheckUtils.isBadContext(context)){
            return
        }
        if (!UserInfoManager.getInstance().ensureLoggedIn(context)) {
            ToastUtils.showToastCenter(
                CommonUtils.getString3(R.string.bind_phone)
            )
            return
        }
        // The dialog is created once and reused; later calls only show it again.
        if (inputDialogUtils == null) {
            inputDialogUtils = CommentInputDialog(context!!)
        } else {
            inputDialogUtils!!.show()
        }
        if (!TextUtils.isEmpty(nickname)) {
            val spannableString = SpannableString("回复@$nickname")
            inputDialogUtils?.commentInput?.hint = spannableString
        } else {
            inputDialogUtils?.commentInput?.hint = CommonUtils.getString3(R.string.input_evaluate)
        }
        // The send listener is set on every call. Setting a click listener replaces the previous
        // one, so one tap runs pubComment once.
        inputDialogUtils?.sendButton?.setOnClickListener { pubComment() }
        // The dialog is reused, so the watcher is added only once. Adding it on every call would
        // stack watchers and repeat the checks and toasts.
        if (commentWatcherAdded) {
            return
        }
        commentWatcherAdded = true
        inputDialogUtils?.commentInput
            ?.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    LogUtils.logWarn("内容是***" + s)
                    val ctx: Context? = context
                    if (ctx != null) {
                        val sendTextColor =
                            if (!TextUtils.isEmpty(s.toString())) ContextCompat.getColor(
                                ctx,
                                R.color.black
                            ) else ContextCompat.getColor(
                                ctx,
                                R.color.gray_999999
                            )
                    }
                    var djCode: Int = 0
                    try {
                        // Length is measured in GBK bytes, where common Chinese characters take
                        // two bytes and ASCII takes one. 501 Chinese characters give 1002 bytes
                        // and exceed 1000, while 1000 ASCII letters pass.
                        djCode = s.toString().toByteArray(Charset.forName("gbk")).size
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                    // Over the limit a toast is shown and mContent keeps the last text that fit.
                    if (djCode > 1000) {
                        ToastUtils.showLongToast("内容长度不能超过500字符")
                    } else {
                        mContent = s.toString()
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    var djCode: Int = 0
                    try {
                        djCode = s.toString().toByteArray(Charset.forName("gbk")).size
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                    // Over the limit the field is reset to mContent and the cursor moves to its
                    // end, undoing the edit that went past 1000 bytes.
                    if (djCode > 1000) {
                        inputDialogUtils?.commentInput?.setText(mContent)
                        inputDialogUtils?.commentInput?.setSelection(mContent.length)
                    }
                }
            })
    }

    /**
     * Last input text within the 1000-byte GBK limit, written by onTextChanged.
     */
    private var mContent: String = ""

    private var commentWatcherAdded = false

    /**
     * Reads the dialog text and rejects empty input with a toast. The current player position is
     * sent along with the post.
     */
    private fun pubComment() {
        val videoPlayActivity = getPlayActivity()
        val currTime = videoPlayActivity?.mVideoView?.currentPosition
        val content = inputDialogUtils?.commentInput?.text?.toString() ?: ""
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入内容")
            return
        }
        val keypointId = video?.rec_keypoint?.id
        // A value of 0 posts a top-level comment. Any other value posts a reply under the row at
        // replayCommentIndex, with replayComment's id as the target.
        if (puCommentType == 0) {
            publishFatherComment(
                video?.id ?: "",
                video?.video_info?.id ?: "",
                video?.video_info?.order_index ?: "",
                content,
                keypointId ?: "",
                currTime.toString()
            )
        } else {
            // The id of the row at replayCommentIndex is sent as the parent comment id.
            val commentId: String = listComment[replayCommentIndex].id
            val replayCommentId = replayComment?.id ?: ""
            publishChildComment(
                commentId, replayCommentId, video?.id ?: "", video?.video_info?.id ?: "",
                video?.video_info?.order_index ?: "", content, keypointId ?: "",
                currTime.toString()
            )
        }
    }

    private fun getPlayActivity(): VideoPlayActivity? {
        return mShowType?.videoPlayActivity
    }

    //评论发布
    private fun publishFatherComment(
        videoId: String?,
        videoInfoId: String?,
        orderIndex: String?,
        content: String?,
        keypointId: String?,
        currentTime: String?
    ) {
        val videoHttpApi1: VideoHttpApi = object : VideoHttpApi() {
            override fun initData(result: String) {
                try {
                    val communityBean: CommentPulishSucessBean? =
                        JsonUtils.fromJson2<CommentPulishSucessBean>(
                            result,
                            CommentPulishSucessBean::class.java
                        )
                    if (communityBean == null) {
                        return
                    }
                    // On success the new comment goes to the top of the list and the view scrolls
                    // there. Otherwise the server message is shown and the dialog stays open with
                    // its text.
                    if (communityBean.isSuccess) {
                        listComment.add(0, communityBean.resultData)
                        commentAdapter.notifyItemInserted(0)
                        mRecyclerView.scrollToPosition(0)
                        inputDialogUtils?.dismiss()
                        inputDialogUtils?.commentInput?.setText("")
                        EventTracker.getInstance().trackCommentPubSucceed(video?.video_info?.id + "")
                    } else {
                        ToastUtils.showToast(communityBean.resultMsg)
                    }
                } catch (e: Exception) {
                    assertNoError(e)
                }
            }

            override fun initFailure() {
            }
        }
        videoHttpApi1.publishComment(
            videoId,
            videoInfoId,
            orderIndex,
            content,
            keypointId,
            currentTime
        )
    }

    //子评论发布
    private fun publishChildComment(
        commentId: String?,
        replayCommentId: String?,
        videoId: String?,
        videoInfoId: String?,
        orderIndex: String?,
        content: String?,
        keypointId: String?,
        currentTime: String?
    ) {
        val videoHttpApi2: VideoHttpApi = object : VideoHttpApi() {
            override fun initData(result: String) {
                try {
                    val communityBean: CommentPulishSucessBean? =
                        JsonUtils.fromJson2<CommentPulishSucessBean>(
                            result,
                            CommentPulishSucessBean::class.java
                        )
                    if (communityBean == null) {
                        return
                    }
                    // On success the reply is put first in the row's replies. The row's
                    // reply_count and the video's count_comment each go up by one, and the dialog
                    // closes.
                    if (communityBean.isSuccess) {
                        listComment[replayCommentIndex].sub_comment_list.add(
                            0,
                            communityBean.resultData
                        )
                        listComment[replayCommentIndex].reply_count++
                        commentAdapter.notifyDataSetChanged()
                        inputDialogUtils?.dismiss()
                        video?.video_info?.also { it.count_comment++ }

                        // Later child-page requests send this id as excludeId.
                        excludeCommentId = communityBean.resultData.id
                        inputDialogUtils?.commentInput?.setText("")
                        // The event carries "0" when no reply target id was given and "1"
                        // otherwise.
                        val type = if (TextUtils.isEmpty(replayCommentId)) "0" else "1"
                        EventBus.getDefault().post(CommentRepeatSucceedEvent(type))
                    } else {
                        ToastUtils.showToast(communityBean.resultMsg)
                    }
                } catch (e: Exception) {
                    assertNoError(e)
                }
            }

            override fun initFailure() {
            }
        }

        videoHttpApi2.publishReplayComment(
            commentId, replayCommentId, videoId, videoInfoId, orderIndex, content, keypointId,
            currentTime
        )
    }


    private fun getVideoPlayActivity(): VideoPlayActivity? {
        return mShowType?.videoPlayActivity
    }

    /**
     * The isShowing guard makes a second call do nothing, so the hide event is sent once per
     * showing.
     */
    override fun onDismiss() {
        if (!isShowing) {
            return
        }
        isShowing = false
        handleAfterDismiss()
        sendHideEvent()
    }

    private fun handleAfterDismiss() {
        try {
            val activity: VideoPlayActivity =
                getVideoPlayActivity() ?: return
            val info = activity.mCurrentVideoSeriesInfoBean
        } catch (e: Exception) {
            assertNoError(e)
        }

    }

    /**
     * Opening the same video while it is already showing returns at once and keeps the loaded
     * list. Otherwise it records the show time and stores the controller, show type, context and
     * exclude id. It then empties listComment and starts loading only when the video has
     * video_info and the show type carries a message.
     */
    fun updateData(
        context: Context,
        video: VideoSeriesInfoBean?,
        excludeCommentId: String?,
        triggerByClick: Boolean,
        showType: DetailCommentType,
        controller: CommentController
    ) {
        if (this.video == video && isShowing) {
            return
        }
        showTime = SystemClock.elapsedRealtime()
        isShowing = true
        mShowType = showType
        mCommentController = controller
        this.context = context as Activity
        this.video = video
        this.excludeCommentId = excludeCommentId
        val message = showType.message
        messageUser = message
        // The adapter is notified only when rows were removed, so an already empty list skips a
        // redraw.
        val hasData = listComment.isNotEmpty()
        listComment.clear()
        noMoreData = false
        if (hasData) {
            commentAdapter.notifyDataSetChanged()
        }
        if (video?.video_info != null && message != null) {
            getCommentDetail(message.source_code, message.action_code)
        }

        sendShowEvent(triggerByClick)

    }

    private var messageUser : UserMessageBean.Message? = null
    private var inputDialogUtils: CommentInputDialog? = null

    /**
     * Appends one page of results. dataType 0 adds to the top-level list; dataType 1 adds to the
     * replies of the row at position.
     */
    internal fun setData(bean: CommentListBean, position: Int) {
        try {
            // An empty or missing page sets the end flag for the list being loaded.
            if (bean.resultData == null || bean.resultData.size == 0) {
                if (dataType == 0) {
                    noMoreData = true
                } else {
                    noMoreChildData = true
                }
            }
            if (dataType == 0) {
                listComment.addAll(bean.resultData)
                commentAdapter.notifyDataSetChanged()
                if (listComment.size == 0) {
                    setVisible(mEmptyCommentContainer, true)
                } else {
                    setVisible(mEmptyCommentContainer, false)
                    // 没有更多数据时，标记最后一条为底部
                    if (noMoreData) {
                        // With no more pages, the last row gets is_bottom 1 and is redrawn.
                        listComment[listComment.size - 1].is_bottom = 1
                        commentAdapter.notifyItemChanged(listComment.size - 1)
                    }
                }
                LogUtils.logLong("listsize: " + listComment.size)
            } else {
                listComment[position].sub_comment_list.addAll(bean.resultData)
                // Replies end when the loaded count reaches reply_count: with reply_count 5, pages
                // of 3 and 3 give 6, which ends loading.
                if (listComment[position].sub_comment_list.size >= listComment[position].reply_count) {
                    noMoreChildData = true
                }
                // findViewHolderForAdapterPosition returns null for a row that is not laid out. So
                // the inner adapter is refreshed directly only when the row is on screen, and the
                // full notify covers the rest when loading ends.
                val childHolder = mRecyclerView.findViewHolderForAdapterPosition(position) as CommentParentHolder?
                if (noMoreChildData){
                    listComment[position].nomore_child_comment = 1
                    commentAdapter.notifyDataSetChanged()
                }
                childHolder?.childAdapter?.notifyDataSetChanged()
                LogUtils.logVerbose("listCommentChild.size() = " + listComment[position].sub_comment_list.size)
            }
        } catch (e: Exception) {
            assertNoError(e)
        }
    }

}
