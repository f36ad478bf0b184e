/*
 * The error handler for the this-and-following update; it logs the full stack trace at error level
 * under the tag "EventDetailActivity".
 */
package a24me.veltaza.mvvm.view.activities

import android.util.Log

import io.reactivex.functions.Consumer

internal object EventDetailActivityThisAndFollowingErrorConsumer : Consumer<Throwable> {
   override fun accept(throwable: Throwable) {
      Log.e("EventDetailActivity", Log.getStackTraceString(throwable));
   }
}
