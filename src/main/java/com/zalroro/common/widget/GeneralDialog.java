/*
 * Builds a centered dialog with a title, body text, a submit button and a cancel button, sized to
 * 80% of the screen width. Only the Activity constructor inflates the layout and fills the public
 * view fields. Cancel dismisses the dialog, while submit gets its handler from the caller.
 */
package com.zalroro.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalroro.common.R;
import com.zalroro.common.globle.AppInitializer;

public class GeneralDialog extends Dialog {
    private Activity activity;

    public TextView submitView;
    public TextView cancelView;
    public TextView contentView;
    public TextView titleView;

    public GeneralDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public GeneralDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        super(context, cancelable, onCancelListener);

    }

    /**
     * Chains to the theme constructor first, then inflates the views and wires cancel. The view
     * fields stay null until initViews runs.
     */
    public GeneralDialog(Activity context, boolean cancelable) {
        this(context, R.style.dialog);
        activity = context;
        setCancelable(cancelable);
        initViews();
        bindCancelListener();
    }

    private void initViews() {
        // This local holds the layout root and hides the field of the same name, which is why the
        // body text view is stored through this.contentView.
        View contentView = getLayoutInflater().inflate(R.layout.dialog_general, null);
        this.titleView = (TextView) contentView.findViewById(R.id.tv_title);
        this.contentView = (TextView) contentView.findViewById(R.id.tv_text);
        this.submitView = (TextView) contentView.findViewById(R.id.tv_submit);
        this.cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        super.setContentView(contentView);
    }


    private void bindCancelListener() {
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Example: a screenWidth of 1080 gives 864 after the int cast truncates. The decor padding
        // is cleared below so it does not eat into that width.
        attrs.width = (int) (AppInitializer.screenWidth * 0.8);
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attrs);

    }

}
