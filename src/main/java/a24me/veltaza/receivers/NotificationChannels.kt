package a24me.veltaza.receivers

import a24me.veltaza.R
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri

/**
 * The channels the reminder, push and location notifications post to. Android drops a post to a
 * channel that does not exist, and the sound channel's id carries the chosen sound, so this runs
 * at start (VeltaZaApp) and again before each reminder is posted (creating an existing channel
 * changes nothing).
 */
object NotificationChannels {

    fun create(context: Context, reminderSound: Int) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        val resources = "android.resource://${context.packageName}/"
        val attributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
        fun channel(id: String, importance: Int, sound: Uri?, silent: Boolean = false) =
            NotificationChannel(id, id, importance).apply { if (silent) setSound(null, null) else if (sound != null) setSound(sound, attributes) }
        manager.createNotificationChannels(listOf(
            channel(context.getString(R.string.reminder_channel_id), NotificationManager.IMPORTANCE_HIGH, Uri.parse(resources + reminderSound)),
            channel(context.getString(R.string.reminders_new) + reminderSound, NotificationManager.IMPORTANCE_HIGH, Uri.parse(resources + reminderSound)),
            channel(context.getString(R.string.silent_reminder_channel_id), NotificationManager.IMPORTANCE_LOW, null, silent = true),
            channel(context.getString(R.string.silent_reminder_channel_id_high), NotificationManager.IMPORTANCE_HIGH, null, silent = true),
            channel(context.getString(R.string.veltaza_channel_id_low), NotificationManager.IMPORTANCE_LOW, null),
            channel(context.getString(R.string.veltaza_channel_id_high), NotificationManager.IMPORTANCE_HIGH, null),
            channel("location_reminders2", NotificationManager.IMPORTANCE_HIGH, Uri.parse(resources + R.raw.theme_alert))
        ))
    }
}
