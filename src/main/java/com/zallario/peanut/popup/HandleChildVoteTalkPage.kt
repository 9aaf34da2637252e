/*
 * Appends a loaded page of child comments to a parent comment and refreshes the nested list that
 * shows them. Type 1, 2 or 3 selects which level's adapter and RecyclerView from
 * VoteListPop.Builder are used, and any other value returns with nothing changed. Each branch
 * trims page 0, appends the page, flags the parent once reply_count is reached, and fetches the
 * parent's view holder so that its child adapter can report the inserted range.
 */
package com.zallario.peanut.popup

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.peanut.R
import com.zallario.peanut.bean.CommentItemBean
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.handleChildVoteTalkPage(
    it: ArrayList<CommentItemBean>,
    type: Int,
    commentItemBean: CommentItemBean,
    pageChild: Int,
    builder: VoteListPop.Builder,
    position: Int
) {
    // Captured before appending, so it is the index where new rows start: with 2 existing children
    // and a 5-item page 0, two are dropped, 3 are appended, and rows 2 to 4 are reported as
    // inserted.
    val itemCount: Int
    val holder = when (type) {
        1 -> {
            itemCount = commentItemBean.sub_comment_list.size
            //如果是第一页则去除前两条
            val childVoteList = it
            // Clearing the subList view also removes the first two entries from the page list
            // itself, so both addAll and the final insert count use the trimmed list; lists of two
            // or fewer are kept whole.
            if (pageChild == 0 && childVoteList != null && childVoteList.size > 2) {
                val list = childVoteList.subList(0, 2)
                list.clear()
            }
            commentItemBean.sub_comment_list.addAll(childVoteList)
            //当拉取到的子评论数量大于等于总数,则标记一级评论无更多
            if (commentItemBean.sub_comment_list.size >= commentItemBean.reply_count) {
                // Reaching reply_count flags the parent as having no more children and rebinds its
                // row.
                commentItemBean.nomore_child_comment = 1
                builder.mFirstAdapter.notifyItemChanged(position)
            }
            // This is null when the row is not laid out, and then the nested adapter is not
            // notified.
            builder.mRvFirstList?.getRecyclerView()?.findViewHolderForAdapterPosition(position)
        }
        2 -> {
            itemCount = commentItemBean.sub_comment_list.size
            //如果是第一页则去除前两条
            val childVoteList = it
            if (pageChild == 0 && childVoteList != null && childVoteList.size > 2) {
                val list = childVoteList.subList(0, 2)
                list.clear()
            }
            commentItemBean.sub_comment_list.addAll(childVoteList)
            //当拉取到的子评论数量大于等于总数,则标记二级评论无更多
            if (commentItemBean.sub_comment_list.size >= commentItemBean.reply_count) {
                commentItemBean.nomore_child_comment = 1
                builder.mSecondAdapter.notifyItemChanged(position)
            }
            builder.mRvSecondList?.getRecyclerView()?.findViewHolderForAdapterPosition(position)
        }
        3 -> {
            itemCount = commentItemBean.sub_comment_list.size
            //如果是第一页则去除前两条
            val childVoteList = it
            if (pageChild == 0 && childVoteList != null && childVoteList.size > 2) {
                val list = childVoteList.subList(0, 2)
                list.clear()
            }
            commentItemBean.sub_comment_list.addAll(childVoteList)
            //当拉取到的子评论数量大于等于总数,则标记三级评论无更多
            if (commentItemBean.sub_comment_list.size >= commentItemBean.reply_count) {
                commentItemBean.nomore_child_comment = 1
                builder.mThreeAdapter.notifyItemChanged(position)
            }
            builder.mRvThreeList?.getRecyclerView()?.findViewHolderForAdapterPosition(position)
        }
        else -> return
    }
    //刷新子评论,内部添加数据
    (holder as? BaseViewHolder)?.getView<RecyclerView>(R.id.rv_child_list)?.adapter?.notifyItemRangeInserted(
        itemCount,
        it.size
    )

}
