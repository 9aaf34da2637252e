package com.zalroro.common.helper

/** The start-up jobs that BusinessPriorityManager runs one after another; des names each. */
enum class BusinessType(val des: String) {
    SIGN("签到"),
    APP_UPDATE("更新"),
    NOTIFICATION("通知"),
    COIN_TASK("金币任务")
}
