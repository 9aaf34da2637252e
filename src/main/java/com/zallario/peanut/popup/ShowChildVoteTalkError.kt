/*
 * Reports a failed child-comment load by showing the throwable's msg text in a toast; nothing is
 * emitted to the collector.
 */
package com.zallario.peanut.popup

import com.zallario.base.utils.ToastUtil
import com.zallario.peanut.bean.CommentItemBean
import com.zallario.peanut.ext.msg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

private suspend fun CoroutineScope.showChildVoteTalkError(flowChildVoteTalk: FlowCollector<ArrayList<CommentItemBean>?>, it: Throwable) {
    ToastUtil.show(it.msg)
}
