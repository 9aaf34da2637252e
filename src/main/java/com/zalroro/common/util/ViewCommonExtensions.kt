/*
 * Extension helpers for views and dialogs: debounced click registration, scale animations that
 * pair two ObjectAnimators in one AnimatorSet, and two dialog setup steps split by call order.
 * setupDialogSystemTopViewHiddenBeforeSetupContent runs before the content view is set, and
 * setupDialogFullscreenAfterContentView runs after it. Each dialog helper catches any Throwable
 * and hands it on for reporting instead of letting it propagate.
 */
package com.zalroro.common.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.zalroro.common.globle.AssertUtils

/**
 * A non-null listener is wrapped in WSingleClickListener, so clicks inside its 1000 ms window are
 * dropped; null removes the listener outright.
 */
fun View.setOnSingleClickListener(listener: View.OnClickListener?){
        if (null != listener) {
            this.setOnClickListener(WSingleClickListener(listener))
        } else {
            this.setOnClickListener(null);
        }
}

/**
 * Runs scaleX and scaleY in parallel once; the set's duration overrides each child's duration, so
 * both axes finish together.
 */
fun View.animationScale(start: Float, endScale: Float, duration: Long) {
    val scaleAnimationX = ObjectAnimator.ofFloat(this,"scaleX",start,endScale);
    val scaleAnimationY = ObjectAnimator.ofFloat(this,"scaleY",start,endScale);
    var scaleAnimatorSet = AnimatorSet();
    scaleAnimatorSet.duration = duration;
    scaleAnimatorSet.play(scaleAnimationX).with(scaleAnimationY);
    scaleAnimatorSet.start();
}

/**
 * Both axes repeat forever in REVERSE mode, so the view keeps pulsing between start and end; with
 * 1000 ms per pass, animationZoom() grows from 0.9 to 1.0 in one second and shrinks back in the
 * next.
 */
fun View.animationZoom(start: Float, endScale: Float) {
    val scaleAnimationX = ObjectAnimator.ofFloat(this,"scaleX",start,endScale);
    val scaleAnimationY = ObjectAnimator.ofFloat(this,"scaleY",start,endScale);
    scaleAnimationX.setRepeatCount(ObjectAnimator.INFINITE);
    scaleAnimationX.setRepeatMode(ObjectAnimator.REVERSE);
    scaleAnimationY.setRepeatCount(ObjectAnimator.INFINITE);
    scaleAnimationY.setRepeatMode(ObjectAnimator.REVERSE);
    var scaleAnimatorSet = AnimatorSet();
    scaleAnimatorSet.duration = 1000;
    scaleAnimatorSet.play(scaleAnimationX).with(scaleAnimationY);
    scaleAnimatorSet.start();
}

fun View.animationZoom() {
    animationZoom(0.9f, 1f)
}

/**to full screen*/
fun Dialog.setupDialogFullscreenAfterContentView(){
    try {
        if (null != this.window) {
//            设置 dialog 容器的背景为透明，默认系统会有一个背景色
            this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // MATCH_PARENT in both directions makes the window fill the screen, and with the
            // transparent background only the content view stays visible.
            this.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    } catch (e: Throwable) {
        AssertUtils.notError(e)
    }
}

//通知栏，状态栏，底部虚拟控制栏，都不显示
fun Dialog.setupDialogSystemTopViewHiddenBeforeSetupContent(){
    try {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)  //注意：这个一定要写在 setContentView 前面
    } catch (e: Throwable) {
        AssertUtils.notError(e)
    }
    try {
        // Without a window, the remaining flag setup is skipped silently.
        val window = this.window?:return
        val params = window.attributes
        // These flags go on the window's layout parameters; the broader set built below is then
        // applied to the decor view itself.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        window.attributes = params

        // dialog弹起后隐藏状态栏
        // View.SYSTEM_UI_FLAG_FULLSCREEN 是隐藏状态栏的， View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 是隐藏虚拟按键的
        // 布局位于状态栏之下
        var newUiOptions: Int = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // 布局位于状态栏之下
        newUiOptions = (newUiOptions or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //布局位于导航栏之下
        newUiOptions = (newUiOptions or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // 隐藏导航栏
        newUiOptions = (newUiOptions or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // 隐藏状态栏
        newUiOptions = (newUiOptions or View.SYSTEM_UI_FLAG_FULLSCREEN);
        // 沉浸模式
        newUiOptions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) (newUiOptions or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) // SYSTEM_UI_FLAG_IMMERSIVE_STICKY只有版本达到 android 4.4 及以上 才新增的属性 所以要判断当前版本
            else (newUiOptions or View.SYSTEM_UI_FLAG_LOW_PROFILE)
        window.decorView.systemUiVisibility = newUiOptions
    } catch (e: Throwable) {
        LogUtils.logException(e)
    }
}
