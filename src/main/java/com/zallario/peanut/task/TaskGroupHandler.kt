/*
 * Fans out the ITaskHandle calls to the handlers added to it, in insertion order. Lifecycle and
 * task calls go to every handler, while execCommend routes commands by kind. A handler added after
 * onCreate misses the earlier lifecycle calls, so handlers should be added first.
 */
package com.zallario.peanut.task

import android.app.Activity
import com.zalroro.peanut.videoAd.manager.TaskScheduler

class TaskGroupHandler : ITaskHandle {

    private val mTaskHandlers = mutableListOf<ITaskHandle>()

    fun add(handler: ITaskHandle) {
        mTaskHandlers.add(handler)
    }

    override fun execCommend(command: TaskCommand): Boolean {
        // An ExtendedTaskCommand reaches at most one handler: the first to accept it stops the
        // loop. The result is false when none accepts or the group is empty.
        return if (command is ExtendedTaskCommand) {
            var hadExecuted = false
            loop@ for (taskHandler in mTaskHandlers) {
                hadExecuted = taskHandler.execCommend(command)
                if (hadExecuted) {
                    break@loop
                }
            }
            hadExecuted
        } else {
            // Any other command reaches every handler even after one accepts it; the result is
            // true if at least one accepted.
            var atLeastOneExecuted = false
            for (taskHandler in mTaskHandlers) {
                val hadExecuted = taskHandler.execCommend(command)
                if (hadExecuted) {
                    atLeastOneExecuted = true
                }
            }
            atLeastOneExecuted
        }
    }

    fun isEmpty(): Boolean {
        return mTaskHandlers.isEmpty()
    }

    override fun receiveTask(task: TaskScheduler.Task) {
        for (taskHandler in mTaskHandlers) {
            taskHandler.receiveTask(task)
        }
    }

    override fun onCreate(activity: Activity) {
        for (taskHandler in mTaskHandlers) {
            taskHandler.onCreate(activity)
        }
    }

    override fun onDestroy() {
        for (taskHandler in mTaskHandlers) {
            taskHandler.onDestroy()
        }
    }

    override fun onPause() {
        for (taskHandler in mTaskHandlers) {
            taskHandler.onPause()
        }
    }

    override fun onResume() {
        for (taskHandler in mTaskHandlers) {
            taskHandler.onResume()
        }
    }
}
