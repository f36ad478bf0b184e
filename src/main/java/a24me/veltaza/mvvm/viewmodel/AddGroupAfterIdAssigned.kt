package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.veltazaModels.Group
import b5.n_2

/**
 * Runs once the local id is known; the id must be set before upload.
 */
internal class AddGroupAfterIdAssigned(
  private val groupToAdd: Group,
  private val viewModel: GroupsViewModel
) : (Long) -> n_2<out Group> {

  override fun invoke(id: Long): n_2<out Group> {
    // Set before uploading so the uploaded group carries the assigned local id.
    groupToAdd.localId = id
    return viewModel.groupsManager.uploadGroupToServer(groupToAdd)
  }
}
