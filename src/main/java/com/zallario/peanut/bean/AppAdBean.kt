/*
 * Pairs a nullable app id with a nullable supplier string as plain data.
 */
package com.zallario.peanut.bean

data class  AppAdBean(
    var app_id:String?,
    var supplier:String?
)
