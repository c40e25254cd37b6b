package com.app.module_center_user;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.app.module_center_user";
  public static final boolean IS_MODULE = Boolean.parseBoolean("false");
  public static final String BUILD_TYPE = "release";
}
