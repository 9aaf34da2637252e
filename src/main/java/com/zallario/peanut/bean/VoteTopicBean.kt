/*
 * Holds one vote topic with options a, b and an optional c, per-option counts, the viewer's vote
 * and mutable UI selection flags, and formats the total vote count for display.
 */
package com.zallario.peanut.bean

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 投票话题bean
 */
data class VoteTopicBean(
    val id: String,
    val content: String,
    val had_voted: Boolean?,
    val options_a: String,
    val options_b: String,
    val options_c: String?,
    val series_id: String,
    val video_id: String,
    val vote_cnt_a: Int,
    val vote_cnt_b: Int,
    val vote_cnt_c: Int,
    val vote_time: Long,
    val voted_option: String,
    val vote_cnt: Int,
    val options: ArrayList<VoteOptionBean>,
    var isSelect: Boolean = false,
    // 当前视频剧集是否展示
    var isCurrentVideoShow: Boolean = false
) {

    /**
     * 投票数展示文本，满一万时以"w"为单位
     */
    fun getVote_cnt_des(): String {
        if (vote_cnt < 10000) {
            return vote_cnt.toString()
        }

        // Uses scale 1 with HALF_UP, so 10000 gives "1.0w" and 15500 gives "1.6w".
        return BigDecimal(vote_cnt).divide(BigDecimal(10000), 1, RoundingMode.HALF_UP).toString() + "w"
    }

}
