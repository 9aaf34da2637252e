/*
 * Response whose result holds one integer, gold_coin_cnt.
 */
package com.zallario.peanut.bean;

import com.zalroro.common.bean.BaseBean;

public class CommentRewardBean extends BaseBean {


    public ResultData resultData;
    public class ResultData {
        public int gold_coin_cnt;
    }
}
