/*
 * Adds a new reply to the head of the reply list of the comment at mReplayParentPosition and
 * increments that comment's reply_count. Values 1, 2 or 3 of mType pick the first, second or third
 * adapter, and the whole list is then redrawn. Any other mType matches no branch, so nothing
 * changes and the dialog stays open.
 */
package com.zallario.peanut.popup

import com.zallario.peanut.bean.CommentItemBean

internal fun replyVoteTalkSuccess(bean: CommentItemBean, builder: VoteListPop.Builder) {
    // mReplayParentPosition must be a valid index into the chosen adapter's data, and the entry
    // there must be a CommentItemBean.
    when (builder.mType) {
        1 ->{
            (builder.mFirstAdapter.data[builder.mReplayParentPosition] as CommentItemBean).sub_comment_list.add(0, bean)
            (builder.mFirstAdapter.data[builder.mReplayParentPosition] as CommentItemBean).reply_count++
            builder.mFirstAdapter.notifyDataSetChanged()
            // The dialog is closed and its text is cleared only after the list has been updated.
            builder.mInputDialog?.dismiss()
            builder.mInputDialog?.mEtInput?.setText("")
        }

        2 ->{
            (builder.mSecondAdapter.data[builder.mReplayParentPosition] as CommentItemBean).sub_comment_list.add(0, bean)
            (builder.mSecondAdapter.data[builder.mReplayParentPosition] as CommentItemBean).reply_count++
            builder.mSecondAdapter.notifyDataSetChanged()
            builder.mInputDialog?.dismiss()
            builder.mInputDialog?.mEtInput?.setText("")
        }

        3 ->{
            (builder.mThreeAdapter.data[builder.mReplayParentPosition] as CommentItemBean).sub_comment_list.add(0, bean)
            (builder.mThreeAdapter.data[builder.mReplayParentPosition] as CommentItemBean).reply_count++
            builder.mThreeAdapter.notifyDataSetChanged()
            builder.mInputDialog?.dismiss()
            builder.mInputDialog?.mEtInput?.setText("")
        }
    }
}
