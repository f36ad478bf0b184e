// Stand-in for Play services' Google sign-in token service (play-services-auth-base's GoogleAuthUtil asks the Google Play
// services app, which a device under Robolectric lacks). It hands an OAuth access token to an account that the device's
// AccountManager holds as a Google account ("com.google"), the same token for the same account and scope until it is
// cleared, and refuses any other account. GoogleAccountCredential (google-api-client-android) calls these two members.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class GoogleAuthUtil {
    private static final Map<String, String> TOKENS = new HashMap<>();

    private GoogleAuthUtil() {
    }

    public static synchronized String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
            if (account.name.equals(accountName)) {
                return TOKENS.computeIfAbsent(accountName + " " + scope, k -> "ya29." + UUID.randomUUID());
            }
        }
        throw new GoogleAuthException("BadUsername");
    }

    public static synchronized void clearToken(Context context, String token) throws GoogleAuthException, IOException {
        TOKENS.values().remove(token);
    }
}
