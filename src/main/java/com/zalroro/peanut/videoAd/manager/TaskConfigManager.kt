package com.zalroro.peanut.videoAd.manager

import android.content.Context
import com.zalroro.common.bean.AppConfig
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.util.LogUtils
import com.zalroro.peanut.videoAd.http.HTTP
import com.zalroro.peanut.videoAd.http.bean.ColorTextBean
import com.zalroro.peanut.videoAd.http.bean.VideoTaskConfig
import com.zalroro.peanut.videoAd.http.bean.VideoTaskConfigResult
import com.zalroro.peanut.videoAd.http.bean.VideoTaskSingleResult
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatusListResult
import com.zalroro.peanut.videoAd.manager.tasks.EatTask

/**
 * The reward tasks: fetches the task config (videotaskconfig) and every task's state
 * (videotaskstatus), turns the states into [TaskScheduler] tasks, and commits finished tasks
 * (videotaskcommit). Also holds the app config the play screens read.
 */
object TaskConfigManager {

    // task_id of the server's tasks that become scheduler tasks.
    const val TASK_ID_SIGN_IN = 1
    const val TASK_ID_WATCH_AD = 2
    const val TASK_ID_COIN = 3
    const val TASK_ID_NEW_USER_RED_PACKET = 5
    const val TASK_ID_NEW_USER = 6
    const val TASK_ID_WECHAT_LOGIN = 13
    const val TASK_ID_DEEP_CVR = 14
    const val TASK_ID_EAT = 15
    const val TASK_ID_CALENDAR = 16
    const val TASK_ID_MORROW_RED_PACKET = 22

    var taskConfig: VideoTaskConfig? = null
        @JvmName("taskConfigValue") get
        private set

    var appConfig: AppConfig? = null
        @JvmName("appConfigValue") get
        @JvmName("setAppConfigValue") set

    val videoTaskStatusList: MutableList<VideoTaskStatus> = mutableListOf()
        @JvmName("videoTaskStatusListValue") get

    /** Interstitials shown in this run, reported with each ad event. */
    var interstitialShowTime = 0

    private var isLoading = false

    fun getTaskConfig(): VideoTaskConfig? = taskConfig

    fun getAppConfig(): AppConfig? = appConfig

    fun setAppConfig(config: AppConfig?) {
        appConfig = config
    }

    fun getVideoTaskStatusList(): MutableList<VideoTaskStatus> = videoTaskStatusList

    /** The no-ad seconds at the start of a video of [experienceType], from the app config; null when unset. */
    fun getStartNoAdTime(experienceType: Int): Int? {
        val config = appConfig ?: return null
        return config.experience_type_no_ad_time?.get(experienceType)?.start_no_ad_time ?: config.start_no_ad_time.takeIf { it > 0 }
    }

    /** The no-ad seconds at the end of a video of [experienceType], from the app config. */
    fun getEndNoAdTime(experienceType: Int): Int? {
        val config = appConfig ?: return null
        return config.experience_type_no_ad_time?.get(experienceType)?.end_no_ad_time ?: config.end_no_ad_time.takeIf { it > 0 }
    }

    fun getExitAppGoldCoinToast(): List<ColorTextBean>? = taskConfig?.exit_app_goldcoin_toast

    fun setSignInDays(days: Int) {
        taskConfig?.sign_in_days = days
    }

    /** Fetches the task config, then the task states, and schedules the tasks. */
    fun getData() {
        if (isLoading) return
        isLoading = true
        object : HTTP<VideoTaskConfigResult>() {
            override fun getModelClass(): Class<VideoTaskConfigResult> = VideoTaskConfigResult::class.java

            override fun onSucceed(response: VideoTaskConfigResult?) {
                val config = response?.resultData
                if (response?.isSuccess != true || config == null) {
                    isLoading = false
                    return
                }
                taskConfig = config
                loadTaskList(object : TaskStatusListCallback {
                    override fun onSuccess(list: List<VideoTaskStatus>?) {
                        isLoading = false
                        // Tasks already scheduled keep their state: the scheduler drops a second
                        // task of the same record_id.
                        videoTaskStatusList.clear()
                        list?.forEach { generateTask(it) }
                    }

                    override fun onFailed() {
                        isLoading = false
                    }
                })
            }

            override fun onFailed() {
                isLoading = false
            }
        }.getVideoTaskConfig()
    }

    /** Fetches again when the last fetch did not bring the config (signed in only). */
    fun retryData() {
        if (taskConfig != null || isLoading) return
        if (UserManager2.getInstance().uid.isNullOrEmpty()) return
        getData()
    }

    /** Fetches everything again, even while a fetch is under way. */
    fun forceReloadData() {
        isLoading = false
        getData()
    }

    /** Fetches every task's state (videotaskstatus). */
    fun loadTaskList(callback: TaskStatusListCallback) {
        object : HTTP<VideoTaskStatusListResult>() {
            override fun getModelClass(): Class<VideoTaskStatusListResult> = VideoTaskStatusListResult::class.java

            override fun onSucceed(response: VideoTaskStatusListResult?) {
                if (response?.isSuccess == true) callback.onSuccess(response.resultData)
                else callback.onFailed()
            }

            override fun onFailed() {
                callback.onFailed()
            }
        }.getVideoTaskStatus()
    }

    /** Turns one task state into its scheduler task; states of other tasks are only kept. */
    fun generateTask(status: VideoTaskStatus) {
        videoTaskStatusList.add(status)
        val task: TaskScheduler.Task = when (status.task_id) {
            TASK_ID_SIGN_IN -> {
                // Signed earlier that day (task_status 1): no sign-in task, so the start-up chain moves on.
                if (status.task_status == 1) return
                TaskScheduler.SignInTask(status, status.task_time)
            }
            TASK_ID_WATCH_AD -> {
                // A new WatchAdTask restarts the free time: only the first one is made.
                if (TaskScheduler.getWatchAdTask() != null) return
                TaskScheduler.WatchAdTask(status.task_time, 0, status)
            }
            TASK_ID_COIN -> TaskScheduler.CoinTask(status, status.task_time)
            TASK_ID_NEW_USER_RED_PACKET -> TaskScheduler.NewUserRPTask(status.task_time, status)
            TASK_ID_NEW_USER -> TaskScheduler.NewUserTask(status.task_time, status)
            TASK_ID_WECHAT_LOGIN -> TaskScheduler.WeChatLoginTask(status, status.task_time)
            TASK_ID_DEEP_CVR -> TaskScheduler.DeepCrvTask(status)
            TASK_ID_EAT -> EatTask(status)
            TASK_ID_MORROW_RED_PACKET ->
                TaskScheduler.MorrowRedPacketTask(status, System.currentTimeMillis() + status.task_time * 1000L)
            TASK_ID_CALENDAR -> {
                TaskScheduler.addHolderTask(TaskScheduler.CalendarTipTask(status))
                return
            }
            else -> return
        }
        if (LogUtils.debugEnabled) LogUtils.printAd("generateTask: $task")
        TaskScheduler.addTask(task)
    }

    /** Commits a finished task; [callback] gets the server's answer, or commitFailed. */
    fun commitTask(task: TaskScheduler.ITaskCommittable, callback: AdManager.CommitTaskResultCallback) {
        object : HTTP<VideoTaskSingleResult>() {
            override fun getModelClass(): Class<VideoTaskSingleResult> = VideoTaskSingleResult::class.java

            override fun onSucceed(response: VideoTaskSingleResult?) {
                if (response == null) callback.commitFailed() else callback.commitResult(response)
            }

            override fun onFailed() {
                callback.commitFailed()
            }
        }.commitTask(task)
    }

    /** Commits a task given by its server state. */
    fun commitTask(status: VideoTaskStatus, callback: AdManager.CommitTaskResultCallback) {
        commitTask(object : TaskScheduler.ITaskCommittable {
            override fun getCommitMap(): Map<String, String>? = status.commitMap
            override fun getCommitRecordId(): String = status.record_id
        }, callback)
    }

    /** Commits a task that needs no ad. */
    fun commitSimpleAdTask(task: TaskScheduler.Task, context: Context, callback: AdManager.CommitTaskResultCallback) {
        if (!task.isValid()) return
        task.invalidate()
        commitTask(task, callback)
    }

    /**
     * Commits a reward task: the answer goes to commitResult, and a successful one also to
     * onFeedAdRewardResult with the reward and the task's next state.
     */
    fun commitAdTask(task: TaskScheduler.Task, context: Context, callback: AdManager.RewardPageCallback) {
        commitTask(task, object : AdManager.CommitTaskResultCallback {
            override fun commitResult(result: VideoTaskSingleResult?) {
                callback.commitResult(result)
                if (result?.isSuccess == true) {
                    val status = result.resultData
                    callback.onFeedAdRewardResult(status?.reward_type ?: 0, status?.rewardGoldCoinValue ?: 0, status)
                }
            }

            override fun commitFailed() {
                callback.commitFailed()
            }
        })
    }

    interface TaskStatusListCallback {
        fun onSuccess(list: List<VideoTaskStatus>?)
        fun onFailed()
    }
}
