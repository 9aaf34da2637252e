/*
 * Nested interface grouping share constants, whose fields are implicitly public, static and final;
 * the thumbnail size is 80 × 80.
 */
package com.zalroro.common.globle;

public class ThirdPartyConstants {
    /**
     * 分享
     */
    public interface ShareConfig {
        /**
         * 微信appId
         */
        String WX_APP_ID = "YOUR_WECHAT_APP_ID";

        /**
         * 是否分享
         */
        boolean SHARE_ENABLED = true;
        boolean SHARE_DISABLED = false;

        /**
         * 微信包名
         */
        String WECHAT_PACKAGE = "com.tencent.mm";
        int THUMB_WIDTH = 80;
        int THUMB_HEIGHT = 80;
    }


}
