package com.zalroro.common.widget.videocache.file;

/**
 * Generates file names for cache files.
 *
 */
public interface FileNameGenerator {
    /**
     * Returns the cache file name to use for the given url.
     */
    String generate(String url);
}
