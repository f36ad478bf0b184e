/*
 * A dialog button handler that sets the captured address as event24Me's location string and then
 * calls updateMetadataNote on the activity. The clicked button id is ignored, and a null event24Me
 * throws.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.mvvm.model.ContactModel

import android.content.DialogInterface

import kotlin.jvm.internal.Ref

internal class EventDetailActivityGetSelectedPersonsClick(
   internal val address: String,
   internal val activity: EventDetailActivity,
   internal val selected: ContactModel,
   internal val items: List<*>,
   internal val taskName: Ref.ObjectRef<*>
) : DialogInterface.OnClickListener {
   override fun onClick(dialog: DialogInterface?, id: Int) {
      this.activity.event24Me!!.setLocationString(this.address);
      this.activity.updateMetadataNote();
   }
}
