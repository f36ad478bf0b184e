/*
 * Resolves the map view and image inside a map card whose root is a MaterialCardView. Only bind is
 * offered, and it throws with the missing view's resource name if either lookup fails.
 */
package app.databinding;

import a24me.veltaza.R;
import a24me.veltaza.customComponents.customViews.CustomMapView;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;


public final class MapCardBinding {

    @NonNull
    private final com.google.android.material.card.MaterialCardView rootView;
    @NonNull
    public final a24me.veltaza.customComponents.customViews.CustomMapView mapView;
    @NonNull
    public final android.widget.ImageView icon;

    private MapCardBinding(@NonNull MaterialCardView rootView,
                           @NonNull CustomMapView mapView, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.mapView = mapView;
        this.icon = icon;
    }

    @NonNull
    public static MapCardBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.map_view;
            // The map view is looked up first, so when both views are missing the error names the
            // map view.
            a24me.veltaza.customComponents.customViews.CustomMapView mapView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.map_view);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.map_card_image;
            android.widget.ImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.map_card_image);
            if (icon == null) {
                break missingId;
            }

            // The root must be a MaterialCardView or this cast throws ClassCastException.
            return new MapCardBinding((MaterialCardView) rootView, mapView, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
