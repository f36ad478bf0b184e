package a24me.veltaza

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

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
    }
}
