/*
 * Reports a failed dislike request by toasting the throwable's msg text, and emits nothing.
 */
package com.zallario.peanut.popup

import com.zallario.base.utils.ToastUtil
import com.zallario.peanut.ext.msg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

private suspend fun CoroutineScope.showDisVoteTalkError(flowDisVoteTalk: FlowCollector<Any>, it: Throwable) {
    ToastUtil.show(it.msg)
}
