/*
 * Logs a throwable's full stack trace at error level under the event detail activity's tag.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import android.util.Log

internal object SyncFieldsWithGroupErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        Log.e(EventDetailActivity.TAG, Log.getStackTraceString(throwable))
    }

}
