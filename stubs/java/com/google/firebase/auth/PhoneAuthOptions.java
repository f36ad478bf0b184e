// Stand-in for firebase-auth (cannot be had here): the request PhoneAuthProvider.verifyPhoneNumber takes.
package com.google.firebase.auth;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

public class PhoneAuthOptions {
  final String phoneNumber;
  final Activity activity;
  final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

  private PhoneAuthOptions(Builder b) {
    phoneNumber = b.phoneNumber;
    activity = b.activity;
    callbacks = b.callbacks;
  }

  public static Builder newBuilder(FirebaseAuth auth) {
    return new Builder();
  }

  public static class Builder {
    private String phoneNumber;
    private Activity activity;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

    public Builder setPhoneNumber(String phoneNumber) {
      this.phoneNumber = phoneNumber;
      return this;
    }

    /**
     * The timeout is dropped in this stub, unlike Firebase, where it bounds the wait for SMS
     * auto-retrieval before onCodeAutoRetrievalTimeOut.
     */
    public Builder setTimeout(Long timeout, TimeUnit unit) {
      return this;
    }

    public Builder setActivity(Activity activity) {
      this.activity = activity;
      return this;
    }

    public Builder setCallbacks(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks) {
      this.callbacks = callbacks;
      return this;
    }

    public PhoneAuthOptions build() {
      return new PhoneAuthOptions(this);
    }
  }
}
