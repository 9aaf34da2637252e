/*
 * Response whose result wraps report_list, a list of FeedItemBean entries.
 */
package com.zallario.peanut.bean;

import com.zalroro.common.bean.BaseBean;

import java.util.ArrayList;

public class FeedBean extends BaseBean {


    public ResultData resultData;

    public class ResultData {
        public ArrayList<FeedItemBean> report_list;
    }
}
