/*
 * Singleton command offered to a handler until one accepts it. needExecute starts true, and setup
 * sets it once to whether the user has chosen a gender and agreed to the license. After an
 * accepting execCommend it stays false, so later calls return false without reaching the handler.
 */
package com.zallario.peanut.task

import com.zalroro.common.http.UserManager

object TaskCommandScrollCalendarPop : ExtendedTaskCommand {

    private var hasSetup = false
    private var needExecute = true

    private fun setup() {
        if (hasSetup) {
            return
        }
        hasSetup = true
        needExecute = UserManager.hasUserChooseGender && UserManager.hasAgreeLicense
    }

    fun executeBy(executor: ITaskHandle?): Boolean {
        if (executor == null) {
            return false
        }
        if (!needExecute) {
            return false
        }
        setup()
        val hadExecuted = executor.execCommend(this)
        if (hadExecuted) {
            needExecute = false
        }
        return hadExecuted
    }

    override fun toString(): String {
        return "TaskCommandScrollCalendarPop: $needExecute"
    }

}
