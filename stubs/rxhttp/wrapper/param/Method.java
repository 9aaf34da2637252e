// Stand-in for RxHttp's rxhttp.wrapper.param.Method: the HTTP method of a Param.
package rxhttp.wrapper.param;

public enum Method {
    GET, POST
}
