/*
 * Result passed to the callback when no link was parsed or its operation is not handled: invalid,
 * with empty URL and path and a null link.
 */
package com.zalroro.common.link;

/**
 * An empty common.link result for unsupported links.
 */
public class EmptyLinkResult implements LinkResult {
    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public Link getLink() {
        return null;
    }

    @Override
    public String getPath() {
        return "";
    }
}
