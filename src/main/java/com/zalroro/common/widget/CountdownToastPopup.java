/*
 * Shows a message in a full-screen, non-focusable popup with a report link, and dismisses the
 * popup by itself once a timer runs out. The constructor inflates the layout, sets the text,
 * configures the window and starts the timer, so the countdown begins at construction, not when
 * the caller shows the popup. A click on the report view is forwarded to the ReportCallback given
 * through setCallback.
 */
package com.zalroro.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalroro.common.R;
import com.zalroro.common.util.LogUtils;

public class CountdownToastPopup extends PopupWindow {

    private static final int CODE_VALUE = 0x1306;

    private Context context;
    private View rootView;

    private RelativeLayout bodyLayout;
    private TextView msgView;
    private TextView reportView;
    private CountDownTimer timer;

    private ReportCallback callback;

    /**
     * Lifetime in milliseconds, handed straight to CountDownTimer. For example, 3000 dismisses the
     * popup about three seconds after construction.
     */
    private int duration = 0;

    private String message;

    public CountdownToastPopup(Context context, int duration, String message) {
        super(context);
        this.context = context;
        this.duration = duration;
        this.message = message;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.pop_toast, null);
        rootView.measure(0, 0);
        initViews(rootView);
        setupWindow();
        bindReportClick();

        startTimer();
    }

    private void bindReportClick() {
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setCallback must be called before the report
                // view can be clicked.
                callback.onReport();
            }
        });

    }

    @SuppressLint("WrongConstant")
    private void setupWindow() {
        setContentView(rootView);

        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The second call replaces the first, so only mode 16 stays in effect.
        setSoftInputMode(1);
        setSoftInputMode(16);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.drama_anim_style_face);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews(View root) {
        reportView = root.findViewById(R.id.tv_report);
        msgView = root.findViewById(R.id.tv_toast_msg);
        msgView.setText(message);
    }

    // Dismisses the popup once the given duration has elapsed
    private void startTimer() {
        // Ticks every 1000 ms, but onTick does nothing, so only onFinish has an effect.
        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                LogUtils.logLong("CountDownTimer = onFinish");
                // Clears the timer reference and dismisses the popup. Any exception thrown on the
                // way is printed instead of escaping the timer callback.
                try {
                    cancel();
                    timer = null;
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }


    public void setCallback(ReportCallback callback) {
        this.callback = callback;
    }


    public interface ReportCallback {
        void onReport();
    }
}
