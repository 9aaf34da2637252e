package com.zalroro.common.link;

/**
 * 唤端协议和URI Action常量.
 */
public final class LinkConstants {

    /**
     * 资讯页路径.
     */
    public static final String PATH_INFORMATION = "/InformationActivity";

    /**
     * 视频播放的路径
     */
    public static final String PATH_VIDEO_PLAY = "/videoplay";


    /**
     * 分享路径.
     */
    public static final String PATH_SHARE = "/wblshare";


    /**
     * 剧集id.
     */
    public static final String PARAM_SERIES_ID = "series_id";

    /**
     * 视频id.
     */

    public static final String PARAM_VIDEO_ID = "video_id";

    /**
     *视频播放时间
     * */
    public static final String PARAM_PLAY_TIME = "play_time";

    /**
     * 分享开关.
     */
    public static final String PARAM_SHARE_SWITCH = "shareSwitch";

    /**
     * 活动开关.
     */
    public static final String PARAM_ACTIVITY_SWITCH = "activitySwitch";

    /**
     * 深度链接.
     */
    public static final String PARAM_SCHEME_LINK = "schemelink";

}
