package com.evlalor.mytidetimes;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.mytidetimespro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 91;
  public static final String VERSION_NAME = "3.2.13.3";
  public static final boolean ENABLED = true;
}
