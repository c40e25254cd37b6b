package com.app.shortvideo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.app.shortvideo";
  // Field from default config.
  public static final boolean IS_MODULE = false;
}
