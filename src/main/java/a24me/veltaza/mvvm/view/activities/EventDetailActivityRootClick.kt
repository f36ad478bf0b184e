package a24me.veltaza.mvvm.view.activities


import android.view.View

/**
 * On phones a tap on the root view is ignored and the screen stays open.
 */
internal class EventDetailActivityRootClick(internal val bindScreen: EventDetailActivityScreenBinder) : View.OnClickListener {
   override fun onClick(v: View?) {
      // Tapping outside the content closes the screen on tablets only
      if (this.bindScreen.activity.spInteractor.isTablet()) {
         this.bindScreen.activity.closeScreen();
      }
   }
}
