/*
 * Private suspending CoroutineScope extension taking a collector of comment lists; its body is
 * empty.
 */
package com.zallario.peanut.popup

import com.zallario.peanut.bean.CommentItemBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

private suspend fun CoroutineScope.collectChildVoteTalk(flowChildVoteTalk: FlowCollector<ArrayList<CommentItemBean>?>) {
}
