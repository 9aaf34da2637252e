/*
 * Response whose resultData is a single CommentItemBean.
 */
package com.zallario.peanut.bean;

import com.zalroro.common.bean.BaseBean;

public class CommentPulishSucessBean extends BaseBean {

    public CommentItemBean resultData;
}
