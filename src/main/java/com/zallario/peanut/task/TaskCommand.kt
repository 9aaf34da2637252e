/*
 * Empty marker type that every command passed to execCommend is typed as.
 */
package com.zallario.peanut.task

interface TaskCommand
