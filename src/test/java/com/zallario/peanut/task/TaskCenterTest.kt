package com.zallario.peanut.task

import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.zallario.peanut.R
import com.zallario.peanut.mine.AppStart
import com.zallario.peanut.mine.runUntil
import com.zallario.peanut.activity.TaskCenterActivity
import com.zallario.peanut.dialog.WithdrawDialog
import com.zallario.peanut.dialog.WithdrawItem
import com.zallario.peanut.repo.AppRepository
import com.zallario.peanut.viewmodel.TaskCenterViewModel
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.http.ApiPaths
import com.zalroro.common.http.HttpInitializer
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.time.Duration
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The task centre and withdraw against the backend stand-in, set up as AppApplication does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskCenterTest {
    private lateinit var server: BackendServer
    private val repository = AppRepository()

    @Before
    fun setUp() {
        server = BackendServer.start(0, File("stubs/server"))
        ApiPaths.BASE_URL = "http://127.0.0.1:${server.port()}"
        ApiPaths.WBL_B = ApiPaths.BASE_URL
        val app = ApplicationProvider.getApplicationContext<Application>()
        // the sticky battery broadcast the system always holds (the top bar reads it)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100))
        AppInitializer.context = app
        AppInitializer.init()
        HttpInitializer.init(app)
        startKoin { modules(module { single { repository }; viewModel { TaskCenterViewModel(get()) } }) }
        AppInitializer.userToken = runBlocking { repository.fetchAppInit().first() }.pub
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /** Runs the main looper without moving its clock until [done] or 10 s of real time. */
    private fun waitUntil(done: () -> Boolean) = runUntil(10, Duration.ZERO, 10, done)

    @Test
    fun taskCentreShowsBalanceAndWheel() {
        val activity = Robolectric.buildActivity(TaskCenterActivity::class.java).setup().get()
        waitUntil { activity.findViewById<View>(R.id.activity_center_container).visibility == View.VISIBLE }
        assertEquals("0.00", activity.findViewById<TextView>(R.id.tv_rate_rmb).text.toString())
    }

    @Test
    fun withdrawAboveTheBalanceIsRefused() {
        val activity = Robolectric.buildActivity(TaskCenterActivity::class.java).setup().get()
        val dialog = WithdrawDialog(activity, null)
        dialog.show()
        // the profile from the server (the centre's daily sign-in may already have added coins)
        waitUntil { dialog.findViewById<TextView>(R.id.moneyTextView).text.startsWith("¥") }
        val option = VideoTaskStatus().apply { task_id = 9; withdraw_money = "30"; sign_in_days = 7 }
        dialog.onSelectDisableItem(WithdrawItem.createItem(option))
        assertEquals("您的余额不足，暂时无法提现", AppStart.lastToast())
    }
}
