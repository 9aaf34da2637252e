/*
 * Exposes the play and feed screens' server operations as observable results: each public method
 * forwards its arguments to one AppRepository call inside a requestAsLiveData block and returns
 * what that helper builds. The class keeps no request state of its own. Its shared state is a
 * main-thread handler and two MutableLiveData fields that receive failures from posting danmaku
 * and downloading the APK, which callers watch apart from the per-call results.
 */
package com.zallario.peanut.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zallario.base.base.BaseViewModel
import com.zallario.peanut.bean.CheckVersionBean
import com.zallario.peanut.bean.ChooseSeriesDataBean
import com.zallario.peanut.bean.CommentItemBean
import com.zallario.peanut.bean.EventReportBean
import com.zallario.peanut.bean.LikeCollectBean
import com.zallario.peanut.bean.SeriesGroupBean
import com.zallario.peanut.bean.VideoDanmakuBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.bean.VoteTopicBean
import com.zallario.peanut.ext.requestAsLiveData
import com.zallario.peanut.repo.AppRepository
import com.zalroro.common.bean.ShareDataBean
import com.zalroro.common.bean.UserInfoBean

import rxhttp.wrapper.entity.ProgressT

/**
 * The repository comes in through the constructor, so whoever creates this view model must supply
 * it.
 */
class PlayViewModel(private val repository: AppRepository) : BaseViewModel() {

    /** Main-thread handler the play pages post layout work to, after the current message. */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Only sid is required. keypointId, vid and playTime default to null and are forwarded as they
     * are, so a lookup by sid alone sends three nulls to the repository.
     */
    fun fetchVideoSeriesInfoBySid(sid: String?,keypointId: String? = null,vid :String? = null,playTime:String? =null)= requestAsLiveData<VideoSeriesInfoBean> {
        repository.fetchVideoSeriesInfoBySid(sid,keypointId, vid,playTime)
    }

    fun fetchVideoChooseSeresList(seriesId: String) = requestAsLiveData<ChooseSeriesDataBean> {
        repository.fetchVideoChooseSeresList(seriesId)
    }

    fun addVideoHistory(series_id:String,keypoint_id:String,video_id:String,time_play:String,video_exposure_time :String,trace_info:String?,is_favorite:String,point:String?)=requestAsLiveData<Any> {
        repository.addVideoHistory(series_id, keypoint_id, video_id, time_play, video_exposure_time, trace_info, is_favorite, point)
    }

    fun likeVideoDanmaku(danmaku_id: String,status :Int)=requestAsLiveData<Any> {
        repository.likeVideoDanmaku(danmaku_id, status)
    }

    /**
     * only_like defaults to 0 when omitted, and the nullable id arguments pass through unchanged.
     */
    fun doCollectVideo(series_id: String?,keypoint_id: String?, label_id: String?, action_type:String,only_like:Int = 0) =
        requestAsLiveData<LikeCollectBean> {
            repository.doCollectVideo(series_id, keypoint_id, label_id, action_type, only_like)
        }

    fun fetchVideoShareDataInfo(series_id: String,video_id :String,time_play :String,keypoint_id :String) = requestAsLiveData<ShareDataBean> {
        repository.fetchVideoShareDataInfo(series_id, video_id, time_play, keypoint_id)
    }

    /**
     * The onError lambda here is empty, so a failed photo download posts to none of this class's
     * fields, unlike downLoadApk.
     */
    fun downLoadPhoto(url: String,localPath :String) = requestAsLiveData<ProgressT<String>>(block = {
        repository.downLoadPhoto(url, localPath)
    }, onError = {
    })

    fun videoEventReport(type: String,paramMap:Map<String,Any?>)= requestAsLiveData<EventReportBean> {
        repository.videoEventReport(type, paramMap)
    }

    fun fetchUserInfo()= requestAsLiveData<UserInfoBean.UserInfo> {
        repository.fetchUserInfo()
    }

    /**
     * On failure the throwable is posted to addDanmakuErrorLiveData. The lambda reads that field
     * only when an error occurs, and by then the field is initialized, even though it is declared
     * below.
     */
    fun addVideoDanmaku(series_id: String,video_id :String,keypoint_id: String,play_time :String,content :String)=requestAsLiveData<VideoDanmakuBean>(block = {
        repository.addVideoDanmaku(series_id, video_id, keypoint_id, play_time, content)
    }, onError = {
        addDanmakuErrorLiveData.postValue(it)
    })

    /**
     * Receives failures only from addVideoDanmaku. It is a var, so replacing it leaves existing
     * observers on the old instance.
     */
    var addDanmakuErrorLiveData = MutableLiveData<Throwable>()

    fun fetchVideoDanmakuList(video_id: String,keypoint_id: String,play_time :String)=requestAsLiveData<List<VideoDanmakuBean>> {
        repository.fetchVideoDanmakuList(video_id, keypoint_id, play_time)
    }

    /**
     * The argument order differs: this method takes page, pageSize, queueType, but the repository
     * receives page, queueType, pageSize. Keep the two matched when changing either signature.
     */
    fun fetchHomeVideoList(
        page: Int,
        pageSize: Int,
        queueType: Int? = 0,
        classifyBlackSet: Set<String>? = null,
        infoBlackSet: Set<String>? = null,
        needRefresh: Boolean? = false
    )=requestAsLiveData<List<VideoSeriesInfoBean>> {
        repository.fetchHomeVideoList(page, queueType, pageSize, classifyBlackSet, infoBlackSet, needRefresh)
    }


    /**
     * Reuses the repository feed call with page fixed at 0 and adds sceneId, keypointId and
     * recType. Here queueType defaults to null rather than the 0 used by fetchHomeVideoList.
     */
    fun fetchInTimeInterestVideoData(
        pageSize: Int,
        classifyBlackList: Set<String>? = null,
        infoBlackList: Set<String>? = null,
        needRefresh: Boolean? = false,
        sceneId: String,
        keypointId: String?,
        recType: Int?,
        queueType: Int? = null
    )=requestAsLiveData<List<VideoSeriesInfoBean>> {
        repository.fetchHomeVideoList(
            0,
            queueType,
            pageSize,
            classifyBlackList,
            infoBlackList,
            needRefresh,
            sceneId,
            keypointId,
            recType
        )
    }

    fun fetchVideoSeriesGroupList(label_id :String) = requestAsLiveData<List<VideoSeriesInfoBean>> {
        repository.fetchVideoSeriesGroupList(label_id)
    }

    /**
     * Passes showErrorToast = false, unlike the other calls here, which leave that option at its
     * default.
     */
    fun fetchVideoSeriesGroupInfo(series_id :String) = requestAsLiveData<List<SeriesGroupBean>>(block = {
        repository.fetchVideoSeriesGroupInfo(series_id)
    }, showErrorToast = false)

    fun fetchVideoCollectList(page: Int)=requestAsLiveData<ArrayList<VideoSeriesInfoBean>> {
        repository.fetchVideoCollectList(page)
    }

    fun fetchVideoHistoryList(page: Int) = requestAsLiveData<List<VideoSeriesInfoBean>> {
        repository.fetchVideoHistoryList(page)
    }

    fun likeVideoComment(comment_id: String,status :String)= requestAsLiveData<Any> {
        repository.likeComment(comment_id, status)
    }

    fun fetchVideoListByTheme(theme: String,subTheme: String?)= requestAsLiveData<List<VideoSeriesInfoBean>> {
        repository.fetchVideoListByTheme(theme, subTheme)
    }

    fun fetchNextVideo(seriesId: String,videoId: String,orderIndex: String)= requestAsLiveData<VideoSeriesInfoBean> {
        repository.fetchNextVideo(seriesId, videoId, orderIndex)
    }

    /**
     * Download failures are posted to errorDownloadApk, which a screen observes separately from
     * the progress result.
     */
    fun downLoadApk(url: String,localPath :String) = requestAsLiveData<ProgressT<String>>(block = {
        repository.downLoadApk(url, localPath)
    }, onError = {
        errorDownloadApk.postValue(it)
    })
    var errorDownloadApk = MutableLiveData<Throwable>()

    fun checkVersion()=requestAsLiveData<CheckVersionBean.ResultData> {
         repository.checkVersion()
    }

    /**
     * had_voted is forwarded unchanged as a Boolean, while every id is a non-null String.
     */
    fun fetchVideoVoteTopicList(series_id :String,video_id :String,keypoint_id :String,had_voted :Boolean)= requestAsLiveData<ArrayList<VoteTopicBean>> {
        repository.fetchVideoVoteTopicList(series_id, video_id, keypoint_id, had_voted)
    }

    fun selectVoteOption(vote_id :String,video_id :String,keypoint_id :String,option_content :String)=requestAsLiveData<VoteTopicBean> {
        repository.selectVoteOption(vote_id, video_id, keypoint_id, option_content)
    }

    /**
     * The paging values are Strings here, not the Int page used by the collect and history lists,
     * so callers must format them before calling.
     */
    fun fetchVideoHotCommentList(video_id: String,page:String,page_size:String)=
        requestAsLiveData<List<CommentItemBean>> {
            repository.fetchVideoHotCommentList(video_id,page,page_size)
        }
}
