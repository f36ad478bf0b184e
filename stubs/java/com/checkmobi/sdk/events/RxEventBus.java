// Stand-in for CheckMobi's SDK event bus (cannot be had): keeps the last checked number and the last
// PIN request, which the PIN screen reads back.
package com.checkmobi.sdk.events;

import com.checkmobi.sdk.response.CheckNumberResponse;

public final class RxEventBus {
  private static final RxEventBus INSTANCE = new RxEventBus();
  private CheckNumberResponse lastUsedFullNumber;
  private LastValidation lastValidation;

  public static RxEventBus getInstance() {
    return INSTANCE;
  }

  public synchronized void post(Object event) {
    if (event instanceof CheckNumberResponse) {
      lastUsedFullNumber = (CheckNumberResponse) event;
    } else if (event instanceof LastValidation) {
      lastValidation = (LastValidation) event;
    }
  }

  public synchronized CheckNumberResponse getLastUsedFullNumber() {
    return lastUsedFullNumber;
  }

  public synchronized LastValidation getLastValidation() {
    return lastValidation;
  }
}
