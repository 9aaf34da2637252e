/*
 * Shows the thumbnail for one video item in a multi-type list. Both convert overloads cast the
 * item to VideoSeriesInfoBean, find the thumb ImageView inside the prepare view and pass them to
 * setThumb. setThumb builds a snapshot URL from video_url_pre and init_play_time, loads it as a
 * bitmap through Glide, and hands the bitmap, the video size and the elasticity values to
 * FullScreenUtils.coverImageFullScreen for scaling. The active Glide target is kept as the
 * ImageView's tag under R.id.thumb. That tag lets a new binding cancel the previous load and lets
 * late callbacks drop results for a view that has since been rebound.
 */
package com.zallario.peanut.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallario.peanut.R
import com.zallario.peanut.bean.VideoSeriesInfoBean
import com.zallario.peanut.utils.FullScreenUtils
import com.zallario.peanut.widget.VideoPrepareView
import com.zalroro.common.bean.IVideoFeed
import com.zalroro.common.globle.ImageUrlUtils
import com.zalroro.common.util.LogUtils
import com.zalroro.common.util.CheckUtils

/**
 * activity is not used for binding itself; it is passed through to FullScreenUtils when the
 * thumbnail is scaled.
 */
class PlayVideoProvider(var activity: Activity) : BaseItemProvider<IVideoFeed>() {


    /**
     * Items whose view type is 0 are routed to this provider.
     */
    override val itemViewType: Int
        get() = 0


    override val layoutId: Int
        get() = R.layout.item_play_video


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = parent.getItemView(layoutId)
        val baseViewHolder = BaseViewHolder(itemView)
        // Storing the holder as the item view's tag lets code that has only the view reach its
        // holder.
        itemView.tag = baseViewHolder
        return baseViewHolder
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Attach and detach are both logged under the same tag, so filtering on that tag shows the
        // two events together in order.
        LogUtils.logInfoWithTag("onViewDetachedFromWindow", "onViewAttachedToWindow" + holder.layoutPosition)

    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)

        LogUtils.logInfoWithTag("onViewDetachedFromWindow", "onViewDetachedFromWindow" + holder.layoutPosition)

    }

    override fun convert(helper: BaseViewHolder, item: IVideoFeed) {
        LogUtils.logInfoWithTag("PlayVideoProvider","convert video=="+helper.position)

        val videoPrepareView = helper.getView<VideoPrepareView>(R.id.prepare_view)
        val imageView = videoPrepareView.findViewById<ImageView>(R.id.thumb)
        //缩略图和宽高
        val bean = item as VideoSeriesInfoBean
        // The cast above throws ClassCastException for any IVideoFeed that is not a
        // VideoSeriesInfoBean.
        setThumb(bean, imageView)

    }

    override fun convert(helper: BaseViewHolder, item: IVideoFeed, payloads: List<Any>) {
        super.convert(helper, item, payloads)
        // Empty payloads mean a full rebind, which for this provider is the same thumbnail
        // refresh.
        if (payloads.isEmpty()) {
            convert(helper, item)
        } else {
            // Only the first payload is checked; any other payloads in the list are ignored.
            val object1 = payloads.get(0)
            // 载荷为 1 时只刷新缩略图
            if (object1 is Int && 1 == (object1 as Int?)) {

                val videoPrepareView = helper.getView<VideoPrepareView>(R.id.prepare_view)
                val imageView = videoPrepareView.findViewById<ImageView>(R.id.thumb)
                val bean = item as VideoSeriesInfoBean
                setThumb(bean, imageView)
            }

        }
    }

    /**
     * 缩略图和宽高
     */
    private fun setThumb(bean: VideoSeriesInfoBean?, imageView: ImageView) {

        //缩略图和宽高
        if (bean?.video_info==null||CheckUtils.isBadContext(context)) {
            // On this early return, the image and any pending load from an earlier binding are
            // left as they are.
            return
        }
        // The time is cut down to whole seconds and written back in milliseconds: for an integer
        // time of 12345, 12345 / 1000 = 12, which becomes "12000", giving t_12000.
        val thumbUrl = bean?.video_info!!.init_play_time.let {
            "${bean?.video_info!!.video_url_pre}&x-oss-process=video/snapshot,t_${
                (it / 1000).toString() + "000"
            },m_fast"
        }
        LogUtils.logInfoWithTag("setThumb", thumbUrl)
        // A load still pending for a previous binding of this view is dropped before a new one starts.
        (imageView.getTag(R.id.thumb) as? CustomTarget<*>)?.let { Glide.with(context).clear(it) }
        // into() returns the same CustomTarget object, so the stored tag can later be compared by
        // identity with `this` in the callbacks.
        imageView.setTag(R.id.thumb, Glide.with(context).asBitmap().load(ImageUrlUtils.buildGlideUrl(thumbUrl)).into(object : CustomTarget<Bitmap?>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                val target = this
                LogUtils.logLong("doImageCoverFullScreen thumbUrl bitmap   " + (resource != null))
                val width = resource.width
                val height = resource.height
                // A width of 0 from the bean falls back to the bitmap's own width; for example,
                // width 0 with a 720-pixel-wide bitmap gives 720.
                val videoWidth = if (bean?.video_info!!.width != 0) {
                    bean?.video_info!!.width
                } else {
                    width
                }
                // The height uses the same fallback, to the bitmap height when the bean's height
                // is 0.
                val videoHeight = if (bean?.video_info!!.height !== 0) {
                    bean?.video_info!!.height
                } else {
                    height
                }

                // The callback may receive null, and it may run after this view has been bound to
                // another item.
                FullScreenUtils.coverImageFullScreen(
                    resource,
                    videoWidth,
                    videoHeight,
                    activity,
                    bean?.video_info!!.width_elasticity,
                    bean?.video_info!!.height_elasticity,
                    imageView
                ) { bitmap ->
                    // The view was rebound to another video while scaling ran; this result is stale.
                    if (imageView.getTag(R.id.thumb) !== target) return@coverImageFullScreen
                    // 按视频宽高处理失败时，改用图片自身宽高再处理一次
                    if (bitmap == null) {
                        LogUtils.logLong("doImageCoverFullScreen thumbUrl newBmp  " + (bitmap != null))
                        FullScreenUtils.coverImageFullScreen(
                            resource,
                            width,
                            height,
                            activity,
                            bean?.video_info!!.width_elasticity,
                            bean?.video_info!!.height_elasticity,
                            imageView
                        ) { bitmap ->
                            if (imageView.getTag(R.id.thumb) !== target) return@coverImageFullScreen
                            imageView!!.setImageBitmap(
                                bitmap
                            )
                        }
                    } else {
                        imageView!!.setImageBitmap(bitmap)
                    }
                }
            }

            // Nothing is reset on clear, so the ImageView keeps the last bitmap it was given.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }))
    }


}
