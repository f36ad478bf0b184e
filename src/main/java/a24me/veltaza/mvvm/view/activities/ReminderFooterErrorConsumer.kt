/*
 * Logs each received error under the event detail activity's tag. The throwable is asserted
 * non-null before logging.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.utils.LoggingUtils
import io.reactivex.functions.Consumer

internal object ReminderFooterErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        LoggingUtils.logError(
                throwable!!,
                EventDetailActivity.TAG
        )
    }
}
