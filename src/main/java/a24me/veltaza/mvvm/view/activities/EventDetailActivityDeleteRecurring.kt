/*
 * Carries out the three recurring-delete choices for the event shown in EventDetailActivity. Each
 * choice first checks whether event24Me is special and its veltazaEvent type is exactly
 * "GroupEvent". If so, it opens showVeltazaDeleteDialog with a listener bound to this object and
 * returns, leaving that listener to finish the work; otherwise it acts directly. The dialog's last
 * argument is true on the single and this-and-following paths and false for all events.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.interfaces.RecurringInterface
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent

class EventDetailActivityDeleteRecurring internal constructor(internal val activity: EventDetailActivity) : RecurringInterface {
   override fun onSingleEventAction() {
      if (this.activity.event24Me!!.isSpecialEvent()) {
         val veltazaEvent: VeltazaEvent = this.activity.event24Me!!.veltazaEvent;
         // Group events need the group-specific delete dialog
         if (veltazaEvent.type == "GroupEvent") {
            this.activity.eventViewModel!!.showVeltazaDeleteDialog(this.activity, this.activity.event24Me!!, EventDetailActivitySingleEventListener(this), true);
            return;
         }
      }

      // A non-special event, or a special one of any other type, goes straight to performExclusion
      // on the activity.
      this.activity.performExclusion();
   }

   override fun onThisAndFollowing() {
      if (this.activity.event24Me!!.isSpecialEvent()) {
         val veltazaEvent: VeltazaEvent = this.activity.event24Me!!.veltazaEvent;
         if (veltazaEvent.type == "GroupEvent") {
            this.activity.eventViewModel!!.showVeltazaDeleteDialog(this.activity, this.activity.event24Me!!, EventDetailActivityThisAndFollowingListener(this), true);
            return;
         }
      }

      // The series is updated from initialEventStartTime, and the screen closes only when the
      // update emits; errors are only logged, so the screen stays open.
      this.activity.eventViewModel!!
         .updateRecurrentEvent(this.activity.event24Me!!, this.activity.initialEventStartTime)
         .subscribe(
            EventDetailActivityThisAndFollowingDone(this),
            EventDetailActivityThisAndFollowingErrorConsumer
         );
   }

   override fun onAllEvents() {
      if (this.activity.event24Me!!.isSpecialEvent()) {
         val veltazaEvent: VeltazaEvent = this.activity.event24Me!!.veltazaEvent;
         if (veltazaEvent.type == "GroupEvent") {
            this.activity.eventViewModel!!.showVeltazaDeleteDialog(this.activity, this.activity.event24Me!!, EventDetailActivityDeleteAllListener(this), false);
            return;
         }
      }

      // Unlike the this-and-following path, this closes right after the call returns, without
      // subscribing to any result.
      this.activity.eventViewModel!!.handleEventInfo(this.activity.event24Me!!);
      this.activity.closeActivityWithState(EventDetailActivity.DELETED);
   }
}
