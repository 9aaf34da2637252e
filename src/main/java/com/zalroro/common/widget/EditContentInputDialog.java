/*
 * Bottom-anchored, full-width dialog with a comment input field and a send button; its show and
 * dismiss also raise and lower the soft keyboard. Every constructor inflates the layout, sets a
 * transparent window with no dimming and calls show() itself, so each instance is on screen as
 * soon as it is built. show() enables focus on the field before super.show(), and dismiss() hides
 * the keyboard and disables focus before super.dismiss(). Both keyboard helpers get the
 * InputMethodManager from Constans.context, not the dialog's own context.
 */
package com.zalroro.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalroro.common.R;
import com.zalroro.common.globle.Constans;

public class EditContentInputDialog extends Dialog {
    public TextView tv_send;
    public EditText et_input_comment;
    private EditContentInputDialog listener;
    private Context mContext;

    public EditContentInputDialog(Context context) {
        super(context);
        this.mContext = context;
        initDialog();
    }


    public EditContentInputDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        initDialog();
    }

    protected EditContentInputDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initDialog();
    }

    private void initDialog() {
        View mDialog = LinearLayout.inflate(mContext, R.layout.pop_view_session_input, null);
        this.setContentView(mDialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0.0f);
        et_input_comment = mDialog.findViewById(R.id.et_input_comment);
        tv_send = mDialog.findViewById(R.id.tv_send);
        // The field starts unfocusable; the show() call below turns focus on.
        et_input_comment.setFocusable(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        this.setCancelable(true);
        show();
        // Width is set to MATCH_PARENT on the live window's attributes, after show(), so the
        // dialog spans the screen.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wl);
    }

    @Override
    public void dismiss() {
        // hideSoftInput needs the field's window token, so it runs before super.dismiss() detaches
        // the window.
        hideSoftInput(et_input_comment);
        et_input_comment.setFocusable(false);
        et_input_comment.setShowSoftInputOnFocus(false);

        et_input_comment.setFocusableInTouchMode(false);
        et_input_comment.requestFocus();
        super.dismiss();
    }

    @Override
    public void show() {
        showSoftInput();
        et_input_comment.setFocusable(true);
        et_input_comment.setShowSoftInputOnFocus(true);
        et_input_comment.setFocusableInTouchMode(true);
        et_input_comment.requestFocus();
        super.show();
    }

    public void hideSoftInput(final View ed) {
        InputMethodManager imm = (InputMethodManager) Constans.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(ed.getWindowToken(), 0); //强制隐藏键盘

    }

    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) Constans.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // This toggles the keyboard, so a call while it is already showing hides it instead.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
