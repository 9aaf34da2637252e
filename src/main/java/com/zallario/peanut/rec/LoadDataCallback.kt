/*
 * Single-method callback that receives a loaded list of series beans, or null.
 */
package com.zallario.peanut.rec

import com.zallario.peanut.bean.VideoSeriesInfoBean

fun interface LoadDataCallback {
    /**
     * 本次数据加载完成，返回结果
     * 如果加载结果存在异常时，返回结果应为null
     * 如果本次数据不足时，返回结果应为真实的数据
     */
    fun onCompleted(list: List<VideoSeriesInfoBean>?)
}
