/*
 * Supplies the month widget's list with a RemoteViewsFactory that draws one row per week, and asks
 * for a full month widget update when the device configuration changes. The widget's id and stored
 * pixel size arrive as extras on the intent passed to onGetViewFactory.
 */
package a24me.veltaza.mvvm.view.widgets.month

import app.veltaza.managers.WidgetUpdater
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.WidgetDimensionUtils
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.res.Configuration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MonthEventsWidgetService : Hilt_MonthEventsWidgetService() {

    private val TAG = MonthEventsWidgetService::class.java.simpleName

    @Inject
    lateinit var spInteractor: AppPreferences

    @Inject
    lateinit var widgetManager: WidgetUpdater

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Formats are refreshed before the update is requested, so the redraw that follows reads
        // them after the change.
        DateUtils.refreshFormats();

        widgetManager.updateMonthWidget();
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        CrashReporter.instance.logMessage(TAG,"onGetViewFactory: called");

         val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID)

        // The stored size for this widget id is refreshed first, because the factory reads widget
        // width and height from preferences while it is being constructed.
        WidgetDimensionUtils.applyWidgetSize(applicationContext, spInteractor, appWidgetId);
        // Both extras default to 0 when absent; the factory only logs them and takes its own sizes
        // from preferences.
        val widgetWidth = intent.getIntExtra(MonthWidget.EXTRA_W, 0);
        val widgetHeight = intent.getIntExtra(MonthWidget.EXTRA_H, 0);

        return MonthWidgetFactory(applicationContext, intent, widgetWidth, widgetHeight)
    }
}
