/*
 * Compile-time constants for the build: a debug flag, the package name, build type and flavor, a
 * cache key prefix, a certificate file name, four legal page URLs and a WeChat app id.
 */
package com.zalroro.common;

/**
 * Static final strings and booleans are compile-time constants copied into each class that reads
 * them, so changing one requires recompiling those classes.
 */
public final class AppConstants {

  /**
   * Is the build for debugging.
   */
  public static final boolean DEBUG = false;

  /**
   * The package name.
   */
  public static final String PACKAGE_NAME = "com.zalroro.common";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "app";

  public static final String CACHE_PREFIX = "peanut_";

  public static final String CERT_FILE = "com.yqjd.fcjsb.cert.pem";

  public static final String DISCLAIMER_URL = "https://legal.example/xieyi/fengchemianze.html";

  public static final String PRIVACY_URL = "https://legal.example/xieyi/fengcheyinsixieyi.html";

  public static final String SERVICE_AGREEMENT_URL = "https://legal.example/xieyi/fengchefuwuxieyi.html";

  public static final String MEMBER_AGREEMENT_URL = "https://legal.example/xieyi/fcjsbhuiyuanxieyi.html";

  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

}
