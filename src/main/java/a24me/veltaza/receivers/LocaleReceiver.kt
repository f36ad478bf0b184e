/*
 * On a locale broadcast it refreshes the shared date formats and then asks the injected
 * WidgetUpdater to update all widgets.
 */
package a24me.veltaza.receivers

import app.veltaza.managers.WidgetUpdater
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.DateUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import javax.inject.Inject

class LocaleReceiver : LocaleReceiverBase() {
    private val tag: String = javaClass.name

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        AppLogger.instance.logMessage(tag, "onReceive: received")
        // Refreshing before the widget update means anything formatted during that update sees the
        // new formats.
        DateUtils.refreshFormats()
        widgetManager.updateAllWidgets()
    }
    @Inject
    lateinit var widgetManager: WidgetUpdater

}
