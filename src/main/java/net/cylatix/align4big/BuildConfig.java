package net.cylatix.align4big;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.cylatix.align4big";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 900009;
  public static final String VERSION_NAME = "9";
}
