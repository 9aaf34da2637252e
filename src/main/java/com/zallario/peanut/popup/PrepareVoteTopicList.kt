/*
 * Extension on the topic-list flow collector with an empty body, so it emits nothing.
 */
package com.zallario.peanut.popup

import com.zallario.peanut.bean.VoteTopicBean
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ArrayList<VoteTopicBean>>.prepareVoteTopicList() {

}
