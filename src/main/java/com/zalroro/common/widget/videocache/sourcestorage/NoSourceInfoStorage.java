package com.zalroro.common.widget.videocache.sourcestorage;

import com.zalroro.common.widget.videocache.SourceInfo;

/**
 * Dummy implementation of {@link SourceInfoStorage}.
 * It does nothing. It doesn't store or return any {@link SourceInfo}.
 *
 */
public class NoSourceInfoStorage implements SourceInfoStorage {

    @Override
    public SourceInfo get(String url) {
        // Always null, so callers must handle a missing info on every lookup.
        return null;
    }

    /**
     * Discards the info; a later get still returns null.
     */
    @Override
    public void put(String url, SourceInfo sourceInfo) {
    }

    @Override
    public void release() {
    }

}
