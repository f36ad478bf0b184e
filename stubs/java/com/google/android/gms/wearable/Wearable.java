// Stand-in for the entry point of the Google Play services app's Wearable data layer (play-services-wearable's clients ask that
// app, which a device under Robolectric lacks: every call failed with API_UNAVAILABLE; the build compiles this over the AAR's
// class). WearEventSyncManager calls this member; the data client is the stand-in DataClient beside it.
package com.google.android.gms.wearable;

import android.content.Context;

public class Wearable {
    private Wearable() {
    }

    public static DataClient getDataClient(Context context) {
        return new DataClient(context);
    }
}
