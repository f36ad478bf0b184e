// Stand-in for CheckMobi's API client (cannot be had): hands out the in-process CheckMobiService.
package com.checkmobi.sdk.api;

public final class ApiClient {
  private static final ApiClient INSTANCE = new ApiClient();
  private final CheckMobiService service = new CheckMobiService();

  public static ApiClient getInstance() {
    return INSTANCE;
  }

  public CheckMobiService getService() {
    return service;
  }
}
