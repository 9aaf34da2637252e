package com.zalroro.common.helper

/** A start-up job and its state (BusinessPriorityManager.STATUS_*). */
data class BusinessPriorityBean(val businessType: BusinessType, var status: Int)
