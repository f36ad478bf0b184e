/*
 * Logs each error it receives under the event detail activity's tag. Being an object, one instance
 * is shared by all callers.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.utils.LoggingUtils
import io.reactivex.functions.Consumer

internal object InitAttendeesErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) { LoggingUtils.logError(e, EventDetailActivity.TAG) }
}
