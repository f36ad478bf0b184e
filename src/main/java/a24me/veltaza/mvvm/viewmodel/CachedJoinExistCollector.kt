/*
 * Flow collector that logs each cached pair and passes on only whether one is present.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger
import kotlinx.coroutines.flow.FlowCollector

class CachedJoinExistCollector(
  private val downstream: FlowCollector<Boolean>,
  private val viewModel: GroupsViewModel
) : FlowCollector<Pair<String?, String?>?> {
  override suspend fun emit(value: Pair<String?, String?>?) {
    AppLogger.logMessage(viewModel.logTag, "cached: $value")
    // Any non-null pair emits true, even when its parts are null or empty.
    downstream.emit(value != null)
  }

}
