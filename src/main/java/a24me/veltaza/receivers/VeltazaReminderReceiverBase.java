/*
 * Injects a VeltazaReminderReceiver on its first onReceive() by casting the Context's component to
 * VeltazaReminderReceiver_GeneratedInjector and passing itself in. After that, the volatile flag
 * skips the work.
 */
package a24me.veltaza.receivers;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class VeltazaReminderReceiverBase extends BroadcastReceiver {

  private volatile boolean injected = false;

  private final Object lock = new Object();

  protected void injectMembers(Context context) {
    if (!injected) {
      synchronized (lock) {
        // This is checked again because another thread may have injected while this one waited for
        // the lock. The flag is set only after success.
        if (!injected) {
          ((VeltazaReminderReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectVeltazaReminderReceiver(UnsafeCasts.<VeltazaReminderReceiver>unsafeCast(this));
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
