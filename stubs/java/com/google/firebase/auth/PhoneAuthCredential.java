// Stand-in for firebase-auth (cannot be had here): a verification id with the code the user typed.
package com.google.firebase.auth;

public class PhoneAuthCredential {
  final String verificationId;
  final String smsCode;

  PhoneAuthCredential(String verificationId, String smsCode) {
    this.verificationId = verificationId;
    this.smsCode = smsCode;
  }

  public String getSmsCode() {
    return smsCode;
  }

  @Override
  public String toString() {
    return "PhoneAuthCredential(" + verificationId + ")";
  }
}
