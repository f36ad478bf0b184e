package a24me.veltaza.mvvm.view.activities.eventDetails

import io.reactivex.functions.Consumer

/** A public group's event hides its attendee list. */
internal class ParticipantPublicCheckConsumer(private val activity: EventDetailActivity) : Consumer<Boolean> {
    override fun accept(isPublic: Boolean) {
        if (isPublic) activity.hideAttendeesSection()
    }
}

/** A failed public-group check is only logged; the attendee list stays as it is. */
internal object ParticipantPublicCheckErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        a24me.veltaza.utils.LoggingUtils.logError(e, EventDetailActivity.TAG)
    }
}
