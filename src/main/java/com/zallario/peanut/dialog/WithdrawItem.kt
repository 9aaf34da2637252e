/*
 * Pairs a scheduler task with the selection flag that the withdraw dialog toggles; createItem
 * picks the task subclass from task_id.
 */
package com.zallario.peanut.dialog

import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.manager.TaskScheduler

class WithdrawItem(val task: TaskScheduler.Task) {
    var isSelected: Boolean = false

    companion object {
        fun createItem(item: VideoTaskStatus):WithdrawItem {
            return if (item.task_id == 7) {  // task 7 is withdrawn through watching videos
                WithdrawItem(TaskScheduler.WithdrawWatchVideoTask(item))
            } else {
                WithdrawItem(TaskScheduler.WithdrawTask(item))
            }
        }
    }
}
