/*
 * Handles profile replies. A parsed reply with code 1 marks the user logged in, stores the
 * profile, syncs the uid and caches the raw JSON under SP_USER_INFO. Any other code or a transport
 * failure marks the user logged out.
 */
package com.zalroro.login.http;

import com.zalroro.common.bean.UserInfoBean;
import com.zalroro.common.globle.UserManager2;
import com.zalroro.common.util.JsonUtils;
import com.zalroro.common.util.PrefsUtil;
import com.zalroro.login.UserInfoManager;

public abstract class UserInfoApi extends LoginHttpApi {
    @Override
    public void getUserInfo() {
        super.getUserInfo();
    }

    @Override
    public void initData(String value) {
        UserInfoBean bean = JsonUtils.fromJson2(value, UserInfoBean.class);
        // A null parse result counts as logged out and goes to onFailure instead of onData.
        if (bean == null) {
            UserInfoManager.getInstance().setLoggedOut(true);
            onFailure();
            return;
        }
        if (bean.resultCode == 1) {
            UserInfoManager.getInstance().setLoggedOut(false);
            UserInfoManager.getInstance().setUserInfo(bean);
            if (bean.getResultData() != null) {
                UserManager2.getInstance().setUid(bean.getResultData().getUser_id());
            }
            try {
                PrefsUtil.setString("SP_USER_INFO", value);
            } catch (Throwable e) {
                // cache failure is ignored
            }
        } else {
            UserInfoManager.getInstance().setLoggedOut(true);
        }
        // onData also runs for codes other than 1, after the user is marked logged out, so
        // implementations must check resultCode.
        onData(bean);
    }

    @Override
    public void initFailure() {
        UserInfoManager.getInstance().setLoggedOut(true);
        onFailure();
    }

    @Override
    public void wxLogin(String code) {
        super.wxLogin(code);
    }

    public abstract void onData(UserInfoBean bean);

    public abstract void onFailure();
}
