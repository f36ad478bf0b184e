/*
 * Logs any Throwable it receives at error level under EventDetailActivity.TAG, with the full stack
 * trace as the message.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import android.util.Log

import io.reactivex.functions.Consumer

internal object EventDetailActivityBindErrorConsumer : Consumer<Throwable> {
   override fun accept(throwable: Throwable) {
      Log.e(EventDetailActivity.TAG, Log.getStackTraceString(throwable));
   }
}
