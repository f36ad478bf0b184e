/*
 * Logs a failed address lookup at error level, with its full stack trace, under the event detail
 * activity's tag.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import android.util.Log

internal object AddressLookupErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(er: Throwable) {
        Log.e(EventDetailActivity.TAG, "error while get address ${Log.getStackTraceString(er)}")
    }

}
