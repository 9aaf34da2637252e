/*
 * Runnable whose onError the thread pool calls when it rejects the task.
 */
package com.zalroro.common.thread;

public abstract class ErrorHandlingTask implements Runnable {
  public abstract void onError(Exception e);
}
