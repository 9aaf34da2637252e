package com.zalroro.common.config

/** The remote config that ConfigManager fetches (JSON, field names as below). */
class RemoteConfig {
    var dataUsage: DataUsageConfig? = null
    var calendarTask: CalendarTaskConfig? = null

    class DataUsageConfig {
        /** Per mille of a video the player preloads. */
        var preloadPerMile: Int = 0
        var bufferPerMile: Int = 0
        var minBufferMB: Long = 0
        var maxBufferMB: Long = 0
    }

    class CalendarTaskConfig {
        var isEnable: Boolean = false
        var tipTitle: String? = null
        var tipDesc: String? = null
        var cleanTag: String? = null
        var calendarDaysInternal: Int = 0
        var calendarHour: Int = 0
        var totalTipCount: Int = 0
        var tipDaysInternal: Int = 0
    }
}
