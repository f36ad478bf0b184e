/*
 * Flattens a participant list into an observable that emits each participant one by one, in list
 * order.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object ParticipantListMapper:(List<ParticipantModel>)->ObservableSource<out ParticipantModel> {
  override fun invoke(participants: List<ParticipantModel>) = Observable.fromIterable(participants)

}
