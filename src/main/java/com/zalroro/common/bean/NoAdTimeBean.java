package com.zalroro.common.bean;

import java.io.Serializable;

/** The no-ad time spans (seconds) of one experience type (AppConfig.experience_type_no_ad_time). */
public class NoAdTimeBean implements Serializable {
    public int start_no_ad_time;
    public int end_no_ad_time;
}
