package com.zallario.peanut.event

/**
 * 新手任务结束
 */
class NewUserTaskEndEvent
