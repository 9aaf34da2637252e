/*
 * Shared task id, reward type and ad position codes, plus getHTTP, which builds an HTTP client
 * that ignores responses.
 */
@file:JvmName("HTTPKt")

package com.zalroro.peanut.videoAd.http

import com.zalroro.common.bean.BaseBean

/** 转盘聚合栏任务ID类型 */
const val TASK_ID_TYPE_WHEEL="10"

/** 金币转盘任务 */
const val TASK_ID_TYPE_COIN_WHEEL="11"

/** 任务完成 */
const val REWARD_TYPE_COMPLETE = 1

/** 跳过广告奖励 */
const val REWARD_TYPE_SKIP = 0

/** 新手任务 */
const val REWARD_TYPE_NEW_USER = 2

/** 信息流任务 */
const val REWARD_TYPE_FEED=3


/** 签到 */
const val REWARD_TYPE_SIGN_IN=5


//4转盘任务 5签到任务 1000其他
/** grow转盘 */
const val REWARD_TYPE_CIRCLE=4

/** 其他 */
const val REWARD_TYPE_OTHER=1000

/**
 * Declared as an Int, unlike the String task id constants above.
 */
const val TASK_ID_TYPE_REWARD_VIDEO_WHEEL=12



/** 开屏广告 */
const val AD_POSITION_SPLASH=3

/** 暂停激励 */
const val AD_POSITION_VIDEO_PAUSE=4

/** 激励视频 */
const val AD_POSITION_REWARD_VIDEO=5

/** 竖版视频 */
const val AD_POSITION_PORTRAIT_VIDEO=6

/** 返回HTTP封装类 */
fun getHTTP ():HTTP<BaseBean> {
    // A new instance is returned on each call; its null model class and empty callbacks mean
    // callers only fire requests.
    return object : HTTP<BaseBean>(){
        override fun getModelClass(): Class<BaseBean>? {
            return null
        }
        override fun onSucceed(bean: BaseBean?) {

        }
        override fun onFailed() {

        }
    }
}
