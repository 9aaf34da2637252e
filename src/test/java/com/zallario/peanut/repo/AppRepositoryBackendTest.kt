package com.zallario.peanut.repo

import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.zallario.peanut.viewmodel.SplashViewModel
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.http.ApiPaths
import com.zalroro.common.http.HttpInitializer
import com.zalroro.common.util.PrefsUtil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The app's own request layer (AppRepository over RxHttp, HttpInitializer, CryptoUtil) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRepositoryBackendTest {
    private lateinit var server: BackendServer
    private val repository = AppRepository()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        server = BackendServer.start(0, File("stubs/server"))
        ApiPaths.BASE_URL = "http://127.0.0.1:${server.port()}"
        AppInitializer.context = app
        AppInitializer.init()
        HttpInitializer.init(app)
        // the init handshake as the splash screen runs it: the public key is stored
        SplashViewModel(repository).fetchAppInit()
        val deadline = System.currentTimeMillis() + 10_000
        while (PrefsUtil.getString("SP_PUB_KEY").isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun followedSeriesIsListed() = runBlocking {
        repository.doCollectVideo("2", null, null, "1", 0).first()
        val follows = repository.fetchVideoCollectList(0).first()
        assertEquals(listOf("2"), follows.map { it.id })
    }

    @Test
    fun unknownSeriesIsRefusedWithTheServersMessage() = runBlocking {
        val refused = runCatching { repository.fetchVideoSeriesInfoBySid("no-such-series", null, null, null).first() }
        assertTrue(refused.exceptionOrNull()?.message.orEmpty().contains("剧集不存在"))
    }
}
