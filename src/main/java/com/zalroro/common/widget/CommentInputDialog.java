/*
 * Shows a bottom-anchored, full-width comment box with a send button, leaves what lies behind it
 * undimmed, and opens itself from the constructor. show() makes the input focusable and queues a
 * keyboard request 200 ms later. dismiss() cancels that request, hides the keyboard and turns
 * focus off again, so the two stay paired. A text watcher enables the send button only while the
 * input holds text, and callers reach the input and button through the public fields or the two
 * getters.
 */
package com.zalroro.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalroro.common.R;
import com.zalroro.common.globle.AppInitializer;

public class CommentInputDialog extends Dialog {
    private Context context;
    public EditText commentInput;
    public TextView sendButton;
    /**
     * The delayed keyboard request that is still pending, kept so a later show() or dismiss() can
     * cancel it before it runs.
     */
    private Runnable showSoftInputTask;

    public CommentInputDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommentInputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    public CommentInputDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }


    /**
     * The input and button must be looked up before show() at the end, because the overridden
     * show() works on commentInput. The window width is widened to match the parent only after
     * show() has run.
     */
    private void initView() {
        View rootView = LinearLayout.inflate(context, R.layout.pop_view_session_input, null);
        setContentView(rootView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0);

        commentInput = (EditText) rootView.findViewById(R.id.et_input_comment);
        sendButton = (TextView) rootView.findViewById(R.id.tv_send);

        // Focus starts off here, and the show() call a few lines below turns it back on.
        commentInput.setFocusable(false);
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(true);
        show();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "a" gives length 1 and enables send, and deleting it back to
                // length 0 disables send again.
                if (s.length() > 0) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }
        });

    }

    private void onShowDelayed() {
        showSoftInput();
    }


    public EditText getEditText() {
        return commentInput;
    }

    /** The button beside the input (send; a caller may relabel it to close the dialog). */
    public TextView getCloseView() {
        return sendButton;
    }

    /**
     * Uses the application-wide InputMethodManager and returns quietly if that service is absent.
     * It then asks the manager to hide the keyboard for the window that holds the given view.
     */
    public void hideSoftInput(@NonNull View view) {
        InputMethodManager imm =
                (InputMethodManager) AppInitializer.application.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void dismiss() {
        // Drops a keyboard request still waiting from show(), so the keyboard does not pop up
        // after the dialog has gone.
        commentInput.removeCallbacks(showSoftInputTask);
        hideSoftInput(commentInput);
        // Makes the input unfocusable and stops focus from opening the keyboard, undoing what
        // show() enabled.
        commentInput.setFocusable(false);
        commentInput.setShowSoftInputOnFocus(false);
        commentInput.setFocusableInTouchMode(false);
        commentInput.requestFocus();
        super.dismiss();
    }

    /**
     * Runs from the delayed task posted in show(). It toggles the keyboard state rather than
     * forcing it open.
     */
    public void showSoftInput() {
        final InputMethodManager imm =
                (InputMethodManager) AppInitializer.application.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void show() {
        commentInput.setFocusable(true);
        commentInput.setShowSoftInputOnFocus(true);
        commentInput.setFocusableInTouchMode(true);
        commentInput.requestFocus();
        // Bring up the keyboard shortly after the dialog is shown
        final CommentInputDialog view = this;
        // Cancels any task left by an earlier show(), so at most one keyboard request is queued,
        // and the new task then replaces the field.
        commentInput.removeCallbacks(showSoftInputTask);
        showSoftInputTask = new Runnable() {
            @Override
            public void run() {
                view.onShowDelayed();
            }
        };
        // Posted before super.show(), but it only runs 200 ms later, after the window has been
        // shown.
        commentInput.postDelayed(showSoftInputTask, 200);
        super.show();
    }

}
