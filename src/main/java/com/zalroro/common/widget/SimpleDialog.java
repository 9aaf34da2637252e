/*
 * Presents a centered dialog with a title and a left and a right button. A press is passed to
 * ButtonCallback as 0 for left or 1 for right, and nothing here closes the dialog on a press. The
 * layout is inflated only by the constructor that takes cancelOnTouchOutside, after which setTexts
 * can replace the labels and the title.
 */
package com.zalroro.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalroro.common.R;

public class SimpleDialog extends Dialog {

    private ButtonCallback callback;
    public TextView leftButton;
    public TextView rightButton;
    public TextView titleView;
    private Context context;
    private boolean cancelOnTouchOutside;


    public SimpleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public SimpleDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The flag must be set before initView, because initView applies it with
     * setCanceledOnTouchOutside.
     */
    public SimpleDialog(@NonNull Context context, boolean cancelOnTouchOutside) {
        this(context, R.style.quick_dialog);
        this.context = context;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        initView();

    }

    private void initView() {

        View rootView = getLayoutInflater().inflate(R.layout.dialog_simple, null);
        this.setCanceledOnTouchOutside(cancelOnTouchOutside);
        leftButton = rootView.findViewById(R.id.tv_click_left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onButtonClick(0);
                }
            }
        });

        rightButton = rootView.findViewById(R.id.tv_click_right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no callback has been set, the press does nothing.
                if (callback != null) {
                    callback.onButtonClick(1);

                }
            }
        });

        titleView = rootView.findViewById(R.id.tv_title);
        super.setContentView(rootView);
    }

    /**
     * Null or empty arguments are skipped. For example, setTexts("Cancel", null, "Title") sets the
     * left label and the title and keeps the right label from the layout.
     */
    public void setTexts(String leftTxt, String rightTxt, String title) {
        if (!TextUtils.isEmpty(leftTxt)) {
            leftButton.setText(leftTxt);
        }
        if (!TextUtils.isEmpty(rightTxt)) {
            rightButton.setText(rightTxt);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

    }

    public void setCallback(ButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only gravity is set here; size is left to the theme and the layout.
        getWindow().setGravity(Gravity.CENTER);
    }


    public interface ButtonCallback {
        void onButtonClick(int index);
    }

}
