// Stand-in for the SMS that Firebase phone auth sends (cannot be had here): the codes "sent" by
// PhoneAuthProvider.verifyPhoneNumber, kept in memory so a test can read the code a number received.
package com.google.firebase.auth;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SmsOutbox {
  private static final SecureRandom RANDOM = new SecureRandom();
  private static final Map<String, String[]> byVerificationId = new HashMap<>();
  private static final Map<String, String> lastCodeByPhone = new HashMap<>();

  private SmsOutbox() {
  }

  /** Sends a new 6-digit code to the number; returns the verification id. */
  static synchronized String send(String phoneNumber) {
    String code = String.format("%06d", RANDOM.nextInt(1_000_000));
    String verificationId = UUID.randomUUID().toString();
    byVerificationId.put(verificationId, new String[] {phoneNumber, code});
    lastCodeByPhone.put(phoneNumber, code);
    return verificationId;
  }

  /** The number a verification id was sent to, if the code matches; null otherwise. */
  static synchronized String phoneFor(String verificationId, String code) {
    String[] sent = verificationId == null ? null : byVerificationId.get(verificationId);
    return sent != null && sent[1].equals(code) ? sent[0] : null;
  }

  /** The last code sent to this number (what the user reads on the phone), or null. */
  public static synchronized String lastCode(String phoneNumber) {
    return lastCodeByPhone.get(phoneNumber);
  }
}
