/*
 * Compile-time constants for this build: the application id, build type, flavor, version code and
 * name, and a debug flag that is false.
 */
package com.zallario.peanut;

public final class BuildInfo {
    public static final String APPLICATION_ID = "com.yqjd.fcjsb";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "app";
    public static final int VERSION_CODE = 2024122002;
    public static final String VERSION_NAME = "1.4.6";
    public static final boolean DEBUG = false;
}
