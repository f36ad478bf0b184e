/*
 * The success handler for the this-and-following update: whatever integer is emitted, it closes
 * the activity with the DELETED state.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import io.reactivex.functions.Consumer

internal class EventDetailActivityThisAndFollowingDone(internal val recurring: EventDetailActivityDeleteRecurring) : Consumer<Int> {
   override fun accept(integer: Int) {
      this.recurring.activity.closeActivityWithState(EventDetailActivity.DELETED);
   }
}
