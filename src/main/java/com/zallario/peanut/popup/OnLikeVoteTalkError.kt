/*
 * Error hook for the like request flow, showing e.msg as a toast.
 */
package com.zallario.peanut.popup

import com.zallario.base.utils.ToastUtil
import com.zallario.peanut.ext.msg
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.onLikeVoteTalkError(e: Throwable) {
    ToastUtil.show(e.msg)
}
