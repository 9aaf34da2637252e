/*
 * Maps each action kind to the integer code that TargetActionBean.type is compared against.
 */
package com.zallario.peanut.helper

enum class ActionType(val value: Int, val des: String) {

    //签到
    SIGN(1, "签到"),
    //视频推荐
    VIDEO_RECOMMEND(2, "视频推荐"),
    //通知
    NOTIFICATION(3, "通知");
}
