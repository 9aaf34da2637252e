/*
 * Lists coin-task display states, each pairing an integer code from -1 to 8 with a short
 * description.
 */
package com.zallario.peanut.task

enum class CoinTaskStatus(val value: Int, val des: String) {

    NONE(-1,"无"),

    NORMAL(0, "正常显示 无气泡"),
    CONTINUE_WATCH(1,"继续观看赚钱"),
    EXCHANGE_SHOW(2,"兑换提示"),
    START(3,"观看5分钟提现"),
    COUNT_DOWN(4,"04:59后提现"),
    COUNT_DOWN_END(5,"已看5分钟可提现"),
    COMPLETE(6,"可提现"),

    COIN_TIP(7,"今日已领X金币"),
    BACK_TIP(8,"再看3分钟 +100金币"),
}
