package com.zallario.peanut.bean

/**
 * 投票问卷
 *
 * @property isSelect 是否选中
 */
data class VoteOptionBean(
    val option: String,
    val content: String,
    val vote_cnt: Int,
    val selected: Boolean,
    var isSelect: Boolean = false
)
