// Stand-in for Alipay's com.alipay.sdk.app.EnvUtils: the environment (online or sandbox) the payment SDK would use.
package com.alipay.sdk.app;

public final class EnvUtils {

    public enum EnvEnum {ONLINE, SANDBOX}

    private static EnvEnum env = EnvEnum.ONLINE;

    private EnvUtils() {
    }

    public static void setEnv(EnvEnum e) {
        env = e;
    }

    public static boolean isSandBox() {
        return env == EnvEnum.SANDBOX;
    }
}
