package com.zalroro.common.events.tasks

import com.zalroro.common.events.BaseIEvent

/** A task ended: with its reward, or with an error. */
class TaskEventFinish private constructor(traceId: String, taskType: String, taskName: String) :
    BaseIEvent("TaskFinish") {
    init {
        params["trace_id"] = traceId
        params["task_type"] = taskType
        params["task_name"] = taskName
    }

    companion object {
        fun error(traceId: String, taskType: String, taskName: String, code: String, msg: String?) =
            TaskEventFinish(traceId, taskType, taskName).apply {
                params["result"] = "error"
                params["error_code"] = code
                params["error_msg"] = msg ?: ""
            }

        fun successTime(traceId: String, taskType: String, taskName: String, addTime: Int, goldCoin: Int) =
            TaskEventFinish(traceId, taskType, taskName).apply {
                params["result"] = "success"
                params["add_time"] = addTime.toString()
                params["gold_coin"] = goldCoin.toString()
            }

        fun success(
            traceId: String, taskType: String, taskName: String, addTime: Int, watchTime: Int,
            goldCoin: Int, money: Int
        ) = TaskEventFinish(traceId, taskType, taskName).apply {
            params["result"] = "success"
            params["add_time"] = addTime.toString()
            params["watch_time"] = watchTime.toString()
            params["gold_coin"] = goldCoin.toString()
            params["money"] = money.toString()
        }
    }
}
