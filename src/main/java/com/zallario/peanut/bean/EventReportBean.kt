/*
 * Carries three nullable Boolean flags, each defaulting to false when omitted.
 */
package com.zallario.peanut.bean

data class EventReportBean(
    var is_standard_user: Boolean? = false,
    var need_reload_data: Boolean? = false,
    var is_in_vulgar_limit: Boolean? = false,
)
