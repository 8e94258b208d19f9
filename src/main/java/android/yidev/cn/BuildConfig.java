package android.yidev.cn;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "android.yidev.cn";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20241220;
  public static final String VERSION_NAME = "1.2.0";
  public static final String UTSVersion = "33464444434333";
  public static final String OAK = "YOUR_APP_KEY";
}
