/*
 * Periodic worker that rebuilds every stored item's reminders. `scheduleReschedule` registers one
 * unique periodic request named "REMINDERS", repeating every 22 hours. Each run loads all calendar
 * items from the Room database on the io scheduler and blocks until they arrive. It then cancels
 * each item's reminders and schedules them again with that group's settings and group. A load
 * error makes the run ask WorkManager to retry.
 */
package a24me.veltaza.workers

import app.veltaza.managers.GroupManager
import app.veltaza.managers.UserDataManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.receivers.ScheduleVeltazaReminderReceiver
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.DataConverterUtils

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class RescheduleVeltazaRemindersWorker(appContext: Context, params: WorkerParameters) : Worker(appContext, params) {


  @SuppressLint("CheckResult")
  override fun doWork(): Result {
    AppLogger.debug(TAG, "onStartJob: job started")
    val flowable = Maybe.fromCallable {
      fetchReminderEvents()
    }.subscribeOn(Schedulers.io())

    var failed = false
    // `blockingSubscribe` calls these callbacks on the worker's own thread. `failed` is therefore
    // set before the return below reads it.
    flowable.toFlowable().blockingSubscribe({
      val userSettings = userDataManager.getUserSettings()
      val settingsHashMap = userSettings?.getGroupsSettingsHashMap()
      for (event in it) {
        // Reminders are cancelled first, so an item whose reminders are now null or empty ends up
        // with none scheduled.
        ScheduleVeltazaReminderReceiver.cancelReminders(applicationContext, event)
        if (event.reminders != null && event.reminders!!.size > 0) {
          // Group settings may be null when user settings or that group's entry are missing. The
          // receiver is passed null in that case.
          ScheduleVeltazaReminderReceiver.scheduleReminder(applicationContext, event, settingsHashMap?.get(event.getGroupID()), groupsManager.getGroupByIdSync(event.getGroupID()))
        }
      }
    }, {
      Log.e(TAG, "error while get reminders for reschedule " + Log.getStackTraceString(it))
      failed = true
    })

    // Indicate whether the work finished successfully with the Result
    return if (failed) Result.retry() else Result.success()

  }


  companion object {
    private val TAG = RescheduleVeltazaRemindersWorker::class.java.simpleName

    fun scheduleReschedule(context: Context) {
      AppLogger.debug(TAG, "scheduleThis: start reschedule")
      val rescheduleWorkRequest = PeriodicWorkRequest.Builder(RescheduleVeltazaRemindersWorker::class.java,
              TimeUnit.MINUTES.toSeconds((60 * 22).toLong()), TimeUnit.SECONDS)
              .build()
      // REPLACE swaps any existing "REMINDERS" periodic request for this new one.
      WorkManager.getInstance(context).enqueueUniquePeriodicWork("REMINDERS", ExistingPeriodicWorkPolicy.REPLACE, rescheduleWorkRequest)
    }
  }

  lateinit var veltazaDatabase: VeltazaDatabase


  lateinit var userDataManager: UserDataManager

  lateinit var groupsManager: GroupManager

  init {
    AppLogger.debug(TAG, "onCreate: job created")

  }


  private fun fetchReminderEvents(): List<Event24Me> {
    // The stored items as the receivers take them (getCalendarAccountDao().getReminderEvents() exists nowhere).
    return veltazaDatabase.veltazaEventDao().getAllCalendarItems().map { DataConverterUtils.toRegularEvent(it, userDataManager.spInteractor.userId) }
  }
}
