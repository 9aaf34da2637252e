/*
 * Callback pair: onSuccess receives the result, onFailure carries no details.
 */
package com.zalroro.common.http;

public interface ResultCallback<T> {
    void onSuccess(T response);
    void onFailure();
}
