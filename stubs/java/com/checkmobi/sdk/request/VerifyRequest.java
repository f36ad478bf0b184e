// Stand-in for CheckMobi's request body (cannot be had): a number and the UI language.
package com.checkmobi.sdk.request;

public class VerifyRequest {
  private final String number;
  private final String language;

  public VerifyRequest(String number, String language) {
    this.number = number;
    this.language = language;
  }

  public String getNumber() {
    return number;
  }

  public String getLanguage() {
    return language;
  }
}
