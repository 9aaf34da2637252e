package com.zallario.peanut.rec

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.fragment.VideoPlayFragment
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import java.util.Date

/**
 * Subclasses supply loadMoreData. mIndex is the next unread position in queue, and everything
 * before it has already been handed out.
 */
abstract class PlaySeriesQueue(videoPlayFragment: VideoPlayFragment) {
    var mActivity: VideoPlayFragment
    var queue: MutableList<VideoSeriesInfoBean> = arrayListOf()
    var mIndex = 0
    var dataLoading = false
    var cacheIndex = 0
    var queueName = ""
    var playQueue: PlaySeriesDataSource? = null
    var pageSize = 6

    init {
        this.mActivity = videoPlayFragment
    }

    fun getData(size: Int, sync: Boolean = true, callback: LoadDataCallback? = null): MutableList<VideoSeriesInfoBean>? {
        LogUtils.logWarningWithTag(
            "rec",
            "$queueName queue getData  size = $size mindex = $mIndex"
        )
        // When not enough items remain, a load starts and null is returned. Only the async path
        // (sync = false) retries after the load and then reports through callback.
        if (mIndex + size > queue.size) {
            // 数据不够，先更新数据
            loadMoreData(pageSize) {
                // If fewer than size unread items remain after loading, nothing is retried
                // and callback is never invoked.
                if (mIndex + size > queue.size) {
                } else {
                    if (!sync) {
                        getData(size, sync, callback)
                    }
                }
            }
            return null
        } else {
            // 数据足够，返回所需数据
            val result = queue.subList(mIndex, mIndex + size).toMutableList()
            callback?.onCompleted(result)
            LogUtils.logWarningWithTag(
                "rec",
                "$queueName queue getData result retListSize = ${result.size}"
            )

            mIndex += size
            // 提前一个，请求数据
            if (mIndex + 2 >= queue.size) {
                loadMoreData(pageSize){}
            }
            return result
        }
    }

    fun initQueue(context: Context, playQueue: PlaySeriesDataSource, callback: LoadDataCallback) {
        val sharedPreferences = AppInitializer.application.getSharedPreferences(
            "queue_$queueName",
            Context.MODE_PRIVATE
        )
        val presetSeriesJsonData = sharedPreferences.getString("queue", null)
        val timestamp = sharedPreferences.getLong("timestamp", -1)
        // The cache is keyed by queueName, so each subclass keeps its own "queue_<name>"
        // preferences.
        val index = sharedPreferences.getInt("index", 0)

        if (presetSeriesJsonData != null && timestamp != -1L) {
            val currentTime = Date().time
            val max = TaskConfigManager.appConfig?.r_queue_cache_hours ?: 6
            // Default age limit is 6 hours = 6 * 3,600,000 = 21,600,000 ms.
            if (currentTime - timestamp <= max * 60 * 60 * 1000) {
                // 如果缓存时间在规定时长之内，则取缓存的数据
                val seriesBeans: MutableList<VideoSeriesInfoBean>? =
                    JsonUtils.fromJsonToList(presetSeriesJsonData, object : TypeToken<List<VideoSeriesInfoBean>>() {}.type) as MutableList<VideoSeriesInfoBean>?
                if (seriesBeans != null && seriesBeans.isNotEmpty()) {
                    this.queue.clear()
                    this.queue.addAll(seriesBeans)
                    // saveQueue stores only the unread tail, so reading restarts at 0 of the
                    // restored list.
                    mIndex = 0
                    callback.onCompleted(seriesBeans)
                    return
                }
            }
        }
        // 没有缓存数据或者缓存数据已经过期，则需要重新请求数据
        if (queue.size == 0) {
            loadMoreData(pageSize, callback = {
                callback.onCompleted(it)
            })
        }
    }

    fun insertData(insertSeriesList: List<VideoSeriesInfoBean>, sceneId: String?, interval: List<Int>){
        LogUtils.logWarningWithTag(
            "rec",
            "$queueName queue insertData insertSeriesList = $insertSeriesList"
        )
        // Positions are counted from mIndex at call time, or from mIndex when the insert runs
        // after loading.
        val startPos = mIndex
        // 需要加载的剧集数量
        val needLoadSeriesCnt = this.needLoadSeriesCnt(startPos, interval)
        if (needLoadSeriesCnt > 0) {
            // 需要加载的数据大于0，需要加载更多的数据
            loadMoreData(((needLoadSeriesCnt / pageSize) + 1) * pageSize) {
                insertData(insertSeriesList, mIndex, interval)
            }
        } else {
            // 需要加载的数据为0，直接插入数据
            insertData(insertSeriesList, startPos, interval)
        }
    }


    /**
     * Returns how many slots the interval walk would run past the end of queue. Each interval
     * counts insert_type == 1 items, and each slot beyond the end counts as one. Example: from
     * index 0 with two type-1 items and intervals [3], the result is 1.
     */
    private fun needLoadSeriesCnt(index: Int, list: List<Int>): Int {
        var i = index
        var seriesIndex = 0
        for (interval in list) {
            var num = 0
            while (true) {
                if (i >= queue.size) {
                    // 没有数据需要 +1
                    seriesIndex += 1
                    num += 1
                    i++
                    if (num < interval) {
                        continue
                    }
                } else if (num < interval) {
                    if (queue[i].insert_type == 1) {
                        num += 1
                    }
                    i++
                    if (i <= 1000) {
                        continue
                    }
                }
                break
            }
        }
        return seriesIndex
    }

    fun mergeLists(
        insertList: List<VideoSeriesInfoBean>
    ) {
        if (insertList.isEmpty()){
            return
        }
        // Inserting at mIndex makes insertList the next items read.
        queue.addAll(mIndex, insertList)
    }

    /**
     * Replaces need_override items in order with insert items, copying the slot's queue metadata
     * onto each. Returns how many were replaced. A null sceneId matches every scene.
     */
    fun refreshData(start: Int, insertSeriesList: ArrayList<VideoSeriesInfoBean>, sceneId: String?, needRemoveDup: Boolean): Int {
        LogUtils.logWarningWithTag(
            "rec",
            "$queueName queue refreshData  insertSeriesListSize = ${insertSeriesList.size}"
        )

        // 刷新数据， 把正常剧被替换成插入的合法剧
        var insertSeriesListIndex = 0
        val removeIndex = ArrayList<VideoSeriesInfoBean>()
        for (i in start until queue.size) {
            // The scan stops once insert items run out, so later items are neither replaced nor
            // marked for removal.
            if (insertSeriesListIndex >= insertSeriesList.size) {
                break
            }
            val item = queue[i]
            if (item.need_override) {
                if (sceneId == null || sceneId == item.rec_keypoint.scene_id) {
                    val insertItem = insertSeriesList[insertSeriesListIndex]
                    insertItem.recommend_type = item.recommend_type
                    insertItem.rec_index_play_queue = item.rec_index_play_queue
                    insertItem.rec_index_sub_queue = item.rec_index_sub_queue
                    insertItem.insert_type = item.insert_type
                    insertItem.need_override = item.need_override
                    queue.removeAt(i)
                    queue.add(i, insertItem)
                    insertSeriesListIndex += 1
                }
            } else {
                if (needRemoveDup) {
                    removeIndex.add(item)
                }
            }
        }
        if (needRemoveDup) {
            // Removal happens after the loop so indices stay valid while scanning.
            queue.removeAll(removeIndex)
        }

        return insertSeriesListIndex
    }

    /**
     * Counts the slots that refreshData would replace if it had unlimited insert items.
     */
    fun refreshDataCount(start: Int, sceneId: String?): Int {
        val removeIndex = ArrayList<Int>()
        var insertSeriesListIndex = 0
        for (i in start until queue.size){
            val item = queue[i]
            if (item.need_override){
                if (sceneId == null || sceneId == item.rec_keypoint.scene_id){
                    removeIndex.add(i)
                    insertSeriesListIndex+=1
                }
            }
        }
        return insertSeriesListIndex
    }

    fun refreshDataStartPos(startKeypointId: String): Int {
        var startPos = when {
            mIndex > 0 -> {
                mIndex - 1
            }
            else -> {
                0
            }
        }
        // The loop does not break, so the last matching keypoint wins. Without a match, the item
        // before mIndex is used.
        for (i in 0 until queue.size) {
            if(queue[i].rec_keypoint?.id == startKeypointId){
                startPos = i
            }
        }
        return startPos
    }

    abstract fun loadMoreData(count: Int, callback: LoadDataCallback)

    private fun intervalToPosition(index: Int, list: List<Int>): IntArray {
        val positions = mutableListOf<Int>()
        var seriesIndex = index + 1 // 初始化为 index + 1 代表下一个位置
        var intervalIndex = 0
        for (interval in list) {
            var currentInterval = 0
            while (true) {
                val position = seriesIndex + intervalIndex
                if (position >= queue.size) {
                    currentInterval++
                    if (currentInterval < interval) {
                        continue
                    }
                    positions.add(position)
                } else {
                    if (currentInterval < interval) {
                        if (queue[seriesIndex].insert_type == 1) {
                            currentInterval += 1
                        }
                        seriesIndex += 1
                        // 如果当前位置超过 1000，则跳出循环
                        if (seriesIndex > 1000) {
                            break
                        }
                        continue
                    }
                    // 达到了当前区间的末尾，加入到结果列表中
                    positions.add(position)
                }
                intervalIndex++
                break
            }
        }

        return positions.toIntArray()
    }

    // index为起始位置，用来确定后面所有需要插点剧的位置
    private fun insertData(insertSeriesList: List<VideoSeriesInfoBean>, index: Int, list: List<Int>) {
        if(index < 0) return
        var seriesIndex = index
        var insertItemIndex = 0
        var currentInterval = 0
        for (interval in list) {
            while (true) {
                // Reaching the end of queue drops the remaining inserts, which is why the public
                // insertData loads more first.
                if (seriesIndex >= queue.size) {
                    return
                }
                // 抵达预期位置，直接插入insertItem
                if (currentInterval >= interval) {
                    if (seriesIndex >= queue.size) {
                        queue.add(insertSeriesList[insertItemIndex])
                    } else {
                        queue.add(seriesIndex, insertSeriesList[insertItemIndex])
                    }
                    seriesIndex++
                    break
                }

                if (queue[seriesIndex].insert_type == 1) {
                    currentInterval += 1
                }
                seriesIndex++
                if (seriesIndex > 1000) {
                    break
                }
            }
            insertItemIndex++
            currentInterval = 0
        }
    }

    fun saveQueue() {
        val sharedPreferences = AppInitializer.application.getSharedPreferences(
            "queue_$queueName",
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        // The timestamp is refreshed even when nothing unread is left to store.
        if (mIndex >= queue.size) {
            editor.putString("queue", "")
            editor.putLong("timestamp", Date().time)
            editor.apply()
            return
        }
        editor.putString("queue", JsonUtils.listToJson(queue.subList(mIndex, queue.size)))
        editor.putLong("timestamp", Date().time)
        editor.apply()
    }

    fun size(): Int{
        return queue.size
    }

}
