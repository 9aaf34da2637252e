/*
 * The result LinkStartUp hands to the callback when nothing matched: no link, empty strings, and a
 * report of failure.
 */
package com.zalroro.common.link;

/**
 * 跳转 失败回调
 *
 * @see LinkStartUp
 */
public class LinkFailResult implements ILinkResult {

    @Override
    public Link getLink() {
        return null;
    }

    @Override
    public String getLinkStr() {
        return "";
    }

    @Override
    public String getOperation() {
        return "";
    }

    @Override
    public boolean isSuccessful() {
        return false;
    }

}
