package com.zalroro.common.http;

/**
 * The video requests' host and paths: the host is ApiPaths.BASE_URL (read when this class is first
 * used), the paths are those WblHttpAddress and ApiPaths name for the same calls.
 */
public class HttpUrls {
    public static String BASE_URL = ApiPaths.BASE_URL;

    public static final String HOME_VIDEO_SERIES_LIST = WblHttpAddress.VIDEO_HOME_SERIESLIST;
    public static final String NEXT_VIDEO = WblHttpAddress.NEXT_VIDEO;
    public static final String VIDEO_INFO = WblHttpAddress.VIDEO_INFO;
    public static final String VIDEO_CHOOSE_SERIES_LIST = WblHttpAddress.VIDEO_CHOOSE_SERIESLIST;
    public static final String VIDEO_HISTORY = WblHttpAddress.VIDEO_HISTORY;
    public static final String ADD_VIDEO_HISTORY = WblHttpAddress.ADD_VIDEO_HISTORY;
    public static final String CHECK_VERSION = WblHttpAddress.CHECK_VERSION;
    public static final String QUIT_LOGIN = WblHttpAddress.QUIT_LOGIN;
}
