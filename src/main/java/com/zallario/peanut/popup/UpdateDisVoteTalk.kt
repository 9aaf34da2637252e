/*
 * Applies a successful dislike toggle to a comment: status 2 undoes an existing dislike, and any
 * other status sets it and calls builder.reportDiss(). In both cases the icon, diss_count and the
 * count TextView are updated to match.
 */
package com.zallario.peanut.popup

import android.widget.ImageView
import android.widget.TextView
import com.zallario.peanut.R
import com.zallario.peanut.bean.CommentItemBean
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.updateDisVoteTalk(it: Any, status: Int, item: CommentItemBean, ivDis: ImageView, builder: VoteListPop.Builder, tvDisCount: TextView) {
    //反对成功
    if (status == 2) {
        //已踩，取消
        item.is_diss = 0
        ivDis.setImageResource(R.mipmap.icon_vote_talk_undis)
        item.diss_count--
    } else {
        item.is_diss = 1
        ivDis.setImageResource(R.mipmap.icon_vote_talk_dis)
        item.diss_count++
        builder.reportDiss()
    }
    //刷新踩数
    tvDisCount.text = "${item.diss_count}"
}
