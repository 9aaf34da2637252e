package com.zallario.peanut.rec

import com.zallario.peanut.bean.VideoSeriesInfoBean
import kotlin.jvm.internal.Ref

/**
 * Called once the story queue has been initialised. If the callback has not been
 * notified yet, loads the remaining count.
 */
class NeedCountCallback(
    private val hadCallback: Ref.BooleanRef,
    private val source: PlaySeriesDataSource,
    private val needCnt: Ref.IntRef,
    private val resultList: Ref.ObjectRef<MutableList<VideoSeriesInfoBean>>,
    private val callback: LoadDataCallback
) : LoadDataCallback {
    override fun onCompleted(list: List<VideoSeriesInfoBean>?) {
        // Set when the first batch already met the count, so the outer callback is never notified
        // twice.
        if (!hadCallback.element) {
            // Refresh count 0: loads only the shortfall, appended to earlier results.
            source.getData(
                needCnt.element,
                0,
                ResultAccumulatingCallback(resultList, callback)
            )
        }
    }
}
