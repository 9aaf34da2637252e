/*
 * Mutable resolution option with a String name and count, and a choice flag defaulting to 0.
 */
package com.zallario.peanut.bean

data class ResolutionBean(
    var resolution_name:String ,
    var resolution_count:String ,
    var isChoose: Int = 0
)
