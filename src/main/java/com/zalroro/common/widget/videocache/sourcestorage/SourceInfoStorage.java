package com.zalroro.common.widget.videocache.sourcestorage;

import com.zalroro.common.widget.videocache.SourceInfo;

/**
 * Contract for storing and retrieving {@link SourceInfo}
 *
 */
public interface SourceInfoStorage {

    /**
     * Return {@link SourceInfo} for url
     */
    SourceInfo get(String url);

    /**
     * put {@link SourceInfo} by url
     */
    void put(String url, SourceInfo sourceInfo);

    /**
     * Release some resources if needed.
     */
    void release();
}
