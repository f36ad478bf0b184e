// Stand-in for firebase-auth (cannot be had here): one in-process auth instance. A phone sign-in
// succeeds only with the code that PhoneAuthProvider "sent" for that verification id (see SmsOutbox);
// any other code is refused with FirebaseAuthInvalidCredentialsException.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
  private static final FirebaseAuth INSTANCE = new FirebaseAuth();

  private FirebaseUser currentUser;

  public static FirebaseAuth getInstance() {
    return INSTANCE;
  }

  public synchronized FirebaseUser getCurrentUser() {
    return currentUser;
  }

  public synchronized void signOut() {
    currentUser = null;
  }

  public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
    String phone = SmsOutbox.phoneFor(credential.verificationId, credential.smsCode);
    if (phone == null) {
      return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
          "The sms verification code used to create the phone auth credential is invalid."));
    }
    FirebaseUser user = new FirebaseUser(phone);
    synchronized (this) {
      currentUser = user;
    }
    return Tasks.forResult(new AuthResult(user));
  }
}
