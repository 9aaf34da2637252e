/*
 * One comment or reply, with its loaded replies nested in sub_comment_list. CommentParentHolder
 * reads reply_count, sub_comment_list and nomore_child_comment to choose expand or collapse, and
 * it resets PAGE_CHILD on collapse and updates is_like and like_count after a like.
 */
package com.zallario.peanut.bean;

import android.text.TextUtils;

import com.zalroro.common.globle.AssertUtils;
import com.zalroro.common.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CommentItemBean {

    public int source;
    public String vote_id;
    public String id;

    public String video_id;
    public String parent_comment_id;//父评论id
    public String reply_comment_id;//回复评论id
    public String content;
    public String status;
    public String create_time;
    public String update_time;
    public String user_id;
    public String head_img;
    public String nickname;
    public String reply_userid;
    public String reply_nickname;
    public int reply_count = 0;//回复数量
    public int like_count;//赞数量
    public int is_like = 0;//当前用户是否已点赞，0 否 1 是
    public int is_diss = 0;//当前用户是否已踩，0 否 1 是
    public int diss_count = 0;//踩数量
    /**
     * Starts as an empty list, so size() works on a freshly built instance.
     */
    public ArrayList<CommentItemBean> sub_comment_list = new ArrayList<>();
    public String recommend_score;
    public String order_index;
    public int reward_gold_coin;
    public String series_id;
    public int is_bottom = 0; //1为到底
    public int is_child_bottom = 0;//子评论到底
    public int nomore_child_comment = 0;
    public int PAGE_CHILD = -1;

    public String vote_option;
    public boolean isTop;
    public CommentItemBean reply_commnet;

    private String cachedDisplayCreatedTime;

    /**
     * Parses create_time as yyyy-MM-dd HH:mm:ss in the default time zone and passes the epoch
     * milliseconds, as a string, to DateUtils.formatTime. A null create_time returns null, and an
     * empty one caches "". A parse failure leaves the cache null, so the next call tries again.
     * The cache is never reset if create_time changes.
     */
    public String fetchDisplayCreateTime() {
        if (cachedDisplayCreatedTime == null && create_time != null) {
            try {
                if (!TextUtils.isEmpty(create_time)) {
                    long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(create_time).getTime();
                    cachedDisplayCreatedTime = DateUtils.formatTime(time + "");
                } else {
                    cachedDisplayCreatedTime = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
                AssertUtils.Companion.notError(e);
            }
        }
        return cachedDisplayCreatedTime;
    }

}
