/*
 * Injects the geofence receiver's members from the component that
 * BroadcastReceiverComponentManager finds for the context, on the first broadcast. Double-checked
 * locking on a volatile flag makes later or concurrent broadcasts skip injection.
 */
package a24me.veltaza.receivers;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class GeofenceBaseReceiver extends BroadcastReceiver {

  private volatile boolean injected = false;

  private final Object lock = new Object();

  protected void injectMembers(Context context) {
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          ((GeofenceBroadcastReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectGeofenceBroadcastReceiver(UnsafeCasts.<GeofenceBroadcastReceiver>unsafeCast(this));
          // Set only after the injector returns, so a failed injection is tried again on the next
          // broadcast.
          injected = true;
        }
      }
    }

  }

  @Override
  public void onReceive(Context context, Intent intent) {
    injectMembers(context);
  }
}
