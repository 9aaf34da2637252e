/*
 * Private suspending CoroutineScope extension taking an Any collector, with an empty body.
 */
package com.zallario.peanut.popup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

private suspend fun CoroutineScope.collectDisVoteTalk(flowDisVoteTalk: FlowCollector<Any>) {

}
