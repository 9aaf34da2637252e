/*
 * Pulls batches of interest videos from the fragment's view model and appends them to the
 * inherited play queue. A call sets the shared dataLoading flag and requests pageSize items,
 * passing the keys of the play queue's two black maps. When results arrive it marks each bean,
 * skips any whose rec_keypoint id already appears from mIndex onward, appends the rest and clears
 * the flag.
 */
package com.zallario.peanut.rec

import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.fragment.VideoPlayFragment
import com.zalroro.common.util.LogUtils

class VisualPlaySeriesQueue(videoPlayActivity: VideoPlayFragment) : PlaySeriesQueue(videoPlayActivity) {

    init {
        queueName = "visual"
    }

    override fun loadMoreData(size: Int, callback: LoadDataCallback) {
        LogUtils.logWarningWithTag("rec", "$queueName queue loadMoreData size = $size")
        // A call made while a fetch is still pending returns here and its callback is never
        // invoked.
        if (dataLoading) {
            return
        }
        dataLoading = true
        mActivity.mViewModel.fetchInTimeInterestVideoData(
            pageSize,
            playQueue?.classifyBlackMap?.keys,
            playQueue?.infoBlackMap?.keys,
            false,
            "sttjcnxh",
            null,
            null,
            1,
        ).observe(mActivity) {
            if (!it.isNullOrEmpty()) {
                it.map { bean ->
                    bean.need_override = true
                    bean.insert_type = 1
                }
                // A bean already queued after the current position moves the cache index past it
                it.filter { bean ->
                    var filter = true
                    // Only slots from the current position onward are checked. For example, with
                    // mIndex 3 and a match at index 5, cacheIndex becomes 6 if it was lower.
                    for (index in mIndex until queue.size) {
                        // The double-bang throws if any slot from mIndex onward is null.
                        val videoSeriesInfoBean: VideoSeriesInfoBean = queue[index]!!
                        if (videoSeriesInfoBean.rec_keypoint?.id == bean.rec_keypoint?.id) {
                            filter = false
                            if (cacheIndex < index + 1) {
                                cacheIndex = index + 1
                                LogUtils.logWarningWithTag("rec", "play queue updateCacheIndex cacheIndex = $cacheIndex")
                            }
                            break
                        }
                    }
                    filter
                }.apply {
                    queue.addAll(this)
                }
            }
            // The flag is cleared on empty and non-empty results alike, so the next loadMoreData
            // can fetch again.
            dataLoading = false
            // The callback always gets an empty list, and new items reach callers only through
            // queue.
            callback.onCompleted(mutableListOf())
        }
    }

}
