// Stand-in for the CheckMobi verification service (cannot be had): checks a number's format, "sends"
// a PIN by SMS or call (kept in memory; lastPin(number) is what the phone would receive) and
// verifies a PIN against the validation id it was sent for.
package com.checkmobi.sdk.api;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class CheckMobiServer {
  private static final SecureRandom RANDOM = new SecureRandom();
  private static final Map<String, String[]> pinsById = new HashMap<>();
  private static final Map<String, String> lastPinByNumber = new HashMap<>();

  private CheckMobiServer() {
  }

  /** E.164 form of the number, or null when it is not a plausible international number. */
  static String e164(String number) {
    String digits = number == null ? "" : number.replaceAll("[\\s()-]", "");
    return digits.matches("\\+[1-9][0-9]{6,14}") ? digits : null;
  }

  /** Sends a PIN (4 digits for reverse_cli, else 6) to the number; returns the validation id. */
  static synchronized String sendPin(String e164, String type) {
    int length = "reverse_cli".equals(type) ? 4 : 6;
    String pin = String.format("%0" + length + "d", RANDOM.nextInt(length == 4 ? 10_000 : 1_000_000));
    String id = UUID.randomUUID().toString();
    pinsById.put(id, new String[] {e164, pin});
    lastPinByNumber.put(e164, pin);
    return id;
  }

  static synchronized boolean verify(String id, String pin) {
    String[] sent = pinsById.get(id);
    return sent != null && sent[1].equals(pin);
  }

  public static synchronized String lastPin(String e164) {
    return lastPinByNumber.get(e164);
  }
}
