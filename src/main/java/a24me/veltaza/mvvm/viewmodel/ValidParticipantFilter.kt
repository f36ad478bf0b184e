/*
 * Keeps participants whose name is neither null nor the literal text "null".
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel

internal object ValidParticipantFilter:(ParticipantModel)->Boolean {
  override fun invoke(pm: ParticipantModel) = pm.name != null && pm.name != "null"
}
