/*
 * After the base class's onReceive, logs and schedules a delayed upload through
 * SynchronizationManager.
 */
package a24me.veltaza.receivers

import android.content.Context
import android.content.Intent
import app.veltaza.managers.SynchronizationManager
import app.veltaza.managers.WidgetUpdater
import a24me.veltaza.utils.AppLogger
import javax.inject.Inject

class LocalEventSyncReceiver : LocalEventSyncReceiverBase() {
    private val tag : String = javaClass.name

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        AppLogger.instance.logMessage(tag, "trying upload with delay")
        // The upload is scheduled by SynchronizationManager with the context alone; the intent's
        // contents are not read.
        SynchronizationManager.uploadWithDelay(context)
    }

    @Inject
    lateinit var widgetManager: WidgetUpdater
}
