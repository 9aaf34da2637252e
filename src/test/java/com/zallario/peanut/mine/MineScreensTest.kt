package com.zallario.peanut.mine

import android.app.Application
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.zallario.peanut.activity.AdolescentModelActivity
import com.zallario.peanut.activity.DebugActivity
import com.zallario.peanut.activity.FeedBackActivity
import com.zallario.peanut.repo.AppRepository
import com.zallario.peanut.viewmodel.MineViewModel
import com.zallario.peanut.viewmodel.SelectGenderViewModel
import com.zallario.peanut.viewmodel.SettingViewModel
import com.zallario.peanut.viewmodel.TeenagerModeViewModel
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.http.ApiPaths
import com.zalroro.common.http.HttpInitializer
import com.zalroro.common.widget.CommentInputDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The mine area's screens and view models against the backend stand-in, set up as AppApplication
 * does (AppInitializer, HttpInitializer, Koin) and with the key the init call hands out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineScreensTest {
    private lateinit var server: BackendServer
    private val repository = AppRepository()

    @Before
    fun setUp() {
        server = BackendServer.start(0, File("stubs/server"))
        ApiPaths.BASE_URL = "http://127.0.0.1:${server.port()}"
        ApiPaths.WBL_B = ApiPaths.BASE_URL
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppInitializer.context = app
        AppInitializer.init()
        AppInitializer.userId = ""
        HttpInitializer.init(app)
        startKoin {
            modules(module {
                single { repository }
                viewModel { TeenagerModeViewModel(get()) }
            })
        }
        AppInitializer.userToken = runBlocking { repository.fetchAppInit().first() }.pub
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /** Runs the main looper without moving its clock until [done] or 10 s of real time. */
    private fun waitUntil(done: () -> Boolean) = runUntil(10, Duration.ZERO, 10, done)

    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        waitUntil { value != null }
        return value!!
    }

    /** The latest toast's text, plain or in the app's own toast layout (ToastUtils). */
    private fun AppStart.lastToast(): String? = ShadowToast.getTextOfLatestToast()
        ?: ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(com.zallario.peanut.R.id.tv_toast_msg)?.text?.toString()

    /** Opens teen mode, waits for the state the server gives (the button's text), types the PIN. */
    private fun enterTeenPin(pin: String, button: Int): AdolescentModelActivity {
        val activity = Robolectric.buildActivity(AdolescentModelActivity::class.java).setup().get()
        val btn = activity.findViewById<android.widget.TextView>(com.zallario.peanut.R.id.tv_adolescent_model_btn)
        waitUntil { btn.text.toString() == activity.getString(button) }
        btn.performClick()
        (ShadowDialog.getLatestDialog() as CommentInputDialog).editText.setText(pin)
        return activity
    }

    @Test
    fun teenModeOnWithPinThenWrongPinRefused() {
        val on = enterTeenPin("1234", com.zallario.peanut.R.string.open_adolescent_model)
        waitUntil { on.isFinishing }
        assertEquals("打开青少年模式成功", AppStart.lastToast())
        val restart = shadowOf(on).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, restart.action)
        assertEquals("wbl://com.zallario.peanut/wblplash", restart.dataString)

        val off = enterTeenPin("0000", com.zallario.peanut.R.string.close_adolescent_model)
        waitUntil { AppStart.lastToast() == "密码错误" }
        assertFalse(off.isFinishing)
    }

    @Test
    fun logoutEndsTheWechatLogin() {
        assertEquals(1, MineViewModel(repository).wxLogin("auth-code").await().wx_logined)
        SettingViewModel(repository).quitLogin().await()
        assertEquals(0, runBlocking { repository.fetchUserInfo().first() }.wx_logined)
    }

    @Test
    fun genderChoiceRegistersTheUser() {
        val registered = SelectGenderViewModel(repository).userRegister("2").await()
        UserManager2.getInstance().setUid(registered.id)
        val profile = runBlocking { repository.fetchUserInfo().first() }
        assertEquals(registered.id, profile.user_id)
        assertEquals(2, profile.gender)
    }

    @Test
    fun debugPageShowsEnvironmentAndUser() {
        UserManager2.getInstance().setUid("10042")
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        val text = { id: Int -> activity.findViewById<android.widget.TextView>(id).text.toString() }
        assertEquals("正式", text(com.zallario.peanut.R.id.tv_env))
        assertEquals("10042", text(com.zallario.peanut.R.id.tv_user_id))
    }

    @Test
    fun feedbackIsSubmitted() {
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        activity.findViewById<android.widget.EditText>(com.zallario.peanut.R.id.et_feedback_input).setText("画面卡顿")
        activity.findViewById<android.view.View>(com.zallario.peanut.R.id.bt_submit).performClick()
        assertEquals("提交成功", AppStart.lastToast())
        assertTrue(activity.isFinishing)
    }
}
