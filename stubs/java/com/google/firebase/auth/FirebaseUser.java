// Stand-in for firebase-auth (cannot be had here): a user signed in with a verified phone number.
// Its ID token names the number and a random part, so a backend stand-in can tell users apart.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseUser {
  private final String phoneNumber;
  private final String uid = UUID.randomUUID().toString();

  FirebaseUser(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public String getUid() {
    return uid;
  }

  public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
    return Tasks.forResult(new GetTokenResult("phone:" + phoneNumber + ":" + UUID.randomUUID()));
  }
}
