/*
 * Completion hook for the like request flow; its body is empty.
 */
package com.zallario.peanut.popup

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.onLikeVoteTalkCompletion(e: Throwable?) {
}
