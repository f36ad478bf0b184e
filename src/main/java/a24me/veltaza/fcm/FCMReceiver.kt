/*
 * Handles Firebase Cloud Messaging pushes and token refreshes. Messages carrying "wzrk_cid" are
 * shown as a notification that opens SelectGroupActivity. Any other data payload is rebuilt as
 * JSON, read into PushModel, and starts a sync when its body has type "1" and the stored user id.
 * Every sync request passes through scheduleSyncWithDelay, which skips requests within a second of
 * the last start and delays background ones by a random number of minutes. New tokens go to
 * CleverTap and to UserDataManager.
 */
package a24me.veltaza.fcm

import a24me.veltaza.R
import app.veltaza.managers.SynchronizationManager
import app.veltaza.managers.UserDataManager
import a24me.veltaza.mvvm.model.push.PushBody
import a24me.veltaza.mvvm.model.push.PushModel
import a24me.veltaza.mvvm.view.activities.SelectGroupActivity
import a24me.veltaza.retrofit.ApiRetryRepository
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.AlarmUtils
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.CrashReporter

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import io.reactivex.Observable

import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

import java.util.concurrent.TimeUnit

import kotlin.random.Random

import io.reactivex.schedulers.Schedulers

class FCMReceiver : BaseMessagingService() {

    /**
     * These must be assigned before any callback runs; an unassigned one throws
     * UninitializedPropertyAccessException when read.
     */
    lateinit var apiRetryRepository: ApiRetryRepository
    lateinit var veltazaDatabase: VeltazaDatabase
    lateinit var spInteractor: AppPreferences
    lateinit var userDataManager: UserDataManager

    private val logTag = FCMReceiver::class.java.simpleName

    private fun showNotification(data: Map<String, String>) {
        if (data.containsKey("wzrk_cid")) {
            val intent = Intent(
                applicationContext,
                SelectGroupActivity::class.java
            ).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP }
            val contentIntent =
                AlarmUtils.createActivityPendingIntent(intent, applicationContext, requestCode = 0)

            // Only an exact match with the low channel id selects it; any other value falls back
            // to the high channel.
            val channelId = if (data["wzrk_cid"] == getString(R.string.veltaza_channel_id_low)) {
                getString(R.string.veltaza_channel_id_low)
            } else {
                getString(R.string.veltaza_channel_id_high)
            }

            scheduleSyncWithDelay()

            // The fixed id 0 makes each new notification of this kind replace the previous one.
            NotificationManagerCompat.from(this).notify(
                0,
                NotificationCompat.Builder(applicationContext, channelId)
                    .setSmallIcon(R.drawable.ic_stat_all_calendar)
                    .setContentTitle(data["nt"])
                    .setAutoCancel(true)
                    .setContentText(data["nm"])
                    .setContentIntent(contentIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .build()
            )
        }
    }

    private fun handlePushBody(pushBody: PushBody?) {
        try {
            CrashReporter.logMessage(logTag, "current user id: " + spInteractor.userId)
            CrashReporter.logMessage(logTag, "push user id ${pushBody?.userId}")

            // A null body, another type or a different user id is ignored; failures are logged and
            // not rethrown.
            if (pushBody != null && pushBody.type == "1" && pushBody.userId == spInteractor.userId) {
                scheduleSyncWithDelay()
            }
        } catch (e: Exception) {
            Log.e(logTag, "onMessageReceived: error while parse push " + Log.getStackTraceString(e))
        }
    }

    @Suppress("DEPRECATION")
    private fun dataToJson(data: Map<String, String>): JsonObject {
        val json = JsonObject()
        // A value that parses as a JSON object is nested as an object; anything else, including
        // "5" or "[1]", stays a string primitive, so PushModel can read a body sent as a JSON
        // string.
        data.forEach { (key, value) ->
            val parsed = try { JsonParser().parse(value) } catch (e: Exception) { null }
            json.add(key, if (parsed != null && parsed.isJsonObject) parsed else JsonPrimitive(value))
        }
        return json
    }

    private fun startSynchronization() {
        // The timestamp is written before enqueuing because it is what the one-second check in
        // scheduleSyncWithDelay reads.
        spInteractor.setLastGcp(System.currentTimeMillis())
        SynchronizationManager.enqueueDownloadUpdates(applicationContext, force = false)
    }

    @SuppressLint("CheckResult")
    private fun scheduleSyncWithDelay() {
        // lastGcp changes only when startSynchronization runs, so in the background each push that
        // arrives before a pending timer fires passes this check and starts its own timer.
        if (System.currentTimeMillis() - spInteractor.lastGcp >= 1000) {
            if (spInteractor.isInBackground) {
                // random delay of up to five minutes
                val delayMs =
                    TimeUnit.MINUTES.toMillis(Random.nextInt(0, 6).toLong())
                // nextInt(0, 6) yields whole minutes from 0 to 5; the subscription is not kept, so
                // a started timer cannot be cancelled here.
                Observable.timer(delayMs, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .subscribe { startSynchronization() }
            } else {
                startSynchronization()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun updateFcmToken(refreshedToken: String) {
        userDataManager.updateTokenIfNeeded(refreshedToken)
    }

    /**
     * A message with both a non-wzrk data payload and a notification reaches handlePushBody twice,
     * once from each branch.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        CrashReporter.logMessage(logTag, "From: ${remoteMessage.from}")
        try {
            if (remoteMessage.data.isNotEmpty()) {
                CrashReporter.logMessage(logTag, "Message data payload: ${remoteMessage.data}")
                val data = remoteMessage.data
                if (remoteMessage.data.keys.contains("wzrk_cid")) {
                    showNotification(data)
                } else {
                    // A payload that Gson cannot map throws here and is caught by the outer
                    // handler, so the notification branch is skipped too.
                    handlePushBody(Gson().fromJson(dataToJson(remoteMessage.data), PushModel::class.java).body)
                }
            }
            // The notification body is read as PushBody JSON directly; a null body throws at the
            // log line and ends up in the catch below.
            remoteMessage.notification?.let { notification ->
                CrashReporter.logMessage(logTag, "Message Notification Body: ${notification.body!!}")
                if (!remoteMessage.data.keys.contains("wzrk_cid")) {
                    handlePushBody(
                        Gson().fromJson(
                            remoteMessage.notification!!.body,
                            PushBody::class.java
                        )
                    )
                }
            }
        } catch (e: Exception) {
            CrashReporter.logError(logTag, e, logTag)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        CrashReporter.logMessage(logTag, "Refreshed token")
        // When getDefaultInstance returns null, the ?. skips only this call; the token is still sent to the server.
        CleverTapAPI.getDefaultInstance(this)?.pushFcmRegistrationId(token, true)
        // The refreshed token is passed on unconditionally; UserDataManager decides whether
        // anything is updated.
        updateFcmToken(token)
    }
}
