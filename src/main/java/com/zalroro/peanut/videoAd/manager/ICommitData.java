package com.zalroro.peanut.videoAd.manager;

import java.util.Map;

/** What a task commit sends (read as {@code task.commitRecordId}, {@code task.commitMap}). */
public interface ICommitData {
    Map<String, String> getCommitMap();

    String getCommitRecordId();
}
