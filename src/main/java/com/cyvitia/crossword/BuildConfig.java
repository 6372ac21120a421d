package com.cyvitia.crossword;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyvitia.crossword";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cross";
  public static final int VERSION_CODE = 93;
  public static final String VERSION_NAME = "2.9.3";
  public static final boolean IS_OLD_STYLE = true;
}
