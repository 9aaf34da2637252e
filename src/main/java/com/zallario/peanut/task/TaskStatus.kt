/*
 * Task states, each carrying an integer value from -1 to 4 and a label.
 */
package com.zallario.peanut.task

enum class TaskStatus(val value: Int, val des: String) {
    NONE(-1, "无"),
    WAIT(0, "等待"),
    START(1, "开始"),
    COUNT_DOWN(2, "倒计时"),
    COUNT_DOWN_END(3, "倒计时结束"),
    COMPLETE(4, "完成")
}
