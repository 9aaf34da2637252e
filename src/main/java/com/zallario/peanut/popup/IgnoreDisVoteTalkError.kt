/*
 * Error handler for dislike requests that returns immediately, dropping the failure.
 */
package com.zallario.peanut.popup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

private suspend fun CoroutineScope.ignoreDisVoteTalkError(flowDisVoteTalk: FlowCollector<Any>, it: Throwable?) {
    return
}
