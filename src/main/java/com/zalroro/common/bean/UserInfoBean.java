package com.zalroro.common.bean;

import java.io.Serializable;

/** The user profile answer (user info request, WeChat sign-in). */
public class UserInfoBean extends BaseBean implements Serializable {
    public UserInfo resultData;

    public UserInfo getResultData() {
        return resultData;
    }

    public void setResultData(UserInfo resultData) {
        this.resultData = resultData;
    }

    public static class UserInfo implements Serializable {
        public String user_id;
        public String nickname;
        public String headimage;
        public int gender;
        public int wx_logined;
        public int cpn_binded;
        public int op_user;
        public int audit_user;
        public int restrict_group;
        public String my_cash;
        public long my_goldcoin;
        public WithdrawConfig withdraw_config;
        public int video_tickets;
        public int count_user_history;
        public int count_user_favorite;
        public int count_user_unread_message;
        public VipInfo vip;

        public String getUser_id() {
            return user_id;
        }

        public int getCpn_binded() {
            return cpn_binded;
        }

        public boolean getWechatHasLogin() {
            return wx_logined == 1;
        }
    }

    /** The withdraw dialog's tip text. */
    public static class WithdrawConfig implements Serializable {
        public String cash_exchange_rate_doc;
    }

    public static class VipInfo implements Serializable {
        public String page_url;
    }
}
