// Stand-in for RxHttp's rxhttp.wrapper.param.NoBodyParam: a GET whose parameters go in the query string.
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class NoBodyParam extends Param<NoBodyParam> {

    private final Map<String, Object> queryParam = new LinkedHashMap<>();

    public NoBodyParam(String url, Method method) {
        super(url, method);
    }

    @Override
    public NoBodyParam add(String key, Object value) {
        queryParam.put(key, value);
        return this;
    }

    @Override
    public RequestBody getRequestBody() {
        return null;
    }

    @Override
    public HttpUrl getHttpUrl() {
        HttpUrl.Builder builder = HttpUrl.get(getUrl()).newBuilder();
        for (Map.Entry<String, Object> e : queryParam.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        return builder.build();
    }
}
