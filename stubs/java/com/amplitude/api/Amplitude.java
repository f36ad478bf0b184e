// Stand-in for the Amplitude Android SDK (com.amplitude:android-sdk, not served): Amplitude.getInstance().
// Own code from the app's callers; the client keeps the events it is given in a local SQLite store (see AmplitudeClient).
package com.amplitude.api;

public class Amplitude {
    private static AmplitudeClient instance;

    public static synchronized AmplitudeClient getInstance() {
        if (instance == null) instance = new AmplitudeClient();
        return instance;
    }
}
