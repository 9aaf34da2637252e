/*
 * Pairs a non-null des string with an Int resId as one value.
 */
package com.zallario.peanut.bean

data class EmojiBean(
    var des:String,
    var resId:Int
)
