package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.veltazaModels.Group
import b5.k_2
import b5.n_2

internal class AddGroupShareMode(
  private val mode: AddGroupViewModel.SHARE_BY_MODE?,
  private val viewModel: GroupsViewModel
) : (Group) -> n_2<out Group> {
  override fun invoke(it: Group): n_2<out Group> {
    // Only LINK mode calls updateGroupLink2; a null or any other mode skips it.
    return if (mode != null && mode == AddGroupViewModel.SHARE_BY_MODE.LINK) {
      viewModel.updateGroupLink2(it)
    } else k_2.Q(it)
  }
}
