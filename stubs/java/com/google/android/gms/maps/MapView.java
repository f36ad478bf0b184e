// Stand-in for Google Maps' MapView (the Maps SDK is not served): a text view that shows the
// camera target and the marker count of its GoogleMap; getMapAsync answers after onCreate.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class MapView extends TextView {
    private GoogleMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap(this);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map = null;
    }

    public void onLowMemory() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        onCreate(null);
        final GoogleMap ready = map;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
    }

    void refresh(GoogleMap googleMap) {
        if (googleMap.getCameraTarget() == null) {
            setText("");
            return;
        }
        setText(String.format(Locale.US, "%.5f, %.5f (%d)", googleMap.getCameraTarget().latitude,
                googleMap.getCameraTarget().longitude, googleMap.getMarkers().size()));
    }
}
