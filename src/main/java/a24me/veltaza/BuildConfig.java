package a24me.veltaza;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "app.veltaza.www";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "veltazaProd";
  public static final int VERSION_CODE = 146;
  public static final String VERSION_NAME = "1.4523";
  public static final String PROD_URL = "https://www.calendarapp.example/";
}
