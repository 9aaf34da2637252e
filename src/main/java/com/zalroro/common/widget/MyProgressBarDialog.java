/*
 * Centered dialog with a circular count-style progress bar whose text names the operation and its
 * percentage. Only the (Context, boolean) constructor applies the quick_dialog style, stores the
 * context and builds the view. The other two leave myProgressbar null, so call the setters only on
 * instances built through that constructor. Each setter maps zero or less to an empty bar and
 * positive values to that value.
 */
package com.zalroro.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.zalroro.common.R;

/*
 * Dialog - 上传中
 * */
public class MyProgressBarDialog extends Dialog {

    private Context context;

    public MyProgressBarDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public MyProgressBarDialog(Context context, int theme) {
        super(context, theme);
    }

    public MyProgressBarDialog(Context context, boolean exist) {
        this(context, R.style.quick_dialog);
        this.context = context;
        initUI();
    }

    private CircleTextProgressbar myProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show, so the centering applies from then on.
        getWindow().setGravity(Gravity.CENTER); // 设置window属性
    }

    private void initUI() {
        View view = getLayoutInflater().inflate(
                R.layout.dialog_my_progressbar, null);

        myProgressbar = (CircleTextProgressbar) view.findViewById(R.id.my_progressbar);
        myProgressbar.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
        myProgressbar.setOutLineColor(0);
        myProgressbar.setProgressBgColor(Color.WHITE);
        myProgressbar.setInCircleColor(0);
        myProgressbar.setProgressColor(Color.parseColor("#23b314"));
        myProgressbar.setProgress(0);


        super.setContentView(view);
    }

    /**
     * For example, 42 shows 上传42% with the bar at 42, while 0 or a negative value shows 上传中 with
     * an empty bar.
     */
    public void setProgress(final int value) {
        if (value > 0) {
            myProgressbar.setProgress(value);
            myProgressbar.setText("上传" + value + "%");
        } else {
            myProgressbar.setProgress(0);
            myProgressbar.setText("上传中");
        }
    }

    public void setProgressSave(final int value) {
        if (value > 0) {
            myProgressbar.setProgress(value);
            myProgressbar.setText("保存" + value + "%");
        } else {
            myProgressbar.setProgress(0);
            myProgressbar.setText("保存中");
        }
    }

    public void setProgressDown(final int value) {
        if (value > 0) {
            myProgressbar.setProgress(value);
            myProgressbar.setText("下载" + value + "%");
        } else {
            myProgressbar.setProgress(0);
            myProgressbar.setText("下载中");
        }
    }


    /**
     * This setter and setProgressClip move only the bar and keep whatever text is already shown.
     */
    public void setProgressSkinDown(final int value) {
        if (value > 0) {
            myProgressbar.setProgress(value);
        } else {
            myProgressbar.setProgress(0);
        }
    }


    public void setProgressClip(final int value) {
        if (value > 0) {
            myProgressbar.setProgress(value);
        } else {
            myProgressbar.setProgress(0);
        }
    }
}
