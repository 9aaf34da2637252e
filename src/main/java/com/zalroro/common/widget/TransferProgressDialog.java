/*
 * Wraps a CircleTextProgressbar in a centered dialog that reports upload, download or save
 * progress. The cancelable constructor inflates and styles the bar, starting it at 0. The update
 * methods then set both the value and a label made of an action word plus the percentage.
 * setProgressPercent and setProgressOnly change the value alone.
 */
package com.zalroro.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.zalroro.common.R;

public class TransferProgressDialog extends Dialog {
    private CircleTextProgressbar progressBar;
    private Context context;

    public TransferProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TransferProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        super(context, cancelable, onCancelListener);

    }

    /**
     * Only this constructor creates progressBar, and all the progress methods rely on it.
     */
    public TransferProgressDialog(Context context, boolean cancelable) {
        this(context, R.style.quick_dialog);
        this.context = context;
        setCancelable(cancelable);
        initProgress();

    }

    private void initProgress() {
        View rootView = getLayoutInflater().inflate(R.layout.dialog_my_progressbar, null);
        progressBar = rootView.findViewById(R.id.my_progressbar);
        // Transparent outline and inner circle over a white track, with the progress drawn in the
        // parsed color.
        progressBar.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
        progressBar.setOutLineColor(Color.TRANSPARENT);
        progressBar.setProgressBgColor(Color.WHITE);
        progressBar.setInCircleColor(Color.TRANSPARENT);
        progressBar.setProgressColor(Color.parseColor("#23b314"));
        progressBar.setProgress(0);
        super.setContentView(rootView);
    }

    public void updateUploadProgress(int progress) {
       // Example: 42 sets the bar to 42 and the text to 上传42%. Zero or a negative value resets the
       // bar to 0 and shows the in-progress label instead of a percentage. Positive values pass
       // through unchanged, with no upper cap.
       if (progress > 0) {
           progressBar.setProgress(progress);
           progressBar.setText("上传" + progress + "%");
       } else {
           progressBar.setProgress(0);
           progressBar.setText("上传中");
       }
    }
    public void setProgressPercent(int percent) {
        // Non-positive values are set to 0 here as in the update methods, but the text is left as
        // it was.
        if (percent > 0) {
            progressBar.setProgress(percent);
        } else {
            progressBar.setProgress(0);
        }

    }

    /**
     * Works like updateUploadProgress but uses the download label.
     */
    public void updateDownloadProgress(int progress) {
        if (progress > 0) {
            progressBar.setProgress(progress);
            progressBar.setText("下载" + progress + "%");
        } else {
            progressBar.setProgress(0);
            progressBar.setText("下载中");
        }
    }

    /**
     * Works like updateUploadProgress but uses the save label.
     */
    public void updateSaveProgress(int progress) {
        if (progress > 0) {
            progressBar.setProgress(progress);
            progressBar.setText("保存" + progress + "%");
        } else {
            progressBar.setProgress(0);
            progressBar.setText("保存中");
        }
    }

    /**
     * Behaves the same as setProgressPercent, leaving the text untouched.
     */
    public void setProgressOnly(int progress) {
        if (progress > 0) {
            progressBar.setProgress(progress);
        } else {
            progressBar.setProgress(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
    }
}
