// Stand-in for RxHttp's rxhttp.IAwait: a request whose result is awaited in a coroutine.
package rxhttp

fun interface IAwait<T> {
    suspend fun await(): T
}
