/*
 * Mutable holder for a nullable ali string and a nullable list of tag strings.
 */
package com.zallario.peanut.bean

data class PushInfoBean(
    var ali: String?,
    var tags: List<String>?
)
