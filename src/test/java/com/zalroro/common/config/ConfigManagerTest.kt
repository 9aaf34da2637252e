package com.zalroro.common.config

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.zalroro.common.globle.AppInitializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigManagerTest {
    @Test
    fun configFromResponseHeadersIsFetchedAndSentBack() {
        AppInitializer.context = ApplicationProvider.getApplicationContext()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/conf/v7.json") { ex ->
            val body = """{"dataUsage":{"preloadPerMile":30},"calendarTask":{"isEnable":true,"tipTitle":"追剧"}}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            ConfigManager.setHasAgree(true)
            // what BaseHttpRequest does with the SticConfVerion / SticConf headers of a response
            ConfigManager.checkVersion("7", "", "http://127.0.0.1:${server.address.port}/conf/v7.json")
            val deadline = System.currentTimeMillis() + 5000
            while (ConfigManager.headerVersionMap.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)

            assertEquals(30, ConfigManager.getAppConfig()?.dataUsage?.preloadPerMile)
            assertEquals(true, ConfigManager.getAppConfig()?.calendarTask?.isEnable)
            assertEquals(mapOf("SticConfVerion" to "7"), ConfigManager.headerVersionMap)
        } finally {
            server.stop(0)
        }
    }
}
