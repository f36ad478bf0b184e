package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.interfaces.DeleteVeltazaEventInterface
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.viewmodel.EventViewModel

/**
 * Answers the group delete dialog when every occurrence is chosen.
 */
class EventDetailActivityDeleteAllListener internal constructor(internal val recurring: EventDetailActivityDeleteRecurring) : DeleteVeltazaEventInterface {
   override fun onForAllDelete() {
      val model: EventViewModel = this.recurring.activity.eventViewModel!!;
      val event: Event24Me = this.recurring.activity.event24Me!!;
      model.handleEventInfo(event);
   }

   override fun onForMeDelete() {
      val model: EventViewModel = this.recurring.activity.eventViewModel!!;
      val event: Event24Me = this.recurring.activity.event24Me!!;
      // For me only: declines instead of deleting, so other members keep the event.
      model.declineEvent(event);
   }

   override fun onDeleted() {
      this.recurring.activity.closeActivityWithState(EventDetailActivity.DELETED);
   }
}
