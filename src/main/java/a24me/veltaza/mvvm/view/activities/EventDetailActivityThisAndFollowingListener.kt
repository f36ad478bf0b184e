package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.interfaces.DeleteVeltazaEventInterface
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.viewmodel.EventViewModel

import io.reactivex.functions.Consumer

class EventDetailActivityThisAndFollowingListener internal constructor(internal val recurring: EventDetailActivityDeleteRecurring) : DeleteVeltazaEventInterface {
   override fun onForAllDelete() {
      val model: EventViewModel = this.recurring.activity.eventViewModel!!;
      val event: Event24Me = this.recurring.activity.event24Me!!;
      // Cuts the series at the start time held when the screen opened, not at an edited start.
      model
         .updateRecurrentEvent(event, this.recurring.activity.initialEventStartTime)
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
