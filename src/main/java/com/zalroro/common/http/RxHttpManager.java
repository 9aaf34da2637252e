/*
 * Configures the global RxHttp client at startup: an OkHttp client with a file cookie store,
 * timeouts, a header interceptor and a 10 MB response cache. It also sets a decoder that
 * DES-decodes each response string with a key from DESUtil.getRomdomPwd, and a hook that appends
 * network flags and the user id to each request's parameters.
 */
package com.zalroro.common.http;

import android.app.Application;

import com.zalroro.common.globle.Constans;
import com.zalroro.common.globle.WblConstansUtil;
import com.zalroro.common.util.DESUtil;
import com.zalroro.common.util.NetworkUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.Param;

public class RxHttpManager {

    public static void init(Application application) {
        File cookieDir = application.getExternalCacheDir();
        String cookieStr = "WblCookie";
        File cookieFile = new File(cookieDir, cookieStr);

        // Reads Constans.context rather than the passed application, so that context must be set
        // before init runs.
        File dir = Constans.context.getCacheDir();
        String name = "responses";
        File cacheFile = new File(dir, name);
        Cache cache = new Cache(cacheFile, 10 * 1024 * 1024);//10M缓存

        RxHttpPlugins.init(new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieFile))
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(20, TimeUnit.SECONDS)                  //设置读取超时时间
                .writeTimeout(15, TimeUnit.SECONDS)                 //设置写入超时时间
                .addInterceptor(new HeadersInterceptor())
                .cache(cache)
                .build())
                .setResultDecoder(s -> {
                    String key = DESUtil.getRomdomPwd();
                    s = DESUtil.decode(key, s);
                    return s;
                })
                .setOnParamAssembly((Param<?> p) -> {
                    // np and nv are sent as 1 or 0; user_id is read from WblConstansUtil when each
                    // request is assembled, so a login after init is still picked up.
                    boolean isUsingPNetwork = NetworkUtils.isUsingPNetwork(Constans.context);//是否使用代理网络
                    boolean isConnectVNetwork = NetworkUtils.isConnectVNetwork(Constans.context);
                    p.add("np", String.valueOf(isUsingPNetwork ? 1 : 0))
                            .add("nv", String.valueOf(isConnectVNetwork ? 1 : 0))
                            .add("user_id", WblConstansUtil.getInstance().getUid());
                    return p;
                })
                .setDebug(true);

    }
}
