/*
 * Plain data holder for a series group; only id must be given, and every other field defaults to
 * null or zero.
 */
package com.zallario.peanut.bean

data class SeriesGroupBean(
    var update_time: String? = null,
    var cover_url: String? = null,
    var cover_list: MutableList<String>? = null,
    var label: String? = null,
    var label_tag: String? = null,
    var create_time: String? = null,
    var is_favorite: String? = null,
    var parent_label_id: Int = 0,
    var id: String,
    var title_tag: String? = null,
    var video_count: Int = 0,
    var series_type: Int = 0
)
