package com.zallario.peanut.feed

import android.os.Looper
import android.view.View
import com.zallario.peanut.R
import com.zallario.peanut.activity.TaskCenterActivity
import com.zallario.peanut.fragment.VideoPlayFragment
import com.zallario.peanut.helper.PlayPopManager
import com.zallario.peanut.popup.SignPop
import com.zallario.peanut.task.NewUserRPTaskHandler
import com.zallario.peanut.task.TaskStatus
import com.zalroro.common.util.PrefsUtil
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** C22 to C25: the reward tasks the feed runs while the user watches (issue [feed-media]). */
class FeedTasksTest : FeedTestBase() {

    private fun Any.field(name: String): Any? =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /** Lets the user watch on, half a second at a time, until [done] (at most 30 s of real time). */
    private fun watchUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(10)
        }
        assertTrue(done())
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
}
