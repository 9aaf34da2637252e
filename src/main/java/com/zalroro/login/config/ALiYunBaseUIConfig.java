/*
 * Builds the one-key phone login page for PhoneNumberAuthHelper. configAuthPage clears any layouts
 * and views registered earlier, measures the screen and derives vertical offsets from it. It then
 * registers a custom XML layout with a back button, adds a "switch phone" text view, and sets the
 * AuthUIConfig. Failures and missing inputs do not throw; they set mIsValid to false, which
 * callers read through isValid. On API 26 a portrait app is forced to landscape while the page is
 * configured, and onResume puts the saved orientation back. Back and switch taps go to the
 * optional OnUIConfigCall.
 */
package com.zalroro.login.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.zalroro.common.globle.Constans;
import com.zalroro.common.helper.UIHelper;
import com.zalroro.common.util.CommonUtil;
import com.zalroro.login.R;

public class ALiYunBaseUIConfig  extends BaseUIConfig<PhoneNumberAuthHelper> {

    /**
     * 屏幕宽度dp
     */
    public int mScreenWidthDp;

    /**
     * 屏幕高度dp
     */
    public int mScreenHeightDp;

    /**
     * Passes a null callback; the click handlers check mCall first, so taps then do nothing.
     */
    public ALiYunBaseUIConfig(Activity activity, PhoneNumberAuthHelper mPnsHelper) {
        this(activity, mPnsHelper, null);
    }

    public ALiYunBaseUIConfig(Activity activity, PhoneNumberAuthHelper mPnsHelper, OnUIConfigCall call) {
        super(activity, mPnsHelper, call);
    }

    /**
     * 是否有效
     */
    private boolean mIsValid = true;

    /**
     * 是否已Destroy
     */
    private boolean mIsDestroy;

    /**
     * 是否是横屏 【此选项只是用来标记当前应用是否支持横竖屏，并不是设置横竖屏】
     * 1、如果应用是竖屏的，这个地方传入false
     * 2、如果应用是横屏的，这个地方传入true
     */
    private boolean mIsLandscape;
    /**
     * 临时设置横屏，原来屏幕方式
     */
    private int mOldScreenOrientation;


    /**
     * Catches any Throwable from initConfig and marks the config invalid instead of crashing;
     * whatever was registered with the helper before the failure stays registered.
     */
    @Override
    public void configAuthPage() {
        try {
            initConfig();
        } catch (Throwable e) {
            Log.e("OneKeyPhoneNuAuth", "BaseUIConfig initConfig " + e.getMessage());
            setInValid();
        }
    }

    @Override
    public boolean isValid() {
        return mIsValid;
    }

    /**
     * Removing the registered XML and view configs first means each call starts with none, so a
     * repeated call does not stack layouts or views.
     */
    private void initConfig() {
        mHelper.removeAuthRegisterXmlConfig();
        mHelper.removeAuthRegisterViewConfig();
        Activity activity = getActivity();
        if (activity == null) {
            setInValid();
            return;
        }
        int screenOrientation = 0;
        // Only on API 26: a portrait app saves its current requested orientation for
        // resumeOrientation and switches to landscape. The SDK is then given orientation 3, and 0
        // on every other API level.
        if (Build.VERSION.SDK_INT == 26) {
            if (!mIsLandscape) {
                mOldScreenOrientation = activity.getRequestedOrientation();
                //安卓8.0临时设置为横屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            screenOrientation = 3;
        }
        // Fills mScreenWidthDp and mScreenHeightDp, with the height holding the smaller side.
        updateScreenSize(activity, screenOrientation);

        int screenHeightDp = mScreenHeightDp;


        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        int titleHeight = CommonUtil.px2dip(UIHelper.getTextHeight(activity, tp, 1, 35));
        // One sixth of the screen height, for example 60 for 360 dp.
        int protocolBottomMargin = (int) (screenHeightDp / 6.0); //协议栏底部的y偏移
        int protocolGap = CommonUtil.px2dip(UIHelper.getTextHeight(activity, tp, 1, 15)) * 2; //使用默认行数，看看协议部分有多高。
        int protocolTextSize = CommonUtil.px2dip(UIHelper.getTextHeight(activity, tp, 1, 19));
        int fontSize = CommonUtil.px2dip(UIHelper.getTextHeight(activity, tp, 1, 16));
        int logBtnHeight = 22 + fontSize;
        // Worked example: height 360, titleHeight 40, protocolGap 36 and fontSize 18 (so
        // logBtnHeight 40) give freeHeight 360-50-40-36-40-51 = 143. Then numberFieldOffsetY = 11,
        // protocolLayoutOffsetY = 40+11+39 = 90, logBtnOffsetY = 36+90+20 = 146 and secondOffsetY
        // = 146+51+41 = 238. Each offset builds on the one before it, so changing one moves
        // everything below it.
        float freeHeight = screenHeightDp - 50 - titleHeight - protocolGap - logBtnHeight - 51; //期望中心点在一个靠上的位置。
        int numberFieldOffsetY = (int) (0.08176101F * freeHeight); //号码栏Y偏移
        int protocolLayoutOffsetY = titleHeight + numberFieldOffsetY + (int) (0.27672955F * freeHeight); //协议栏y偏移
        int logBtnOffsetY = protocolGap + protocolLayoutOffsetY + (int) (0.1446541F * freeHeight); //按钮栏Y偏移
        int secondOffsetY = logBtnOffsetY + 51 + (int) (freeHeight * 0.2893082F); //切换按钮位于一键登录按钮(高51)下方
        AuthRegisterXmlConfig authRegisterXmlConfig = new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_phone_number_login, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(final View view) {
                        // Errors while wiring the custom layout are only logged, and the back
                        // button then stays without a listener.
                        try {
                            final View back = findViewById(R.id.iv_login_back);
                            if (back != null) {
                                back.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        OnUIConfigCall mCall = ALiYunBaseUIConfig.this.mCall;
                                        if (mCall != null) {
                                            mCall.onBack();
                                        }
                                    }
                                });
                            }
                        } catch (Throwable e) {
                            Log.e("OneKeyPhoneNuAuth", "BaseUIConfig onViewCreated " + e.getMessage());
                        }
                    }
                }).build();
        mHelper.addAuthRegisterXmlConfig(authRegisterXmlConfig);
        // Switch view with 16 dp text, 11 dp vertical and 29 dp horizontal padding, placed
        // secondOffsetY dp from the top so it sits below the 51 dp login button.
        View other =  initSwitchView(activity, 16, 11, 29, secondOffsetY, 0);
        // The view is registered under "tv_switch_btn" with root view id 0, and its clicks are
        // forwarded to onSwitchLogin; a null view marks the config invalid instead.
        if (other != null) {
            mHelper.addAuthRegistViewConfig("tv_switch_btn", new AuthRegisterViewConfig.Builder()
                    .setView(other)
                    .setRootViewId(0)
                    .setCustomInterface(new CustomInterface() {
                        @Override
                        public void onClick(Context context) {
                            OnUIConfigCall call = ALiYunBaseUIConfig.this.mCall;
                            if (call != null) {
                                call.onSwitchLogin();
                            }
                        }
                    })
                    .build());

        } else {
            setInValid();
        }
        // The number field, privacy line and login button use the offsets computed above. The
        // button's fixed 51 dp height matches the 51 subtracted in freeHeight and added in
        // secondOffsetY, so changing one of them without the other misplaces the switch view.
        AuthUIConfig.Builder builder = new AuthUIConfig.Builder()
                .setNumberColor(UIHelper.getColor(activity, R.color.white))//字体颜色
                .setNumberSizeDp(35)
                .setNumberLayoutGravity(Gravity.CENTER_HORIZONTAL)
                .setNumFieldOffsetY(numberFieldOffsetY)
                .setNumberFieldOffsetX(0)
                .setPrivacyBefore(UIHelper.getString(activity, R.string.privacy_before))
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setAppPrivacyOne(UIHelper.getString(activity, R.string.privacy_one), "https://terms.example/service.html")
                .setAppPrivacyTwo(UIHelper.getString(activity, R.string.privacy_two), "https://terms.example/privacy.html")
                .setAppPrivacyColor(UIHelper.getColor(activity, R.color.text_privacy_default), UIHelper.getColor(activity, R.color.white))
                .setPrivacyState(false)
                .setProtocolLayoutGravity(Gravity.CENTER)
                .setPrivacyTextSizeDp(15)
                .setPrivacyMargin(protocolBottomMargin)
                .setPrivacyOffsetY(protocolLayoutOffsetY)
                .setPrivacyOffsetX(0)
                .setProtocolLayoutGravity(Gravity.CENTER_HORIZONTAL)
                .setLogBtnToastHidden(false)
                .setSloganHidden(true)
                .setLogBtnText("一键登录")
                .setLogBtnTextColor(UIHelper.getColor(activity, R.color.white))
                .setLogBtnTextSizeDp(19)
                .setLogBtnWidth(264)
                .setLogBtnHeight(51)
                .setLogBtnOffsetY(logBtnOffsetY)
                .setLogBtnOffsetX(0)
                .setLogBtnMarginLeftAndRight(50)
                .setLogBtnLayoutGravity(Gravity.CENTER_HORIZONTAL)
                .setLogBtnBackgroundPath("bg_one_key_login")
                .setSwitchAccHidden(true)
                .setNavHidden(true)
                .setStatusBarHidden(true) //可关闭状态栏
                .setNavReturnHidden(true)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setLogoHidden(false)
                .setScreenOrientation(screenOrientation);
        // Applied last, after the XML layout and the switch view are registered.
        mHelper.setAuthUIConfig(builder.create());
    }

    /**
     * Undoes the API 26 landscape forcing that initConfig applied.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumeOrientation(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsDestroy = true;
    }

    /**
     * Must be set before configAuthPage to skip the API 26 forcing, and it also decides whether
     * resumeOrientation restores anything.
     */
    @Override
    public void setLandscape(boolean landscape) {
        mIsLandscape = landscape;
    }

    /**
     * Restores the orientation only for a portrait app on API 26 whose current request differs
     * from the saved one; errors are logged and not rethrown.
     */
    private void resumeOrientation(final Activity activity) {
        try {
            if (activity == null || mIsLandscape) {
                return;
            }
            if (Build.VERSION.SDK_INT == 26 && mOldScreenOrientation != activity.getRequestedOrientation()) {
                activity.setRequestedOrientation(mOldScreenOrientation);
            }
        } catch (Throwable e) {
            Log.e("OneKeyPhoneNuAuth", "BaseUIConfig resumeOrientation " + e.getMessage());
        }
    }

    /**
     * Constans.windowHeight feeds the width and windowWidth feeds the height, and the two are then
     * swapped so the width is never smaller. For example, converted values of 360 and 780 end as
     * width 780 and height 360. Non-positive sizes mark the config invalid, but the method still
     * carries on.
     */
    protected void updateScreenSize(Activity activity, final int screenOrientation) {

        mScreenWidthDp = CommonUtil.px2dip(Constans.windowHeight);
        mScreenHeightDp = CommonUtil.px2dip(Constans.windowWidth);

        if (mScreenHeightDp <= 0 || mScreenWidthDp <= 0) {
            setInValid();
            Log.e("OneKeyPhoneNuAuth", "BaseUIConfig screenWidthDp = " + mScreenWidthDp + " screenHeightDp = " + mScreenHeightDp);
        }
        // 保证宽度不小于高度
        int screenWidthDp = mScreenWidthDp;
        int screenHeightDp = mScreenHeightDp;
        if (screenWidthDp < screenHeightDp) {
            mScreenHeightDp = screenWidthDp;
            mScreenWidthDp = screenHeightDp;
        }
    }

    /**
     * Margins and padding are given in dp and converted to px; the view is centered horizontally
     * inside its RelativeLayout parent.
     */
    protected View initSwitchView(Activity activity, float sizeDp, int verticalDp, int horizontalDp, int topMarginDp, int rightMarginDp){
        TextView switchView = new TextView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        params.topMargin = CommonUtil.dip2px( topMarginDp);
        params.rightMargin = CommonUtil.dip2px(rightMarginDp);
        int vertical = CommonUtil.dip2px( verticalDp);
        int horizontal = CommonUtil.dip2px(horizontalDp);
        switchView.setPadding(horizontal,vertical,horizontal,vertical);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        switchView.setText("我要登录其他手机");
        switchView.setTextColor(UIHelper.getColor(activity,R.color.white));
        switchView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,sizeDp);
        switchView.setBackgroundResource(R.drawable.bg_login_btn);

        switchView.setLayoutParams(params);
        return switchView;
    }

    /**
     * One-way: nothing here sets mIsValid back to true, so an instance stays invalid once this
     * runs.
     */
    private void setInValid() {
        mIsValid = false;
        Log.i("OneKeyPhoneNuAuth", "BaseUIConfig setInValid");
    }

    private void testLog(String msg) {
        Log.e("OneKeyPhoneNuAuth", "BaseUIConfig testLog " + msg);
    }

}
