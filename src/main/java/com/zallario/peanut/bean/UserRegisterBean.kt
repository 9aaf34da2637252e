package com.zallario.peanut.bean

/**
 * The answer to userregist: the user id the server gives this device.
 */
data class UserRegisterBean(
    var id: String?
)
