package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.veltazaModels.Group
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class AddGroupShareMode(
  private val mode: AddGroupViewModel.SHARE_BY_MODE?,
  private val viewModel: GroupsViewModel
) : (Group) -> ObservableSource<out Group> {
  override fun invoke(it: Group): ObservableSource<out Group> {
    // Only LINK mode calls updateGroupLink; a null or any other mode skips it.
    return if (mode != null && mode == AddGroupViewModel.SHARE_BY_MODE.LINK) {
      viewModel.groupsManager.updateGroupLink(it)
    } else Observable.just(it)
  }
}
