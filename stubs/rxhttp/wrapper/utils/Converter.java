// Stand-in for RxHttp's rxhttp.wrapper.utils.Converter: reads a response body, runs the result decoder, and converts it with Gson.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.RxHttpPlugins;

public final class Converter {

    private Converter() {
    }

    /** Converts the body to rawType parameterized by types (rawType itself when there are none). */
    @SuppressWarnings("unchecked")
    public static <R> R convertTo(Response response, Type rawType, Type... types) throws IOException {
        Type type = types.length == 0 ? rawType : TypeToken.getParameterized(rawType, types).getType();
        ResponseBody body = response.body();
        if (body == null) throw new IOException("response has no body");
        String result = RxHttpPlugins.onResultDecoder(body.string());
        RxHttpPlugins.log(response.request().url() + " -> " + result);
        if (type == String.class) return (R) result;
        try {
            return new Gson().fromJson(result, type);
        } catch (RuntimeException e) {
            throw new IOException("cannot convert response to " + type, e);
        }
    }
}
