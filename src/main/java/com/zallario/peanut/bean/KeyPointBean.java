/*
 * Serializable record of a key point in a series, with score, level, story list, play and replay
 * times, layered classification fields and emotion tag lists. The Integer and Boolean fields stay
 * null when unset, so reading them as primitives needs a null check. info_primary_duration,
 * reportTime and preReportTime start at 0.
 */
package com.zallario.peanut.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class KeyPointBean implements Serializable {
    public String id;
    public String series_id;
    public String third_trace_info;
    public String third_trace_id;
    public String scene_id;
    public String order_index;
    public String title;
    public String score; //优势分
    public String point_desc; //优势描述
    public ArrayList<KeypointStoryBean> story_list; //故事占比
    public String update_time;
    public String create_time;
    public String level; //关键点评级
    public String channel; // 播放频道
    public int init_play_time;  //初始播放时间
    public int replay_time; //重放时间
    public String info_primary_classification; //一级分类
    public String info_primary_lv1;
    public String info_primary_lv2;
    public String info_primary_lv3_a;
    public String info_primary_lv3_b;
    public String info_primary_lv3_c;
    public String info_secondary_lv1;
    public String info_secondary_lv2;
    public String info_secondary_lv3_a;
    public String info_secondary_lv3_b;
    public String info_secondary_lv3_c;
    public Integer rec_reason;
    public Integer rec_r_level;
    public Boolean rec_rr_secondary;
    public Boolean creative_limit;
    public Boolean is_standard_user;
    public ArrayList<String> secondary_emotion;// 	二级情绪标签
    public ArrayList<String> primary_emotion ;//	一级情绪标签
    public String theme_rules;
    public Integer info_primary_duration = 0;//内容时长
    public long reportTime=0; // 滚动容上报时间
    public long preReportTime=0; // 上个关键点的滚动时间
    public String item_type; //关键点记录的类型
}
