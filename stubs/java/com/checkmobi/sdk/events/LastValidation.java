// Stand-in for CheckMobi's SDK event (cannot be had): the last PIN request and its number.
package com.checkmobi.sdk.events;

import com.checkmobi.sdk.response.ValidationResponse;

public class LastValidation {
  private final ValidationResponse validationResponse;
  private final String e164Format;

  public LastValidation(ValidationResponse validationResponse, String e164Format) {
    this.validationResponse = validationResponse;
    this.e164Format = e164Format;
  }

  public ValidationResponse getValidationResponse() {
    return validationResponse;
  }

  public String getE164Format() {
    return e164Format;
  }
}
