package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.utils.ViewUtils

import android.view.View

/**
 * On phones a tap on the root view is ignored and the screen stays open.
 */
internal class EventDetailActivityBindScreen1Click(internal val bindScreen: EventDetailActivityBindScreen1) : View.OnClickListener {
   override fun onClick(v: View?) {
      // Tapping outside the content closes the screen on tablets only
      if (ViewUtils.isTablet(this.bindScreen.activity)) {
         this.bindScreen.activity.closeScreen();
      }
   }
}
