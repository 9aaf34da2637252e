/*
 * Response whose resultData is a list of CommentItemBean entries.
 */
package com.zallario.peanut.bean;

import com.zalroro.common.bean.BaseBean;

import java.util.ArrayList;

public class CommentListBean extends BaseBean {
    public ArrayList<CommentItemBean> resultData;
}
