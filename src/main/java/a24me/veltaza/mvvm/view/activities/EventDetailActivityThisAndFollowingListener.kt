/*
 * Answers the group delete dialog opened on the this-and-following path. Only the for-all choice
 * acts: it updates the recurring series from the activity's initialEventStartTime. It closes with
 * DELETED once a value is emitted and logs errors otherwise. The other two callbacks are empty, so
 * closing the screen depends entirely on that subscription.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.interfaces.DeleteVeltazaEventInterface

import io.reactivex.functions.Consumer

class EventDetailActivityThisAndFollowingListener internal constructor(internal val recurring: EventDetailActivityDeleteRecurring) : DeleteVeltazaEventInterface {
   override fun onForAllDelete() {
      this.recurring.activity.eventViewModel!!
         .updateRecurrentEvent(this.recurring.activity.event24Me!!, this.recurring.activity.initialEventStartTime)
         .subscribe(
            Consumer { _ -> this.recurring.activity.closeActivityWithState(EventDetailActivity.DELETED) },
            EventDetailActivityForAllDeleteErrorConsumer
         );
   }

   override fun onForMeDelete() {
   }

   override fun onDeleted() {
   }
}
