/*
 * Rx mapping step that stamps a newly assigned local id on the group, then continues with the
 * groups manager's upload stream.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.veltazaModels.Group
import io.reactivex.ObservableSource

internal class AddGroupAfterIdAssigned(
  private val groupToAdd: Group,
  private val viewModel: GroupsViewModel
) : (Long) -> ObservableSource<out Group> {

  override fun invoke(id: Long): ObservableSource<out Group> {
    groupToAdd.localId = id
    return viewModel.groupsManager.uploadGroup(groupToAdd)
  }
}
