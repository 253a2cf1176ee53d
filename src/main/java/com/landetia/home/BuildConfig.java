package com.landetia.home;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.landetia.home";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final String UIDT_GETKEYMETHOD = "13";
  // Field from default config.
  public static final String UIDT_SDK_VERSION = "android_1";
  // Field from build type: release
  public static final String BASE_URL = "https://api.example:8443/";
  // Field from build type: release
  public static final String BASE_URL_CZT = "https://sdk.example:8444/";
  // Field from build type: release
  public static final String WEB_DOMAIN = "https://web.example:8444/alpub/czthome";
}
