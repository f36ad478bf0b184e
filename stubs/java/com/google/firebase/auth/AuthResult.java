// Stand-in for firebase-auth (cannot be had here): the result of a successful sign-in.
package com.google.firebase.auth;

public class AuthResult {
  private final FirebaseUser user;

  AuthResult(FirebaseUser user) {
    this.user = user;
  }

  public FirebaseUser getUser() {
    return user;
  }

  @Override
  public String toString() {
    return "AuthResult(" + user.getPhoneNumber() + ")";
  }
}
