package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.interfaces.RecurringInterface
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.mvvm.viewmodel.EventViewModel

/**
 * Acts on the scope the user picked when deleting a recurring event. Special events typed
 * "GroupEvent" go through the group dialog; all others act at once.
 */
class EventDetailActivityDeleteRecurring internal constructor(internal val activity: EventDetailActivity) : RecurringInterface {
   override fun onSingleEventAction() {
      if (this.activity.event24Me!!.isSpecialEvent()) {
         val veltazaEvent: VeltazaEvent = this.activity.event24Me!!.veltazaEvent;
         // Group events need the group-specific delete dialog
         if (veltazaEvent.type == "GroupEvent") {
            val model: EventViewModel = this.activity.eventViewModel!!;
            val event: Event24Me = this.activity.event24Me!!;
            model.showVeltazaDeleteDialog(this.activity, event, EventDetailActivitySingleEventListener(this), true);
            return;
         }
      }

      // Non-special events, and special ones of any other type, drop this occurrence with no
      // dialog.
      this.activity.performExclusion();
   }

   override fun onThisAndFollowing() {
      if (this.activity.event24Me!!.isSpecialEvent()) {
         val veltazaEvent: VeltazaEvent = this.activity.event24Me!!.veltazaEvent;
         if (veltazaEvent.type == "GroupEvent") {
            val model: EventViewModel = this.activity.eventViewModel!!;
            val event: Event24Me = this.activity.event24Me!!;
            model.showVeltazaDeleteDialog(this.activity, event, EventDetailActivityThisAndFollowingListener(this), true);
            return;
         }
      }

      val model: EventViewModel = this.activity.eventViewModel!!;
      val event: Event24Me = this.activity.event24Me!!;
      // Closes only once the cut succeeds; failures are logged and the screen stays.
      model
         .updateRecurrentEvent(event, this.activity.initialEventStartTime)
         .subscribe(
            EventDetailActivityThisAndFollowingDone(this),
            EventDetailActivityThisAndFollowingErrorConsumer
         );
   }

   override fun onAllEvents() {
      if (this.activity.event24Me!!.isSpecialEvent()) {
         val veltazaEvent: VeltazaEvent = this.activity.event24Me!!.veltazaEvent;
         if (veltazaEvent.type == "GroupEvent") {
            val model: EventViewModel = this.activity.eventViewModel!!;
            val event: Event24Me = this.activity.event24Me!!;
            model.showVeltazaDeleteDialog(this.activity, event, EventDetailActivityDeleteAllListener(this), false);
            return;
         }
      }

      val model: EventViewModel = this.activity.eventViewModel!!;
      val event: Event24Me = this.activity.event24Me!!;
      // Deletion is not awaited: the screen closes with DELETED right after the call.
      model.handleEventInfo(event);
      this.activity.closeActivityWithState(EventDetailActivity.DELETED);
   }
}
