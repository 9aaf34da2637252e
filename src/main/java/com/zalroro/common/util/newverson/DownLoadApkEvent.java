/*
 * Carries a download progress value and a second integer state.
 */
package com.zalroro.common.util.newverson;

public class DownLoadApkEvent {

    public int progess = 0;
    public int startEnd = 0;
    public DownLoadApkEvent (int progess, int startEnd) {
        this.progess = progess;
        this.startEnd = startEnd;
    }
}
