/*
 * Mutable data holder for one sub-option's text and a Boolean choice flag, which starts false.
 */
package com.zallario.peanut.bean

data class FeedSubBean(
    var text: String?,
    var isChoose: Boolean = false
)
