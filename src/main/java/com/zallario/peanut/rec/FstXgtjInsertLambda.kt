/*
 * Runs when a recommendation list arrives. It numbers and tags the new series and inserts them
 * into the source's story queue. It then builds a run of play-queue stubs, inserts those into the
 * source and reports the list. The Ref holders are shared with the caller, so their values are
 * read when invoke runs, not at construction. A null or empty list reports null and changes
 * nothing.
 */
package com.zallario.peanut.rec

import com.zallario.peanut.bean.SeriesStubBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zalroro.common.util.EventTracker
import kotlin.jvm.internal.Ref

class FstXgtjInsertLambda(
    private val lastSize: Ref.IntRef,
    private val insertSeriesInfoBean: VideoSeriesInfoBean,
    private val source: PlaySeriesDataSource,
    private val startKeypointId: Ref.ObjectRef<String?>,
    private val intervalList: MutableList<Int>,
    private val lastPlayQueueSize: Ref.IntRef,
    private val playQueueSize: Ref.IntRef,
    private val insertStubBean: Ref.ObjectRef<SeriesStubBean?>,
    private val playQueueIntervalList: MutableList<Int>,
    private val callback: LoadDataCallback
) : (MutableList<VideoSeriesInfoBean>?) -> Unit {
    override fun invoke(list: MutableList<VideoSeriesInfoBean>?) {
        if (list == null || list.isEmpty()) {
            callback.onCompleted(null)
            return
        }

        // Sub-queue indices continue from lastSize; with lastSize 5 and three items the beans get
        // 5, 6 and 7.
        var nextIndex = lastSize.element
        val size = list.size
        for (i in 0 until size) {
            val bean = list[i]
            bean.rec_index_sub_queue = nextIndex
            bean.recommend_type = 32
            // This is overwritten on each pass, so insert_keypoint_id ends as the last item's
            // keypoint id, or null if it has none.
            insertSeriesInfoBean.insert_keypoint_id = bean.rec_keypoint?.id
            nextIndex++
        }
        // Skipped when the story queue has not been created yet.
        source.mStoryQueue?.insertData(list, startKeypointId.element, intervalList)

        val playQueueList = ArrayList<SeriesStubBean>()
        nextIndex = lastPlayQueueSize.element
        val playQueueInsertSize = playQueueSize.element
        for (i in 0 until playQueueInsertSize) {
            val bean = SeriesStubBean()
            bean.queueType = 2
            bean.rec_index_play_queue = nextIndex
            bean.recommend_type = 29
            bean.refer = insertSeriesInfoBean.rec_keypoint?.id
            if (insertSeriesInfoBean.recommend_type == 0) {
                bean.needRemoveTraceInfo = true
            }
            playQueueList.add(bean)
            insertSeriesInfoBean.insert_stub = bean
            nextIndex++
        }

        source.insertData(
            playQueueList,
            insertSeriesInfoBean.rec_keypoint?.id,
            insertStubBean.element,
            2,
            playQueueIntervalList
        )

        if (startKeypointId.element != null) {
            EventTracker.getInstance().trackVideoPlayQueueChanged(
                "fstxgtj",
                insertSeriesInfoBean.id,
                startKeypointId.element,
                playQueueList.size
            )
        }
        callback.onCompleted(list)
    }
}
