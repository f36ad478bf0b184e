package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.utils.LoggingUtils
import io.reactivex.functions.Consumer

/** A failed exclusion of one occurrence is logged and the screen stays open. */
internal object ExclusionErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        LoggingUtils.logError(e, EventDetailActivity.TAG)
    }
}
