/*
 * Tracks how long videos actually play, in seconds, as a total, a daily figure, a session figure
 * and per-video figures. Each addWatchTime call counts only while the PlayerProxy reports
 * playback, then triggers ad and report checks and periodically persists counters or rolls the day
 * over. restoreTotalWatchTime should run before counting so saved values load and a stale day is
 * dropped. updateCurrentVideo picks which cached Memory receives per-video time.
 */
package com.zalroro.peanut.videoAd.manager

import com.zallario.peanut.bean.VideoInfoBean
import com.zalroro.common.globle.assertNoError
import com.zalroro.common.util.DateChangeManager
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object TimeMemory {

    private const val TOTAL_WATCH_TIME_KEY = "wbl_total_watch_time"

    // 今日观看时长
    private const val TODAY_WATCH_DURATION_KEY = "wbl_today_watch_time_key"

    // 保存的今日日期
    private const val TODAY_DATE_WATCH_KEY = "wbl_today_watch_date_cache_key"

    private val workScope = CoroutineScope(Dispatchers.IO)

    /**
     * Uses the default locale and time zone; on any throwable it logs and returns a fixed
     * fallback, which is then stored and compared as the day key.
     */
    fun getTodayDateString(): String {
        return try {
            SimpleDateFormat("yyyy-MM-dd").format(Date())
        } catch (e: Throwable) {
            LogUtils.printThrowable(e)
            "yyyy"
        }
    }

    /**
     * A false result from addCheckPoint means the date changed, which leads to changeDate.
     */
    private val dateChangeManager = DateChangeManager()

    /**
     * The JvmName getters free the JVM names used by the explicit get functions below; without
     * them both would compile to the same signature.
     */
    var totalWatchTime: Long = 0L
        @JvmName("totalWatchTimeValue") get
    var todayWatchTime: Long = 0L
        @JvmName("todayWatchTimeValue") get

    /**
     * watched sums playing seconds for one video; start holds its start position in seconds.
     */
    class Memory(var videoId: String) {
        var start: Long = 0
        var watched: Long = 0
    }

    var playerProxy: PlayerProxy? = null
        @JvmName("setPlayerProxyValue") set
    /**
     * Entries are never removed, so returning to a video resumes its earlier watched count.
     */
    private val cache = mutableMapOf<String, Memory>()
    private var current: Memory? = null

    var watchTimeSession = 0L

    /**
     * The coroutine reads the fields when it runs, not at launch, so it stores whatever values
     * exist then.
     */
    private fun writeWatchTime() {
        workScope.launch {
            PrefsUtil.setLong(TOTAL_WATCH_TIME_KEY, totalWatchTime)
            PrefsUtil.setLong(TODAY_WATCH_DURATION_KEY, todayWatchTime)
            if (LogUtils.debugEnabled) {
                LogUtils.printAd("writeWatchTime ${Thread.currentThread()}): total $totalWatchTime, today $todayWatchTime")
            }
        }
    }

    var startVideoWatchTime = 0L
        @JvmName("startVideoWatchTimeValue") get
        @JvmName("setStartVideoWatchTimeValue") set
    var changeForegroundTime: Long = 0
        @JvmName("setChangeForegroundTimeValue") set
    var currentVideoAdScene: String? = null
    var currentVideoExperienceType: Int = 0

    var isEndNoAdTime = false
        @JvmName("setEndNoAdTimeValue") set

    // The accessors the play screens call Java-style.
    fun getTotalWatchTime() = totalWatchTime
    fun getTodayWatchTime() = todayWatchTime
    fun getStartVideoWatchTime() = startVideoWatchTime
    fun setStartVideoWatchTime(value: Long) { startVideoWatchTime = value }
    fun setChangeForegroundTime(value: Long) { changeForegroundTime = value }
    fun setEndNoAdTime(value: Boolean) { isEndNoAdTime = value }
    fun setPlayerProxy(proxy: PlayerProxy?) { playerProxy = proxy }

    fun addWatchTime(addValue: Long) {
        val enabled = LogUtils.debugEnabled
        // Advances even while nothing plays, unlike the counters below.
        changeForegroundTime += addValue
        // With a null or non-playing proxy only changeForegroundTime moves.
        if (!isWatching()) return
        current?.run { watched += addValue }
        totalWatchTime += addValue
        todayWatchTime += addValue
        watchTimeSession += addValue
        startVideoWatchTime += addValue
        FeedAdManager.checkAd()
        playerProxy?.checkReport(addValue)
        // At today=60, a false addCheckPoint resets the day; if true, the else branch still sees
        // 60 % 10 == 0 and saves. At 70 only the save runs; at 65 nothing is written.
        if (todayWatchTime.toInt() % 60 == 0 && !dateChangeManager.addCheckPoint()) {
            changeDate()
        } else if (todayWatchTime.toInt() % 10 == 0) {
            writeWatchTime()
        }
    }

    /**
     * Only today's time is zeroed; the total survives.
     */
    fun changeDate() {
        todayWatchTime = 0L
        writeWatchTime()
        workScope.launch {
            PrefsUtil.setString(TODAY_DATE_WATCH_KEY, getTodayDateString())
        }
        if (LogUtils.debugEnabled) {
            LogUtils.printAd("changeDate: ${dateChangeManager.getCurrentDateValue()}")
        }
    }

    fun checkDateChange() {
        if (!dateChangeManager.addCheckPoint()) {
            changeDate()
        }
    }

    fun getCurrentVideoWatchTime(): Long {
        return current?.watched ?: 0L
    }

    /**
     * isPlaying gates all counting, and checkReport receives each counted increment.
     */
    interface PlayerProxy {
        fun isPlaying(): Boolean
        fun checkReport(addValue: Long?)
    }

    val isWatching: Boolean @JvmName("isWatchingValue") get() = isWatching()
    val currentVideoWatchTime: Long @JvmName("currentVideoWatchTimeValue") get() = getCurrentVideoWatchTime()

    internal fun isWatching(): Boolean {
        return playerProxy?.isPlaying() ?: false
    }

    /**
     * The total loads only when memory holds none, so a running total isn't overwritten. Today's
     * time is restored only if the saved date equals today; otherwise it is reset and the new date
     * saved on the calling thread.
     */
    fun restoreTotalWatchTime() {
        try {
            if (totalWatchTime <= 0L) {
                totalWatchTime = PrefsUtil.getLong2(TOTAL_WATCH_TIME_KEY)
            }
            dateChangeManager.updateToday()
            val today = getTodayDateString()
            if (today == PrefsUtil.getString2(TODAY_DATE_WATCH_KEY)) {
                todayWatchTime = PrefsUtil.getLong2(TODAY_WATCH_DURATION_KEY)
            } else {
                todayWatchTime = 0L
                PrefsUtil.setLong(TODAY_WATCH_DURATION_KEY, 0L)
                PrefsUtil.setString(TODAY_DATE_WATCH_KEY, today)
            }
        } catch (e: Exception) {
            assertNoError(e)
        }
    }

    // 新播放开始观看记录
    fun startWatch(videoId: String, videoAdScene: String?, videoExperienceType: Int?) {
        // Ignored when no video is current.
        if (current == null) return
        updateCurrentVideo(videoId, videoAdScene, videoExperienceType)
    }

    /** A video starts playing [initPlayTime] millis in: it becomes the current one. */
    fun onVideoStart(initPlayTime: Long, video: VideoInfoBean) {
        updateCurrentVideo(video.id, currentVideoAdScene, null)
        // Millis become seconds, e.g. 12500 gives 12.
        current?.start = initPlayTime / 1000
    }

    fun pauseWatch() {
    }

    fun updateCurrentVideo(videoId: String?, videoAdScene: String?, videoExperienceType: Int?) {
        if (LogUtils.debugEnabled) {
            LogUtils.printAd("updateCurrentVideo: $videoId, scene=$videoAdScene")
        }
        // A null type keeps the previous one, even when the id is null.
        if (videoExperienceType != null) {
            currentVideoExperienceType = videoExperienceType
        }
        if (videoId != null) {
            // Set before the same-id return, so repeating the current id still changes the scene.
            currentVideoAdScene = videoAdScene
            if (current?.videoId == videoId) {
                return
            }
            val item = cache[videoId]
            if (item != null) {
                current = item
            } else {
                val newItem = Memory(videoId)
                cache[videoId] = newItem
                current = newItem
            }
        } else {
            // Per-video counting stops, but totals keep growing while playing.
            pauseWatch()
            current = null
        }
    }
}
