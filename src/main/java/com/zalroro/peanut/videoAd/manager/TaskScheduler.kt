/*
 * Keeps a process-wide registry of reward and ad tasks and hands ready ones to subscribed
 * listeners on the main thread. Scheduled tasks go into one list through addTask and are polled by
 * checkTask, which asks each task's canStart and passes those that agree to fireTask. Holder tasks
 * sit in a second list that checkTask never polls, and they are read back through getCalendarTask.
 * fireTask posts to a main-looper Handler, so onTaskFire runs after the poll that chose the task
 * has finished. Each Task type decides readiness from its own flags plus shared watch state in
 * TimeMemory, using either boot-relative SystemClock.elapsedRealtime or wall-clock
 * System.currentTimeMillis.
 */
package com.zalroro.peanut.videoAd.manager

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.manager.tasks.EatTask

object TaskScheduler {
    /**
     * Listeners notified by fireTask; subscribe keeps each instance at most once, so a listener is
     * called once per fired task.
     */
    private val listeners: MutableList<TaskFireListener> = mutableListOf()

    /**
     * Scheduled tasks polled by checkTask and searched by getDeepCrvTask, getWatchAdTask and
     * isEmpty.
     */
    private val mTasks = mutableListOf<Task>()

    /**
     * Bound to the main looper, so onTaskFire runs on the main thread whichever thread called
     * fireTask.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    //需要持有的Task，直接丢Holder list，不需要时间判断等
    private val mHolderTask = mutableListOf<Task>()

    //持有类型的活动
    fun addHolderTask(task: Task) {
        // A task counts as present if it is the same object or shares a record_id, so a fresh
        // instance for an already held record is rejected and the first one stays.
        val exists = mHolderTask.any { it == task || (task.taskData.record_id == it.taskData.record_id) }
        if (!exists) {
            mHolderTask.add(task)
            if (LogUtils.debugEnabled) { LogUtils.printAd("holder addTask success: $task") }
            return
        }
        if (LogUtils.debugEnabled) { LogUtils.printAd("holder addTask failed: $task") }
    }

    fun addTask(task: Task) {
        // Same dedup rule as the holder list: the first instance per record_id wins, so replacing
        // a task needs removeTask first.
        val exists = mTasks.any { it == task || (task.taskData.record_id == it.taskData.record_id) }
        if (!exists) {
            mTasks.add(task)
            if (LogUtils.debugEnabled) { LogUtils.printAd("schedule addTask success: $task") }
            return
        }
        if (LogUtils.debugEnabled) { LogUtils.printAd("schedule addTask failed: $task") }
    }

    fun checkTask() {
        LogUtils.logInfoWithTag("checkTask", "checkTask" + mTasks.size)
        // Tasks are checked in insertion order. canStart may change task state (CoinTask
        // startTime, NewUserTask and WatchAdTask lastFireTime), so each call counts as an attempt
        // and is not a pure query. Because onTaskFire runs in a later main-thread message and not
        // inside this loop, a listener that calls removeTask does not alter mTasks during this
        // pass.
        for (task in mTasks) {
            if (task.canStart()) {
                fireTask(task)
            }
        }
    }

    fun clearTasks() {
        mTasks.clear()
    }

    internal fun fireTask(task: Task) {
        //CoinTask和EatTask不打印
        if (LogUtils.debugEnabled && task !is CoinTask && task !is EatTask) {
            LogUtils.printAd("fire task: $task")
        }
        // Listeners are read when the posted runnable runs, not when fireTask is called, so one
        // that subscribes in between still receives this task.
        mHandler.post {
            for (listener in TaskScheduler.listeners) {
                listener.onTaskFire(task)
            }
        }
    }

    fun getCalendarTask(): Task? {
        // Searches only the holder list, so a CalendarTipTask added with addTask is not found
        // here.
        return mHolderTask.firstOrNull {
            it is CalendarTipTask
        }
    }

    fun getDeepCrvTask(): DeepCrvTask? {
        // First DeepCrvTask in insertion order, or null if none is scheduled.
        return mTasks.filterIsInstance<DeepCrvTask>().firstOrNull()
    }

    val calendarTask: Task? @JvmName("calendarTaskValue") get() = getCalendarTask()
    val deepCrvTask: DeepCrvTask? @JvmName("deepCrvTaskValue") get() = getDeepCrvTask()
    val watchAdTask: WatchAdTask? @JvmName("watchAdTaskValue") get() = getWatchAdTask()

    fun getWatchAdTask(): WatchAdTask? {
        return mTasks.filterIsInstance<WatchAdTask>().firstOrNull()
    }

    //这里是只要任务列表中没任务了，所有任务都完成
    fun isEmpty(): Boolean {
        // Holder tasks are not counted, so this can be true while mHolderTask still holds tasks.
        return mTasks.isEmpty()
    }

    fun removeTask(task: Task) {
        // Matches by identity or record_id, so a different instance carrying the same record_id
        // removes the stored task.
        val tasks = mTasks.filter {
            it == task || (task.taskData.record_id == it.taskData.record_id)
        }
        if (tasks.isEmpty()) {
            return
        }
        if (LogUtils.debugEnabled) { LogUtils.printAd("removetask: $tasks") }
        mTasks.removeAll(tasks)
    }

    fun subscribe(listener: TaskFireListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun unSubscribe(listener: TaskFireListener) {
        TaskScheduler.listeners.remove(listener)
    }

    fun updateFireTime() {
        // Among the task types here, only NewUserTask and WatchAdTask act on this; they restart
        // their 70 s window if they have fired before.
        for (task in mTasks) {
            task.updateFireTime()
        }
    }

    ///////// task ///////////////

    interface ITaskCommittable : ICommitData {
        override fun getCommitMap(): Map<String, String>?
        override fun getCommitRecordId(): String
    }

    /**
     * Contract polled by checkTask: canStart decides and may record that an attempt happened,
     * while invalidate and taskReceived are the hooks that stop later firing.
     */
    interface Task: ITaskCommittable, ITaskData {
        fun canStart(): Boolean
        /**
         * Default does nothing and reports false; WatchAdTask overrides it to fire while skipping
         * its canStart gates.
         */
        fun forceDispatch(): Boolean {
            return false
        }
        override fun getTaskData(): VideoTaskStatus
        fun invalidate()
        override fun isValid(): Boolean
        // 收到了任务才做的动作
        fun taskReceived() {}
        fun updateFireTime()
    }

    /**
     * canStart is fixed to false, so this task never fires through checkTask and is only reached
     * through getCalendarTask.
     */
    class CalendarTipTask(private val task: VideoTaskStatus) : Task {
        private var isValid: Boolean = true

        override fun canStart(): Boolean {
            return false
        }

        override fun getCommitRecordId(): String {
            return getTaskData().record_id
        }

        override fun getCommitMap(): Map<String, String>? {
            return null
        }

        override fun getTaskData(): VideoTaskStatus {
            return task
        }

        override fun invalidate() {
            isValid = false
        }

        override fun isValid(): Boolean {
            return isValid
        }

        override fun updateFireTime() {

        }
    }

    /**
     * triggerWatchSeconds is compared with watch time accumulated since the first successful
     * canStart, not since construction.
     */
    class CoinTask(private val taskData: VideoTaskStatus, var triggerWatchSeconds: Long) : Task {
        private var isTaskValid = true
        private var startTime = 0L

        val canTaskFinish: Boolean
            get() {
                // Example: startTime 200 and totalWatchTime 260 give 60, so a trigger of 60 or
                // less makes this true.
                return currentWatchSeconds >= triggerWatchSeconds
            }

        val currentWatchSeconds: Long
            get() {
                // Before the first successful canStart, progress reads 0 and not the full
                // totalWatchTime.
                if (startTime <= 0) {
                    return 0
                }
                return TimeMemory.totalWatchTime - startTime
            }

        override fun getCommitMap(): Map<String, String>? {
            return null
        }

        override fun canStart(): Boolean {
            val timeMemory = TimeMemory
            if (!timeMemory.isWatching) {
                return false
            }
            if (!isValid()) {
                return false
            }
            if (!timeMemory.isWatching) {
                return false
            }

            // startTime is captured once. If totalWatchTime is still 0 at that moment, it stays 0
            // and is captured again on the next check.
            if (startTime <= 0) {
                startTime = timeMemory.totalWatchTime
            }
            return true
        }

        override fun getCommitRecordId(): String {
            return getTaskData().record_id
        }

        override fun getTaskData(): VideoTaskStatus {
            return taskData
        }

        override fun invalidate() {
            isTaskValid = false
        }

        override fun isValid(): Boolean {
            return isTaskValid
        }

        override fun updateFireTime() {

        }
    }
    /**
     * Never fires from checkTask, and invalidate has no effect, so it remains valid until removed;
     * callers find it through getDeepCrvTask.
     */
    class DeepCrvTask(private val task: VideoTaskStatus) : Task {
        override fun canStart(): Boolean {
            return false
        }
        override fun getCommitRecordId(): String {
            return getTaskData().record_id
        }

        override fun getCommitMap(): Map<String, String>? {
            return null
        }

        override fun getTaskData(): VideoTaskStatus {
            return task
        }

        override fun invalidate() {

        }

        override fun isValid(): Boolean {
            return true
        }

        override fun updateFireTime() {

        }
    }
    /**
     * triggerTime is compared with wall-clock milliseconds, so changing the device clock moves
     * when it fires.
     */
    class MorrowRedPacketTask(private val task: VideoTaskStatus, private var triggerTime: Long) : Task {
        private var taskHasReceived: Boolean = false
        private var isValid: Boolean = true

        override fun canStart(): Boolean {
            if (!isValid) {
                return false
            }

            // After taskReceived, the task stays silent until reset, even when the trigger time
            // has passed.
            if (taskHasReceived) {
                return false
            }

            if (!TimeMemory.isWatching) {
                return false
            }

            return System.currentTimeMillis() >= triggerTime
        }

        override fun getCommitRecordId(): String {
            return getTaskData().record_id
        }

        override fun getCommitMap(): Map<String, String>? {
            return null
        }

        override fun getTaskData(): VideoTaskStatus {
            return task
        }

        override fun invalidate() {
            isValid = false
        }

        override fun isValid(): Boolean {
            return isValid
        }

        override fun taskReceived() {
            taskHasReceived = true
        }

        /**
         * Clears only the received flag; an invalidated task still cannot start.
         */
        fun reset() {
            taskHasReceived = false
        }

        override fun updateFireTime() {

        }
    }
    /**
     * Passes whenever it is valid and a video is playing, with no time gate, so it fires on every
     * checkTask during playback until invalidated or removed.
     */
    class NewUserRPTask(var totalWatchSecond: Long, private val taskData: VideoTaskStatus) : Task {
        private var isTaskValid = true

        override fun canStart(): Boolean {
            if (LogUtils.debugEnabled) { LogUtils.logTrace("new user task check: " + TimeMemory.isWatching + ", " + isTaskValid + ", " + taskData.withdraw_money + "," + taskData.task_time) }
            if (!isTaskValid) {
                return false
            }

            if (!TimeMemory.isWatching) {
                return false
            }
            return true
        }

        override fun getCommitRecordId(): String {
            return getTaskData().record_id
        }

        override fun getCommitMap(): Map<String, String>? {
            return null
        }

        override fun getTaskData(): VideoTaskStatus {
            return taskData
        }

        override fun invalidate() {
            isTaskValid = false
        }

        override fun isValid(): Boolean {
            return isTaskValid
        }

        override fun updateFireTime() {

        }

    }

    /**
     * Fires once totalWatchTime reaches totalWatchSecond, then at most once per 70 s of uptime
     * while watching. isTaskValid is not consulted by canStart.
     */
    class NewUserTask(var totalWatchSecond: Long, private val taskData: VideoTaskStatus) : Task {
        private var lastFireTime: Long = 0
        private var isTaskValid = true

        override fun canStart(): Boolean {
            if (LogUtils.debugEnabled) {
                val isWatching = TimeMemory.isWatching
                val todayWatchTime = TimeMemory.totalWatchTime

                LogUtils.printAd("new user task check: " + isWatching + ", " + totalWatchSecond + ", " + todayWatchTime + ", " + lastFireTime)
            }
            if (!TimeMemory.isWatching) {
                return false
            }

            // Example: totalWatchSecond 300 blocks while totalWatchTime is 299 and passes from 300
            // on.
            if (totalWatchSecond > TimeMemory.totalWatchTime) {
                return false
            }

            // lastFireTime starts at 0, so the first pass only needs uptime above 70 s. After
            // firing at 500000 ms, the next pass is possible after 570000 ms.
            if ((SystemClock.elapsedRealtime() - lastFireTime) <= 70 * 1000L) {
                return false
            }
            lastFireTime = SystemClock.elapsedRealtime()
            return true
        }

        override fun getCommitRecordId(): String {
            return getTaskData().record_id
        }

        override fun getCommitMap(): Map<String, String>? {
            return null
        }

        override fun getTaskData(): VideoTaskStatus {
            return taskData
        }

        override fun invalidate() {
            isTaskValid = false
        }

        override fun isValid(): Boolean {
            return isTaskValid
        }

        override fun updateFireTime() {
            // Only a task that has already fired gets its window restarted; an unfired one stays
            // able to fire immediately.
            if (lastFireTime > 0L) {
                lastFireTime = SystemClock.elapsedRealtime()
            }
        }
    }

    class SignInTask(private val task: VideoTaskStatus, seconds: Long) : Task {
        /**
         * Example: built at uptime 100000 ms with seconds 30, triggerTime is 129000, so it can
         * fire 29 s later.
         */
        private var triggerTime = SystemClock.elapsedRealtime() + seconds * 1000L - 1000L //shift a little bit ahead elapsedRealtime时间(开机后的毫秒数)
        private var isValid: Boolean = true
        private var taskHasReceived: Boolean = false

        override fun canStart(): Boolean {
            if (!isValid) {
                return false
            }

            if (taskHasReceived) {
                return false
            }

            if (!TimeMemory.isWatching) {
                return false
            }

            return SystemClock.elapsedRealtime() >= triggerTime
        }

        override fun getCommitRecordId(): String {
            return getTaskData().record_id
        }

        override fun getCommitMap(): Map<String, String>? {
            return null
        }

        override fun getTaskData(): VideoTaskStatus {
            return task
        }

        override fun invalidate() {
            isValid = false
        }

        override fun isValid(): Boolean {
            return isValid
        }

        override fun taskReceived() {
            taskHasReceived = true
        }

        fun reset() {
            taskHasReceived = false
        }

        override fun updateFireTime() {

        }
    }

    /**
     * Fires during playback after the free-ad delay, the per-video minimum and several no-ad
     * windows have passed. It tracks the delay twice: triggerTime in uptime milliseconds for this
     * instance, and a persisted wall-clock free time read by isInFreeTime.
     */
    class WatchAdTask(delaySeconds: Long, private var minWatchSecond: Long, private val taskData: VideoTaskStatus) : Task {
        /**
         * Public so callers can read when this task last fired; updateFireTime and canStart write
         * it.
         */
        var lastFireTime: Long = 0
        private var triggerTime: Long
        private var isTaskValid: Boolean = true

        /**
         * Whole seconds left in the free window; negative after it ends. Example: triggerTime
         * 160000, now 100000 gives 60. Integer division makes 500 ms left read as 0.
         */
        val lastFreeAdSeconds: Long
            get() = (triggerTime - SystemClock.elapsedRealtime()) / 1000

        init {
            // Each new instance overwrites the persisted free time with now plus delaySeconds.
            val nowTime = SystemClock.elapsedRealtime()
            triggerTime = nowTime + delaySeconds * 1000L
            val freeTime = System.currentTimeMillis() + delaySeconds * 1000L
            setupFreeTime(freeTime)
        }

        override fun getCommitRecordId(): String {
            return getTaskData().record_id
        }

        override fun getCommitMap(): Map<String, String>? {
            return null
        }

        override fun canStart(): Boolean {
            if (LogUtils.debugEnabled) {
                val watchSec = minWatchSecond - TimeMemory.currentVideoWatchTime
                val lastFreeAdSeconds = (triggerTime - SystemClock.elapsedRealtime()) / 1000
                LogUtils.logWtf("WatchAdTask watch ad task check: " + TimeMemory.isWatching + ", min: " + minWatchSecond + ", current: " + TimeMemory.currentVideoWatchTime + ", time: " + (SystemClock.elapsedRealtime()) + ", trick: " + triggerTime + ", ad(" + lastFreeAdSeconds + "), last:(" + maxOf(watchSec, lastFreeAdSeconds) + ")")
            }

            if (!TimeMemory.isWatching) {
                return false
            }
            //当前体验类型未配置时默认150
            val startNoAdTime = TaskConfigManager.getStartNoAdTime(TimeMemory.currentVideoExperienceType) ?: 150
            LogUtils.logWtf(
                "WatchAdTask 开始观看时长 ExperienceType ${TimeMemory.currentVideoExperienceType} ${TimeMemory.startVideoWatchTime}"
            )
            // startNoAdTime falls back to 150 when no value is configured for the current
            // experience type. The same threshold is applied both to startVideoWatchTime and to
            // changeForegroundTime below.
            if (TimeMemory.startVideoWatchTime < startNoAdTime) {
                LogUtils.logWtf("WatchAdTask开始观看时间限制  $startNoAdTime return")
                return false
            } else {
                LogUtils.logWtf("WatchAdTask开始观看时间限制通过")
            }
            if (TimeMemory.isEndNoAdTime) {
                LogUtils.logWtf("WatchAdTask结束时间限制 return")
                return false
            } else {
                LogUtils.logWtf("WatchAdTask结束观看时间限制通过")
            }
            LogUtils.logWtf("WatchAdTask 前台返回时间" + TimeMemory.changeForegroundTime)
            if (TimeMemory.changeForegroundTime < startNoAdTime) {
                return false
            } else {
                LogUtils.logWtf("WatchAdTask 前台返回时间限制通过")
            }
            // Gates the per-video watch time, separate from the free-ad delay checked next.
            if (TimeMemory.currentVideoWatchTime < minWatchSecond) {
                return false
            }

            // Must be strictly past triggerTime; at exactly triggerTime the task still blocks.
            if (SystemClock.elapsedRealtime() <= triggerTime) {
                return false
            }

            // Same 70 s throttle as NewUserTask; lastFireTime is updated only when every gate has
            // passed.
            if ((SystemClock.elapsedRealtime() - lastFireTime) <= 70 * 1000L) {
                return false
            }
            lastFireTime = SystemClock.elapsedRealtime()
            return true
        }

        /**
         * Skips all canStart gates and the throttle, and does not touch lastFireTime; only an
         * invalidated task refuses.
         */
        override fun forceDispatch(): Boolean {
            if (!isValid()) {
                return false
            }
            fireTask(this)
            return true
        }

        override fun getTaskData(): VideoTaskStatus {
            return taskData
        }

        override fun invalidate() {
            isTaskValid = false
        }

        /**
         * Inclusive of triggerTime, the opposite boundary from canStart, so at exactly triggerTime
         * this is true and canStart blocks.
         */
        val isInFreeAdTime: Boolean
            get() = SystemClock.elapsedRealtime() <= triggerTime

        override fun isValid(): Boolean {
            return isTaskValid
        }

        override fun toString(): String {
            return "WatchAdTask: " + getTaskData()
        }

        override fun updateFireTime() {
            if (lastFireTime > 0L) {
                lastFireTime = SystemClock.elapsedRealtime()
            }
        }

        /**
         * Shifts both clocks by the same amount in milliseconds. Example: extraTime 30000 moves
         * triggerTime and the stored wall-clock free time 30 s later. The stored value is read and
         * re-added, so it accumulates across calls.
         */
        fun updateTriggerTime(extraTime: Long) {
            triggerTime += extraTime

            val lastTriggerTime = PrefsUtil.getLong2(FREE_TIME_KEY)

            PrefsUtil.setLong(FREE_TIME_KEY, lastTriggerTime + extraTime)
        }

        companion object {
            private const val FREE_TIME_KEY = "WatchAdTaskFreeTimeKey"
            
            /**
             * Reads only persisted state, so it works without an instance and across restarts.
             */
            val isInFreeTime: Boolean
                get() {
                    val lastFreeTime = PrefsUtil.getLong2(FREE_TIME_KEY)
                    // A stored value of 1 or less is treated as still in free time.
                    if (lastFreeTime <= 1) {
                        if(LogUtils.debugEnabled) LogUtils.printAd("isInFreeTime<0: " + lastFreeTime)
                        return true
                    }

                    if(LogUtils.debugEnabled) LogUtils.printAd("isInFreeTime..: " + lastFreeTime + ", " + System.currentTimeMillis() + ", " + (System.currentTimeMillis() < lastFreeTime))
                    return System.currentTimeMillis() < lastFreeTime
                }

            /**
             * Overwrites any earlier value. The init block calls it on each construction.
             */
            fun setupFreeTime(freeTime: Long) {
                PrefsUtil.setLong(FREE_TIME_KEY, freeTime)
            }
        }
    }

    //微信登录红包
    class WeChatLoginTask(private val task: VideoTaskStatus, private var watchVideoSeconds: Long) : Task {
        private var isValid: Boolean = true
        /**
         * taskStatus goes from 0 to 1 once today's watch time reaches watchVideoSeconds.
         * taskHasReceivedStatus is set by taskReceived to taskStatus + 1, and canStart passes
         * while it does not exceed taskStatus.
         */
        private var taskStatus: Int = 0
        private var taskHasReceivedStatus: Int = 0

        fun canFinish(): Boolean {
            return TimeMemory.todayWatchTime >= watchVideoSeconds
        }

        override fun canStart(): Boolean {
            if (!isValid) {
                return false
            }
            // Trace: at start 0 ≤ 0 fires. taskReceived then makes 1 > 0, which blocks until
            // watching completes and taskStatus becomes 1. That fires again, and taskReceived then
            // makes 2 > 1, which blocks until reset.
            if (taskStatus == 0) {
                if (canFinish()) {
                    taskStatus = 1
                }
            }

            //任务状态为领取，但是还没有commit
            return taskHasReceivedStatus <= taskStatus
        }

        override fun getCommitRecordId(): String {
            return getTaskData().record_id
        }

        override fun getCommitMap(): Map<String, String>? {
            return null
        }

        override fun getTaskData(): VideoTaskStatus {
            return task
        }

        /**
         * Whole minutes are used only when the duration divides evenly into 60 s: 300 gives 5分钟,
         * while 90 and 30 are shown in 秒. The wording switches once canFinish is true.
         */
        fun getTipHtmlText(): String {
            val minutes = this.watchVideoSeconds / 60

            val sb = StringBuilder()
            if (minutes > 0 && this.watchVideoSeconds % 60 == 0L) {
                sb.append(minutes)
                sb.append("分钟")
            } else {
                sb.append(this.watchVideoSeconds)
                sb.append('秒')
            }
            val watchTime = sb.toString()
            return if (canFinish()) {
                "已观看" + watchTime + "，点击领<font color=#FAFF00>" + getTaskData().withdraw_money + "元红包</font>"
            } else {
                "看" + watchTime + "，可领<font color=#FAFF00>" + getTaskData().withdraw_money + "元红包</font>"
            }
        }

        override fun invalidate() {
            isValid = false
        }

        override fun isValid(): Boolean {
            return isValid
        }

        /**
         * Sets the flag back to valid, undoing an earlier invalidate.
         */
        fun commitFailed() {
            isValid = true
        }

        override fun taskReceived() {
            taskHasReceivedStatus = taskStatus + 1
        }

        /**
         * Returns the received counter to 0, so canStart passes again on the next check.
         */
        fun reset() {
            taskHasReceivedStatus = 0
        }

        override fun updateFireTime() {

        }
    }

    class WithdrawTask(private val task: VideoTaskStatus) : Task {
        private var isValid: Boolean = true

        /**
         * Readiness comes only from the task data; the local isValid flag is not consulted.
         */
        override fun canStart(): Boolean {
            return task.allowWithdraw
        }

        override fun getCommitMap(): Map<String, String>? {
            return task.commitMap
        }

        override fun getCommitRecordId(): String {
            return getTaskData().record_id
        }

        override fun getTaskData(): VideoTaskStatus {
            return task
        }

        override fun invalidate() {
            isValid = false
        }

        override fun isValid(): Boolean {
            return isValid
        }

        override fun updateFireTime() {

        }
    }

    class WithdrawWatchVideoTask(private val task: VideoTaskStatus) : Task {
        /**
         * Read once from task_time at construction, so later changes to the task data do not move
         * the threshold.
         */
        private var watchVideoSeconds: Long = getTaskData().task_time
        private var isValid: Boolean = true
        override fun canStart(): Boolean {
            return task.allowWithdraw && TimeMemory.todayWatchTime >= watchVideoSeconds
        }

        override fun getCommitMap(): Map<String, String>? {
            return task.commitMap
        }

        override fun getCommitRecordId(): String {
            return getTaskData().record_id
        }

        override fun getTaskData(): VideoTaskStatus {
            return task
        }

        override fun invalidate() {
            isValid = false
        }

        override fun isValid(): Boolean {
            return isValid
        }

        override fun updateFireTime() {

        }

    }

    ///////// listener ///////////////

    interface TaskFireListener {
        /**
         * Called on the main thread from fireTask's posted runnable, once per fire, for each
         * subscribed listener.
         */
        fun onTaskFire(task: Task)
    }
}
