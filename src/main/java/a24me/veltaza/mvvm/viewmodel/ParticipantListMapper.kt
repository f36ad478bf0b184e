package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel
import b5.k_2
import b5.n_2

/**
 * Mapping step applied just before ValidParticipantFilter in ParticipantsLoader's chain.
 */
internal object ParticipantListMapper:(List<ParticipantModel>)->n_2<out ParticipantModel> {
  override fun invoke(p1: List<ParticipantModel>) = k_2.I(p1)

}
