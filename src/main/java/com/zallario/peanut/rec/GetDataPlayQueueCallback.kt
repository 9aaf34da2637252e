/*
 * Once the play queue has loaded, checks whether the source holds size items past mIndex. If it
 * does not, it logs and hands back the stub list; otherwise it asks the source for size items.
 */
package com.zallario.peanut.rec

import com.zallario.peanut.bean.SeriesStubBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zalroro.common.util.LogUtils

class GetDataPlayQueueCallback(
    private val size: Int,
    private val source: PlaySeriesDataSource,
    private val callback: LoadDataCallback,
    private val needRefreshCnt: Int
) : PlayQueueLoadDataCallback {
    override fun onPlayQueueCompleted(seriesList: List<SeriesStubBean>) {
        // For example, size 10 with mIndex 95 and queue size 100 gives 105 > 100, so this falls
        // back.
        if (size + source.mIndex > source.queue.size) {
            LogUtils.logWarningWithTag(
                "rec",
                "playqueue getData fail mIndex = ${source.mIndex}  queue_size=${source.queue.size}"
            )
            callback.onCompleted(seriesList as ArrayList<VideoSeriesInfoBean>)
            return
        }
        source.getData(size, needRefreshCnt, callback)
    }
}
