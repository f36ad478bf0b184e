// Stand-in for firebase-auth (cannot be had here): base of the sign-in failures.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
  public FirebaseAuthException(String message) {
    super(message);
  }
}
