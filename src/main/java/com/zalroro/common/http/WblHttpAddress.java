package com.zalroro.common.http;

public class WblHttpAddress {
    public static final String apiUrl = "http://xxxxxx/";//默认了初始域名 与 接口地址，请指向 xxxx
    /**
     * Non-final, so the base host can be replaced at runtime and each URL built from it afterwards
     * follows; it has no trailing slash because each path below begins with "/".
     */
    public static String WBL_B = "https://www.video-api.example";
    /*    ----------------通用       */
    public static String CHECK_VERSION = "/video/video/appconfig";  //版本更新
    public static String USER_REGIST = "/video/video/userregist"; //用户注册
    /**
     * Holds its own name rather than a "/"-prefixed path, so unlike the others it cannot be
     * appended to WBL_B as it stands.
     */
    public static String LOGIN_URL = "LOGIN_URL";     //自定义地址
    public static String WX_LOGIN = "/video/video/wechatlogin";    //微信登录
    public static String QUIT_LOGIN = "/video/video/wechatlogout";    //退出登录
    public static String INIT_URL = "/video/video/init";             //初始化
    public static String RECOMMEND_TASK = "/video/video/recommendtask";  //匹配结果
    public static String USER_INFO = "/video/video/userprofile";    //用户信息详情
    /*    --------------- 融合影视              */
    public static String VIDEO_HOME_SERIESLIST = "/video/video/videoserieslist";    //首页推荐数据
    public static String VIDEO_INFO = "/video/video/videoseriesinfo";    //视频剧集
    public static String VIDEO_HISTORY = "/video/video/videohistory";    //历史播放
    public static String ADD_VIDEO_HISTORY = "/video/video/addvideohistory";    //添加历史记录
    public static String VIDEO_CHOOSE_SERIESLIST = "/video/video/videolistinseries";    //所有选集列表
    public static String NEXT_VIDEO = "/video/video/nextvideo";    //下一集

    /**
     * From here on each path is final, so these cannot be redirected at runtime the way the
     * earlier ones can; changing one needs a code edit.
     */
    public static final String ADD_OR_UPDATE_VIDEO_SUBMIT_INFO = "/video/video/addorupdatevideosubmitinfo";  //添加或更新视频上传信息
    public static final String ADD_USER_KEYPOINT = "/video/video/addorupdateuserkeypoint";  //添加或更新视频上传打点
    /**
     * Used by WblHttpAsk.getOssToken, which posts user_id to it.
     */
    public static final String GET_OSS_STS_TOKEN = "/video/video/getossststoken";  //获取oss token
    public static final String VIDEO_FAVORATE_V_S = "/video/video/videofavorite";  //收藏视频剧
    public static final String GET_SAME_LABLE_VIDEO = "/video/video/samevideoseries";  //同类视频剧
    public static final String VIDEO_SERIES_LABLE_LIST = "/video/video/videoserieslabellist";  //视频剧分类标签列表
    public static final String VIDEO_SERIES_LABLE_LIST_V_S = "/video/video/videoserieslistonlabel";  //分类标签下视频剧列表
    public static final String VIDEO_LIB_SERIES_LIST = "/video/video/videolibserieslist";  //视频剧库内视频剧列表
    public static final String PERSON_VIDEO_GROUP_COLLECT = "/video/video/listuservideofavorite";  //用户个人主页收藏视频剧列表
    public static final String USER_PUBLISH_VIDEO_LIST = "/video/video/listuservideosubmitinfo";  //用户个人主页上传视频列表
    public static final String VIDEO_SEARCH = "/video/video/videoseriessearch";  //视频剧搜索
    public static final String SERIES_LABLE_V_S = "/video/video/serieslabelonvideoseries";  //视频剧所属标签列表
    public static final String PUBLISH_VIDEO_COMMENT = "/video/video/addvideocomment";  //添加视频剧评论
    public static final String PUBLISH_VIDEO_REPLAY_COMMENT = "/video/video/replyvideocomment";  //回复添加视频剧评论
    public static final String GET_LIST_VIDEO_COMMENT = "/video/video/listvideocomment";  //视频评论列表
    public static final String COMMENT_DETAIL = "/video/video/detailvideocomment";  //视频评论详情
    public static final String LIKE_COMMENT = "/video/video/likevideocomment";  //点赞视频评论
    public static final String READ_MSG = "/video/video/actionvideomessage";  //action消息
    public static final String USER_MESSAGE = "/video/video/listusermessage";  //用户消息列表
    public static final String SHOW_MIAN_ZE = "/video/video/videoseriesownerinfo";  //剧主信息明细
    public static final String VIDEO_TASK_STATUS = "/video/video/videotaskstatus";  //视频任务状态
    public static final String VIDEO_TASK_CONFIG = "/video/video/videotaskconfig";  //视频任务配置
    public static final String TASK_CENTER = "/video/video/videotaskcenter";  //任务中心
    public static final String VIDEO_TASK_COMMIT = "/video/video/videotaskcommit";  //任务领取
    public static final String VIDEO_TASK_LOTTERY_RECORD = "/video/video/videotasklotteryrecord";  //任务抽奖记录
    public static final String VIDEO_AD_LIST = "/video/video/adlist";    //广告列表
    public static final String VIDEO_PLAY_HEART_BEAT = "/video/video/videoplayheartbeat";    //看视频心跳上传


    /**
     * Like every path here it holds no query string; the signed parameters are added only when the
     * request URL is built.
     */
    public static final String GET_V_CODE = "/video/video/getvcode";    //请求验证码接口
    public static final String BIND_CPN = "/video/video/bindcpn";    //绑定手机号接口


    public static final String AT_LGIN_CPN = "/video/video/atlgincpn";    //自动登录

    public static final String USER_REPORT_SUBMIT = "/video/video/userreport";    //用户举报提交

    public static final String USER_REPORT_LIST = "/video/video/userreportlist";    //用户获取举报信息

    public static final String AD_CLICK_RESTORE = "/video/video/adclickrestore";    //广告点击率绑定

    public static final String VIDEO_EVENT_REPORT = "/video/video/eventreport";    //事件上报接口

    //    ------ 青少年模式相关
    public static final String TEENAGER_MODE_INFO = "/video/video/teenagermodeinfo";    //青少年设置smscode

    public static final String OP_TEENAGER_MODE = "/video/video/opteenagermode";    //青少年设置


    public static final String INVITE_FRIEND_ACTION_INFO = "/video/video/invitefriendactinfo";    //邀请注册新用户得现金的统计信息
    public static final String INVITE_FRIEND_ACTION_SHARE_INFO = "/video/video/invitefriendshareinfo";    //初始化页面
    /**
     * Has no trailing note; like the rest, it is a path under WBL_B.
     */
    public static final String GET_SHARE_DATA = "/video/video/usershareinfo";

    // 消息推送
    public static final String GET_PUSH_CONF = "/video/video/getpushconf";
}
