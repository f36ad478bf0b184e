// Stand-in for CheckMobi's HTTP API (cannot be had): a retrofit Call answered in-process by
// CheckMobiServer; enqueue delivers the answer on the main thread like retrofit does on Android.
package com.checkmobi.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class StandInCall<T> implements Call<T> {
  private final String path;
  private final Callable<Response<T>> answer;
  private boolean executed;
  private boolean canceled;

  StandInCall(String path, Callable<Response<T>> answer) {
    this.path = path;
    this.answer = answer;
  }

  @Override
  public Response<T> execute() throws IOException {
    // A second execute or enqueue runs the answer again here, while retrofit throws
    // IllegalStateException.
    executed = true;
    try {
      return answer.call();
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new IOException(e);
    }
  }

  @Override
  public void enqueue(Callback<T> callback) {
    executed = true;
    new Handler(Looper.getMainLooper()).post(() -> {
      try {
        callback.onResponse(this, answer.call());
      } catch (Exception e) {
        callback.onFailure(this, e);
      }
    });
  }

  @Override
  public boolean isExecuted() {
    return executed;
  }

  @Override
  public void cancel() {
    // Only sets the flag, so an answer already posted still arrives, while retrofit reports a
    // canceled call to onFailure.
    canceled = true;
  }

  @Override
  public boolean isCanceled() {
    return canceled;
  }

  @Override
  public Call<T> clone() {
    return new StandInCall<>(path, answer);
  }

  @Override
  public Request request() {
    return new Request.Builder().url("https://api.checkmobi.com/v1/" + path).build();
  }

  @Override
  public Timeout timeout() {
    return Timeout.NONE;
  }
}
