/*
 * Private suspending CoroutineScope extension receiving a comment-list collector; the body does
 * nothing.
 */
package com.zallario.peanut.popup

import com.zallario.peanut.bean.CommentItemBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

private suspend fun CoroutineScope.collectVoteTalk(flow: FlowCollector<ArrayList<CommentItemBean>?>) {
}
