/*
 * One-shot worker that fires a reminder broadcast at a given epoch time. `scheduleReminder` stores
 * the alert time in the input data and delays the request by the time left until then. When the
 * work runs, it hands the same time to the reminder receiver through an explicit broadcast.
 */
package a24me.veltaza.workers

import a24me.veltaza.receivers.VeltazaReminderReceiver
import a24me.veltaza.utils.AppLogger

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import java.util.concurrent.TimeUnit

class ReminderWork(context: Context, params: WorkerParameters) :
        Worker(context, params) {
    override fun doWork(): Result {
        // A missing input value reads as 0.
        val time = inputData.getLong(ALARM_TIME_KEY, 0)

        AppLogger.debug("ReminderWork", "work launched for $time")

        val bundle = Bundle()
        bundle.putLong(ALARM_TIME_KEY, time)

        val intent = Intent(applicationContext, VeltazaReminderReceiver::class.java)
        intent.action = "ACTION_VELTAZA_REMINDER"
        intent.putExtras(bundle)

        applicationContext.sendBroadcast(intent)

        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }

    companion object {

        fun scheduleReminder(alertTime: Long, context: Context) {

            val data = Data.Builder().putLong(ALARM_TIME_KEY, alertTime).build()
            val reminderWork = OneTimeWorkRequest.Builder(ReminderWork::class.java)
                    .setInitialDelay(alertTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                    .addTag(alertTime.toString())
                    .setInputData(data).build()

            // The unique name and the tag are both the alert time as a string. A second reminder
            // for the same millisecond replaces the pending one.
            WorkManager.getInstance(context).beginUniqueWork(alertTime.toString(), ExistingWorkPolicy.REPLACE, reminderWork).enqueue()

        }

        private const val ALARM_TIME_KEY = "AlarmTime"
    }
}
