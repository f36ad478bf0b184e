// Stand-in for firebase-auth (cannot be had here): the signed-in user no longer exists.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
  public FirebaseAuthInvalidUserException(String message) {
    super(message);
  }
}
