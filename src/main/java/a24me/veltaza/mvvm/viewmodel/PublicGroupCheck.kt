package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.veltazaModels.Group
import b5.k_2
import b5.n_2

/**
 * Reports whether a group is public; a null or other privacyMode gives false.
 */
internal object PublicGroupCheck : (Group) -> n_2<out Boolean> {
  override fun invoke(it: Group): n_2<out Boolean> {
    // privacy mode "3" marks a public group
    return k_2.Q(
        it.privacyMode == "3")
  }
}
