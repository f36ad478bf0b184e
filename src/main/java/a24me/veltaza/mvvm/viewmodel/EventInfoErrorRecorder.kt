/*
 * Error callback that logs each Throwable under the view model's TAG; viewModel must be set before
 * invoking.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger

class EventInfoErrorRecorder : (Throwable) -> Unit {
    lateinit var viewModel:EventInfoViewModel
    override fun invoke(e: Throwable) {
        AppLogger.recordException(e,viewModel.TAG)
    }
}
