/*
 * Holds the task-center response, a ResultData with cash, coin balance, tasks, lottery task status
 * and wheel config. ResultData turns its date strings into epoch milliseconds via toDate. Its
 * new_year_activity flag picks both the wheel's top image and its style label. Task plugs into
 * TaskScheduler through the committable interface.
 */
package com.zallario.peanut.bean

import com.zalroro.common.bean.BaseBean
import com.zalroro.common.helper.toDate
import com.zalroro.peanut.videoAd.http.bean.ColorTextBean
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import java.io.Serializable

class TaskCenterResult : BaseBean(), Serializable {

    var resultData: ResultData? = null


    class ResultData : Serializable {

        var my_cash: String ? = null
        var task_list: MutableList<Task> ? = null
        var lottery_task: VideoTaskStatus ? = null
        /**
         * Private setters on this and the activity fields let outside code read but not assign
         * them.
         */
        var my_goldcoin = 0L
            private set
        var task_config: LotteryConfig? = null
        var new_year_activity = 0
            private set
        var new_year_activity_end_date: String? = null
            private set
        var cur_date: String? = null
            private set
        var exit_lottory_goldcoin_toast : MutableList<ColorTextBean> ?= null


        /**
         * Gives epoch milliseconds from Date.time, or 0 when cur_date is null or toDate yields
         * null.
         */
        fun getCurrentUnixTime(): Long {
            return cur_date?.toDate()?.time ?: 0
        }




        /**
         * Returns null whenever task_config is null, whichever branch is taken.
         */
        fun getDisplayTopImage(): String? {
            return if (getHasNewYearActivity()) {
                task_config?.wheelTopTitleActivity
            } else {
                task_config?.wheelTopTitle
            }
        }




        /**
         * Only the exact value 1 counts as active; 0 or any other number means the plain wheel.
         */
        fun getHasNewYearActivity(): Boolean {
            // 新年转盘活动
            return new_year_activity == 1
        }




        /**
         * Falls back to 0 the same way as getCurrentUnixTime, so 0 also stands for "no end date".
         */
        fun getNewYearActivityEndUnixTime(): Long {
            return new_year_activity_end_date?.toDate()?.time ?: 0
        }




        /**
         * Returns a text label driven by the same flag as getDisplayTopImage, so the two always
         * agree.
         */
        fun getWheelStyle(): String {
            return if (getHasNewYearActivity()) "新年转盘" else "普通转盘"
        }

        override fun toString(): String {
            return "{" +
                    "my_cash=" + my_cash +
                    ", lottery_task=" + lottery_task +
                    ", exit_lottory_goldcoin_toast=" + exit_lottory_goldcoin_toast +
                    ", task_list=" + task_list +
                    '}'
        }
    }


    class Task : Serializable, TaskScheduler.ITaskCommittable {

        var title: String? = null
        var task_id = 0
        var task_limit_cnt = 0
        var record_id: String? = null

        override fun getCommitRecordId(): String {
            // A null record_id becomes the four-letter text "null", not an empty string.
            return record_id.toString()
        }

        override fun getCommitMap(): MutableMap<String, String>? {
            return null
        }
    }

    class LotteryConfig : Serializable {

        var lotteryItemList: MutableList<LotteryItem> ? = null
        var lottery_activity_rules: String? = null
        var wheelBg: String? = null
        var wheelTopTitle: String? = null
        var wheelTopTitleActivity: String? = null
        // 剩余邀请机会
        var unclick_cnt_invitefrinde: Int? = 0
        var unclick_cnt_rewardad: Int? = 0

    }

    class LotteryItem : Serializable {
        var reward_cnt: String? = null
        var lottery_id: String? = null
        var reward_type: Int = 0
    }
}
