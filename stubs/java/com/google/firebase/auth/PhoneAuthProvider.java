// Stand-in for firebase-auth (cannot be had here): "sends" a code to the number through SmsOutbox
// and reports onCodeSent on the main thread; a number that is not E.164 fails the verification.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

public class PhoneAuthProvider {
  public static class ForceResendingToken {
    ForceResendingToken() {
    }
  }

  public abstract static class OnVerificationStateChangedCallbacks {
    public void onCodeSent(String verificationId, ForceResendingToken token) {
    }

    public void onCodeAutoRetrievalTimeOut(String verificationId) {
    }

    public abstract void onVerificationCompleted(PhoneAuthCredential credential);

    public abstract void onVerificationFailed(FirebaseException exception);
  }

  public static void verifyPhoneNumber(PhoneAuthOptions options) {
    String phone = options.phoneNumber == null ? "" : options.phoneNumber.replaceAll("[\\s-]", "");
    new Handler(Looper.getMainLooper()).post(() -> {
      if (!phone.matches("\\+[1-9][0-9]{6,14}")) {
        options.callbacks.onVerificationFailed(
            new FirebaseAuthInvalidCredentialsException("The format of the phone number provided is incorrect."));
        return;
      }
      options.callbacks.onCodeSent(SmsOutbox.send(phone), new ForceResendingToken());
    });
  }

  public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
    return new PhoneAuthCredential(verificationId, smsCode);
  }
}
