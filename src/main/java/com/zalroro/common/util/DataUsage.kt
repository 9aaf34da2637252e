/*
 * Adds up downloaded and cached bytes per URL in a concurrent map, and can report the total as one
 * event. addDataFlowBytes and addDiskCacheBytes both add into the same Item for a URL. uploadUsage
 * empties every Item, sums the results and tracks "VideoDataUsage" with whole megabytes. The
 * buffer getters read the app config and fall back to fixed values when the setting is missing or
 * not positive.
 */
package com.zalroro.common.util

import com.zalroro.common.config.ConfigManager
import com.zalroro.common.events.EventApi
import com.zalroro.common.globle.assertNoError
import java.util.concurrent.ConcurrentHashMap

object DataUsage {
    const val PERCENT_UNIT = 1000
    const val TAG: String = "###httpcache"
    const val ENABLE_LOG = true
    const val ENABLE = true
    private val usage = ConcurrentHashMap<String, Item>()

    /**
     * putIfAbsent makes callers that race on the same URL share one Item. The length kept is the
     * originLength of whichever caller inserted first.
     */
    private fun getItem(url: String, originLength: Long): Item {
        var item = usage[url]
        if (item == null) {
            item = Item(originLength, url)
            item = usage.putIfAbsent(url, item) ?: item
        }
        return item
    }

    fun addDataFlowBytes(len: Int, originLength: Long, url: String) {
        if (LogUtils.isDebug) {
            // the message is only built, it is not emitted
            "data flow cache size=${len}bytes, url=${url}"
        }
        if (ENABLE) {
            getItem(url, originLength).addBytes(len)
        }
    }

    fun addDiskCacheBytes(len: Int, originLength: Long, url: String) {
        if (LogUtils.isDebug) {
            // the message is only built, it is not emitted
            "write cache size=${len}bytes, url=${url}"
        }
        if (ENABLE) {
            getItem(url, originLength).addBytes(len)
        }
    }

    /**
     * A missing, zero or negative setting gives 5.
     */
    fun getBufferPerMile(): Int {
        val config = ConfigManager.getAppConfig()?.dataUsage?.bufferPerMile ?: 0
        return if (config > 0) config else 5
    }

    /**
     * The fallback is a byte count, 2 * 1024 * 1024 = 2097152, despite the MB in the name. A
     * positive config value is returned unchanged.
     */
    fun getMinBufferMB(): Long {
        // 2mb
        val config = ConfigManager.getAppConfig()?.dataUsage?.minBufferMB ?: 0L
        val defaultValue = 2 * 1024 * 1024L
        return if (config > 0) config else defaultValue
    }

    fun getMaxBufferMB(): Long {
        // 50mb
        val config = ConfigManager.getAppConfig()?.dataUsage?.maxBufferMB ?: 0L
        val defaultValue = 50 * 1024 * 1024L
        return if (config > 0) config else defaultValue
    }

    class Item(val length: Long, val url: String) {
        var usage: Int = 0
        @Synchronized
        fun addBytes(len: Int) {
            usage += len
        }

        /**
         * @return 返回并清空缓存
         */
        @Synchronized
        fun clear(): Int {
            val u = usage
            usage = 0
            return u
        }

        override fun toString(): String {

            val usageMB = usage * 1.0 / 1024 / 1024
            val originMB = length * 1.0 / 1024 / 1024

            val strOrigin = String.format("%.3f", originMB)
            val strUsage = String.format("%.3f", usageMB)
            val strUsageRate = String.format("%.4f", usageMB / originMB)
            return "{" +
                    "${strUsage}MB/" +
                    "${strOrigin}MB, ${strUsageRate}%, url:$url}"
        }
    }

    fun printUsage() {
        if (LogUtils.isDebug) {
            usage.forEach {
                // the message is only built, it is not emitted
                "printUsage***: ${it.value}"
            }
        }
    }

    fun uploadUsage() {
        try {
            printUsage()
            // toList copies the values before clearing, and each Item is reset as it is read.
            val len = usage.values.toList().map {
                it.clear()
            }.sum()

            if (len <= 0) {
                if (LogUtils.isDebug) {
                    LogUtils.log("SensorsDataAPI value to small")
                }
                return
            }

            // Integer division truncates. For example, 3,000,000 bytes becomes 2 MB, and any total
            // under 1,048,576 bytes is tracked as 0.
            val mb = len / 1024 / 1024
            EventApi.track("VideoDataUsage", mapOf("dataMB" to mb.toString()))
        } catch (e: Exception) {
            assertNoError(e)
        }
    }
}
