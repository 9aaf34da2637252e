/*
 * Wraps each backend endpoint of the video service in one method that builds a request and sends
 * it, leaving response handling to a subclass. Every request method follows the same path: it
 * joins WblHttpAddress.WBL_B with the path returned by HttpPublicParmaUtil.getAskbUrl and fills a
 * string map that always carries the current user_id from the WblConstansUtil singleton. It then
 * hands both to postWbl on the instance's single WblHttpHelp. That helper reports back through
 * initDataK or initFailureK, which forward to the abstract initData and initFailure, so all
 * requests made through one instance share the same two callbacks. No method returns a value, and
 * only getHomeVideoSeriesList can skip sending.
 */
package com.zallario.peanut.http;

import android.text.TextUtils;

import com.zalroro.common.globle.Constans;
import com.zalroro.common.globle.WblConstansUtil;
import com.zalroro.common.http.HttpPublicParmaUtil;
import com.zalroro.common.http.WblHttpAddress;
import com.zalroro.common.http.WblHttpHelp;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses supply initData and initFailure. The callback receives only the response text, with
 * no request identifier, so a subclass that sends more than one kind of request from the same
 * instance must track for itself which response it is handling.
 */
public abstract class WblHttpAsk {
    /**
     * Created once per instance at construction and shared by every request method below; its
     * anonymous overrides are the only link from the HTTP layer back to this class's abstract
     * callbacks.
     */
    WblHttpHelp wblHttpHelp = new WblHttpHelp() {
        @Override
        public void initDataK(String data) {
            // Passes the raw response string straight to the subclass without parsing or checking
            // it.
            initData(data);

        }

        @Override
        public void initFailureK() {
// No argument is passed on, so the subclass gets no error detail through this path.
initFailure();
        }
    };
    /**
     * 下一集
     */
    public void nextVideo(String series_id,String video_id,String order_index) {
        // Requests the episode after the given one. The three identifiers are put into the map
        // unchanged, so a null argument becomes a null map value, and what happens to it is left
        // to postWbl.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl(WblHttpAddress.NEXT_VIDEO);
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("series_id", series_id);
        map.put("video_id", video_id);
        map.put("order_index", order_index);
        wblHttpHelp.postWbl(s, map);
    }

    /**
     * 首页数据，未登录时不请求
     * @param page
     * @param isLike
     * @param page_size
     * @param theme_playing
     */
    public void getHomeVideoSeriesList(String page,Integer page_size,String theme_playing,Boolean isLike) {
        // The URL is built before the login check below, so getAskbUrl still runs even when the
        // request is then skipped.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl(WblHttpAddress.VIDEO_HOME_SERIESLIST);
        HashMap<String, String> map = new HashMap<> ();
        // With no stored user id the method returns silently. No request goes out and neither
        // initData nor initFailure is called, so a caller waiting on a callback hears nothing.
        if(TextUtils.isEmpty(WblConstansUtil.getInstance().getUid()))
        {
            return;
        }
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("page", page);
        // Optional parameters are added only when given. For example, getHomeVideoSeriesList("1",
        // null, "", true) sends user_id, page=1, is_like=true, imei and oaid. It sends no
        // theme_playing because that string is empty, and no page_size because that value is null.
        if(theme_playing != null && theme_playing.length() > 0)
        {
            map.put("theme_playing", theme_playing);
        }
        if(isLike != null)
        {
            // String.valueOf turns the Boolean into the text "true" or "false".
            map.put("is_like", String.valueOf(isLike));
        }
        if(page_size != null)
        {
            map.put("page_size", String.valueOf(page_size));
        }
        // The device identifiers are read from static fields on Constans at call time, so whatever
        // those fields hold at that moment is sent, including null.
        map.put("imei", Constans.imei);
        map.put("oaid", Constans.oaid);
        wblHttpHelp.postWbl(s, map);
    }

    /**
     * 观看历史上报接口
     * @param series_id
     * @param video_id
     * @param time_play
     * @param video_exposure_time
     * @param trace_info
     * @param is_favorite
     * @param keypoint_title
     */
    public void addVideoHistory(String series_id,String video_id,String time_play,String video_exposure_time,String trace_info,String is_favorite,String keypoint_title) {
        // Unlike the home request, this method and the others below send even when the stored user
        // id is empty; user_id then carries whatever getUid returns.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl(WblHttpAddress.ADD_VIDEO_HISTORY);
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("series_id", series_id);
        map.put("video_id", video_id);
        map.put("time_play", time_play);
        map.put("video_exposure_time", video_exposure_time);
        map.put("trace_info", trace_info);
        map.put("is_favorite", is_favorite);
        map.put("keypoint_title", keypoint_title);
        wblHttpHelp.postWbl(s, map);
    }
    /**
     * 通过series_id获取VideoSeries数据
     * @param series_id
     *
     */
    public void getVideoChooseSeresList(String series_id) {
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl(WblHttpAddress.VIDEO_CHOOSE_SERIESLIST);
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("series_id", series_id);
        wblHttpHelp.postWbl(s, map);
    }

    /**
     * 历史记录
     *
     */
    public void getVideoHistory(String page) {
        // page is passed as a string with no default, so the caller must supply the page numbering
        // the backend expects.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl(WblHttpAddress.VIDEO_HISTORY);
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("page", page);
        wblHttpHelp.postWbl(s, map);
    }


    /**
     * 退出登录
     */
    public void quitLogin() {
        // Sends only user_id. Nothing in this method clears the stored user id, so later requests
        // from this class still carry it unless something else resets it.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl(WblHttpAddress.QUIT_LOGIN);
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        wblHttpHelp.postWbl(s, map);
    }

    /**
     * 版本更新
     */
    public void checkVersion() {
        // Sends only user_id; the version information arrives through initData like every other
        // response.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl(WblHttpAddress.CHECK_VERSION);
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        wblHttpHelp.postWbl(s, map);
    }

    /**
     * 视频免责详情
     *
     * @param series_id
     * @param video_id
     */
    public void showMianze(String series_id,String video_id) {
        // From here on most endpoints are given as literal paths rather than WblHttpAddress
        // constants; both kinds go through getAskbUrl in the same way.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/videoseriesownerinfo");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("series_id", series_id);
        map.put("video_id", video_id);
        wblHttpHelp.postWbl(s, map);
    }
    /**
     * 用户举报类型
     */
    public void getUserreportlist() {
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/userreportlist");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        wblHttpHelp.postWbl(s, map);
    }
    /**
     * 举报
     * @param type
     * @param text
     */
    public void useRreport(String type,String text) {
        // type and text are sent exactly as given; no length or emptiness check is made here.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/userreport");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("type", type);
        map.put("text", text);
        wblHttpHelp.postWbl(s, map);
    }
    /**
     * 系列的标签
     */
    public void  seriesLabelonVideoSeries(String series_id) {
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/serieslabelonvideoseries");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("series_id", series_id);
        wblHttpHelp.postWbl(s, map);
    }
    /**
     * 标签下的合辑
     * label_id
     */
    public void videoSeriesListOnlabel(String label_id) {
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/videoserieslistonlabel");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("label_id", label_id);
        wblHttpHelp.postWbl(s, map);
    }
    /**
     * 合辑点击收藏按钮
     * label_id
     */
    public void videoFavorite(String series_id,String label_id,String action_type) {
        // action_type is forwarded unchanged; the code does not restrict it to particular values.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/videofavorite");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("series_id", series_id);
        map.put("label_id", label_id);
        map.put("action_type", action_type);
        wblHttpHelp.postWbl(s, map);
    }
    /**
     * 个人中心合辑收藏首页
     * @param page
     */
    public void getPersonVideoGroupCollect(String page) {
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/listuservideofavorite");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("page", page);
        wblHttpHelp.postWbl(s, map);
    }

    /**
     * 搜索
     * @param search_target
     * @param page
     * @param keypoint_title
     */
    public void getSearchVideo(String search_target,String page,String keypoint_title) {
        // All three arguments are put in directly, so an empty keypoint_title is sent as an empty
        // value rather than left out, unlike the optional fields of the home request.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/videoseriessearch");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("page", page);
        map.put("search_target", search_target);
        map.put("keypoint_title", keypoint_title);
        wblHttpHelp.postWbl(s, map);
    }

    /**
     * 获取分享
     * @param series_id
     * @param video_id
     * @param time_play
     */
    public void getShareData(String series_id,String video_id,String time_play) {
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/usershareinfo");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("series_id", series_id);
        map.put("video_id", video_id);
        map.put("time_play", time_play);
        wblHttpHelp.postWbl(s, map);
    }
    /**
     * 播放界面设置采集点
     * @param series_id
     * @param keypoint_id
     * @param title
     * @param init_keypoint_title
     */
    public void addUserKeyPoint(String series_id,String keypoint_id,String title,String init_keypoint_title) {
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/addorupdateuserkeypoint");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("series_id", series_id);
        map.put("keypoint_id", keypoint_id);
        map.put("title", title);
        map.put("init_keypoint_title", init_keypoint_title);
        wblHttpHelp.postWbl(s, map);
    }
    /**
     * 获取评论列表
     * @param parent_comment_id
     * @param video_id
     * @param page
     * @param page_size
     * @param exclude_comment_id
     */
    public void getVideoCommentList(String parent_comment_id, String video_id,String page,String page_size ,String exclude_comment_id) {
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/listvideocomment");
        // A raw Map is used here, so the compiler does not check that keys and values are strings.
        Map map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        // Concatenating with "" turns every argument into a string, so a null argument is sent as
        // the text "null" instead of as a null value. For example, a call with parent_comment_id
        // null posts parent_comment_id as the four characters "null".
        map.put("parent_comment_id", "" +parent_comment_id);
        map.put("video_id", "" +video_id);
        map.put("page", "" +page);
        map.put("page_size", "" +page_size);
        map.put("exclude_comment_id",  "" +exclude_comment_id);
        wblHttpHelp.postWbl(s, map);
    }
    /**
     * 显示评论及评论的回复
     * @param comment_id
     * @param reply_comment_id
     */
    public void getCommentDetail(String comment_id, String reply_comment_id) {
        // comment_id and reply_comment_id are both sent as given, including null values.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/detailvideocomment");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("comment_id", comment_id);
        map.put("reply_comment_id", reply_comment_id);
        wblHttpHelp.postWbl(s, map);
    }

    /**
     * 发表评论
     * @param series_id
     * @param video_id
     * @param order_index
     * @param content
     */
    public void publishComment(String series_id,String video_id,String order_index,String content) {
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/addvideocomment");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("series_id", series_id);
        map.put("video_id", video_id);
        map.put("order_index", order_index);
        map.put("content", content);
        wblHttpHelp.postWbl(s, map);
    }

    /**
     * 回复评论
     * @param comment_id
     * @param reply_comment_id
     * @param series_id
     * @param video_id
     * @param order_index
     * @param content
     */
    public void publishReplayComment(String comment_id,String reply_comment_id,String series_id,String video_id,String order_index,String content) {
        // Sends both the comment being answered and the reply it targets, together with the same
        // series, video, order_index and content fields that publishComment uses.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/replyvideocomment");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("comment_id", comment_id);
        map.put("reply_comment_id", reply_comment_id);
        map.put("series_id", series_id);
        map.put("video_id", video_id);
        map.put("order_index", order_index);
        map.put("content", content);
        wblHttpHelp.postWbl(s, map);
    }

    /**
     * 点赞
     * @param comment_id
     * @param status
     */
    public void likeVideoComment(String comment_id,String status) {
        // status is passed through unchecked, so any value the caller chooses reaches the backend.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/likevideocomment");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("comment_id", comment_id);
        map.put("status", status);
        wblHttpHelp.postWbl(s, map);
    }
    /**
     * 获取系统推介
     * @param pageSize
     * @param page
     */
    public void getUserMessage(String page,String pageSize) {
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/listusermessage");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("page", page);
        map.put("page_size", pageSize);
        wblHttpHelp.postWbl(s, map);
    }
    /**
     * Posts a single message id to the message action endpoint; only user_id and msg_id are sent.
     */
    public void readUserMsg(String msg_id) {
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/actionvideomessage");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("msg_id", msg_id);
        wblHttpHelp.postWbl(s, map);
    }
    /**
     * 获取视频信息
     * @param series_id
     * @param video_id
     * @param play_time
     */
    public void getVideoInfo(String series_id,String video_id, String play_time) {
        // HashMap keeps no insertion order, so putting user_id last here does not change the order
        // of the entries relative to the other methods.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl(WblHttpAddress.VIDEO_INFO);
        HashMap<String, String> map = new HashMap<>();
        map.put("series_id", series_id);
        map.put("video_id", video_id);
        map.put("play_time", play_time);
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        wblHttpHelp.postWbl(s, map);
    }

    /**
     * 获取邀请好友分享
     */
    public void getInviteFriendAction(){

        // Sends only user_id. getShareInvite below builds the same body and differs only by
        // endpoint path.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/invitefriendactinfo");
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        wblHttpHelp.postWbl(s, map);
    }
    public void getShareInvite() {
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/invitefriendshareinfo");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        wblHttpHelp.postWbl(s, map);
    }
    /**
     * 添加视频
     * @param video_title
     * @param series_type
     * @param series_title
     * @param keypoint_json
     * @param order_index
     * @param video_url
     * @param width
     * @param height
     * @param video_duration
     * @param file_size
     * @param cover_url
     */
    public void addorupdatevideosubmitinfo(String video_title, String series_type, String series_title, String keypoint_json,
    String order_index, String video_url,
    String width, String height, int video_duration, long file_size, String cover_url) {
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/addorupdatevideosubmitinfo");
        // The initial capacity matches the twelve entries put below; the map is a raw type like
        // the comment-list map.
        Map map = new HashMap<>(  12);
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("video_title", video_title);
        map.put("series_type", series_type);
        map.put("series_title", series_title);
        map.put("keypoint_json", keypoint_json);
        map.put("order_index", order_index);
        map.put("video_url", video_url);
        map.put("width", width);
        map.put("height", height);
        // The numeric arguments become decimal text by concatenation: a video_duration of 35 is
        // sent as "35" and a file_size of 1048576 as "1048576".
        map.put("video_duration", video_duration+"");
        map.put("file_size", file_size+"");
        map.put("cover_url", cover_url);

        wblHttpHelp.postWbl(s, map);
    }

    /**
     * 获取用户视频
     * @param page
     */
    public void getUserPublishVideoList(String page) {
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/listuservideosubmitinfo");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("page", page);
        wblHttpHelp.postWbl(s, map);
    }
    /**
     * 兑换记录
     * @param page
     */
    public void getVideoTaskLotteryRecord(String page) {
        // page is the only argument and is sent as given, as in the other paged list requests.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/videotasklotteryrecord");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("page", page);
        wblHttpHelp.postWbl(s, map);
    }

    /**
     * 上传播放心跳
     * @param timeInterval
     */
    public void getVideoPlayHeartBeat(String timeInterval) {
            // Carries only user_id and the caller's interval text. Nothing here schedules repeated
            // calls, so repeating the heartbeat is left to the caller.
            String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/videoplayheartbeat");
            HashMap<String, String> map = new HashMap<> ();
            map.put("user_id", WblConstansUtil.getInstance().getUid());
            map.put("time_interval", timeInterval);
            wblHttpHelp.postWbl(s, map);


    }
    /**
     * 合辑标签列表
     */
    public void getSeriesLableList() {

        // Sends only user_id; the label list arrives through initData.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/videoserieslabellist");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        wblHttpHelp.postWbl(s, map);
    }

    /**
     * 合辑列表
     * @param theme	主题
     * @param subTheme	子级主题
     */
    public void getLibSeriesList(String theme,String subTheme ) {

        // subTheme is sent under the key sub_theme, so the Java parameter name and the request
        // field name differ.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/videolibserieslist");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("theme", theme);
        map.put("sub_theme", subTheme);
        wblHttpHelp.postWbl(s, map);
    }

    /**
     * 青少年模式
     */
    public void getTeenagerModeInfo(){
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/teenagermodeinfo");
        // A capacity of 1 matches the single user_id entry this request carries.
        Map bodyParams = new HashMap<>(1);
        bodyParams.put("user_id", WblConstansUtil.getInstance().getUid());
        wblHttpHelp.postWbl(s, bodyParams);
    }

    /**
     * 青少年模式设置
     * @param status
     * @param pwd
     */
    public void opTeenagerMode(int status,String pwd){
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/opteenagermode");
        Map bodyParams = new HashMap<>(3);
        bodyParams.put("user_id", WblConstansUtil.getInstance().getUid());
        // The int status becomes decimal text (1 becomes "1"), while pwd is sent exactly as given.
        bodyParams.put("status", ""+status);
        bodyParams.put("pwd", pwd);
        wblHttpHelp.postWbl(s, bodyParams);
    }
    /**
     * 播放界面同标签视频列表
     * @param series_id
     * @param video_id
     * @param order_index
     */
    public void getSSameLableVideo(String series_id,String video_id,String order_index) {
        // Identifies the current playback position by series, video and order_index, and asks for
        // the matching series list.
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/samevideoseries");
        HashMap<String, String> map = new HashMap<> ();
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("series_id", series_id);
        map.put("video_id", video_id);
        map.put("order_index", order_index);
        wblHttpHelp.postWbl(s, map);
    }
    /**
     * 通用事件上报
     */
    public void videoEventReport(String type,Map<String, String> map){
        String s = WblHttpAddress.WBL_B + HttpPublicParmaUtil.getAskbUrl("/video/video/eventreport");
        // Writes into the caller's map instead of a copy. The caller sees user_id and type added
        // after the call, and any entries it already had under those keys are overwritten. The map
        // must also accept put, or an unmodifiable map throws here before any request is sent.
        map.put("user_id", WblConstansUtil.getInstance().getUid());
        map.put("type", type);
        wblHttpHelp.postWbl(s, map);
    }
    /**
     * Receives the raw response of any request sent through this instance; parsing it and telling
     * requests apart is the subclass's job.
     */
    public abstract void initData(String data);

    /**
     * Receives failures for any request sent through this instance; it takes no argument, so
     * failures of different requests look the same.
     */
    public abstract void initFailure();
}
