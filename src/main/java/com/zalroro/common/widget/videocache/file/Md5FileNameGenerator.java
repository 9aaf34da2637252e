/*
 * Names a cache file after the MD5 of its URL, computed by ProxyCacheUtils, and appends a short
 * extension taken from the URL's last path segment when there is one.
 */
package com.zalroro.common.widget.videocache.file;

import android.text.TextUtils;

import com.zalroro.common.widget.videocache.ProxyCacheUtils;

/**
 * Generates MD5 file names for cache files.
 *
 */
public class Md5FileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        String name = ProxyCacheUtils.computeMD5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    private String getExtension(String url) {
        String extension;
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        // Keeps the text after the last dot only if that dot comes after the last slash and at
        // most four characters follow it: ".../v.mp4" gives "mp4", while ".../v.webm1" has five
        // and gives none.
        if (dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length()) {
            extension = url.substring(dotIndex + 1, url.length());
        } else {
            extension = "";
        }
        return extension;
    }

}
