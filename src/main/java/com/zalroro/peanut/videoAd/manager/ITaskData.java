package com.zalroro.peanut.videoAd.manager;

import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus;

/** A scheduler task's server state (read as {@code task.taskData}). */
public interface ITaskData {
    VideoTaskStatus getTaskData();
}
