/*
 * Presenter that runs three login-related network requests (binding with a code, requesting a
 * verification code, fetching user info) through anonymous API subclasses and passes each outcome
 * to the attached LoginView. Every callback looks up the view again and skips delivery if none is
 * attached. Failures reach the view as null, so views must read null as failure.
 */
package com.zalroro.login.presenter;

import android.util.Log;

import com.zalroro.common.baseactivity.WblBasePresenter;
import com.zalroro.common.bean.UserInfoBean;
import com.zalroro.common.util.JsonUtils;
import com.zalroro.login.bean.ResultBean;
import com.zalroro.login.bean.VCodeBean;
import com.zalroro.login.http.LoginHttpApi;
import com.zalroro.login.http.UserInfoApi;
import com.zalroro.login.view.LoginView;

public class LoginPresenter extends WblBasePresenter<LoginView> {
    @Override
    public void detachView() {
        super.detachView();
    }

    public void bindCpn(final String cpn, final String code) {
        new LoginHttpApi() {
            @Override
            public void initData(String s) {
                // The view is fetched when the response arrives rather than captured earlier, so a
                // response arriving after the view is gone is dropped.
                LoginView view = getView();
                if (view != null)
                    view.onBindCpn(ResultBean.parse(s));
            }

            @Override
            public void initFailure() {
                LoginView view = getView();
                // Failure is signalled to the view as a null result.
                if (view != null)
                    view.onBindCpn(null);
            }
        }.bindCpn(cpn, code);
    }

    public void getVCode(final String phone) {
        new LoginHttpApi() {
            @Override
            public void initData(String s) {
                LoginView view = getView();
                if (view != null) {
                    VCodeBean bean = null;
                    // A null body or a parse error leaves bean null, so the view gets null just as
                    // on failure, with the error only logged.
                    if (s != null)
                        try {
                            bean = JsonUtils.fromJson2(s, VCodeBean.class);
                        } catch (Throwable throwable) {
                            Log.e("ResultBean", throwable.getMessage() + "");
                        }
                    view.onVCodeBean(bean);
                }
            }

            @Override
            public void initFailure() {
                LoginView view = getView();
                if (view != null)
                    view.onVCodeBean(null);
            }
        }.getVCode(phone);
    }

    public void getUserInfo() {
        new UserInfoApi() {
            @Override
            public void onData(UserInfoBean userInfoBean) {
                LoginView view = getView();
                // UserInfoApi delivers an already parsed bean, so no parsing happens here.
                if (view != null)
                    view.onUserInfo(userInfoBean);
            }

            @Override
            public void onFailure() {
                LoginView view = getView();
                if (view != null)
                    view.onUserInfo(null);
            }
        }.getUserInfo();
    }

}
