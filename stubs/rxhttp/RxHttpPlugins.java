// Stand-in for RxHttp's rxhttp.RxHttpPlugins: the OkHttpClient, result decoder and param-assembly hook every request uses.
package rxhttp;

import android.util.Log;

import java.io.IOException;

import io.reactivex.rxjava3.functions.Function;
import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.Param;

public final class RxHttpPlugins {

    private static final RxHttpPlugins plugins = new RxHttpPlugins();

    private OkHttpClient okClient;
    private Function<String, String> resultDecoder;
    private Function<Param<?>, Param<?>> onParamAssembly;
    private boolean debug;

    private RxHttpPlugins() {
    }

    public static RxHttpPlugins init(OkHttpClient okHttpClient) {
        plugins.okClient = okHttpClient;
        return plugins;
    }

    public RxHttpPlugins setResultDecoder(Function<String, String> decoder) {
        resultDecoder = decoder;
        return this;
    }

    public RxHttpPlugins setOnParamAssembly(Function<Param<?>, Param<?>> onParamAssembly) {
        this.onParamAssembly = onParamAssembly;
        return this;
    }

    public RxHttpPlugins setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (plugins.okClient == null) plugins.okClient = new OkHttpClient();
        return plugins.okClient;
    }

    public static boolean isDebug() {
        return plugins.debug;
    }

    /** Logs msg when setDebug(true) was called. */
    public static void log(String msg) {
        if (plugins.debug) Log.d("RxHttp", msg);
    }

    /** Runs the param-assembly hook (the common parameters) on a request about to be built. */
    public static Param<?> onParamAssembly(Param<?> param) throws IOException {
        if (plugins.onParamAssembly == null) return param;
        try {
            return plugins.onParamAssembly.apply(param);
        } catch (Throwable e) {
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    /** Runs the result decoder on a response body before it is parsed. */
    public static String onResultDecoder(String result) throws IOException {
        if (plugins.resultDecoder == null) return result;
        try {
            return plugins.resultDecoder.apply(result);
        } catch (Throwable e) {
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }
}
