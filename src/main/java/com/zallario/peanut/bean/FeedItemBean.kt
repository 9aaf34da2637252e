/*
 * Mutable data holder pairing option text and an Int choice flag with optional FeedSubBean
 * children.
 */
package com.zallario.peanut.bean

data class FeedItemBean(
    var type: Int = 3,
    var text: String? = null,
    var isChoose: Int = 0,
    var sub: ArrayList<FeedSubBean>?
)
