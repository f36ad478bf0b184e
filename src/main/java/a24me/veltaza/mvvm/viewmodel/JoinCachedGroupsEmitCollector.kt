package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.CommonUtils
import g5.d_2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import x5.a_2

internal class JoinCachedGroupsEmitCollector(
  private val viewModel: GroupsViewModel
) : FlowCollector<Pair<String?, String?>?> {
  override suspend fun emit(value: Pair<String?, String?>?) {
    // Joins only for a signed-in user with both id and code non-empty; any other pair is ignored.
    if (viewModel.spInteractor.isUserSignedIn && value != null && CommonUtils.isNonEmptyString(
            value.first) &&
        CommonUtils.isNonEmptyString(value.second)) {
      val cachedGroupId: String? = value.first
      val cachedGroupCode: String? = value.second
      AppLogger.logMessage(viewModel.logTag,
          "joining to $cachedGroupId and $cachedGroupCode")

      val groupObservable = viewModel.loadGroupById(cachedGroupId, cachedGroupCode).e0(a_2.c())
      groupObservable.b0(
          d_2 { group: Group? ->
            GlobalScope.launch {
              // Clears the stored credentials; a null id and code then fail the check above.
              viewModel.spInteractor.saveCredentials(null, null)
            }
            AppLogger.logMessage(viewModel.logTag,
                "joined cached group $group")
            // Reloads the filtered group list after the join.
            viewModel.reloadGroupsWithFilter(true)
          },
          { exception ->
            AppLogger.recordException2(exception, viewModel.logTag)
          })
    }
  }
}
