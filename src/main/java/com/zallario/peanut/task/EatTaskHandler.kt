/*
 * Shows a meal-time reward entry on an activity's layout and opens an ad when it is tapped.
 * onCreate binds the views and hides the entry. Each EatTask passed to receiveTask stores its
 * data, and doDinner then checks whether the current time falls inside a dinner window, after
 * checkShowTime has applied a cooldown. That cooldown reads the close count and close timestamp
 * that colseMealMoney writes to SharedPreferences. traceId is renewed each time the entry turns
 * visible, and it is shared by that showing's show, execute and finish events.
 */
package com.zallario.peanut.task

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zallario.peanut.R
import com.zalroro.common.events.BaseIEvent
import com.zalroro.common.events.tasks.TaskEventExecute
import com.zalroro.common.events.tasks.TaskEventFinish
import com.zalroro.common.events.tasks.TaskEventShow
import com.zalroro.common.globle.Constans
import com.zalroro.common.globle.assertNoError
import com.zalroro.common.util.LogUtil
import com.zalroro.common.util.SharedPreferenceUtil
import com.zalroro.common.util.TimeUtils
import com.zalroro.peanut.videoAd.http.bean.AtTimeStartEndBean
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import com.zalroro.peanut.videoAd.manager.tasks.EatTask

class EatTaskHandler : BaseTaskHandler() {
    /**
     * The entry is shown only while this is 0, and nothing in this class changes it.
     */
    var vcStatue: Int? = 0
    var img_close_meal_money: ImageView? = null
    var img_meal_time: ImageView? = null
    var ry_meal_time: RelativeLayout? = null
    var traceId: String = ""
    var eatTask: EatTask? = null
    var taskData: VideoTaskStatus? = null
    var isInDinner: Boolean = false
    /**
     * Receives the last EatTask together with the reward divided by 100.
     */
    var rewardListener:RewardListener?=null

    interface RewardListener{
        fun onEatReward(reward:EatTask?,money:Float)
    }

    override fun onCreate(activity: Activity) {
        super.onCreate(activity)
        img_close_meal_money = activity.findViewById(R.id.img_close_meal_money)
        img_meal_time = activity.findViewById(R.id.img_meal_time)
        ry_meal_time = activity.findViewById(R.id.ry_meal_time)
        ry_meal_time?.visibility = View.GONE
        img_meal_time?.setOnClickListener {
            // Each tap sends the execute event and opens the ad under the traceId of the current
            // showing.
            TaskEventExecute(traceId, "Eat", "Eat").send()
            AdManager.openAdPage(activity, object : AdManager.SimpleOpenAdPageCallback() {
                override fun openPageFail(code: Int, msg: String?) {
                    TaskEventFinish.error(traceId, "Eat", "Eat", code.toString(), msg).send()
                }

                override fun onRewardResult(time: Long, money: Int) {
                    // For example, money 250 reaches the listener as 2.5f, while the finish event
                    // keeps the raw 250.
                    val gold = money.toFloat() / 100
                    rewardListener?.onEatReward(eatTask, gold)

                    TaskEventFinish.success(traceId, "Eat", "Eat", 0, time.toInt(), 0, money).send()
                }
            })
        }
        img_close_meal_money?.setOnClickListener {
            colseMealMoney()
        }
    }

    /**
     * Hides the entry and records the close time along with an incremented close count.
     * checkShowTime reads both values to decide when the entry may reappear.
     */
    private fun colseMealMoney() {
        ry_meal_time?.visibility = View.GONE
        var closeTime = SharedPreferenceUtil.getInt("MEAL_MONEY_CLOSE_COUNT")
        SharedPreferenceUtil.setLong(
            "CLOSE_MEAL_MONEY_TIME",
            System.currentTimeMillis()
        )
        SharedPreferenceUtil.setInt("MEAL_MONEY_CLOSE_COUNT", closeTime + 1)
    }


    override fun receiveTask(task: TaskScheduler.Task) {
        // Other task types are ignored. Exceptions from handling are passed to assertNoError and
        // not rethrown.
        if (task is EatTask) {
            try {
                eatTask = task
                handleEatTask(task)
            } catch (e: Exception) {
                assertNoError(e)
            }
        }
    }

    private fun handleEatTask(task: EatTask) {
        if (LogUtil.isLog)
            LogUtil.adLog("EatTaskHandler receive task: $task")
        taskData = task.taskData
        // Debug builds shorten both cooldowns to 1 minute by changing the task data in place.
        if (Constans.isDebug) {
            taskData?.eat_enter?.first_close_space_time = 1
            taskData?.eat_enter?.giveup_space_time = 1
        }
        var eatData = task.taskData.eat_enter?.dinner_time_quantum
        // A task with no dinner windows leaves the entry's visibility unchanged.
        if (eatData != null) {
            isInDinner = doDinner(eatData)
            if (isInDinner && vcStatue == 0) {
                // Only a change from hidden to visible gets a fresh traceId and a show event, so
                // repeated tasks within one window do not resend them.
                if (!(ry_meal_time?.visibility == View.VISIBLE)){
                    generateTraceId()
                    TaskEventShow(traceId, "Eat").send()
                }
                ry_meal_time?.visibility = View.VISIBLE
            } else {
                ry_meal_time?.visibility = View.GONE
            }
        }
    }

    override fun execCommend(command: TaskCommand): Boolean {
        return super.execCommend(command)
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Returns true when checkShowTime allows it and any window contains the current time according
     * to TimeUtils.atTheCurrentTime. An empty list or a thrown exception gives false.
     */
    fun doDinner(atTimeStartEndBeanList: List<AtTimeStartEndBean.TimeStartEndBean>): Boolean {
        try {
            if (!checkShowTime()) return false
            for (it in atTimeStartEndBeanList) {
                if (Constans.isDebug) {
                    // In debug builds, a window ending at hour 10 is stretched to end at 20, and
                    // the list entry itself is changed.
                    if (it.end_hour == 10) {
                        it.end_hour = 20
                    }
                }
                if (TimeUtils.atTheCurrentTime(
                        it.begin_hour,
                        it.begin_min,
                        it.end_hour,
                        it.end_min
                    )
                ) {
                    return true
                }
            }
        } catch (e: Exception) {
            assertNoError(e)
        }
        return false
    }

    /**
     * Take giveup_cnt 3 as an example. A stored count of 0 always shows. A count of 1 waits
     * first_close_space_time minutes after the last close, 2 waits giveup_space_time minutes, and
     * 3 or more never shows. A missing giveup_cnt counts as 0, so any close hides the entry for
     * good.
     */
    fun checkShowTime(): Boolean {
        var closeTime = SharedPreferenceUtil.getInt("MEAL_MONEY_CLOSE_COUNT")
        var closeCount = taskData?.eat_enter?.giveup_cnt ?: 0
        return if (closeTime == 0) {
            true
        } else if (closeTime < closeCount) {
            if (closeTime == 1) {
                getCanShowMealX()
            } else if (closeTime > 1) {
                getCanShowMealY()
            } else {
                false
            }
        } else {
            false
        }
    }

    private fun getCanShowMealX(): Boolean {
        var currentTime = System.currentTimeMillis()
        var closeTime = SharedPreferenceUtil.getLong("CLOSE_MEAL_MONEY_TIME")
        // Elapsed seconds are compared with the minutes times 60. For example, a
        // first_close_space_time of 5 needs at least 300 seconds, and a missing value needs 0.
        var lastShowTime = (currentTime - closeTime) / 1000
        return lastShowTime >= 60 * ((taskData?.eat_enter?.first_close_space_time) ?: 0)
    }

    private fun getCanShowMealY(): Boolean {
        var currentTime = System.currentTimeMillis()
        var closeTime = SharedPreferenceUtil.getLong("CLOSE_MEAL_MONEY_TIME")
        var lastShowTime = (currentTime - closeTime) / 1000
        return lastShowTime >= 60 * ((taskData?.eat_enter?.giveup_space_time) ?: 0)
    }

    private fun generateTraceId() {
        traceId = BaseIEvent.generateTraceId()
    }
}
