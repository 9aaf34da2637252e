/*
 * Start hook for the like request flow; it emits nothing.
 */
package com.zallario.peanut.popup

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.onLikeVoteTalkStart() {

}
