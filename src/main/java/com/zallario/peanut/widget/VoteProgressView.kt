/*
 * Renders a vote with two or three options as a row of proportional colored bars, each with an
 * option label and a percentage text. The constructor inflates the layout into this view and
 * caches the child views. updateData then takes a VoteTopicBean and, in one pass, sets the labels
 * and computes shares from the three vote counts. It also hides empty bars, picks corner radii by
 * which bars are nonzero, and sets LinearLayout weights so bar widths follow the shares. The third
 * option counts as absent when options_c is null or empty.
 */
package com.zallario.peanut.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zallario.base.utils.DisplayUtil
import com.zallario.peanut.R
import com.zallario.peanut.bean.VoteTopicBean
import com.zallario.peanut.utils.PercentUtil
import com.zallario.ui.shape.view.ShapeTextView
import com.zalroro.common.util.LogUtils

class VoteProgressView : RelativeLayout {

    /**
     * Red, yellow and blue each have a label, a bar whose weight and background shape are reset on
     * every update, and a percent text. All are bound once in the constructor.
     */
    private lateinit var mTvRedContent: TextView
    private lateinit var mTvRedProgress: ShapeTextView
    private lateinit var mTvRedPercent: TextView

    private lateinit var mTvYellowContent: TextView
    private lateinit var mTvYellowProgress: ShapeTextView
    private lateinit var mTvYellowPercent: TextView
    /**
     * Wraps the yellow label so the whole third-option label can be hidden together with its bar.
     */
    private lateinit var mLLYellowContent: LinearLayout

    private lateinit var mTvBlueContent: TextView
    private lateinit var mTvBlueProgress: ShapeTextView
    private lateinit var mTvBluePercent: TextView

    /**
     * Its weight is set against the blue percent text's weight in updateData: red plus yellow on
     * one side, blue on the other.
     */
    private lateinit var mLlLeftPercent: LinearLayout

    /**
     * For creation from code; delegates with null attributes.
     */
    constructor(context: Context) : this(context,null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        // Inflation must come first, because the findViewById calls below only find children once
        // the layout is attached to this view.
        LayoutInflater.from(context).inflate(
            R.layout.view_vote_progress_layout,
            this
        )

        mTvRedContent = findViewById(R.id.tv_red_content)
        mTvRedProgress = findViewById(R.id.tv_red_progress)
        mTvRedPercent = findViewById(R.id.tv_red_percent)

        mTvYellowContent = findViewById(R.id.tv_yellow_content)
        mTvYellowProgress = findViewById(R.id.tv_yellow_progress)
        mTvYellowPercent = findViewById(R.id.tv_yellow_percent)
        mLLYellowContent = findViewById(R.id.ll_yellow_content)

        mTvBlueContent = findViewById(R.id.tv_blue_content)
        mTvBlueProgress = findViewById(R.id.tv_blue_progress)
        mTvBluePercent = findViewById(R.id.tv_blue_percent)

        mLlLeftPercent = findViewById(R.id.ll_left_percent)

    }

    fun updateData(voteTopicBean: VoteTopicBean) {

        // A null or empty third option hides its label and bar; the weight step below checks the
        // same condition.
        if (voteTopicBean.options_c.isNullOrEmpty()) {
            mLLYellowContent.visibility = View.GONE
            mTvYellowProgress.visibility = View.GONE
        } else {
            mLLYellowContent.visibility = View.VISIBLE
            mTvYellowProgress.visibility = View.VISIBLE
        }

        // The choice is matched by option text, so if two options share the same text, both get
        // the selected suffix.
        if (voteTopicBean.voted_option == voteTopicBean.options_a) {
            mTvRedContent.text = voteTopicBean.options_a + "(已选)"
        } else {
            mTvRedContent.text = voteTopicBean.options_a
        }

        if (voteTopicBean.voted_option == voteTopicBean.options_b) {
            mTvBlueContent.text = voteTopicBean.options_b + "(已选)"
        } else {
            mTvBlueContent.text = voteTopicBean.options_b
        }

        if (voteTopicBean.voted_option == voteTopicBean.options_c) {
            mTvYellowContent.text = voteTopicBean.options_c + "(已选)"
        } else {
            mTvYellowContent.text = voteTopicBean.options_c
        }

        //设置百分比
        val totalCnt = voteTopicBean.vote_cnt_a + voteTopicBean.vote_cnt_b + voteTopicBean.vote_cnt_c

        // Each share is an Int from PercentUtil over the sum of all three counts. The raw values
        // go into the percent texts before the minimum-weight bump below, so the labels show the
        // real figures.
        var redPercent = PercentUtil.calculatePercentage(voteTopicBean.vote_cnt_a,totalCnt)
        var bluePercent = PercentUtil.calculatePercentage(voteTopicBean.vote_cnt_b,totalCnt)
        var yellowPercent = PercentUtil.calculatePercentage(voteTopicBean.vote_cnt_c,totalCnt)

        LogUtils.logInfoWithTag("VoteProgressView","redPercent $redPercent bluePercent $bluePercent yellowPercent $yellowPercent")

        mTvRedPercent.text = "$redPercent%"
        mTvBluePercent.text = "$bluePercent%"
        mTvYellowPercent.text = "$yellowPercent%"

        // A zero share hides its bar. Because the weight steps skip zero shares, a hidden bar
        // keeps the weight from an earlier call.
        if(redPercent == 0){
            mTvRedProgress.visibility = View.GONE
        }else{
            mTvRedProgress.visibility = View.VISIBLE
        }
        if(bluePercent == 0){
            mTvBlueProgress.visibility = View.GONE
        }else{
            mTvBlueProgress.visibility = View.VISIBLE
        }
        if(yellowPercent == 0){
            mTvYellowProgress.visibility = View.GONE
        }else{
            mTvYellowProgress.visibility = View.VISIBLE
        }

        //设置背景
        val radius = DisplayUtil.dp2px(5f).toFloat()

        // A bar that is the only nonzero one gets all corners rounded. Otherwise red and blue get
        // a four-value radius with zeros in opposite slots, so only two of their corners are
        // rounded.
        if(redPercent>0&&bluePercent==0&&yellowPercent==0){
            mTvRedProgress.shapeDrawableBuilder.setRadius(radius).intoBackground()
        }else{
            mTvRedProgress.shapeDrawableBuilder.setRadius(radius,0f,radius,0f).intoBackground()
        }

        if(bluePercent>0&&redPercent==0&&yellowPercent==0){
            mTvBlueProgress.shapeDrawableBuilder.setRadius(radius).intoBackground()
        }else{
            mTvBlueProgress.shapeDrawableBuilder.setRadius(0f,radius,0f,radius).intoBackground()
        }

        // Yellow's shape depends on its neighbours. It is fully rounded when alone, uses blue's
        // pattern when only red is also nonzero, and uses red's pattern when only blue is. When
        // all three are nonzero, no branch runs and the previous background stays.
        if(yellowPercent > 0 && redPercent==0 && bluePercent==0){
            mTvYellowProgress.shapeDrawableBuilder.setRadius(radius).intoBackground()
        }

        if(yellowPercent > 0 && redPercent>0 && bluePercent==0){
            mTvYellowProgress.shapeDrawableBuilder.setRadius(0f,radius,0f,radius).intoBackground()
        }

        if(yellowPercent > 0 && redPercent ==0 && bluePercent>0){
            mTvYellowProgress.shapeDrawableBuilder.setRadius(radius,0f,radius,0f,).intoBackground()
        }

        // Fallback weight for the blue percent text when blue has no votes, so the text still gets
        // width.
        val defauleWeigth = 10

        // Shares from 1 to 9 are raised to 10 for weighting only, giving small bars a minimum
        // width. For example, shares 4 and 96 become weights 10 and 96, so the small bar takes
        // about 9% of the row.
        if(redPercent in 1..9){
            redPercent = 10
        }
        if(bluePercent in 1..9){
            bluePercent = 10
        }
        if(yellowPercent in 1..9){
            yellowPercent = 10
        }



        // Only nonzero shares set weights. The cast requires each bar's parent to be a
        // LinearLayout.
        if(redPercent!=0){
            val params = mTvRedProgress.layoutParams as LinearLayout.LayoutParams
            params.weight = redPercent.toFloat()
            mTvRedProgress.layoutParams = params
        }

        if(bluePercent!=0){
            val params = mTvBlueProgress.layoutParams as LinearLayout.LayoutParams
            params.weight = bluePercent.toFloat()
            mTvBlueProgress.layoutParams = params
        }

        if(!voteTopicBean.options_c.isNullOrEmpty()){

            if(yellowPercent!=0){
                val params = mTvYellowProgress.layoutParams as LinearLayout.LayoutParams
                params.weight = yellowPercent.toFloat()
                mTvYellowProgress.layoutParams = params
            }

            // The left block gets red plus yellow and the blue percent text gets blue, so the text
            // split follows the bars. For example, bumped weights of 10, 30 and 60 give 40 against
            // 60.
            val params = mLlLeftPercent.layoutParams as LinearLayout.LayoutParams
            params.weight = (redPercent+yellowPercent).toFloat()
            mLlLeftPercent.layoutParams = params

            val weightBlue = if(bluePercent==0) defauleWeigth else bluePercent
            val paramsBlue = mTvBluePercent.layoutParams as LinearLayout.LayoutParams
            paramsBlue.weight = weightBlue.toFloat()
            mTvBluePercent.layoutParams = paramsBlue

        }else{

            // With two options, both sides get equal weight, so the percent texts split the row
            // evenly whatever the vote counts.
            val params = mLlLeftPercent.layoutParams as LinearLayout.LayoutParams
            params.weight = 1.0f
            mLlLeftPercent.layoutParams = params

            val paramsBlue = mTvBluePercent.layoutParams as LinearLayout.LayoutParams
            paramsBlue.weight = 1.0f
            mTvBluePercent.layoutParams = paramsBlue

        }

    }

}
