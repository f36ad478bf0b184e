/*
 * Stateless error callback that only records the throwable under the fragment's tag and shows
 * nothing to the user.
 */
package a24me.veltaza.mvvm.view.fragments

import a24me.veltaza.utils.CrashReporter

internal object OnDoneClickErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        CrashReporter.instance.recordException(error, SelectPersonFragment.TAG)
    }
}
