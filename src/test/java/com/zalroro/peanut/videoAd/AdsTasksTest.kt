package com.zalroro.peanut.videoAd

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.http.ApiPaths
import com.zalroro.common.http.RequestSigner
import com.zalroro.common.util.CryptoUtil
import com.zalroro.peanut.videoAd.ad.ISplashAd
import com.zalroro.peanut.videoAd.ad.ISplashAdListener
import com.zalroro.peanut.videoAd.http.AD_POSITION_SPLASH
import com.zalroro.peanut.videoAd.http.bean.VideoTaskSingleResult
import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus
import com.zalroro.peanut.videoAd.manager.AdFactory
import com.zalroro.peanut.videoAd.manager.AdManager
import com.zalroro.peanut.videoAd.manager.SplashAdManager
import com.zalroro.peanut.videoAd.manager.TaskConfigManager
import com.zalroro.peanut.videoAd.manager.TaskScheduler
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.security.KeyPairGenerator
import java.util.Base64

/** The task commit and the splash ad against a local server speaking the app's wire protocol. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsTasksTest {
    private lateinit var server: HttpServer
    /** Path and decrypted parameters of each request. */
    private val requests = mutableListOf<Pair<String, JSONObject>>()
    /** resultData answered per last path segment. */
    private val answers = mutableMapOf<String, String>()
    private val baseUrl = ApiPaths.BASE_URL

    @Before
    fun setUp() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val privateKey = Base64.getEncoder().encodeToString(keys.private.encoded)
        AppInitializer.context = ApplicationProvider.getApplicationContext()
        AppInitializer.init()
        AppInitializer.userToken = Base64.getEncoder().encodeToString(keys.public.encoded)
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val token = String(Base64.getUrlDecoder().decode(exchange.requestHeaders.getFirst("X-MX-TOKEN")))
            val key = RequestSigner.decryptRsa(token, privateKey)
            val body = CryptoUtil.decrypt(key, String(exchange.requestBody.readBytes()))
            val path = exchange.requestURI.path
            synchronized(requests) { requests.add(path to JSONObject(body)) }
            val data = answers[path.substringAfterLast('/')] ?: "null"
            val out = CryptoUtil.encrypt(key, """{"resultCode":1,"resultMsg":"ok","resultData":$data}""").toByteArray()
            exchange.sendResponseHeaders(200, out.size.toLong())
            exchange.responseBody.use { it.write(out) }
        }
        server.start()
        ApiPaths.BASE_URL = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun tearDown() {
        server.stop(0)
        ApiPaths.BASE_URL = baseUrl
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun committedTaskResultReachesCaller() {
        answers["videotaskcommit"] = """{"record_id":"sign_in","reward_type":2,"reward_cnt":"100"}"""
        val status = VideoTaskStatus().apply { record_id = "sign_in"; task_id = TaskConfigManager.TASK_ID_SIGN_IN }
        var result: VideoTaskSingleResult? = null
        var failed = false
        TaskConfigManager.commitTask(TaskScheduler.SignInTask(status, 0), object : AdManager.CommitTaskResultCallback {
            override fun commitResult(answer: VideoTaskSingleResult?) {
                result = answer
            }

            override fun commitFailed() {
                failed = true
            }
        })
        waitFor { result != null || failed }

        val (path, params) = requests.single()
        assertEquals("/video/video/videotaskcommit", path)
        assertEquals("sign_in", params.getString("record_id"))
        assertFalse(failed)
        assertTrue(result!!.isSuccess)
        assertEquals(100, result!!.resultData!!.rewardGoldCoinValue)
    }

    @Test
    fun splashGoesOnWhenNoAdFills() {
        answers["adlist"] = """[{"ad_pos":$AD_POSITION_SPLASH,"supplier":"csj","app_id":"5001","ad_id":"887"}]"""
        AdManager.initiation(ApplicationProvider.getApplicationContext(), true)
        waitFor { AdManager.getAdBean(AD_POSITION_SPLASH) != null }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var failCode: Int? = null
        var shown = false
        SplashAdManager.fetchAd(activity, object : ISplashAdListener {
            override fun onSplashAdLoadSuccess(ad: ISplashAd) { shown = true }
            override fun onSplashAdLoadFail(code: Int, msg: String) { failCode = code }
            override fun onSplashAdExposure(ad: ISplashAd) { shown = true }
            override fun onSplashAdClick(ad: ISplashAd) {}
            override fun onSplashAdClose(ad: ISplashAd) {}
        })
        waitFor { failCode != null }

        assertEquals(AdFactory.AD_NO_FILL, failCode)
        assertFalse(shown)
    }
}
