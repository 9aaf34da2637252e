package com.zalroro.common.eventbus

/**
 * The result of a WeChat sign-in: auth_code when the user agreed and the server took it;
 * denied() when the user refused or cancelled.
 */
class WxLoginEvent(val auth_code: String?) {
    var isDenied: Boolean = false
        private set

    val isCancel: Boolean
        get() = isDenied

    val isSuccess: Boolean
        get() = !isDenied && !auth_code.isNullOrEmpty()

    companion object {
        @JvmStatic
        fun denied(): WxLoginEvent = WxLoginEvent(null).apply { isDenied = true }
    }
}
