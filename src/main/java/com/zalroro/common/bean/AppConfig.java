/*
 * Serializable holder of app settings: comment switches, ad timing, an emoji file, screen lock,
 * and mostly video recommendation tuning such as queue sizes, load intervals, interest thresholds
 * and cache lifetimes. The constructor fills defaults, so a new instance is usable before other
 * values are applied. All fields are public and mutable, and no value is checked, so readers get
 * whatever was assigned. Many amount and interval lists default to three entries each.
 */
package com.zalroro.common.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * No explicit serialVersionUID is declared, so the default one comes from the class shape and
 * changes when fields change. Instances serialized before such a change then fail to deserialize.
 */
public class AppConfig implements Serializable {

  public boolean switch_comment_pop;
  public int show_notification_duration_days;
  public boolean switch_comment_input;
  public boolean switch_comment_tag;
  /**
   * Not set by the constructor, so it stays null until assigned.
   */
  public @Nullable String video_emoji_file_url;
  public int video_emoji_file_version;
  public long launch_ad_showtime_in_background;
  public int video_tickets_switch;
  public long play_ad_showtime;
  /**
   * The boxed Integer and Long fields can hold null, and unboxing a null throws
   * NullPointerException; the constructor gives each a non-null default.
   */
  public Integer r_initial_request_story;// 首次请求剧情推荐
  public Integer r_initial_request_visual;//首次请求画风推荐
  public Integer r_queue_cache_hours; // 推荐视频有效期
  public Integer r_last_video_cache_minutes;//  最近推荐视频有效期
  public Integer r_fst_queue_refresh_limit;//  第一队列刷新阈值
  public Integer r_st_queue_refresh_limit;// 第二队列刷新阈值
  public List<Integer> r_fst_interest_depth_judgement; // 第一队列视频中感兴趣的深度：加载深度判断
  public List<Integer> r_fst_queue_amount;  // 第一队列视频数（批量加载时）
  public List<Integer> r_fst_queue_interval; // 第一队列视频加载系数（批量加载时）
  public List<Integer> r_st_interest_depth_judgement; // 第二队列视频中感兴趣的深度：加载深度判断
  public List<Integer> r_st_queue_amount;  // 第二队列视频数（批量加载时）
  public List<Integer> r_st_queue_interval;  // 第二队列视频加载系数（批量加载时）
  public List<Integer> r_st_play_queue_amount;  // 第二队列解决视频数（批量加载时）
  public List<Integer> r_st_play_queue_interval;  // 第二队列解决视频加载系数（批量加载时）
  public List<Integer> r_fst_play_queue_amount;  // 第一队列解决视频数（批量加载时）
  public List<Integer> r_fst_play_queue_interval;  // 第一队列解决视频加载系数（批量加载时）
  public List<Integer> r_dislike_judgement;  // dislike 视频数（批量加载时）
  public Integer r_dislike_play_queue_amount;  // dislike 解决视频数（批量加载时）
  public List<Integer> r_dislike_play_queue_interval;  // dislike 解决视频加载系数（批量加载时）
  public List<Integer> r_total_playtime_depth_judgement; // 累计播放时长：深度判断
  public List<Integer> r_total_playtime_queue_amount;  // 累计播放时长视频数（批量加载时）
  public List<Integer> r_total_playtime_queue_interval;  // 累计播放时长加载系数（批量加载时）
  public Long r_visual_play_time_limit; // 画风视频播放时长限制
  public List<Integer> r_un_interest_judge;  // 画风页不感兴趣触发规则
  public int end_no_ad_time;
  public int start_no_ad_time;
  /**
   * No default is set, so it is null on a new instance and readers must handle that.
   */
  public Map<Integer, NoAdTimeBean> experience_type_no_ad_time;
  public int video_screen_lock;//0不可用 1可用
  public int show_logo_time;
  /**
   * 应用程序推荐视频参数
   */
  //参数来自推荐参数，想看再播放时长
  public int recommend_interest_play_time;//秒
  public int recommend_interest_page_size;
  public long recommend_out_interest_play_time;//秒
  public int recommend_out_interest_page_size;

  public int recommend_insert_visual_video_time;//5分钟插入画风视频
  public int r_insert_visual_interest_cnt;// 前period秒若挑战达到维度边界N次
  public int r_insert_last_video_play_time;// 最近推荐视频满period秒时
  public int r_insert_visual_video_page_size;// 插入的画风视频数目
  public int recommend_report_time_granularity;//上传时长粒度

  public int recommend_continuous_un_interest_time;//连续不感兴趣阈值
  public int recommend_continuous_un_interest_cnt;// 几分钟内视频切换几次
  public int recommend_gallery_interest_judge;  // 感兴趣的深度：加载深度判断（画风）
  public boolean is_in_vulgar_limit; // 用户是否触发敏感词

  public List<Integer> recommend_interest_judge;
  public int recommend_interest_play_time_short_story; // 短剧想看再播放阈值
  //推荐AB 试验策略
  public @Nullable String recommend_abtest_strategy;

  public int series_show_cover;
  public int show_share_icon;
  public int switch_video_comment;
  public int onekey_bind_phonenumber_timeout;
  public int add_history_play_time;

  // 评论弹窗时间限制
  public int comment_show_pop_time;

  /**
   * Sets every field except video_emoji_file_url, launch_ad_showtime_in_background,
   * experience_type_no_ad_time, video_screen_lock, series_show_cover and add_history_play_time,
   * which keep Java's null or zero.
   */
  public AppConfig() {
    show_share_icon = 1;
    switch_video_comment = 0;
    onekey_bind_phonenumber_timeout = 0;
    video_emoji_file_version = 0;
    video_tickets_switch = 0;
    play_ad_showtime = 5000L;
    show_logo_time = 10;
    // Marked as seconds on the field: 500 here, against 900 for recommend_out_interest_play_time.
    recommend_interest_play_time = 500;
    recommend_interest_play_time_short_story = 120;
    recommend_interest_page_size = 2;
    recommend_out_interest_play_time = 900L;
    recommend_out_interest_page_size = 3;
    // 300 matches the field's five-minute note when counted in seconds.
    recommend_insert_visual_video_time = 300;
    r_insert_visual_video_page_size = 1;
    r_insert_visual_interest_cnt = 2;
    r_insert_last_video_play_time = 180;
    recommend_report_time_granularity = 120;
    recommend_continuous_un_interest_time = 10;
    recommend_continuous_un_interest_cnt = 5;
    // Arrays.asList gives a fixed-size list: set works, but add or remove throws
    // UnsupportedOperationException. This holds for every list default here.
    recommend_interest_judge = Arrays.asList(15, 25, 40, 90, 180);
    recommend_gallery_interest_judge = 20;
    r_initial_request_story = 6;
    r_initial_request_visual = 6;
    r_queue_cache_hours = 6;
    r_last_video_cache_minutes = 60;
    r_fst_queue_refresh_limit = 6;
    r_st_queue_refresh_limit = 6;
    r_fst_interest_depth_judgement = Arrays.asList(2, 3);
    r_fst_queue_amount = Arrays.asList(2, 3, 4);
    r_fst_queue_interval = Arrays.asList(1, 1, 2);
    r_st_interest_depth_judgement = Arrays.asList(2, 3);
    r_st_queue_amount = Arrays.asList(2, 3, 4);
    r_st_queue_interval = Arrays.asList(1, 1, 2);
    r_st_play_queue_amount = Arrays.asList(2, 3, 4);
    r_st_play_queue_interval = Arrays.asList(1, 1, 2);
    r_fst_play_queue_amount = Arrays.asList(2, 3, 4);
    r_fst_play_queue_interval = Arrays.asList(1, 1, 2);
    r_dislike_judgement = Arrays.asList(1, 8);
    r_dislike_play_queue_amount = 2;
    r_dislike_play_queue_interval = Arrays.asList(1, 1, 2);
    r_total_playtime_depth_judgement = Arrays.asList(20, 40, 80);
    r_total_playtime_queue_amount = Arrays.asList(2, 3, 4);
    r_total_playtime_queue_interval = Arrays.asList(1, 1, 2);
    r_visual_play_time_limit = 600L;
    r_un_interest_judge = Arrays.asList(120, 60, 10, 120, 60, 10);
    // Null means no A/B strategy has been assigned.
    recommend_abtest_strategy = null;
    is_in_vulgar_limit = false;
    comment_show_pop_time = 600;
    switch_comment_pop = true;
    switch_comment_input = true;
    switch_comment_tag = true;
    show_notification_duration_days = 5;
    start_no_ad_time = 150;
    end_no_ad_time = 150;
  }
}
