/*
 * Drives the agenda home-screen widget: each update draws the date header, binds the event list to
 * AgendaEventsWidgetService and wires its click targets, then schedules the next update. Every
 * build reads the theme, sign-in state and default shared email from spInteractor, which is
 * injected only inside super.onUpdate, so that call must come first. A custom "UpdateWidget"
 * broadcast passes the refresh to widgetManager.
 */
package a24me.veltaza.mvvm.view.widgets.agenda

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.activities.SplashActivity
import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.mvvm.view.widgets.BaseVeltazaWidget
import a24me.veltaza.utils.AlarmUtils
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.ViewUtils
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import org.joda.time.DateTime

class AgendaWidget : BaseVeltazaWidget() {

    override fun onDisabled(context: Context) {

    }

    override fun onEnabled(context: Context) {

    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        AppLogger.logMessage(TAG, "onUpdate: $appWidgetIds")
        for(id in appWidgetIds){
            updateWidget(context, appWidgetManager, id)
        }
        // Scheduling errors are swallowed, so a failure there never undoes the views already
        // pushed.
        try {
            AlarmUtils.scheduleWidgetUpdate(context, AgendaWidget::class.java)
        }catch (ignored:Exception){}
    }


    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        AppLogger.logMessage(TAG, "onReceive: ${intent.action}")
        // Standard widget broadcasts were already dispatched by the super call; only this custom
        // action is handled here.
        if(intent.action != null &&
            (intent.action == "UpdateWidget")){
            widgetManager.updateAgendaWidget()
        }
    }

    private fun updateWidget(context: Context,
                             appWidgetManager: AppWidgetManager,
                             appWidgetId: Int){
        // The theme is read on every update, so a theme change appears the next time the widget
        // updates.
        val layoutId: Int =
            if(spInteractor.isDarkTheme)
                R.layout.widget_template_dark
            else R.layout.widget_template
        RemoteViews(context.packageName, layoutId).also { remoteViews ->
            Intent(context, AgendaEventsWidgetService::class.java).also { intent ->
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                remoteViews.setRemoteAdapter(R.id.listEvents, intent)
            }
            // Rows inside a collection cannot carry their own PendingIntents; they merge fill-in
            // intents into this template, which targets EventDetailActivity with request code 2.
            val appPendingIntent = AlarmUtils.createActivityPendingIntent(
                Intent(context, EventDetailActivity::class.java),
                context, 2)
            remoteViews.setPendingIntentTemplate(R.id.listEvents, appPendingIntent)
            // Joda numbers Monday 1 to Sunday 7, while DateFormatSymbols.weekdays is Sunday-first
            // from index 1; % 7 + 1 maps Monday 1 to 2 and Sunday 7 to 1, and the !! throws if
            // DateUtils returns no symbols.
            remoteViews.setTextViewText(
                R.id.textDay,
                ViewUtils.capitalize(
                    DateUtils.getDateFormatSymbols()!!.weekdays[DateTime().dayOfWeek % 7 + 1]
                )
            )
            remoteViews.setTextViewText(
                R.id.textDate,
                ViewUtils.capitalize(
                    DateUtils.getMonthDayFormat()!!.format(DateTime().toDate())
                )
            )
            // blockingGet waits on this thread for the event happening now; any error is logged
            // and leaves the header with no tap action, and a null event gives none either. The
            // default shared email serves as both the lookup filter and the showGroup extra.
            try {
                remoteViews.setOnClickPendingIntent(
                    R.id.widgetHeader,
                    getEventPendingIntent(
                        context, eventManager.getEventAtTime(
                            DateTime.now(),
                            false,
                            false,
                            spInteractor.defaultSharedEmail
                        ).blockingGet(),
                        spInteractor.isUserSignedIn,
                        spInteractor.defaultSharedEmail
                    )
                )
            }catch (e:Exception){
                AppLogger.recordException(e, TAG)
            }
            remoteViews.setOnClickPendingIntent(
                R.id.imageWidgetenance,
                buildLaunchPendingIntent(context, spInteractor.isUserSignedIn))
            // The new views are pushed first; notifyAppWidgetViewDataChanged then makes the list
            // reload its rows from the factory.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listEvents)
        }
    }

    companion object{
        /**
         * Builds the same intent as the base class's private buildIntent, with the same flags and
         * authorized-only extras, for callers outside the provider.
         */
        fun buildEventIntent(context: Context,
                                     event: Event24Me,
                                     isAuthorized: Boolean,
                                     groupId: String?): Intent {
            return Intent()
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        or Intent.FLAG_ACTIVITY_TASK_ON_HOME)
                .setClass(
                    context,
                    if (isAuthorized)
                        EventDetailActivity::class.java
                    else
                        SplashActivity::class.java
                ).also {
                    if(isAuthorized) {
                        it.putExtras(event.toBundle())
                            .putExtra("defTrans", true)
                            .putExtra("eveId", event.getLocalId())
                            .putExtra("FromWidget", true)
                            .putExtra("showGroup", groupId)

                    }
                }
        }
    }
    private val TAG = AgendaWidget::class.java.simpleName
}
