/*
 * Posts the filtered participant list to the all-participants live data after reordering it.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel
import java.util.Collections

internal class ParticipantsLoadedCallback(val model: GroupsViewModel) :
    (List<ParticipantModel>) -> Unit {
    override fun invoke(pmList: List<ParticipantModel>) {
      // Moves the current user to the front of the list
      if(pmList.size>=2){
        // indexOf gives -1 when the user is absent, which the check below skips; e.g. [A, B, me]
        // becomes [me, B, A].
        val myIndex = pmList.indexOf(pmList.firstOrNull{it.serverId == model.spInteractor.userId  })
        if(myIndex != 0 && myIndex > 0){
            Collections.swap(pmList, myIndex, 0)
        }
      }
      model.allParticipantsLD!!.postValue(pmList)
    }

}
