/*
 * Handles a click on a comment row's expand or collapse control. Expanding passes the item and its
 * row position to the parent adapter's operation listener. Collapsing trims the item's replies in
 * place to the first two, tells the child adapter which rows went away, resets the item's child
 * paging fields, and then refreshes and scrolls to the parent row.
 */
package com.zallario.peanut.popup

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.peanut.bean.CommentItemBean

internal class ExpandOrCollapseClick(private val isExpand : Boolean, private val adapter: VoteListPop.VoteTalkParentAdapter, private val item: CommentItemBean, private val helper: BaseViewHolder, private val childAdapter: VoteListPop.VoteTalkChildAdapter) : (View) -> Unit {

    override fun invoke(it: View) {

        if (isExpand) {
            adapter.mOperationListener?.expand(item, helper.layoutPosition)
        } else {
            // Collapse back to the first two replies and reset child paging
            if (item.sub_comment_list.size > 2) {
                // This count is taken before the clear, because the size drops to 2 afterward;
                // with five replies it is 3, and indices 2 to 4 are removed.
                val removedCount = item.sub_comment_list.size - 2
                item.sub_comment_list.subList(2,item.sub_comment_list.size).clear()
                childAdapter.notifyItemRangeRemoved(2,removedCount)
                item.PAGE_CHILD = -1
                item.nomore_child_comment = 0
                adapter.notifyItemChanged(helper.layoutPosition)
                adapter.recyclerView.scrollToPosition(helper.layoutPosition)
            }
        }
    }
}
