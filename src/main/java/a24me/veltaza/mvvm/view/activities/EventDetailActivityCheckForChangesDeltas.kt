/*
 * Gives GraphComparator an identity per object by casting it to Event24Me and returning its local
 * id; any other type throws ClassCastException.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.Event24Me

import com.cedarsoftware.util.GraphComparator

internal object EventDetailActivityCheckForChangesDeltas : GraphComparator.ID {
   override fun getId(o: Any?): Any {
      return (o as Event24Me).getLocalId();
   }
}
