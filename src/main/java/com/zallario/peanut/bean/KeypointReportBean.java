/*
 * Plain holder of a key point's title, level and score, all as strings.
 */
package com.zallario.peanut.bean;

public class KeypointReportBean {
    public String keypoint_title;
    public String keypoint_level;
    public String keypoint_score;
}
