package com.rendario.soccer.channel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.limboworks.honorofcup.huawei";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10007000;
  public static final String VERSION_NAME = "10.7.0";
}
