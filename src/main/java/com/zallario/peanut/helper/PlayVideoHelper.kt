/*
 * Picks and rewrites playback URLs for the video player, builds its resolution and speed menus,
 * and warms the cache for the next feed item. Playback URLs come from a VideoSeriesInfoBean's
 * quality variants: getQxd tags them, getResolutionData lists the ones present, and targetVideoUrl
 * maps a chosen entry back to its URL. A single lazily built VideoCacheServer is shared, and
 * preLoadNextVideoCache feeds it the URL from getPlayUrl with the amount from getPreloadPercent.
 * Other state is either in memory (first-seen positions, a thumbnail flag) or in preferences
 * (keypoint reports stored as JSON).
 */
package com.zallario.peanut.helper

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.zallario.peanut.R
import com.zallario.peanut.bean.KeypointReportBean
import com.zallario.peanut.bean.PlaySpeedBean
import com.zallario.peanut.bean.ResolutionBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.config.ConfigManager
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.globle.AssertUtils
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.JsonUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zalroro.common.widget.videocache.VideoCacheServer
import com.zalroro.common.widget.videocache.headers.HeaderInjector

object PlayVideoHelper {
    /**
     * Query fragments that getQxd appends to the fhd, plain and low URLs; they are var, so
     * reassigning one changes what later getQxd calls look for and append.
     */
    var qxd_cq = "qxd=chaoqing"
    var qxd_gq = "qxd=gaoqing"
    var qxd_bq = "qxd=biaoqing"

    /**
     * Preference key prefix; the full key is this plus s_id, so saving again for the same s_id
     * replaces the earlier report.
     */
    private var key_sid_header = "keypoint_sid_"
    /**
     * Filled on the first read of proxy and reused afterwards.
     */
    private var proxyInstance: VideoCacheServer? = null
    private var canSetVideoThum = true

    /**
     * Returned by getPreloadPercent when the config or its dataUsage is missing, the value is zero
     * or negative, or reading it throws.
     */
    private const val DEFAULT_PRELOAD_PER_MILE = 5

    /** videoId to list position. */
    private val mVideoPositionMap = mutableMapOf<String, Int>()
    /**
     * Only stores the flag; in this object it is read back solely by getCanSetVideoThum.
     */
    fun setCanSetVideoThum(canSetThum: Boolean) {
        canSetVideoThum = canSetThum
    }

    fun getCanSetVideoThum(): Boolean {
        return canSetVideoThum
    }

    /**
     * 获取保存的播放位置
     */
    fun getVideoPlayPosition(videoId: String): Int {
        // Unknown ids give 0, the same value as the first id ever saved, so 0 does not mean "never
        // saved".
        return mVideoPositionMap[videoId] ?: 0
    }

    /**
     * 保存播放位置, 仅保存第一次的position
     */
    fun saveVideoPlayPosition(videoId: String) {
        // The stored value is the map size at insertion, an insertion counter: first id 0, second
        // 1; re-saving keeps the first number, and the map is never cleared here.
        if (!mVideoPositionMap.containsKey(videoId)) {
            mVideoPositionMap[videoId] = mVideoPositionMap.size
        }
    }

    /**
     * 回到桌面
     */
    fun goHome(context: Context) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context; failures such as
            // no home activity go to AssertUtils instead of propagating.
            val homeIntent = Intent(Intent.ACTION_MAIN)
            homeIntent.addCategory(Intent.CATEGORY_HOME)
            homeIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            context.startActivity(homeIntent)
        } catch (e: Exception) {
            AssertUtils.notError(e)
        }
    }

    /**
     * The injector ignores the url and sends the same Referer on every request; the cache cap is
     * 1024^3 = 1,073,741,824 bytes.
     */
    private fun newProxy() = run {
        VideoCacheServer.Builder(AppInitializer.application)
            .headerInjector(HeaderInjector { url ->
                val headers = hashMapOf<String, String>()
                headers["Referer"] = "http://video-host.example"
                headers
            })
            .maxCacheSize((1024 * 1024 * 1024).toLong())
            .build()
    }

    val proxy: VideoCacheServer
        get() {
            // Lazy init: the first read builds the server through newProxy and stores it, later
            // reads return the stored one.
            var tmp = proxyInstance
            if (tmp == null) {
                tmp = newProxy()
                proxyInstance = tmp
            }
            return tmp
        }


    fun getPlayUrl(videoSeriesInfoBean: VideoSeriesInfoBean): String? {
        // Priority is pre, then fhd, plain, low; the first non-empty wins, e.g. empty pre and fhd
        // "a" gives "a". With no video_info or all empty the result is "", never null.
        return if (!TextUtils.isEmpty(videoSeriesInfoBean.video_info?.video_url_pre)) {
            videoSeriesInfoBean.video_info?.video_url_pre
        } else if (!TextUtils.isEmpty(videoSeriesInfoBean.video_info?.video_url_fhd)) { //超清视频地址
            videoSeriesInfoBean.video_info?.video_url_fhd
        } else if (!TextUtils.isEmpty(videoSeriesInfoBean.video_info?.video_url)) { //高清视频地址
            videoSeriesInfoBean.video_info?.video_url
        } else if (!TextUtils.isEmpty(videoSeriesInfoBean.video_info?.video_url_low)) { //标清视频地址
            videoSeriesInfoBean.video_info?.video_url_low
        } else {
            ""
        }
    }

    /**
     * 获取要预加载的播放器资源比例， 后台配置优先， 默认 5
     */
    fun getPreloadPercent(): Int {
        try {
            // A null config or dataUsage returns the default early; a config value of 0 falls
            // through to the default, 8 is returned as 8.
            val config = ConfigManager.getAppConfig()
                ?: return DEFAULT_PRELOAD_PER_MILE
            val dataUsage = config.dataUsage ?: return DEFAULT_PRELOAD_PER_MILE
            val perMile: Int = dataUsage.preloadPerMile
            if (perMile > 0) return perMile
        } catch (e: Exception) {
            AssertUtils.notError(e)
        }
        return DEFAULT_PRELOAD_PER_MILE
    }

    /**
     * 获取保存的keypoint研究报告结果对象
     */
    fun getKeypointReportbean(s_id: String): KeypointReportBean? {
        // Built exactly as in saveKeypointToSp so reads find what was saved; the raw JSON is
        // logged at verbose level.
        val tmpKey = key_sid_header + s_id
        val k_json = PrefsUtil.getString(
            tmpKey
        )
       val k_bean=  JsonUtils.fromJson(k_json, KeypointReportBean::class.java)
        LogUtils.logVerbose("keypoint 提取成功 ：key=$tmpKey//k_json=$k_json")
        return k_bean
    }
    /**
     * 保存keypoint研究报告结果
     */
    fun saveKeypointToSp( s_id: String,keypoint_title:String,keypoint_score:String,keypoint_level:String) {
        val tmpKey = key_sid_header + s_id
        // A fresh bean holding only these three fields, so the stored JSON is replaced as a whole.
        var kpoint_rb = KeypointReportBean()
        kpoint_rb.keypoint_score = keypoint_score
        kpoint_rb.keypoint_level = keypoint_level
        kpoint_rb.keypoint_title = keypoint_title
        PrefsUtil.setString(
            tmpKey
            , JsonUtils.toJsonString(kpoint_rb)
        )
    }

    /**
     * 播放地址 添加清晰度
     */
    fun getQxd(bean: VideoSeriesInfoBean?): VideoSeriesInfoBean? {
        // Mutates the given bean in place and returns the same instance; null bean or null
        // video_info come back untouched. The contains checks make repeat calls harmless, and
        // "v.mp4" gets "?" plus the fragment while "v.mp4?t=1" gets "&". video_url_pre is left
        // alone.
        if (bean == null) return bean
        if (bean.video_info == null) return bean
        val video_info = bean.video_info
        if (video_info != null) {
            if (!TextUtils.isEmpty(video_info.video_url_fhd)) {
                if (!video_info.video_url_fhd.contains(qxd_cq)) {
                    if (video_info.video_url_fhd.contains("?")) {
                        video_info.video_url_fhd = video_info.video_url_fhd + "&" + qxd_cq
                    } else {
                        video_info.video_url_fhd = video_info.video_url_fhd + "?" + qxd_cq
                    }
                }
            }
            if (!TextUtils.isEmpty(video_info.video_url)) {
                if (!video_info.video_url.contains(qxd_gq)) {
                    if (video_info.video_url.contains("?")) {
                        video_info.video_url = video_info.video_url + "&" + qxd_gq
                    } else {
                        video_info.video_url = video_info.video_url + "?" + qxd_gq
                    }
                }
            }
            if (!TextUtils.isEmpty(video_info.video_url_low)) {
                if (!video_info.video_url_low.contains(qxd_bq)) {
                    if (video_info.video_url_low.contains("?")) {
                        video_info.video_url_low = video_info.video_url_low + "&" + qxd_bq
                    } else {
                        video_info.video_url_low = video_info.video_url_low + "?" + qxd_bq
                    }
                }
            }
        }
        return bean
    }

    /**
     * 设置视频清晰度选项
     */
    fun getResolutionData(bean: VideoSeriesInfoBean?): ArrayList<ResolutionBean> {
        // Entries appear in fhd, plain, low order and only when that URL is non-empty; a null bean
        // yields an empty list. The third argument is 1 only for the 1080P entry.
        val data = ArrayList<ResolutionBean>()
        val video_chaoqing = ResolutionBean(
            CommonUtils.getString(R.string.cq), "1080P", 1
        )
        val video_gaoqing = ResolutionBean(
            CommonUtils.getString(R.string.gq), "720P", 0
        )
        val video_biaoqing = ResolutionBean(
            CommonUtils.getString(R.string.bq), "480P", 0
        )
        if (!TextUtils.isEmpty(bean?.video_info?.video_url_fhd)) {
            data.add(video_chaoqing)
        }
        if (!TextUtils.isEmpty(bean?.video_info?.video_url)) {
            data.add(video_gaoqing)
        }
        if (!TextUtils.isEmpty(bean?.video_info?.video_url_low)) {
            data.add(video_biaoqing)
        }

        return data
    }

    /**
     * 获取视频播放速度值集合
     */
    fun getSpeedData(): ArrayList<PlaySpeedBean> {
        // Six entries ordered fastest first: 3, 2, 1.5, 1.25, 1, 0.75; ids run 1 for 3x, then 6
        // down to 2, and only 1x carries 1 as its third argument. A new list is built on each
        // call.
        val data = ArrayList<PlaySpeedBean>()
        val v_075 = PlaySpeedBean(2, 0.75f, 0)
        val v_1 = PlaySpeedBean(3, 1f, 1)
        val v_125 = PlaySpeedBean(4, 1.25f, 0)
        val v_15 = PlaySpeedBean(5, 1.5f, 0)
        val v_2 = PlaySpeedBean(6, 2f, 0)
        val v_3 = PlaySpeedBean(1, 3f, 0)
        data.add(v_3)
        data.add(v_2)
        data.add(v_15)
        data.add(v_125)
        data.add(v_1)
        data.add(v_075)
        return data

    }

    /**
     * 按所选清晰度取播放地址
     */
    fun targetVideoUrl(bean: VideoSeriesInfoBean?, resolutionBean: ResolutionBean): String? {
        var tmpUrl: String? = ""
        if (bean == null || bean.video_info == null) return tmpUrl
        try {
            // Matches on the same localized names getResolutionData uses, so the two must change
            // together; an unknown name selects "".
            tmpUrl = if (resolutionBean.resolution_name == CommonUtils.getString(R.string.cq)) {
                bean.video_info?.video_url_fhd
            } else if (resolutionBean.resolution_name == CommonUtils.getString(R.string.gq)) {
                bean.video_info?.video_url
            } else if (resolutionBean.resolution_name == CommonUtils.getString(R.string.bq)) {
                bean.video_info?.video_url_low
            } else {
                ""
            }
            // Throws IllegalStateException if the chosen field is null; the catch then leaves
            // tmpUrl null and it is returned.
            checkNotNull(tmpUrl)
            // Keeps the text before the first "start", e.g. "v.mp4?start=10" becomes "v.mp4?"; a
            // URL without it is unchanged, and "" splits to nothing, leaving "".
            val tmpStartEnd = tmpUrl.split(Regex("start")).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (tmpStartEnd.isNotEmpty()) tmpUrl = tmpStartEnd[0] //取第一个 start 左边的部分作为最终地址
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return tmpUrl
    }

    /**
     * 提前加载下一个视频预缓存
     */
    fun preLoadNextVideoCache(currentPlayPosition: Int, dataList: List<IVideoFeed>) {
        try {
            // Looks at the item after the current one; if that is not a VideoSeriesInfoBean it
            // tries one further, skipping at most one item. With current 3 and size 5, a non-video
            // at 4 returns because 5 is out of range.
            if (currentPlayPosition + 1 >= dataList.size) return
            var bean: VideoSeriesInfoBean
            //предварительная загрузка следующей части
            if (dataList[currentPlayPosition + 1] is VideoSeriesInfoBean) {
                bean = dataList[currentPlayPosition + 1] as VideoSeriesInfoBean
                if (bean.video_info == null) return
            } else {//если это не видео, загрузите следующий элемент
                if (currentPlayPosition + 2 >= dataList.size) return
                bean = if (dataList[currentPlayPosition + 2] is VideoSeriesInfoBean) {
                    dataList[currentPlayPosition + 2] as VideoSeriesInfoBean
                } else {
                    return
                }
                if (bean.video_info == null) return
            }

            // Uses the same priority as getPlayUrl, so the preloaded URL is the pre or highest
            // available variant; empty URLs and any exception end quietly.
            val url = getPlayUrl(bean)
            LogUtils.logLong("播放视频 url 预加载的地址= $url")
            if (TextUtils.isEmpty(url)) {
                return
            }
            proxy.preload(url, getPreloadPercent())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
