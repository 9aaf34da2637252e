/*
 * Serializable description of one video: URLs at several qualities, a cover, dimensions whose
 * elasticity values start at 100, play and duration times, comment counts and flags, and its key
 * point list. video_play_time and video_duration_pre start at 0.
 */
package com.zallario.peanut.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoInfoBean implements Serializable {
    public String id;
    public String owner_user_id;
    public String series_id;
    public String order_index;
    public String title;
    public String keypoint_title;
    public String cover_url;
    public String video_url;
    public long video_play_time = 0;
    public String video_url_low;
    public String video_url_fhd;
    public String video_url_pre;
    public long end_play_time;
    public boolean show_comment_pop;
    public boolean show_comment_hot_tag;
    public int has_history;
    public long init_play_time;
    public int max_size_elasticity;
    public int width;
    public int height;
    public int width_elasticity = 100;
    public int height_elasticity = 100;
    public boolean isSelect;
    public int count_comment;
    public int comment_talk_cnt;
    public String video_desc;
    public ArrayList<KeyPointBean> keypoint_list;
    public String score;
    public long video_duration;
    public String create_time;
    public String upadate_time;
    public String uniq_id;
    public long video_duration_pre = 0;
}
