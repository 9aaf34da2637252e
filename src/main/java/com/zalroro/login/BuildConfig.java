package com.zalroro.login;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.zalroro.login";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "app";
}
