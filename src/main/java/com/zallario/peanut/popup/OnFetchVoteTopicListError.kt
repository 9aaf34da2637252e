/*
 * Error hook for the topic-list fetch flow: it shows e.msg as a toast and emits nothing
 * downstream.
 */
package com.zallario.peanut.popup

import com.zallario.base.utils.ToastUtil
import com.zallario.peanut.bean.VoteTopicBean
import com.zallario.peanut.ext.msg
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ArrayList<VoteTopicBean>>.onFetchVoteTopicListError(e: Throwable) {
    ToastUtil.show(e.msg)
}
