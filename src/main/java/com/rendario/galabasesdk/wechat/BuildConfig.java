package com.rendario.galabasesdk.wechat;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.rendario.galabasesdk.wechat";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normalNopay";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  // Field from product flavor: normalNopay
  public static final String FLAVOR_ifwithjar = "normal";
  // Field from product flavor: normalNopay
  public static final String FLAVOR_ifwithpay = "nopay";
}
