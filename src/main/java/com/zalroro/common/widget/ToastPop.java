/*
 * Shows a full-screen, non-focusable popup with a text message, which dismisses itself after
 * duration milliseconds. The constructor inflates pop_toast, sets the message, configures the
 * window, wires the report view to the ClickBody callback and then starts the countdown. The timer
 * therefore runs from construction rather than from when the popup is shown.
 */
package com.zalroro.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalroro.common.R;
import com.zalroro.common.util.LogUtil;

public class ToastPop extends PopupWindow {
    private Context context;
    private View view;
    private int duration;
    private String text;
    /**
     * Created and started by startCutTimer; set to null once it finishes.
     */
    private CountDownTimer countDownTimer;

    private TextView tv_toast_msg;
    private TextView tv_report;
    private RelativeLayout ry_body;
    private static final int FULL_SCREEN_FLAG = 0x1306;

    /**
     * Set this before the report view can be tapped, because its listener calls doClick directly.
     */
    public void setClickBody(ClickBody clickBody) {
        this.clickBody = clickBody;
    }

    private ClickBody clickBody;

    public interface ClickBody {
        void doClick();
    }

    public ToastPop(Context context, int duration, String text) {
        super(context);
        this.context = context;
        this.duration = duration;
        this.text = text;

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mLayoutInflater.inflate(R.layout.pop_toast, null);
        // A measure spec of 0 means UNSPECIFIED, so the view is measured at its natural size
        // before it is attached.
        view.measure(0, 0);
        initView(view);
        initPopWindow();
        addListener();

        startCutTimer();
    }

    private void startCutTimer() {
        // duration is in milliseconds; for example, 3000 dismisses about three seconds after
        // construction. A value of 0 or less makes start() call onFinish at once, inside the
        // constructor.
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                LogUtil.v("CountDownTimer = onFinish");
                // Errors from cancel or dismiss are printed rather than thrown out of the timer
                // callback.
                try {
                    cancel();
                    countDownTimer = null;
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void addListener() {
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBody.doClick();
            }
        });
    }

    private void initView(View view) {
        tv_report = view.findViewById(R.id.tv_report);
        tv_toast_msg = view.findViewById(R.id.tv_toast_msg);
        tv_toast_msg.setText(text);
    }

    private void initPopWindow() {

        setContentView(view);
        setFocusable(false);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the mode set on the previous line, so only ADJUST_RESIZE takes
        // effect.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 再设置模式，和Activity的一样，覆盖，调整大小。

        setOutsideTouchable(false);
        setAnimationStyle(R.style.drama_anim_style_face);
        // Fully transparent background, so the area around the layout's content stays see-through.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
