/*
 * Centered prompt dialog with a title and two buttons; a click on the left or right button goes to
 * an onClick callback as position 0 or 1. The (Context, boolean) constructor applies quick_dialog,
 * uses the boolean to decide whether a touch outside cancels the dialog, and builds the views. The
 * other constructors skip initUI, so the button and title fields stay null. setABCtext replaces
 * only the texts given as non-empty and keeps the layout's defaults for the rest.
 */
package com.zalroro.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalroro.common.R;

/*
 * Dialog - 请检查网络
 * */
public class NoNetDialog extends Dialog {

    private Context context;
    private boolean isControlled = false;

    public TextView tv_click_left;
    public TextView tv_click_right;
    public TextView tv_title;

    protected NoNetDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public NoNetDialog(Context context, int theme) {
        super(context, theme);
    }

    public NoNetDialog(Context context, boolean exist) {
        this(context, R.style.quick_dialog);
        this.context = context;
        this.isControlled = exist;
        initUI();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER); // 设置window属性
    }

    private void initUI() {
        View view = getLayoutInflater().inflate(
                R.layout.dialog_not_net, null);

        // true lets a touch outside cancel the dialog; false keeps it open.
        this.setCanceledOnTouchOutside(isControlled);

        this.tv_click_left = view.findViewById(R.id.tv_click_left);
        this.tv_click_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no callback set the click does nothing. Nothing here dismisses the dialog,
                // so the callback must do that if needed.
                if (click != null) {
                    click.onclick(0);
                }
            }
        });

        this.tv_click_right = view.findViewById(R.id.tv_click_right);
        this.tv_click_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (click != null) {
                    click.onclick(1);
                }
            }
        });

        this.tv_title = view.findViewById(R.id.tv_title);
        super.setContentView(view);

    }


    public void setABCtext(String leftText, String rightText, String titleText) {
        if (TextUtils.isEmpty(leftText)) {
        } else {
            this.tv_click_left.setText(leftText);
        }

        if (TextUtils.isEmpty(rightText)) {
        } else {
            this.tv_click_right.setText(rightText);
        }

        if (TextUtils.isEmpty(titleText)) {
        } else {
            this.tv_title.setText(titleText);
        }
    }



    /**
     * Read at click time, so the callback can be set or replaced any time after construction.
     */
    private onClick click;

    public void setClick(onClick click) {
        this.click = click;
    }


    //定义回调接口
    public interface onClick {
        void onclick(int pos);
    }

}
