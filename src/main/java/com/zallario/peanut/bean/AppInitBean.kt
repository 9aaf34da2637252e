/*
 * Groups a pub string, a Long time value and a nullable AppAdBean list.
 */
package com.zallario.peanut.bean

data class AppInitBean(
    var pub: String?,
    var in_history_time: Long,
    var app: List<AppAdBean>?
)
