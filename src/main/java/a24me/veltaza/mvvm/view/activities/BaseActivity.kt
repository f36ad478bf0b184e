package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.customComponents.EnterPinCustom
import a24me.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.responses.signupResponse.Account
import a24me.veltaza.mvvm.viewmodel.GroupsViewModel
import a24me.veltaza.mvvm.viewmodel.LoginStatusViewModel
import a24me.veltaza.mvvm.viewmodel.PrintViewModel
import a24me.veltaza.mvvm.viewmodel.PurchaseViewModel
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel
import a24me.veltaza.mvvm.viewmodel.UserDataViewModel
import a24me.veltaza.utils.AppPreferences
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import app.veltaza.managers.AnalyticsManager
import app.veltaza.managers.FeatureGate
import app.veltaza.managers.IapBillingManager
import app.veltaza.managers.TeachTooltipManager
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Base of the app's activities (an abstract @AndroidEntryPoint: Hilt_BaseActivity injects it).
 * Its members are the ones its subclasses use.
 */
@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {

    lateinit var spInteractor: AppPreferences
    lateinit var analyticsManager: AnalyticsManager
    lateinit var colorManager: ColorManager
    lateinit var iapBillingManager: IapBillingManager
    lateinit var tooltipManager: TeachTooltipManager
    lateinit var billingManager: FeatureGate

    val loginStatusViewModel: LoginStatusViewModel by viewModels()
    val settingsViewModel: SettingsViewModel by viewModels()
    val userDataViewModel: UserDataViewModel by viewModels()
    val groupsViewModel: GroupsViewModel by viewModels()
    val purchaseViewModel: PurchaseViewModel by viewModels()
    private val printViewModel: PrintViewModel by viewModels()

    fun settingsViewModel(): SettingsViewModel = settingsViewModel
    fun userDataViewModel(): UserDataViewModel = userDataViewModel
    fun groupsViewModel(): GroupsViewModel = groupsViewModel
    fun printViewModel(): PrintViewModel = printViewModel

    val isSignedIn: Boolean
        get() = spInteractor.isUserSignedIn

    /** Leaves the app when the unlock screen that onStart opened is left with Back (EnterPinCustom posts BackPressedEvent). */
    class PinLockExit(val activity: Activity) {
        @Subscribe
        fun onBackPressedEvent(event: EnterPinCustom.BackPressedEvent) {
            EventBus.getDefault().unregister(this)
            activity.finishAffinity()
        }
    }

    private val pinLockExit = PinLockExit(this)

    override fun onStart() {
        // Read before super.onStart counts this screen as started: the app comes to the front, and
        // with the PIN lock on the PIN is asked for first.
        if (spInteractor.isInBackground && spInteractor.isNeedPasswordLock) {
            if (!EventBus.getDefault().isRegistered(pinLockExit)) EventBus.getDefault().register(pinLockExit)
            startActivity(EnterPinCustom.createIntent(this, false, false))
        }
        super.onStart()
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(pinLockExit)) EventBus.getDefault().unregister(pinLockExit)
        super.onDestroy()
    }

    /** Told when the screen turns to landscape or back to portrait. */
    interface AdjustableInterface {
        fun onLandscape()
        fun onPortrait()
    }

    private var adjustableInterface: AdjustableInterface? = null

    fun setAdjustableInterface(adjustable: AdjustableInterface) {
        adjustableInterface = adjustable
        dispatchOrientation(resources.configuration)
    }

    private fun dispatchOrientation(configuration: Configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) adjustableInterface?.onLandscape()
        else adjustableInterface?.onPortrait()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dispatchOrientation(newConfig)
    }

    /** Print mode changes reach onPrintModeEnabled / onPrintModeDisabled. */
    fun initBaseObservers() {
        printViewModel.getPrintMode().observe(this) { printMode ->
            if (printMode == true) onPrintModeEnabled() else onPrintModeDisabled()
        }
    }

    open fun onPrintModeEnabled() {}

    open fun onPrintModeDisabled() {}

    fun applyOpenTransition() {
        overridePendingTransition(R.anim.slide_in_right_enter, R.anim.stay)
    }

    fun applyDefaultTransition() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /** Light or dark system bars to match the day/night theme. */
    fun applySystemUiTheme() {
        val night = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = !night
            isAppearanceLightNavigationBars = !night
        }
    }

    fun refreshSystemUi() = applySystemUiTheme()

    /** Applies the system-UI theme for the given configuration (EventDetailActivity calls it on create). */
    fun adjustToConfig(config: android.content.res.Configuration) = applySystemUiTheme()

    /** Opens the screen; a request code of -999 or below 1 starts it without waiting for a result. */
    fun goToActivity(screen: Class<*>, requestCode: Int) {
        val intent = Intent(this, screen)
        if (requestCode > 0) startActivityForResult(intent, requestCode) else startActivity(intent)
        applyOpenTransition()
    }

    fun showAccount(account: Account?) {
        goToActivity(SelectAccountActivity::class.java, 0)
    }
}
