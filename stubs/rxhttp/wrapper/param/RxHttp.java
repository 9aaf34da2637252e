// Stand-in for RxHttp's generated class rxhttp.wrapper.param.RxHttp: the request builder the app starts from.
package rxhttp.wrapper.param;

import java.lang.reflect.Constructor;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.CallFactory;

@SuppressWarnings("unchecked")
public class RxHttp<P extends Param<P>, R extends RxHttp<P, R>> implements CallFactory {

    protected final P param;

    protected RxHttp(P param) {
        this.param = param;
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(new NoBodyParam(url, Method.GET));
    }

    /**
     * Made from the app's @Param(methodName = "postEncryptJson") class
     * com.zalroro.common.http.PostEncryptJsonParam, wrapped in RxHttpPostEncryptJsonParam. Both are
     * looked up by name so this stand-in builds apart from the app's classes.
     */
    public static RxHttpJsonParam postEncryptJson(String url) {
        try {
            Object param = Class.forName("com.zalroro.common.http.PostEncryptJsonParam")
                    .getConstructor(String.class).newInstance(url);
            Constructor<?> c = Class.forName("rxhttp.wrapper.param.RxHttpPostEncryptJsonParam")
                    .getConstructor(param.getClass());
            return (RxHttpJsonParam) c.newInstance(param);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public R add(String key, Object value) {
        param.add(key, value);
        return (R) this;
    }

    public R addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> e : map.entrySet()) param.add(e.getKey(), e.getValue());
        return (R) this;
    }

    public Request buildRequest() throws java.io.IOException {
        return RxHttpPlugins.onParamAssembly(param).buildRequest();
    }

    @Override
    public Call newCall() {
        Request request;
        try {
            request = buildRequest();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        RxHttpPlugins.log(request.method() + " " + request.url());
        return RxHttpPlugins.getOkHttpClient().newCall(request);
    }
}
