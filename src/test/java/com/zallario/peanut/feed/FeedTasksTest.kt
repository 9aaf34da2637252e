package com.zallario.peanut.feed

import android.Manifest
import android.net.Uri
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.zallario.peanut.R
import com.zallario.peanut.activity.TaskCenterActivity
import com.zallario.peanut.fragment.VideoPlayFragment
import com.zallario.peanut.helper.PlayPopManager
import com.zallario.peanut.popup.SignPop
import com.zallario.peanut.task.TaskCommandScrollCalendarPop
import com.zalroro.common.config.ConfigManager
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.zallario.peanut.task.CoinTaskStatus
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.http.bean.VideoTaskSingleResult
import com.zallario.peanut.task.NewUserRPTaskHandler
import com.zallario.peanut.task.TaskStatus
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.globle.AppInitializer
import com.zallario.peanut.mine.AppStart
import com.zallario.peanut.mine.runUntil as runLooperUntil
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The reward tasks the feed runs while the user watches. */
class FeedTasksTest : FeedTestBase() {

    private fun Any.field(name: String): Any? =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /** Lets the user watch on, half a second at a time, until [done] (at most 30 s of real time). */
    private fun watchUntil(done: () -> Boolean) = runLooperUntil(30, Duration.ofMillis(500), 10, done)

    /** The server's state of task [taskId], as the app loads it (videotaskstatus). */
    private fun serverState(taskId: Int): VideoTaskStatus {
        var task: VideoTaskStatus? = null
        TaskConfigManager.loadTaskList(object : TaskConfigManager.TaskStatusListCallback {
            override fun onSuccess(list: List<VideoTaskStatus>?) { task = list?.first { it.task_id == taskId } }
            override fun onFailed() {}
        })
        runUntil { task != null }
        return task!!
    }

    /** Commits task [recordId] as an earlier run of the app did. */
    private fun commit(recordId: String, withdrawMoney: String? = null) {
        var answered = false
        TaskConfigManager.commitTask(VideoTaskStatus().apply { record_id = recordId; withdraw_money = withdrawMoney },
            object : AdManager.CommitTaskResultCallback {
                override fun commitResult(result: VideoTaskSingleResult?) { answered = result?.isSuccess == true }
                override fun commitFailed() {}
            })
        runUntil { answered }
    }

    /** The daily sign-in pop comes first; the user closes it and the other tasks may run. */
    private fun VideoPlayFragment.closeSignPop() {
        val pops = field("mPopManager") as PlayPopManager
        watchUntil { (pops.field("mSignPop") as SignPop.Builder?)?.isShowing == true }
        (pops.field("mSignPop") as SignPop.Builder).dismiss()
    }

    @Test
    fun dailySignInCommitsAfterItsDelayAndItsPopLeadsToTheTaskCentre() {
        val feed = openFeed()
        feed.loopVideo()
        val pops = feed.field("mPopManager") as PlayPopManager
        watchUntil { (pops.field("mSignPop") as SignPop.Builder?)?.isShowing == true }
        assertEquals(1, TaskConfigManager.taskConfig!!.sign_in_days)

        (pops.field("mSignPop") as SignPop.Builder).findViewById<View>(R.id.tv_go_mission).performClick()
        assertEquals(TaskCenterActivity::class.java.name,
            shadowOf(feed.requireActivity()).nextStartedActivity.component?.className)
    }

    @Test
    fun laterLaunchOnTheDayOfSigningRunsTheCoinTimerWithNoSignPop() {
        // the user signed earlier that day; this launch is a fresh process
        handshake()
        commit("sign_in")
        val feed = openFeed()
        feed.loopVideo()
        val reward = feed.requireActivity().findViewById<TextView>(R.id.tv_reward_coin)
        watchUntil { reward.text == "+10" }
        assertEquals(null, (feed.field("mPopManager") as PlayPopManager).field("mSignPop"))
    }

    @Test
    fun newUserRedPacketResumesItsCountdownCommitsAndTurnsWithdrawable() {
        // The last run left 3 s of the countdown.
        PrefsUtil.setLong(NewUserRPTaskHandler.NEWUSER_RED_PACKET_TASK_COUNTDOWN_TIME_KEY, 3000L)
        val feed = openFeed()
        feed.loopVideo()
        feed.closeSignPop()
        val handler = feed.mNewUserRPHandler
        val states = mutableListOf<Any?>()
        watchUntil {
            handler.field("mTaskStatus").let { if (states.lastOrNull() != it) states += it }
            states.last() == TaskStatus.COMPLETE
        }
        assertTrue(TaskStatus.COUNT_DOWN in states)
    }

    @Test
    fun coinTimerCommitsTheCoinTaskAndTheWidgetShowsTheReward() {
        val feed = openFeed()
        feed.loopVideo()
        feed.closeSignPop()
        // the circle runs the task's 5 s, then the commit's reward (the catalog's 10 coins) shows
        val reward = feed.requireActivity().findViewById<TextView>(R.id.tv_reward_coin)
        watchUntil { reward.text == "+10" }
    }

    @Test
    fun calendarReminderWritesTheEventAndCommitsItsTask() {
        // a launch after the user agreed and chose a gender: the server's remote config (calendarTask) is taken
        PrefsUtil.setBoolean("SP_CHOOSE_GENDER")
        ConfigManager.setHasAgree(true)
        val feed = openFeed()
        feed.loopVideo()
        feed.closeSignPop()
        // the host's calendar: permission granted, one calendar, no events yet
        val app = feed.requireActivity().application
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        val resolver = shadowOf(app.contentResolver)
        resolver.setCursor(Uri.parse("content://com.android.calendar/calendars"),
            RoboCursor().apply { setColumnNames(listOf("_id")); setResults(arrayOf(arrayOf<Any>(1))) })
        resolver.setCursor(Uri.parse("content://com.android.calendar/events"),
            RoboCursor().apply { setColumnNames(listOf("_id", "title", "description")); setResults(arrayOf()) })
        watchUntil { ConfigManager.getAppConfig()?.calendarTask != null && TaskScheduler.calendarTask != null }

        // the command runs once a process (earlier tests' swipes may have used it up)
        TaskCommandScrollCalendarPop::class.java.getDeclaredField("hasSetup").apply { isAccessible = true }.setBoolean(null, false)
        TaskCommandScrollCalendarPop::class.java.getDeclaredField("needExecute").apply { isAccessible = true }.setBoolean(null, true)
        // swiping to the next video brings up the tip
        feed.requireView().findViewById<ViewPager2>(R.id.vp_list).currentItem = 1
        watchUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.calendarButton) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.calendarButton).performClick()
        assertTrue(resolver.insertStatements.any { it.contentValues.getAsString("title") == "看剧领金币" })
        watchUntil { serverState(16).task_limit_cnt == 0 }
        // the commit's answer brings the completion toast
        assertTrue(ShadowToast.showedToast("恭喜获得50金币"))
    }

    @Test
    fun adOperatorsEntryFiresTheWatchAdTaskWhoseAdDoesNotFill() {
        // the device id the app's requests carry
        server.grantAdOperator(AppInitializer.ANDROID_ID)
        val feed = openFeed()
        feed.loopVideo()
        feed.closeSignPop()
        val activity = feed.requireActivity()
        val entry = activity.findViewById<View>(R.id.opAdTestEnter)
        watchUntil { entry.visibility == View.VISIBLE }

        // the watch-ad handler asks the ad network for its tip's ad; none fills, so no tip counts down
        entry.performClick()
        watchUntil { TaskScheduler.watchAdTask != null }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ad_tip_container).visibility)
        assertTrue(AppStart.lastToast() != "暂无广告任务")
        // with no watch-ad task the entry says so
        TaskScheduler.removeTask(TaskScheduler.watchAdTask!!)
        entry.performClick()
        assertEquals("暂无广告任务", AppStart.lastToast())
    }

    @Test
    fun nextDayRedPacketCountsDownCommitsAndTurnsWithdrawable() {
        // an earlier day: the new user's red packet was opened and withdrawn
        handshake()
        repeat(2) { commit("new_user_rp", "3") }
        val feed = openFeed()
        feed.loopVideo()
        feed.closeSignPop()
        val handler = feed.mCoinTaskHandler
        val pop = feed.requireActivity().findViewById<TextView>(R.id.tv_getcoins_today)
        // its minute on the wall clock (which Robolectric doesn't move for the app) has passed
        val morrowTask = (TaskScheduler.field("mTasks") as List<*>).first { it is TaskScheduler.MorrowRedPacketTask }!!
        morrowTask.javaClass.getDeclaredField("triggerTime").apply { isAccessible = true }.setLong(morrowTask, 0L)
        // "watch 1 minute to withdraw", then its minute counts down and is committed
        watchUntil { pop.text == "观看1分钟提现" }
        val status = feed.requireActivity().findViewById<TextView>(R.id.tv_coin_task_status)
        watchUntil { handler.field("mWithDrawTaskStatus") == CoinTaskStatus.COMPLETE && status.text == "可提现" }
        assertEquals(1, serverState(22).withdraw_status)
    }
}
