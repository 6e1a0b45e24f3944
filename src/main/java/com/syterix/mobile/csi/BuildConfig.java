package com.syterix.mobile.csi;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syterix.mobile.csi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 80;
  public static final String VERSION_NAME = "1.8.0";
}
