package com.zallario.peanut.rec

import com.zallario.peanut.fragment.VideoPlayFragment
import com.zalroro.common.util.LogUtils

/**
 * queueName is set after the base init, giving cache key "queue_story".
 */
class StoryPlaySeriesQueue(videoPlayActivity: VideoPlayFragment) : PlaySeriesQueue(videoPlayActivity) {
    var mPage = 0

    init {
        queueName = "story"
    }

    override fun loadMoreData(count: Int, callback: LoadDataCallback) {
        LogUtils.logWarningWithTag("rec", "$queueName queue loadMoreData size = $count")
        // Only one request runs at a time. A call made meanwhile returns without invoking its
        // callback.
        if (dataLoading) {
            return
        }
        dataLoading = true
        mActivity.mViewModel.fetchHomeVideoList(mPage, count, 2).observe(mActivity) {
            if (!it.isNullOrEmpty()) {
                it.forEach { item ->
                    if (item.recommend_type != 1){
                        item.need_override = true
                        item.insert_type = 1
                    }
                }
                // 已在队列中的剧集，更新cacheIndex
                val newItems = it.filter { item ->
                    var index = mIndex
                    val size = queue.size
                    while (index < size) {
                        if (queue[index].rec_keypoint?.id != item.rec_keypoint?.id) {
                            index++
                            continue
                        }
                        // cacheIndex rises to one past the matching unread position, e.g. mIndex 3
                        // with a match at 5 gives 6.
                        index++
                        if (cacheIndex < index) {
                            cacheIndex = index
                            LogUtils.logWarningWithTag("rec", "play queue updateCacheIndex cacheIndex = $cacheIndex")
                        }
                        return@filter false
                    }
                    true
                }
                queue.addAll(newItems)
            }
            dataLoading = false
            // The callback always receives an empty list, not the loaded items.
            callback.onCompleted(ArrayList())
            // mPage advances even when the response is empty.
            mPage++
        }
    }
}
