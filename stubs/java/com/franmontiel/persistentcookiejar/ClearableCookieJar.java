// Stand-in for PersistentCookieJar (com.franmontiel, not served on Maven Central): the interface the app's DI uses.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
    /** Drops the cookies that expire with the session. */
    void clearSession();

    /** Drops all cookies, in memory and stored. */
    void clear();
}
