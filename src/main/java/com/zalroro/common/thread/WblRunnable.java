/*
 * A Runnable the shared pool notifies through onError when it rejects it.
 */
package com.zalroro.common.thread;

public abstract class WblRunnable implements Runnable {
    public abstract void onError(Exception e);
}
