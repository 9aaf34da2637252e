/*
 * Pull-to-refresh header for the SmartRefreshLayout library: while the user pulls, two views
 * inside a container grow with the pull distance. During a refresh they slide apart and back in an
 * endless loop, and a text view names the current refresh state. The refresh layout calls
 * onStateChanged, which records whether a refresh is running; onMoving rescales the container only
 * when one is not. onStartAnimator starts the loop, and onFinish or detaching from the window
 * cancels it.
 */
package com.zallario.peanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zallario.peanut.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class RefreshAnimHeader extends SimpleComponent implements RefreshHeader {

    public Context context;

    private RelativeLayout animContainer;
    private View leftAnimView;
    private View rightAnimView;
    private TextView statusText;
    /**
     * Written by onStateChanged and read by onMoving, so that movement during a refresh neither
     * cancels the running loop nor rescales the container.
     */
    private boolean refreshing = false;


    /**
     * Delegates to the two-argument constructor, which stores the context and inflates the
     * layout into this view, as a layout file's header needs too.
     */
    public RefreshAnimHeader(Context context) {
        this(context, null);
    }

    public RefreshAnimHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this header as parent, so the returned view is this header and the lookups
        // search its new children.
        View view = inflater.inflate(R.layout.common_refresh_loading_anim, RefreshAnimHeader.this);
        leftAnimView = view.findViewById(R.id.loading_anim_left);
        rightAnimView = view.findViewById(R.id.loading_anim_right);
        animContainer = view.findViewById(R.id.ll_anim);
        statusText = view.findViewById(R.id.refresh_status);

    }

    /**
     * Each running animation is cancelled, then cleared so its view drops it; the null checks let
     * this run when no animation was ever started.
     */
    private void cancelAnimations() {
        if (leftAnimView.getAnimation() != null) {
            leftAnimView.getAnimation().cancel();
        }
        if (rightAnimView.getAnimation() != null) {
            rightAnimView.getAnimation().cancel();
        }
        leftAnimView.clearAnimation();
        rightAnimView.clearAnimation();
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    // Shows the status text for the new refresh state
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, RefreshState newState) {
        // Any state other than Refreshing clears the flag, RefreshFinish included.
        this.refreshing = newState == RefreshState.Refreshing;
        // None and PullDownToRefresh show the same text; states not listed leave the text
        // unchanged.
        switch (newState) {
            case None:
                statusText.setText("下拉刷新");
                break;
            case PullDownToRefresh:
                statusText.setText("下拉刷新");
                break;
            case Refreshing:
                statusText.setText("刷新中");
                break;
            case ReleaseToRefresh:
                statusText.setText("释放刷新");
                break;
            case RefreshFinish:
                statusText.setText("刷新完成");
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The spinner style tells the refresh layout how to place the header while it is pulled.
        return SpinnerStyle.Scale;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }


    // Starts the loading animation
    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        startAnimations();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling on detach stops the endlessly repeating loop on a header that is no longer in
        // a window.
        super.onDetachedFromWindow();
        cancelAnimations();
    }


    // While pulling, scales the animation container with the pull distance beyond 50px
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        if (!refreshing) {
                // Clears any leftover slide or loop before rescaling.
                cancelAnimations();
                // The first 50px of pull keep the container at zero scale, and the rest is capped
                // at the header height. With height 200, offset 30 gives 0; offset 150 gives 100,
                // so scale 0.5; offset 300 gives 250, capped to 200, so scale 1.0.
                offset = offset < 50 ? 0: offset - 50;
                offset = offset > height ? height : offset;
                float scaleValue = (float) (offset) / (float) height;
                animContainer.setScaleX(scaleValue);
                animContainer.setScaleY(scaleValue);
                // Half the width and height, for example 120 becomes 60, so the container scales
                // about its center.
                animContainer.setPivotX(animContainer.getWidth() >> 1);
                animContainer.setPivotY(animContainer.getHeight() >> 1);
        }

    }

    // Stops the loading animation when the refresh finishes
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        stopAnimations();
        // Returning 0 asks the refresh layout not to wait for a finish animation before closing
        // the header.
        return 0;

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }



    public void startAnimations() {
        // Relative-to-self values are multiples of the view's own width. Starting from the view's
        // translationX read as such a multiple, the left view slides one width left over 300ms.
        // Fill-after keeps it there; with translationX 0 it moves from 0 to -1.
        TranslateAnimation leftAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, leftAnimView.getTranslationX(),
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        leftAnim.setDuration(300);
        leftAnim.setFillAfter(true);
        // Started from the slide-out's end listener, this loop swings the left view between -1 and
        // +1 widths every 600ms. REVERSE with a near-unlimited repeat count makes each pass run
        // back the other way.
        final TranslateAnimation leftTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, leftAnimView.getTranslationX() - 1,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        leftTranslateAnimation.setDuration(600);
        leftTranslateAnimation.setRepeatCount(Integer.MAX_VALUE);
        leftTranslateAnimation.setRepeatMode(Animation.REVERSE);
        leftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                leftAnimView.startAnimation(leftTranslateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        leftAnimView.startAnimation(leftAnim);

        // The right view mirrors the left: it slides one width right, then loops between +1 and
        // -1, so the two views cross each other. Its starting value is read from the left view's
        // translationX.
        TranslateAnimation rightAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, leftAnimView.getTranslationX(),
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        rightAnim.setDuration(300);
        rightAnim.setFillAfter(true);
        final TranslateAnimation rightTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, rightAnimView.getTranslationX() + 1,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        rightTranslateAnimation.setDuration(600);
        rightTranslateAnimation.setRepeatCount(Integer.MAX_VALUE);
        rightTranslateAnimation.setRepeatMode(Animation.REVERSE);
        rightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rightAnimView.startAnimation(rightTranslateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rightAnimView.startAnimation(rightAnim);
    }

    public void stopAnimations() {
        cancelAnimations();
    }


}
