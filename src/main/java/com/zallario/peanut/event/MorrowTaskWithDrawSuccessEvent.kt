package com.zallario.peanut.event

//明日任务提现成功
class MorrowTaskWithDrawSuccessEvent
