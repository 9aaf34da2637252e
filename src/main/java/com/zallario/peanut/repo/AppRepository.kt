package com.zallario.peanut.repo

import android.text.TextUtils
import com.zallario.base.base.BaseRepository
import com.zallario.peanut.bean.ActiveInviteBean
import com.zallario.peanut.bean.AppInitBean
import com.zallario.peanut.bean.CheckVersionBean
import com.zallario.peanut.bean.ChooseSeriesDataBean
import com.zallario.peanut.bean.CommentItemBean
import com.zallario.peanut.bean.EventReportBean
import com.zallario.peanut.bean.LikeCollectBean
import com.zallario.peanut.bean.LogoutBean
import com.zallario.peanut.bean.LotteryRecordBean
import com.zallario.peanut.bean.PushInfoBean
import com.zallario.peanut.bean.SeriesGroupBean
import com.zallario.peanut.bean.TaskCenterResult
import com.zallario.peanut.bean.TeenagerModeInfoBean
import com.zallario.peanut.bean.ThemeBean
import com.zallario.peanut.bean.UserRegisterBean
import com.zallario.peanut.bean.VideoDanmakuBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.bean.VoteTopicBean
import com.zalroro.common.bean.ShareDataBean
import com.zalroro.common.bean.UserInfoBean
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.globle.UserManager2
import com.zalroro.common.http.ApiPaths
import com.zalroro.common.http.RequestSigner
import com.zalroro.common.http.ResponseParser
import com.zalroro.common.util.CommonTextUtils
import rxhttp.wrapper.entity.ProgressT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import rxhttp.asFlow
import rxhttp.toDownload
import rxhttp.toFlowProgress
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * Most requests here POST encrypted JSON to BASE_URL plus a signed path, then parse the body into
 * the given bean type. The parsing runs on Dispatchers.IO through flowOn, whatever context the
 * collector uses.
 */
class AppRepository :BaseRepository() {


    /**
     * 上传设备和oaid
     */
    fun userRegister(gender: String): Flow<UserRegisterBean> {
        // The signature is appended to the endpoint path only. BASE_URL is prefixed afterwards and
        // is not part of what appendSignature sees.
        val entity = RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(ApiPaths.USER_REGIST))
        // A non-empty gender skips the clipboard read entirely, so no invite code field of any
        // kind is sent. An empty gender string is treated the same as no gender.
        if (!TextUtils.isEmpty(gender)) {
            entity.add("gender", gender)
        } else {
            //未设置性别时附带邀请码
            entity.add("aaa", "")
            // Reading the clipboard can throw. Any Throwable is caught and reported, and
            // registration still goes ahead with invite_code_error in place of a code.
            try {
                val clipText: String? = CommonTextUtils.getClipboardText(AppInitializer.application)
                // Exactly one of invite_code, invite_code_empty or invite_code_error is sent.
                // Clipboard text of 1 to 39 characters goes out as invite_code. Text of 40 or more
                // characters is reported the same way as a null or empty clipboard.
                if (!clipText.isNullOrEmpty() && clipText.length < 40) {//增加一个长度检测，超过40一般就不是邀请码了
                    entity.add("invite_code", clipText)
                } else {
                    entity.add("invite_code_empty", "empty")
                }
            } catch (ex: Throwable) {
                entity.add("invite_code_error", "exception")
                AssertUtils.notError(ex)
            }
        }
        // oaid is added on both the gender and the invite code branches.
        entity.add("oaid", AppInitializer.oaid)

        // The anonymous subclass keeps the type argument in its generic signature, where the
        // parser can read it at runtime. A plain instance would lose it to erasure. Every method
        // below uses the same pattern.
        return entity.toParser(object : ResponseParser<UserRegisterBean>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 微信登录
     */
    fun wxLogin(authCode: String): Flow<UserInfoBean.UserInfo> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(ApiPaths.WECHAT_LOGIN))
            .add("auth_code", authCode)
            .toParser(object : ResponseParser<UserInfoBean.UserInfo>() {}).asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * 退出登录
     */
    fun quitLogin(): Flow<LogoutBean> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(ApiPaths.WECHAT_LOGOUT))
            .toParser(object : ResponseParser<LogoutBean>() {}).asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * 初始化
     */
    fun fetchAppInit(): Flow<AppInitBean> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(ApiPaths.INIT))
            .toParser(object : ResponseParser<AppInitBean>() {}).asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * 用户信息
     */
    fun fetchUserInfo(): Flow<UserInfoBean.UserInfo> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(ApiPaths.USER_PROFILE))
            .toParser(object : ResponseParser<UserInfoBean.UserInfo>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 首页视频推荐列表
     */
    fun fetchHomeVideoList(
        page: Int,
        queueType: Int? = null, //队列类型
        pageSize: Int? = null,
        classifyBlackList: Set<String>? = null,
        infoBlackList: Set<String>? = null,
        needRefresh: Boolean? = false,
        sceneId: String? = null,
        refKId: String? = null,
        recType: Int? = null
    ): Flow<List<VideoSeriesInfoBean>> {
        // Each optional argument left null is omitted from the body. An empty sceneId is also
        // omitted, but an empty refKId is sent as is. needRefresh defaults to false, so
        // need_refresh is always sent unless a caller passes null explicitly.
        val entity = RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(
                ApiPaths.VIDEO_SERIES_LIST)).apply {
            // The uid, imei, oaid and every argument are read when this method runs, not when the
            // returned flow is collected. A flow built before login keeps the uid of that moment.
            add("user_id", UserManager2.getInstance().uid)
            add("page", page)

            if(!sceneId.isNullOrEmpty()){
                add("scene_id", sceneId)
            }
            refKId?.let {
                add("ref_k_id", it)
            }
            pageSize?.let {
                add("page_size", it)
            }
            recType?.let {
                add("rec_type", it)
            }
            queueType?.let {
                add("queue_type", it)
            }
            classifyBlackList?.let {
                add("classify_black_list", it)
            }
            infoBlackList?.let {
                add("info_black_list", it)
            }
            needRefresh?.let {
                add("need_refresh", it)
            }
            add("imei", AppInitializer.imei)
            add("oaid", AppInitializer.oaid)
        }

        return entity.toParser(object : ResponseParser<List<VideoSeriesInfoBean>>() {}).asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * 视频历史记录
     */
    fun fetchVideoHistoryList(page: Int): Flow<List<VideoSeriesInfoBean>> {
        // The page size is fixed at 20. The caller controls only the page number.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(ApiPaths.VIDEO_HISTORY))
            .add("user_id", UserManager2.getInstance().uid)
            .add("page", page)
            .add("page_size", 20)
            .toParser(object : ResponseParser<List<VideoSeriesInfoBean>>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 上报视频数据
     */
    fun addVideoHistory(
        series_id: String,
        keypoint_id: String,
        video_id: String,
        time_play: String,
        video_exposure_time: String,
        traceInfo: String?,
        is_favorite: String,
        keypointTitle: String?
    ): Flow<Any> {
        // Device identifiers and the current uid are added alongside the playback fields.
        // traceInfo and keypointTitle may be null and are passed through unchanged.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(ApiPaths.ADD_VIDEO_HISTORY))
            .add("user_id", UserManager2.getInstance().uid)
            .add("series_id", series_id)
            .add("video_id", video_id)
            .add("time_play", time_play)
            .add("video_exposure_time", video_exposure_time)
            .add("trace_info", traceInfo)
            .add("is_favorite", is_favorite)
            .add("keypoint_title", keypointTitle)
            .add("imei", AppInitializer.imei)
            .add("oaid", AppInitializer.oaid)
            .add("keypoint_id",keypoint_id)
            .toParser(object : ResponseParser<Any>() {}).asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * 视频系列信息
     */
    fun fetchVideoSeriesInfoBySid(
        seriesId: String?,
        keypointId: String?,
        videoId: String?,
        playTime: String?
    ): Flow<VideoSeriesInfoBean> {
        // All four ids may be null and are handed to add as they are.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(
                ApiPaths.VIDEO_SERIES_INFO))
            .add("series_id", seriesId)
            .add("keypoint_id", keypointId)
            .add("video_id", videoId)
            .add("play_time", playTime)
            .toParser(object : ResponseParser<VideoSeriesInfoBean>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 下载图片
     */
    fun downloadPicture(url: String, path: String): Flow<String> {
        // This is a plain GET to the url as given, with no signature or encryption. The flow emits
        // a single String once the file is written to path.
        return RxHttp.get(url)
            .toDownload(path)
            .asFlow()
            .flowOn(Dispatchers.IO)
    }


    /**
     * 视频分享信息
     */
    fun fetchVideoShareDataInfo(
        series_id: String,
        video_id: String,
        time_play: String,
        keypoint_id: String
    ): Flow<ShareDataBean> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(
                "/video/video/usershareinfo"))
            .add("series_id", series_id)
            .add("video_id", video_id)
            .add("time_play", time_play)
            .add("keypoint_id", keypoint_id)
            .toParser(object : ResponseParser<ShareDataBean>() {}).asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * 任务中心
     */
    fun fetchTaskCenterData(): Flow<TaskCenterResult.ResultData> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(
                "/video/video/videotaskcenter"))
            .toParser(object : ResponseParser<TaskCenterResult.ResultData>() {}).asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * 广告回流数据
     */
    fun fetchAdClickRestore(): Flow<VideoSeriesInfoBean> {
        // Only device identifiers are sent, with no user_id, so the result depends on imei, oaid
        // and mac alone.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature("/video/video/adclickrestore"))
            .add("imei", AppInitializer.imei)
            .add("oaid", AppInitializer.oaid)
            .add("mac", AppInitializer.macAddress)
            .toParser(object : ResponseParser<VideoSeriesInfoBean>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 视频聚合搜索
     */
    fun fetchSearchVideoList(
        page: Int,
        search_target: String,
        keypoint_title: String
    ): Flow<List<VideoSeriesInfoBean>> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(
                "/video/video/videoseriessearch"))
            .add("page", page)
            .add("search_target", search_target)
            .add("keypoint_title", keypoint_title)
            .toParser(object : ResponseParser<List<VideoSeriesInfoBean>>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 喜欢/收藏视频
     */
    fun doCollectVideo(
        seriesId: String?,
        videoId: String?,
        labelId: String?,
        action_type: String,
        only_like: Int
    ): Flow<LikeCollectBean> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature("/video/video/videofavorite"))
            .add("series_id", seriesId)
            .add("label_id", labelId)
            .add("action_type", action_type)
            .add("only_like", only_like)
            .toParser(object : ResponseParser<LikeCollectBean>() {}).asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * 下一个视频
     */
    fun fetchNextVideo(seriesId: String, videoId: String, orderIndex: String): Flow<VideoSeriesInfoBean> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(
                ApiPaths.NEXT_VIDEO))
            .add("series_id", seriesId)
            .add("video_id", videoId)
            .add("order_index", orderIndex)
            .toParser(object : ResponseParser<VideoSeriesInfoBean>() {}).asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * 选集列表
     */
    fun fetchVideoChooseSeresList(seriesId: String): Flow<ChooseSeriesDataBean> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(
                ApiPaths.CHOOSE_SERIES_LIST))
            .add("series_id", seriesId)
            .toParser(object : ResponseParser<ChooseSeriesDataBean>() {}).asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * 视频收藏列表
     */
    fun fetchVideoCollectList(page: Int): Flow<ArrayList<VideoSeriesInfoBean>> {
        // This uses the same fixed page size of 20 as the history list. The result is typed as
        // ArrayList, not List.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature("/video/video/listuservideofavorite"))
            .add("user_id", UserManager2.getInstance().uid)
            .add("page", page)
            .add("page_size", 20)
            .toParser(object : ResponseParser<ArrayList<VideoSeriesInfoBean>>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 版本检测
     */
    fun checkVersion(): Flow<CheckVersionBean.ResultData> {
        // Only user_id is sent. The server decides the result without any client version field
        // from this method.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(
                ApiPaths.APP_CONFIG))
            .add("user_id", UserManager2.getInstance().uid)
            .toParser(object : ResponseParser<CheckVersionBean.ResultData>() {}).asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * 发布作品历史记录
     */
    fun fetchVideoPublishList(page: Int): Flow<List<VideoSeriesInfoBean>> {
        // No page_size is sent here, so the page length is whatever the server uses by default.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(
                "/video/video/listuservideosubmitinfo"))
            .add("user_id", UserManager2.getInstance().uid)
            .add("page", page)
            .toParser(object : ResponseParser<List<VideoSeriesInfoBean>>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 邀请好友活动信息
     */
    fun fetchInviteFriendInfo(): Flow<ActiveInviteBean.ResultData> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(
                "/video/video/invitefriendactinfo"))
            .toParser(object : ResponseParser<ActiveInviteBean.ResultData>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 邀请好友分享信息
     */
    fun fetchShareDataInfo(): Flow<ShareDataBean> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(
                "/video/video/invitefriendshareinfo"))
            .toParser(object : ResponseParser<ShareDataBean>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 视频热门评论列表
     */
    fun fetchVideoHotCommentList(
        video_id: String,
        page: String,
        page_size: String
    ): Flow<List<CommentItemBean>> {
        // The only difference from fetchVideoVoteTalkList on the same path is is_hot set to true,
        // with parent_comment_id and no vote fields.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature("/video/video/listvideocomment"))
            .add("parent_comment_id", "")
            .add("video_id", video_id)
            .add("page", page)
            .add("page_size", page_size)
            .add("is_hot", true)
            .toParser(object : ResponseParser<List<CommentItemBean>>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 评论喜欢
     */
    fun likeComment(comment_id: String, status: String): Flow<Any> {
        // This uses the same path and body as likeVoteTalk. status is a String here but an Int in
        // likeVideoDanmaku.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature("/video/video/likevideocomment"))
            .add("comment_id", comment_id)
            .add("status", status)
            .toParser(object : ResponseParser<Any>() {}).asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * 获取评论记录
     */
    fun fetchVideoVoteTalkList(
        vote_id: String,
        vote_option: String,
        parent_comment_id: String,
        video_id: String,
        page: String,
        page_size: String
    ): Flow<ArrayList<CommentItemBean>> {
        // This uses the same path as fetchVideoHotCommentList but sends no is_hot key. The vote
        // fields and parent_comment_id come from the caller.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature("/video/video/listvideocomment"))
            .add("vote_id", vote_id)
            .add("vote_option", vote_option)
            .add("parent_comment_id", parent_comment_id)
            .add("video_id", video_id)
            .add("page", page)
            .add("page_size", page_size)
            .toParser(object : ResponseParser<ArrayList<CommentItemBean>>() {}).asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * 投票广场
     */
    fun fetchVideoVoteTopicList(
        series_id: String,
        video_id: String,
        keypoint_id: String,
        hadVoted: Boolean
    ): Flow<ArrayList<VoteTopicBean>> {
        // The page is fixed at 0 and the size at 2, so at most two topics come back and later
        // pages are never requested.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature("/video/video/listvideovote"))
            .add("series_id", series_id)
            .add("video_id", video_id)
            .add("keypoint_id", keypoint_id)
            .add("had_voted", hadVoted)
            .add("page", 0)
            .add("page_size", 2)
            .toParser(object : ResponseParser<ArrayList<VoteTopicBean>>() {}).asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * 发布评论
     */
    fun publishVoteTalk(
        vote_id: String,
        vote_option: String,
        series_id: String,
        video_id: String,
        order_index: String,
        content: String
    ): Flow<CommentItemBean> {
        // All fields are required Strings. order_index is sent as text, not as a number.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature("/video/video/addvideocomment"))
            .add("vote_id", vote_id)
            .add("vote_option", vote_option)
            .add("series_id", series_id)
            .add("video_id", video_id)
            .add("order_index", order_index)
            .add("content", content)
            .toParser(object : ResponseParser<CommentItemBean>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 点击投票选项
     */
    fun selectVoteOption(
        vote_id: String,
        video_id: String,
        keypoint_id: String,
        option_content: String
    ): Flow<VoteTopicBean> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature("/video/video/voteselected"))
            .add("vote_id", vote_id)
            .add("video_id", video_id)
            .add("keypoint_id", keypoint_id)
            .add("option_content", option_content)
            .toParser(object : ResponseParser<VoteTopicBean>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 回复评论
     */
    fun replyVoteTalk(
        vote_id: String,
        vote_option: String,
        comment_id: String,
        reply_comment_id: String,
        series_id: String,
        video_id: String,
        order_index: String,
        content: String
    ): Flow<CommentItemBean> {
        // comment_id and reply_comment_id are sent side by side. Both are required by the
        // signature.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature("/video/video/replyvideocomment"))
            .add("vote_id", vote_id)
            .add("vote_option", vote_option)
            .add("comment_id", comment_id)
            .add("reply_comment_id", reply_comment_id)
            .add("series_id", series_id)
            .add("video_id", video_id)
            .add("order_index", order_index)
            .add("content", content)
            .toParser(object : ResponseParser<CommentItemBean>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 点赞评论
     */
    fun likeVoteTalk(
        comment_id: String,
        status: String
    ): Flow<Any> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature("/video/video/likevideocomment"))
            .add("comment_id", comment_id)
            .add("status", status)
            .toParser(object : ResponseParser<Any>() {}).asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * 短剧视频合集
     */
    fun fetchVideoSeriesGroupList(label_id: String): Flow<List<VideoSeriesInfoBean>> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(
                "/video/video/videoserieslistonlabel"))
            .add("label_id", label_id)
            .toParser(object : ResponseParser<List<VideoSeriesInfoBean>>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 视频合集列表
     */
    fun fetchVideoSeriesGroupInfo(series_id: String): Flow<List<SeriesGroupBean>> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(
                "/video/video/getseriescollectionlist"))
            .add("series_id", series_id)
            .toParser(object : ResponseParser<List<SeriesGroupBean>>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 视频标签列表
     */
    fun fetchVideoLabelList(): Flow<List<ThemeBean>> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(
                "/video/video/videoserieslabellist"))
            .add("user_id", UserManager2.getInstance().uid)
            .toParser(object : ResponseParser<List<ThemeBean>>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 青少年模式信息
     */
    fun getTeenagerModeInfo(): Flow<TeenagerModeInfoBean> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature("/video/video/teenagermodeinfo"))
            .add("user_id", UserManager2.getInstance().uid)
            .toParser(object : ResponseParser<TeenagerModeInfoBean>() {}).asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * 按主题获取视频列表
     */
    fun fetchVideoListByTheme(theme: String, subTheme: String?): Flow<List<VideoSeriesInfoBean>> {
        // subTheme may be null and is passed to add unchanged.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(
                "/video/video/videolibserieslist"))
            .add("user_id", UserManager2.getInstance().uid)
            .add("theme", theme)
            .add("sub_theme", subTheme)
            .toParser(object : ResponseParser<List<VideoSeriesInfoBean>>() {}).asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * 奖励记录
     */
    fun fetchRewardRecordList(page: Int): Flow<List<LotteryRecordBean>> {
        // Only page is sent, with no page_size or user_id.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature("/video/video/videotasklotteryrecord"))
            .add("page", page)
            .toParser(object : ResponseParser<List<LotteryRecordBean>>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 更改青少年模式状态
     */
    fun opTeenagerMode(status: Int, pwd: String): Flow<TeenagerModeInfoBean> {
        // status and pwd go into the encrypted JSON body as given, together with the current uid.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature("/video/video/opteenagermode"))
            .add("user_id", UserManager2.getInstance().uid)
            .add("status", status)
            .add("pwd", pwd)
            .toParser(object : ResponseParser<TeenagerModeInfoBean>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 获取push配置
     */
    fun fetchPushInfo(reg_id: String): Flow<PushInfoBean> {
        // reg_id is the only field sent. No user_id is added.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(
                "/video/video/getpushconf"))
            .add("reg_id", reg_id)
            .toParser(object : ResponseParser<PushInfoBean>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 埋点上报
     */
    fun videoEventReport(type: String, paramMap: Map<String, Any?>): Flow<EventReportBean> {
        // The keys of paramMap go into the same body as type, so a "type" key in paramMap would
        // collide with the fixed one.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature(
                "/video/video/eventreport"))
            .add("type", type)
            .apply { paramMap.forEach { add(it.key, it.value) } }
            .toParser(object : ResponseParser<EventReportBean>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 视频弹幕列表
     */
    fun fetchVideoDanmakuList(
        video_id: String,
        keypoint_id: String,
        play_time: String
    ): Flow<List<VideoDanmakuBean>> {
        // The danmaku are selected by video, keypoint and play_time. No page parameters are sent.
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature("/video/video/listvideodanmaku"))
            .add("video_id", video_id)
            .add("keypoint_id", keypoint_id)
            .add("play_time", play_time)
            .toParser(object : ResponseParser<List<VideoDanmakuBean>>() {}).asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * 发送弹幕
     */
    fun addVideoDanmaku(
        series_id: String,
        video_id: String,
        keypoint_id: String,
        play_time: String,
        content: String
    ): Flow<VideoDanmakuBean> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature("/video/video/addvideodanmaku"))
            .add("series_id", series_id)
            .add("video_id", video_id)
            .add("keypoint_id", keypoint_id)
            .add("play_time", play_time)
            .add("content", content)
            .toParser(object : ResponseParser<VideoDanmakuBean>() {}).asFlow().flowOn(Dispatchers.IO)
    }


    /**
     * 喜欢一条弹幕
     */
    fun likeVideoDanmaku(danmaku_id: String, status: Int): Flow<Any> {
        return RxHttp.postEncryptJson(ApiPaths.BASE_URL + RequestSigner.appendSignature("/video/video/likevideodanmaku"))
            .add("danmaku_id", danmaku_id)
            .add("status", status)
            .toParser(object : ResponseParser<Any>() {}).asFlow().flowOn(Dispatchers.IO)
    }




    /**
     * 下载apk
     */
    fun downLoadApk(url: String, localPath: String): Flow<ProgressT<String>> {
        // This is a plain GET to the given url, with no signature and no encryption. The flow
        // emits Progress updates carrying the local path rather than a single result.
        return RxHttp.get(url)
            .toFlowProgress(localPath)
    }


    /**
     * 下载Picture
     */
    fun downLoadPhoto(url: String, localPath: String): Flow<ProgressT<String>> {
        // This makes the same call as downLoadApk. Only the method name differs.
        return RxHttp.get(url)
            .toFlowProgress(localPath)
    }



}
