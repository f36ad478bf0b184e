/*
 * Makes home-screen widgets redraw by calling each widget provider's onUpdate directly with the
 * ids of all its placed instances. No system broadcast is sent, so the work runs on the caller's
 * thread. updateAllWidgets refreshes the agenda widget first, then the month widget.
 */
package a24me.veltaza.managers

import a24me.veltaza.mvvm.view.widgets.agenda.AgendaWidget
import a24me.veltaza.mvvm.view.widgets.month.MonthWidget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName

class WidgetManager constructor(private val application: Application) {

    public fun updateAgendaWidget() {
        val widgetManager = AppWidgetManager.getInstance(application)
        val appWidgetIds = widgetManager.getAppWidgetIds(
                ComponentName(application, AgendaWidget::class.java)
        )

        // A new provider instance is built for each refresh. If no widget of this kind is placed,
        // appWidgetIds is empty.
        val widget = AgendaWidget()
        widget.onUpdate(
                application,
                AppWidgetManager.getInstance(application),
                appWidgetIds
        )
    }

    fun updateMonthWidget() {
        val widgetManager = AppWidgetManager.getInstance(application)
        val appWidgetIds = widgetManager.getAppWidgetIds(
                ComponentName(application, MonthWidget::class.java)
        )
        val widget = MonthWidget()
        widget.onUpdate(
                application,
                AppWidgetManager.getInstance(application),
                appWidgetIds
        )
    }

    fun updateAllWidgets() {
        updateAgendaWidget()
        updateMonthWidget()
    }
}
