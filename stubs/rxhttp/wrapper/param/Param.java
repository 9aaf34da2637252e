// Stand-in for RxHttp's rxhttp.wrapper.param.Param: a request's url, method and parameters, built into an OkHttp Request.
package rxhttp.wrapper.param;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class Param<P extends Param<P>> {

    private final String url;
    private final Method method;

    protected Param(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public abstract P add(String key, Object value);

    /** The body sent with the request; null for a method without one. */
    public abstract RequestBody getRequestBody();

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    public HttpUrl getHttpUrl() {
        return HttpUrl.get(url);
    }

    public Request buildRequest() {
        return new Request.Builder().url(getHttpUrl()).method(method.name(), getRequestBody()).build();
    }
}
