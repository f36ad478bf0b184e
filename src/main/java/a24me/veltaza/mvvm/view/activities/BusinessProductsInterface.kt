/*
 * Gives access to the current product and a purchase callback that takes optional SKU details, an
 * optional debug product and a position.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.mvvm.model.veltazaModels.Product
import com.android.billingclient.api.SkuDetails

interface BusinessProductsInterface {
    val product: Product?
    fun onPurchaseClick(skuDetails: SkuDetails?, debugProduct: String?, position: Int)
}
