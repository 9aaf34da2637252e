/*
 * Mutable speed option whose defaults give type 3, a Float speed of 1.0f and a chosen flag of 1.
 */
package com.zallario.peanut.bean

data class PlaySpeedBean(
    var speed_type: Int = 3,
    var speed_name:Float =1.0f ,
    var isChoose: Int = 1
)
