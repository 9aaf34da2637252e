/*
 * Puts a newly published comment at the head of the first list, notifies and scrolls to it, then
 * closes the input dialog and clears its text.
 */
package com.zallario.peanut.popup

import com.zallario.peanut.bean.CommentItemBean

internal fun publishAgreeTalkSuccess(bean: CommentItemBean, builder: VoteListPop.Builder) {
    builder.mFirstAdapter.data.add(0, bean)
    builder.mFirstAdapter.notifyItemInserted(0)
    builder.mRvFirstList?.getRecyclerView()?.scrollToPosition(0)
    builder.mInputDialog?.dismiss()
    builder.mInputDialog?.mEtInput?.setText("")
}
