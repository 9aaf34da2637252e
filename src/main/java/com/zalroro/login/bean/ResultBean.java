/*
 * Turns a server JSON reply into a result object and reads its result code. parse yields null for
 * null text or any parse error, and callers then check isSuccess or isFailure.
 */
package com.zalroro.login.bean;

import com.zalroro.common.bean.BaseBean;
import com.zalroro.common.util.JsonUtils;

import java.io.Serializable;

public class ResultBean extends BaseBean implements Serializable {
    public static ResultBean parse(String json) {
        try {
            return json == null? null: JsonUtils.fromJson2(json, ResultBean.class);
        } catch (Throwable e) {
            // parse failure yields null
        }
        return null;
    }

    public String getResultMsg() {
        return resultMsg == null ? "" : resultMsg;
    }

    /**
     * 是否请求成功
     */
    public  boolean isSuccess(){
        return resultCode == 1;
    }
    /**
     * 是否请求失败
     */
    public  boolean isFailure(){
        // A code of 0 counts as neither success nor failure.
        return resultCode < 0;
    }
}
