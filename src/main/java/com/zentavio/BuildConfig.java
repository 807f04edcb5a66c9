package com.zentavio;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zentavio";
  public static final String BUILD_TYPE = "release";
  public static final String AD_KEY = "AD_IFGAGbShd";
  public static final int VERSION_CODE = 100109;
  public static final String VERSION_NAME = "4.6.8";
}
