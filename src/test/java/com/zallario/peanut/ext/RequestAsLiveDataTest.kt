package com.zallario.peanut.ext

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sun.net.httpserver.HttpServer
import com.zallario.base.base.BaseRepository
import com.zallario.base.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.net.InetSocketAddress

/**
 * A request made through a BaseViewModel with requestAsLiveData, against a local server: the
 * answer reaches the LiveData the screen observes; a failing answer's message reaches onError and
 * the toast. (AppRepository and the app's ViewModels don't compile yet for other areas' classes,
 * so the repository here is a small one on the same pattern: one request as a Flow on IO.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestAsLiveDataTest {

    private lateinit var server: HttpServer

    /** Answers like the app's backend: {resultCode, resultMsg, resultData}; code 1 is success. */
    class Repository(private val baseUrl: String) : BaseRepository() {
        fun fetchTitle(id: String): Flow<String> = flow {
            val body = OkHttpClient().newCall(Request.Builder().url("$baseUrl/title?id=$id").build())
                .execute().use { it.body!!.string() }
            val json = JSONObject(body)
            if (json.getInt("resultCode") != 1) throw IOException(json.getString("resultMsg"))
            emit(json.getString("resultData"))
        }.flowOn(Dispatchers.IO)
    }

    class TitleViewModel(private val repository: Repository) : BaseViewModel() {
        val errorLiveData = MutableLiveData<Throwable>()
        fun fetchTitle(id: String) = requestAsLiveData(onError = { errorLiveData.value = it }) {
            repository.fetchTitle(id)
        }
    }

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/title") { exchange ->
            val id = exchange.requestURI.query.substringAfter("id=")
            val answer = if (id == "7") """{"resultCode":1,"resultMsg":"ok","resultData":"Episode 7"}"""
            else """{"resultCode":404,"resultMsg":"no such series","resultData":null}"""
            val bytes = answer.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun <T> LiveData<T>.awaitValue(): T? {
        var value: T? = null
        observeForever { value = it }
        val deadline = System.currentTimeMillis() + 5000
        while (value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value
    }

    @Test
    fun resultAndErrorReachTheScreen() {
        val viewModel = TitleViewModel(Repository("http://127.0.0.1:${server.address.port}"))

        assertEquals("Episode 7", viewModel.fetchTitle("7").awaitValue())

        viewModel.fetchTitle("8")
        assertEquals("no such series", viewModel.errorLiveData.awaitValue()?.msg)
        assertEquals("no such series", ShadowToast.getTextOfLatestToast())
    }
}
