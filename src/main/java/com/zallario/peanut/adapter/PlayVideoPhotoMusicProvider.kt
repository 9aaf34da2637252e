/*
 * Renders an item of a multi-type feed list as a swipeable banner of photo or video pages, sized
 * to the screen orientation and to whether a comment panel takes part of the screen. A full bind
 * casts the feed item to VideoSeriesInfoBean and sizes the banner and its overlays from the first
 * page. It then builds an inner BannerAdapter that sizes and loads each page. Payload binds re-run
 * only the sizing and push payload PAYLOAD_SIZE down to the inner adapter, which resizes pages
 * without reloading media. For video series a single shared VideoView is moved into the current
 * page, played muted and looped, and its duration drives the banner's auto-advance interval.
 */
package com.zallario.peanut.adapter

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import coil.Coil
import coil.request.ImageRequest

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.zallario.base.utils.DisplayUtil
import com.zallario.base.utils.ResUtil
import com.zallario.peanut.R
import com.zallario.peanut.bean.VideoInfoBean
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.widget.GestureFrameLayout
import com.zallario.peanut.widget.VideoActionCallBack
import com.zallario.peanut.widget.VideoPrepareView
import com.zallario.ui.bannerview.BannerViewPager
import com.zallario.ui.bannerview.BaseBannerAdapter
import com.zallario.ui.bannerview.BaseViewHolder
import com.zallario.videoplayer.core.exo.ExoMediaPlayer
import com.zallario.videoplayer.player.VideoView
import com.zallario.videoplayer.ui.SimpleVideoController
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.globle.AppInitializer
import com.zalroro.common.util.CommonUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.PrefsUtil
import com.zhpan.indicator.IndicatorView

import com.zallario.peanut.helper.PlayVideoHelper

/**
 * Provider for one item layout in the outer list; activity supplies the requested orientation and
 * lifecycle, actionCallBack receives gestures and the full-screen request.
 */
class PlayVideoPhotoMusicProvider( var activity: FragmentActivity, var actionCallBack: VideoActionCallBack):
    BaseItemProvider<IVideoFeed>() {


    companion object{
        /**
         * Sent as-is to the inner banner adapter to mean "resize only"; the outer payload value 2
         * is written as PAYLOAD_SIZE - 2.
         */
        const val PAYLOAD_SIZE = 4
    }
    /**
     * Raw values from ScreenUtils; each getter below takes max/min of the two, so the order in which they
     * are reported does not matter.
     */
    private val screenWidth: Int
    private val screenHeight: Int
    /**
     * Written by handleBannerSize and the size payload branch; read by the long-press handler to
     * choose between the landscape and portrait "more" actions.
     */
    var mIsLandscape = false
    private var mVideoController: SimpleVideoController? = null
    /**
     * Created lazily by startPlayVideo and shared by every page and every row this provider binds,
     * so it is detached from its old container before each reuse.
     */
    var mVideoView: VideoView<ExoMediaPlayer>? = null
    /**
     * While true, getRealScreenWidth (landscape) or getRealScreenHeight (portrait) subtracts the
     * space used by the comment panel.
     */
    private var mIsShowComment:Boolean = false

    /**
     * Registering the id is what routes taps on the full-screen button to onChildClick. The screen
     * size is read only once, at construction.
     */
    init {
        addChildClickViewIds(R.id.rl_fullscreen_view)
        screenWidth = ScreenUtils.getScreenWidth()
        screenHeight = ScreenUtils.getScreenHeight()
    }

    /**
     * Only stores the flag; layout changes appear on the next full or payload bind, so callers set
     * it before triggering one.
     */
    fun showComment(mIsShowComment:Boolean){
        this.mIsShowComment = mIsShowComment
    }

    /**
     * Full bind. handleBannerSize both lays out the overlays and returns the width that the
     * indicator slider divides among the pages; the page counter starts at page 1.
     */
    override fun convert(helper: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: IVideoFeed) {

        val videoInfo = item as VideoSeriesInfoBean
        val bannerPager = helper.getView<BannerViewPager<VideoInfoBean>>(R.id.banner_view)
        val indicatorView = helper.getView<IndicatorView>(R.id.banner_indicator_view)
        val ivButton = helper.getView<ImageView>(R.id.iv_button)
        val flFullScreen = helper.getView<View>(R.id.rl_fullscreen_view)
        val vRedTip = helper.getView<View>(R.id.v_red_tip)
        val tvNumIndicator = helper.getView<TextView>(R.id.tv_num_indicator)
        val flRootView = helper.getView<View>(R.id.fl_rootview)

        LogUtils.logInfoWithTag("musicPhoto","parentWidth " + flRootView.width + " parentHeight " + flRootView.height)

        // The flag is persisted by onChildClick, so once the full-screen button has been pressed
        // the red tip stays hidden on every later bind.
        if(PrefsUtil.getBoolean2("CLICK_FULLSCREEN_BUTTON")){
            vRedTip.visibility = View.GONE
        }else{
            vRedTip.visibility = View.VISIBLE
        }
        // handleBannerSize and initBanner read element 0 and divide by the page count, so an empty
        // series is left unconfigured.
        if(videoInfo.video_info_list.isNullOrEmpty()){
            return
        }
        var bannerWidth = handleBannerSize(bannerPager,indicatorView,flFullScreen,ivButton,tvNumIndicator,videoInfo)
        tvNumIndicator.text = "1/${videoInfo.video_info_list.size}"
        val videoMusic = videoInfo.isVideoMusic()
        initBanner(bannerPager,indicatorView,bannerWidth,videoInfo.video_info_list,videoMusic)
    }


    /**
     * Only payloads[0] is inspected. 1 re-runs the layout with the indicator visible; 2 hides the
     * overlays and fits the banner to the first page. Any other non-empty payload does nothing
     * here. An empty list falls back to the full bind.
     */
    override fun convert(helper: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: IVideoFeed, payloads: List<Any>) {
        super.convert(helper, item, payloads)
        if (payloads.isNotEmpty()) {
            if (payloads[0] is Int && 1 == payloads[0] as Int) {
                LogUtils.logInfoWithTag("videoPhotoMusic","convert PAYLOAD_SIZE")
                val videoInfo = item as VideoSeriesInfoBean
                val bannerPager = helper.getView<BannerViewPager<VideoInfoBean>>(R.id.banner_view)
                val flFullScreen = helper.getView<View>(R.id.rl_fullscreen_view)
                val ivButton = helper.getView<ImageView>(R.id.iv_button)
                val tvNumIndicator = helper.getView<TextView>(R.id.tv_num_indicator)
                val indicatorView = helper.getView<IndicatorView>(R.id.banner_indicator_view)
                indicatorView.visibility = View.VISIBLE
                if(!videoInfo.video_info_list.isNullOrEmpty()){
                    var bannerWidth = handleBannerSize(bannerPager,indicatorView,flFullScreen,ivButton,tvNumIndicator,videoInfo)
                    val pageNum = videoInfo.video_info_list.size
                    // Same slider formula as initBanner. With a 1080 px banner, a 4 dp gap of 12
                    // px and 3 pages: (1080 - 12 * 4) / 3 = 344 px per slider.
                    val indicatorItemWidth = (bannerWidth - DisplayUtil.dp2px(4f) * (pageNum + 1)) / pageNum
                    bannerPager.setIndicatorSliderWidth(indicatorItemWidth)
                }
                notifyChangeBannerItem(bannerPager)
            }
            else if(payloads[0] is Int && PAYLOAD_SIZE - 2 == payloads[0] as Int){
                val videoInfo = item as VideoSeriesInfoBean
                val bannerPager = helper.getView<BannerViewPager<VideoInfoBean>>(R.id.banner_view)
                val flFullScreen = helper.getView<View>(R.id.rl_fullscreen_view)
                val flRootView = helper.getView<View>(R.id.fl_rootview)
                val indicatorView = helper.getView<IndicatorView>(R.id.banner_indicator_view)
                indicatorView.visibility = View.INVISIBLE
                flFullScreen.visibility = View.INVISIBLE
                if(!videoInfo.video_info_list.isNullOrEmpty()){
                    val videoInfoBean = videoInfo.video_info_list[0]
                    val videoW = videoInfoBean.width
                    val videoH = videoInfoBean.height
                    val layoutParams = bannerPager.layoutParams
                    if(isLandscape()){
                        mIsLandscape = true
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        layoutParams.width = getRealScreenWidth()
                        bannerPager.layoutParams = layoutParams
                    }else{
                        mIsLandscape = false
                        // Wide first page in portrait: full width and a proportional height; a
                        // 1920x1080 page on a 1080 px wide area gets 1080 * 1080 / 1920 = 607 px.
                        if(videoW > videoH){
                            val realScreenH = getRealScreenWidth() * videoH / videoW
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            layoutParams.height = realScreenH
                            bannerPager.layoutParams = layoutParams
                        }else{
                            // Tall or square first page in portrait: full real height and a
                            // proportional width, falling back to the real width when the height
                            // is not positive.
                            val realScreenW = if(videoH > 0) getRealScreenHeight() * videoW / videoH else getRealScreenWidth()
                            layoutParams.width = realScreenW
                            layoutParams.height = getRealScreenHeight()
                            bannerPager.layoutParams = layoutParams
                        }
                    }
                }

                notifyChangeBannerItem(bannerPager)
            }
        } else {
            convert(helper, item)
            LogUtils.logInfoWithTag("videoPhotoMusic","convert payloads.isEmpty")
        }
    }

    /**
     * Resizes the pages near the current one by sending PAYLOAD_SIZE, so BannerAdapter runs only
     * its resize branch and does not reload images or video.
     */
    private fun notifyChangeBannerItem(bannerPager: BannerViewPager<VideoInfoBean>){
        val viewPager = bannerPager.viewPager
        //只刷新所有 id=video_container元素的大小
        var currentItem = viewPager.currentItem - 2
        // The range starts two before the current adapter position, clamped at 0. With currentItem
        // 5 it starts at 3, and the count is the larger of the data size and 5 + 3 - 3 = 5.
        if (currentItem < 0) {
            currentItem = 0
        }
        bannerPager.adapter.notifyItemRangeChanged(currentItem, maxOf(bannerPager.adapter.data.size, viewPager.currentItem + 3 - currentItem), PAYLOAD_SIZE)
    }

    override val layoutId: Int
        get() = R.layout.item_photo_music
    /**
     * The outer multi-type adapter uses this provider for items whose type is 2.
     */
    override val itemViewType: Int get() {
        return 2
    }

    /**
     * Only the full-screen button is handled. The callback performs the switch, and the tip is
     * hidden at once and also recorded in preferences for later binds.
     */
    override fun onChildClick(
        helper: com.chad.library.adapter.base.viewholder.BaseViewHolder,
        view: View,
        data: IVideoFeed,
        position: Int
    ) {
        super.onChildClick(helper, view, data, position)
        if (view.id == R.id.rl_fullscreen_view) {
            actionCallBack.fullScreenPlay()
            helper.setGone(R.id.v_red_tip,true)
            PrefsUtil.setBoolean("CLICK_FULLSCREEN_BUTTON",true)
        }
    }

    /**
     * Called from outside when the banner page changes. position indexes the series' data list,
     * while curPhotoMusicPosition is an adapter position in the inner RecyclerView used to find
     * the page's view holder. An empty list or an out-of-range position does nothing.
     */
    fun photoPageSelect(videoSeriesInfoBean: VideoSeriesInfoBean,bannerPager: BannerViewPager<VideoInfoBean>?, tvNumIndicator: TextView?,
                        indicatorView: IndicatorView?,flFullScreen:View?,position: Int,curPhotoMusicPosition:Int,startPlayVideo:Boolean){
        if(videoSeriesInfoBean.video_info_list.isNullOrEmpty() ||
            (position >= videoSeriesInfoBean.video_info_list.size) ){
            return
        }
        val videoInfoBean = videoSeriesInfoBean.video_info_list[position] //position == 1 表示第二个视频
        val videoW = videoInfoBean?.width?:0
        val videoH = videoInfoBean?.height?:0
        val elasticity = videoInfoBean?.width_elasticity?:0

        if(isLandscape()){ //全屏播放时切换position
            val realScreenW = getRealScreenWidth()
            val realScreenH = getRealScreenHeight()
            // Landscape width of the selected page, the same math as calculateItemRealSize. With a
            // 1080 px height, a 1080x1920 page and elasticity 150: 1080 * 1080 / 1920 = 607 in
            // integer math, then * 1.5 = 910. An elasticity of 100 or less leaves the width
            // unscaled.
            var realScreenW0 = if(videoH > 0){
                if(elasticity > 100){
                    (realScreenH * videoW /videoH * (elasticity /100f)).toInt()
                }else{
                    realScreenH * videoW /videoH
                }
            }else{
                realScreenW
            }
            // Clamping keeps the right-margin offset in initNumIndicator from going negative.
            realScreenW0 = if(realScreenW0 > realScreenW) realScreenW else realScreenW0

            initNumIndicator(false,tvNumIndicator,realScreenW0,realScreenW)
            initIndicatorWidth(bannerPager,indicatorView,realScreenW0)
        }else{
            initIndicatorWidth(bannerPager,indicatorView,getRealScreenWidth())
        }
        // Posting defers playback until the inner RecyclerView has laid out, because
        // startPlayVideo needs the view holder at curPhotoMusicPosition and skips playback if it
        // is absent.
        if(videoSeriesInfoBean.isVideoMusic() && bannerPager != null){
            bannerPager.innerRecyclerView?.post{
                startPlayVideo(bannerPager,position,curPhotoMusicPosition,startPlayVideo)
            }
        }
    }
    /**
     * Lays out the banner, the indicators and the full-screen button from the first page. It
     * returns the width that the indicator slider should span: in landscape the first page's
     * fitted width (or the raw screen width if that is 0), in portrait the real screen width.
     */
    private fun handleBannerSize(
        bannerPager:BannerViewPager<VideoInfoBean>,
        indicatorView: IndicatorView,
        flFullScreen:View,
        ivButton:ImageView,
        tvNumIndicator:TextView,
        videoInfo: VideoSeriesInfoBean
    ):Int{
        val videoInfoBean = videoInfo.video_info_list[0]
        val videoW = videoInfoBean.width
        val videoH = videoInfoBean.height
        val layoutParams = bannerPager.layoutParams
        val lpIndicator = indicatorView.layoutParams
        val lpIndicatorMargin = lpIndicator as ViewGroup.MarginLayoutParams
        var currentWidth:Int = screenWidth
        if(isLandscape()){
            mIsLandscape = true
            val realScreenWidth = getRealScreenWidth()
            val realScreenHeight = getRealScreenHeight()
            val maxWith = calculateItemRealSize(videoInfoBean)
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            if(videoW > videoH){
                // The integer division happens first: a 2400 px real width gives 2400 / 7 * 5 =
                // 1710. A wide first page may exceed that floor if its fitted width is larger.
                layoutParams.width = if(maxWith > realScreenWidth / 7 * 5) maxWith else realScreenWidth / 7 * 5
            }else{
                layoutParams.width = realScreenWidth / 7 * 5
            }

            currentWidth = if(maxWith > 0) maxWith else screenWidth
            bannerPager.layoutParams = layoutParams
            lpIndicatorMargin.bottomMargin = DisplayUtil.dp2px(8f)
            indicatorView.layoutParams = lpIndicatorMargin

            // For a tall first page in landscape, the page with the largest width/height ratio
            // decides the button. It is hidden when that page's fitted width reaches the real
            // screen height; otherwise it shows the wtoh icon and is placed to the side of the
            // content.
            if(videoH > videoW){
                val maxRatioVideo = findMaxRatioVideoInfo(videoInfo,false)
                val maxWith0 = calculateItemRealSize(maxRatioVideo)
                if(maxWith0 >= realScreenHeight){
                    flFullScreen.visibility = View.GONE
                }else{
                    flFullScreen.visibility = View.VISIBLE
                    ivButton.setImageResource(R.mipmap.button_qp_wtoh)
                    initFullScreenBtn(false,flFullScreen,maxWith0,realScreenWidth)
                }
            }else{
                flFullScreen.visibility = View.GONE
            }
            initNumIndicator(false,tvNumIndicator,maxWith,realScreenWidth)
        }else{
            mIsLandscape = false
            val realScreenWidth = getRealScreenWidth()
            currentWidth = realScreenWidth
            val realScreenHeight = getRealScreenHeight()
            val maxWith = calculateItemRealSize(videoInfoBean)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            lpIndicatorMargin.width =  ViewGroup.LayoutParams.MATCH_PARENT
            lpIndicatorMargin.bottomMargin = DisplayUtil.dp2px(54f)
            indicatorView.layoutParams = lpIndicatorMargin
            bannerPager.layoutParams = layoutParams
            // Portrait mirror case: for a wide first page, the page with the largest height/width
            // ratio decides the button. It is hidden if that page's fitted height reaches the real
            // screen width; otherwise it shows the htow icon and is placed below the content.
            if(videoW > videoH){
                val maxRatioVideo = findMaxRatioVideoInfo(videoInfo,true)
                val maxWith0 = calculateItemRealSize(maxRatioVideo)
                if(maxWith0 >= realScreenWidth){
                    flFullScreen.visibility = View.GONE
                }else{
                    flFullScreen.visibility = View.VISIBLE
                    ivButton.setImageResource(R.mipmap.button_qp_htow)
                    initFullScreenBtn(true,flFullScreen,maxWith0,realScreenHeight)
                }
            }else{
                flFullScreen.visibility = View.GONE
            }
            initNumIndicator(true,tvNumIndicator,maxWith,realScreenHeight)
        }
        return currentWidth
    }
    /**
     * Landscape: the width of a page fitted to the real screen height, clamped to the real width.
     * Portrait: the height of a page fitted to the real width, clamped to the real height. For
     * example, a 1920x1080 page on a 1080 px width gives 607, or 728 with elasticity 120. A zero
     * divisor falls back to the full side.
     */
    private fun calculateItemRealSize(videoInfoBean:VideoInfoBean):Int{
        val videoW = videoInfoBean.width
        val videoH = videoInfoBean.height
        val elasticity = videoInfoBean.width_elasticity
        if(isLandscape()){
            val realScreenWidth = getRealScreenWidth()
            val realScreenHeight = getRealScreenHeight()
            val img_height = realScreenHeight
            val realScreenW0 = if(videoH > 0){
                if(elasticity > 100){
                    (img_height * videoW /videoH * (elasticity /100f)).toInt()
                }else{
                    img_height * videoW /videoH
                }
            }else{
                realScreenWidth
            }

            return if(realScreenW0 > realScreenWidth) realScreenWidth else realScreenW0
        }else{
            val realScreenWidth = getRealScreenWidth()
            val realScreenHeight = getRealScreenHeight()
            val img_width = realScreenWidth
            val realScreenH0 = if(videoW > 0){
                if(elasticity > 100){
                    (img_width * videoH /videoW * (elasticity /100f)).toInt()
                }else{
                    img_width * videoH /videoW
                }
            }else{
                realScreenHeight
            }
            return if(realScreenH0 > realScreenHeight) realScreenHeight else realScreenH0
        }
    }

    /**
     * isHorizontalW true picks the page with the greatest height/width ratio, and false the
     * greatest width/height ratio; elasticity above 100 scales the ratio. Pages with a zero
     * divisor are skipped. A strict comparison keeps the earlier page on ties, and the first page
     * is the default if no ratio is positive.
     */
    private fun findMaxRatioVideoInfo(videoInfo: VideoSeriesInfoBean,isHorizontalW:Boolean):VideoInfoBean{
        var maxRatio = 0f
        var maxRatioVideo = videoInfo.video_info_list[0]
        videoInfo.video_info_list.forEach {
            if(isHorizontalW){
                if(it.width == 0){
                    return@forEach
                }
                val elasticity = it.width_elasticity
                var ratioN = if(elasticity > 100){
                    it.height.toFloat()/it.width * (elasticity /100f)
                }else{
                    it.height.toFloat()/it.width
                }
                LogUtils.logInfoWithTag("findMaxRatioVideoInfo",ratioN.toString() + "  " + maxRatio)
                if(ratioN > maxRatio){
                    maxRatio = ratioN
                    maxRatioVideo = it
                }
            }else{
                if(it.height == 0){
                    return@forEach
                }
                val elasticity = it.width_elasticity
                var ratioN = if(elasticity > 100){
                    it.width.toFloat()/it.height * (elasticity /100f)
                }else{
                    it.width.toFloat()/it.height
                }
                LogUtils.logInfoWithTag("findMaxRatioVideoInfo",ratioN.toString() + " " + maxRatio)
                if(ratioN > maxRatio){
                    maxRatio = ratioN
                    maxRatioVideo = it
                }
            }
        }
        return maxRatioVideo
    }

    /**
     * Only the exact SCREEN_ORIENTATION_LANDSCAPE request counts; every other requested
     * orientation is treated as portrait.
     */
    private fun isLandscape():Boolean{
        return activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * Landscape uses the long side and portrait the short side, whatever order ScreenUtils
     * reported them in.
     */
    private fun getRealScreenWidth():Int{
        return if(isLandscape()){
            if(mIsShowComment){
                val fullWidth = Math.max(screenHeight, screenWidth)
                val twoThirdsWidth = (fullWidth * 0.5).toInt()
                val maxWidth = CommonUtils.dp2px(340)
                // With comments shown in landscape, the panel takes the smaller of half the long
                // side and 340 dp. For 2400 px at density 3: min(1200, 1020) = 1020, leaving 1380.
                return fullWidth - if(twoThirdsWidth>maxWidth) maxWidth else twoThirdsWidth
            }else{
                Math.max(screenHeight, screenWidth)
            }
        }else{
            Math.min(screenHeight, screenWidth)
        }
    }
    /**
     * Landscape height is the short side. Portrait height is the long side, minus the comment
     * panel when it is shown.
     */
    private fun getRealScreenHeight():Int{
        return if(isLandscape()){
            Math.min(screenHeight, screenWidth)
        }else{
            if(mIsShowComment){
                val fullHeight = Math.max(screenHeight, screenWidth)
                val twoThirdsHeight = (fullHeight * 0.67).toInt()
                val maxHeight = CommonUtils.dp2px(600)
                // The panel takes the smaller of 0.67 of the long side and 600 dp. For 2400 px at
                // density 3: min(1608, 1800) = 1608, leaving 792.
                return fullHeight - if(twoThirdsHeight>maxHeight) maxHeight else twoThirdsHeight
            }else{
                Math.max(screenHeight, screenWidth)
            }
        }
    }
    /**
     * Places the full-screen button from two sizes plus 120 px, halved. isMusic true centres it
     * horizontally with that top margin; false centres it vertically with that left margin. The
     * layout params must be FrameLayout.LayoutParams for the cast to succeed.
     */
    private fun initFullScreenBtn(isMusic: Boolean,fullScreen: View?,realScreenW0:Int,realScreenH:Int){
        val flLpFullScreen = fullScreen?.layoutParams
        flLpFullScreen as FrameLayout.LayoutParams
        if(isMusic){
            flLpFullScreen.gravity =Gravity.CENTER_HORIZONTAL
            // For example, a 607 px content height and a 2400 px screen height give (607 + 2400 +
            // 120) / 2 = 1563 px from the top.
            flLpFullScreen.setMargins(0, (realScreenW0 + realScreenH +120)/2,0,0)
        }else{
            flLpFullScreen.gravity =Gravity.CENTER_VERTICAL
            flLpFullScreen.setMargins((realScreenW0 + realScreenH +120)/2,0,0,0)
        }
        fullScreen?.layoutParams = flLpFullScreen
    }

    /**
     * Positions the "n/N" counter. In portrait it sits 77 dp down and 8 dp from the right. In
     * landscape it sits 8 dp down and moves inward by half the unused width, so it lines up with
     * the right edge of the centred page.
     */
    private fun initNumIndicator(isMusic: Boolean,indicator:TextView?,realScreenW0:Int,realScreenW:Int){
        val leftOffset = DisplayUtil.dp2px(8f)
        val topOffset =  if(isMusic) DisplayUtil.dp2px(77f) else leftOffset
        val lpIndicator = indicator?.layoutParams
        lpIndicator as FrameLayout.LayoutParams

        if(isMusic){
            lpIndicator.setMargins(0, topOffset,leftOffset, 0)
        }else{
            // For example, a 2400 px real width with a 910 px page at density 3 gives a right
            // margin of 24 + 745 = 769 px.
            lpIndicator.setMargins(0, topOffset, leftOffset + (realScreenW - realScreenW0)/2, 0)
        }
        indicator?.layoutParams = lpIndicator
    }
    /**
     * Builds the banner once per full bind: looping, manual paging, one offscreen page, tied to
     * the activity lifecycle. Auto-advance stays off here and is turned on only by startPlayVideo.
     * The page count is at least 1 because convert returns early on empty lists.
     */
    private fun initBanner(bannerView: BannerViewPager<VideoInfoBean>,indicatorView:IndicatorView,bannerWidth:Int,list:List<VideoInfoBean>,isMusic:Boolean){
        val pageNum = list.size
        val indicatorItemWidth = (bannerWidth - DisplayUtil.dp2px(4f) * (pageNum + 1)) / pageNum
        bannerView
            .setScrollDuration(600)
            .setOffScreenPageLimit(1)
            .setAutoPlay(false)
            .setTouchStop(false)
            .setCanLoop(true)
            .setLifecycleRegistry(activity.lifecycle)
            .setIndicatorStyle(4)
            .setIndicatorSlideMode(3)
            .setIndicatorSliderWidth(indicatorItemWidth)//滑块的宽度（单位px）
            .setIndicatorSliderGap(DisplayUtil.dp2px(4f))//2个滑块之间的距离（单位px）
            .setIndicatorHeight(DisplayUtil.dp2px(2f))//滑块的高度（单位px）
            .setIndicatorMargin(0, 0, 0, DisplayUtil.dp2px(4f)) //滑块的间距
            .setIndicatorView(indicatorView)
            .setIndicatorSliderColor(ResUtil.getColor(R.color.white_30),ResUtil.getColor(R.color.white))
            .setInterval(3000)
            .disallowParentInterceptDownEvent(true)
            .stopLoopWhenDetachedFromWindow(true)
            .setAdapter(BannerAdapter(isMusic))
            .setOnPageClickListener { page, position ->
            }
            .create(list)
    }
    /**
     * The player starts muted, and its controller is the one that startPlayVideo later attaches
     * the page's prepare view to.
     */
    private fun initVideo() {
        mVideoView = VideoView(activity)
        mVideoController = SimpleVideoController(activity)
        mVideoView?.setMute(true)
        mVideoView?.setVideoController(mVideoController)
    }

    /**
     * Recomputes the slider width for a new banner width and stretches the indicator view to that
     * width, so the slider row spans exactly the visible page.
     */
    private fun initIndicatorWidth(bannerView: BannerViewPager<VideoInfoBean>?,indicatorView:IndicatorView?,bannerWidth:Int){
        val pageNum = bannerView?.data?.size?:0
        val indicatorItemWidth = (bannerWidth - DisplayUtil.dp2px(4f) * (pageNum + 1)) / pageNum
        bannerView?.setIndicatorSliderWidth(indicatorItemWidth)//滑块的宽度（单位px）
        val lpIndicator = indicatorView?.layoutParams as ViewGroup.MarginLayoutParams

        lpIndicator.width = bannerWidth
        indicatorView?.layoutParams= lpIndicator
    }
    /**
     * Moves the single shared player into the page holder at curPhotoMusicPosition and plays the
     * data entry at index. It returns quietly if that holder is not laid out yet.
     */
    private fun startPlayVideo(bannerPager: BannerViewPager<VideoInfoBean>,index:Int,curPhotoMusicPosition:Int,startPlayVideo:Boolean){
        val videoInfoBean = bannerPager.data[index]

        LogUtils.logInfoWithTag("videoPhoto", bannerPager.innerRecyclerView.toString() + "")
        LogUtils.logInfoWithTag("videoPhoto", bannerPager.innerRecyclerView.findViewHolderForAdapterPosition(curPhotoMusicPosition).toString() + "")
        val bannerHolder = bannerPager.innerRecyclerView.findViewHolderForAdapterPosition(curPhotoMusicPosition) as BaseViewHolder<VideoInfoBean>?
        if(bannerHolder == null){
            return
        }
        val videoContainer = bannerHolder.findViewById<FrameLayout>(R.id.video_container)
        val prepareView = bannerHolder.findViewById<VideoPrepareView>(R.id.prepare_view)
        if(mVideoView == null){
            initVideo()
        }
        // Any previous playback is released, and the view is removed from its old FrameLayout,
        // because a view can have only one parent.
        mVideoView?.release()
        if(mVideoView?.parent != null){
            (mVideoView?.parent as FrameLayout).removeView(mVideoView)
        }
        // Inserting at index 0 keeps the player below the container's other children.
        videoContainer.addView(mVideoView,0)
        mVideoView?.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP)
        mVideoController?.addControlComponent(prepareView, true)
        // Playback goes through the same proxy that BannerAdapter preloads into, using the proxy
        // URL rather than the raw one.
        val proxy = PlayVideoHelper.proxy
        val proxyUrl = proxy.getProxyUrl(videoInfoBean.video_url_fhd)
        mVideoView?.setUrl(proxyUrl)
        mVideoView?.start()
        mVideoView?.setOnStateChangeListener(object :VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {

            }

            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    // playing: let the banner advance after the video's duration
                    VideoView.STATE_PLAYING -> {
                        LogUtils.logInfoWithTag("videoPhoto","isSetInterval " + startPlayVideo)
                        // startPlayVideo lets the banner auto-advance after the video's length.
                        // For example, a 12000 ms video sets a 12000 ms interval, and a reported
                        // duration of 0 becomes 5000 ms.
                        if(startPlayVideo){
                            bannerPager.setAutoPlay(true)
                            val duration = if(mVideoView != null) mVideoView?.duration else 0L
                            val duration0 = if(duration == 0L) 5000L else duration
                            bannerPager.setInterval(duration0!!.toInt())
                            bannerPager.startLoop()
                        }
                    }
                    // completed: loop the video
                    VideoView.STATE_PLAYBACK_COMPLETED -> {
                        // Each completed playback restarts the same video, so the page keeps
                        // looping until the banner moves on or the player is reused.
                        mVideoView?.replay(true)
                    }
                }
            }
        })
    }
    /**
     * Inner so that pages can reach the provider's callback, orientation state and sizing helpers.
     * isVideo decides whether each page shows the video container or the image view.
     */
    inner class BannerAdapter(var isVideo:Boolean) :
        BaseBannerAdapter<VideoInfoBean>() {

        override fun getLayoutId(position: Int): Int {
            return R.layout.item_video_photo_list
        }

        /**
         * Full page bind: installs the gesture handlers, then either prepares a video page (proxy
         * preload, sizing, cover thumbnail) or loads the page URL as an image.
         */
        @SuppressLint("ClickableViewAccessibility")
        override fun bindData(
            holder: BaseViewHolder<VideoInfoBean>,
            data: VideoInfoBean,
            position: Int,
            realPosition: Int
        ) {
            LogUtils.logInfoWithTag("BannerAdapter","bindData " + "$position"+"==" + "$realPosition")
            val llItemContent = holder.findViewById<GestureFrameLayout>(R.id.ll_item_content)
            val ivBannerView = holder.findViewById<ImageView>(R.id.iv_banner)
            val videoContainer = holder.findViewById<FrameLayout>(R.id.video_container)
            val prepareView = holder.findViewById<VideoPrepareView>(R.id.prepare_view)
            val thumb = prepareView.findViewById<ImageView>(R.id.thumb)
            LogUtils.logInfoWithTag("BannerAdapter ","parent child " + "${llItemContent.width}=== " + "${llItemContent.height}")
            // Taps go straight to the callback. A long press also marks this page as the only
            // selected entry in the adapter's data before the callback reads the selection.
            llItemContent.setTapListener(object : GestureFrameLayout.TapListener {
                override fun doubleTap() {
                    actionCallBack.toggleMusicPlay()
                }
                override fun singleTap() {
                    actionCallBack.showHideMusicController()
                }

                override fun longPress() {
                    if(mIsLandscape){
                        actionCallBack.showMore()
                    }else{
                        actionCallBack.showPortraitMorePop()
                    }
                    this@BannerAdapter.data.forEach {
                        it.isSelect = false
                    }
                    data.isSelect = true
                }
            })
            // Video pages only preload and show the cover here; the actual player is attached
            // later by startPlayVideo.
            if(isVideo){
                LogUtils.logInfoWithTag("musicPhoto", "bindData video " + " ${data.video_duration_pre}")
                PlayVideoHelper.proxy.preload(data.video_url_fhd,position)
                videoContainer.visibility = View.VISIBLE
                ivBannerView.visibility = View.GONE
                handleItemViewSize(videoContainer,data)
                val coverUrl = data.cover_url
                val imageLoader = Coil.imageLoader(thumb.context)
                val request = ImageRequest.Builder(thumb.context)
                    .data(coverUrl)
                    .target(thumb)
                    .build()
                imageLoader.enqueue(request)
            }else{
                videoContainer.visibility = View.GONE
                ivBannerView.visibility =  View.VISIBLE
                handleItemViewSize(ivBannerView,data)
                // Image pages load video_url_fhd as a still image into a custom target, with a
                // gray placeholder while loading.
                Glide.with(context).load(data.video_url_fhd)
                    .placeholder(R.color.gray_999999)
                    .into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            ivBannerView.setImageDrawable(resource)
                        }
                        override fun onLoadCleared(drawable: Drawable?) {
                        }
                    })
            }
        }

        /**
         * An empty payload list means a full rebind. A first payload equal to PAYLOAD_SIZE only
         * resizes the visible view; any other payload is ignored.
         */
        override fun bindData(
            holder: BaseViewHolder<VideoInfoBean>,
            data: VideoInfoBean,
            position: Int,
            realPosition: Int,
            payloads: MutableList<Any>
        ) {
            LogUtils.logInfoWithTag("BannerAdapter","bindData payloads.isEmpty" + "${payloads.isEmpty()}")
            if (payloads.isEmpty()) {
                bindData(holder, data, position, realPosition)
            } else {
                LogUtils.logInfoWithTag("BannerAdapter","bindData payloads.isEmpty" + "${payloads[0] is Int && PAYLOAD_SIZE == payloads[0] as Int}")
                val ivBannerView = holder.findViewById<ImageView>(R.id.iv_banner)
                val videoContainer = holder.findViewById<FrameLayout>(R.id.video_container)
                if (payloads[0] is Int && PAYLOAD_SIZE == payloads[0] as Int) {
                    //处理需要局部刷新的地方
                    if(isVideo){
                        handleItemViewSize(videoContainer,data)
                    }else{
                        handleItemViewSize(ivBannerView,data)
                    }
                }
            }
        }
    }

    /**
     * Landscape pages fill the height and take the fitted width; portrait pages fill the width and
     * take the fitted height, both from calculateItemRealSize.
     */
    private fun handleItemViewSize(view: View,videoInfo: VideoInfoBean){
        val layoutParams = view.layoutParams
        if(isLandscape()){
            val fileMaxSize = calculateItemRealSize(videoInfo)
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.width = fileMaxSize
        }else{
            layoutParams.height = calculateItemRealSize(videoInfo)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        view.layoutParams = layoutParams
    }

}
