/*
 * Enriches a group's participants from a contact list, then starts a background pipeline that
 * keeps participants with a usable name and posts them through ParticipantsLoadedCallback. The
 * returned stream does not wait for that pipeline; it emits a copy of the active participants
 * right away.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.ContactModel
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.Participant
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers

internal class ParticipantsLoader(val group: Group, val model: GroupsViewModel) : (List<ContactModel>) -> ObservableSource<out ArrayList<Participant>> {
    override fun invoke(contactList: List<ContactModel>): ObservableSource<out ArrayList<Participant>> {
      val list = ArrayList<ParticipantModel>()
      // Attaches matching contacts to active and pending participants
      for (contactModel in contactList) {
        for (p in group.activeParticipants) {
          if (!TextUtils.isEmpty(contactModel.serverId) && contactModel.serverId == p.serverId) {
            p.updateFromContact(contactModel)
            break
          }
        }

        for (p in group.pendingParticipantList) {
          if (!TextUtils.isEmpty(contactModel.phone) && contactModel.phone == p.phone) {
            p.updateFromContact(contactModel)
            break
          }
        }

      }
      list.addAll(group.activeParticipants)
      list.addAll(group.pendingParticipantList)
      // Created here because the success callback dereferences it with !!.
      if (model.allParticipantsLD == null) {
        model.allParticipantsLD = MutableLiveData()
      }
      Observable.just(list)
          .flatMap(  ParticipantListMapper)
          .filter(
              ValidParticipantFilter
          )
          .toList().subscribeOn(Schedulers.io())

          .subscribe(
              ParticipantsLoadedCallback(model),
              ParticipantsErrorCallback(model)
          )

      // Pending participants are left out of this result.
      return Observable.just(ArrayList(group.activeParticipants))

    }
}
