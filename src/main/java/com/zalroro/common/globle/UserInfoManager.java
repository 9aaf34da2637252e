package com.zalroro.common.globle;

/** The signed-in user's id for the video requests; the id is UserManager2's. */
public class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return UserManager2.getInstance().getUid();
    }
}
