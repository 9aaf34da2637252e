// Stand-in for RxHttp's Kotlin extensions on CallFactory/IAwait (toParser, toDownload, toFlowProgress, asFlow): they send the call through OkHttp.
package rxhttp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.entity.ProgressT
import rxhttp.wrapper.parse.Parser
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Sends the call and hands the response to [parser]; a non-2xx answer fails with an IOException. */
fun <T> CallFactory.toParser(parser: Parser<T>): IAwait<T> = IAwait {
    newCall().await().use { response ->
        if (!response.isSuccessful) throw IOException("HTTP ${response.code} ${response.request.url}")
        parser.onParse(response)
    }
}

/** Downloads the body to [destPath]; the result is that path. */
fun CallFactory.toDownload(destPath: String): IAwait<String> = IAwait {
    newCall().await().use { response -> save(response, destPath) { _, _ -> } }
}

/** Downloads the body to [destPath], emitting progress as it goes and the path (as result) at the end. */
fun CallFactory.toFlowProgress(destPath: String): Flow<ProgressT<String>> = flow {
    val response = newCall().execute()
    response.use {
        val path = save(it, destPath) { cur, total ->
            val percent = if (total > 0) (cur * 100 / total).toInt() else 0
            emit(ProgressT<String>(percent, cur, total, null))
        }
        val size = File(path).length()
        emit(ProgressT(100, size, size, path))
    }
}.flowOn(Dispatchers.IO)

fun <T> IAwait<T>.asFlow(): Flow<T> = flow { emit(await()) }

private suspend fun Call.await(): Response = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { cancel() }
    enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)
        override fun onResponse(call: Call, response: Response) = cont.resume(response)
    })
}

private suspend inline fun save(response: Response, destPath: String, onProgress: (Long, Long) -> Unit): String {
    if (!response.isSuccessful) throw IOException("HTTP ${response.code} ${response.request.url}")
    val body = response.body ?: throw IOException("response has no body")
    val total = body.contentLength()
    val file = File(destPath)
    file.parentFile?.mkdirs()
    var current = 0L
    var lastPercent = -1L
    body.byteStream().use { input ->
        file.outputStream().use { output ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                output.write(buffer, 0, n)
                current += n
                val percent = if (total > 0) current * 100 / total else -1
                if (percent != lastPercent) {
                    lastPercent = percent
                    onProgress(current, total)
                }
            }
        }
    }
    return destPath
}
