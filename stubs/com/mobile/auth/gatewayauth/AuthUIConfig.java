// Stand-in for Aliyun phone-number auth's com.mobile.auth.gatewayauth.AuthUIConfig: the look of the SDK's login page, kept as set (the page itself never shows: one-tap sign-in is unavailable).
package com.mobile.auth.gatewayauth;

import java.util.LinkedHashMap;
import java.util.Map;

public class AuthUIConfig {

    private final Map<String, Object> settings;

    private AuthUIConfig(Map<String, Object> settings) {
        this.settings = settings;
    }

    /** The value given to setX as "X" (several arguments as an Object[]). */
    public Object get(String name) {
        return settings.get(name);
    }

    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();

        public Builder setNumberColor(int value) {
            settings.put("NumberColor", value);
            return this;
        }

        public Builder setNumberSizeDp(int value) {
            settings.put("NumberSizeDp", value);
            return this;
        }

        public Builder setNumberLayoutGravity(int value) {
            settings.put("NumberLayoutGravity", value);
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            settings.put("NumFieldOffsetY", value);
            return this;
        }

        public Builder setNumberFieldOffsetX(int value) {
            settings.put("NumberFieldOffsetX", value);
            return this;
        }

        public Builder setPrivacyBefore(String value) {
            settings.put("PrivacyBefore", value);
            return this;
        }

        public Builder setVendorPrivacyPrefix(String value) {
            settings.put("VendorPrivacyPrefix", value);
            return this;
        }

        public Builder setVendorPrivacySuffix(String value) {
            settings.put("VendorPrivacySuffix", value);
            return this;
        }

        public Builder setAppPrivacyOne(String a, String b) {
            settings.put("AppPrivacyOne", new Object[]{a, b});
            return this;
        }

        public Builder setAppPrivacyTwo(String a, String b) {
            settings.put("AppPrivacyTwo", new Object[]{a, b});
            return this;
        }

        public Builder setAppPrivacyColor(int a, int b) {
            settings.put("AppPrivacyColor", new Object[]{a, b});
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            settings.put("PrivacyState", value);
            return this;
        }

        public Builder setProtocolLayoutGravity(int value) {
            settings.put("ProtocolLayoutGravity", value);
            return this;
        }

        public Builder setPrivacyTextSizeDp(int value) {
            settings.put("PrivacyTextSizeDp", value);
            return this;
        }

        public Builder setPrivacyMargin(int value) {
            settings.put("PrivacyMargin", value);
            return this;
        }

        public Builder setPrivacyOffsetY(int value) {
            settings.put("PrivacyOffsetY", value);
            return this;
        }

        public Builder setPrivacyOffsetX(int value) {
            settings.put("PrivacyOffsetX", value);
            return this;
        }

        public Builder setLogBtnToastHidden(boolean value) {
            settings.put("LogBtnToastHidden", value);
            return this;
        }

        public Builder setSloganHidden(boolean value) {
            settings.put("SloganHidden", value);
            return this;
        }

        public Builder setLogBtnText(String value) {
            settings.put("LogBtnText", value);
            return this;
        }

        public Builder setLogBtnTextColor(int value) {
            settings.put("LogBtnTextColor", value);
            return this;
        }

        public Builder setLogBtnTextSizeDp(int value) {
            settings.put("LogBtnTextSizeDp", value);
            return this;
        }

        public Builder setLogBtnWidth(int value) {
            settings.put("LogBtnWidth", value);
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            settings.put("LogBtnHeight", value);
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            settings.put("LogBtnOffsetY", value);
            return this;
        }

        public Builder setLogBtnOffsetX(int value) {
            settings.put("LogBtnOffsetX", value);
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int value) {
            settings.put("LogBtnMarginLeftAndRight", value);
            return this;
        }

        public Builder setLogBtnLayoutGravity(int value) {
            settings.put("LogBtnLayoutGravity", value);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String value) {
            settings.put("LogBtnBackgroundPath", value);
            return this;
        }

        public Builder setSwitchAccHidden(boolean value) {
            settings.put("SwitchAccHidden", value);
            return this;
        }

        public Builder setNavHidden(boolean value) {
            settings.put("NavHidden", value);
            return this;
        }

        public Builder setStatusBarHidden(boolean value) {
            settings.put("StatusBarHidden", value);
            return this;
        }

        public Builder setNavReturnHidden(boolean value) {
            settings.put("NavReturnHidden", value);
            return this;
        }

        public Builder setWebViewStatusBarColor(int value) {
            settings.put("WebViewStatusBarColor", value);
            return this;
        }

        public Builder setStatusBarColor(int value) {
            settings.put("StatusBarColor", value);
            return this;
        }

        public Builder setStatusBarUIFlag(int value) {
            settings.put("StatusBarUIFlag", value);
            return this;
        }

        public Builder setLogoHidden(boolean value) {
            settings.put("LogoHidden", value);
            return this;
        }

        public Builder setScreenOrientation(int value) {
            settings.put("ScreenOrientation", value);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(new LinkedHashMap<>(settings));
        }
    }
}
