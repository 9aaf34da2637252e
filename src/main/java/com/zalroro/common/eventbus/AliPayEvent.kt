package com.zalroro.common.eventbus

/** The result of an Alipay payment. */
class AliPayEvent(val success: Boolean, val errorMessage: String = "")
