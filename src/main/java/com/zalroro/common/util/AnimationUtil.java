/*
 * Runs one-off property animations on a View: alpha, translation, rotation, scale and a keyframed
 * rotation shake. Each method builds an ObjectAnimator for a named View property, sets its
 * duration and starts it right away, so nothing is kept between calls. Some methods take an
 * AnimOverListener that is called from onAnimationEnd, letting the caller chain work after the
 * motion. Where two animators run together (fade with slide, scaleX with scaleY), they are started
 * one after the other with the same duration, and the callback hangs off only one of them.
 */
package com.zalroro.common.util;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.View;

public class AnimationUtil {

    /**
     * 参数是Float类型
     * 设置属性动画
     *
     * @param startValue 开始
     * @param endValue   结束
     * @param duration   时长
     * @param view       控件
     */
    public static void alphAnim(float startValue, float endValue, int duration, View view) {
        // Drives the view's alpha from startValue to endValue through the "alpha" property setter;
        // the update listener below only reads the current frame value.
        ObjectAnimator anima = ObjectAnimator.ofFloat(view, "alpha",
                startValue, endValue);
        anima.setDuration(duration);
        anima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
            }
        });
        anima.start();
    }

    public static void alphAnimTrsy(float startValue, float endValue, int duration, View view, final AnimOverListener animOverListener) {
        // Slides the view along Y while a second animator fades it out over the same duration, so
        // the view leaves and disappears together; the callback is tied only to the slide and must
        // not be null, because onAnimationEnd calls it without a check.
        ObjectAnimator anima = ObjectAnimator.ofFloat(view, "translationY",
                startValue, endValue);
        anima.setDuration(duration);
        anima.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The framework also calls onAnimationEnd after onAnimationCancel, so the callback
                // runs whether the slide finishes or is cancelled.
                animOverListener.animOver();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anima.start();

        // Always starts at alpha 1 whatever the view's current alpha, so a view that is already
        // transparent snaps to opaque before fading; it is started right after the slide, so both
        // animators run in parallel.
        ObjectAnimator alphAnim = ObjectAnimator.ofFloat(view,"alpha",1f,0f);
        alphAnim.setDuration(duration);
        alphAnim.start();
    }

    /**
     * 参数是Float类型
     * 设置属性动画
     *
     * @param startValue 开始
     * @param endValue   结束
     * @param duration   时长
     * @param view       控件
     */
    public static void rotation(float startValue, float endValue, int duration, View view) {
        // Rotation is in degrees around the view's pivot, e.g. 0 to 360 makes one full clockwise
        // turn.
        ObjectAnimator anima = ObjectAnimator.ofFloat(view, "rotation",
                startValue, endValue);
        anima.setDuration(duration);
        anima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
            }
        });
        anima.start();
    }

    /**
     * 参数是Int类型
     * 设置属性动画
     *
     * @param startY   开始y坐标
     * @param endY     结束y坐标
     * @param duration 时长
     * @param view     控件
     */
    public static void startPropertyAnimY(int startY, int endY, int duration, View view, final AnimOverListener animOverListener) {
        // The int values widen to float and are offsets from the view's laid-out position
        // (translationY), not absolute screen coordinates; the listener must be non-null.
        ObjectAnimator anima = ObjectAnimator.ofFloat(view, "translationY",
                startY, endY);
        anima.setDuration(duration);
        anima.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animOverListener.animOver();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anima.start();
    }

    /**
     * 参数是Int类型
     * 设置属性动画
     *
     * @param startX   开始x坐标
     * @param endX     结束x坐标
     * @param duration 时长
     * @param view     控件
     */
    public static void startPropertyAnimX(int startX, int endX, int duration, View view) {
        // Same as the Y variant but without an end callback: the offset runs from startX to endX
        // along translationX.
        ObjectAnimator anima = ObjectAnimator.ofFloat(view, "translationX",
                startX, endX);
        anima.setDuration(duration);
        anima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();

            }
        });
        anima.start();
    }

    /**
     * X轴移动
     *
     * @param translation 移动位置
     * @param duration    持续时间
     * @param v           控件
     */
    public static void startPropertyAnimX(int translation, int duration, View v, final AnimOverListener animOverListener) {
        // With a single value, ofFloat takes the view's current translationX as the start when the
        // animation runs, so calling it with 200 and then -200 moves 0 → 200 → -200.
        ObjectAnimator anima = ObjectAnimator.ofFloat(v, "translationX",
                translation);
        anima.setDuration(duration).start();
        anima.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This is the only callback in the class that checks for null, so callers here may
                // pass null.
                if (animOverListener != null) {
                    animOverListener.animOver();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 参数是Float类型
     * 设置X方向缩放动画
     *
     * @param startX   开始缩放值
     * @param endX     结束缩放值
     * @param duration 时长
     * @param view     控件
     */
    public static void startPropertyAnimScaleX(float startX, float endX, int duration, View view) {
        // Scales only the width around the pivot; 1 is natural size, so 1 to 0 collapses the view
        // horizontally.
        ObjectAnimator anima = ObjectAnimator.ofFloat(view, "scaleX",
                startX, endX);
        anima.setDuration(duration);
        anima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();

            }
        });
        anima.start();
    }

    /**
     * 参数是Int类型
     * 设置X、Y方向缩放动画
     *
     * @param startY   开始缩放值
     * @param endY     结束缩放值
     * @param duration 时长
     * @param view     控件
     */
    public static void startPropertyAnimScale(int startY, int endY, int duration, View view, final AnimOverListener animOverListener) {
        // Scale values come in as ints, so only whole factors are possible, e.g. 0 to 1 grows the
        // view from nothing to full size; scaleX and scaleY run as two separate animators started
        // back to back with the same duration.
        ObjectAnimator anima = ObjectAnimator.ofFloat(view, "scaleX",
                startY, endY);
        anima.setDuration(duration);
        anima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
            }
        });
        anima.start();

        ObjectAnimator anima2 = ObjectAnimator.ofFloat(view, "scaleY",
                startY, endY);
        anima2.setDuration(duration);
        // Only scaleY's end triggers the callback, which must be non-null; since both animators
        // share a duration, it coincides with the end of scaleX.
        anima2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animOverListener.animOver();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anima2.start();
    }

    /**
     * @param targetView       执行动画的目标view
     * @param valueA           未使用
     * @param valueB           未使用
     * @param amplitude        振幅
     * @param duration         时长
     * @param animOverListener 动画结束回调
     */
    public static void shakeAnim(final View targetView, float valueA, float valueB, float amplitude, long duration, final AnimOverListener animOverListener) {
        // A null target returns at once and the callback is never invoked, so a caller waiting on
        // it will not be told.
        if (targetView == null) {
            return;
        }

        // Keyframes map time fractions to rotation degrees: with amplitude 5 and duration 1000 ms
        // the view sits at -5° at 100 ms, +5° at 200 ms, -5° at 500 ms, +5° at 600 ms, -5° at 900
        // ms and back to 0° at 1000 ms.
        Keyframe kf0 = Keyframe.ofFloat(0, 0);
        Keyframe kf1 = Keyframe.ofFloat((float) 1 / 10, -amplitude);
        Keyframe kf2 = Keyframe.ofFloat((float) 2 / 10, +amplitude);
        Keyframe kf5 = Keyframe.ofFloat((float) 5 / 10, -amplitude);
        Keyframe kf6 = Keyframe.ofFloat((float) 6 / 10, +amplitude);
        Keyframe kf9 = Keyframe.ofFloat((float) 9 / 10, -amplitude);
        Keyframe kf10 = Keyframe.ofFloat(1, 0);

        Property<View, Float> rotation = View.ROTATION;
        // The keyframes drive View.ROTATION through its Property object; the 0.1-long segments
        // swing quickly, while 0.2–0.5 and 0.6–0.9 cover the same arc three times slower, which
        // gives the shake its uneven rhythm.
        PropertyValuesHolder pvh = PropertyValuesHolder.ofKeyframe(rotation, kf0, kf1, kf2, kf5, kf6, kf9, kf10);

        ObjectAnimator anima = ObjectAnimator.ofPropertyValuesHolder(targetView, pvh);
        anima.setDuration(duration);
        anima.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Must be non-null; this also runs after a cancel, because the framework calls
                // onAnimationEnd after onAnimationCancel.
                animOverListener.animOver();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anima.start();
    }

    /**
     * Called once from onAnimationEnd, on the thread that started the animator.
     */
    public interface AnimOverListener {
        void animOver();
    }
}
