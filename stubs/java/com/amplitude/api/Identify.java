// Stand-in for Amplitude's Identify (user-property operations), see Amplitude.java.
package com.amplitude.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Identify {
    final JSONObject setOperations = new JSONObject();

    public Identify set(String property, String value) {
        try {
            // A repeated property overwrites here, while Amplitude ignores the repeat.
            setOperations.put(property, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
