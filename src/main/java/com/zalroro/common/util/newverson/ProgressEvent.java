/*
 * Carries a download percentage and a status code, posted over EventBus by VersionService.
 */
package com.zalroro.common.util.newverson;

public class ProgressEvent {
    public int progress;
    public int status = 0;

    public ProgressEvent(int progress, int status) {
        this.progress = progress;
        this.status = status;
    }
}
