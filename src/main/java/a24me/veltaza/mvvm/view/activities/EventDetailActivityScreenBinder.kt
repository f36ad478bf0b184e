/*
 * Fills the event detail screen when an Event24Me is emitted, acting as an RxJava Consumer. It
 * binds the activity's own event24Me, not the emitted argument, plus a flag for a "us" device
 * country code. It then installs the root click and scroll touch listeners, builds the app bar,
 * settles keyboard focus, and calls startScreen on every path.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.utils.NetworkUtils

import android.os.Bundle
import android.os.Handler

import io.reactivex.functions.Consumer

internal class EventDetailActivityScreenBinder(
   internal val activity: EventDetailActivity,
   internal val savedInstanceState: Bundle?
) : Consumer<Event24Me> {
   override fun accept(event24Me: Event24Me) {
      this.activity.binding!!.setEvent(this.activity.event24Me);
      this.activity.binding!!.setIsUS(NetworkUtils.getDeviceCountryCode(this.activity) == "us");
      this.activity.binding!!.masterRoot.setOnClickListener(EventDetailActivityRootClick(this));
      this.activity.binding!!.editEventLayout.contentScroll.setOnTouchListener(EventDetailActivityScrollTouch(this));
      this.activity.initAppBar();
      // An event with a nonzero local id and a name longer than zero keeps focus off the title and
      // hides the keyboard. A local id of 0, or a zero-length name, falls through to the path
      // below.
      if (this.activity.event24Me!!.getLocalId() != 0L) {
         val name: String = this.activity.event24Me!!.name;
         // Existing event with a title: no need to focus the title field
         if (name.length > 0) {
            this.activity.binding!!.editEventLayout.editEventAppBar.eventTitleEt.clearFocus();
            this.activity.hideKeyboard();
            this.activity.startScreen(this.savedInstanceState);
            return;
         }
      }

      // Only on a fresh start is the title keyboard shown, 300 ms later, through a Handler bound
      // to this thread's looper; a restored state skips it.
      if (this.savedInstanceState == null) {
         Handler().postDelayed(EventDetailActivityTitleKeyboardDelay(this), 300L);
      }

      this.activity.startScreen(this.savedInstanceState);
   }
}
