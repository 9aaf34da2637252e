/*
 * Response whose resultData is a list of messages, each with sender details, series and video ids,
 * a type, content, a status and an action code. Message is a non-static inner class, so each
 * instance is tied to an enclosing UserMessageBean. msg_merge_count is kept as a string.
 */
package com.zallario.peanut.bean;

import com.zalroro.common.bean.BaseBean;

import java.util.ArrayList;

public class UserMessageBean extends BaseBean {
    public ArrayList<UserMessageBean.Message> resultData;

    public class Message {
        public String id;
        public String receiver_userid;
        public String series_id;
        public String video_id;
        public String sender_nickname;
        public String sender_head_img;
        public String sender_uid;
        public int msg_type;
        public String msg_content;
        public int status;
        public String update_time;
        public String msg_img;
        public String action_code;
        public String msg_merge_count;
        public String source_code;
    }
}
