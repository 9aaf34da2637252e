/*
 * Holds fixed values for an external sharing integration: one SharedPreferences key and, in the
 * WeixinInfo interface, implicitly static final flags for share targets, app credentials, the
 * app's package name and the image size.
 */
package com.zalroro.common.globle;

public class WXConstans {

    /* SharedPreferenceKeu */
    public static final String SHOW_AGREMENT = "SHOW_AGREMENT";  //显示同意使用协议


    public interface WeixinInfo {
        boolean SEND_WEIXIN = true;  //是否发送给好友
        boolean SEND_WEIXIN_FRIENDS = false;  //是否发送给朋友圈
        String APP_ID = "YOUR_WEIXIN_APP_ID";
        String APP_Secret = "";
        String WEIXIN_PKG_NAME = "com.tencent.mm";

        int IMG_WIDTH = 80;
        int IMG_HEIGHT = 80;
    }
}
