package com.zallario.peanut.feed

import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.zallario.peanut.activity.HomeActivity
import com.zallario.peanut.fragment.VideoPlayFragment
import com.zallario.peanut.rec.PlaySeriesDataSource
import com.zallario.peanut.repo.AppRepository
import com.zallario.peanut.viewmodel.SplashViewModel
import com.zallario.peanut.mine.AppStart
import com.zallario.peanut.mine.runUntil as runLooperUntil
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import com.zalroro.peanut.videoAd.manager.TimerLoop
import com.zallario.videoplayer.player.VideoView
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.http.ApiPaths
import com.zalroro.common.http.HttpUrls
import com.zalroro.common.util.PrefsUtil
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/**
 * The feed's jobs from HomeActivity's first tab against the backend stand-in; subclasses share
 * the server, the device's part (ANDROID_ID, battery, the music service's binder) and [openFeed].
 */
@RunWith(RobolectricTestRunner::class)
abstract class FeedTestBase {
    lateinit var server: BackendServer

    @Before
    fun setUp() {
        // Each test is a fresh launch, after other tests' Home screens too: the process-wide feed
        // queue, tasks and task listeners go.
        PlaySeriesDataSource.clear()
        TaskScheduler.clearTasks()
        TimerLoop.stopTimer()
        AppInitializer.isTestUser = false // an earlier test's first run set it; a later launch's splash clears it
        (TaskScheduler::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(TaskScheduler) as MutableList<*>).clear()
        // a task-config fetch left hanging by an earlier test's server would block this one's
        TaskConfigManager::class.java.getDeclaredField("isLoading").apply { isAccessible = true }.setBoolean(null, false)
        server = AppStart.host(ApplicationProvider.getApplicationContext())
        HttpUrls.BASE_URL = ApiPaths.BASE_URL
    }

    /** The Home screen [openFeed] opened. */
    var home: org.robolectric.android.controller.ActivityController<HomeActivity>? = null

    @After
    fun tearDown() {
        try { home?.pause()?.stop()?.destroy() } catch (e: Throwable) {}
        server.stop()
        stopKoin()
    }

    /** How far the main looper's clock moves per 20 ms of real time in [runUntil]. */
    var clockStep: Duration = Duration.ofMillis(100)

    /** Runs the main looper (clock included, [clockStep] at a time) until [done] or 15 s of real time. */
    fun runUntil(done: () -> Boolean) = runLooperUntil(15, clockStep, done = done)

    /** The play list the feed shows. */
    fun VideoPlayFragment.items(): List<*> =
        VideoPlayFragment::class.java.getDeclaredField("mVideoList").apply { isAccessible = true }.get(this) as List<*>

    /** The stand-in's clips last 2 s: the feed's video loops, as a longer one would play on. */
    fun VideoPlayFragment.loopVideo() {
        runUntil { VideoPlayFragment::class.java.getDeclaredField("mVideoView").apply { isAccessible = true }.get(this) != null }
        (VideoPlayFragment::class.java.getDeclaredField("mVideoView").apply { isAccessible = true }.get(this) as VideoView<*>).setLooping(true)
    }

    /** The splash screen's init handshake of a later launch (agreed, registered): the server's key for the requests. */
    fun handshake() {
        PrefsUtil.setBoolean("SHOW_AGREMENT")
        UserManager2.getInstance().setUid("1")
        SplashViewModel(AppRepository()).fetchAppInit()
        runUntil { !PrefsUtil.getString("SP_PUB_KEY").isNullOrEmpty() }
    }

    /** A later launch (agreed, registered) opens Home; returns its feed once it shows items. */
    fun openFeed(): VideoPlayFragment {
        handshake()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = home!!.get()
        val feed = home.supportFragmentManager.fragments.first { it is VideoPlayFragment } as VideoPlayFragment
        runUntil { feed.items().isNotEmpty() }
        return feed
    }
}
