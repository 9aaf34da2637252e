/*
 * Response whose resultData is a single CommentItemBean.
 */
package com.zallario.peanut.bean;

import com.zalroro.common.bean.BaseBean;

public class UserCommentDetailBean extends BaseBean {
    public CommentItemBean resultData;
}
