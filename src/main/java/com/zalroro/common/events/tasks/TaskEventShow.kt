package com.zalroro.common.events.tasks

import com.zalroro.common.events.BaseIEvent

/** A task entry was shown. */
class TaskEventShow(traceId: String, taskType: String) : BaseIEvent("TaskShow") {
    init {
        params["trace_id"] = traceId
        params["task_type"] = taskType
    }
}
