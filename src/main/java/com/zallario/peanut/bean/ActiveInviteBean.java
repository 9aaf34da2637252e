/*
 * Response for an invite activity: a title, reward_progressing, reward tiers that pair person and
 * cash strings, description entries built from ColorTextBean segments, and settings for a rule
 * button and an invite button. The nested classes are non-static, so each instance belongs to an
 * enclosing ActiveInviteBean.
 */
package com.zallario.peanut.bean;

import com.zalroro.common.bean.BaseBean;
import com.zalroro.peanut.videoAd.http.bean.ColorTextBean;

import java.util.ArrayList;
import java.util.List;

public class ActiveInviteBean extends BaseBean {

    public ResultData resultData;

    public class ResultData {
        public String act_title;
        public int reward_progressing;
        public ArrayList<RewardProgress> reward_progress;
        public ArrayList<List<ColorTextBean>> reward_desc;
        public Rule rule;
        public InvitefriendBtn invitefriend_btn;
        public String invite_code_desc;
    }

    public class InvitefriendBtn {
        public String btn_title;
        public String btn_desc;
    }

    public class RewardProgress {
        public String person;
        public String cash;
    }

    public class Rule {
        public int btn_switch;
        public String btn_txt;
        public String btn_url;
    }
}
