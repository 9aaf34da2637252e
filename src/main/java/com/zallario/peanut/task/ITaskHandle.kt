/*
 * Contract for components that take commands, scheduled tasks and activity lifecycle calls;
 * execCommend reports whether the command was accepted.
 */
package com.zallario.peanut.task

import android.app.Activity
import com.zalroro.peanut.videoAd.manager.TaskScheduler

interface ITaskHandle {
    /**
     * 执行命令
     * @return 是否接受命令
     */
    fun execCommend(command: TaskCommand): Boolean
    fun receiveTask(task: TaskScheduler.Task)
    fun onCreate(activity: Activity)
    fun onResume()
    fun onPause()
    fun onDestroy()
}
