/*
 * Runs a phone-number verification screen. Tapping a field container opens one shared
 * CommentInputDialog, and a TextWatcher copies whatever is typed there into the matching EditText
 * on screen. Taps on the code button and on the login button first check the privacy checkbox,
 * which is kept as a Boolean tag on its ImageView. They then check that the input is not empty and
 * pass it to LoginPresenter, which answers through the LoginView callbacks onVCodeBean, onBindCpn
 * and onUserInfo. Time measured from onCreate goes with each EventTracker show, success and fail
 * event, and the outcome goes to loginCallbacks, keyed by the string from the launching Intent.
 */
package com.zalroro.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalroro.common.baseactivity.WblBaseMVPActivity;
import com.zalroro.common.bean.UserInfoBean;
import com.zalroro.common.util.ClickThrottle;
import com.zalroro.common.util.DisplayCutoutUtils;
import com.zalroro.common.util.EventTracker;
import com.zalroro.common.util.ToastUtils;
import com.zalroro.common.web.WebActivity;
import com.zalroro.common.widget.CommentInputDialog;
import com.zalroro.login.bean.ResultBean;
import com.zalroro.login.bean.VCodeBean;
import com.zalroro.login.presenter.LoginPresenter;
import com.zalroro.login.ui.CountDownTextView;
import com.zalroro.common.baseactivity.WblBasePresenter;
import com.zalroro.common.helper.UIHelper;
import com.zalroro.login.listener.OnLoginListenerByKey;
import com.zalroro.login.view.LoginView;

/**
 * Phone-number login screen. Phone number and code are typed in a shared dialog and mirrored into
 * the on-screen fields. Results go back through OnLoginListenerByKey and the event tracker.
 */
public class LoginActivity extends WblBaseMVPActivity implements LoginView {
    private static final String TAG = "LoginActivity";
    /**
     * Intent extra name written by the static startActivity and read back by initIntent.
     */
    private static final String LISTENER_KEY = "listener_key";

    /**
     * Result code tracked when the user backs out through cancelLogin.
     */
    private final String cancelCode = "10";
    /**
     * Result code stored by onBindCpn when the reply is null or is neither a success nor a
     * failure.
     */
    private final String failCode = "20";
    /**
     * Set only by onBindCpn: "" after a success, the server's code after a failure, failCode
     * otherwise, and null if no bind reply came. onDestroy hands it to reportFailure.
     */
    private String lastResultCode;

    private ImageView backButton;
    private View phoneNumberContainer;
    private View vCodeContainer;
    private EditText phoneNumberInput;
    private EditText vCodeInput;
    private CountDownTextView vCodeButton;
    private ImageView privacyCheck;
    private TextView loginButton;
    private TextView privacyText;
    private CommentInputDialog inputDialog;
    private LoginPresenter presenter;
    /**
     * Receives the single outcome callback; its key comes from initIntent.
     */
    private final OnLoginListenerByKey loginCallbacks = new OnLoginListenerByKey();
    /**
     * Set in onCreate and read by elapsedSinceStart for every tracked event.
     */
    private long startTime;

    /**
     * Attached to the dialog's input only while the phone dialog is in use. Each change copies the
     * whole dialog text into phoneNumberInput, which getPhoneNumber reads. For example, typing
     * "138" leaves the on-screen field holding "138".
     */
    private final TextWatcher phoneNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (phoneNumberInput != null && s != null) {
                    phoneNumberInput.setText(s);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Same as the phone watcher, but copies the dialog text into vCodeInput, which getVCode reads.
     */
    private final TextWatcher vCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (vCodeInput != null && s != null) {
                    vCodeInput.setText(s);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * A missing tag (before the first tap) or a tag that is not a Boolean counts as not agreed.
     */
    private boolean hasPrivacyChecked() {
        if (privacyCheck != null) {
            Object tagObj = privacyCheck.getTag();
            if (tagObj != null && tagObj instanceof Boolean) {
                return (Boolean) tagObj;
            }
        }
        return false;
    }

    /**
     * The activity finishes first, then the cancel is tracked with cancelCode and the elapsed
     * time. Tracker errors are swallowed so that onCancel is still delivered.
     */
    private void cancelLogin() {
        finish();
        try {
            EventTracker.getInstance().trackVideoBindPhoneNumberFail(2, elapsedSinceStart(), cancelCode);
        } catch (Throwable e) {
        }
        loginCallbacks.onCancel();
    }

    /**
     * The tracker event is skipped when loginCallbacks.isIsCall() is true, but onFail is called
     * either way. resultCode may be null or "" when this comes from onDestroy.
     */
    private void reportFailure(String resultCode) {
        if (!loginCallbacks.isIsCall()) {
            try {
                EventTracker.getInstance().trackVideoBindPhoneNumberFail(2, elapsedSinceStart(), resultCode);
            } catch (Throwable e) {
            }
        }
        loginCallbacks.onFail();
    }

    /**
     * Tracks success, finishes, then calls onSuccess with 2, the same value passed to the tracker
     * calls.
     */
    private void reportSuccess() {
        try {
            EventTracker.getInstance().trackVideoBindPhoneNumberSuccess(2, elapsedSinceStart());
        } catch (Throwable e) {
        }
        finish();
        loginCallbacks.onSuccess(2);
    }

    /**
     * Hides the dialog but keeps the instance, so the next showInputDialog reuses it together with
     * its attached watcher.
     */
    private void dismissDialog() {
        try {
            if (inputDialog != null && inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Also drops the reference, so the next showInputDialog would build a new dialog; onDestroy
     * uses this one.
     */
    private void dismissAndClearDialog() {
        try {
            if (inputDialog != null) {
                if (inputDialog.isShowing()) {
                    inputDialog.dismiss();
                }
                inputDialog = null;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Clamps a negative difference to zero, for example when the clock moves back: startTime 5000
     * and now 4000 give 0, not -1000.
     */
    private long elapsedSinceStart() {
        long diff = System.currentTimeMillis() - startTime;
        if (diff < 0L) {
            return 0L;
        }
        return diff;
    }

    /**
     * Never returns null: a missing view, missing text or any error gives "", which validatePhone
     * then rejects as empty.
     */
    private String getPhoneNumber() {
        try {
            Editable editable = phoneNumberInput != null ? phoneNumberInput.getText() : null;
            return editable != null ? editable.toString() : "";
        } catch (Throwable e) {
            return "";
        }
    }

    private String getVCode() {
        try {
            Editable editable = vCodeInput != null ? vCodeInput.getText() : null;
            return editable != null ? editable.toString() : "";
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * A missing extra passes null to setKey, and a missing Intent passes "". onNewIntent calls
     * this again, so a relaunch with a new key replaces the old one.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                String listenerKey = intent.getStringExtra(LISTENER_KEY);
                loginCallbacks.setKey(listenerKey);
            } catch (Throwable e) {
            }
        } else {
            loginCallbacks.setKey("");
        }
    }

    /**
     * Appends, in order: the lead-in text in the default colour, the first link in white, the
     * middle text, and the second link in white. Text is added to whatever the view already shows.
     * Any exception stops the build and leaves whatever was appended so far.
     */
    private void initPrivacyText() {
        if (privacyText == null) {
            return;
        }
        try {
            SpannableString prefixSpan;
            String beforeText = getString(R.string.privacy_before);
            if (!TextUtils.isEmpty(beforeText) && (prefixSpan = new SpannableString(beforeText)) != null) {
                prefixSpan.setSpan(
                        new ForegroundColorSpan(UIHelper.getColor(this, R.color.text_privacy_default)),
                        0,
                        beforeText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                privacyText.append(prefixSpan);
            }
            String firstText = getString(R.string.privacy_one);
            if (!TextUtils.isEmpty(firstText)) {
                SpannableString firstSpan = new SpannableString(firstText);
                // Tapping the first link opens the user agreement page through the static wrapper.
                firstSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        onUserAgreementClick(LoginActivity.this);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        try {
                            if (ds != null) {
                                ds.setUnderlineText(false);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, 0, firstText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                firstSpan.setSpan(
                        new ForegroundColorSpan(UIHelper.getColor(this, R.color.white)),
                        0,
                        firstText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                privacyText.append(firstSpan);
            }

            String secondText;
            // The middle text is shown only when the first link exists, so it never sits alone in
            // front of the second link.
            if (!TextUtils.isEmpty(firstText) && !TextUtils.isEmpty(secondText = getString(R.string.privacy_mid))) {
                SpannableString middleSpan = new SpannableString(secondText);
                middleSpan.setSpan(
                        new ForegroundColorSpan(UIHelper.getColor(this, R.color.text_privacy_default)),
                        0,
                        secondText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                privacyText.append(middleSpan);
            }

            String secondText2 = getString(R.string.privacy_two);
            if (!TextUtils.isEmpty(secondText2)) {
                SpannableString secondSpan = new SpannableString(secondText2);
                // Tapping the second link opens the privacy policy page.
                secondSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        onPrivacyPolicyClick(LoginActivity.this);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        try {
                            if (ds != null) {
                                ds.setUnderlineText(false);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, 0, secondText2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                secondSpan.setSpan(
                        new ForegroundColorSpan(UIHelper.getColor(this, R.color.white)),
                        0,
                        secondText2.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                privacyText.append(secondSpan);
            }

            // Links react to taps only with LinkMovementMethod, which is set only when both links
            // exist. Long-click is turned off so a press on a link does not start text selection.
            if (!TextUtils.isEmpty(firstText) && !TextUtils.isEmpty(secondText2)) {
                privacyText.setMovementMethod(LinkMovementMethod.getInstance());
                privacyText.setLongClickable(false);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * ClickThrottle drops a quick second tap, so one burst of taps opens one WebActivity. The page
     * address goes under "target", a title under "tit", and hide_copy is false.
     */
    private void openPrivacyPolicy() {
        if (ClickThrottle.isDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("target", "https://policy.example/privacy.html");
        bundle.putBoolean("hide_copy", false);
        bundle.putString("tit", "隐私协议");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Same flow as openPrivacyPolicy, with the service page address and its own title.
     */
    private void openUserAgreement() {
        if (ClickThrottle.isDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("target", "https://policy.example/service.html");
        bundle.putBoolean("hide_copy", false);
        bundle.putString("tit", "服务协议");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Steps in order: a privacy hint if not agreed, then nothing at all if no presenter exists,
     * then validation toasts. Only input that passes all of these reaches bindCpn.
     */
    private void performLogin() {
        if (!hasPrivacyChecked()) {
            showPrivacyHint();
            return;
        }
        if (presenter != null) {
            String phone = getPhoneNumber();
            String code = getVCode();
            if (validateLogin(phone, code)) {
                presenter.bindCpn(phone, code);
            }
        }
    }

    /**
     * Checks privacy first, then the phone number, before asking the presenter to send a code.
     */
    private void requestVCode() {
        if (!hasPrivacyChecked()) {
            showPrivacyHint();
            return;
        }
        // The button is put into its requesting state before the call. onVCodeBean resets it on
        // every non-success path, so it cannot stay stuck.
        if (presenter != null) {
            String phone = getPhoneNumber();
            if (validatePhone(phone)) {
                if (vCodeButton != null) {
                    vCodeButton.markRequesting();
                }
                presenter.getVCode(phone);
            }
        }
    }

    private void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * seconds comes from the server reply in onVCodeBean, for example 60.
     */
    private void startCountDown(int seconds) {
        if (vCodeButton != null) {
            vCodeButton.start(seconds);
        }
    }

    /**
     * Keeps the tag and the checkbox image in step; hasPrivacyChecked reads only the tag.
     */
    private void applyPrivacyAgreed(boolean agreed) {
        if (privacyCheck != null) {
            privacyCheck.setTag(agreed);
            if (agreed) {
                privacyCheck.setImageResource(R.mipmap.button_agree_select);
            } else {
                privacyCheck.setImageResource(R.mipmap.button_agree_unselect);
            }
        }
    }

    /**
     * Changes the checkbox only when the requested state differs from the current tag.
     */
    private void syncPrivacyAgreed(boolean agreed) {
        if (privacyCheck != null && hasPrivacyChecked() != agreed) {
            applyPrivacyAgreed(agreed);
        }
    }

    /**
     * Both fields share one dialog. Each opening detaches the other field's watcher so typing
     * reaches one field only. The dialog text is cleared after that removal and before the new
     * watcher is added, so clearing blanks neither on-screen field: after "138" is typed for the
     * phone, opening the code dialog leaves phoneNumberInput at "138".
     */
    private void showInputDialog(String hint, View.OnClickListener listener, TextWatcher oldWatcher, TextWatcher newWatcher) {
        try {
            if (inputDialog == null) {
                inputDialog = new CommentInputDialog(this);
            } else if (!inputDialog.isShowing()) {
                inputDialog.show();
            }
            // The confirm label and click listener are set again on every opening, replacing the
            // previous field's listener.
            TextView sendButton = inputDialog.sendButton;
            if (sendButton != null) {
                sendButton.setText("确认");
                sendButton.setOnClickListener(listener);
            }
            EditText commentInput = inputDialog.commentInput;
            if (commentInput != null) {
                if (oldWatcher != null) {
                    commentInput.removeTextChangedListener(oldWatcher);
                }
                // Opened again for the same field: its watcher is already on, and is added once.
                commentInput.removeTextChangedListener(newWatcher);
                // Both the phone number and the code use the phone keypad.
                commentInput.setInputType(InputType.TYPE_CLASS_PHONE);
                commentInput.setText("");
                // An empty hint keeps whatever hint the previous opening set.
                if (!TextUtils.isEmpty(hint)) {
                    commentInput.setHint(hint);
                }
                if (newWatcher != null) {
                    commentInput.addTextChangedListener(newWatcher);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Opens the dialog for the phone number, detaching the code watcher.
     */
    private void showPhoneInputDialog(View.OnClickListener listener) {
        showInputDialog(
                UIHelper.getString(this, R.string.phone_number_input_hint),
                listener,
                vCodeWatcher,
                phoneNumberWatcher
        );
    }

    /**
     * Opens the dialog for the code, detaching the phone watcher.
     */
    private void showVCodeInputDialog(View.OnClickListener listener) {
        showInputDialog(
                UIHelper.getString(this, R.string.verification_code_input_hint),
                listener,
                phoneNumberWatcher,
                vCodeWatcher
        );
    }

    private void showPrivacyHint() {
        showToast(getString(R.string.privacy_hint));
    }

    /**
     * Empty messages, such as a server reply with no text, show no toast.
     */
    private void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            try {
                ToastUtils.show(message);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Checks only for empty input; the number's length and format are not checked here.
     */
    private boolean validateLogin(String phone, String code) {
        if (!validatePhone(phone)) {
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.verification_code_error_1));
            return false;
        }
        return true;
    }

    private boolean validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.phone_number_error_1));
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the launch call did not throw; a null context or any error gives
     * false. listenerKey is later picked up by initIntent.
     */
    public static boolean startActivity(Context context, String listenerKey) {
        if (context != null) {
            try {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra(LISTENER_KEY, listenerKey);
                context.startActivity(intent);
                return true;
            } catch (Throwable e) {
            }
        }
        return false;
    }

    /**
     * The base class handles the back press, then the cancel is tracked and reported.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelLogin();
    }

    /**
     * intView must run before initPrivacyText and setListener, which skip any view still null.
     * Timing starts after the UI is built, and the show event itself is sent with 0 elapsed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideNavigationBar();
        DisplayCutoutUtils.applyNotchModeToActivity(this);
        setContentView(R.layout.layout_login);
        intView();
        initPrivacyText();
        setListener();
        initIntent();
        try {
            recordStartTime();
            EventTracker.getInstance().trackVideoBindPhoneNumberShow(2, 0L);
        } catch (Throwable e) {
        }
    }

    /**
     * The presenter is detached and the dialog cleared before the failure report. Whether that
     * report is tracked depends on loginCallbacks.isIsCall().
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        dismissAndClearDialog();
        reportFailure(lastResultCode);
    }

    /**
     * Re-reads the listener key when an existing instance receives a new Intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initIntent();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each branch also sets lastResultCode for onDestroy. For example, a failure with resultCode
     * 401 stores "401", and a null reply stores failCode.
     */
    @Override
    public void onBindCpn(ResultBean result) {
        if (result != null) {
            // On success, user info is loaded first and reportSuccess runs from onUserInfo.
            // Without a presenter it is reported at once.
            if (result.isSuccess()) {
                if (presenter != null) {
                    presenter.getUserInfo();
                } else {
                    reportSuccess();
                }
                lastResultCode = "";
            } else if (result.isFailure()) {
                showToast(result.getResultMsg());
                lastResultCode = result.resultCode + "";
            } else {
                showToast(getString(R.string.phone_number_error_2));
                lastResultCode = failCode;
            }
        } else {
            showToast(getString(R.string.phone_number_error_2));
            lastResultCode = failCode;
        }
    }

    /**
     * Only a success starts the countdown. Every other path resets the button so another request
     * can be made.
     */
    @Override
    public void onVCodeBean(VCodeBean result) {
        if (result != null) {
            if (result.isSuccess()) {
                startCountDown(result.getCountdown());
                showToast(getString(R.string.verification_code_success));
                return;
            }
            if (result.isFailure()) {
                if (vCodeButton != null) {
                    vCodeButton.reset();
                }
                showToast(result.getResultMsg());
                return;
            }
            if (vCodeButton != null) {
                vCodeButton.reset();
            }
            showToast(getString(R.string.verification_code_error_2));
            return;
        }
        if (vCodeButton != null) {
            vCodeButton.reset();
        }
        showToast(getString(R.string.verification_code_error_2));
    }

    /**
     * The profile is not inspected; any reply, even null, completes the login.
     */
    @Override
    public void onUserInfo(UserInfoBean result) {
        reportSuccess();
    }

    /**
     * Creates LoginPresenter once and keeps it in presenter. Until this runs, performLogin and
     * requestVCode do nothing.
     */
    @Override
    public WblBasePresenter mPresenterCreate() {
        if (presenter == null) {
            presenter = new LoginPresenter();
        }
        return presenter;
    }

    /**
     * Binds the layout views; an id missing from the layout leaves its field null, and later
     * methods check for that.
     */
    public void intView() {
        backButton = (ImageView) findViewById(R.id.iv_login_back);
        phoneNumberContainer = findViewById(R.id.ll_phone_number_input_container);
        vCodeContainer = findViewById(R.id.ll_v_code_input_container);
        phoneNumberInput = (EditText) findViewById(R.id.edit_phone_number_input);
        vCodeInput = (EditText) findViewById(R.id.edit_v_code_input);
        vCodeButton = (CountDownTextView) findViewById(R.id.tv_login_obtain_v_code);
        privacyCheck = (ImageView) findViewById(R.id.iv_login_check_privacy);
        loginButton = (TextView) findViewById(R.id.tv_login_btn);
        privacyText = (TextView) findViewById(R.id.tv_login_privacy);
    }

    /**
     * The phone dialog's confirm only closes the dialog. The code dialog's confirm also clicks the
     * login button, so confirming the code submits the login at once.
     */
    public void setListener() {
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick(LoginActivity.this);
                }
            });
        }
        if (phoneNumberContainer != null) {
            phoneNumberContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPhoneInputDialog(LoginActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDialogDismiss(LoginActivity.this);
                        }
                    });
                }
            });
        }
        if (vCodeContainer != null) {
            vCodeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVCodeInputDialog(LoginActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDialogDismiss(LoginActivity.this);
                            if (getLoginButton(LoginActivity.this) != null) {
                                getLoginButton(LoginActivity.this).performClick();
                            }
                        }
                    });
                }
            });
        }
        if (vCodeButton != null) {
            vCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onVCodeButtonClick(LoginActivity.this);
                }
            });
        }
        if (privacyCheck != null) {
            privacyCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the current agreed state on each tap.
                    setPrivacyAgreed(LoginActivity.this, !isPrivacyAgreed(LoginActivity.this));
                }
            });
        }
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLoginButtonClick(LoginActivity.this);
                }
            });
        }
    }

    /**
     * Static wrappers like this one let the anonymous listeners and spans call the activity's
     * private actions.
     */
    public static void onBackClick(LoginActivity activity) {
        activity.cancelLogin();
    }

    public static void openPhoneInputDialog(LoginActivity activity, View.OnClickListener listener) {
        activity.showPhoneInputDialog(listener);
    }

    public static void onDialogDismiss(LoginActivity activity) {
        activity.dismissDialog();
    }

    public static void openVCodeInputDialog(LoginActivity activity, View.OnClickListener listener) {
        activity.showVCodeInputDialog(listener);
    }

    public static void onVCodeButtonClick(LoginActivity activity) {
        activity.requestVCode();
    }

    public static boolean isPrivacyAgreed(LoginActivity activity) {
        return activity.hasPrivacyChecked();
    }

    public static void setPrivacyAgreed(LoginActivity activity, boolean agreed) {
        activity.applyPrivacyAgreed(agreed);
    }

    public static void onLoginButtonClick(LoginActivity activity) {
        activity.performLogin();
    }

    /**
     * Returns the field as it is, possibly null; the code dialog's confirm checks for null before
     * clicking it.
     */
    public static TextView getLoginButton(LoginActivity activity) {
        return activity.loginButton;
    }

    public static EditText getPhoneNumberInput(LoginActivity activity) {
        return activity.phoneNumberInput;
    }

    public static EditText getVCodeInput(LoginActivity activity) {
        return activity.vCodeInput;
    }

    public static void onPrivacyPolicyClick(LoginActivity activity) {
        activity.openPrivacyPolicy();
    }

    public static void onUserAgreementClick(LoginActivity activity) {
        activity.openUserAgreement();
    }
}
