// Stand-in for CheckMobi's number-check answer (cannot be had).
package com.checkmobi.sdk.response;

public class CheckNumberResponse {
  private final String e164Format;
  private final String errorMessage;

  public CheckNumberResponse(String e164Format, String errorMessage) {
    this.e164Format = e164Format;
    this.errorMessage = errorMessage;
  }

  /** A response for a number the service could not check. */
  public static CheckNumberResponse fromMessage(String fullNumber) {
    return new CheckNumberResponse(fullNumber, null);
  }

  public String getE164Format() {
    return e164Format;
  }

  public String getErrorMessage() {
    return errorMessage;
  }
}
