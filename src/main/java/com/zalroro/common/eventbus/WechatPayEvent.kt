package com.zalroro.common.eventbus

/** The result of a WeChat payment. */
class WechatPayEvent(val success: Boolean, val errorMessage: String = "")
