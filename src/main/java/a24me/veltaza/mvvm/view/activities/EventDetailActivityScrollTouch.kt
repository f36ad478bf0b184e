/*
 * A scroll touch listener that hides the keyboard on any touch and returns false, so the scroll
 * view still handles the event.
 */
package a24me.veltaza.mvvm.view.activities

import android.view.MotionEvent
import android.view.View

internal class EventDetailActivityScrollTouch(internal val bindScreen: EventDetailActivityScreenBinder) : View.OnTouchListener {
   override fun onTouch(view: View?, event: MotionEvent?): Boolean {
      this.bindScreen.activity.hideKeyboard();
      return false;
   }
}
