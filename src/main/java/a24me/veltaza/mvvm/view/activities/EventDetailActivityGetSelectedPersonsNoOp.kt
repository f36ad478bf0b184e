/*
 * A dialog click handler with an empty body, so clicks do no extra work.
 */
package a24me.veltaza.mvvm.view.activities

import android.content.DialogInterface

internal object EventDetailActivityGetSelectedPersonsNoOp : DialogInterface.OnClickListener {
   override fun onClick(dialogInterface: DialogInterface, i: Int) {
   }
}
