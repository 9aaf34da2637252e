package com.zallario.peanut.music;

/**
 * One piece of music for {@link PlaybackService}: a local path or a url (the path wins).
 */
public class Song {

    private String url;
    private String path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
