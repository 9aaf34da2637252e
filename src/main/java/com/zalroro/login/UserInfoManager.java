/*
 * Holds the current user's profile in memory. When none is held, it lazily falls back to JSON
 * cached in preferences under "SP_USER_INFO". A user counts as logged in only when the profile's
 * cpn_binded is 1. checkLogin and ensureLoggedIn decide whether to start the PhoneAuthManager
 * flow, and checkLogin fetches the profile through UserInfoApi first when none is held. One
 * instance, created lazily by a holder class, also keeps an agreement flag and a logged-out flag
 * that callers set.
 */
package com.zalroro.login;

import android.app.Activity;
import android.text.TextUtils;

import com.zalroro.common.bean.UserInfoBean;
import com.zalroro.common.http.UserManager;
import com.zalroro.common.util.JsonUtils;
import com.zalroro.common.util.LogUtils;
import com.zalroro.common.util.PrefsUtil;
import com.zalroro.login.http.UserInfoApi;
import com.zalroro.login.phoneauth.PhoneAuthManager;
import com.zalroro.common.helper.UIHelper;
import com.zalroro.login.listener.OnLoginListener;

public final class UserInfoManager {
    private UserInfoBean userInfo;
    private boolean agreed = false;
    private boolean loggedOut = false;

    /**
     * The JVM initialises this holder class on its first use, so INSTANCE is built once, on the
     * first getInstance call.
     */
    public static final class SingletonHolder {
        private static final UserInfoManager INSTANCE = new UserInfoManager();

        private SingletonHolder() {
        }

        public static UserInfoManager getInstance() {
            return INSTANCE;
        }
    }

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /** The same instance, for the Kotlin callers that read it as a property. */
    public static final UserInfoManager instance = getInstance();

    /**
     * Null-safe at each level; any cpn_binded value other than 1 counts as unbound.
     */
    public static boolean isCpnBound(UserInfoBean userInfoBean) {
        return userInfoBean != null
                && userInfoBean.getResultData() != null
                && userInfoBean.getResultData().getCpn_binded() == 1;
    }

    /**
     * A read or parse error is logged and gives null, the same as an empty cache.
     */
    private UserInfoBean readCachedUserInfo() {
        try {
            String cachedJson = PrefsUtil.getString("SP_USER_INFO");
            if (!TextUtils.isEmpty(cachedJson)) {
                return JsonUtils.fromJson(cachedJson, UserInfoBean.class);
            }
        } catch (Exception e) {
            LogUtils.logInfoWithTag("UserInfoManager", "" + e.getMessage());
        }
        return null;
    }

    /**
     * A null result is not cached, so each later call tries the preferences again until a profile
     * is set or parsed.
     */
    public UserInfoBean getUserInfo() {
        if (this.userInfo == null) {
            this.userInfo = readCachedUserInfo();
        }
        return this.userInfo;
    }

    public UserInfoBean getUserInfo2() {
        return getUserInfo();
    }

    /**
     * Like setUserInfo, and also replaces the JSON cached under "SP_USER_INFO".
     */
    public void setUserInfo2(UserInfoBean userInfo) {
        setUserInfo(userInfo);
        // A null profile stores "", which readCachedUserInfo later treats as no cache.
        PrefsUtil.setString("SP_USER_INFO", userInfo == null ? "" : JsonUtils.toJsonString(userInfo));
    }

    /**
     * Set by UserInfoApi: true when the last profile request failed or was refused.
     */
    public void setLoggedOut(boolean loggedOut) {
        this.loggedOut = loggedOut;
    }

    public boolean isLoggedIn() {
        return isCpnBound(getUserInfo());
    }

    public boolean isAgreed() {
        return agreed;
    }

    /**
     * Only the cached copy is blanked; the in-memory profile stays until setUserInfo changes it.
     */
    public void clearUserInfo() {
        PrefsUtil.setString("SP_USER_INFO", "");
    }

    /**
     * When not bound, it starts the auth flow and returns false at once. The listener passed in
     * ignores the outcome, so callers must check again later.
     */
    public boolean ensureLoggedIn(Activity activity) {
        if (isLoggedIn()) {
            return true;
        }
        PhoneAuthManager.getInstance().startAuth(activity, true, true, new OnLoginListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(int code) {
            }
        });
        return false;
    }

    /**
     * Four paths: a bound profile calls onSuccess(0); no activity calls onFail; no profile fetches
     * one first; a held but unbound profile goes straight to the login flow. After a fetch, the
     * activity is checked again with UIHelper.isBadActivity before the login flow starts.
     */
    public void checkLogin(Activity activity, OnLoginListener callback) {
        UserInfoBean bean = getUserInfo();
        if (isCpnBound(bean)) {
            callback.onSuccess(0);
        } else if (activity == null) {
            callback.onFail();
        } else if (bean == null) {
          new UserInfoApi() {
                @Override
                public void onData(UserInfoBean userInfoBean) {
                    try {
                      if (userInfoBean != null) {
                        if (UserInfoManager.isCpnBound(userInfoBean)) {
                          callback.onSuccess(0);
                        } else if (UIHelper.isBadActivity(activity)) {
                          callback.onFail();
                        } else {
                          PhoneAuthManager.getInstance().startLoginDefault(activity, callback);
                        }
                      } else {
                        callback.onFail();
                      }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFail();
                    }
                }

                @Override
                public void onFailure() {
                    callback.onFail();
                }
            }.getUserInfo();
        } else {
            PhoneAuthManager.getInstance().startLoginDefault(activity, callback);
        }
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    /**
     * Updates the in-memory copy and UserManager, but not the preferences cache; setUserInfo2 does
     * both.
     */
    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        UserManager.INSTANCE.setMemoryUser(userInfo);
    }
}
