/*
 * Declares a marker interface with no members for task commands.
 */
package com.zallario.peanut.task

interface ITaskCommand {
}
