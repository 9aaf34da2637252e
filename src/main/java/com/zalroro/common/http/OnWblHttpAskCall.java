/*
 * Callback for a request: a parsed response on success, nothing on failure.
 */
package com.zalroro.common.http;

public interface OnWblHttpAskCall<T> {
    void onSuccess(T responseBean);

    void onFailure();
}
