package com.zalroro.common.events

import com.zalroro.common.bean.BaseBean
import com.zalroro.common.http.ApiPaths
import com.zalroro.common.http.CommonHTTP

/**
 * The app's own event reports (to the server's event-report call, not the analytics SDK). Events
 * are queued and sent when MAX_QUEUED are waiting or when flush() is called.
 */
object EventApi {
    private const val MAX_QUEUED = 10
    private val queue = mutableListOf<Map<String, String>>()

    fun track(event: String) = track(event, emptyMap())

    fun track(event: String, data: Map<String, String>) {
        val full = synchronized(queue) {
            queue.add(data + ("type" to event))
            queue.size >= MAX_QUEUED
        }
        if (full) flush()
    }

    fun flush() {
        val events = synchronized(queue) {
            val copy = queue.toList()
            queue.clear()
            copy
        }
        for (params in events) {
            object : CommonHTTP<BaseBean>() {
                override fun getModelClass(): Class<BaseBean>? = null
                override fun onSucceed(response: BaseBean?) {}
                override fun onFailed() {}
            }.getSome(ApiPaths.EVENT_REPORT, params)
        }
    }
}
