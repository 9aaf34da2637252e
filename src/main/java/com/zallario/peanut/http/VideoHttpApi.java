/*
 * Turns each video-related server call into a method that fills a string-to-string parameter map
 * and passes it to the one shared WblHttpHelp instance through postWbl. The URL is
 * HttpUrls.BASE_URL joined to whatever ApiPathHelper.getPath returns for a constant or literal
 * path. Every method adds user_id, read from the UserInfoManager singleton at the moment of the
 * call. The helper's two hooks are forwarded to the abstract initData and initFailure, so a
 * concrete subclass handles the reply of every request it issues through those same two methods.
 */
package com.zallario.peanut.http;

import android.text.TextUtils;

import com.zalroro.common.globle.GlobalData;
import com.zalroro.common.globle.UserInfoManager;
import com.zalroro.common.http.ApiPathHelper;
import com.zalroro.common.http.HttpUrls;
import com.zalroro.common.http.WblHttpHelp;

import java.util.HashMap;
import java.util.Map;

/**
 * A subclass supplies initData and initFailure and then calls the request methods below; every
 * request method returns void, so nothing comes back from the call itself.
 */
public abstract class VideoHttpApi {

    /**
     * One helper is shared by all request methods of an instance, and its hooks carry no request
     * identifier. A subclass that issues several kinds of request must therefore tell the replies
     * apart from the response text or from its own bookkeeping.
     */
    public WblHttpHelp wblHttpHelp = new WblHttpHelp() {
        @Override
        public void initDataK(String string) {
            // The qualified VideoHttpApi.this names the enclosing instance explicitly, so the
            // string the helper delivers reaches the subclass's initData unchanged.
            VideoHttpApi.this.initData(string);
        }

        @Override
        public void initFailureK() {
            // Failures carry no detail: the subclass learns only that a failure was reported, not
            // which request failed or why.
            VideoHttpApi.this.initFailure();
        }
    };


    /**
     * Receives the raw text handed to the helper's initDataK; any parsing is left to the subclass.
     */
    public abstract void initData(String string);

    /**
     * Called with no arguments whenever the helper invokes initFailureK.
     */
    public abstract void initFailure();

    /**
     * 获取首页短视频
     */
    public void getHomeVideoSeriesList(String page, Integer pageSize, String theme_playing, Boolean isLike) {
        // The URL and map are built before the user check, so a missing user costs only these
        // allocations and sends nothing.
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath(HttpUrls.HOME_VIDEO_SERIES_LIST);
        Map<String, String> parameters = new HashMap<String, String>();
        // 没有用户ID时不请求
        if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
            // Returning here skips postWbl, so this call reaches neither initData nor initFailure
            // while no user id is set.
            return;
        }
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        // page is put unconditionally, so a null page is stored as a null map value, which HashMap
        // accepts.
        parameters.put("page", page);
        // theme_playing is sent only when it has at least one character; both null and an empty
        // string leave the key out rather than sending it blank.
        if (theme_playing != null && theme_playing.length() > 0) {
            parameters.put("theme_playing", theme_playing);
        }
        // The Boolean is sent as its text form, so TRUE becomes "true" and FALSE becomes "false";
        // null leaves is_like out.
        if (isLike != null) {
            parameters.put("is_like", String.valueOf(isLike));
        }
        // A pageSize of 20 is sent as "20"; null leaves page_size out.
        if (pageSize != null) {
            parameters.put("page_size", String.valueOf(pageSize));
        }
        // Only this request adds the GlobalData device identifiers; none of the other methods put
        // imei or oaid.
        parameters.put("imei", GlobalData.imei);
        parameters.put("oaid", GlobalData.oaid);
        // Every method ends with this same call on the shared helper, so how a request is actually
        // posted is decided there, not in this class.
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 获取下一个视频
     */
    public void nextVideo(String series_id, String video_id, String order_index) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath(HttpUrls.NEXT_VIDEO);
        Map<String, String> parameters = new HashMap<String, String>();
        // Unlike the home list, nothing here checks the user id; whatever getUserId returns is put
        // into the map as is, null included.
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        parameters.put("series_id", series_id);
        parameters.put("video_id", video_id);
        parameters.put("order_index", order_index);
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 获取视频详情
     */
    public void getVideoInfo(String series_id, String video_id, String play_time) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath(HttpUrls.VIDEO_INFO);
        Map<String, String> parameters = new HashMap<String, String>();
        // All three arguments are forwarded as text with no formatting or validation; play_time
        // must already be in string form.
        parameters.put("series_id", series_id);
        parameters.put("video_id", video_id);
        parameters.put("play_time", play_time);
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 获得选集
     */
    public void getVideoChooseSeresList(String series_id) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath(HttpUrls.VIDEO_CHOOSE_SERIES_LIST);
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        parameters.put("series_id", series_id);
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 获得历史
     */
    public void getVideoHistory(String page) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath(HttpUrls.VIDEO_HISTORY);
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        parameters.put("page", page);
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 添加播放历史
     */
    public void addVideoHistory(String series_id, String video_id, String time_play, String video_exposure_time,
                                String trace_info, String is_favorite, String keypoint_title) {
        // Each of the seven caller arguments maps one-to-one onto a key of the same name, so
        // numeric or boolean values such as is_favorite must be converted to text by the caller.
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath(HttpUrls.ADD_VIDEO_HISTORY);
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        parameters.put("series_id", series_id);
        parameters.put("video_id", video_id);
        parameters.put("time_play", time_play);
        parameters.put("video_exposure_time", video_exposure_time);
        parameters.put("trace_info", trace_info);
        parameters.put("is_favorite", is_favorite);
        parameters.put("keypoint_title", keypoint_title);
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 添加或更新用户看点
     */
    public void addUserKeyPoint(String series_id, String keypoint_id, String title, String init_keypoint_title) {
        // The path here is a literal rather than an HttpUrls constant, but it passes through the
        // same ApiPathHelper.getPath step before BASE_URL is prepended, so both kinds of path are
        // treated alike.
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/addorupdateuserkeypoint");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        parameters.put("series_id", series_id);
        parameters.put("keypoint_id", keypoint_id);
        parameters.put("title", title);
        parameters.put("init_keypoint_title", init_keypoint_title);
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 检测新版本
     */
    public void checkVersion() {
        // Only the user id is sent; no version value is included in the parameters.
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath(HttpUrls.CHECK_VERSION);
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 获取用户播放心跳时间间隔
     */
    public void getVideoPlayHeartBeat(String str) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/videoplayheartbeat");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        // The caller's string is sent under the key time_interval.
        parameters.put("time_interval", str);
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 获取视频类标签
     */
    public void getSeriesLableList() {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/videoserieslabellist");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 根据视频类标签，获取视频合集
     */
    public void videoSeriesListOnlabel(String str) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/videoserieslistonlabel");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        // The argument goes under label_id, the same key videoFavorite uses.
        parameters.put("label_id", str);
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 获取合集是否在我的收藏
     */
    public void seriesLabelonVideoSeries(String str) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/getseriescollectionlist");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        // The single argument is sent as series_id.
        parameters.put("series_id", str);
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 收藏操作
     */
    public void videoFavorite(String series_id, String label_id, String action_type) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/videofavorite");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        parameters.put("series_id", series_id);
        parameters.put("label_id", label_id);
        // action_type is forwarded unchanged; which values are valid is not checked here.
        parameters.put("action_type", action_type);
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 获取用户消息
     */
    public void getUserMessage(String page, String page_num) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/listusermessage");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        parameters.put("page", page);
        // page_num is sent under the key page_size, not under a key named page_num.
        parameters.put("page_size", page_num);
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 阅读用户消息
     */
    public void readUserMsg(String str) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/actionvideomessage");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        // str is sent as msg_id.
        parameters.put("msg_id", str);
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 获取用户收藏短视频
     */
    public void getPersonVideoGroupCollect(String str) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/listuservideofavorite");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        // str is the page value and goes under page.
        parameters.put("page", str);
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 获取邀请好友活动信息
     */
    public void getInviteFriendAction() {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/invitefriendactinfo");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * quit login
     */
    public void quitLogin() {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath(HttpUrls.QUIT_LOGIN);
        Map<String, String> parameters = new HashMap<String, String>();
        // The id is read at call time, so the request carries whatever getUserId returns at that
        // moment.
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 用户提交视频上传完成信息
     */
    public void addorupdatevideosubmitinfo(String video_title, String series_type,
                                           String series_title,
                                           String keypoint_json,
                                           String order_index,
                                           String video_url,
                                           String width,
                                           String height,
                                           int video_duration,
                                           long file_size,
                                           String cover_url) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/addorupdatevideosubmitinfo");
        // Unlike the other methods, the user id is read once into u_id before the map is filled.
        String u_id = UserInfoManager.getInstance().getUserId();
        // 12 is only an initial capacity hint; twelve keys are put below, and the map grows as
        // needed.
        Map<String, String> parameters = new HashMap<>(12);
        parameters.put("user_id", u_id);
        parameters.put("video_title", video_title);
        parameters.put("series_type", series_type);
        parameters.put("series_title", series_title);
        parameters.put("keypoint_json", keypoint_json);
        parameters.put("order_index", order_index);
        parameters.put("video_url", video_url);
        parameters.put("width", width);
        parameters.put("height", height);
        // Concatenating with an empty string turns the int into decimal text, so a duration of 95
        // is sent as "95".
        parameters.put("video_duration", video_duration + "");
        // The long file size is converted the same way, so 1048576 becomes "1048576" with no unit
        // added.
        parameters.put("file_size", file_size + "");
        parameters.put("cover_url", cover_url);
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 获取用户提交视频列表
     */
    public void getUserPublishVideoList(String str) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/listuservideosubmitinfo");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        parameters.put("page", str);
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 获取评论列表
     */
    public void getVideoCommentList(String parent_comment_id,
                                    String video_id,
                                    String page,
                                    String pagesize,
                                    String exclude_comment_id) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/listvideocomment");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        // Prefixing with "" turns a null argument into the four-character text "null" instead of a
        // null map value, unlike other methods. A parent_comment_id of "0" stays "0". The same
        // applies to the four keys that follow.
        parameters.put("parent_comment_id", "" + parent_comment_id);
        parameters.put("video_id", "" + video_id);
        parameters.put("page", "" + page);
        parameters.put("page_size", "" + pagesize);
        parameters.put("exclude_comment_id", "" + exclude_comment_id);
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 获取评论详情
     */
    public void getCommentDetail(String comment_id, String reply_id) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/detailvideocomment");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        parameters.put("comment_id", comment_id);
        // reply_id is sent under reply_comment_id.
        parameters.put("reply_comment_id", reply_id);
        wblHttpHelp.postWbl(url, parameters);
    }

    /**
     * 获取同类型视频
     */
    public void getSSameLableVideo(String series_id, String video_id, String order) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/samevideoseries");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        parameters.put("series_id", series_id);
        parameters.put("video_id", video_id);
        // The order argument goes under order_index, the key nextVideo also uses.
        parameters.put("order_index", order);
        wblHttpHelp.postWbl(url, parameters);
    }

    /*
     *获取视频合集作者信息
     */
    public void showMianze(String series_id, String video_id) {
        // Both ids are forwarded unchanged, alongside the user id.
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/videoseriesownerinfo");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        parameters.put("series_id", series_id);
        parameters.put("video_id", video_id);
        wblHttpHelp.postWbl(url, parameters);
    }

    /*
     *发表评论
     */
    public void publishComment(String series_id, String str_id, String order_index,
                               String content, String keypoint_id, String playtime) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/addvideocomment");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        parameters.put("series_id", series_id);
        // str_id is sent as video_id.
        parameters.put("video_id", str_id);
        parameters.put("order_index", order_index);
        parameters.put("content", content);
        parameters.put("keypoint_id", keypoint_id);
        parameters.put("play_time", playtime);
        wblHttpHelp.postWbl(url, parameters);
    }

    /*
     *发表回复
     */
    public void publishReplayComment(String comment_id, String reply_comment_id, String series_id, String str_id, String order_index,
                                     String content, String keypoint_id, String playtime) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/replyvideocomment");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        // Carries the same fields as publishComment, plus comment_id and reply_comment_id; str_id
        // is again sent as video_id.
        parameters.put("comment_id", comment_id);
        parameters.put("reply_comment_id", reply_comment_id);
        parameters.put("series_id", series_id);
        parameters.put("video_id", str_id);
        parameters.put("order_index", order_index);
        parameters.put("content", content);
        parameters.put("keypoint_id", keypoint_id);
        parameters.put("play_time", playtime);
        wblHttpHelp.postWbl(url, parameters);
    }

    /*
     *喜欢评论
     */
    public void likeVideoComment(String commend_id, String status) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/likevideocomment");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        parameters.put("comment_id", commend_id);
        // status is forwarded as given; its allowed values are not checked here.
        parameters.put("status", status);
        wblHttpHelp.postWbl(url, parameters);
    }

    /*
     *上报视频事件
     */
    public void videoEventReport(String type, Map<String, String> parameters) {
        // The caller's map becomes the request body directly, not a copy. user_id and type are
        // written into it, replacing any entries with those keys. It must therefore be non-null
        // and mutable, and the caller sees the two added entries afterwards.
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/eventreport");
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        parameters.put("type", type);
        wblHttpHelp.postWbl(url, parameters);
    }

    /*
     *用户举报
     */
    public void useRreport(String type, String text, String series_id, String keypoint_id, String video_id, String play_time) {
        // Six caller values plus the user id are sent; any null argument is stored as a null map
        // value.
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/userreport");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        parameters.put("type", type);
        parameters.put("text", text);
        parameters.put("series_id", series_id);
        parameters.put("keypoint_id", keypoint_id);
        parameters.put("video_id", video_id);
        parameters.put("play_time", play_time);
        wblHttpHelp.postWbl(url, parameters);
    }


    //////////分享接口///////////分享接口///////////分享接口///////////分享接口///////////分享接口///////////分享接口///////////分享接口///////////分享接口///////////分享接口///////////分享接口///////////分享接口///////////分享接口//////////////////////

    /*
     *获取分享数据
     */
    public void getShareData(String series_id, String video_id, String time_play) {
        // This method uses the key time_play, as addVideoHistory does, while the comment and
        // report methods use play_time.
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/usershareinfo");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        parameters.put("series_id", series_id);
        parameters.put("video_id", video_id);
        parameters.put("time_play", time_play);
        wblHttpHelp.postWbl(url, parameters);
    }

    /*
     *获取邀请好友分享数据
     */
    public void getShareInvite() {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/invitefriendshareinfo");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        wblHttpHelp.postWbl(url, parameters);
    }

    /*
     *领取评论奖励
     */
    public void fetchRewardForComment(String id) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/rewardforcomment");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        // The single id is sent as video_id.
        parameters.put("video_id", id);
        wblHttpHelp.postWbl(url, parameters);
    }

    /*
     *获取搜索
     */
    public void getSearchVideo(String search_target, String page, String keypoint_title) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/videoseriessearch");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        // The order of these puts has no effect, because HashMap keeps no insertion order.
        parameters.put("page", page);
        parameters.put("search_target", search_target);
        parameters.put("keypoint_title", keypoint_title);
        wblHttpHelp.postWbl(url, parameters);
    }

    /*
     *获取视频库
     */
    public void getLibSeriesList(String theme, String sub_theme) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/videolibserieslist");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        // theme and sub_theme are both always put, even when null.
        parameters.put("theme", theme);
        parameters.put("sub_theme", sub_theme);
        wblHttpHelp.postWbl(url, parameters);
    }

    /*
     *获取视频抽奖记录
     */
    public void getVideoTaskLotteryRecord(String page) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/videotasklotteryrecord");
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        parameters.put("page", page);
        wblHttpHelp.postWbl(url, parameters);
    }

    /*
     *获取用户举报列表
     * user_id           // Y []  用户的UID
     * http请求方式: POST
     */
    public void getUserreportlist() {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/userreportlist");
        Map<String, String> parameters = new HashMap<String, String>();
        // Only the user id is sent; there are no paging parameters.
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        wblHttpHelp.postWbl(url, parameters);
    }
    /*
     *获取用户防沉迷信息
     * user_id           // Y []  用户的UID
     * http请求方式: POST
     */
    public void getTeenagerModeInfo() {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/teenagermodeinfo");
        // Capacity 1 matches the single key put below.
        Map<String, String> parameters = new HashMap<>(1);
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        wblHttpHelp.postWbl(url, parameters);
    }
    /*
     *操作用户防沉迷信息 开启 关闭
     * status           0正常，1防沉迷
     * pwd           密码字符串
     * http请求方式: POST
     */
    public void opTeenagerMode(int status, String pwd) {
        String url = HttpUrls.BASE_URL + ApiPathHelper.getPath("/video/video/opteenagermode");
        // Capacity 3 matches the three keys put below.
        Map<String, String> parameters = new HashMap<>(3);
        parameters.put("user_id", UserInfoManager.getInstance().getUserId());
        // status is not range-checked; any int is sent as decimal text, so 1 becomes "1".
        parameters.put("status", status + "");
        // pwd goes into the body exactly as given; this method applies no hashing or encoding.
        parameters.put("pwd", pwd);
        wblHttpHelp.postWbl(url, parameters);
    }
}
