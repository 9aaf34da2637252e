/*
 * Plain command class, so a group handler offers it to every handler.
 */
package com.zallario.peanut.task

class TaskCommandWithdraw : TaskCommand {
    override fun toString(): String {
        return "TaskCommandWithdraw"
    }
}
