package com.zallario.peanut.bean

/**
 * One row of the task centre's reward records (videotasklotteryrecord). update_time is
 * "yyyy-MM-dd HH:mm:ss"; style 0 is income, 1 expense.
 */
data class LotteryRecordBean(
    val title: String = "",
    val reward_goldcoin: String = "",
    val update_time: String = "",
    val style: Int = 0
)
