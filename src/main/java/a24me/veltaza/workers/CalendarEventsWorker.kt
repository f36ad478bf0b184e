/*
 * Debounced worker that refreshes widgets and calendar accounts, then broadcasts a calendar update
 * whenever the device's calendar provider changes. `scheduleCalendarWork` enqueues a one-time
 * request that waits on a content-URI trigger for the calendars table. Each run re-enqueues itself
 * while calendar read permission is granted and at least one OS calendar exists, so one request is
 * always waiting for the next change. The time of the last accepted run is shared through
 * `spInteractor`.
 */
package a24me.veltaza.workers

import app.veltaza.managers.CalendarSyncManager
import app.veltaza.managers.OsCalendarManager
import app.veltaza.managers.WidgetUpdater
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.SpInteractor

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

class CalendarEventsWorker(appContext: Context, params: WorkerParameters) : Worker(appContext, params) {

  lateinit var widgetManager: WidgetUpdater

  lateinit var localCalendarSyncManager: CalendarSyncManager

  lateinit var spInteractor: SpInteractor

  lateinit var osCalendarManager: OsCalendarManager

  override fun doWork(): Result {

    val now = System.currentTimeMillis()
    // Milliseconds since the last accepted run, taken from the stored timestamp.
    val diff = now - spInteractor.lastCalSync

    AppLogger.debug(TAG, "started calendar work with diff $diff")

    // Triggers that come within one second of the previous run are ignored. For example, a trigger
    // 400 ms later skips all the work below, including the reschedule.
    if (diff > 1000) {
      // The timestamp is written before the slower refresh calls. A trigger that fires while they
      // run then sees a small diff and is skipped.
      spInteractor.setLastCalSync(System.currentTimeMillis())
      widgetManager.updateAllWidgets()

      //start sync here
      localCalendarSyncManager.refreshAccounts()
      applicationContext.sendBroadcast(Intent("CALENDAR_UPDATE"))

      // The request is one-time, so this re-enqueue keeps the chain alive. Without permission or
      // calendars, no new request is queued until something calls `scheduleCalendarWork` again.
      if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && osCalendarManager.getCalendars().isNotEmpty()) {
        scheduleCalendarWork(applicationContext)
      }
    }

    // Indicate whether the task finished successfully with the Result
    return Result.success()
  }

  companion object {
    private val TAG = this::class.java.simpleName

    @SuppressLint("RestrictedApi")
    fun scheduleCalendarWork(context: Context) {

      // Create a Constraints object that defines when the task should run
      val constraints = Constraints.Builder()
              // Many other constraints are available, see the
              // Constraints.Builder reference
              .addContentUriTrigger(CalendarContract.Calendars.CONTENT_URI, false)
              .build()

      // ...then create a OneTimeWorkRequest that uses those constraints
      val calendarWork = OneTimeWorkRequest.Builder(CalendarEventsWorker::class.java)
              .setConstraints(constraints)
              .build()

      val operation = WorkManager.getInstance(context).enqueue(calendarWork)
      // Logs the operation's result future without waiting for it.
      Log.d(TAG, "schedule: result ${operation.result}")

    }
  }
}
