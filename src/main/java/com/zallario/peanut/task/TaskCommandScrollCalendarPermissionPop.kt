/*
 * Singleton command that logs when debug logging is enabled and offers itself to the given
 * handler, returning whether it was accepted, or false for a null handler.
 */
package com.zallario.peanut.task

import com.zalroro.common.util.LogUtils

object TaskCommandScrollCalendarPermissionPop : ExtendedTaskCommand {


    fun executeBy(executor: ITaskHandle?): Boolean {
        if (executor == null) {
            return false
        }
        if (LogUtils.debugEnabled) {
            LogUtils.logLong("calendar allow privacy access")
        }
        return executor.execCommend(this)
    }

    override fun toString(): String {
        return "TaskCommandScrollCalendarPop:"
    }
}
