/*
 * Supplies extra request headers for a URL, as a name-to-value map.
 */
package com.zalroro.common.widget.videocache.headers;

import java.util.Map;

public interface HeaderInjector {

    Map<String, String> addHeaders(String url);
}
