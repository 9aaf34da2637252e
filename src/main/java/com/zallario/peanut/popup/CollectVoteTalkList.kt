/*
 * Puts a fetched page of comments into one of the builder's three lists, chosen by type 1, 2 or 3;
 * any other type does nothing. A page counter of zero marks the first page, and that flag is
 * passed to setDataList. For types 2 and 3, the first page also sets the bottom tip's text and
 * whether it is enabled.
 */
package com.zallario.peanut.popup

import com.zallario.peanut.bean.CommentItemBean

suspend fun collectVoteTalkList(
    list: ArrayList<CommentItemBean>,
    type: Int,
    builder: VoteListPop.Builder
) {
    when (type) {
        1 -> {
            builder.mRvFirstList?.setDataList(list, builder.mFirstPage == 0)
        }
        2 -> {
            builder.mRvSecondList?.setDataList(list, builder.mSecondPage == 0)
            if (builder.mSecondPage == 0) {
                // For example, a first page whose first item has source 1 enables the tip and
                // shows the reply prompt, while an empty page or one led by source 2 disables it
                // and shows the no-content text.
                if (list.isNotEmpty() && list[0].source != 2) {
                    builder.mTvSecondBottomTip?.text = "点击上方，进行回复（非我方仅可回复）"
                    builder.mTvSecondBottomTip?.isEnabled = true
                } else {
                    builder.mTvSecondBottomTip?.text = "暂无内容可回复"
                    builder.mTvSecondBottomTip?.isEnabled = false
                }
            }


        }
        3 -> {
            builder.mRvThreeList?.setDataList(list, builder.mThreePage == 0)
            if (builder.mThreePage == 0) {
                if (list.isNotEmpty() && list[0].source != 2) {
                    builder.mTvThreeBottomTip?.text = "点击上方，进行回复（非我方仅可回复）"
                    builder.mTvThreeBottomTip?.isEnabled = true
                } else {
                    builder.mTvThreeBottomTip?.text = "暂无内容可回复"
                    builder.mTvThreeBottomTip?.isEnabled = false
                }
            }

        }
    }
}
