package com.zalroro.peanut.videoAd.manager.tasks

import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import com.zalroro.peanut.videoAd.manager.TimeMemory

/**
 * 饭点红包: fires each check while the user watches; its handler shows the entry inside the
 * configured meal times.
 */
class EatTask(private val taskData: VideoTaskStatus) : TaskScheduler.Task {
    private var isTaskValid = true

    override fun canStart(): Boolean = isTaskValid && TimeMemory.isWatching

    override fun getCommitMap(): Map<String, String>? = null

    override fun getCommitRecordId(): String = taskData.record_id

    override fun getTaskData(): VideoTaskStatus = taskData

    override fun invalidate() {
        isTaskValid = false
    }

    override fun isValid(): Boolean = isTaskValid

    override fun updateFireTime() {}

    override fun toString(): String = "EatTask: $taskData"
}
