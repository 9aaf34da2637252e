package com.zallario.peanut.utils

import kotlin.math.roundToInt

/**
 * A zero denominator gives 0. Otherwise the result rounds half up with no clamping: 1 of 8 gives
 * 13, 2 of 3 gives 67, and 3 of 2 gives 150.
 */
object PercentUtil {

    /**
     * @param numerator 分子
     * @param denominator 分母
     * @return 百分比
     */
    fun calculatePercentage(numerator: Int, denominator: Int): Int =
        if (denominator != 0) ((numerator.toDouble() / denominator) * 100).roundToInt() else 0
}
