package com.zallario.base.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * A PopupWindow that tells its listeners when it is shown and dismissed. The app's popups are
 * built through a {@link Builder}: it holds the content view and settings, creates the window on
 * first show and keeps it for later shows.
 */
public class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private final List<OnShowListener> mShowListeners = new ArrayList<>();
    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

    public BasePopupWindow(Context context) {
        super(context);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.setOnDismissListener(this);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (isShowing()) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
        if (!isShowing()) {
            return;
        }
        for (OnShowListener listener : new ArrayList<>(mShowListeners)) {
            listener.onShow(this);
        }
    }

    @Override
    public void onDismiss() {
        for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
            listener.onDismiss(this);
        }
    }

    public interface OnShowListener {
        void onShow(BasePopupWindow popupWindow);
    }

    public interface OnDismissListener {
        void onDismiss(BasePopupWindow popupWindow);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private View mContentView;
        private BasePopupWindow mPopupWindow;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mGravity = Gravity.CENTER;
        private boolean mFocusable = true;
        private boolean mOutsideTouchable = false;
        private int mXOffset;
        private int mYOffset;
        private final List<OnShowListener> mShowListeners = new ArrayList<>();
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public void setContentView(@LayoutRes int id) {
            mContentView = LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false);
        }

        public View getContentView() {
            return mContentView;
        }

        /** A view of the content by id; null before setContentView. */
        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView == null ? null : (V) mContentView.findViewById(id);
        }

        public int getWidth() {
            return mWidth;
        }

        public void setWidth(int width) {
            mWidth = width;
        }

        public int getHeight() {
            return mHeight;
        }

        public void setHeight(int height) {
            mHeight = height;
        }

        /** Where showAtLocation(View) places the popup in its parent's window. */
        public int getGravity() {
            return mGravity;
        }

        public void setGravity(int gravity) {
            mGravity = gravity;
        }

        /** Offsets from the gravity's edge where showAtLocation(View) places the popup. */
        public B setXOffset(int offset) {
            mXOffset = offset;
            return (B) this;
        }

        public B setYOffset(int offset) {
            mYOffset = offset;
            return (B) this;
        }

        public boolean isFocusable() {
            return mFocusable;
        }

        public void setFocusable(boolean focusable) {
            mFocusable = focusable;
        }

        public boolean isOutsideTouchable() {
            return mOutsideTouchable;
        }

        public void setOutsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
        }

        public B addOnShowListener(OnShowListener listener) {
            mShowListeners.add(listener);
            if (mPopupWindow != null) {
                mPopupWindow.mShowListeners.add(listener);
            }
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            if (mPopupWindow != null) {
                mPopupWindow.mDismissListeners.add(listener);
            }
            return (B) this;
        }

        public Context getContext() {
            return mContext;
        }

        /** The Activity the context wraps, or null. */
        public Activity getActivity() {
            Context context = mContext;
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        public boolean isCreated() {
            return mPopupWindow != null;
        }

        /** Creates the window from the current settings; later setting changes don't reach it. */
        public BasePopupWindow create() {
            BasePopupWindow window = new BasePopupWindow(mContext);
            window.setContentView(mContentView);
            window.setWidth(mWidth);
            window.setHeight(mHeight);
            window.setFocusable(mFocusable);
            window.setOutsideTouchable(mOutsideTouchable);
            window.mShowListeners.addAll(mShowListeners);
            window.mDismissListeners.addAll(mDismissListeners);
            mPopupWindow = window;
            return window;
        }

        public BasePopupWindow getPopupWindow() {
            return mPopupWindow;
        }

        public boolean isShowing() {
            return mPopupWindow != null && mPopupWindow.isShowing();
        }

        public void dismiss() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }

        /** Shows the popup in parent's window at the gravity set; nothing if the activity is closing. */
        public void showAtLocation(View parent) {
            Activity activity = getActivity();
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return;
            }
            if (!isCreated()) {
                create();
            }
            mPopupWindow.showAtLocation(parent, mGravity, mXOffset, mYOffset);
        }
    }
}
