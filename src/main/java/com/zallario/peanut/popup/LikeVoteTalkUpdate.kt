/*
 * Applies a like result to a comment. Status 0 clears is_like, shows the unlike icon and
 * decrements like_count. Any other status sets it, increments and reports through the builder; the
 * label is then rewritten.
 */
package com.zallario.peanut.popup

import android.widget.ImageView
import android.widget.TextView

import com.zallario.peanut.R
import com.zallario.peanut.bean.CommentItemBean

internal fun likeVoteTalkUpdate(status: Int, item: CommentItemBean, ivLike: ImageView, builder: VoteListPop.Builder, tvLike: TextView) {
    if (status == 0) {
        item.is_like = 0
        ivLike.setImageResource(R.mipmap.icon_vote_talk_unlike)
        item.like_count--
    } else {
        item.is_like = 1
        ivLike.setImageResource(R.mipmap.icon_vote_talk_like)
        item.like_count++
        builder.reportLike()
    }
    tvLike.text = item.like_count.toString()
}
