package com.zalroro.peanut.videoAd.http.bean

import java.io.Serializable

/**
 * One task's state as the server sends it (videotaskstatus / videotaskcommit). Field names are the
 * server's JSON keys.
 */
class VideoTaskStatus : Serializable {
    var record_id: String = ""
    var task_id: Int = 0
    var title: String? = null
    /** 1: finished / claimed. */
    var task_status: Int = 0
    /** Seconds of watching the task asks for. */
    var task_time: Long = 0
    /** Chances left today. */
    var task_limit_cnt: Int = 0
    /** 1: money, 2: gold coins. */
    var reward_type: Int = 0
    var reward_cnt: String? = null
    var reward_goldcoin: String? = null
    var my_goldcoin: Long = 0
    var lottery_cost: Int = 0
    var lottery_id: String? = null
    var withdraw_money: String? = null
    /** 1: the withdraw condition is reached. */
    var withdraw_status: Int = 0
    var withdraw_tip: String? = null
    /** How many users have taken the new-user red packet. */
    var user_cnt: Int = 0
    var corner_mark: String? = null
    var sign_in_days: Int = 0
    var new_year_activity: Int = 0
    var task_completed_toast: List<ColorTextBean>? = null
    var eat_enter: AtTimeStartEndBean? = null
    /** Withdraw stages: each is a copy of this task with its own amount and condition. */
    var task_stage: List<VideoTaskStatus>? = null

    /** Set by the withdraw dialog, not by the server. */
    @Transient
    var morrowWithDrawTip: String? = null

    val rewardGoldCoinValue: Int
        get() = (reward_goldcoin ?: reward_cnt)?.toFloatOrNull()?.toInt() ?: 0

    val canDialByTimes: Boolean
        get() = task_limit_cnt > 0

    val canDialByCoin: Boolean
        get() = lottery_cost > 0 && my_goldcoin >= lottery_cost

    val canDial: Boolean
        get() = canDialByTimes || canDialByCoin

    val isWithdrawTask: Boolean
        get() = withdraw_money != null

    val allowWithdraw: Boolean
        get() = withdraw_status == 1

    val withdrawTip: String?
        get() = morrowWithDrawTip ?: withdraw_tip

    /** The withdraw option's kind, for tracking. */
    val contentType: String
        get() = task_id.toString()

    /** Extra fields of a commit: a stage is withdrawn by its amount. */
    val commitMap: Map<String, String>?
        get() = withdraw_money?.let { mapOf("withdraw_money" to it) }

    /** The stage as a task of its own, or null when it carries no amount. */
    fun getNewOneWith(stage: VideoTaskStatus): VideoTaskStatus? {
        if (stage.withdraw_money == null) return null
        stage.task_id = task_id
        if (stage.record_id.isEmpty()) stage.record_id = record_id
        if (stage.morrowWithDrawTip == null) stage.morrowWithDrawTip = morrowWithDrawTip
        return stage
    }

    override fun toString(): String {
        return "VideoTaskStatus(record_id=$record_id, task_id=$task_id, task_status=$task_status, task_time=$task_time, task_limit_cnt=$task_limit_cnt, reward_cnt=$reward_cnt)"
    }
}
