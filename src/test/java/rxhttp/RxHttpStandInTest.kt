package rxhttp

import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.Converter
import java.net.InetSocketAddress
import java.util.Base64

/** The RxHttp stand-in sends the request over OkHttp to a local server and hands back the decoded, parsed result. */
class RxHttpStandInTest {

    private lateinit var server: HttpServer
    private var query: String? = null

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/user") { exchange ->
            query = exchange.requestURI.rawQuery
            // the body the client must decode: base64 of a JSON object
            val body = Base64.getEncoder().encode("""{"resultCode":1,"name":"peanut"}""".toByteArray())
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    @Test
    fun requestIsSentWithCommonParamsAndResultDecodedAndParsed() = runBlocking {
        RxHttpPlugins.init(OkHttpClient())
            .setResultDecoder { String(Base64.getDecoder().decode(it)) }
            .setOnParamAssembly { it.add("user_id", "7") }

        val result = RxHttp.get("http://127.0.0.1:${server.address.port}/user")
            .add("page", 2)
            .toParser(object : TypeParser<Map<String, Any>>() {
                override fun onParse(response: Response): Map<String, Any> =
                    Converter.convertTo(response, Map::class.java, String::class.java, Any::class.java)
            })
            .asFlow().first()

        assertEquals("page=2&user_id=7", query)
        assertEquals("peanut", result["name"])
        assertEquals(1.0, result["resultCode"])
    }
}
