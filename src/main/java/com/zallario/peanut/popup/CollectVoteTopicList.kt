/*
 * Marks one topic in a non-empty list as selected and stores it on the builder. The list then goes
 * to the topic adapter, followed by initOption. An empty list changes nothing.
 */
package com.zallario.peanut.popup

import com.zallario.peanut.bean.VoteTopicBean

suspend fun collectVoteTopicList(
    list: ArrayList<VoteTopicBean>,
    builder: VoteListPop.Builder
) {
    if (list.isNotEmpty()) {
        //默认选中
        if (builder.mFromVoteTopicBean != null) {
            list.forEach {
                if (it.id == builder.mFromVoteTopicBean?.id) {
                    it.isSelect = true
                    builder.mSelectVoteTopicBean = it
                }
            }
        }

        // If no selection is held yet, including when no id matched, the first topic is used.
        if (builder.mSelectVoteTopicBean == null) {
            list[0].isSelect = true
            builder.mSelectVoteTopicBean = list[0]
        }
        builder.mVoteTopicAdapter.setNewInstance(list)
        builder.initOption()
    }
}
