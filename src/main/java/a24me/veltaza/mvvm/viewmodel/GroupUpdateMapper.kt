package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.BaseGroupDetailModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeTitleModel
import b5.n_2

internal class GroupUpdateMapper(val baseGroupDetailModel: BaseGroupDetailModel, val model: GroupsViewModel,val groupId:String):(Group)->n_2<out Group> {
  override fun invoke(g: Group): n_2<out Group> {
    // A title change on a group tagged Prepopulated_Group is overwritten with the group's current
    // name before the server update.
    if(g.groupTag?.contains("Prepopulated_Group") == true && baseGroupDetailModel is ChangeTitleModel)
      baseGroupDetailModel.title = g.getName()
    return model.groupsManager.updateGroupOnServer2(baseGroupDetailModel, groupId)
  }


}
