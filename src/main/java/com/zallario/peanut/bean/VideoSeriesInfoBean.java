/*
 * Holds one feed entry for a video series as public fields plus a private ad feed, and is
 * Serializable so the whole object graph can be written out. getVideoInfo and getFeedType both
 * branch on series_type through isPhotoMusic. Types 6 and 7 take their clip from the first entry
 * of video_info_list and report feed type 2, while other types use video_info. An attached ad feed
 * outranks the series type in getFeedType. updateVideoUrl edits video_info in place by adding a
 * start offset to one of its playback URLs.
 */
package com.zallario.peanut.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zalroro.common.bean.IVideoFeed;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoSeriesInfoBean implements IVideoFeed, Serializable {

    public AudioInfoBean audio_info; // 音频系列信息

    @Nullable
    public VideoInfoBean video_info;

    public ArrayList<VideoInfoBean> video_info_list; // 图集系列时作为子集

    public ArrayList<KeyPointBean> all_keypoint;// 所有的关键点数据
    public KeyPointBean rec_keypoint;// 推荐的关键点
    public int show_point_desc = 0;//是否展示描述

    public String id;
    public String slot_id;
    public String user_id;

    public String title;
    public String online_time;
    public String refer;
    public String intro;
    public String title_public;
    public String series_desc; //视频摘要
    public String title_tag; //标签
    public String create_time;
    public String update_time;
    public String cover_url;
    public String owner_user_id; //上传作者
    public String edit_author; //上传人
    public String creative_author; //创作作者
    public String owner_nickname; //上传人昵称
    public String count_like;
    public String count_favorite;
    public String count_share;
    public String scale_bv_time;
    public String scale_vulgar_time;
    public String score; // 推荐分数
    public String series_score;
    public String language; // 语言
    public String region; // 地区
    public String region_a; // 地区
    public String region_b; // 地区
    public String era;
    public String era_a;
    public String scene;
    public int quality_level; // 质量等级
    public int creating_way; // 创作途径
    public String creating_way_desc; // 创作途径描述
    public int experience_type; // 体验类型
    public String experience_type_desc; // 体验类型描述
    public int audit_status; // 审核状态
    public String audit_opinion; // 审核意见
    public int status;
    public int series_type; // 系列类型，6和7为图集音乐系列
    public int video_count;
    public int total_series;
    public int views_series; //该视频系列所有视频累积的播放总数

    public String keypoint_score; // 关键点分数
    public String keypoint_level; // 关键点等级
    public String keypoint_title;
    public String trace_info;
    public int init_video_id; //拉取列表时,初始化的视频id

    /**
     * For types 6 and 7 this returns null when the list is null or empty, even if video_info is
     * set. For every other type it returns video_info, which may itself be null.
     */
    public VideoInfoBean getVideoInfo() {
        if (isPhotoMusic()) {
            if (video_info_list != null && video_info_list.size() > 0) {
                return video_info_list.get(0);
            } else {
                return null;
            }
        } else {
            return video_info;
        }
    }

    /**
     * Only type 6 passes here, while isPhotoMusic accepts 6 and 7, so a type 6 series passes both
     * checks.
     */
    public boolean isVideoMusic() {
        return series_type == 6;
    }

    public boolean isPhotoMusic() {
        return series_type == 6 || series_type == 7;
    }

    // 一直循环
    public int is_replay;
    public int is_like; //喜欢
    public int is_favorite; //收藏
    /**
     * Boxed Integer, so null stays distinct from every number until a value is assigned.
     */
    public Integer is_visual = null;

    public int show_owner_nickname; // 是否显示上传作者
    public int insert_type = 0;
    public int close_interaction = 0; // 交互关闭
    public String regist_slot_id; // 注册广告的slot
    public boolean hasAddSameLableVideo = false;

    public String play_time = "0"; // 播放位置

    public boolean need_override = false;

    public String is_ads = "0";
    /**
     * Kept private and read through getAdFeed; any non-null value makes getFeedType return 1.
     */
    private IVideoFeed adFeed;
    public int show_thum = 0;
    public int recommend_type = -1;
    public int recommend_index = -1;
    public String click_time;
    public String insert_keypoint_id; //插入的关键点
    public String label;
    public int parent_label_id;
    public int type;
    public boolean isLike = false; // 是否喜欢

    public int is_last_play;//是否是上次播放的作品
    public String last_history_time;//历史播放时间展示

    //推荐播放队列对应索引
    public int rec_index_play_queue; //0 不推荐
    //推荐播放队列对应索引
    public int rec_index_sub_queue;  //0 不推荐
    public boolean isHot;

    public SeriesStubBean insert_stub;

    /**
     * updateVideoUrl treats a URL that already contains this marker as rewritten, so a second call
     * appends nothing.
     */
    public static final String url_start = "&start=";

    /**
     * Rewrites only the first non-empty URL in the order video_url_fhd, video_url, video_url_low
     * and leaves the others as they were. It works on video_info directly, so clips held only in
     * video_info_list are not touched.
     */
    public void updateVideoUrl() {
        if (this.video_info == null) return;
        if (!TextUtils.isEmpty(this.video_info.video_url_fhd)) {
            if (!this.video_info.video_url_fhd.contains(url_start)) {
                // Integer division truncates the offset: an init_play_time of 125999 gives the
                // suffix &start=125.
                String replayUrl = this.video_info.video_url_fhd + url_start + (this.video_info.init_play_time / 1000L);
                // video_url_pre keeps the URL as it was before the suffix, because the rewritten
                // field no longer holds it.
                this.video_info.video_url_pre = this.video_info.video_url_fhd;
                this.video_info.video_url_fhd = replayUrl;
            }
        } else if (!TextUtils.isEmpty(this.video_info.video_url)) {
            if (!this.video_info.video_url.contains(url_start)) {
                String replayUrl = this.video_info.video_url + url_start + (this.video_info.init_play_time / 1000L);
                this.video_info.video_url_pre = this.video_info.video_url;
                this.video_info.video_url = replayUrl;
            }
        } else if (!TextUtils.isEmpty(this.video_info.video_url_low)) {
            if (!this.video_info.video_url_low.contains(url_start)) {
                String replayUrl = this.video_info.video_url_low + url_start + (this.video_info.init_play_time / 1000L);
                this.video_info.video_url_pre = this.video_info.video_url_low;
                this.video_info.video_url_low = replayUrl;
            }
        }
    }

    public IVideoFeed getAdFeed() {
        return this.adFeed;
    }

    @Override
    public int getFeedType() {
        // This check runs first, so an ad feed yields 1 even for series types 6 and 7, which would
        // otherwise yield 2.
        if (adFeed != null) {
            return 1;
        }
        if (isPhotoMusic()) {
            return 2;
        }
        return 0;
    }

    public void setAdFeed(IVideoFeed adFeed) {
        this.adFeed = adFeed;
    }
}
