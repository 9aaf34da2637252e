package com.zalroro.common.util;

import java.util.Map;

/** The older code's JSON calls; the work is {@link JsonUtils}'. */
public class JsonUtil {
    public static <T> T parseJsonToBean(String json, Class<T> cla) {
        return JsonUtils.fromJson2(json, cla);
    }

    public static String parseMapToJson(Map<String, String> map) {
        return JsonUtils.mapToJson(map);
    }
}
