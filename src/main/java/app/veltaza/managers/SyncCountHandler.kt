/*
 * Reports the received count, which may be null, together with the billing manager's current
 * product as analytics user properties.
 */
package app.veltaza.managers

internal class SyncCountHandler(private val manager: SynchronizationManager) : (Int?) -> Unit {
    override fun invoke(count: Int?) {
        manager.analyticsManager.sendUserProperties(count, manager.iapBillingManager.currentProduct)
    }
}
