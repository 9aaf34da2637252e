/*
 * Immutable value holding an Int login flag, a signature and a user ID string.
 */
package com.zallario.peanut.bean

data class LogoutBean(
    val logined: Int,
    val signature: String,
    val user_id: String
)
