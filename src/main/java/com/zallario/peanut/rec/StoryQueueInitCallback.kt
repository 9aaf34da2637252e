/*
 * Handles the first load result, then always replaces the source's story queue. A result that
 * covers needCnt is reported at once. A partial result is kept in resultList, and
 * NeedCountCallback fetches the rest after the queue initialises.
 */
package com.zallario.peanut.rec

import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zalroro.common.globle.AppInitializer
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import kotlin.jvm.internal.Ref

class StoryQueueInitCallback(
    private val needCnt: Ref.IntRef,
    private val callback: LoadDataCallback,
    private val resultList: Ref.ObjectRef<MutableList<VideoSeriesInfoBean>>,
    private val source: PlaySeriesDataSource,
    private val playQueue: PlaySeriesDataSource
) : LoadDataCallback {
    override fun onCompleted(list: List<VideoSeriesInfoBean>?) {
        val hadCallback = Ref.BooleanRef()
        if (list != null && list.isNotEmpty()) {
            // needCnt 10 with 4 results leaves 6 to fetch, and the 4 are stored; a null or empty
            // list changes nothing.
            needCnt.element = needCnt.element - list.size
            if (needCnt.element <= 0) {
                callback.onCompleted(list)
                hadCallback.element = true
            } else {
                resultList.element.addAll(list)
            }
        }

        // The !! throws if the app config or r_initial_request_story is null.
        val story_cnt = TaskConfigManager.getAppConfig()?.r_initial_request_story!!
        source.mStoryQueue = StoryPlaySeriesQueue(source.mVideoPlayFragment)
        source.mStoryQueue!!.pageSize = story_cnt
        source.mStoryQueue!!.initQueue(
            AppInitializer.application, playQueue,
            NeedCountCallback(hadCallback, source, needCnt, resultList, callback)
        )
    }
}
