/*
 * Serializable story segment tied to a key point and a series. Every numeric field is boxed and
 * may be null, except the two long report times, which start at 0.
 */
package com.zallario.peanut.bean;

import java.io.Serializable;

public class KeypointStoryBean implements Serializable {
    public Long id;
    public Long series_id;
    public Long keypoint_id;
    public Long order_index;
    public String themes;
    public Double similarity;
    public Integer start;
    public Integer end;
    public Integer story_index;
    public Integer standard_time_cul; //小说时间长度
    public Integer predict_play_time; //估算时间长度
    public Double similarity_factor; //转化率转换系数
    public Double conversion_rate_cul; //转化率
    public String theme_g ; //第一级标签
    public String theme_p ; //第二级标签
    public long reportTimeOnStory=0; // 上个故事的滚动时间
    public long preReportTimeOnStory=0; // 上个关键点的滚动时间
}
