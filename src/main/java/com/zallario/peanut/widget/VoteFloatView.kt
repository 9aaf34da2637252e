/*
 * Shows a floating vote card that inflates its own layout, fills it from a VoteTopicBean and
 * passes each tap to a VoteListener along with that bean. updateData stores the bean and shows one
 * of three modes: results once voted, a two-option row, or a three-option row. The click handlers
 * read the stored bean, so updateData must run before the first tap. startAnimHide plays an 800 ms
 * fly-up-and-shrink effect and then hides the view.
 */
package com.zallario.peanut.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zallario.base.extension.click
import com.zallario.peanut.R
import com.zallario.peanut.bean.VoteTopicBean

/**
 * Description 悬浮投票View
 */
class VoteFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Stays null until setVoteListener is called; while it is null, every tap is ignored through
     * the safe calls below.
     */
    private var mVoteListener: VoteListener? = null
    /**
     * Set only by updateData; a tap before the first updateData call throws
     * UninitializedPropertyAccessException, because every handler reads it.
     */
    private lateinit var mVoteTopicBean: VoteTopicBean

    // View
    private var mRlContainer: LinearLayout
    private var mTvTotalCount: TextView
    private var mIvClose: ImageView
    private var mTvContent: TextView
    private var mLLPkOption: LinearLayout
    private var mTvPkRedOption: TextView
    private var mTvPkBlueOption: TextView
    private var mLLThreeOption: LinearLayout
    private var mTvRedOption: TextView
    private var mTvYellowOption: TextView
    private var mTvBlueOption: TextView
    private var mTvGoVoteTalk: TextView
    private var mVoteProgressView: VoteProgressView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_vote_float_layout, this)
        mRlContainer = findViewById(R.id.ll_pk_content)
        mTvTotalCount = findViewById(R.id.tv_total_count)
        mIvClose = findViewById(R.id.iv_close)
        mTvContent = findViewById(R.id.tv_content)
        //PK 2个选项
        mLLPkOption = findViewById(R.id.ll_pk_option)
        mTvPkRedOption = findViewById(R.id.tv_pk_red_option)
        mTvPkBlueOption = findViewById(R.id.tv_pk_blue_option)
        // 3个选项
        mLLThreeOption = findViewById(R.id.ll_three_option)
        mTvPkRedOption = findViewById(R.id.tv_pk_red_option)
        mTvPkBlueOption = findViewById(R.id.tv_pk_blue_option)
        mTvRedOption = findViewById(R.id.tv_red_option)
        mTvYellowOption = findViewById(R.id.tv_yellow_option)
        mTvBlueOption = findViewById(R.id.tv_blue_option)
        mTvGoVoteTalk = findViewById(R.id.tv_go_vote_talk)
        mVoteProgressView = findViewById(R.id.vote_progress)

        initListener()
    }

    /**
     * Both rows map red to options_a and blue to options_b, so the listener gets the same option
     * string whichever row is visible.
     */
    private fun initListener() {
        mTvPkRedOption.click {
            mVoteListener?.selectVoteOption(mVoteTopicBean, mVoteTopicBean.options_a)
        }
        mTvPkBlueOption.click {
            mVoteListener?.selectVoteOption(mVoteTopicBean, mVoteTopicBean.options_b)
        }
        mTvRedOption.click {
            mVoteListener?.selectVoteOption(mVoteTopicBean, mVoteTopicBean.options_a)
        }
        mTvBlueOption.click {
            mVoteListener?.selectVoteOption(mVoteTopicBean, mVoteTopicBean.options_b)
        }
        mTvYellowOption.click {
            // Copied into a local so the null check smart-casts it to a non-null String for
            // selectVoteOption.
            val options_c = mVoteTopicBean.options_c
            if (options_c != null) {
                mVoteListener?.selectVoteOption(mVoteTopicBean, options_c)
            }
        }
        mTvGoVoteTalk.click {
            mVoteListener?.goVoteTalk(mVoteTopicBean)
        }
        mIvClose.click {
            mVoteListener?.close(mVoteTopicBean)
        }
        // had_voted is compared with true, so null counts as not voted, and a tap on the card body
        // then does nothing.
        mRlContainer.click {
            if (mVoteTopicBean.had_voted == true) {
                mVoteListener?.goVoteTalk(mVoteTopicBean)
            }
        }
    }

    /**
     * 隐藏view
     */
    fun hide() {
        visibility = GONE
    }

    interface VoteListener {
        /**
         * 投票
         */
        fun selectVoteOption(bean: VoteTopicBean, vote: String)

        /**
         * 投票详情
         */
        fun goVoteTalk(bean: VoteTopicBean)

        /**
         * 点击关
         */
        fun close(bean: VoteTopicBean)
    }


    /**
     * 设置监听
     */
    fun setVoteListener(listener: VoteListener) {
        mVoteListener = listener
    }

    /**
     * 显示view
     */
    fun show() {
        visibility = VISIBLE
    }

    /**
     * 关闭的动画
     */
    fun startAnimHide() {
        // Moves the view up by three times its own height; a 100 px tall view ends 300 px above
        // where it started.
        val rotateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, -3f
        )
        val alphaAnimation = AlphaAnimation(1f, 0.5f)
        // Shrinks to 20 percent around a pivot at the horizontal centre and one own height above
        // the top edge (y = -100 px for a 100 px view).
        val scaleAnimation = ScaleAnimation(
            1f, 0.2f, 1f, 0.2f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, -1f
        )
        // true makes the three parts share the set's interpolator, and the duration set below
        // applies to every part.
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(rotateAnimation)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)

        animationSet.duration = 800
        animationSet.repeatCount = 0
        // With fillAfter false, the view snaps back to its normal place after 800 ms; the hide
        // call in onAnimationEnd then sets it to GONE.
        animationSet.fillAfter = false
        startAnimation(animationSet)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                hide()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    /**
     * 根据api的数据刷新
     */
    fun updateData(voteTopicBean: VoteTopicBean) {
        mVoteTopicBean = voteTopicBean
        // Shows the text from getVote_cnt_des followed by a fixed participant suffix.
        mTvTotalCount.text = "${voteTopicBean.getVote_cnt_des()}人参与"
        mTvContent.text = voteTopicBean.content
        // Branches are checked in order, so a voted topic always shows results. For example,
        // had_voted true with options_c "C" shows progress, had_voted false with options_c ""
        // shows two options, and had_voted null with options_c "C" shows three.
        when {
            voteTopicBean.had_voted == true -> {
                // Each branch sets all four visibilities, so a later call never leaves a row from
                // an earlier mode showing.
                mVoteProgressView.visibility = VISIBLE
                mLLThreeOption.visibility = GONE
                mLLPkOption.visibility = GONE
                mTvGoVoteTalk.visibility = VISIBLE
                mVoteProgressView.updateData(voteTopicBean)
            }
            voteTopicBean.options_c.isNullOrEmpty() -> {
                mVoteProgressView.visibility = GONE
                mLLThreeOption.visibility = GONE
                mTvGoVoteTalk.visibility = GONE
                mLLPkOption.visibility = VISIBLE
                mTvPkRedOption.text = voteTopicBean.options_a
                mTvPkBlueOption.text = voteTopicBean.options_b
            }
            else -> {
                mVoteProgressView.visibility = GONE
                mLLThreeOption.visibility = VISIBLE
                mTvGoVoteTalk.visibility = GONE
                mLLPkOption.visibility = GONE
                mTvRedOption.text = voteTopicBean.options_a
                mTvBlueOption.text = voteTopicBean.options_b
                mTvYellowOption.text = voteTopicBean.options_c
            }
        }
    }
}
