/*
 * Turns a wbl URL into a Link and reports it to a callback as a LinkResult. parseLink admits three
 * routes: page links whose operation is /InformationActivity, and action links whose operation is
 * /videoplay or /wblshare; anything else, including parse errors, gives null. dispatch wraps an
 * accepted link in a WrappedLinkResult tagged with its path, or passes an EmptyLinkResult when the
 * link is null or has another operation. A non-null callback is called exactly once,
 * synchronously. dispatchUrl chains the two steps.
 */
package com.zalroro.common.link;

import android.text.TextUtils;

import java.util.Map;

public final class LinkHandler {

    public interface LinkCallback {


        void onResult(LinkResult result);

    }



    /**
     * 从{@link Link}中获取参数值
     *
     * @param params 查询参数集合
     * @param key    键值
     * @return 参数值
     */
    public static String getParamValue(final Map<String, Link.LinkParam> params, String key) {
        Link.LinkParam part = null;
        if (params != null) {
            part = params.get(key);
        }
        // Returns the decoded value; a null map, as from a link without a query, or a missing key
        // gives "".
        return part != null ? part.getValue() : "";
    }

    /**
     * 解析URL为{@link Link}对象
     *
     * @param url the wbl url from any where.
     * @return a {@link Link} instance or null.
     */
    public static Link parseLink(String url) {
        if (TextUtils.isEmpty(url) || !Link.isWblLink(url)) {
            return null;
        }
        try {
            // The route depends on the type as well: /videoplay under /page is rejected, as is
            // /InformationActivity under /action.
            if (Link.isPageLink(url)) {
                Link link = Link.create(url);
                if (link != null) {
                    link.precomputeIndices();
                    if (LinkConstants.PATH_INFORMATION.equals(link.getOperation())) {
                        return link;
                    }
                }
            } else if (Link.isActionLink(url)) {
                Link link = Link.create(url);
                if (link != null) {
                    link.precomputeIndices();
                    if (LinkConstants.PATH_VIDEO_PLAY.equals(link.getOperation())) {
                        return link;
                    }else if (LinkConstants.PATH_SHARE.equals(link.getOperation())) {
                        return link;
                    }
                }
            }
        } catch (Exception e) {
            new StringBuilder().append("").append(e.getMessage());
        }
        return null;
    }


    /**
     * Dispatch common.link url.
     *
     * @param link     the common.link object
     * @param callback to receive the result
     */
    public static void dispatch(Link link, LinkCallback callback) {
        if (link != null) {
            // Only the operation is compared here, not the type, so a Link passed in directly is
            // routed by its operation alone.
            if (LinkConstants.PATH_VIDEO_PLAY.equals(link.getOperation())) {
                if (callback != null) {
                    callback.onResult(new WrappedLinkResult(link,LinkConstants.PATH_VIDEO_PLAY));
                }
                return;
            }
            if (LinkConstants.PATH_INFORMATION.equals(link.getOperation())) {
                if (callback != null) {
                    callback.onResult(new WrappedLinkResult(link,LinkConstants.PATH_INFORMATION));
                }
                return;
            }
            if (LinkConstants.PATH_SHARE.equals(link.getOperation())) {
                if (callback != null) {
                    callback.onResult(new WrappedLinkResult(link,LinkConstants.PATH_SHARE));
                }
                return;
            }
        }
        if (callback != null) {
            callback.onResult(new EmptyLinkResult());
        }
    }

    /**
     * Dispatch common.link url.
     *
     * @param url      the common.link url
     * @param callback to receive the common.link dispatch result
     */
    public static void dispatchUrl(String url, LinkCallback callback) {
        dispatch(parseLink(url), callback);
    }


}
