/*
 * Flow adapter that turns a source of cached pairs into Booleans through CachedJoinExistCollector;
 * the source runs only when this flow is collected.
 */
package a24me.veltaza.mvvm.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsCachedJoinExistFlow(
  private val source: Flow<Pair<String?, String?>?>,
  private val viewModel: GroupsViewModel
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    source.collect(CachedJoinExistCollector(collector, viewModel))
  }

}
