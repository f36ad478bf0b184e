// Stand-in for CheckMobi's validation-request answer (cannot be had): the id to verify the PIN with.
package com.checkmobi.sdk.response;

public class ValidationResponse {
  private final String id;
  private final String type;

  public ValidationResponse(String id, String type) {
    this.id = id;
    this.type = type;
  }

  public String getId() {
    return id;
  }

  public String getType() {
    return type;
  }
}
