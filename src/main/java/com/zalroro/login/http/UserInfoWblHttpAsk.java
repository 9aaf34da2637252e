/*
 * Handles the response to a user-info or WeChat-login request: WblHttpAsk routes the body into
 * initData, which parses it into a UserInfoBean. On resultCode 1 it clears the logged-out flag,
 * stores the bean and UID in the shared singletons, and caches the raw JSON under "SP_USER_INFO".
 * Any other code, a parse failure or a transport failure marks the user as logged out. The
 * subclass then gets either onData or onFailure.
 */
package com.zalroro.login.http;

import android.util.Log;

import com.zalroro.common.bean.UserInfoBean;
import com.zalroro.common.globle.WblConstansUtil;
import com.zalroro.common.util.JsonUtil;
import com.zalroro.common.util.SharedPreferenceUtil;
import com.zalroro.login.UserInfoManager;

public abstract class UserInfoWblHttpAsk extends WblHttpAsk {

    /**
     * Widens the protected base request to public so callers outside the package can start it. The
     * response still arrives through initData.
     */
    @Override
    public void getUserInfo() {
        super.getUserInfo();
    }

    @Override
    public void wxLogin(String code) {
        super.wxLogin(code);
    }

    @Override
    public void initData(String str) {
        UserInfoBean userInfoBean = JsonUtil.parseJsonToBean(str,UserInfoBean.class);
        // A null bean means the body could not be parsed into UserInfoBean. That case is treated
        // like a transport failure.
        if (userInfoBean != null){
            // Only resultCode 1 counts as logged in. Any other code sets logged-out, but the bean
            // still reaches onData so the subclass can inspect it.
            if (userInfoBean.resultCode == 1){
                UserInfoManager.getInstance().setLoggedOut(false);
                UserInfoManager.getInstance().setUserInfo(userInfoBean);
                if (userInfoBean.getResultData() != null){
                    WblConstansUtil.getInstance().setupUID(userInfoBean.getResultData().getUser_id());

                }
                // A failure to persist is only logged. onData is still called with the bean.
                try {
                    SharedPreferenceUtil.setString("SP_USER_INFO",str);
                }catch (Throwable e){
                    Log.e("UserInfoWblH",e.getMessage());
                }
            }else {
                UserInfoManager.getInstance().setLoggedOut(true);
            }
            onData(userInfoBean);
        }else {
            UserInfoManager.getInstance().setLoggedOut(true);
            onFailure();
        }
    }

    @Override
    public void initFailure() {
        UserInfoManager.getInstance().setLoggedOut(true);
        onFailure();
    }

    public abstract void onData(UserInfoBean userInfoBean);

    public abstract void onFailure();

}
