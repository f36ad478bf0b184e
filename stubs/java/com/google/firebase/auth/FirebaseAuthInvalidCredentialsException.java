// Stand-in for firebase-auth (cannot be had here): a wrong SMS code or unknown verification id.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
  public FirebaseAuthInvalidCredentialsException(String message) {
    super(message);
  }
}
