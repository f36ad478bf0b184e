/*
 * Sends each throwable it receives to the crash reporter under the manager's className tag;
 * nothing else happens.
 */
package app.veltaza.managers

import a24me.veltaza.utils.CrashReporter

internal class SyncErrorLogHandler(private val manager: SynchronizationManager) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        CrashReporter.instance.recordException(throwable, manager.className)
    }
}
