/*
 * A delayed Runnable, posted by EventDetailActivityScreenBinder, that shows the soft keyboard for
 * the event title field; the binding must still be non-null when it runs.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.utils.ViewUtils

import android.widget.EditText

internal class EventDetailActivityTitleKeyboardDelay(internal val bindScreen: EventDetailActivityScreenBinder) : Runnable {
   override fun run() {
      val utils: ViewUtils = ViewUtils;
      val eventTitleEt: EditText = this.bindScreen.activity.binding!!.editEventLayout.editEventAppBar.eventTitleEt;
      utils.showKeyboardForEditText(eventTitleEt);
   }
}
