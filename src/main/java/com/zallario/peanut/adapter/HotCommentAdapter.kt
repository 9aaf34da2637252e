/*
 * Renders hot comments as banner pages with one fixed layout. For each comment it sets the like
 * icon and colour from is_like, the like count, the reply row and a 2- or 3-line limit, and then
 * the expandable body text. Tapping the like area hands the comment and its like views to the
 * caller's priseListener. This adapter never changes is_like or like_count itself.
 */
package com.zallario.peanut.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.zallario.base.extension.click
import com.zallario.base.utils.ResUtil
import com.zallario.peanut.R
import com.zallario.peanut.bean.CommentItemBean
import com.zallario.ui.bannerview.BaseBannerAdapter
import com.zallario.ui.bannerview.BaseViewHolder
import com.zallario.ui.textview.ExpandableTextView

/**
 * 热门评论适配器
 */
class HotCommentAdapter(var priseListener: (data: CommentItemBean, imgPrise: ImageView, tvPriseCount: TextView, lottiePrise: LottieAnimationView) -> Unit) :
    BaseBannerAdapter<CommentItemBean>() {
    /**
     * The position is ignored, and every page uses the same layout.
     */
    override fun getLayoutId(position: Int): Int {
        return R.layout.item_hot_comment_layout
    }

    override fun bindData(
        holder: BaseViewHolder<CommentItemBean>?,
        bean: CommentItemBean?,
        position: Int,
        pageSize: Int,
        payloads: List<Any>
    ) {
    }

    /**
     * Views are looked up again on every bind, and each state below is set explicitly in both
     * branches so a reused holder shows no stale values.
     */
    override fun bindData(
        holder: BaseViewHolder<CommentItemBean>,
        data: CommentItemBean,
        position: Int,
        pageSize: Int
    ) {

        //点赞
        val llPriseContent = holder.findViewById<View>(R.id.ll_prise_content)
        val tvPriseCount = holder.findViewById<TextView>(R.id.tv_prise_count)
        val imgPrise = holder.findViewById<ImageView>(R.id.img_prise)
        val lottiePrise = holder.findViewById<LottieAnimationView>(R.id.lottie_prise)

        //回复数
        val llReplayCount = holder.findViewById<View>(R.id.ll_replay_count)
        val tvReplayCount = holder.findViewById<TextView>(R.id.tv_replay_count)

        //点赞状态 0:未点赞; 1:点赞
        if (0 == data.is_like) {
            imgPrise.setImageResource(R.mipmap.icon_comment_like_gray)
            tvPriseCount.setTextColor(ResUtil.getColor(R.color.text_prise_gray))
        } else {
            imgPrise.setImageResource(R.mipmap.icon_comment_like_red)
            tvPriseCount.setTextColor(ResUtil.getColor(R.color.text_prise_red))
        }

        //点赞数量
        tvPriseCount.text = data.like_count.toString()

        //回复数量
        if (data.reply_count >= 5) {
            llReplayCount.visibility = View.VISIBLE
            tvReplayCount.text = "${data.reply_count}条回复"

            //评论文字描述
            val tvCommentContent =
                holder.findViewById<ExpandableTextView>(R.id.tv_comment_content)
            tvCommentContent.setMaxLines(2)

        } else {
            llReplayCount.visibility = View.GONE

            //评论文字描述
            val tvCommentContent =
                holder.findViewById<ExpandableTextView>(R.id.tv_comment_content)
            tvCommentContent.setMaxLines(3)

        }

        //评论文字描述
        val tvCommentContent =
            holder.findViewById<ExpandableTextView>(R.id.tv_comment_content)
        // The body is prefixed with four full-width spaces, which indents its first line.
        tvCommentContent.setContent("　　　　" + data.content)

        // The listener gets the icon, count and Lottie views so it can update them in place after
        // handling the like.
        llPriseContent.click{
            priseListener.invoke(data, imgPrise, tvPriseCount, lottiePrise)
        }
    }

}
