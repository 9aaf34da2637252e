package com.zallario.peanut.bean

/**
 * 弹幕
 */
data class VideoDanmakuBean(
    val id: String, // 弹幕id
    var content: String? = "", // 弹幕内容
    var is_like: String? = "0", // 是否点赞
    val play_time: String = "0", // 弹幕位置
    val series_id: String? = null, // 系列id
    val video_id: String? = null, // 视频id
    val user_id: String? = null // 用户id
)
