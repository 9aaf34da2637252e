/*
 * Result for a recognized link: holds the link and the path chosen by LinkHandler.dispatch and
 * always reports itself valid. getUrl reads from the link, which dispatch only passes in when it
 * is non-null.
 */
package com.zalroro.common.link;

/**
 * Wrapped link result.
 */
public class WrappedLinkResult implements LinkResult {
    private final Link link;
    private final String path;


    public WrappedLinkResult(Link linkValue, String pathValue) {
        this.path = pathValue;
        this.link = linkValue;
    }

    @Override
    public String getUrl() {
        return link.getUrl();
    }

    @Override
    public Link getLink() {
        return link;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
