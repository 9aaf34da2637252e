package com.zallario.peanut;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yqjd.fcjsb";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2023092202;
  public static final String VERSION_NAME = "1.2.4";
}
