/*
 * Checks a link string, parses it into a Link and reports a success or failure result to a
 * caller's callback. getValidLink keeps a page link only for the detail-page operation, and an
 * action link only for video play or share. startUp matches the operation again and wraps the link
 * in a LinkSucResult, or a LinkFailResult when nothing matched. getKey reads one decoded parameter
 * from a parsed part map.
 */
package com.zalroro.common.link;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public final class LinkStartUp {

    /**
     * Returns null for an empty or non-matching string, a null parse result, or an operation
     * outside the accepted set. It also returns null when parsing or init throws, in which case
     * the exception is only logged.
     */
    public static Link getValidLink(String linkStr) {
        if (TextUtils.isEmpty(linkStr) || !Link.isWblsdk(linkStr)) {
            return null;
        }
        try {
            Link link;
            if (Link.isWblsdkPage(linkStr)) {
                link = Link.parse(linkStr);
                if (link != null) {
                    link.init();
                    if (LinkConstant.INFORMATION_ACTIVITY.equals(link.getOperation())) {
                        return link;
                    }
                }
            } else if (Link.isWblsdkAction(linkStr)) {
                link = Link.parse(linkStr);
                if (link != null) {
                    link.init();
                    if (LinkConstant.VIDEO_PLAY.equals(link.getOperation()) || LinkConstant.WBLSHARE.equals(link.getOperation())) {
                        return link;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("LinkStartUp", "" + e.getMessage());
        }
        return null;
    }

    /***
     * 入口
     * @param linkStr 链接
     * @param callback 目标回调
     */
    public static void startUp(String linkStr, OnLinkStartUpCallback callback) {
        Link link = getValidLink(linkStr);
        startUp(link, callback);
    }

    /***
     * 启动入口
     * @param link 封装过的 link
     * @param callback 目标回调
     */
    public static void startUp(Link link, OnLinkStartUpCallback callback) {
        // do-while(false) lets a null link break straight to the failure path. Each matched
        // operation returns early, so at most one result reaches the callback.
        do {
            if (link == null) {
                break;
            }
            if (LinkConstant.VIDEO_PLAY.equals(link.getOperation())) {
                if (callback != null) {
                    callback.onStartUp(new LinkSucResult(link, LinkConstant.VIDEO_PLAY));
                }
                return;
            }
            if (LinkConstant.INFORMATION_ACTIVITY.equals(link.getOperation())) {
                if (callback != null) {
                    callback.onStartUp(new LinkSucResult(link, LinkConstant.INFORMATION_ACTIVITY));
                }
                return;
            }
            if (LinkConstant.WBLSHARE.equals(link.getOperation())) {
                if (callback != null) {
                    callback.onStartUp(new LinkSucResult(link, LinkConstant.WBLSHARE));
                }
                return;
            }
        } while (false);

        // Reached for a null link or for any operation other than the three constants; with a null
        // callback the result is dropped.
        if (callback != null) {
            callback.onStartUp(new LinkFailResult());
        }
    }


    public interface OnLinkStartUpCallback {
        void onStartUp(ILinkResult result);
    }

    /**
     * Gives an empty string when the map is null or lacks the key, so a missing key never yields
     * null.
     */
    public static String getKey(Map<String, Link.Part> map, String key) {
        Link.Part part = map != null ? map.get(key) : null;
        return part != null ? part.getDecodeValue() : "";
    }
}
