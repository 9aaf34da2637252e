/*
 * The result LinkStartUp hands to the callback when an operation matched; it holds the link and
 * that operation constant.
 */
package com.zalroro.common.link;

/**
 * 跳转 成功回调
 *
 * @see LinkStartUp
 */
public class LinkSucResult implements ILinkResult {
    private final String operation;
    private final Link link;

    public LinkSucResult(Link link,String operation) {
        this.operation = operation;
        this.link = link;
    }

    @Override
    public String getOperation() {
        return operation;
    }

    @Override
    public Link getLink() {
        return link;
    }

    @Override
    public String getLinkStr() {
        // Dereferences link without a null check; LinkStartUp builds this class only with a
        // non-null link.
        return link.getUriStr();
    }

    @Override
    public boolean isSuccessful() {
        return true;
    }

}
