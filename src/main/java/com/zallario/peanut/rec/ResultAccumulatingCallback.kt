package com.zallario.peanut.rec

import com.zallario.peanut.bean.VideoSeriesInfoBean
import kotlin.jvm.internal.Ref

/**
 * Appends any loaded results to the accumulated list and reports the whole list.
 */
class ResultAccumulatingCallback(
    private val resultList: Ref.ObjectRef<MutableList<VideoSeriesInfoBean>>,
    private val callback: LoadDataCallback
) : LoadDataCallback {
    /**
     * Null or empty batches add nothing, but the callback still fires with everything accumulated.
     */
    override fun onCompleted(list: List<VideoSeriesInfoBean>?) {
        if (list != null && list.isNotEmpty()) {
            resultList.element.addAll(list)
        }
        callback.onCompleted(resultList.element)
    }
}
