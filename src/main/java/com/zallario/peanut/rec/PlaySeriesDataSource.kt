/*
 * Maintains the main play queue as an ordered list of SeriesStubBean slots. Each slot either
 * already holds a series or is an empty placeholder, filled when it is handed out from the story
 * sub-queue (queueType 2) or the visual sub-queue (queueType 1). init restores the queue from
 * SharedPreferences or fetches a first page, and getData then hands out items from mIndex onward,
 * paging more in through the fragment's PlayViewModel when the queue runs short. Watch sessions
 * per theme feed two black maps, which are sent as exclusions with every fetch and can trigger a
 * full refresh. Event handlers splice stubs in at configured intervals, and saveQueue and
 * saveAllQueue persist state for the next start.
 */
package com.zallario.peanut.rec

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zallario.base.utils.MainHandler
import com.zallario.peanut.bean.SeriesStubBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.fragment.VideoPlayFragment
import com.zallario.peanut.viewmodel.PlayViewModel
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TimeMemory
import java.util.Date
import kotlin.collections.ArrayDeque

/**
 * Every fetch result is observed with mVideoPlayFragment as the lifecycle owner, so the completion
 * callbacks below run when results arrive, not when the calling method returns.
 */
class PlaySeriesDataSource(videoPlayFragment: VideoPlayFragment) {
    var mVideoPlayFragment: VideoPlayFragment = videoPlayFragment
    /**
     * Ordered slots handed out by getData; a stub whose seriesInfoBean is null is a placeholder,
     * resolved from the sub-queue that matches its queueType when getData reaches it.
     */
    var queue: MutableList<SeriesStubBean> = mutableListOf()
    /**
     * Index of the next stub to hand out; getData moves it past each stub it delivers, and
     * clearByRecommendType lowers it when stubs before it are removed.
     */
    var mIndex = 0
    /**
     * Page number passed to fetchHomeVideoList; it is incremented only when a fetch returns a
     * non-empty list.
     */
    var mPage = 0
    var mPageSize: Int = 20
    /**
     * Once true, init completes at once with an empty list instead of rebuilding the queues.
     */
    var hadInit = false
    var mStoryQueue: StoryPlaySeriesQueue? = null
    var mVisualQueue: VisualPlaySeriesQueue? = null
    var lastTotalPlayTimeStubBean: SeriesStubBean? = null

    /**
     * Each entry is theme to (enter, accumulated duration); addThemeSession appends or extends
     * entries, and checkNeedBlack sums and prunes them in deque order.
     */
    private var classifyStartTimes = ArrayDeque<Pair<String, Pair<Long, Long>>>()
    private var infoStartTimes = ArrayDeque<Pair<String, Pair<Long, Long>>>()
    /**
     * Theme to the TimeMemory.totalWatchTime at which it was blocked; the keys are sent as
     * exclusions with every fetch, and releaseBlack drops entries after the configured timeout.
     */
    var classifyBlackMap = mutableMapOf<String, Long>()
    var infoBlackMap = mutableMapOf<String, Long>()

    /**
     * First queue index written by saveQueue; updateCacheIndex only ever moves it forward.
     */
    var cacheIndex: Int = 0
    var queueStage = 0


    /**
     * Creates the visual sub-queue and restores or loads the main queue, then requests the first
     * two items from index 0. The outer callback receives whatever getData delivers, which may be
     * fewer than two or empty if a page fetch comes back short.
     */
    fun init(callback: LoadDataCallback) {
        if (hadInit) {
            callback.onCompleted(mutableListOf())
            return
        }
        // appConfig and r_initial_request_visual must be loaded before init; the !! throws
        // otherwise.
        val size = TaskConfigManager.appConfig?.r_initial_request_visual!!
        mVisualQueue = VisualPlaySeriesQueue(mVideoPlayFragment)
        mVisualQueue!!.pageSize = size
        mVisualQueue!!.initQueue(AppInitializer.application, this, object : LoadDataCallback {
            override fun onCompleted(seriesList: List<VideoSeriesInfoBean>?) {
            }
        })
        initQueue(AppInitializer.application, object : PlayQueueLoadDataCallback {
            override fun onPlayQueueCompleted(seriesList: List<SeriesStubBean>) {
                var needCnt = 2
                val result = mutableListOf<VideoSeriesInfoBean>()
                getData(needCnt, 0, object : LoadDataCallback {
                    override fun onCompleted(seriesList: List<VideoSeriesInfoBean>?) {
                        result.addAll(seriesList.orEmpty())
                        needCnt -= seriesList.orEmpty().size
                        callback.onCompleted(result)
                    }
                })
                // Set after getData is started, so when getData waits on a page fetch, this runs
                // before the caller's callback fires.
                hadInit = true
            }
        })
    }


    /**
     * Delivers size items starting at mIndex, or earlier when needRefreshCnt asks to re-deliver
     * recent ones. When the queue is too short, it fetches one page, returns null and completes
     * through the callback later; otherwise it calls the callback synchronously and also returns
     * the same list.
     */
    fun getData(size: Int, needRefreshCnt: Int, callback: LoadDataCallback): MutableList<VideoSeriesInfoBean>? {
        LogUtils.logWarningWithTag("rec", "play queue getData size = $size needRefreshCnt=$needRefreshCnt mindex = $mIndex")
        val seriesList: MutableList<VideoSeriesInfoBean> = mutableListOf()
        if (mIndex + size > queue.size) {
            loadMoreData(object : PlayQueueLoadDataCallback {
                override fun onPlayQueueCompleted(seriesList: List<SeriesStubBean>) {
                    // Only one page is fetched per attempt; if the queue is still short after it,
                    // the callback gets an empty list rather than triggering another fetch.
                    if (mIndex + size > queue.size) {
                        callback.onCompleted(mutableListOf())
                    } else {
                        getData(size, needRefreshCnt, callback)
                    }
                }
            })
            return null
        }
        var fmIndex = mIndex
        // Rewinds only when needRefreshCnt is at least 1 and below mIndex. With mIndex 5,
        // needRefreshCnt 2 and size 3, the window is indices 3..5 and mIndex ends at 6. With
        // mIndex 2 and needRefreshCnt 2, no rewind happens.
        if (needRefreshCnt in 1..<mIndex) {
            fmIndex -= needRefreshCnt
        }
        // subList is a view of queue, so filling a placeholder below stores the resolved item in
        // the queue itself, and later calls reuse it instead of pulling again.
        val subs = queue.subList(fmIndex, fmIndex + size)
        LogUtils.logWarningWithTag("rec", "playqueue getData from index = " + fmIndex + " to index= " + (fmIndex + size))
        // A placeholder pulls one item from its sub-queue. If the pull fails, the stub is skipped
        // and the result comes back shorter than size. mIndex only moves past delivered stubs, so
        // a failed stub at the end of the window is retried on the next call. A placeholder with
        // any other queueType is skipped the same way.
        subs.forEachIndexed { index, seriesStubBean ->
            if (seriesStubBean.seriesInfoBean == null) {
                if (seriesStubBean.queueType == 2) {
                    val result = mStoryQueue?.getData(1)
                    if (result.isNullOrEmpty()) {
                        LogUtils.logWarningWithTag("rec", "playqueue getData from story queue fail mIndex = $mIndex")
                    } else {
                        val info = result[0]
                        // Only the stub's non-null tracking fields overwrite the pulled item's
                        // values; null fields leave the item's own values in place.
                        seriesStubBean.rec_index_play_queue?.let { info.rec_index_play_queue = it }
                        seriesStubBean.rec_index_sub_queue?.let { info.rec_index_sub_queue = it }
                        seriesStubBean.recommend_type?.let { info.recommend_type = it }
                        seriesStubBean.refer?.let { info.refer = it }
                        // Stubs flagged needRemoveTraceInfo deliver their item with trace_info
                        // cleared.
                        if (seriesStubBean.needRemoveTraceInfo) {
                            info.trace_info = null
                        }
                        seriesStubBean.seriesInfoBean = info
                        seriesList.add(info)
                        mIndex = fmIndex + index + 1
                    }
                }
                if (seriesStubBean.queueType == 1) {
                    val result = mVisualQueue?.getData(1)
                    if (result.isNullOrEmpty()) {
                        LogUtils.logWarningWithTag("rec", "playqueue getData from visual queue fail mIndex = $mIndex")
                    } else {
                        val info = result[0]
                        seriesStubBean.rec_index_play_queue?.let { info.rec_index_play_queue = it }
                        seriesStubBean.rec_index_sub_queue?.let { info.rec_index_sub_queue = it }
                        seriesStubBean.recommend_type?.let { info.recommend_type = it }
                        seriesStubBean.refer?.let { info.refer = it }
                        if (seriesStubBean.needRemoveTraceInfo) {
                            info.trace_info = null
                        }
                        seriesStubBean.seriesInfoBean = info
                        seriesList.add(info)
                        mIndex = fmIndex + index + 1
                    }
                }
            } else {
                seriesList.add(seriesStubBean.seriesInfoBean!!)
                mIndex = fmIndex + index + 1
            }
        }
        LogUtils.logWarningWithTag("rec", "play queue getData result seriesListSize = " + seriesList.size)
        callback.onCompleted(seriesList)
        return seriesList
    }


    /**
     * Fetches page mPage with both black maps' keys excluded. Each fetched item fills the first
     * empty placeholder whose refer is null; placeholders with a refer, which insertData places,
     * are left for the sub-queues. Items that find no slot are appended as new stubs. Only the
     * appended stubs are reported to the callback.
     */
    fun loadMoreData(callback: PlayQueueLoadDataCallback) {
        LogUtils.logWarningWithTag("rec", "play queue loadMoreData")
        var pageSizeLeft = mPageSize
        var result = (mVideoPlayFragment.mViewModel as PlayViewModel).fetchHomeVideoList(
            mPage, mPageSize, 0, classifyBlackMap.keys, infoBlackMap.keys,false
        )
        result.observe(mVideoPlayFragment) { list ->
            val additionalList: MutableList<SeriesStubBean> = mutableListOf()
            if (!list.isNullOrEmpty()) {
                mPage++
                for (i in 0..<list.size) {
                    var hadEmpty = false
                    // The scan starts at index 0, so an unfilled placeholder before mIndex is
                    // filled too, even though getData will not deliver it again.
                    for (j in 0..<queue.size) {
                        if (queue[j].seriesInfoBean == null && queue[j].refer == null) {
                            queue[j].seriesInfoBean = list[i]
                            // A filled placeholder takes its queueType from the item's kind, not
                            // from the type it had before.
                            if (RecUtils.isCurSeriesAStory(queue[j].seriesInfoBean)) {
                                queue[j].queueType = 2
                            } else {
                                queue[j].queueType = 1
                            }
                            // fromPlayQueue marks stubs that refreshAllData may later discard and
                            // replace.
                            queue[j].fromPlayQueue = true
                            hadEmpty = true
                            break
                        }
                    }
                    if (!hadEmpty) {
                        val stub = SeriesStubBean()
                        stub.seriesInfoBean = list[i]
                        if (RecUtils.isCurSeriesAStory(stub.seriesInfoBean)) {
                            stub.queueType = 2
                        } else {
                            stub.queueType = 1
                        }
                        stub.fromPlayQueue = true
                        queue.add(stub)
                        additionalList.add(stub)
                    }
                }
                pageSizeLeft -= list.size
            }
            // Also runs for a null or empty result, with an empty list, so getData's retry sees an
            // unchanged queue and returns nothing.
            callback.onPlayQueueCompleted(additionalList)
        }
    }

    /**
     * Drops blocks older than timeOut * 60 in totalWatchTime units. With timeOut 10 and
     * totalWatchTime 2000, an entry stamped 1300 is removed because 700 > 600. Returns true if
     * anything was removed or if isInfo came in true; the caller passes the previous call's result
     * there to chain the flag.
     */
    private fun releaseBlack(timeOut: Int, blackMap: MutableMap<String, Long>, isInfo: Boolean): Boolean {
        var updateBlackMap = isInfo
        val iterator = blackMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (TimeMemory.totalWatchTime - entry.value > timeOut * 60) {
                iterator.remove()
                updateBlackMap = true
            }
        }
        return updateBlackMap
    }

    /**
     * Removes every session recorded for the theme from the chosen deque, so a blocked theme's
     * history does not count again.
     */
    private fun clearUserUsage(theme: String, isInfo: Boolean) {
        val userList = if (isInfo) infoStartTimes else classifyStartTimes
        val iterator = userList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().first == theme) {
                iterator.remove()
            }
        }
    }

    /**
     * Expires old blocks, then checks the classify sessions and then the info sessions, adding
     * blocks where watching exceeded the threshold. When anything changed, including pure expiry,
     * it rebuilds the queues for theme and calls back with an empty list after the 5 * 1000 delay
     * given to MainHandler.postDelay. Returns false without a six-element r_un_interest_judge.
     */
    fun checkUserUsageInTheme(theme: String?, callback: LoadDataCallback): Boolean {
        if (TaskConfigManager.appConfig == null) {
            return false
        }
        val r_un_interest_judge = TaskConfigManager.appConfig!!.r_un_interest_judge
        if (r_un_interest_judge.size != 6) {
            return false
        }
        val infoCnt = r_un_interest_judge[0]
        val clsTimeOut = r_un_interest_judge[2]
        val infoTimeOut = r_un_interest_judge[5]

        val classifyCnt = r_un_interest_judge[3]

        val releaseBlack = releaseBlack(clsTimeOut, classifyBlackMap, false)
        var shouldUpdateBlackMap = releaseBlack(infoTimeOut, infoBlackMap, releaseBlack)

        // At most three themes are blocked across both maps; checkNeedBlack enforces the same cap
        // before each entry it reads.
        if (infoBlackMap.size + classifyBlackMap.size >= 3) {
            return shouldUpdateBlackMap
        }

        shouldUpdateBlackMap = checkNeedBlack(classifyCnt, classifyStartTimes, classifyBlackMap, shouldUpdateBlackMap)
        // Once the flag is true, whether from expiry or from new blocks, the session history of
        // every theme currently in the map is cleared, not just newly blocked ones.
        if (shouldUpdateBlackMap) {
            classifyBlackMap.forEach {
                clearUserUsage(it.key, false)
            }
        }
        shouldUpdateBlackMap = checkNeedBlack(infoCnt, infoStartTimes, infoBlackMap, shouldUpdateBlackMap)

        if (shouldUpdateBlackMap) {
            infoBlackMap.forEach {
                clearUserUsage(it.key, true)
            }
        }
        if (shouldUpdateBlackMap) {
            refreshAllData(theme)
            MainHandler.postDelay(5 * 1000) {
                callback.onCompleted(mutableListOf())
            }
        }
        return shouldUpdateBlackMap
    }

    /**
     * Adds duration to the session matching both theme and enter, or starts a new one. A matched
     * entry is moved to the end of the deque with its summed duration. Ignored for a null theme,
     * missing config, or a judge list not six long.
     */
    fun addThemeSession(theme: String?, duration: Long, enter: Long, isInfo: Boolean) {
        if (theme == null) return
        val interestJudge = TaskConfigManager.appConfig ?: return
        if (interestJudge.r_un_interest_judge.size != 6) {
            return
        }

        val userList = if (isInfo) infoStartTimes else classifyStartTimes
        val whitePeriod = if (isInfo) {
            interestJudge.r_un_interest_judge[0]
        } else {
            interestJudge.r_un_interest_judge[3]
        }

        val iterator = userList.iterator()
        // Sessions ending before this point are pruned while scanning. With whitePeriod 5 and
        // totalWatchTime 1000, outTime is 700, so a session entered at 600 lasting 50 is dropped.
        val outTime = TimeMemory.totalWatchTime - whitePeriod * 60
        var foundMatched = false
        while (iterator.hasNext()) {
            val cur = iterator.next()
            // The match test runs before the prune test, so a stale session that matches is
            // extended rather than dropped.
            if (cur.first == theme && enter == cur.second.first) {
                val newEntry = cur.second.first to cur.second.second + duration
                iterator.remove()
                userList.add(theme to newEntry)
                foundMatched = true
                // The loop must stop here because the deque was modified by add; it also means
                // entries after the match are not pruned on this call.
                break
            }
            // outdata
            if (cur.second.first + cur.second.second < outTime) {
                iterator.remove()
            }
        }
        if (!foundMatched) {
            userList.add(theme to (enter to duration))
        }
    }

    /**
     * Counts sessions that end after totalWatchTime - whitePeriod * 60, summing durations in deque
     * order across all themes. Once the running sum exceeds judge[1], the current entry's theme is
     * blocked, and so is each later in-window entry's theme until the cap of three is reached.
     */
    private fun checkNeedBlack(
        whitePeriod: Int,
        timesQueue: ArrayDeque<Pair<String, Pair<Long, Long>>>,
        blackMap: MutableMap<String, Long>,
        shouldUpdateBlackMap: Boolean
    ): Boolean {
        var shouldUpdate = shouldUpdateBlackMap
        var totalInTime = TimeMemory.totalWatchTime
        totalInTime -= whitePeriod * 60
        val iterator = timesQueue.iterator()
        var cumulative = 0L
        while (iterator.hasNext()) {
            if (infoBlackMap.size + classifyBlackMap.size >= 3) {
                return shouldUpdate
            }
            val cur = iterator.next()
            // Example: whitePeriod 10 and totalWatchTime 3000 give a window start of 2400. A
            // (2500, 100) ends at 2600 and adds 100; B (2700, 200) ends at 2900 and brings the sum
            // to 300. With judge[1] at 250, B's theme is blocked.
            if (cur.second.first + cur.second.second > totalInTime) {
                cumulative += cur.second.second
                val judge = TaskConfigManager.appConfig!!.r_un_interest_judge
                if (cumulative > judge[1]) {
                    blackMap[cur.first] = TimeMemory.totalWatchTime
                    shouldUpdate = true
                }
            }
            // outdata
            if (cur.second.first + cur.second.second < totalInTime) {
                iterator.remove()
            }
        }
        return shouldUpdate
    }

    /**
     * Moves cacheIndex to one past the last stub whose item shares the bean's rec_keypoint id, so
     * saveQueue persists only what follows it. A null keypoint on either side never matches.
     */
    fun updateCacheIndex(seriesInfoBean: VideoSeriesInfoBean?) {
        if (seriesInfoBean == null) return
        for (i in 0..<queue.size) {
            if (queue[i].seriesInfoBean != null && queue[i].seriesInfoBean!!.rec_keypoint != null && seriesInfoBean.rec_keypoint != null && queue[i].seriesInfoBean!!.rec_keypoint?.id == seriesInfoBean.rec_keypoint?.id) {
                if (cacheIndex < i + 1) {
                    cacheIndex = i + 1
                    LogUtils.logWarningWithTag("rec", "play queue updateCacheIndex cacheIndex = $cacheIndex")
                }
            }
        }
    }

    /**
     * Discards every fromPlayQueue stub from one before mIndex onward, then fetches a fresh page
     * with the refresh flag set and appends it when it arrives. For mIndex 4 the sweep starts at
     * index 3. Both sub-queues are refreshed right away, before the new page lands.
     */
    fun refreshAllData(theme: String?) {
        var queueStartIndex = mIndex
        queueStartIndex -= 1
        if (queueStartIndex < 0) {
            queueStartIndex = 0
        }
        val fromPlay: MutableList<SeriesStubBean> = mutableListOf()
        for (i in queueStartIndex..<queue.size) {
            if (queue[i].fromPlayQueue) {
                fromPlay.add(queue[i])
            }
        }
        queue.removeAll(fromPlay)
        var result = (mVideoPlayFragment.mViewModel as PlayViewModel).fetchHomeVideoList(
            mPage, mPageSize, 0, classifyBlackMap.keys, infoBlackMap.keys, true
        )
        result.observe(mVideoPlayFragment) { list ->
            val additionalList: MutableList<SeriesStubBean> = mutableListOf()
            if (!list.isNullOrEmpty()) {
                mPage++
                for (i in 0..<list.size) {
                    val stub = SeriesStubBean()
                    stub.seriesInfoBean = list[i]
                    if (RecUtils.isCurSeriesAStory(stub.seriesInfoBean)) {
                        stub.queueType = 2
                    } else {
                        stub.queueType = 1
                    }
                    stub.fromPlayQueue = true
                    additionalList.add(stub)
                }
                queue.addAll(additionalList)
            }
        }
        refreshData(theme, 2, true)
        refreshData(theme, 1, true)
    }

    /**
     * Asks the chosen sub-queue where refreshing for theme starts; -1 means nothing to refresh,
     * and a missing sub-queue gives 0. The visual branch fetches the count the sub-queue asks for
     * and writes the result back at that start position. The story branch does this once for each
     * of two refer strings.
     */
    fun refreshData(theme: String?, queueType: Int, isRefresh: Boolean = false) {
        if (theme == null) return
        LogUtils.logWarningWithTag("rec", "play queue refreshData queueType = $queueType")
        when (queueType) {
            1 -> {
                val fisrtPos = mVisualQueue?.refreshDataStartPos(theme) ?: 0
                if (fisrtPos == -1) {
                    return
                }
                val count = mVisualQueue?.refreshDataCount(fisrtPos, null)
                if (count != null && count > 0) {
                    var result = (mVideoPlayFragment.mViewModel as PlayViewModel).fetchInTimeInterestVideoData(
                        count, classifyBlackMap.keys, infoBlackMap.keys, isRefresh, "sttjcnxh", null, null, 2
                    )
                    val localIndex = fisrtPos
                    result.observe(mVideoPlayFragment) { list ->
                        if (!list.isNullOrEmpty()) {
                            mVisualQueue?.refreshData(localIndex, list as ArrayList<VideoSeriesInfoBean>, null, isRefresh)
                        }
                    }
                }
            }

            2 -> {
                val fisrtPos = mStoryQueue?.refreshDataStartPos(theme) ?: 0
                if (fisrtPos == -1) {
                    return
                }
                refreshStoryQueue(0, fisrtPos, "fstcnxhqj", isRefresh)
                refreshStoryQueue(0, fisrtPos, "fstcnxhst", isRefresh)
            }
        }
    }

    /**
     * Fetches as many items as the story sub-queue requests for this refer and start position,
     * then hands a non-empty result back with the same refer.
     */
    private fun refreshStoryQueue(type: Int?, localIndex: Int, refer: String, isRefresh: Boolean = false) {
        val count = mStoryQueue?.refreshDataCount(localIndex, refer)
        if (count != null && count > 0) {
            var result = (mVideoPlayFragment.mViewModel as PlayViewModel).fetchInTimeInterestVideoData(
                count, classifyBlackMap.keys, infoBlackMap.keys, isRefresh, refer, null, null, 2
            )
            result.observe(mVideoPlayFragment) { list ->
                if (!list.isNullOrEmpty()) {
                    mStoryQueue?.refreshData(localIndex, list as ArrayList<VideoSeriesInfoBean>, refer, isRefresh)
                }
            }
        }
    }

    /**
     * Splices a batch of fetched story items, plus empty visual placeholders, after the stub whose
     * item carries the keypoint. Both amount lists are cumulative: with r_fst_queue_amount [3, 8],
     * batch 1 starts at 3 and adds 5 items, using interval entries 3..7. Interval indices past the
     * end reuse the last interval.
     */
    fun onFstXgtjEvent(batch: Int, insertSeriesInfoBean: VideoSeriesInfoBean, callback: LoadDataCallback) {
        // Type 33 is what saveAllQueue stamps on the restored last-play item, so that item never
        // triggers an insert.
        if (insertSeriesInfoBean.recommend_type == 33) {
            return
        }
        if (TaskConfigManager.appConfig?.r_fst_queue_amount == null ||
            batch >= (TaskConfigManager.appConfig?.r_fst_queue_amount?.size ?: 0)
        ) {
            return
        }
        if (TaskConfigManager.appConfig?.r_fst_play_queue_amount == null ||
            batch >= (TaskConfigManager.appConfig?.r_fst_play_queue_amount?.size ?: 0)
        ) {
            return
        }
        LogUtils.logWarningWithTag("rec", "onFstXgtjEvent batch= $batch")
        val insertStub = insertSeriesInfoBean.insert_stub
        var keyPointId = insertSeriesInfoBean.rec_keypoint?.id
        // insert_keypoint_id, when present, becomes both the anchor and the refer of the new
        // stubs, while the fetch still prefers the bean's own rec_keypoint id.
        if (insertSeriesInfoBean.insert_keypoint_id != null) {
            keyPointId = insertSeriesInfoBean.insert_keypoint_id
        }

        val indexAmount =
            TaskConfigManager.appConfig?.r_fst_queue_amount?.get(batch) ?: return
        var leftAmount = indexAmount
        var startPos = 0
        if (batch > 0) {
            startPos = TaskConfigManager.appConfig!!.r_fst_queue_amount!![batch - 1]
            leftAmount -= startPos
        }

        var playListIndexAmount =
            TaskConfigManager.appConfig?.r_fst_play_queue_amount?.get(batch) ?: return
        var playListLeftAmount = playListIndexAmount
        var playListStartPos = 0
        if (batch > 0) {
            playListStartPos = TaskConfigManager.appConfig!!.r_fst_play_queue_amount!![batch - 1]
            playListLeftAmount -= playListStartPos
        }

        // If r_fst_queue_interval is null, the list stays empty and insertData places nothing,
        // since it inserts one item per interval.
        val intervalList = mutableListOf<Int>()
        for (i in startPos..<startPos + leftAmount) {
            if (i >= (TaskConfigManager.appConfig?.r_fst_queue_interval?.size
                    ?: 0)
            ) {
                TaskConfigManager.appConfig?.r_fst_queue_interval?.last()
                    ?.let { intervalList.add(it) }
            } else {
                TaskConfigManager.appConfig?.r_fst_queue_interval?.get(i)
                    ?.let { intervalList.add(it) }
            }
        }

        val playListIntervalList = mutableListOf<Int>()
        for (i in playListStartPos..<playListStartPos + playListLeftAmount) {
            if (i >= (TaskConfigManager.appConfig?.r_fst_play_queue_interval?.size
                    ?: 0)
            ) {
                TaskConfigManager.appConfig?.r_fst_play_queue_interval?.last()
                    ?.let { playListIntervalList.add(it) }
            } else {
                TaskConfigManager.appConfig?.r_fst_play_queue_interval?.get(i)
                    ?.let { playListIntervalList.add(it) }
            }
        }

        var result = (mVideoPlayFragment.mViewModel as PlayViewModel).fetchInTimeInterestVideoData(
            leftAmount,
            classifyBlackMap.keys,
            infoBlackMap.keys,
            false,
            "fstxgtj",
            insertSeriesInfoBean.rec_keypoint?.id ?: keyPointId,
            2, 2
        )
        result.observe(mVideoPlayFragment) { list ->
            val insertSeriesList = mutableListOf<SeriesStubBean>()
            list?.forEachIndexed { index, info ->
                info.insert_stub = insertStub
                // Sub-queue indexes continue from startPos, so numbering runs on across batches.
                info.rec_index_sub_queue = startPos + index
                val stub = SeriesStubBean()
                stub.seriesInfoBean = info
                stub.queueType = 2
                stub.recommend_type = insertSeriesInfoBean.recommend_type
                stub.refer = keyPointId
                insertSeriesList.add(stub)
            }
            insertData(insertSeriesList, keyPointId, null, 2, intervalList)

            // empty stubs are filled from the visual queue when played
            val playInsertList = mutableListOf<SeriesStubBean>()
            for (j in 0..<playListLeftAmount) {
                val stub = SeriesStubBean()
                stub.queueType = 1
                stub.recommend_type = insertSeriesInfoBean.recommend_type
                // A non-null refer keeps loadMoreData from filling these placeholders; they stay
                // reserved for the visual sub-queue.
                stub.refer = keyPointId
                playInsertList.add(stub)
            }
            insertData(playInsertList, keyPointId, null, 1, playListIntervalList)
            callback.onCompleted(mutableListOf())
        }
    }

    fun onDisLikeEvent(batch: Int, insertSeriesInfoBean: VideoSeriesInfoBean, callback: LoadDataCallback) {

    }

    fun onStXgtjEvent(batch: Int, insertSeriesInfoBean: VideoSeriesInfoBean, callback: LoadDataCallback) {

    }

    fun onTotalPlayTimeEvent(batch: Int, seriesInfoBean: VideoSeriesInfoBean, callback: LoadDataCallback) {

    }

    /**
     * Finds the anchor: the identical stub when insertSeriesInfoBean is given, otherwise the first
     * stub whose item has traceId as its keypoint id. Without an anchor nothing happens. For each
     * interval it walks forward counting stubs of queueType and inserts item j once the count
     * reaches the interval. With the anchor at 2, queueType 2, following types [1, 2, ...] and
     * interval 1, it passes index 3, counts index 4 and inserts at 5.
     */
    fun insertData(insertSeriesList: MutableList<SeriesStubBean>, traceId: String?, insertSeriesInfoBean: SeriesStubBean?, queueType: Int, intervalList: MutableList<Int>) {
        LogUtils.logWarningWithTag("rec", "play queue insertData insertSeriesList = $insertSeriesList")
        var index = -1
        for (i in queue.indices) {
            val cur = queue[i]
            if (insertSeriesInfoBean != null) {
                if (cur == insertSeriesInfoBean) {
                    index = i
                    break
                }
            } else if (traceId != null && cur.seriesInfoBean?.rec_keypoint?.id == traceId) {
                index = i
                break
            }
        }
        if (index == -1) return
        var startInsertIndex = index
        startInsertIndex += 1

        // each item goes after intervalList[j] further entries of the same queue type
        for (j in 0..<intervalList.size) {
            val interval = intervalList[j]
            var count = 0
            while (true) {
                // At the queue's end an empty placeholder of queueType is appended and counts like
                // any other stub. When the count is already met, the item is inserted before it,
                // leaving a trailing placeholder that loadMoreData can fill.
                if (startInsertIndex >= queue.size) {
                    val cell = SeriesStubBean()
                    cell.queueType = queueType
                    queue.add(cell)
                }
                if (count >= interval) {
                    // An interval without a matching item still advances the walk, so later items
                    // land further along.
                    if (j < insertSeriesList.size) {
                        if (startInsertIndex >= queue.size) {
                            queue.add(insertSeriesList[j])
                        } else {
                            queue.add(startInsertIndex, insertSeriesList[j])
                        }
                        startInsertIndex++
                    }
                    break
                }
                if (queue[startInsertIndex].queueType == queueType) {
                    count++
                }
                // Past position 1000 the walk ends without inserting; later items with nonzero
                // intervals end the same way after one step.
                if (++startInsertIndex > 1000) {
                    break
                }
            }
        }
    }

    /**
     * Takes the first stub whose item shares milSeriesInfoBean's keypoint. After it, removes stubs
     * that carry this recommend type and whose refer is that keypoint id. mIndex drops by one for
     * each removed stub before it. Only type 28 merges rollback into the visual queue.
     */
    fun clearByRecommendType(milSeriesInfoBean: VideoSeriesInfoBean?, recommendType: Int, rollback: List<VideoSeriesInfoBean>) {
        val removeList = mutableListOf<SeriesStubBean>()
        if (milSeriesInfoBean == null) return
        val keyPointId = milSeriesInfoBean.rec_keypoint?.id ?: return
        var index = -1
        for (i in queue.indices) {
            val cur = queue[i]
            if (cur.seriesInfoBean?.rec_keypoint?.id == milSeriesInfoBean.rec_keypoint?.id) {
                index = i
                break
            }
        }
        if (index == -1) return
        // Comparisons use mIndex as it was before removal, so each removed stub before it lowers
        // mIndex by one and mIndex keeps pointing at the same stub. With mIndex 6 and stubs
        // removed at 4 and 5, mIndex becomes 4.
        val cursor = mIndex
        for (i in index + 1..<queue.size) {
            if (queue[i].recommend_type == recommendType && queue[i].refer == keyPointId) {
                removeList.add(queue[i])
                if (i < cursor) {
                    mIndex -= 1
                }
                LogUtils.logWarningWithTag("rec", "removeVideo" + queue[i])
            }
        }
        queue.removeAll(removeList)
        if (recommendType == 28) {
            mVisualQueue?.mergeLists(rollback)
        }
    }

    /**
     * Restores the saved queue, black maps and session deques if the save is at most
     * r_queue_cache_hours old (default 6). Separately, it clears the saved last-play info once the
     * save is older than r_last_video_cache_minutes (default 60). If nothing was restored, it
     * loads a first page instead.
     */
    fun initQueue(context: Context, callback: PlayQueueLoadDataCallback) {
        val sp =
            AppInitializer.application.getSharedPreferences(
                "queue_play",
                Context.MODE_PRIVATE
            )
        val queueData = sp.getString("queue", null)
        val timestamp = sp.getLong("timestamp", -1)
        sp.getInt("index", 0)
        if (queueData != null && timestamp != -1L) {
            // Both this and the saved timestamp come from Date().time in milliseconds, so the
            // default 60 minutes compares against 3,600,000 and 6 hours against 21,600,000.
            val currentTimeMillis: Long = Date().time
            val max: Int =
                TaskConfigManager.appConfig?.r_last_video_cache_minutes ?: 60
            if (
                (currentTimeMillis - timestamp) > max * 60 * 1000
            ) {
                PrefsUtil.setString(
                    "SP_LAST_VIDEO_PLAY_INFO",
                    ""
                )
            }
            val maxLast: Int =
                TaskConfigManager.appConfig?.r_queue_cache_hours ?: 6
            if (
                (currentTimeMillis - timestamp) <= maxLast * 60 * 60 * 1000
            ) {
                val listType = object : TypeToken<List<SeriesStubBean>>() {}.type
                val list = JsonUtils.fromJsonToList(
                    queueData, listType
                )
                if (!list.isNullOrEmpty()) {
                    list as List<SeriesStubBean>
                    queue.clear()
                    queue.addAll(list)
                    // The saved list already starts at the old cacheIndex, so delivery restarts at
                    // its head.
                    mIndex = 0
                    // Called synchronously here, before the black maps and deques below are
                    // restored.
                    callback.onPlayQueueCompleted(list)
                }
                var cls = sp.getString("classify_black_map", null)
                if (!cls.isNullOrEmpty()) {
                    classifyBlackMap = JsonUtils.parseMap(cls) as MutableMap<String, Long>
                }

                cls = sp.getString("info_black_map", null)
                if (!cls.isNullOrEmpty()) {
                    infoBlackMap = JsonUtils.parseMap(cls) as MutableMap<String, Long>
                }
                var ret = sp.getString("classify_times", null)
                val type = object : TypeToken<ArrayDeque<Pair<String, Pair<Long, Long>>>>() {}.type

                if (!ret.isNullOrEmpty()) {
                    val gson = Gson()
                    try {
                        // A deque that fails to parse is left as it was.
                        classifyStartTimes = gson.fromJson(ret, type)
                    } catch (ignore: Exception) {
                    }
                }
                ret = sp.getString("info_times", null)
                if (!ret.isNullOrEmpty()) {
                    val gson = Gson()
                    try {
                        infoStartTimes = gson.fromJson(ret, type)
                    } catch (ignore: Exception) {
                    }
                }
            }
        }
        // Also reached when the save was too old or restored an empty list; the callback then
        // fires when the page fetch completes.
        if (queue.size == 0) {
            loadMoreData(object : PlayQueueLoadDataCallback {
                override fun onPlayQueueCompleted(seriesList: List<SeriesStubBean>) {
                    callback.onPlayQueueCompleted(seriesList)
                }
            })
        }
    }

    /**
     * Writes the queue from cacheIndex to the end, both black maps, both session deques and a
     * timestamp. When cacheIndex has reached the end, it writes only an empty queue and the
     * timestamp, leaving previously saved maps and deques in place.
     */
    fun saveQueue() {
        val sp = AppInitializer.application.getSharedPreferences("queue_play", Context.MODE_PRIVATE)
        val editor = sp.edit()
        if (cacheIndex >= queue.size) {
            editor.putString("queue", "")
            editor.putLong("timestamp", Date().time)
            editor.apply()
            return
        }
        val sub = queue.subList(cacheIndex, queue.size)
        LogUtils.logWarningWithTag("rec", "save play queue cacheIndex = $cacheIndex size=${queue.size} cachesize=${sub.size}")
        editor.putString("queue", JsonUtils.listToJson(sub))
        editor.putString("classify_black_map", JsonUtils.mapToJson(classifyBlackMap))
        editor.putString("info_black_map", JsonUtils.mapToJson(infoBlackMap))
        editor.putString("classify_times", JsonUtils.listToJson(classifyStartTimes))
        editor.putString("info_times", JsonUtils.listToJson(infoStartTimes))
        editor.putLong("timestamp", Date().time)
        editor.apply()
    }

    companion object {
        /**
         * One shared instance: instance(null) returns it without creating one. The first non-null
         * fragment creates it, later fragments are not applied to an existing instance, and clear
         * lets the next call build a fresh one.
         */
        private var dataSource: PlaySeriesDataSource? = null

        fun clear() {
            dataSource = null
        }

        fun instance(fragment: VideoPlayFragment?): PlaySeriesDataSource? {
            if (fragment == null) {
                return dataSource
            }
            if (dataSource == null) {
                dataSource = PlaySeriesDataSource(fragment)
            }
            return dataSource
        }
    }

    /**
     * Persists the main and both sub-queues, then the last-play info. A null bean clears that
     * info; a bean without video_info leaves it unchanged.
     */
    fun saveAllQueue(bean: VideoSeriesInfoBean?, playTime: Long) {
            saveQueue()
            mStoryQueue?.saveQueue()
            mVisualQueue?.saveQueue()
            if (bean == null) {
                PrefsUtil.setString(
                    "SP_LAST_VIDEO_PLAY_INFO",
                    ""
                )
            } else if (bean.video_info != null) {
                // Resumes 6 * 1000 before playTime, floored at 0: playTime 20000 saves 14000, and
                // 5000 saves 0.
                var safePlayTime = 0L
                if (playTime > 1000 * 6) {
                    safePlayTime = playTime - 1000 * 6
                }
                // The JSON round trip builds a separate object, so the changes below do not touch
                // the live bean.
                val temp: VideoSeriesInfoBean = JsonUtils.fromJson2(JsonUtils.toJsonString(bean), VideoSeriesInfoBean::class.java)!!
                temp.video_info?.init_play_time = safePlayTime
                temp.recommend_type = 33
                PrefsUtil.setString(
                    "SP_LAST_VIDEO_PLAY_INFO",
                    JsonUtils.toJsonString(temp)
                )
            }
    }

    /**
     * Copies the bean's video_info onto every queued item with the same id and keypoint id. Two
     * null keypoints compare equal, so items without keypoints match by id alone. A matching
     * current item also makes the bean the fragment's next video.
     */
    fun updateSeriesVideoInfo(bean: VideoSeriesInfoBean?) {
        if (bean == null) return
        queue.forEach {
            val info = it.seriesInfoBean
            if (info != null && info.id == bean.id &&
                info.rec_keypoint?.id == bean.rec_keypoint?.id
            ) {
                info.video_info = bean.video_info
            }
        }
        if (mVideoPlayFragment.mCurrentVideoSeriesInfoBean?.id == bean.id &&
            mVideoPlayFragment.mCurrentVideoSeriesInfoBean?.rec_keypoint?.id == bean.rec_keypoint?.id
        ) {
            mVideoPlayFragment.mCurrentNextVideo = bean
        }
    }

}
