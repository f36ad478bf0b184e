/*
 * A Hilt-injected RemoteViewsService that gives the agenda list its row factory and reloads the
 * shared date formats on configuration changes such as a locale switch, so rows use the current
 * formats.
 */
package a24me.veltaza.mvvm.view.widgets.agenda

import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.DateUtils
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.res.Configuration
import android.widget.RemoteViewsService
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AgendaEventsWidgetService : Hilt_AgendaEventsWidgetService() {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DateUtils.refreshFormats()
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        AppLogger.logMessage(TAG, "onGetViewFactory: called")
        intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
        // The factory gets the whole intent, including the EXTRA_APPWIDGET_ID that
        // AgendaWidget.updateWidget puts on it.
        return AgendaWidgetFactory(applicationContext, intent)
    }

    private val TAG = AgendaEventsWidgetService::class.java.simpleName
}
