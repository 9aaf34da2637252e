package com.zalroro.peanut.videoAd.ad

import android.app.Activity

/**
 * 下载确认监听: asked before an app-install ad starts its download.
 */
interface IDownloadConfirmListener {
    fun onDownloadConfirm(activity: Activity?, position: Int, text: String?, back: IDownloadConfirmCallBack?)
}
