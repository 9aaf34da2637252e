package com.zalroro.common.events.tasks

import com.zalroro.common.events.BaseIEvent

/** The user started a task. */
class TaskEventExecute(traceId: String, taskType: String, taskName: String) : BaseIEvent("TaskExecute") {
    init {
        params["trace_id"] = traceId
        params["task_type"] = taskType
        params["task_name"] = taskName
    }
}
