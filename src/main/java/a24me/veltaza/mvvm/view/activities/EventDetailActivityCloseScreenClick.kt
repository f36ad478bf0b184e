/*
 * A dialog button handler that cancels its dialog, whichever button id was clicked.
 */
package a24me.veltaza.mvvm.view.activities

import android.content.DialogInterface

internal object EventDetailActivityCloseScreenClick : DialogInterface.OnClickListener {
   override fun onClick(dialog: DialogInterface, id: Int) {
      dialog.cancel();
   }
}
