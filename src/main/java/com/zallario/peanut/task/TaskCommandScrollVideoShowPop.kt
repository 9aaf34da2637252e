/*
 * Stateless extended command, so a group handler stops at its first acceptor.
 */
package com.zallario.peanut.task

object TaskCommandScrollVideoShowPop : ExtendedTaskCommand {
    override fun toString(): String {
        return "TaskCommandScrollVideoShowPop"
    }

}
