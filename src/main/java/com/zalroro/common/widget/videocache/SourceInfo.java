package com.zalroro.common.widget.videocache;

/**
 * What the cache knows of a source url: its length in bytes (-1 if unknown) and its mime type.
 */
public class SourceInfo {

    public final String url;
    public final long length;
    public final String mime;

    public SourceInfo(String url, long length, String mime) {
        this.url = url;
        this.length = length;
        this.mime = mime;
    }
}
