/*
 * Turns a group into a server update stream for the held detail change, copying the group's name
 * into a title change for prepopulated groups.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.BaseGroupDetailModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeTitleModel
import io.reactivex.ObservableSource

internal class GroupUpdateMapper(val baseGroupDetailModel: BaseGroupDetailModel, val model: GroupsViewModel,val groupId:String):(Group)->ObservableSource<out Group> {
  override fun invoke(group: Group): ObservableSource<out Group> {
    // A null deviceChangeId fails the == true check, so only prepopulated groups are affected.
    if(group.deviceChangeId?.contains("Prepopulated_Group") == true && baseGroupDetailModel is ChangeTitleModel)
      baseGroupDetailModel.name = group.name
    return model.groupsManager.updateGroupOnServer(baseGroupDetailModel, groupId)
  }


}
