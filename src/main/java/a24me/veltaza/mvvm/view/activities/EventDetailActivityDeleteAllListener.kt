/*
 * Answers the group delete dialog opened on the all-events path, acting on the activity held by
 * the wrapped EventDetailActivityDeleteRecurring. Each choice passes event24Me to a different
 * view-model call, and onDeleted closes with DELETED; a null eventViewModel or event24Me throws at
 * the !!.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.interfaces.DeleteVeltazaEventInterface

class EventDetailActivityDeleteAllListener internal constructor(internal val recurring: EventDetailActivityDeleteRecurring) : DeleteVeltazaEventInterface {
   override fun onForAllDelete() {
      this.recurring.activity.eventViewModel!!.handleEventInfo(this.recurring.activity.event24Me!!);
   }

   override fun onForMeDelete() {
      this.recurring.activity.eventViewModel!!.declineEvent(this.recurring.activity.event24Me!!);
   }

   override fun onDeleted() {
      this.recurring.activity.closeActivityWithState(EventDetailActivity.DELETED);
   }
}
