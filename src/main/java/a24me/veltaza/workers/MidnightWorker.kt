/*
 * Worker that runs the app's once-a-day refresh at local midnight and then schedules its own next
 * run. `doWork` refreshes the calendar, widgets, weather alarm and procrastination alert, then
 * re-enqueues itself. It updates the badge on a background thread and broadcasts "midnight".
 * `scheduleMidnight` works out the delay until the next start of day and enqueues unique work
 * under a fixed name. With REPLACE, at most one pending midnight request exists however often it
 * is called.
 */
package a24me.veltaza.workers

import app.veltaza.customComponents.agendacalendarview.CalendarManager
import app.veltaza.managers.BadgeManager
import app.veltaza.managers.EventManager
import app.veltaza.managers.ProcrastinationManager
import app.veltaza.managers.UserDataManager
import app.veltaza.managers.WidgetUpdater
import a24me.veltaza.utils.AlarmUtils
import a24me.veltaza.utils.AppLogger

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

class MidnightWorker(appContext: Context, params: WorkerParameters) : Worker(appContext, params) {


  @SuppressLint("CheckResult")
  override fun doWork(): Result {

    CalendarManager.getInstance(applicationContext).refresh()

    widgetManager.updateAllWidgets()

    AlarmUtils.scheduleWeatherAlarm(applicationContext)

    // The alert is cancelled before it is scheduled again, so each midnight run leaves a single
    // fresh alert.
    procrastinationManager.cancelAlert()

    procrastinationManager.scheduleAlert()

    // Rescheduling happens before the badge update and broadcast, so the daily chain continues
    // whatever those steps do.
    scheduleMidnight(applicationContext)

    // The badge update runs on the io scheduler and is not awaited. `doWork` may return success
    // before it finishes.
    Maybe.fromCallable { badgeManager.updateBadge(userDataManager.getUserSettings()) }
            .subscribeOn(Schedulers.io())
            .subscribe { AppLogger.debug(TAG, "badge updated") }

    applicationContext.sendBroadcast(Intent("midnight"))

    return Result.success()
  }


  companion object {
    private val TAG = MidnightWorker::class.java.simpleName

    private const val WORK_NAME = "Midnight"

    @SuppressLint("RestrictedApi")
    fun scheduleMidnight(context: Context) {
      val now = DateTime()
      val nowDateTime = DateTime.now()
      val midNight = nowDateTime.withTimeAtStartOfDay()
      // Start of today is earlier than now at any moment past exactly midnight, so this difference
      // is normally zero or negative.
      var diff: Long = midNight.millis - now.millis

      // At 22:30, start of today is 22.5 hours back. Next midnight is 1.5 h ahead, so diff becomes
      // 5,400,000 ms.
      if (diff <= 0) {
        val nextMidNight = midNight.plusDays(1)
        diff = nextMidNight.millis - now.millis
      }

      AppLogger.debug(TAG, "schedule: diff $diff")


      // Truncates to whole seconds. 5,400,000 ms becomes 5400 s, and any leftover milliseconds are
      // dropped.
      val initialDelay = (diff / 1000).toInt()


      // Create a Constraints object that defines when the task should run
      val constraints = Constraints.Builder()
              .build()

      // ...then create a OneTimeWorkRequest that uses those constraints
      val workToDo = OneTimeWorkRequest.Builder(MidnightWorker::class.java)
              .setInitialDelay(initialDelay.toLong(), TimeUnit.SECONDS)
              .setConstraints(constraints)
              .build()

      // REPLACE cancels any pending "Midnight" request, so repeated calls never stack daily runs.
      WorkManager.getInstance(context).beginUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, workToDo).enqueue()
    }
  }


  lateinit var widgetManager: WidgetUpdater

  lateinit var procrastinationManager: ProcrastinationManager

  lateinit var badgeManager: BadgeManager

  lateinit var userDataManager: UserDataManager

  lateinit var eventManager: EventManager
}
