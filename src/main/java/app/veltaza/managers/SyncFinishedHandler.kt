/*
 * Logs that the sync with Google finished when given the resulting event list; the list's contents
 * are not read.
 */
package app.veltaza.managers

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.utils.CrashReporter
import java.util.concurrent.CopyOnWriteArrayList

class SyncFinishedHandler(private val manager: SynchronizationManager): (CopyOnWriteArrayList<Event24Me>) -> Unit {
        override fun invoke(list: CopyOnWriteArrayList<Event24Me>) {
            CrashReporter.instance.logMessage(manager.className, "sync with google finished")
        }
}
