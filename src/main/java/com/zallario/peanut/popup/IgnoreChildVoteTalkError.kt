/*
 * Error handler for child-comment loading that returns at once, so the failure is dropped and
 * nothing is emitted.
 */
package com.zallario.peanut.popup

import com.zallario.peanut.bean.CommentItemBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

private suspend fun CoroutineScope.ignoreChildVoteTalkError(flowChildVoteTalk: FlowCollector<ArrayList<CommentItemBean>?>, it: Throwable?) {
    return
}
