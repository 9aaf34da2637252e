package com.zalroro.common.widget.vip

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.zalroro.common.R
import com.zalroro.common.eventbus.WechatPayEvent
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.http.ApiPaths
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The plans load, paying needs the agreement, and a paid claim from WeChat does not make the order paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VipShowDialogTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start(0, File("stubs/server"))
        ApiPaths.BASE_URL = "http://127.0.0.1:" + server.port()
        AppInitializer.context = RuntimeEnvironment.getApplication()
        AppInitializer.init()
        AppInitializer.androidId = "test-device"
        AppInitializer.userToken = server.publicKey()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun paidClaimLeavesOrderUnpaid() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val dialog = VipShowDialog.startVipDialog(activity, "feedAdOpenVip") as VipShowDialog
        val payBtn = dialog.findViewById<TextView>(R.id.payBtn)
        waitUntil { payBtn.text.startsWith("¥") }
        assertEquals("¥15 立即开通", payBtn.text.toString())

        payBtn.performClick()
        assertEquals("请先同意下方用户协议", ShadowToast.getTextOfLatestToast())

        dialog.findViewById<View>(R.id.agreementTop).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        payBtn.performClick()
        val orderId = VipShowDialog::class.java.getDeclaredField("orderId").apply { isAccessible = true }
        waitUntil { orderId.get(dialog) != null }
        EventBus.getDefault().post(WechatPayEvent(true))
        waitUntil { !dialog.isShowing }
        assertFalse(dialog.isShowing)
        assertEquals("开通失败", ShadowToast.getTextOfLatestToast())
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }
}
