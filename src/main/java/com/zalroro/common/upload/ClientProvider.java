/*
 * Supplies an upload client together with its expiration value.
 */
package com.zalroro.common.upload;

public interface ClientProvider<T> {
    long getExpiration();

    T getClient();
}
