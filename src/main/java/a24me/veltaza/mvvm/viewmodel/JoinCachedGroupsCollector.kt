/*
 * Reacts to the cached-groups signal: on true it collects the saved credentials and hands each one
 * to JoinCachedGroupsEmitCollector, while false is only logged.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger
import kotlinx.coroutines.flow.FlowCollector

internal class JoinCachedGroupsCollector(
  private val viewModel: GroupsViewModel
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    AppLogger.logMessage(viewModel.logTag, "have cached groups? $value")
    if (value) {
      val collector = JoinCachedGroupsEmitCollector(viewModel)
      // This emit suspends until the credentials flow finishes.
      viewModel.spInteractor.getCredentialsFlow().collect(collector)
    }
  }
}
