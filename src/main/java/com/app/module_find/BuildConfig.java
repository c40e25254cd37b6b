package com.app.module_find;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.app.module_find";
  public static final String BUILD_TYPE = "release";
  // Field from module `app:module_find` declared in module `app:module_find`:
  public static final boolean IS_MODULE = false;
}
