// Stand-in for CheckMobi's SDK configuration (cannot be had): the API token the calls carry.
package com.checkmobi.sdk.config;

public final class ApiConfig {
  private static final ApiConfig INSTANCE = new ApiConfig();
  private String token = "checkmobi-stand-in";

  public static ApiConfig getInstance() {
    return INSTANCE;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }
}
