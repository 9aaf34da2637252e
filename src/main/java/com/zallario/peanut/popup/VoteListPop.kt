/*
 * Builds a side popup for a video's vote topics: a horizontal topic strip, the user's own option
 * with its percentage, the one or two other options, and a paged comment list for each option with
 * nested replies. Builder.setDataList starts the flow by fetching topics. The chosen topic feeds
 * initOption, which sorts its options into first (the one flagged selected), second and third,
 * paints them and fetches a talk list for each. VoteTalkParentAdapter draws each list row, nests a
 * VoteTalkChildAdapter for replies, and routes like, dislike, reply and expand taps back to the
 * Builder through OperationListener. Reply and publish taps record the target side, parent
 * position and comment in Builder fields, and publishTalk reads them back when the input dialog
 * sends, so those fields must be set before the dialog opens.
 */
package com.zallario.peanut.popup

import android.os.Build
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.base.base.BasePopupWindow
import com.zallario.base.extension.click
import com.zallario.base.utils.ResUtil
import com.zallario.base.utils.ToastUtil
import com.zallario.peanut.R
import com.zallario.peanut.bean.CommentItemBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.bean.VoteOptionBean
import com.zallario.peanut.bean.VoteTopicBean
import com.zallario.peanut.dialog.ContentInputDialog
import com.zallario.peanut.ext.getDpInt
import com.zallario.peanut.repo.AppRepository
import com.zallario.peanut.utils.InteractDataReport
import com.zallario.peanut.utils.PercentUtil
import com.zallario.ui.shape.layout.ShapeLinearLayout
import com.zallario.ui.shape.layout.ShapeRelativeLayout
import com.zallario.ui.shape.view.ShapeTextView
import com.zallario.ui.textview.ExpandableTextView
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.globle.assertNoError
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.EventTracker
import com.zalroro.common.widget.CommonRefreshList
import com.zalroro.login.UserInfoManager
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Holds no state or behaviour of its own; it only groups the adapters, the listener and the popup
 * builder declared inside it.
 */
class VoteListPop {

	/**
	 * Binds one topic chip per VoteTopicBean. isSelect alone decides the check icon, text colour
	 * and fill, so callers flip isSelect and notify the adapter rather than restyling views
	 * themselves.
	 */
	class VoteTopicAdapter(layoutResId: Int = R.layout.item_vote_topic) :
			BaseQuickAdapter<VoteTopicBean, BaseViewHolder>(layoutResId) {

		override fun convert(holder: BaseViewHolder, item: VoteTopicBean) {
			holder.setText(R.id.tv_vote_topic, item.content)
			holder.setText(R.id.tv_vote_person_count, item.getVote_cnt_des())

			// Both branches set the icon, the text colour and the fill, so a reused row never
			// keeps the look of the topic it showed before.
			val view = holder.getView<ShapeLinearLayout>(R.id.ll_item_content)
			if (item.isSelect) {
				holder.setImageResource(R.id.iv_check_status, R.mipmap.icon_vote_check)
				holder.setTextColorRes(R.id.tv_vote_topic, R.color.white)
				view.shapeDrawableBuilder.setSolidColor(0x33FFFFFF).intoBackground()
			} else {
				holder.setImageResource(R.id.iv_check_status, R.mipmap.icon_vote_uncheck)
				holder.setTextColorRes(R.id.tv_vote_topic, R.color.white_tran_50)
				view.shapeDrawableBuilder.setSolidColor(0x14FFFFFF).intoBackground()
			}
		}
	}

	/**
	 * Callbacks raised by the parent and child comment adapters; the Builder supplies one
	 * implementation per side list. The row's views are passed to like and dis so the callee can
	 * update icon and count in place without a rebind.
	 */
	interface OperationListener {
		//点赞
		fun like(item: CommentItemBean, ivLike: ImageView, tvLike: TextView)

		//点踩
		fun dis(item: CommentItemBean, ivDis: ImageView, tvDis: TextView)

		//回复
		fun reply(replyCommentItemBean: CommentItemBean, position: Int)

		//底部展开控制事件
		fun expand(commentItemBean: CommentItemBean, position: Int)
	}

	/**
	 * Binds the top-level comments of one option's list, each with a nested reply list and an
	 * expand/collapse footer; it implements LoadMoreModule, so a BaseLoadMoreModule is attached to
	 * it.
	 */
	class VoteTalkParentAdapter(layoutResId: Int = R.layout.item_vote_talk_layout) :
			BaseQuickAdapter<CommentItemBean, BaseViewHolder>(layoutResId),
			LoadMoreModule {

		var mOperationListener: OperationListener? = null
		/**
		 * Option of the list this adapter belongs to. It is handed to each row's child adapter so
		 * that replies from this same side can hide their side tag.
		 */
		private var mVoteOptionBean: VoteOptionBean? = null

		/**
		 * Returns a new BaseLoadMoreModule bound to this adapter; the argument is ignored.
		 */
		override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
			return BaseLoadMoreModule(this)
		}

		fun setOperationListener(operationListener: OperationListener) {
			mOperationListener = operationListener
		}

		/**
		 * Read at bind time, so it only affects rows bound after the call.
		 */
		fun setVoteOptionBean(voteOptionBean: VoteOptionBean?) {
			mVoteOptionBean = voteOptionBean
		}

		override fun convert(holder: BaseViewHolder, item: CommentItemBean) {
			val headImage = holder.getView<ImageView>(R.id.img_user_head)

			// Each bind enqueues a new Coil request that targets the head view and crops the image
			// to a circle.
			Coil.imageLoader(headImage.context).enqueue(request = ImageRequest.Builder(headImage.context)
				.data(item.head_img)
				.target(headImage)
				.transformations(CircleCropTransformation())
				.build())

			holder.setText(R.id.tv_user_name, item.nickname)
			//设置文本内容，超出规定行数折叠展开功能
			val tvContent = holder.getView<ExpandableTextView>(R.id.tv_comment_content)
			tvContent.setContent(item.content)
			holder.setText(R.id.tv_time, item.fetchDisplayCreateTime())

			// Captured by the footer click below: true means the tap requests more replies, false
			// means it collapses the list to two. Example: reply_count 5 with 2 loaded and
			// nomore_child_comment 0 offers expand; with all 5 loaded it offers collapse;
			// reply_count 2 with 2 loaded hides the footer.
			var ifFold = true

			//展开-收起布局，控制
			if (item.reply_count > item.sub_comment_list.size &&
					item.nomore_child_comment == 0
			) {
				//更多子评论
				holder.setVisible(R.id.ly_show_more_comment, true)
				holder.setImageResource(R.id.iv_show_more, R.mipmap.button_comment_more)
				holder.setText(R.id.tv_show_more_comment_count, "展开更多回复")
				ifFold = true
			} else if (item.reply_count > 0 && item.sub_comment_list.size > 2) {
				// Reached when nothing more can be fetched or all replies are loaded, but more
				// than two are shown, so the footer offers collapse.
				holder.setVisible(R.id.ly_show_more_comment, true)
				holder.setImageResource(R.id.iv_show_more, R.mipmap.button_comment_retract)
				holder.setText(R.id.tv_show_more_comment_count, "收起")
				ifFold = false
			} else {
				holder.setGone(R.id.ly_show_more_comment, true)
				ifFold = true
			}

			//子评论列表
			val childView = holder.getView<RecyclerView>(R.id.rv_child_list)
			// A new child adapter is made on every bind, so the collapse closure and the reply
			// click below refer to this bind's adapter.
			val childAdapter = VoteTalkChildAdapter()
			childAdapter.setVoteOptionBean(mVoteOptionBean)
			if (item.reply_count > 0) {
				//需要显示回复列表
				holder.setVisible(R.id.rv_child_list, true)
				childView.layoutManager = LinearLayoutManager(context)
				childView.adapter = childAdapter
				childAdapter.setNewInstance(item.sub_comment_list)
				// A tap on a reply reports that reply together with the parent's current layout
				// position, which the Builder later uses to find the parent row again.
				childAdapter.setOnItemClickListener { _, _, position ->
					mOperationListener?.reply(
							childAdapter.data[position],
							holder.layoutPosition
					)
				}
				// Attached only if a listener is already set at bind time; without it, like and
				// dislike taps inside the reply list do nothing.
				mOperationListener?.let {
					childAdapter.setOperationListener(it)
				}
			} else {
				//隐藏回复列表
				holder.setGone(R.id.rv_child_list, true)
			}

			//展开-收起 事件设置
			holder.getView<View>(R.id.ly_show_more_comment).click {
				if (ifFold) {
					//展开：请求更多子评论
					mOperationListener?.expand(item, holder.layoutPosition)
				} else {
					//收起：只保留前两条子评论
					val foldList = item.sub_comment_list.take(2)
					// Trims the bean's own list in place, so the bean keeps only these two replies
					// until the next expand.
					item.sub_comment_list.clear()
					item.sub_comment_list.addAll(foldList)
					// Resetting nomore_child_comment lets the expand branch show again, and
					// PAGE_CHILD -1 makes the next expand's pre-increment ask for page 0, which
					// replaces the list instead of appending to it.
					item.nomore_child_comment = 0
					item.PAGE_CHILD = -1
					childAdapter.notifyDataSetChanged()
					// Rebinds the parent row so that the footer is recomputed from the trimmed
					// list and switches back to expand.
					notifyItemChanged(holder.layoutPosition)
				}
			}

			//点赞&踩
			val ivLike = holder.getView<ImageView>(R.id.iv_like)
			val tvLike = holder.getView<TextView>(R.id.tv_like_count)
			val ivDis = holder.getView<ImageView>(R.id.iv_dis)
			val tvDis = holder.getView<TextView>(R.id.tv_dis_count)

			// is_like and is_diss count as off only when 0; any other value counts as on.
			if (item.is_like == 0) {
				holder.setImageResource(R.id.iv_like, R.mipmap.icon_vote_talk_unlike)
			} else {
				holder.setImageResource(R.id.iv_like, R.mipmap.icon_vote_talk_like)
			}
			if (item.is_diss == 0) {
				holder.setImageResource(R.id.iv_dis, R.mipmap.icon_vote_talk_undis)
			} else {
				holder.setImageResource(R.id.iv_dis, R.mipmap.icon_vote_talk_dis)
			}
			holder.setText(R.id.tv_like_count, item.like_count.toString())
			holder.setText(R.id.tv_dis_count, item.diss_count.toString())
			// The views go along with the item so a successful request can update this row's icon
			// and count directly.
			holder.getView<View>(R.id.ll_like).click { mOperationListener?.like(item, ivLike, tvLike) }
			holder.getView<View>(R.id.ll_dis).click { mOperationListener?.dis(item, ivDis, tvDis) }


			// Rows with source 2 get no repeat label and no like or dislike controls; the
			// Builder's row click also returns early for them.
			if (item.source == 2) {
				holder.setGone(R.id.tv_repeat, true)
				holder.setGone(R.id.ll_like, true)
				holder.setGone(R.id.ll_dis, true)
			} else {
				holder.setGone(R.id.tv_repeat, false)
				holder.setGone(R.id.ll_like, false)
				holder.setGone(R.id.ll_dis, false)
			}
		}
	}

	/**
	 * Binds one reply row with the same like and dislike handling as a parent row, but with no
	 * nested list, and labels each reply with the side it was voted for.
	 */
	class VoteTalkChildAdapter(layoutResId: Int = R.layout.item_vote_talk_child_layout) :
			BaseQuickAdapter<CommentItemBean, BaseViewHolder>(layoutResId) {

		private var mOperationListener: OperationListener? = null
		private var mVoteOptionBean: VoteOptionBean? = null

		fun setOperationListener(operationListener: OperationListener) {
			mOperationListener = operationListener
		}

		fun setVoteOptionBean(voteOptionBean: VoteOptionBean?) {
			mVoteOptionBean = voteOptionBean
		}

		override fun convert(holder: BaseViewHolder, item: CommentItemBean) {
			val headImage = holder.getView<ImageView>(R.id.img_user_head)

			Coil.imageLoader(headImage.context).enqueue(request = ImageRequest.Builder(headImage.context)
				.data(item.head_img)
				.target(headImage)
				.transformations(CircleCropTransformation())
				.build())

			holder.setText(R.id.tv_user_name, item.nickname)

			val tvContent = holder.getView<ExpandableTextView>(R.id.tv_comment_content)
			// When the reply targets someone, the text gets an @ prefix: reply_nickname X and
			// content hello give "@X  hello", with two spaces.
			if (!TextUtils.isEmpty(item.reply_nickname)) {
				tvContent.setContent("@${item.reply_nickname}  ${item.content}")
			} else {
				tvContent.setContent(item.content)
			}

			holder.setText(R.id.tv_time, item.fetchDisplayCreateTime())

			if (item.is_like == 0) {
				holder.setImageResource(R.id.iv_like, R.mipmap.icon_vote_talk_unlike)
			} else {
				holder.setImageResource(R.id.iv_like, R.mipmap.icon_vote_talk_like)
			}
			if (item.is_diss == 0) {
				holder.setImageResource(R.id.iv_dis, R.mipmap.icon_vote_talk_undis)
			} else {
				holder.setImageResource(R.id.iv_dis, R.mipmap.icon_vote_talk_dis)
			}
			holder.setText(R.id.tv_like_count, item.like_count.toString())
			holder.setText(R.id.tv_dis_count, item.diss_count.toString())

			//点赞&踩
			val ivLike = holder.getView<ImageView>(R.id.iv_like)
			val tvLike = holder.getView<TextView>(R.id.tv_like_count)
			val ivDis = holder.getView<ImageView>(R.id.iv_dis)
			val tvDis = holder.getView<TextView>(R.id.tv_dis_count)
			holder.getView<View>(R.id.ll_like).click { mOperationListener?.like(item, ivLike, tvLike) }
			holder.getView<View>(R.id.ll_dis).click { mOperationListener?.dis(item, ivDis, tvDis) }

			val tvVoteOption = holder.getView<ShapeTextView>(R.id.tv_vote_option)
			// The tag's text and fill depend on which of the three option letters the reply was
			// voted with.
			when (item.vote_option) {
				"a" -> {
					holder.setText(R.id.tv_vote_option, "红方")
					tvVoteOption.shapeDrawableBuilder.setSolidColor(-0x1ca2a1).intoBackground()
				}
				"b" -> {
					tvVoteOption.shapeDrawableBuilder.setSolidColor(-0xa55228).intoBackground()
					holder.setText(R.id.tv_vote_option, "蓝方")
				}
				"c" -> {
					tvVoteOption.shapeDrawableBuilder.setSolidColor(-0x244cbf).intoBackground()
					holder.setText(R.id.tv_vote_option, "黄方")
				}
			}

			// The tag is hidden when the reply's option equals the list's own option, so only
			// replies from another side show it.
			if (mVoteOptionBean?.option == item.vote_option) {
				holder.setGone(R.id.tv_vote_option, true)
			} else {
				holder.setGone(R.id.tv_vote_option, false)
			}
		}

	}

	/**
	 * Owns the popup window, its three side lists and all request state. The view fields below are
	 * resolved lazily by id from the content view that init sets.
	 */
	class Builder(var context: FragmentActivity) :
			BasePopupWindow.Builder<Builder>(context) {

		private val mRvVoteTopicList: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_topic_list) }
		private val mTvPublishTalk: TextView? by lazy { findViewById<TextView>(R.id.tv_publish_talk) }
		private val mIvShowEmoji: ImageView? by lazy { findViewById<ImageView>(R.id.iv_show_emoji) }

		/**
		 * mRvFirstList holds the user's own side; mRvSecondList and mRvThreeList hold the two
		 * other sides, and only one of their containers is visible at a time.
		 */
		val mRvFirstList: CommonRefreshList<CommentItemBean>? by lazy {
			findViewById(R.id.rv_agree_list)
		}
		val mRvSecondList: CommonRefreshList<CommentItemBean>? by lazy {
			findViewById(R.id.rv_disagree_list)
		}
		val mRvThreeList: CommonRefreshList<CommentItemBean>? by lazy {
			findViewById(R.id.rv_neutral_list)
		}

		private val mRlSecondListContainer: RelativeLayout? by lazy {
			findViewById<RelativeLayout>(R.id.rl_second_list_container)
		}
		private val mRlThreeListContainer: RelativeLayout? by lazy {
			findViewById<RelativeLayout>(R.id.rl_three_list_container)
		}

		private val mRlFirstOption: ShapeRelativeLayout? by lazy {
			findViewById(R.id.rl_first_option)
		}
		private val mRlSecondOption: ShapeRelativeLayout? by lazy {
			findViewById(R.id.rl_second_option)
		}
		private val mRlThreeOption: ShapeRelativeLayout? by lazy {
			findViewById(R.id.rl_three_option)
		}

		private val mRlLeftList: ShapeRelativeLayout? by lazy {
			findViewById(R.id.rl_left_list)
		}
		private val mRlRightList: ShapeRelativeLayout? by lazy {
			findViewById(R.id.rl_right_list)
		}

		private val mTvFirstOption: TextView? by lazy {
			findViewById(R.id.tv_first_option)
		}
		private val mTvSecondOption: TextView? by lazy {
			findViewById(R.id.tv_second_option)
		}
		private val mTvThreeOption: TextView? by lazy {
			findViewById(R.id.tv_three_option)
		}
		private val mTvFirstPercent: TextView? by lazy {
			findViewById(R.id.tv_first_percent)
		}
		private val mTvSecondPercent: TextView? by lazy {
			findViewById(R.id.tv_second_percent)
		}
		private val mTvThreePercent: TextView? by lazy {
			findViewById(R.id.tv_three_percent)
		}
		val mTvSecondBottomTip: TextView? by lazy {
			findViewById(R.id.tv_second_bottom_tip)
		}
		val mTvThreeBottomTip: TextView? by lazy {
			findViewById(R.id.tv_three_bottom_tip)
		}

		/**
		 * Option roles set by initOption: first is the option flagged selected, second and third
		 * are the others; third stays null for two-option topics.
		 */
		private var mFirstOption: VoteOptionBean? = null
		private var mSecondOption: VoteOptionBean? = null
		private var mThreeOption: VoteOptionBean? = null

		private val mIvClose: ImageView? by lazy { findViewById<ImageView>(R.id.iv_close) }

		//选择的
		var mSelectVoteTopicBean: VoteTopicBean? = null
		/**
		 * mSelectVoteTopicBean is the topic on screen; mFromVoteTopicBean is only matched by
		 * content when the topic list first loads.
		 */
		var mFromVoteTopicBean: VoteTopicBean? = null

		/**
		 * Comment the next reply targets. It is set before the input dialog opens and read when
		 * the dialog sends.
		 */
		private var mReplayComment: CommentItemBean? = null
		/**
		 * Recreated by every showKeyboardDialog call; publishTalk reads the input text from it.
		 */
		var mInputDialog: ContentInputDialog? = null

		private var mAppRepository = AppRepository()

		/**
		 * Zero-based page per side list: refresh sets it to 0, load-more increments it before
		 * fetching, and a failed fetch may step it back.
		 */
		var mFirstPage = 0
		var mSecondPage = 0
		var mThreePage = 0

		internal var mVideoSeriesInfoBean: VideoSeriesInfoBean? = null

		internal var mContent: String = ""

		/**
		 * Side (TYPE_1 to TYPE_3) whose list holds the pending reply's parent row; replyVoteTalk
		 * uses it to pick the adapter and the option.
		 */
		internal var mType: Int = TYPE_1
		/**
		 * 0 means the next send publishes a new talk for the user's own option; TYPE_1 means it
		 * sends a reply.
		 */
		private var mPublishType: Int = 0

		/**
		 * Adapter position of the pending reply's parent. It must still index the same row when
		 * replyVoteTalk runs and when the reply refresh arrives.
		 */
		var mReplayParentPosition: Int = 0

		internal val mVoteTopicAdapter: VoteTopicAdapter
		internal val mFirstAdapter: VoteTalkParentAdapter
		internal val mSecondAdapter: VoteTalkParentAdapter
		internal val mThreeAdapter: VoteTalkParentAdapter

		init {
			mContent = ""
			mType = TYPE_1
			// The content view is set first because every lazy view lookup below resolves against
			// it.
			setContentView(R.layout.pop_vote_list_layout)
			// On Android P and later, the host activity's window, not the popup, is set to lay out
			// into display cutouts on the short edges.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				val lp = context.window.attributes
				lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
				context.window.attributes = lp
			}
			contentView?.systemUiVisibility =
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

			// A full-height panel, 645 dp wide, placed at the end edge; it takes focus and reacts
			// to outside touches.
			height = ViewGroup.LayoutParams.MATCH_PARENT
			width = 645.getDpInt()
			gravity = Gravity.END
			isFocusable = true
			isOutsideTouchable = true

			// The adapters are built before the init*RecyclerView calls, which register listeners
			// on them.
			mVoteTopicAdapter = VoteTopicAdapter()
			mFirstAdapter = VoteTalkParentAdapter()
			mSecondAdapter = VoteTalkParentAdapter()
			mThreeAdapter = VoteTalkParentAdapter()
			mRvVoteTopicList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
			mRvVoteTopicList?.adapter = mVoteTopicAdapter
			initFirstRecyclerView()
			initSecondRecyclerView()
			initThreeRecyclerView()

			// Tapping the already selected topic does nothing. Another topic becomes the only
			// selected one, all three pages restart at 0, and initOption reloads the options and
			// their lists.
			mVoteTopicAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
				val dataList = (baseQuickAdapter.data as List<VoteTopicBean>)
				val item = baseQuickAdapter.data[position] as VoteTopicBean
				if (item.isSelect) return@setOnItemClickListener
				dataList.forEach { it.isSelect = false }
				item.isSelect = true
				mSelectVoteTopicBean = item
				mVoteTopicAdapter.notifyDataSetChanged()
				mFirstPage = 0
				mSecondPage = 0
				mThreePage = 0
				initOption()
			}

			mIvClose?.click {
				dismiss()
			}

			// Opening the input resets mPublishType to 0, so sending posts a new talk rather than
			// a reply left over from an earlier tap.
			mTvPublishTalk?.click {
				mPublishType = 0
				showKeyboardDialog("")
				EventTracker.getInstance().trackVoteTalkInputClick(
						mVideoSeriesInfoBean?.id,
						mVideoSeriesInfoBean?.experience_type.toString(),
						mSelectVoteTopicBean?.id
				)
			}

			// Same as the publish button, except that TYPE_2 is passed as the dialog's second
			// argument.
			mIvShowEmoji?.click {
				mPublishType = 0
				showKeyboardDialog("", TYPE_2)
				EventTracker.getInstance().trackVoteTalkInputClick(
						mVideoSeriesInfoBean?.id,
						mVideoSeriesInfoBean?.experience_type.toString(),
						mSelectVoteTopicBean?.id
				)
			}

			// The second and third options switch the right-hand list. Selecting one deselects the
			// other, repaints both and swaps which container is visible, and tapping the one
			// already selected is ignored.
			mRlSecondOption?.click {
				mSecondOption?.let {
					if (it.isSelect) return@click
					it.isSelect = true
					mThreeOption?.isSelect = false
					initOptionBgColor(TYPE_2, it)
					mThreeOption?.let { threeBean ->
						initOptionBgColor(TYPE_3, threeBean)
					}

					mRlSecondListContainer?.visibility = View.VISIBLE
					mRlThreeListContainer?.visibility = View.GONE
				}
			}

			// Mirror of the second-option handler with the two roles swapped.
			mRlThreeOption?.click {
				mThreeOption?.let {
					if (it.isSelect) return@click
					it.isSelect = true
					mSecondOption?.isSelect = false
					initOptionBgColor(TYPE_3, it)
					mSecondOption?.let { secondBean ->
						initOptionBgColor(TYPE_2, secondBean)
					}
					mRlSecondListContainer?.visibility = View.GONE
					mRlThreeListContainer?.visibility = View.VISIBLE
				}
			}
		}

		/**
		 * Entry point after construction: stores the series and the topic to preselect, then
		 * starts the topic fetch, and returns this for chaining.
		 */
		fun setDataList(
			voteSeriesInfoBean: VideoSeriesInfoBean?,
			fromVoteTopicBean: VoteTopicBean?
		): Builder {
			mFromVoteTopicBean = fromVoteTopicBean
			mVideoSeriesInfoBean = voteSeriesInfoBean
			//请求投票话题列表
			fetchVoteTopicList()
			return this
		}

		/**
		 * Wires the user's own side list. Refresh and load-more adjust mFirstPage and then
		 * refetch, and they fetch nothing while mFirstOption is unset.
		 */
		private fun initFirstRecyclerView() {
			mRvFirstList?.apply {
				setAdapter(mFirstAdapter)
				setEnableRefresh(true)
				setEnableLoadMore(true)
				setLoadSirEmpty(R.mipmap.icon_empty_no_vote, "还没有发布观点哦~")
				setRefreshFunction {
					mFirstPage = 0
					mFirstOption?.let {
						fetchVoteTalkList(TYPE_1, it)
					}
				}
				setLoadMoreFunction {
					mFirstPage++
					mFirstOption?.let {
						fetchVoteTalkList(TYPE_1, it)
					}
				}
				init()
			}
			//点击回复评论
			mFirstAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
				val item = baseQuickAdapter.data[position] as CommentItemBean
				// mReplayComment is recorded even for rows with source 2, although no dialog opens
				// for those.
				mReplayComment = item
				//虚拟楼层不可以回复
				if (item.source == 2) return@setOnItemClickListener
				// Records the side and parent position that replyVoteTalk reads once the dialog
				// sends.
				mPublishType = TYPE_1
				mType = TYPE_1
				mReplayParentPosition = position
				showKeyboardDialog(item.nickname)
				reportReply()
			}

			mFirstAdapter.setOperationListener(object : OperationListener {
				override fun like(item: CommentItemBean, ivLike: ImageView, tvLike: TextView) {
					// Toggle: a comment not yet liked sends 1, a liked one sends 0.
					val likeStatus = if (item.is_like == 0) 1 else 0
					likeVoteTalk(item, likeStatus, ivLike, tvLike)
				}

				override fun dis(item: CommentItemBean, ivDis: ImageView, tvDis: TextView) {
					// Toggle: a comment not yet disliked sends 3, a disliked one sends 2.
					val disStatus = if (item.is_diss == 0) 3 else 2
					disVoteTalk(item, disStatus, ivDis, tvDis)
				}

				override fun reply(replyCommentItemBean: CommentItemBean, position: Int) {
					mPublishType = TYPE_1
					mType = TYPE_1
					mReplayComment = replyCommentItemBean
					mReplayParentPosition = position
					showKeyboardDialog(mReplayComment?.nickname)
					reportReply()
				}

				override fun expand(commentItemBean: CommentItemBean, position: Int) {
					try {
						// Pre-increments the page stored on the bean itself, so PAGE_CHILD 0
						// requests page 1 and the bean then holds 1.
						val childPage = ++commentItemBean.PAGE_CHILD
						fetchChildVoteTalkList(
								TYPE_1,
								mFirstOption,
								commentItemBean,
								childPage,
								position
						)
					} catch (e: Exception) {
						// An exception here is passed to assertNoError instead of propagating out
						// of the click.
						assertNoError(e)
					}
				}
			})
		}

		/**
		 * Same wiring as initFirstRecyclerView, for the second side with TYPE_2, mSecondPage and
		 * mSecondOption.
		 */
		private fun initSecondRecyclerView() {
			mRvSecondList?.apply {
				setAdapter(mSecondAdapter)
				setEnableRefresh(true)
				setEnableLoadMore(true)
				setLoadSirEmpty(R.mipmap.icon_empty_no_vote, "对方暂时还没有发布观点哦~")
				setRefreshFunction {
					mSecondPage = 0
					mSecondOption?.let {
						fetchVoteTalkList(TYPE_2, it)
					}
				}
				setLoadMoreFunction {
					mSecondPage++
					mSecondOption?.let {
						fetchVoteTalkList(TYPE_2, it)
					}
				}
				init()
			}
			//点击回复评论
			mSecondAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
				val item = baseQuickAdapter.data[position] as CommentItemBean
				mReplayComment = item
				//虚拟楼层不可以回复
				if (item.source == 2) return@setOnItemClickListener
				mPublishType = TYPE_1
				// mType TYPE_2 makes replyVoteTalk look the parent up in mSecondAdapter's data.
				mType = TYPE_2
				mReplayParentPosition = position
				showKeyboardDialog(item.nickname)
				reportReply()
			}

			mSecondAdapter.setOperationListener(object : OperationListener {
				override fun like(item: CommentItemBean, ivLike: ImageView, tvLike: TextView) {
					val likeStatus = if (item.is_like == 0) 1 else 0
					likeVoteTalk(item, likeStatus, ivLike, tvLike)
				}

				override fun dis(item: CommentItemBean, ivDis: ImageView, tvDis: TextView) {
					val disStatus = if (item.is_diss == 0) 3 else 2
					disVoteTalk(item, disStatus, ivDis, tvDis)
				}

				override fun reply(replyCommentItemBean: CommentItemBean, position: Int) {
					mPublishType = TYPE_1
					mType = TYPE_2
					mReplayParentPosition = position
					mReplayComment = replyCommentItemBean
					showKeyboardDialog(mReplayComment?.nickname)
					reportReply()
				}

				override fun expand(commentItemBean: CommentItemBean, position: Int) {
					try {
						val childPage = ++commentItemBean.PAGE_CHILD
						fetchChildVoteTalkList(
								TYPE_2,
								mSecondOption,
								commentItemBean,
								childPage,
								position
						)
					} catch (e: Exception) {
						assertNoError(e)
					}
				}
			})
		}

		/**
		 * Same wiring again, for the third side with TYPE_3, mThreePage and mThreeOption.
		 */
		private fun initThreeRecyclerView() {
			mRvThreeList?.apply {
				setAdapter(mThreeAdapter)
				setEnableRefresh(true)
				setEnableLoadMore(true)
				setLoadSirEmpty(R.mipmap.icon_empty_no_vote, "对方暂时还没有发布观点哦~")
				setRefreshFunction {
					mThreePage = 0
					mThreeOption?.let {
						fetchVoteTalkList(TYPE_3, it)
					}
				}
				setLoadMoreFunction {
					mThreePage++
					mThreeOption?.let {
						fetchVoteTalkList(TYPE_3, it)
					}
				}
				init()
			}

			mThreeAdapter.setOnItemClickListener { baseQuickAdapter, _, position ->
				val item = baseQuickAdapter.data[position] as CommentItemBean
				mReplayComment = item
				//虚拟楼层不可以回复
				if (item.source == 2) return@setOnItemClickListener
				mPublishType = TYPE_1
				// mType TYPE_3 makes replyVoteTalk look the parent up in mThreeAdapter's data.
				mType = TYPE_3
				mReplayParentPosition = position
				showKeyboardDialog(item.nickname)
				reportReply()
			}

			mThreeAdapter.setOperationListener(object : OperationListener {
				override fun like(item: CommentItemBean, ivLike: ImageView, tvLike: TextView) {
					val likeStatus = if (item.is_like == 0) 1 else 0
					likeVoteTalk(item, likeStatus, ivLike, tvLike)
				}

				override fun dis(item: CommentItemBean, ivDis: ImageView, tvDis: TextView) {
					val disStatus = if (item.is_diss == 0) 3 else 2
					disVoteTalk(item, disStatus, ivDis, tvDis)
				}

				override fun reply(replyCommentItemBean: CommentItemBean, position: Int) {
					mPublishType = TYPE_1
					mType = TYPE_3
					mReplayParentPosition = position
					mReplayComment = replyCommentItemBean
					showKeyboardDialog(mReplayComment?.nickname)
					reportReply()
				}

				override fun expand(commentItemBean: CommentItemBean, position: Int) {
					try {
						val childPage = ++commentItemBean.PAGE_CHILD
						fetchChildVoteTalkList(
								TYPE_3,
								mThreeOption,
								commentItemBean,
								childPage,
								position
						)
					} catch (e: Exception) {
						assertNoError(e)
					}
				}
			})
		}

		/**
		 * Needs a selected topic with at least one option; otherwise it returns before touching
		 * any view or list.
		 */
		fun initOption() {
			if (mSelectVoteTopicBean == null ||
					mSelectVoteTopicBean!!.options.isEmpty()
			) {
				return
			}
			// Two options: the one flagged selected is the user's, the other becomes second, and
			// the third role is cleared with its row and list hidden.
			if (mSelectVoteTopicBean!!.options.size == 2) {
				mRlThreeOption?.visibility = View.GONE
				mRlThreeListContainer?.visibility = View.GONE
				mSelectVoteTopicBean!!.options.forEach {
					if (it.selected) {
						mFirstOption = it
					} else {
						mSecondOption = it
					}
				}
				mThreeOption = null
				if (mFirstOption != null && mSecondOption != null) {
					// Each percentage comes from PercentUtil over the summed votes; for example,
					// 30 and 70 give a total of 100.
					val total = (mFirstOption?.vote_cnt ?: 0) + (mSecondOption?.vote_cnt ?: 0)
					val rate1 = PercentUtil.calculatePercentage(mFirstOption?.vote_cnt ?: 0, total)
					val rate2 = PercentUtil.calculatePercentage(mSecondOption?.vote_cnt ?: 0, total)
					mTvFirstOption?.text = "${mFirstOption?.content}(已选)"
					mTvFirstPercent?.text = "${rate1}%"
					mTvSecondOption?.text = mSecondOption?.content
					mTvSecondPercent?.text = "${rate2}%"
				}
			} else if (mSelectVoteTopicBean!!.options.size == 3) {
				mRlThreeOption?.visibility = View.VISIBLE
				mRlThreeListContainer?.visibility = View.GONE
				// Three options: the unselected pair goes into temp. This relies on exactly one
				// option being flagged selected, so that temp holds two entries.
				val temp = arrayListOf<VoteOptionBean>()
				mSelectVoteTopicBean!!.options.forEach {
					if (it.selected) {
						mFirstOption = it
					} else {
						temp.add(it)
					}
				}
				// The pair is ordered by votes, the larger going second, and on a tie temp[1] goes
				// second. E.g. votes 20 (selected), 50 and 30 give first 20, second 50, third 30,
				// out of a total of 100.
				if (temp[0].vote_cnt > temp[1].vote_cnt) {
					mSecondOption = temp[0]
					mThreeOption = temp[1]
				} else {
					mSecondOption = temp[1]
					mThreeOption = temp[0]
				}
				if (mFirstOption != null && mSecondOption != null && mThreeOption != null) {
					val total = (mFirstOption?.vote_cnt ?: 0) +
							(mSecondOption?.vote_cnt ?: 0) +
							(mThreeOption?.vote_cnt ?: 0)
					val rate1 = PercentUtil.calculatePercentage(mFirstOption?.vote_cnt ?: 0, total)
					val rate2 = PercentUtil.calculatePercentage(mSecondOption?.vote_cnt ?: 0, total)
					val rate3 = PercentUtil.calculatePercentage(mThreeOption?.vote_cnt ?: 0, total)
					mTvFirstOption?.text = "${mFirstOption?.content}(已选)"
					mTvFirstPercent?.text = "${rate1}%"
					mTvSecondOption?.text = mSecondOption?.content
					mTvSecondPercent?.text = "${rate2}%"
					mTvThreeOption?.text = mThreeOption?.content
					mTvThreePercent?.text = "${rate3}%"
				}
			}
			// First and second start selected and third unselected, so the second side's list is
			// the one shown. Each option present is painted and fetches its list now.
			mFirstOption?.let {
				it.isSelect = true
				initOptionBgColor(TYPE_1, it)
				fetchVoteTalkList(TYPE_1, it)
				mFirstAdapter.setVoteOptionBean(it)
			}
			mSecondOption?.let {
				it.isSelect = true
				initOptionBgColor(TYPE_2, it)
				fetchVoteTalkList(TYPE_2, it)
				mSecondAdapter.setVoteOptionBean(it)
				mRlSecondListContainer?.visibility = View.VISIBLE
			}
			mThreeOption?.let {
				it.isSelect = false
				initOptionBgColor(TYPE_3, it)
				fetchVoteTalkList(TYPE_3, it)
				mThreeAdapter.setVoteOptionBean(it)
			}
		}


		/**
		 * Paints one option row from its letter (a, b or c) and its isSelect: a two-colour
		 * gradient for the row and a tip colour for a list background. Selected and unselected
		 * states use different constants, and a letter outside a to c leaves all three colours at
		 * 0.
		 */
		private fun initOptionBgColor(type: Int, voteOptionBean: VoteOptionBean) {
			var enBgColor = 0
			var dsBgColor = 0
			var tipBgColor = 0
			when (voteOptionBean.option) {
				"a" -> {
					enBgColor = if (voteOptionBean.isSelect) {
						0xb3ff5655.toInt()
					} else {
						0x80ff5655.toInt()
					}
					dsBgColor = if (voteOptionBean.isSelect) {
						0xb3ff8a8a.toInt()
					} else {
						0x80ff8a8a.toInt()
					}
					tipBgColor = 0x1afd5355
				}
				"b" -> {
					enBgColor = if (voteOptionBean.isSelect) {
						0xb348c0ff.toInt()
					} else {
						0x8048c0ff.toInt()
					}
					dsBgColor = if (voteOptionBean.isSelect) {
						0xb393e2ff.toInt()
					} else {
						0x8093e2ff.toInt()
					}
					tipBgColor = 0x1a45b0e8
				}
				"c" -> {
					dsBgColor = if (voteOptionBean.isSelect) {
						0xb3ffe78a.toInt()
					} else {
						0x80ffe78a.toInt()
					}
					enBgColor = if (voteOptionBean.isSelect) {
						0xb3ffd030.toInt()
					} else {
						0x80ffd030.toInt()
					}
					tipBgColor = 0x1affce00
				}
			}
			// TYPE_1 always paints the left list. TYPE_2 and TYPE_3 share the right list, which
			// only the selected one paints, and their label and percent text are white when
			// selected and white_tran_50 otherwise.
			when (type) {
				TYPE_1 -> {
					mRlFirstOption?.shapeDrawableBuilder
							?.setSolidGradientColors(enBgColor, dsBgColor)
							?.intoBackground()
					mRlLeftList?.shapeDrawableBuilder?.setSolidColor(tipBgColor)?.intoBackground()
				}
				TYPE_2 -> {
					mRlSecondOption?.shapeDrawableBuilder
							?.setSolidGradientColors(enBgColor, dsBgColor)
							?.intoBackground()
					if (voteOptionBean.isSelect) {
						mRlRightList?.shapeDrawableBuilder
								?.setSolidColor(tipBgColor)
								?.intoBackground()
						mTvSecondOption?.setTextColor(ResUtil.getColor(R.color.white))
						mTvSecondPercent?.setTextColor(ResUtil.getColor(R.color.white))
					} else {
						mTvSecondOption?.setTextColor(ResUtil.getColor(R.color.white_tran_50))
						mTvSecondPercent?.setTextColor(ResUtil.getColor(R.color.white_tran_50))
					}
				}
				TYPE_3 -> {
					mRlThreeOption?.shapeDrawableBuilder
							?.setSolidGradientColors(enBgColor, dsBgColor)
							?.intoBackground()
					if (voteOptionBean.isSelect) {
						mRlRightList?.shapeDrawableBuilder
								?.setSolidColor(tipBgColor)
								?.intoBackground()
						mTvThreeOption?.setTextColor(ResUtil.getColor(R.color.white))
						mTvThreePercent?.setTextColor(ResUtil.getColor(R.color.white))
					} else {
						mTvThreeOption?.setTextColor(ResUtil.getColor(R.color.white_tran_50))
						mTvThreePercent?.setTextColor(ResUtil.getColor(R.color.white_tran_50))
					}
				}
			}
		}

		private fun fetchVoteTopicList() {
			// Runs in the activity's lifecycleScope, so collection is cancelled when the activity
			// is destroyed. Missing ids are sent as empty strings.
			context.lifecycleScope.launch {
				// seriesInfo 接口参数
				val videoSeriesId = mVideoSeriesInfoBean?.id
						?: ""
				// videoInfo接口参数
				val videoId = mVideoSeriesInfoBean?.video_info?.id ?: ""
				val recKeyPointsId = mVideoSeriesInfoBean?.rec_keypoint?.id ?: ""
				mAppRepository.fetchVideoVoteTopicList(
						videoSeriesId,
						videoId,
						recKeyPointsId,
						true
				)
						.onStart {
						}
						.catch {
							it.printStackTrace()
							AssertUtils.notError(it)
						}
						.onCompletion {
						}.collectLatest {
							// The repository hands over the data only; a failed code goes to catch.
							// A lone topic is used directly. Otherwise the topic whose content
							// matches mFromVoteTopicBean is preselected, falling back to the
							// first.
							val list = it
							if (list.isNullOrEmpty()) {
								return@collectLatest
							}
							// 取出合适的回显话题
							val selectVoteTopic = if (list.size == 1) {
								list[0]
							} else {
								// 回显该话题
								list.find { topic ->
									topic.content == mFromVoteTopicBean?.content
								} ?: list[0]
							}
							// isSelect is set before the list reaches the adapter so the chosen
							// chip draws highlighted. initOption runs only after
							// mSelectVoteTopicBean is assigned, because it reads that field.
							selectVoteTopic.isSelect = true
							mSelectVoteTopicBean = selectVoteTopic
							mVoteTopicAdapter.setNewInstance(list)
							//加载选项对应的评论
							initOption()
						}
			}
		}

		/**
		 * Fetches one page of top-level talks for a side, with page size 10 and an empty parent
		 * id.
		 */
		private fun fetchVoteTalkList(type: Int, option: VoteOptionBean) {
			// videoInfo接口参数
			val videoId = mVideoSeriesInfoBean?.video_info?.id ?: ""
			// The page is read from the side's counter before launching, so the request and the
			// rollback check in catch use the same number.
			val page = when (type) {
				TYPE_1 -> mFirstPage
				TYPE_2 -> mSecondPage
				TYPE_3 -> mThreePage
				else -> 0
			}
			val voteId = mSelectVoteTopicBean?.id ?: ""
			context.lifecycleScope.launch {
				mAppRepository.fetchVideoVoteTalkList(
						voteId,
						option.option,
						"",
						videoId,
						page.toString(),
						"10"
				)
						.onStart {
						}
						.catch {
							it.printStackTrace()
							AssertUtils.notError(it)
							// Steps back a failed load-more only if no refresh or later load has
							// moved the counter since. E.g. load-more raises mSecondPage to 2 and
							// the request fails: the counter returns to 1, so the next load-more
							// asks for 2 again. A failed page 0 is never stepped back.
							when (type) {
								TYPE_1 -> if (page > 0 && mFirstPage == page) mFirstPage--
								TYPE_2 -> if (page > 0 && mSecondPage == page) mSecondPage--
								TYPE_3 -> if (page > 0 && mThreePage == page) mThreePage--
							}
						}
						.onCompletion {

						}.collectLatest { mBaseData ->
							// the page goes to its list (a later page appended), the other sides' lists set their tip
							collectVoteTalkList(mBaseData, type, this@Builder)
						}
			}
		}

		/**
		 * Likes are allowed only on comments voted with the user's own option; otherwise a toast
		 * is shown and no request is made.
		 */
		private fun likeVoteTalk(type: CommentItemBean, likeStatus: Int, ivLike: ImageView, tvLike: TextView) {
			if (type.vote_option != mFirstOption?.option) {
				ToastUtil.show("不能给对方点赞哦")
				return
			}
			context.lifecycleScope.launch {
				mAppRepository.likeVoteTalk(
						type.id,
						likeStatus.toString()
				)
						.onStart {
						}
						.catch {
							it.printStackTrace()
							AssertUtils.notError(it)
						}
						.onCompletion {
						}.collectLatest {
							// Counts and icon change only after success (a failure goes to catch), so a failed request
							// leaves the shown state as it was. E.g. with like_count 4 and is_like
							// 0, it sends "1", then shows 5 and the liked icon.
							run {
								if (likeStatus == 1) {
									type.like_count++
									type.is_like = 1
								} else {
									type.like_count--
									type.is_like = 0
								}
								ivLike.setImageResource(if (type.is_like == 1) R.mipmap.icon_vote_talk_like else R.mipmap.icon_vote_talk_unlike)
								reportLike()
								tvLike.text = type.like_count.toString()
							}
						}
			}
		}

		/**
		 * Dislikes are the reverse and are allowed only on comments from other options. Both go
		 * through repository likeVoteTalk and differ only in the status sent, 3 or 2 here.
		 */
		private fun disVoteTalk(type: CommentItemBean, disStatus: Int, ivDis: ImageView, tvDis: TextView) {
			if (type.vote_option == mFirstOption?.option) {
				ToastUtil.show("不能给自己人点踩哦")
				return
			}
			context.lifecycleScope.launch {
				mAppRepository.likeVoteTalk(
						type.id,
						disStatus.toString()
				)
						.onStart {
						}
						.catch {
							it.printStackTrace()
							AssertUtils.notError(it)
						}
						.onCompletion {
						}.collectLatest {
							run { // a failed request goes to catch
								if (disStatus == 3) {
									type.diss_count++
									type.is_diss = 1
								} else {
									type.diss_count--
									type.is_diss = 0
								}
								ivDis.setImageResource(if (type.is_diss == 1) R.mipmap.icon_vote_talk_dis else R.mipmap.icon_vote_talk_undis)
								reportDiss()
								tvDis.text = type.diss_count.toString()
							}
						}
			}
		}

		/**
		 * Fetches one page of replies, with page size 5, under replayComment's id, and merges it
		 * into the parent row found by position in that side's adapter.
		 */
		private fun fetchChildVoteTalkList(
			type: Int,
			optionBean: VoteOptionBean?,
			replayComment: CommentItemBean,
			page: Int,
			replayParentPosition: Int
		) {
			// videoInfo接口参数
			val videoId = mVideoSeriesInfoBean?.videoInfo?.id ?: return
			val voteId = mSelectVoteTopicBean?.id ?: ""
			context.lifecycleScope.launch {
				mAppRepository.fetchVideoVoteTalkList(
						voteId,
						optionBean?.option ?: "",
						replayComment.id,
						videoId,
						page.toString(),
						"5"
				)
						.onStart {
						}
						.catch {
							it.printStackTrace()
							AssertUtils.notError(it)
						}
						.onCompletion {

						}.collectLatest { mBaseData ->
							val commentList = mBaseData
							when (type) {
								TYPE_1 -> {
									val adapterList = mFirstAdapter.data
									// replayParentPosition must still index the same parent in
									// this adapter's data when the response arrives. The fetched
									// replies are appended to that parent's loaded replies, or
									// replace them for page 0.
									val updateComment = adapterList[replayParentPosition]
									if (page == 0) {
										updateComment.sub_comment_list.clear()
										updateComment.PAGE_CHILD = 0
									}
									updateComment.sub_comment_list.addAll(commentList)
									// An empty page marks the parent as having no more replies, so
									// its next bind stops offering expand. E.g. reply_count 5 with
									// 2 loaded and 3 more fetched leaves 5 loaded, and the footer
									// turns to collapse.
									if (commentList.isNullOrEmpty()) {
										updateComment.nomore_child_comment = 1
									}
									// Refreshes the whole adapter; each parent's bind rebuilds its
									// child adapter from sub_comment_list.
									mFirstAdapter.notifyDataSetChanged()
								}
								TYPE_2 -> {
									val adapterList = mSecondAdapter.data
									val updateComment = adapterList[replayParentPosition]
									if (page == 0) {
										updateComment.sub_comment_list.clear()
										updateComment.PAGE_CHILD = 0
									}
									updateComment.sub_comment_list.addAll(commentList)
									if (commentList.isNullOrEmpty()) {
										updateComment.nomore_child_comment = 1
									}
									mSecondAdapter.notifyDataSetChanged()
								}
								TYPE_3 -> {
									val adapterList = mThreeAdapter.data
									val updateComment = adapterList[replayParentPosition]
									if (page == 0) {
										updateComment.sub_comment_list.clear()
										updateComment.PAGE_CHILD = 0
									}
									updateComment.sub_comment_list.addAll(commentList)
									if (commentList.isNullOrEmpty()) {
										updateComment.nomore_child_comment = 1
									}
									mThreeAdapter.notifyDataSetChanged()
								}
							}
						}
			}
		}

		/**
		 * Posts a new talk under the user's own option, then reloads that side's list from page 0.
		 */
		private fun publishAgreeTalk(seriesId: String, videoId: String, orderIndex: String, content: String) {
			context.lifecycleScope.launch {
				// 发表泛泛评论
				mAppRepository.publishVoteTalk(
						mSelectVoteTopicBean?.id ?: "",
						mFirstOption?.option ?: "",
						seriesId,
						videoId,
						orderIndex,
						content
				)
						.onStart {
						}
						.catch {
							it.printStackTrace()
							AssertUtils.notError(it)
						}
						.onCompletion {
						}.collectLatest {
							//刷新己方的评论列表
							mFirstPage = 0
							mFirstOption?.let { option ->
								fetchVoteTalkList(TYPE_1, option)
							}
						}
			}
		}

		/**
		 * Sends a reply carrying the topic, the user's own option, the id of the parent row at
		 * mReplayParentPosition in the list chosen by mType, and the replied comment's id. On
		 * success it reloads page 0 of replies, which replaces that parent's loaded replies.
		 */
		private fun replyVoteTalk(seriesId: String, videoId: String, orderIndex: String, content: String) {
			context.lifecycleScope.launch {
				mAppRepository.replyVoteTalk(
						mSelectVoteTopicBean?.id ?: "",
						mFirstOption?.option ?: "",
						when (mType) {
							TYPE_1 -> mFirstAdapter.data[mReplayParentPosition].id
							TYPE_2 -> mSecondAdapter.data[mReplayParentPosition].id
							TYPE_3 -> mThreeAdapter.data[mReplayParentPosition].id
							else -> ""
						},
						mReplayComment?.id ?: "",
						seriesId,
						videoId,
						orderIndex,
						content
				)
						.onStart {
						}
						.catch {
							it.printStackTrace()
							AssertUtils.notError(it)
						}
						.onCompletion {
						}.collectLatest {
							//回复评论，刷新当前的回复评论列表中的列表
							fetchChildVoteTalkList(
									mType,
									when (mType) {
										// The reload uses the option of the parent's side, while
										// the reply request always carries mFirstOption. An empty
										// CommentItemBean() is passed when no reply target is
										// recorded.
										TYPE_1 -> mFirstOption
										TYPE_2 -> mSecondOption
										TYPE_3 -> mThreeOption
										else -> null
									},
									mReplayComment ?: CommentItemBean(),
									0,
									mReplayParentPosition
							)
						}
			}
		}

		/**
		 * Reads the text from the dialog's input field, not from the onSend argument. mPublishType
		 * 0 posts a new talk; any other value sends a reply using the stored reply fields.
		 */
		private fun publishTalk() {
			try {
				val videoInfoBean = mVideoSeriesInfoBean?.videoInfo
				var content = mInputDialog?.mEtInput?.text?.toString() ?: ""
				if (TextUtils.isEmpty(content)) {
					ToastUtil.show("请输入内容")
				} else {
					if (mPublishType == 0) {
							publishAgreeTalk(
									mVideoSeriesInfoBean?.id ?: "",
									videoInfoBean?.id ?: "",
									videoInfoBean?.order_index ?: "",
									content
							)
					} else {
							replyVoteTalk(
									mVideoSeriesInfoBean?.id ?: "",
									videoInfoBean?.id ?: "",
									videoInfoBean?.order_index ?: "",
									content
							)
					}
					// 上报事件
					mVideoSeriesInfoBean?.run {
						// The publish event is reported as soon as the request is launched, before
						// its result is known.
						InteractDataReport.interactPublishEvent(
								this,
								"讨论区",
								content,
								mSelectVoteTopicBean?.id
						)
					}
				}
			} catch (e: Exception) {
				// Any exception while reading input or starting the request goes to
				// AssertUtils.notError instead of propagating.
				AssertUtils.notError(e)
			}
		}

		/**
		 * 键盘弹框
		 * @param hintName 当前评论人姓名
		 */
		private fun showKeyboardDialog(hintName: String?, showEmoji: Int = TYPE_1) {
			// When ensureLoggedIn returns false, only the bind-phone string is shown as a toast
			// and no dialog opens.
			if (!UserInfoManager.getInstance().ensureLoggedIn(context)) {
				ToastUtil.show(CommonUtils.getString3(R.string.bind_phone))
				return
			}
			// Each call makes a new dialog and replaces mInputDialog, so publishTalk reads from
			// the dialog shown most recently.
			mInputDialog = ContentInputDialog(context, showEmoji)
			// A non-empty name gives a hint of 回复@ followed by that name; otherwise the default
			// input_evaluate string is used.
			if (!TextUtils.isEmpty(hintName)) {
				val mHintString = "回复@$hintName"
				val hintSp = SpannableString(mHintString)
				mInputDialog?.setHint(hintSp.toString())
			} else {
				mInputDialog?.setHint(CommonUtils.getString3(R.string.input_evaluate))
			}
			mInputDialog?.setMaxNumber(100)
			mInputDialog?.setTextSendListener(object : ContentInputDialog.OnTextSendListener {
				override fun onSend(content: String?) {
					// onSend checks the content passed to it, and publishTalk then re-reads the
					// input field and checks it again.
					if (content.isNullOrEmpty()) {
						ToastUtil.show("请输入评论内容")
					} else {
						//发布评论
						publishTalk()
					}
				}

				override fun dismiss() {
				}
			})
			mInputDialog?.show()
		}

		/**
		 * 打点
		 */
		internal fun reportLike() {
			// Reports only when series info is set; it is called after a like request succeeds.
			mVideoSeriesInfoBean?.run {
				InteractDataReport.interactClickEvent(this, "讨论区", "赞")
			}
		}

		internal fun reportDiss() {
			// Called after a dislike request succeeds; nothing is reported while series info is
			// unset.
			mVideoSeriesInfoBean?.run {
				InteractDataReport.interactClickEvent(this, "讨论区", "踩")
			}
		}

		private fun reportReply() {
			// Any of these ids may be null, and a missing series turns experience_type into the
			// string "null" through Kotlin's nullable toString.
			EventTracker.getInstance().trackVoteTalkReplyClick(
					mVideoSeriesInfoBean?.id,
					mVideoSeriesInfoBean?.experience_type.toString(),
					mSelectVoteTopicBean?.id
			)
		}

		/**
		 * Side ids: TYPE_1 is the user's own option, TYPE_2 and TYPE_3 the others. The same values
		 * also serve as the reply flag in mPublishType and as the showEmoji argument.
		 */
		companion object {
			const val TYPE_1 = 1
			const val TYPE_2 = 2
			const val TYPE_3 = 3
		}

	}
}
