// Stand-in for CheckMobi's HTTP API (cannot be had): the number check, answered by CheckMobiServer.
package com.checkmobi.sdk.api;

import com.checkmobi.sdk.request.VerifyRequest;
import com.checkmobi.sdk.response.CheckNumberResponse;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public final class CheckMobiService {
  CheckMobiService() {
  }

  public Call<CheckNumberResponse> checkNumber(String token, VerifyRequest request) {
    return new StandInCall<>("checknumber", () -> {
      String e164 = CheckMobiServer.e164(request.getNumber());
      if (token == null || token.isEmpty() || e164 == null) {
        return Response.error(400, ResponseBody.create("{\"error\":\"Invalid phone number\"}", MediaType.get("application/json")));
      }
      return Response.success(new CheckNumberResponse(e164, null));
    });
  }
}
