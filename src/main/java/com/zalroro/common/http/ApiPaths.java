/*
 * Collects the server host and the endpoint paths the app calls. Each path is bare and starts with
 * a slash. BaseRequest prefixes BASE_URL and passes the path through
 * RequestSigner.appendSignature, which adds "?" and the signed query, so a path must not carry its
 * own query string. Most paths sit under /video/video; the VIP center uses /video/user and the two
 * order paths use /video/transaction.
 */
package com.zalroro.common.http;

/**
 * Holds only static fields. The non-final ones can be reassigned at runtime, while static final
 * String constants are copied into calling classes when those compile, so changing one needs those
 * callers rebuilt.
 */
public class ApiPaths {
    /**
     * No trailing slash, since each path brings its own leading one: INIT is requested as BASE_URL
     * + "/video/video/init?app_id=...&sign=...". WBL_B copies this value when the class
     * initializes, so reassigning BASE_URL later leaves WBL_B on the old host.
     */
    public static String BASE_URL = "https://www.api-host.example";
    /** The API host as the debug screen shows it (WblHttpAddress.WBL_B). */
    public static String WBL_B = BASE_URL;

    /** APP信息配置 */
    public static String APP_CONFIG = "/video/video/appconfig";
    /** 初始化接口 */
    public static String INIT = "/video/video/init";
    /**
     * Like APP_CONFIG, INIT, USER_PROFILE, the series, history and login paths and NEXT_VIDEO,
     * this field is not final, so code can point it at another path at runtime.
     */
    public static String USER_REGIST = "/video/video/userregist";
    /** 用户信息 */
    public static String USER_PROFILE = "/video/video/userprofile";
    /**
     * Holds the same string as USER_PROFILE, but only as copied at class initialization;
     * reassigning USER_PROFILE later leaves this alias unchanged.
     */
    public static String USER_INFO = USER_PROFILE;

    /** 剧集信息 */
    public static String VIDEO_SERIES_INFO = "/video/video/videoseriesinfo";
    /** 剧集下的小视频列表 */
    public static String VIDEO_LIST_IN_SERIES = "/video/video/videolistinseries";
    /** 选集列表 */
    public static String CHOOSE_SERIES_LIST = VIDEO_LIST_IN_SERIES;
    /** 微信登录 */
    public static String WECHAT_LOGIN = "/video/video/wechatlogin";
    /** 微信登出 */
    public static String WECHAT_LOGOUT = "/video/video/wechatlogout";
    /** 剧集列表 */
    public static String VIDEO_SERIES_LIST = "/video/video/videoserieslist";
    /** 播放历史 */
    public static String VIDEO_HISTORY = "/video/video/videohistory";
    /** 添加播放记录 */
    public static String ADD_VIDEO_HISTORY = "/video/video/addvideohistory";
    /** 会员首页 */
    public static final String VIP_CENTER = "/video/user/vipcenter";

    /**
     * Final, so unlike APP_CONFIG or INIT these three cannot be redirected at runtime.
     */
    public static final String BIND_CPN = "/video/video/bindcpn";
    public static final String AT_LOGIN_CPN = "/video/video/atlgincpn";
    public static final String GET_VCODE = "/video/video/getvcode";

    public static final String VIDEO_SERIES_OWNER_INFO = "/video/video/videoseriesownerinfo";

    /** 事件上报 */
    public static final String EVENT_REPORT = "/video/video/eventreport";
    /** 广告回传 */
    public static final String AD_CLICK_RESTORE = "/video/video/adclickrestore";
    /** 举报原因列表 */
    public static final String USER_REPORT_LIST = "/video/video/userreportlist";
    /** 提交用户举报信息 */
    public static final String USER_REPORT = "/video/video/userreport";
    /** 获取推送配置 */
    public static final String GET_PUSH_CONF = "/video/video/getpushconf";

    /****************************弹幕模块**********************************/

    public static final String ADD_OR_UPDATE_USER_KEYPOINT = "/video/video/addorupdateuserkeypoint"; // 添加或更新用户关键点
    public static final String LIST_VIDEO_DANMAKU = "/video/video/listvideodanmaku";                 // 弹幕列表
    public static final String ADD_VIDEO_DANMAKU = "/video/video/addvideodanmaku";                   // 发送弹幕
    /**
     * One path serves both liking and unliking, so which of the two is meant has to travel in the
     * request, not the path.
     */
    public static final String LIKE_VIDEO_DANMAKU = "/video/video/likevideodanmaku";                 // 弹幕点赞 / 取消点赞

    /****************************评论模块**********************************/
    public static final String LIST_VIDEO_COMMENT = "/video/video/listvideocomment";                 // 视频评论列表
    public static final String ADD_VIDEO_COMMENT = "/video/video/addvideocomment";                   // 发表视频评论
    public static final String REPLY_VIDEO_COMMENT = "/video/video/replyvideocomment";               // 回复评论
    /**
     * As with LIKE_VIDEO_DANMAKU, one path covers like and unlike.
     */
    public static final String LIKE_VIDEO_COMMENT = "/video/video/likevideocomment";                 // 评论点赞 / 取消点赞
    public static final String DETAIL_VIDEO_COMMENT = "/video/video/detailvideocomment";             // 评论详情
    /** 评论打赏 */
    public static final String REWARD_FOR_COMMENT = "/video/video/rewardforcomment";
    /** 我的消息 */
    public static final String LIST_USER_MESSAGE = "/video/video/listusermessage";                   // 我的消息列表
    /**
     * A single path for every message action; the action taken is not part of the path.
     */
    public static final String ACTION_VIDEO_MESSAGE = "/video/video/actionvideomessage";             // 消息操作

    /** 投票列表 */
    public static final String LIST_VIDEO_VOTE = "/video/video/listvideovote";
    /** 下一个视频 */
    public static String NEXT_VIDEO = "/video/video/nextvideo";
    /** 投票选中 */
    public static final String VOTE_SELECTED = "/video/video/voteselected";
    /** 视频收藏与取消收藏 */
    public static final String VIDEO_FAVORITE = "/video/video/videofavorite";
    /** 收藏列表 */
    public static final String LIST_USER_VIDEO_FAVORITE = "/video/video/listuservideofavorite";
    /** 获取OSS STS令牌 */
    public static final String GET_OSS_STS_TOKEN = "/video/video/getossststoken";
    /** 添加或更新用户视频投稿信息 */
    public static final String ADD_OR_UPDATE_VIDEO_SUBMIT_INFO = "/video/video/addorupdatevideosubmitinfo";
    /** 用户视频投稿信息列表 */
    public static final String LIST_USER_VIDEO_SUBMIT_INFO = "/video/video/listuservideosubmitinfo";

    /** 支付下单 */
    public static final String PLACE_ORDER = "/video/transaction/placeorder";
    /** 获取订单状态 */
    public static final String GET_ORDER_STATUS = "/video/transaction/getorderstatus";
    /** 获取分享文案(邀请好友) */
    public static final String INVITE_FRIEND_SHARE_INFO = "/video/video/invitefriendshareinfo";
    /** 活动规则(邀请好友) */
    public static final String INVITE_FRIEND_ACT_INFO = "/video/video/invitefriendactinfo";
    /** 用户分享信息 */
    public static final String USER_SHARE_INFO = "/video/video/usershareinfo";
    /** 任务中心 */
    public static final String VIDEO_TASK_CENTER = "/video/video/videotaskcenter";
    /** 任务中心抽奖记录 */
    public static final String VIDEO_TASK_LOTTERY_RECORD = "/video/video/videotasklotteryrecord";

    /** 视频播放心跳 */
    public static final String VIDEO_PLAY_HEARTBEAT = "/video/video/videoplayheartbeat";
    /** 按标签获取剧集列表 */
    public static final String VIDEO_SERIES_LIST_ON_LABEL = "/video/video/videoserieslistonlabel";
    /** 影视库分类 */
    public static final String VIDEO_SERIES_LABEL_LIST = "/video/video/videoserieslabellist";
    /** 影视库搜索 */
    public static final String VIDEO_SERIES_SEARCH = "/video/video/videoseriessearch";
    /** 影视库剧集列表 */
    public static final String VIDEO_LIB_SERIES_LIST = "/video/video/videolibserieslist";
    /** 同类型剧集 */
    public static final String SAME_VIDEO_SERIES = "/video/video/samevideoseries";
    /** 追剧列表 */
    public static final String GET_SERIES_COLLECTION_LIST = "/video/video/getseriescollectionlist";

    /** 青少年模式信息 */
    public static final String TEENAGER_MODE_INFO = "/video/video/teenagermodeinfo";
    /** 青少年模式开启、结束 */
    public static final String OPT_TEENAGER_MODE = "/video/video/opteenagermode";
    /** 广告列表 */
    public static final String AD_LIST = "/video/video/adlist";

    /** 任务完成后提交信息 */
    public static final String VIDEO_TASK_COMMIT = "/video/video/videotaskcommit";
    /** 任务状态信息 */
    public static final String VIDEO_TASK_STATUS = "/video/video/videotaskstatus";
    /** 任务配置信息 */
    public static final String VIDEO_TASK_CONFIG = "/video/video/videotaskconfig";
}
