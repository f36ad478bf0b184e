// Stand-in for Amplitude's AmplitudeClient (not served). Instead of uploading, it records every event and identify call
// with the current user and device id in the app's local database "com.amplitude.api" (table events), as the real
// SDK queues them before upload.
package com.amplitude.api;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;

import java.util.UUID;

public class AmplitudeClient {
    public static final String DATABASE = "com.amplitude.api";
    private SQLiteDatabase db;
    private Context dbOwner;
    private String apiKey;
    private String userId;
    private String deviceId = UUID.randomUUID().toString();

    public AmplitudeClient initialize(Context context, String apiKey) {
        return initialize(context, apiKey, null);
    }

    public synchronized AmplitudeClient initialize(Context context, String apiKey, String userId) {
        this.apiKey = apiKey;
        this.userId = userId;
        if (db == null || dbOwner != context.getApplicationContext()) { // one database per application instance
            dbOwner = context.getApplicationContext();
            db = dbOwner.openOrCreateDatabase(DATABASE, Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS events (id INTEGER PRIMARY KEY AUTOINCREMENT, event_type TEXT, "
                    + "properties TEXT, user_id TEXT, device_id TEXT, time INTEGER)");
        }
        return this;
    }

    public AmplitudeClient enableForegroundTracking(Application app) { return this; }

    public AmplitudeClient setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public AmplitudeClient regenerateDeviceId() {
        deviceId = UUID.randomUUID().toString();
        return this;
    }

    public void logEvent(String eventType, JSONObject eventProperties) {
        record(eventType, eventProperties == null ? "{}" : eventProperties.toString());
    }

    public void identify(Identify identify) {
        record("$identify", identify.setOperations.toString());
    }

    private synchronized void record(String type, String properties) {
        if (db == null || apiKey == null) return; // not initialized: the real SDK drops events too
        ContentValues v = new ContentValues();
        v.put("event_type", type);
        v.put("properties", properties);
        v.put("user_id", userId);
        v.put("device_id", deviceId);
        v.put("time", System.currentTimeMillis());
        db.insert("events", null, v);
    }
}
