/*
 * Serves as the base for home-screen widget providers: it fills three lateinit managers from the
 * application's Hilt entry point and builds the PendingIntents that widget views fire. Injection
 * runs after the super call in onUpdate, onReceive and onAppWidgetOptionsChanged, so subclasses
 * may use eventManager, spInteractor or widgetManager only after calling super there. Launch taps
 * go to group selection or the splash screen by sign-in state, and event taps open the detail
 * screen with the event's data.
 */
package a24me.veltaza.mvvm.view.widgets

import dagger.hilt.android.EntryPointAccessors
import app.veltaza.managers.EventManager
import app.veltaza.managers.WidgetUpdater
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.view.activities.SelectGroupActivity
import a24me.veltaza.mvvm.view.activities.SplashActivity
import a24me.veltaza.mvvm.view.activities.eventDetails.EventDetailActivity
import a24me.veltaza.utils.AlarmUtils
import a24me.veltaza.utils.AppPreferences
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.util.concurrent.atomic.AtomicInteger


abstract class BaseVeltazaWidget : AppWidgetProvider() {

    lateinit var eventManager: EventManager

    lateinit var spInteractor: AppPreferences

    lateinit var widgetManager: WidgetUpdater


    // Pulls the managers from the application component's entry point
    private fun injectDependencies(context: Context) {
        // apply returns the application context itself, so the elvis throws only when
        // applicationContext is null; each call replaces all three fields from a fresh entry point
        // lookup.
        context.applicationContext?.apply {
            EntryPointAccessors.fromApplication(this, WidgetEntryPoint::class.java).also {
                eventManager = it.eventManager()
                spInteractor = it.appPreferences()
                widgetManager = it.widgetUpdater()
            }
        } ?: throw IllegalStateException()
    }

    protected fun buildLaunchPendingIntent(context: Context, userSignedIn: Boolean): PendingIntent {
        // NEW_TASK is needed because a widget starts activities from outside any activity;
        // CLEAR_TASK with CLEAR_TOP wipes the app's existing task, so a tap always lands on a
        // fresh root screen.
        val intent = Intent()
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_TASK_ON_HOME)
            .setClass(
                context,
                if (userSignedIn)
                    SelectGroupActivity::class.java
                else
                    SplashActivity::class.java
            )
        // Request code 3 is fixed and flags and extras do not count in PendingIntent matching, so
        // repeated calls for the same target class map onto one PendingIntent.
        return AlarmUtils.createActivityPendingIntent(intent, context, 3, true)
    }

    companion object {
        // Counts up from the first call's time, so no two event intents share a request code (and
        // with it one PendingIntent and its extras).
        private val requestCodes = AtomicInteger(System.currentTimeMillis().toInt())

        /**
         * Unauthorized users get a bare splash intent with no event data; authorized ones get the
         * event's bundle plus the widget marker extras, and showGroup stays null when no group id
         * is passed.
         */
        private fun buildIntent(context: Context,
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

        fun getEventPendingIntent(
            context: Context,
            event: Event24Me?,
            isAuthorized: Boolean,
            groupId: String? = null
        ): PendingIntent? {
            // A null event gives a null PendingIntent, so the clicked view gets no tap action.
            if (event == null) return null
            val intent = buildIntent(context, event, isAuthorized, groupId)

            // The first call uses the seed plus one, the next the seed plus two, and the counter
            // wraps from Int.MAX_VALUE to Int.MIN_VALUE rather than failing.
            return AlarmUtils.createActivityPendingIntent(
                intent,
                context,
                requestCodes.incrementAndGet()
            )
        }
    }


    protected fun buildRefreshPendingIntent(
        context: Context, classToRefresh: Class<*>): PendingIntent {
        // The explicit component keeps refresh intents for different widget classes apart,
        // although all of them share request code 0.
        val intent = Intent(context, classToRefresh).setAction("ScrollToAction")
        return AlarmUtils.createBroadcastPendingIntent(intent, context, 0)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetId: Int, newOptions: Bundle
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        injectDependencies(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The super call dispatches standard widget broadcasts to onUpdate and
        // onAppWidgetOptionsChanged, which inject for themselves; injecting here covers custom
        // actions that subclasses handle after this call.
        super.onReceive(context, intent)
        injectDependencies(context)
    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        injectDependencies(context)

    }
}
