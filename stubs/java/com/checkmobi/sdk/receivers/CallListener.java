// Stand-in for CheckMobi's call listener (cannot be had): during a reverse-CLI validation the PIN is
// the last digits of the incoming caller's number; it is handed to the PIN screen as
// "CallListener.CALL_TO_VERIFY" with the PIN in "ValidationController.PIN_EXTRA".
package com.checkmobi.sdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class CallListener extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
    if (!TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))
        || number == null || number.length() < 4) {
      return;
    }
    Intent pin = new Intent("CallListener.CALL_TO_VERIFY").setPackage(context.getPackageName());
    pin.putExtra("ValidationController.PIN_EXTRA", number.substring(number.length() - 4));
    context.sendBroadcast(pin);
  }
}
