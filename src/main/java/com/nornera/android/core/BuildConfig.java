package com.nornera.android.core;

public final class BuildConfig {

  public static final String APPLICATION_ID = "com.nornera.android.core";
  public static final String BUILD_TYPE = "release";
  public static final String SUFFIX = "";
  public static final int VERSION_CODE = 40003;
  public static final String VERSION_NAME = "4.0.3";

  public static final boolean DEBUG = false;
  public static final int SOURCE_ID = 0;
  public static final int PROTOCOL_VERSION = 2;
  public static final int BUILD_FLAVOR_ID = 1;
  public static final int CONFIG_VERSION = 2;
  public static final boolean ENABLE_LOGGING = false;
  public static final boolean ENABLE_DEBUG_TOOLS = false;
}
