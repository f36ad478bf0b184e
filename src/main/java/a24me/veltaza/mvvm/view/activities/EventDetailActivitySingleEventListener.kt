/*
 * Answers the group delete dialog opened on the single-event path. Delete-for-all runs the
 * activity's exclusion, delete-for-me does nothing here, and onDeleted closes with DELETED.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.interfaces.DeleteVeltazaEventInterface

class EventDetailActivitySingleEventListener internal constructor(internal val recurring: EventDetailActivityDeleteRecurring) : DeleteVeltazaEventInterface {
   override fun onForAllDelete() {
      this.recurring.activity.performExclusion();
   }

   override fun onForMeDelete() {
   }

   override fun onDeleted() {
      this.recurring.activity.closeActivityWithState(EventDetailActivity.DELETED);
   }
}
