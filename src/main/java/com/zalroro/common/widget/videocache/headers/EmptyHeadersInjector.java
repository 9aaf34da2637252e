/*
 * A HeaderInjector that adds no headers and returns a new empty map for every URL.
 */
package com.zalroro.common.widget.videocache.headers;

import java.util.HashMap;
import java.util.Map;

public class EmptyHeadersInjector implements HeaderInjector {

    @Override
    public Map<String, String> addHeaders(String url) {
        return new HashMap<>();
    }
}
