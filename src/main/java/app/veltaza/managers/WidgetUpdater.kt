package app.veltaza.managers

import a24me.veltaza.mvvm.view.widgets.agenda.AgendaWidget
import a24me.veltaza.mvvm.view.widgets.month.MonthWidget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName

/**
 * Refreshes the application's home screen widgets.
 */
class WidgetUpdater(private val application: Application) {
    /**
     * Updates the agenda widget first, then the month widget.
     */
    fun updateAllWidgets() {
        // Each widget reads its own ids. If none are placed, the id array is empty.
        updateAgendaWidget()
        updateMonthWidget()
    }

    /**
     * Calls onUpdate of the agenda widget for all of its widget ids.
     */
    fun updateAgendaWidget() {
        val appWidgetManager = AppWidgetManager.getInstance(application)
        val ids = appWidgetManager.getAppWidgetIds(ComponentName(application, AgendaWidget::class.java))

        // onUpdate is called directly on a new provider instance rather than through a broadcast,
        // so it runs synchronously on the caller's thread.
        val update = AgendaWidget()
        update.onUpdate(application, appWidgetManager, ids)
    }

    /**
     * Calls onUpdate of the month widget for all of its widget ids.
     */
    fun updateMonthWidget() {
        val widgetManager = AppWidgetManager.getInstance(application)
        val ids = widgetManager.getAppWidgetIds(ComponentName(application, MonthWidget::class.java))
        val update = MonthWidget()
        update.onUpdate(application, widgetManager, ids)
    }
}
