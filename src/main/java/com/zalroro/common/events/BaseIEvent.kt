package com.zalroro.common.events

import com.zalroro.common.util.EncryptUtils
import java.util.UUID

/** What the task events share: the trace id that ties a task's show, execute and finish events. */
open class BaseIEvent(protected val event: String) {
    protected val params = mutableMapOf<String, String>()

    fun send() {
        EventApi.track(event, params)
    }

    companion object {
        @JvmStatic
        fun generateTraceId(): String = EncryptUtils.md5(UUID.randomUUID().toString())
    }
}
