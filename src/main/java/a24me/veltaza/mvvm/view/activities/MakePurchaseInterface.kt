/*
 * Contract for a purchase screen: it exposes the purchase tier and subscription type, starts a
 * purchase for an optional variant and debug tier, and updates the title, purchased flag and
 * purchase UI.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.PurchaseVariant
import a24me.veltaza.mvvm.viewmodel.VELTAZA_SUB_TYPE

public interface MakePurchaseInterface {
    val purchaseTier: Int

    fun startPurchase(purchaseVariant: PurchaseVariant?, debugTier: Int?)

    fun setPurchaseTitle(title: String?)

    val subscriptionType: VELTAZA_SUB_TYPE

    fun setPurchased(contains: Boolean)

    fun refreshPurchaseUi()
}
