/*
 * Turns a billing SkuDetails into an observable purchase option for a data-bound list. The
 * secondary constructor copies the price in micros, the title, the display price and the currency
 * code. It then swaps in localized labels, chosen by which fixed text the SKU id contains;
 * buildTrialLabel formats the trial period for one of those branches. isSelected drives the row's
 * selected state through data binding, and tierRank maps known SKU ids to a tier number.
 */
package a24me.veltaza.mvvm.model

import a24me.veltaza.utils.DataConverterUtils
import android.app.Application
import androidx.databinding.BaseObservable
import com.android.billingclient.api.SkuDetails

data class PurchaseVariant(
    val amount: Float,
    var name: String,
    var subName: String,
    var amountName: String,
    var amountDesc: String,
    private val currency: String,
    val skuDetails: SkuDetails,
    private var trialAmount: String,
    private var _selected: Boolean = false
) : BaseObservable() {
    private val TAG = javaClass.simpleName

    /**
     * The flag lives in the constructor's _selected, so the data class's equals, hashCode and copy
     * include it: two variants that differ only in selection are not equal.
     */
    var isSelected: Boolean
        get() = _selected
        set(selected) {
            _selected = selected
            // 27 is the id ItemPurchaseVariantBinding listens to for the selected state.
            notifyPropertyChanged(27)
        }

    /**
     * Keeps only the digits of the billing trial period. For example, "P7D" gives "7" and the
     * day-trial string filled with 7, while any period containing W, such as "P1W", gives the
     * fixed week-trial string with no number. Any exception falls back to the week-trial string.
     */
    private fun buildTrialLabel(freeTrialPeriod: String, application: Application): String {
        try {
            val googlePeriod = StringBuilder()
            for (i in freeTrialPeriod.indices) {
                val c = freeTrialPeriod[i]
                if (Character.isDigit(c)) {
                    googlePeriod.append(c)
                }
            }
            val period = googlePeriod.toString()
            return if (freeTrialPeriod.contains("W")) {
                // R.string.week_trial
                application.getString(2132084219)
            } else {
                // R.string.day_trial
                application.getString(2132083006, period)
            }

        } catch (e: Exception) {
            // R.string.week_trial
            return application.getString(2132084219)
        }
    }

    fun tierRank(): Int {

        // Matches the whole SKU id, unlike the constructor's contains checks. Monthly and annual
        // plans of one tier share a rank, and any other id gives -1.
        return when(skuDetails.sku){
            "app.veltaza.www.tier1_monthly_freetrial_1week" -> 0

            "app.veltaza.www.tier2_monthly_freetrial_1week" -> 1
            "app.veltaza.www.tier3_monthly_freetrial_1week" -> 2

            "app.veltaza.www.tier1_annually_freetrial_1week" -> 0
            "app.veltaza.www.tier2_annually_freetrial_1week" -> 1
            "app.veltaza.www.tier3_annually_freetrial_1week" -> 2

            "veltaza.tier1.year.introprice1" -> 0
            "veltaza.tier2.year.introprice1" -> 1

            else -> -1
        }

    }

    /**
     * amount is priceAmountMicros, e.g. 4990000 for a 4.99 price. name starts as the title and
     * amountName as the display price, while subName, amountDesc and trialAmount start empty. The
     * branches are tried in order, and the first one whose text the SKU contains overrides some
     * labels; an id that matches none keeps these defaults.
     */
    constructor(skuDetails: SkuDetails, application: Application) : this(
        skuDetails.priceAmountMicros.toFloat(),
        skuDetails.title,
        "",
        skuDetails.price,
        "",
        skuDetails.priceCurrencyCode,
        skuDetails,
        ""
    ) {
        if (skuDetails.sku.contains("24me_pro_200_30_freetrial_1week")) {
            // R.string.purchase_monthly
            name = application.getString(2132083878)
            trialAmount = buildTrialLabel(skuDetails.freeTrialPeriod, application)
            // R.string.week_trial
            amountName = application.getString(2132084219)
            amountDesc = application.getString(2132084117, skuDetails.price)
        } else if (skuDetails.sku.contains("me.twentyfour.www.proyearly2")) {
            // R.string.purchase_yearly
            name = application.getString(2132083879)
            skuDetails.priceCurrencyCode
            // R.string.monthly_price
            amountName = application.getString(2132083626,
                DataConverterUtils.formatPrice(skuDetails.price)
            )

            // R.string.billed_yearly
            amountDesc = application.getString(2132082841)
        } else if (skuDetails.sku.contains("me.twentyfour.www.prolifetime_4")) {
            // R.string.purchase_forever
            name = application.getString(2132083877)
        }else if(skuDetails.sku.contains("app.veltaza.www.tier2_monthly_freetrial_1week") ||
            skuDetails.sku.contains("app.veltaza.www.tier1_monthly_freetrial_1week") ||
            skuDetails.sku.contains("app.veltaza.www.tier3_monthly_freetrial_1week")
            ) {
                // R.string.monthly_price
                amountName = application.getString(2132083626, skuDetails.price)
        }else if(skuDetails.sku.contains("app.veltaza.www.tier2_annually_freetrial_1week") ||
            skuDetails.sku.contains("app.veltaza.www.tier1_annually_freetrial_1week")||
            skuDetails.sku.contains("app.veltaza.www.tier3_annually_freetrial_1week")

        ){
            // Annual tiers show the full price as amountName and put the monthly-price string, in
            // parentheses, into subName.
            amountName = application.getString(2132084231,  skuDetails.price)
            // R.string.monthly_price
            subName ="(" + application.getString(2132083626, DataConverterUtils.formatPrice(skuDetails.price)) +")"


        }
    }


}
