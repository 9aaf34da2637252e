/*
 * Full-screen, non-focusable popup that shows a notification message and one action button. The
 * constructor inflates the layout, then finds the views, configures the window and attaches
 * listeners, in that order, because addListener uses the views initView finds. Tapping the body
 * dismisses the popup, and tapping the button calls the ClickBody callback. setNotiyDesc copies
 * the message content and button text from a NotifyBean and leaves the views unchanged when the
 * bean or its msg is null.
 */
package com.zalroro.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalroro.common.R;
import com.zalroro.common.bean.NotifyBean;

public class NotifcationPop extends PopupWindow {

    private Context context;
    private View view;
    private RelativeLayout ry_body;
    private TextView tv_share, tv_des;

    private static final int FULL_SCREEN_FLAG = 4870;

    public NotifcationPop(Context context) {
        super(context);
        this.context = context;
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_notification, null);
        initView(view);
        initPopWindow();
        addListener();
    }

    private void addListener() {
        this.ry_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotifcationPop.this.dismiss();
            }
        });
        this.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickBody is used without a null check, so setClickBody must be called before
                // the button can be tapped.
                clickBody.doClick();
            }
        });
    }

    private void initView(View view) {
        this.ry_body = view.findViewById(R.id.ry_body);
        this.tv_share = view.findViewById(R.id.tv_share);
        this.tv_des = view.findViewById(R.id.tv_des);
    }

    public void setListDrama() {
    }


    ClickBody clickBody;

    public void setClickBody(ClickBody clickBody) {
        this.clickBody = clickBody;
    }


    public interface ClickBody {
        void doClick();
    }

    public void setNotiyDesc(final NotifyBean notifyBean) {
        NotifyBean.MSG msg = null;
        if (notifyBean != null) {
            msg = notifyBean.msg;
        }

        if (msg != null) {
            // A null content or btn_txt is shown as an empty string.
            this.tv_des.setText(msg.content != null ?
                    msg.content : "");
            this.tv_share.setText(msg.btn_txt != null ?
                    msg.btn_txt : "");

        }


    }


    private void initPopWindow() {
        this.setContentView(this.view);
        this.getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Only API level 23 and levels 28 and up take this branch; other levels keep clipping on.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.setClippingEnabled(false); // 设置在状态栏之上显示
        }
        this.setFocusable(false);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the mode set on the line above, so only ADJUST_RESIZE takes effect.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.notice_anim_style_top_inout);

        // Color 0 is fully transparent, so the window adds no background of its own behind the
        // layout.
        this.setBackgroundDrawable(new ColorDrawable(0));

    }
}
