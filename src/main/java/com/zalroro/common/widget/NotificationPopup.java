/*
 * Displays a notification in a full-screen popup that slides in from the top and is laid out
 * behind the system bars. The constructor inflates the layout, finds the views, configures the
 * window and wires the clicks. Tapping the body dismisses the popup, and tapping the share button
 * calls ShareCallback. bindNotification fills the description and the button label from a
 * NotifyBean.
 */
package com.zalroro.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalroro.common.R;
import com.zalroro.common.bean.NotifyBean;

public class NotificationPopup extends PopupWindow {

    private static final int CODE_VALUE = 0x1306;

    private Context context;
    private View rootView;

    private RelativeLayout bodyLayout;
    private TextView shareView;
    private TextView descView;

    public ShareCallback callback;

    public NotificationPopup(Context context) {
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.pop_notification, null);
        initViews(rootView);
        setupWindow();
        bindListeners();
    }

    private void bindListeners() {
        bodyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so a callback must be set through setCallback or
                // the public field before share is tapped.
                callback.onShareClick();
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void setupWindow() {
        setContentView(rootView);
        // Requests a layout that extends behind the status bar with stable insets, so the content
        // can start at the top edge of the screen.
        getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // Clipping is turned off only on API 23 and on API 28 and later, which lets the window
        // extend past the screen edges on those versions.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setClippingEnabled(false);
        }

        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The later soft input mode replaces the earlier one, leaving 16 in effect.
        setSoftInputMode(1);
        setSoftInputMode(16);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.notice_anim_style_top_inout);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews(View root) {
        bodyLayout = root.findViewById(R.id.ry_body);
        shareView = root.findViewById(R.id.tv_share);
        descView = root.findViewById(R.id.tv_des);
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void onAttached() {

    }

    /**
     * A null bean or a null msg leaves the views unchanged. A null content or btn_txt inside msg
     * sets that view to an empty string.
     */
    public void bindNotification(NotifyBean bean) {
        NotifyBean.MSG msg = null;
        if (null != bean) {
            msg = bean.msg;
        }
        if (msg != null) {
            descView.setText(msg.content != null ? msg.content : "");
            shareView.setText(msg.btn_txt != null ? msg.btn_txt : "");
        }
    }

    public interface ShareCallback {
        void onShareClick();
    }
}
