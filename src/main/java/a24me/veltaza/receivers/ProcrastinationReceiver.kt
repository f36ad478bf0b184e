/*
 * Counts overdue tasks and posts one reminder notification about them when this receiver gets a
 * broadcast. onReceive loads eventManager.dirtyEvents on an IO thread and keeps only events of
 * type "Task" with status "1" whose end time DateUtils.isEarlierTodayMillis accepts. If any
 * remain, it builds a title and text from plural resources and passes them to showNotification.
 * That method registers the channel, records the moment through spInteractor, and posts a
 * notification that opens SplashActivity. The injected fields are read only inside the
 * subscription, after super.onReceive has run.
 */
package a24me.veltaza.receivers

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import a24me.veltaza.R
import app.veltaza.managers.EventManager
import a24me.veltaza.mvvm.view.activities.SplashActivity
import a24me.veltaza.utils.AlarmUtils
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.SpInteractor
import io.reactivex.Observable
import javax.inject.Inject
import io.reactivex.schedulers.Schedulers

class ProcrastinationReceiver: ProcrastinationReceiverBase() {
    @Inject
    lateinit var spInteractor : SpInteractor

    @Inject
    lateinit var eventManager: EventManager
    /**
     * Runtime class name, used as the log tag in every log call here.
     */
    val className = this::class.java.name

    private fun showNotification(
        context: Context, text: String,
        title: String
    ) {
        // The channel id and its display name come from the same resource, and the builder below
        // must use this same id for the notification to land in this channel.
        val id = context.getString(R.string.procrastination_channel_id)
        val name = context.getString(R.string.procrastination_channel_id)
        val mChannel =
            NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT)
        mChannel.description = name
        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(mChannel)

        val activityToLaunch = Intent(context, SplashActivity::class.java)
        // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK makes
        // the tap start SplashActivity in a fresh task.
        activityToLaunch.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

        val contentPendingIntent = AlarmUtils.createActivityPendingIntent(activityToLaunch, context, 0)
        val notificationBuilder =
            NotificationCompat.Builder(
                context, context.getString(R.string.procrastination_channel_id)
            )
                .apply {
                    setSmallIcon(R.drawable.em_7)
                    setContentTitle(title)
                    setContentText(text)
                    setAutoCancel(true)
                    setStyle(NotificationCompat.BigTextStyle())
                    setContentIntent(contentPendingIntent)
                    // Priority only matters on devices without channels; elsewhere the channel's
                    // IMPORTANCE_DEFAULT governs.
                    priority = NotificationCompat.PRIORITY_MAX
                }
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // The last-procrastination mark is stored before posting, so it is written even if the
        // system doesn't show the notification.
        spInteractor.setLastProcrastination()
        // The tag is the title and the id is fixed at 1. A second run with the same count replaces
        // the earlier notification, but a different count gives a different title and so a
        // separate notification.
        notificationManagerCompat.notify(
            title,
            1,
            notificationBuilder.build()
        )
    }

    @SuppressLint("CheckResult")
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        AppLogger.debug(className, "onReceive: received")
        // The Disposable is dropped (hence the CheckResult suppression), and fromCallable runs the
        // load on the IO thread chosen by subscribeOn.
        Observable.fromCallable { eventManager.dirtyEvents }
            .subscribeOn(Schedulers.io())
            // emit the loaded events one by one
            .flatMapIterable { it }
            .filter { event ->
                if (event.effectiveStartDate != "null" && event.endDate != "null" && event.type == "Task") {
                    // endDate is a string of epoch millis; a null endDate makes the chain null and
                    // `== true` turns that into false. A non-numeric value throws, which ends the
                    // whole stream in the error handler below.
                    event.endDate?.toLong()?.let { DateUtils.isEarlierTodayMillis(it) } == true &&
                            event.status == "1"
                } else false
            }
            .toList()
            .subscribe(
                {
                    // Runs on the IO thread, so showNotification is called from there too.
                    AppLogger.debug(className, "onReceive: events size ${it.size}")
                    if(it.isNotEmpty()) {
                        // For example, with 3 matching tasks the title is the alert title, a
                        // space, then the tasks_tag plural form chosen for 3 with 3 as its format
                        // argument.
                        var title = context.getString(R.string.procrastination_alert_title)
                        title += " " + context.resources.getQuantityString(
                            R.plurals.tasks_tag,
                            it.size,
                            it.size
                        )
                        val text = context.resources.getQuantityString(
                            R.plurals.procrastination_text1,
                            it.size,
                            it.size
                        )
                        showNotification(context, text, title)
                    } else {
                        Log.w(className, "no events found for procrastination")
                    }
                },
                {
                    Log.e(
                        className, "error while get all calendar items " +
                                Log.getStackTraceString(it)
                    )
                }
            )
    }
}
