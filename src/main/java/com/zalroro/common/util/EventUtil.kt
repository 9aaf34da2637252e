package com.zalroro.common.util

import org.greenrobot.eventbus.EventBus

/** Posts the result of a share to whoever listens on EventBus. */
object EventUtil {
    class NetworkStateEvent(val first: Boolean, val second: Boolean)

    fun postNetworkState(first: Boolean, second: Boolean) {
        EventBus.getDefault().post(NetworkStateEvent(first, second))
    }
}
