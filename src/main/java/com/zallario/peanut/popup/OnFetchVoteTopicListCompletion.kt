/*
 * Completion hook for the topic-list fetch flow; its body is empty.
 */
package com.zallario.peanut.popup

import com.zallario.peanut.bean.VoteTopicBean
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ArrayList<VoteTopicBean>>.onFetchVoteTopicListCompletion(e: Throwable?) {
}
