package com.zallario.ui.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.base.BaseIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner on a ViewPager2: pages from a {@link BaseBannerAdapter}, endless looping, auto-play at
 * an interval, an indicator view kept on the current page, and page callbacks that report the
 * data position.
 */
public class BannerViewPager<T> extends RelativeLayout {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    /** Told each time the user starts dragging the banner. */
    public interface OnUserScrollListener {
        void onUserScroll();
    }

    private final ViewPager2 mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> mBannerPagerAdapter;
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;
    private CustomPageChangeCallback mCustomPageChangeCallback;
    private OnPageClickListener mOnPageClickListener;
    private OnUserScrollListener mOnUserScrollListener;
    private BaseIndicatorView mIndicatorView;

    private boolean isAutoPlay = true;
    private boolean isCanLoop = true;
    private boolean isTouchStop = true;
    private boolean isLooping;
    private boolean disallowParentIntercept;
    private boolean stopLoopWhenDetached = true;
    private int mInterval = 3000;
    private float mStartX;
    private float mStartY;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBannerPagerAdapter == null || getData().size() <= 1) {
                isLooping = false;
                return;
            }
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= mBannerPagerAdapter.getItemCount()) {
                int size = getData().size();
                int half = BaseBannerAdapter.MAX_VALUE / 2;
                int base = mBannerPagerAdapter.getItemCount() > size ? half - half % size : 0;
                mViewPager.setCurrentItem(base + (getRealPosition(next - 1) + 1) % size, false);
            } else {
                mViewPager.setCurrentItem(next, true);
            }
            mHandler.postDelayed(this, mInterval);
        }
    };

    // One observer, so a banner bound again to the same lifecycle is added only once.
    private final LifecycleEventObserver mLifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
            stopLoop();
        } else if (event == Lifecycle.Event.ON_RESUME) {
            startLoop();
        }
    };

    private final ViewPager2.OnPageChangeCallback mInnerCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int realPosition = getRealPosition(position);
            if (mPageChangeCallback != null) {
                mPageChangeCallback.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            int realPosition = getRealPosition(position);
            if (mPageChangeCallback != null) {
                mPageChangeCallback.onPageSelected(realPosition);
            }
            if (mCustomPageChangeCallback != null) {
                mCustomPageChangeCallback.onPageSelected(realPosition, position);
            }
            if (mIndicatorView != null) {
                mIndicatorView.onPageSelected(realPosition);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager2.SCROLL_STATE_DRAGGING && mOnUserScrollListener != null) {
                mOnUserScrollListener.onUserScroll();
            }
            if (mPageChangeCallback != null) {
                mPageChangeCallback.onPageScrollStateChanged(state);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager2(context);
        mViewPager.registerOnPageChangeCallback(mInnerCallback);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Sets the pages and shows the first one; with no list the banner is emptied. */
    public void create(List<T> data) {
        if (mBannerPagerAdapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        stopLoop();
        mBannerPagerAdapter.setData(data);
        mBannerPagerAdapter.setCanLoop(isCanLoop);
        mBannerPagerAdapter.setPageClickListener(mOnPageClickListener);
        mViewPager.setAdapter(mBannerPagerAdapter);
        int size = getData().size();
        int start = 0;
        if (isCanLoop && size > 1) {
            int half = BaseBannerAdapter.MAX_VALUE / 2;
            start = half - half % size;
        }
        mViewPager.setCurrentItem(start, false);
        if (mIndicatorView != null) {
            mIndicatorView.setPageSize(size);
            mIndicatorView.setCurrentPosition(0);
            mIndicatorView.notifyDataChanged();
        }
        startLoop();
    }

    public void create() {
        create(new ArrayList<>());
    }

    public void startLoop() {
        if (!isLooping && isAutoPlay && mBannerPagerAdapter != null && getData().size() > 1) {
            mHandler.postDelayed(mLoopRunnable, mInterval);
            isLooping = true;
        }
    }

    public void stopLoop() {
        mHandler.removeCallbacks(mLoopRunnable);
        isLooping = false;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mBannerPagerAdapter = adapter;
        return this;
    }

    public BaseBannerAdapter<T> getAdapter() {
        return mBannerPagerAdapter;
    }

    public List<T> getData() {
        return mBannerPagerAdapter == null ? new ArrayList<>() : mBannerPagerAdapter.getData();
    }

    public ViewPager2 getViewPager() {
        return mViewPager;
    }

    /** The RecyclerView inside the ViewPager2, whose holders are the pages. */
    public RecyclerView getInnerRecyclerView() {
        return (RecyclerView) mViewPager.getChildAt(0);
    }

    /** Data position of the current page. */
    public int getCurrentItem() {
        return getRealPosition(mViewPager.getCurrentItem());
    }

    /** Moves to the page of data position item, the shortest way forward from the current page. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        int size = getData().size();
        if (isCanLoop && size > 1) {
            int current = mViewPager.getCurrentItem();
            mViewPager.setCurrentItem(current + (item - getRealPosition(current)), smoothScroll);
        } else {
            mViewPager.setCurrentItem(item, smoothScroll);
        }
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        if (!autoPlay) {
            stopLoop();
        }
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        isCanLoop = canLoop;
        return this;
    }

    /** When true (the default), touching the banner pauses auto-play until the finger lifts. */
    public BannerViewPager<T> setTouchStop(boolean touchStop) {
        isTouchStop = touchStop;
        return this;
    }

    /** Milliseconds a page stays before auto-play moves on; takes effect from the next page. */
    public BannerViewPager<T> setInterval(int interval) {
        mInterval = interval;
        return this;
    }

    /** Changes nothing: ViewPager2 pages at its own smooth-scroll speed. */
    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        return this;
    }

    public BannerViewPager<T> setOffScreenPageLimit(int limit) {
        mViewPager.setOffscreenPageLimit(limit);
        return this;
    }

    /** Pauses auto-play while the owner is paused and stops it when the owner is destroyed. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(mLifecycleObserver);
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
        if (mBannerPagerAdapter != null) {
            mBannerPagerAdapter.setPageClickListener(listener);
        }
        return this;
    }

    public void setOnUserScrollListener(OnUserScrollListener listener) {
        mOnUserScrollListener = listener;
    }

    /** Replaces the page callback; it gets data positions, not inner pager positions. */
    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        mPageChangeCallback = callback;
        return this;
    }

    public void registerCustomPageChangeCallback(CustomPageChangeCallback callback) {
        mCustomPageChangeCallback = callback;
    }

    public void unregisterCustomPageChangeCallback() {
        mCustomPageChangeCallback = null;
    }

    /**
     * The indicator kept on the banner's page count and current page. The layout places the
     * indicator view and it draws its own look, so the setIndicatorStyle, SlideMode, SliderWidth,
     * SliderGap, Height, SliderColor and Margin settings below change nothing.
     */
    public BannerViewPager<T> setIndicatorView(BaseIndicatorView indicatorView) {
        mIndicatorView = indicatorView;
        return this;
    }

    public BannerViewPager<T> setIndicatorStyle(int style) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int width) {
        return setIndicatorSliderWidth(width, width);
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        return this;
    }

    public BannerViewPager<T> setIndicatorHeight(int height) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        return this;
    }

    public BannerViewPager<T> setIndicatorMargin(int left, int top, int right, int bottom) {
        return this;
    }

    /** Keeps a parent pager from taking the touch while the user swipes the banner sideways. */
    public BannerViewPager<T> disallowParentInterceptDownEvent(boolean disallow) {
        disallowParentIntercept = disallow;
        return this;
    }

    public BannerViewPager<T> stopLoopWhenDetachedFromWindow(boolean stop) {
        stopLoopWhenDetached = stop;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                if (disallowParentIntercept && parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (isTouchStop) {
                    stopLoop();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly vertical move belongs to the parent (the feed's own pager).
                if (disallowParentIntercept && parent != null
                        && Math.abs(ev.getY() - mStartY) > Math.abs(ev.getX() - mStartX)) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isTouchStop) {
                    startLoop();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (stopLoopWhenDetached) {
            startLoop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (stopLoopWhenDetached) {
            stopLoop();
        }
        super.onDetachedFromWindow();
    }

    private int getRealPosition(int position) {
        return mBannerPagerAdapter == null ? position : mBannerPagerAdapter.getRealPosition(position);
    }
}
