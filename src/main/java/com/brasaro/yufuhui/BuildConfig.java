package com.brasaro.yufuhui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.brasaro.yufuhui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidu";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "1.1.1";
  // Fields from build type: release
  public static final boolean LOG_DEBUG = false;
}
