package com.zalroro.common.link;

/**
 * 链接解析执行结果.
 * Result passed to {@link LinkHandler.LinkCallback} after a link has been dispatched.
 */
public interface LinkResult {

    /**
     * @return true if the link was recognized, otherwise false.
     */
    boolean isValid();

    /**
     * @return the common.link url
     * @see LinkHandler#parseLink(String)
     */
    String getUrl();

    /**
     * @return the link object created by {@link LinkHandler#parseLink(String)}
     */
    Link getLink();

    /**
     * @return the path of common.link, like "/videoplay"
     */
    String getPath();
}
