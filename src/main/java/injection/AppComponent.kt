package injection

import a24me.veltaza.utils.AppPreferences
import app.veltaza.managers.AnalyticsManager
import app.veltaza.managers.IapBillingManager

/** What TwoStageRateManager takes from the app's singleton component (EntryPointAccessors.fromApplication). */
interface AppComponent {
    fun analyticsManager(): AnalyticsManager
    fun appPreferences(): AppPreferences
    fun iapBillingManager(): IapBillingManager
}
