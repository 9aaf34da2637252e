/*
 * Builds the one-key phone-number login screen for the gateway auth helper. initConfig runs
 * initAuthUi, which measures the screen in dp and derives vertical offsets from text heights and
 * the short screen side. It then registers a custom layout with a back button and a switch-account
 * button, and sets the full AuthUIConfig. A missing activity, a bad screen size or any exception
 * clears configValid, which isValid reports. On API 26 it forces an orientation unless
 * setOrientationFixed(true) was called, and onResume puts the saved one back.
 */
package com.zalroro.login.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.zalroro.common.globle.AppInitializer;
import com.zalroro.common.util.CommonUtils;
import com.zalroro.login.R;
import com.zalroro.common.helper.UIHelper;

public class LoginUiConfig extends BaseUiConfig<PhoneNumberAuthHelper> {
    /**
     * Screen sides in dp, filled by computeScreenSize; once it has run, the short side is never
     * larger than the long side.
     */
    public int screenLongSide;
    public int screenShortSide;
    /**
     * 设置页面是否暂停的标记
     */
    private boolean paused;

    /**
     * 是否是固定方向
     */
    private boolean orientationFixed;

    /**
     * 保存的旧方向
     */
    private int savedOrientation;

    /**
     * 是否是有效的配置
     */
    private boolean configValid = true;

    /**
     * Without a callback, taps on the back and switch buttons do nothing.
     */
    public LoginUiConfig(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        this(activity, phoneNumberAuthHelper, null);
    }

    public LoginUiConfig(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper, UiCallback callback) {
        super(activity, phoneNumberAuthHelper, callback);
    }

    private void initAuthUi() {
        // Earlier registrations are removed first so that a repeated initConfig does not stack a
        // second layout or switch button on the helper.
        helper.removeAuthRegisterXmlConfig();
        helper.removeAuthRegisterViewConfig();
        Activity activity = getActivity();
        // With no activity nothing is configured, and isValid turns false.
        if (activity == null) {
            disableConfig();
            return;
        }
        int mScreenOrientation = 0;
        // Only on API 26: unless orientation is fixed, the current request is saved for onResume
        // and 0 (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) is requested, while the SDK page gets
        // SCREEN_ORIENTATION_BEHIND. On other versions the SDK page gets 0.
        if (Build.VERSION.SDK_INT == 26) {
            if (!orientationFixed) {
                savedOrientation = activity.getRequestedOrientation();
                activity.setRequestedOrientation(0);
            }
            //兼容 android 8.0 的透明主题报错处理
            mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }

        // A zero or negative size only marks the config invalid here; layout still goes on with
        // those values.
        computeScreenSize(activity, mScreenOrientation);

        int shortScreenSide = screenShortSide;

        TextPaint pnTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        // Height of 35dp text in dp, matching setNumberSizeDp(35) below.
        float sh = UIHelper.getTextHeight(activity, pnTextPaint, TypedValue.COMPLEX_UNIT_DIP, 35.0f);
        int numFieldHeight = CommonUtils.pxToDp(sh);

        // One sixth of the short side, used as the privacy margin; a 360dp side gives 60.
        int logoOffsetY = (int) (shortScreenSide / 6.0);

        float s15 = UIHelper.getTextHeight(activity, pnTextPaint, TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        int appPrivacyHeightDp = CommonUtils.pxToDp(s15);
        // Twice the height of the 15dp privacy text; it is also added into the login button
        // offset.
        int appPrivacyOffsetBottomDp = appPrivacyHeightDp * 2;

        // 获取psd规范中的登录按钮高度
        float s17 = UIHelper.getTextHeight(activity, pnTextPaint, TypedValue.COMPLEX_UNIT_DIP, 19.0f);
        CommonUtils.pxToDp(s17);

        // 获取psd规范中的登录按钮文字高度
        float s16 = UIHelper.getTextHeight(activity, pnTextPaint, TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        // Height of 16dp text in dp, counted with the 22dp slogan allowance in the space budget
        // below.
        int bh2 = CommonUtils.pxToDp(s16);

        int sloganHeightDp = 22;

        // 中间部分剩余总高度
        float rcHeightDp = shortScreenSide - 50 - numFieldHeight - appPrivacyOffsetBottomDp - (bh2 + sloganHeightDp) - 51;

        // rcHeightDp is the short side minus fixed heights: 50, the number field, the privacy
        // offset, the 16dp text plus the slogan, and the 51dp button. With a 360dp side, a number
        // field of 41, privacy of 18 (so an offset of 36) and text of 19, it is 360-50-41-36-41-51
        // = 141. The number offset is then (int)(141*0.0818) = 11.
        int numOffsetYDp = (int) (rcHeightDp * 0.08176101f);

        // Each offset builds on the one above. With the same numbers, privacy is 41+11+39 = 91,
        // the login button 36+91+20 = 147, and the switch button top 147+51+40 = 238.
        int privacyOffsetY = numFieldHeight + numOffsetYDp + (int) (rcHeightDp * 0.27672955f);
        int loginBtnOffsetY = appPrivacyOffsetBottomDp + privacyOffsetY + (int) (rcHeightDp * 0.1446541f);
        int sloganOffsetY = loginBtnOffsetY + 51 + (int) (rcHeightDp * 0.2893082f);
        int presendBtnOffset = 29;
        // The custom layout's delegate wires its back button to UiCallback.onBack.
        helper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_phone_number_login, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // A missing view or any failure here is swallowed, so the page still opens
                        // without a working back button.
                        try {
                            View backBtn  = findViewById(R.id.iv_login_back);
                            if (backBtn != null)
                            backBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (callback != null) {
                                        callback.onBack();
                                    }
                                }
                            });
                        } catch (Throwable e) {
                            // back button setup failure is ignored
                        }
                    }
                }).build());
        // 16dp text, 11dp vertical padding, 29dp side padding, a top margin at the computed slogan
        // offset and no right margin.
        View btnView = createSwitchButton(activity, 16, 11, presendBtnOffset, sloganOffsetY, 0);

        if (btnView != null) {
            // Registered under id tv_switch_btn; a tap calls onSwitchAccount when a callback was
            // given.
            helper.addAuthRegistViewConfig("tv_switch_btn", new AuthRegisterViewConfig.Builder()
                    .setView(btnView)
                    .setRootViewId(0)
                    .setCustomInterface(new CustomInterface() {
                        @Override
                        public void onClick(Context context) {
                            if (callback != null) {
                                callback.onSwitchAccount();
                            }
                        }
                    })
                    .build());
        } else {
            disableConfig();
        }

        int logBtnToastMarginDp = 50;
        // 264 plus two 50dp margins gives 364. The builder receives 364 minus 100, so the button
        // is 264dp wide with 50dp on each side.
        int logBtnWidthDp = 264 + logBtnToastMarginDp * 2;
        int logBtnHeightDp = 51;
        // Privacy starts unchecked, and the built-in slogan, switch link, nav bar and status bar
        // are hidden. Status bar flag 1024 equals View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.
        helper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNumberColor(UIHelper.getColor(activity, R.color.white))
                .setNumberSizeDp(35)
                .setNumberLayoutGravity(Gravity.CENTER_HORIZONTAL)
                .setNumFieldOffsetY(numOffsetYDp)
                .setNumberFieldOffsetX(0)
                .setPrivacyBefore(UIHelper.getString(activity, R.string.privacy_before))
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setAppPrivacyOne(UIHelper.getString(activity, R.string.privacy_one), "https://agreement.example/service.html")
                .setAppPrivacyTwo(UIHelper.getString(activity, R.string.privacy_two), "https://agreement.example/privacy.html")
                .setAppPrivacyColor(UIHelper.getColor(activity, R.color.text_privacy_default), UIHelper.getColor(activity, R.color.white))
                .setPrivacyState(false)
                .setProtocolLayoutGravity(Gravity.CENTER)
                .setPrivacyTextSizeDp(15)
                .setPrivacyMargin(logoOffsetY)
                .setPrivacyOffsetY(privacyOffsetY)
                .setPrivacyOffsetX(0)
                .setProtocolLayoutGravity(Gravity.CENTER_HORIZONTAL)
                .setLogBtnToastHidden(false)
                .setSloganHidden(true)
                .setLogBtnText("一键登录")
                .setLogBtnTextColor(UIHelper.getColor(activity, R.color.white))
                .setLogBtnTextSizeDp(19)
                .setLogBtnWidth(logBtnWidthDp - logBtnToastMarginDp * 2)
                .setLogBtnHeight(logBtnHeightDp)
                .setLogBtnOffsetY(loginBtnOffsetY)
                .setLogBtnOffsetX(0)
                .setLogBtnMarginLeftAndRight(logBtnToastMarginDp)
                .setLogBtnLayoutGravity(Gravity.CENTER_HORIZONTAL)
                .setLogBtnBackgroundPath("bg_one_key_login")
                .setSwitchAccHidden(true)
                .setNavHidden(true)
                .setStatusBarHidden(true)
                .setNavReturnHidden(true)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(1024)
                .setLogoHidden(false)
                .setScreenOrientation(mScreenOrientation)
                .create());
    }

    /**
     * Acts only on API 26 when orientation is not fixed, and only if the activity's current
     * request differs from the saved one; any exception is ignored. If initAuthUi never saved a
     * value, savedOrientation is still 0.
     */
    private void restoreOrientation(Activity activity) {
        try {
            if (activity != null && !orientationFixed) {
                int mScreenOrientation = savedOrientation;
                if (Build.VERSION.SDK_INT == 26) {
                    //兼容 android 8.0 的透明主题报错处理
                    if (mScreenOrientation != activity.getRequestedOrientation()) {
                        activity.setRequestedOrientation(mScreenOrientation);
                    }
                }
            }
        } catch (Throwable e) {
            // orientation restore failure is ignored
        }
    }

    /**
     * One-way: nothing in this class sets configValid back to true, so a later successful
     * initConfig still reports invalid.
     */
    private void disableConfig() {
        configValid = false;
    }

    private void logDebug(String message) {
        // debug logging is disabled
    }

    /**
     * An exception part way through keeps whatever was already registered on the helper and marks
     * the config invalid.
     */
    @Override
    public void initConfig() {
        try {
            initAuthUi();
        } catch (Throwable e) {
            disableConfig();
        }
    }

    @Override
    public boolean isValid() {
        return configValid;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs on every resume and reapplies the saved orientation request.
     */
    @Override
    public void onResume() {
        super.onResume();
        restoreOrientation(getActivity());
    }

    /**
     * Takes effect only if called before initConfig; true stops both the forced orientation and
     * its later restore.
     */
    @Override
    public void setOrientationFixed(boolean orientationFixed) {
        this.orientationFixed = orientationFixed;
    }

    /**
     * Arguments are in dp and converted to pixels. The view wraps its content and is centred
     * horizontally (-1 is RelativeLayout.TRUE), and each call returns a new TextView.
     */
    public View createSwitchButton(Activity activity, float textSize, int paddingV, int paddingH, int marginTBb, int marginTBe) {
        TextView textView = new TextView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = CommonUtils.dpToPx(marginTBb);
        layoutParams.rightMargin = CommonUtils.dpToPx(marginTBe);
        paddingV = CommonUtils.dpToPx(paddingV);
        paddingH = CommonUtils.dpToPx(paddingH);
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        textView.setText("我要登录其他手机");
        textView.setTextColor(UIHelper.getColor(activity, R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setBackgroundResource(R.drawable.bg_login_btn);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Reads the app-wide pixel sizes from AppInitializer and converts them to dp; a zero or
     * negative side disables the config. The swap makes the result independent of orientation: a
     * width of 800dp and a height of 400dp end as short 400 and long 800.
     */
    public void computeScreenSize(Activity activity, int mScreenOrientation) {

        screenLongSide = CommonUtils.pxToDp(AppInitializer.screenHeight);
        screenShortSide = CommonUtils.pxToDp(AppInitializer.screenWidth);

        if (screenShortSide <= 0 || screenLongSide <= 0) {
            disableConfig();
        }

        if (screenLongSide < screenShortSide) {
            int tempI = screenShortSide;
            screenShortSide = screenLongSide;
            screenLongSide = tempI;
        }
    }
}
