/*
 * Marker interface for task commands with extended behavior; declares no members.
 */
package com.zallario.peanut.task

interface ExtendedTaskCommand: TaskCommand
