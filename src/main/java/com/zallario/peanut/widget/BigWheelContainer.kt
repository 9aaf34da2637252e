/*
 * Hosts a BigWheel that fills the whole layout and forwards item setup, lucky-index selection,
 * animation start and animation-state queries straight to it. The wheel is added once at
 * construction, and startAnimation passes this container itself as the first argument.
 */
package com.zallario.peanut.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.zallario.peanut.bean.TaskCenterResult
import com.zalroro.playvideo.wideget.BigWheel

class BigWheelContainer @JvmOverloads constructor(
    context:Context, attrs:AttributeSet? = null, defStyleAttr:Int = 0, defStyleRes:Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    val cacheViews = mutableListOf<View>()
    val bigWheel = BigWheel(context)

    init {
        // The wheel starts fully transparent, and nothing in this class raises its alpha.
        bigWheel.alpha = 0f
        bigWheel.layoutParams = LayoutParams(-1, -1)
        addView(bigWheel)
    }

    fun dial() {

    }

    fun stop() {

    }

    fun isAnimating():Boolean{
        return bigWheel.isAnimating
    }

    fun setupItems(items:List<TaskCenterResult.LotteryItem>){
        return bigWheel.setupItems(items)
    }

    fun setupLuckyIndex(luckyIndex:Int){
        return bigWheel.setupLuckyIndex(luckyIndex)
    }

    fun startAnimation(finish:BigWheel.AnimationFinish?){
        return bigWheel.startAnimation(this,finish)
    }
}
