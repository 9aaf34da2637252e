/*
 * Handles a recommendation list for the visual queue. It indexes each new series and inserts them
 * into the source's visual queue. It then builds play-queue stubs and inserts them into the
 * source, anchored at the inserted bean's keypoint. Ref values are read at call time. Null or
 * empty input reports null, and success reports an empty list.
 */
package com.zallario.peanut.rec

import com.zallario.peanut.bean.SeriesStubBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zalroro.common.util.EventTracker
import kotlin.jvm.internal.Ref

class StXgtjInsertLambda(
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

        val size = list.size
        for (i in 0 until size) {
            val bean = list[i]
            // Unlike the other insert path, sub-queue indices restart at 0 for each batch and
            // recommend_type is left unchanged.
            bean.rec_index_sub_queue = i
            insertSeriesInfoBean.insert_keypoint_id = bean.rec_keypoint?.id
        }
        // Does nothing when the visual queue is null.
        source.mVisualQueue?.insertData(list, startKeypointId.element, intervalList)

        val playQueueList = ArrayList<SeriesStubBean>()
        var nextIndex = lastPlayQueueSize.element
        val playQueueInsertSize = playQueueSize.element
        for (i in 0 until playQueueInsertSize) {
            val bean = SeriesStubBean()
            bean.queueType = 1
            bean.rec_index_play_queue = nextIndex
            bean.recommend_type = 30
            bean.refer = insertSeriesInfoBean.rec_keypoint?.id
            if (insertSeriesInfoBean.recommend_type == 0) {
                bean.needRemoveTraceInfo = true
            }
            playQueueList.add(bean)
            insertSeriesInfoBean.insert_stub = bean
            nextIndex++
        }

        val keypoint = insertSeriesInfoBean.rec_keypoint?.id
        source.insertData(
            playQueueList,
            keypoint,
            insertStubBean.element,
            2,
            playQueueIntervalList
        )

        // Tracking depends on the inserted bean's own keypoint id, which is also the anchor passed
        // to insertData.
        if (keypoint != null) {
            EventTracker.getInstance().trackVideoPlayQueueChanged(
                "st_interest",
                insertSeriesInfoBean.id,
                keypoint,
                playQueueList.size
            )
        }
        // Reports a fresh empty list rather than the inserted items, so the caller receives no
        // series from this path.
        callback.onCompleted(ArrayList<VideoSeriesInfoBean>())
    }
}
