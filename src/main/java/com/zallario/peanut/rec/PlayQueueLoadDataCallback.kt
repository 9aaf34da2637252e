/*
 * Callback that receives the play-queue stub list once loading finishes.
 */
package com.zallario.peanut.rec

import com.zallario.peanut.bean.SeriesStubBean

interface PlayQueueLoadDataCallback {
    /**
     * 本次数据加载完成，返回结果
     * 如果本次数据不足时，返回结果应为真实的数据
     */
    fun onPlayQueueCompleted(seriesList: List<SeriesStubBean>)
}
