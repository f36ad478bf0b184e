// Stand-in for CheckMobi's country model (cannot be had): a dial code with its country.
package com.checkmobi.sdk.model;

public class PhoneCountry {
  private final String dialCode;
  private final String name;
  private final String isoCode;

  public PhoneCountry(String dialCode, String name, String isoCode) {
    this.dialCode = dialCode;
    this.name = name;
    this.isoCode = isoCode;
  }

  public String getDialCode() {
    return dialCode;
  }

  public String getName() {
    return name;
  }

  public String getIsoCode() {
    return isoCode;
  }
}
