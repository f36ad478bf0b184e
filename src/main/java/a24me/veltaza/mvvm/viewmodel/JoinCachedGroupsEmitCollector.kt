/*
 * Joins a cached group when credentials arrive. With a signed-in user and a non-empty id and code,
 * it loads the group on the IO scheduler; on success it clears the saved credentials and refreshes
 * the groups list.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.CommonUtils
import io.reactivex.functions.Consumer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import io.reactivex.schedulers.Schedulers

internal class JoinCachedGroupsEmitCollector(
  private val viewModel: GroupsViewModel
) : FlowCollector<Pair<String?, String?>?> {
  override suspend fun emit(value: Pair<String?, String?>?) {
    if (viewModel.spInteractor.isUserSignedIn && value != null && CommonUtils.isNonEmptyString(
            value.first) &&
        CommonUtils.isNonEmptyString(value.second)) {
      val cachedGroupId: String? = value.first
      val cachedGroupCode: String? = value.second
      AppLogger.logMessage(viewModel.logTag,
          "joining to $cachedGroupId and $cachedGroupCode")

      val groupObservable = viewModel.loadGroupById(cachedGroupId!!, cachedGroupCode).subscribeOn(Schedulers.io())
      // On error only the exception is recorded, and the credentials stay saved, so a later
      // emission can try the join again.
      groupObservable.subscribe(
          Consumer { group: Group? ->
            GlobalScope.launch {
              // The credentials are cleared in a separate GlobalScope coroutine because the Rx
              // callback cannot suspend, so the refresh below may run before the clearing
              // finishes.
              viewModel.spInteractor.saveCredentials(null, null)
            }
            AppLogger.logMessage(viewModel.logTag,
                "joined cached group $group")
            viewModel.refreshGroups(true)
          },
          { exception: Throwable ->
            AppLogger.recordException(exception, viewModel.logTag)
          })
    }
  }
}
