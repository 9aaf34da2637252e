/*
 * RxHttp parser, registered as Response, that reads each body as a ResponseEntity envelope and
 * forwards any config headers to ConfigManager on the main thread. It returns the result data only
 * when the result code is 1; any other code becomes a ParseException carrying the code and
 * message.
 */
package com.zalroro.common.http;


import com.zallario.base.utils.MainHandler;
import com.zalroro.common.config.ConfigManager;
import com.zalroro.common.globle.AssertUtils;
import com.zalroro.common.util.LogUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.TypeParser;
import rxhttp.wrapper.utils.Converter;

@Parser(
        name = "Response",
        wrappers = {ResponseEntity.class}
)
public class ResponseParser<T> extends TypeParser<T> {

    public ResponseParser() {
    }

    public ResponseParser(Type type) {
        super(type);
    }

    public void checkAppConfig(Response response) {
        final String conf = response.header("SticConf");
        final String version = response.header("SticConfVerion");
        if (LogUtils.debugEnabled) {
            LogUtils.logLong("response.header: " + version + ", " + conf);
        }

        // 移动到主线程检查配置
        MainHandler.INSTANCE.post(() -> {
            // Both headers are needed; a missing one skips the check, and errors from the check go
            // to AssertUtils.
            if (conf != null && version != null) {
                try {
                    ConfigManager.INSTANCE.checkVersion(version, "", conf);
                } catch (Throwable e) {
                    AssertUtils.Companion.notError(e);
                }
            }
        });
    }

    @Override
    public T onParse(@NotNull Response response) throws IOException {
        ResponseEntity<T> data = Converter.convertTo(response, ResponseEntity.class, types);
        T t = data.getResultData();

        checkAppConfig(response);
        // For String results with no data, the message stands in: null data with message "ok"
        // yields "ok".
        if (t == null && types[0] == String.class) {
            t = (T) data.getResultMsg();
        }
        int code = data.getResultCode();
        if (code != 1) {
            throw new ParseException(String.valueOf(code), data.getResultMsg(), response);
        }
        return t;
    }
}
