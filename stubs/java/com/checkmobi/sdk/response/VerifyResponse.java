// Stand-in for CheckMobi's PIN-verification answer (cannot be had).
package com.checkmobi.sdk.response;

public class VerifyResponse {
  private final boolean success;

  public VerifyResponse(boolean success) {
    this.success = success;
  }

  public boolean getSuccess() {
    return success;
  }
}
