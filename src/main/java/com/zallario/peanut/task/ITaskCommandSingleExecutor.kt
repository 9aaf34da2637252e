/*
 * Declares a marker interface that extends ITaskCommand without adding members.
 */
package com.zallario.peanut.task

interface ITaskCommandSingleExecutor : ITaskCommand {
}
