package com.zalroro.peanut.videoAd.manager;

import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus;

/** A scheduler task's server state and validity (read as {@code task.taskData}, {@code task.isValid}). */
public interface ITaskData {
    VideoTaskStatus getTaskData();

    boolean isValid();
}
