package com.zallario.peanut.ext

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The text to show the user for a failed request: a fixed hint for network failures, otherwise
 * the exception's message (for a server answer with an error code, the message the server sent).
 */
val Throwable.msg: String
    get() = when (this) {
        is UnknownHostException, is ConnectException -> "网络不给力，请检查网络设置"
        is SocketTimeoutException -> "连接超时，请稍后再试"
        else -> message ?: "请求失败，请稍后再试"
    }

@JvmName("msgOf")
fun Throwable.getMsg(): String = msg
