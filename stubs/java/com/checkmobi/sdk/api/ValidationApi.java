// Stand-in for CheckMobi's validation API (cannot be had): requests a PIN by SMS/call for a checked
// number and verifies the PIN the user typed; answers come from CheckMobiServer on the main thread.
package com.checkmobi.sdk.api;

import android.content.Context;

import com.checkmobi.sdk.config.ApiConfig;
import com.checkmobi.sdk.events.LastValidation;
import com.checkmobi.sdk.events.RxEventBus;
import com.checkmobi.sdk.response.ValidationResponse;
import com.checkmobi.sdk.response.VerifyResponse;

import retrofit2.Callback;
import retrofit2.Response;

public final class ValidationApi {
  private ValidationApi() {
  }

  public static void sendValidation(Context context, String type, String e164Format, Callback<ValidationResponse> callback) {
    String token = ApiConfig.getInstance().getToken();
    new StandInCall<ValidationResponse>("validation/request", () -> {
      String e164 = CheckMobiServer.e164(e164Format);
      if (e164 == null || token.isEmpty()) {
        return Response.error(400, okhttp3.ResponseBody.create("{\"error\":\"Invalid request\"}", okhttp3.MediaType.get("application/json")));
      }
      ValidationResponse response = new ValidationResponse(CheckMobiServer.sendPin(e164, type), type);
      RxEventBus.getInstance().post(new LastValidation(response, e164));
      return Response.success(response);
    }).enqueue(callback);
  }

  public static void verify(String id, String pin, Callback<VerifyResponse> callback) {
    new StandInCall<VerifyResponse>("validation/verify", () ->
        Response.success(new VerifyResponse(CheckMobiServer.verify(id, pin)))).enqueue(callback);
  }
}
