package com.zalroro.common.web

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import backend.BackendServer
import com.zalroro.common.eventbus.WechatPayEvent
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.http.ApiPaths
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/** The H5 page's pay message places an order; WeChat reports paid, but the server keeps the order unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JsInterfaceTest {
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
    fun wechatPaidOrderPolledStaysUnpaid() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val js = JsInterface()
        js.setup(activity, WebView(activity), "h5")
        js.onResume()
        val statuses = mutableListOf<Int>()
        js.nativeCallback = object : JsInterface.NativeCallback {
            override fun payCallback(status: Int) {
                statuses.add(status)
            }
        }
        js.pnMessage("""{"t":"pay","reqId":"7","prdType":"1","prdId":"1"}""")
        waitUntil { js.nativeCallback != null && orderPlaced(js) }
        EventBus.getDefault().post(WechatPayEvent(true))
        waitUntil { statuses.isNotEmpty() }
        js.onDestroy()
        assertEquals(listOf(JsInterface.PAY_RESULT_ORDER), statuses)
    }

    private fun orderPlaced(js: JsInterface): Boolean =
        JsInterface::class.java.getDeclaredField("orderId").apply { isAccessible = true }.get(js) != null

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }
}
