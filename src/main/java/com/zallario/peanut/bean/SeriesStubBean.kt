/*
 * Carries a series info bean plus queue, index and recommendation fields; every field has a
 * default, and the class implements Serializable.
 */
package com.zallario.peanut.bean

import java.io.Serializable

data class SeriesStubBean(
    var seriesInfoBean: VideoSeriesInfoBean? = null,
    var queueType: Int? = null,
    var rec_index_sub_queue: Int? = null,
    var rec_index_play_queue: Int? = null,
    var refer: String? = null,
    var needRemoveTraceInfo: Boolean = false,
    var recommend_type: Int? = null,
    // 是否来源于播放队列 列表
    var fromPlayQueue: Boolean = false
) : Serializable
