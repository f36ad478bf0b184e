// Stand-in for the geofencing service of the Google Play services app (play-services-location's clients ask that app, which a
// device under Robolectric lacks: every call failed with API_UNAVAILABLE; the build compiles this over the AAR's class). The
// device's one registry keeps each registered geofence with the PendingIntent its transitions go to, by request id (a new
// registration under the same id replaces the old one); removeGeofences removes them. GeofenceManager calls these members.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class LocationServices {
    /** A geofence being monitored and the PendingIntent its transitions are sent to. */
    public static final class Registered {
        public final Geofence geofence;
        public final PendingIntent intent;

        Registered(Geofence geofence, PendingIntent intent) {
            this.geofence = geofence;
            this.intent = intent;
        }
    }

    private static final Map<Context, Map<String, Registered>> DEVICES = new WeakHashMap<>();

    private LocationServices() {
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        Map<String, Registered> fences = registry(context);
        return new GeofencingClient() {
            @Override
            public Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
                synchronized (fences) {
                    for (Geofence geofence : request.getGeofences()) fences.put(geofence.getRequestId(), new Registered(geofence, intent));
                }
                return Tasks.forResult(null);
            }

            @Override
            public Task<Void> removeGeofences(PendingIntent intent) {
                synchronized (fences) {
                    fences.values().removeIf(r -> r.intent.equals(intent));
                }
                return Tasks.forResult(null);
            }

            @Override
            public Task<Void> removeGeofences(List<String> requestIds) {
                synchronized (fences) {
                    fences.keySet().removeAll(requestIds);
                }
                return Tasks.forResult(null);
            }

            @Override
            public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
                throw new UnsupportedOperationException("no Play services connection in this stand-in");
            }
        };
    }

    /** The geofences the device monitors for this app, by request id. */
    public static Map<String, Registered> registered(Context context) {
        Map<String, Registered> fences = registry(context);
        synchronized (fences) {
            return new LinkedHashMap<>(fences);
        }
    }

    private static synchronized Map<String, Registered> registry(Context context) {
        return DEVICES.computeIfAbsent(context.getApplicationContext(), c -> new LinkedHashMap<>());
    }
}
