package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger

/**
 * A failed wear send is recorded here and does not reach the caller.
 */
internal val `EventViewModel$subscribeOnAllEvents$1$4`: ((Throwable) -> Unit) = {
    AppLogger.instance.recordException(it, EventViewModel.TAG)
}
