package com.zalroro.peanut.videoAd.ad

/**
 * 下载确认回调: the network goes on with (or drops) the app download.
 */
interface IDownloadConfirmCallBack {
    fun onConfirm()
    fun onCancel() {}
}
