package a24me.veltaza

import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.AppPreferences
import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Bundle
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp

/**
 * The manifest's application. VeltaZaBaseApplication (the Hilt_VeltaZaApp base) builds the app's
 * component and injects the fields below before onCreate continues; VeltaZaAppMembersInjector
 * writes them. WorkManager takes its configuration from here (no startup provider runs without
 * manifest merging), so workers are made by the injected HiltWorkerFactory.
 */
@HiltAndroidApp
class VeltaZaApp : VeltaZaBaseApplication(), Configuration.Provider {

    lateinit var workerFactory: HiltWorkerFactory
    lateinit var spInteractor: AppPreferences
    lateinit var veltazaDatabase: VeltazaDatabase

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        createNotificationChannels()
        trackBackgroundState()
    }

    /**
     * The channels the receivers and the push service post to; nothing else creates them. The
     * reminder channel's id carries the chosen sound, so each sound has its own channel.
     */
    private fun createNotificationChannels() {
        val manager = getSystemService(NotificationManager::class.java) ?: return
        val sound = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
        fun channel(id: String, importance: Int, soundUri: Uri? = null) =
            NotificationChannel(id, id, importance).apply { setSound(soundUri, if (soundUri == null) null else sound) }
        manager.createNotificationChannels(listOf(
            channel(getString(R.string.reminder_channel_id), NotificationManager.IMPORTANCE_HIGH,
                Uri.parse("android.resource://$packageName/${spInteractor.reminderSound}")),
            channel(getString(R.string.reminders_new) + spInteractor.reminderSound, NotificationManager.IMPORTANCE_HIGH,
                Uri.parse("android.resource://$packageName/${spInteractor.reminderSound}")),
            channel(getString(R.string.silent_reminder_channel_id), NotificationManager.IMPORTANCE_LOW),
            channel(getString(R.string.silent_reminder_channel_id_high), NotificationManager.IMPORTANCE_HIGH),
            channel("location_reminders2", NotificationManager.IMPORTANCE_HIGH,
                Uri.parse("android.resource://$packageName/${R.raw.theme_alert}")),
            channel(getString(R.string.veltaza_channel_id_low), NotificationManager.IMPORTANCE_LOW),
            channel(getString(R.string.veltaza_channel_id_high), NotificationManager.IMPORTANCE_HIGH)
        ))
    }

    /** Keeps AppPreferences.isInBackground current: true while no activity of the app is started. */
    private fun trackBackgroundState() {
        spInteractor.setIsInBackground(true)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            private var started = 0
            override fun onActivityStarted(activity: Activity) {
                if (started++ == 0) spInteractor.setIsInBackground(false)
            }
            override fun onActivityStopped(activity: Activity) {
                if (--started == 0) spInteractor.setIsInBackground(true)
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
