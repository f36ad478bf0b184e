package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.utils.AppPreferences
import app.veltaza.managers.AnalyticsManager
import dagger.hilt.android.AndroidEntryPoint

/**
 * Base of the app's activities (an abstract @AndroidEntryPoint: Hilt_BaseActivity injects it).
 * Its members are the ones its subclasses use.
 */
@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {

    lateinit var spInteractor: AppPreferences
    lateinit var analyticsManager: AnalyticsManager
}
