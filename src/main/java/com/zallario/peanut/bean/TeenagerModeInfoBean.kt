/*
 * Holds only the teenager mode switch, kept as a raw integer.
 */
package com.zallario.peanut.bean

data class TeenagerModeInfoBean(
    var teenagermode_switch: Int // 青少年模式开关
)
