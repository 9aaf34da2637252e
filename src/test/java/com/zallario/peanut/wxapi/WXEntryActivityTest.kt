package com.zallario.peanut.wxapi

import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.tencent.mm.opensdk.channel.a.b
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zallario.peanut.repo.AppRepository
import com.zalroro.common.eventbus.WxLoginEvent
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.http.ApiPaths
import com.zalroro.common.http.HttpInitializer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The intent WeChat sends back after the user allows sign-in: the code is exchanged with the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WXEntryActivityTest {
    private val server = BackendServer.start(0, File("stubs/server"))
    private val events = mutableListOf<WxLoginEvent>()

    @Subscribe
    fun onLogin(event: WxLoginEvent) {
        events.add(event)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        server.stop()
    }

    @Test
    fun allowedSignInLogsInWithTheCode() {
        ApiPaths.BASE_URL = "http://127.0.0.1:${server.port()}"
        ApiPaths.WBL_B = ApiPaths.BASE_URL
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppInitializer.context = app
        AppInitializer.init()
        HttpInitializer.init(app)
        AppInitializer.userToken = runBlocking { AppRepository().fetchAppInit().first() }.pub
        EventBus.getDefault().register(this)

        val extras = Bundle()
        SendAuth.Resp().apply { errCode = 0; code = "auth-code" }.toBundle(extras)
        val sdk = Build.VERSION.SDK_INT
        val intent = Intent().putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", "")
            .putExtra("_mmessage_sdkVersion", sdk)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", b.a("", sdk, "com.tencent.mm"))
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
        val deadline = System.currentTimeMillis() + 10000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("auth-code", events.single().auth_code)
        assertTrue(!UserManager2.getInstance().uid.isNullOrEmpty())
    }
}
