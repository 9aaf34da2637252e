/*
 * Callbacks a login screen implements to receive presenter results, where a null argument signals
 * a failed request.
 */
package com.zalroro.login.view;

import com.zalroro.common.baseactivity.BaseView;
import com.zalroro.common.bean.UserInfoBean;
import com.zalroro.login.bean.ResultBean;
import com.zalroro.login.bean.VCodeBean;

public interface LoginView extends BaseView {
    void onBindCpn(ResultBean bean);

    void onUserInfo(UserInfoBean userInfoBean);

    void onVCodeBean(VCodeBean bean);
}
