/*
 * A view model for a subscription purchase screen that turns store product details into selectable
 * purchase variants, marks the user's current tier, runs a promo countdown and sends screen and
 * purchase events to analytics. The billing manager's tier state is mapped to a list position by
 * the same offset rule in buildVariants, getSelectedTierIndex and buildProItems, where Free sits
 * at index 0. Promo data is read from preferences. trackOpen or onScreenOpened must run before
 * trackPurchased, because they set the lateinit cameFrom that the purchase event reads. The
 * countdown ticker is created once and disposed in onCleared.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.R
import app.veltaza.managers.AnalyticsManager
import app.veltaza.managers.IapBillingManager
import a24me.veltaza.mvvm.model.FeatureModel
import a24me.veltaza.mvvm.model.VeltazaProItem
import a24me.veltaza.mvvm.model.PurchaseVariant
import a24me.veltaza.mvvm.model.veltazaModels.PromoModel
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.DataConverterUtils

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable

import com.android.billingclient.api.SkuDetails

import io.reactivex.disposables.Disposable

import java.util.HashMap
import java.util.concurrent.TimeUnit

class PurchaseViewModel(private val app: Application,
                        val analyticsManager: AnalyticsManager,
                        val spInteractor: AppPreferences,
                        private val iapBillingManager: IapBillingManager) : AndroidViewModel(app) {
    private val TAG = this.javaClass.name

    /**
     * Reading this before trackOpen or onScreenOpened assigns it throws
     * UninitializedPropertyAccessException; a null origin is stored as an empty string.
     */
    private lateinit var cameFrom: String
    var mode = 0
        private set
    var promoId: String? = null
        private set
    private var timer: Disposable? = null
    /**
     * Stays null until the first startCountDown call and also acts as the guard that makes the
     * ticker start only once.
     */
    private var leftString: MutableLiveData<String>? = null
    val products: MutableList<SkuDetails> = mutableListOf()

    var veltazaSubType : VELTAZA_SUB_TYPE

    init {
        // Only the exact value "Monthly" selects monthly plans; any other stored value falls back
        // to yearly.
        veltazaSubType = if(spInteractor.purchaseDuration == "Monthly"){
            VELTAZA_SUB_TYPE.MONTHLY
        } else{
            VELTAZA_SUB_TYPE.YEARLY
        }
    }

    /**
     * Wraps each non-null SkuDetails in a PurchaseVariant, drops one free-trial yearly SKU,
     * prepends a copy of the first variant and then preselects an entry based on the current tier.
     */
    fun buildVariants(items: List<SkuDetails?>): List<PurchaseVariant> {

        // The monthly product serves only as the price reference for the yearly saving text; when
        // it is absent, that text is skipped.
        val proMonthly = items.firstOrNull { it != null && it.sku.contains("24me_pro_200_30_freetrial_1week") }

        val list = mutableListOf<PurchaseVariant>()

        items.forEach { skuDetails ->
            skuDetails?.let {
                val variant = PurchaseVariant(it, app)

                if(variant.skuDetails.sku.contains("me.twentyfour.www.proyearly2")){
                    variant.isSelected = true
                    proMonthly?.let {
                        // Gives the yearly price as a percentage of twelve monthly payments,
                        // truncated by toInt: 99.99 yearly against 9.99 monthly gives 99.99 /
                        // 119.88 * 100 = 83.4, so 83.
                        val percentage = (variant.skuDetails.priceAmountMicros / (it.priceAmountMicros.toFloat() * 12) * 100).toInt()
                        try {
                            // A formatting failure is only reported, and subName keeps its
                            // previous value.
                            variant.subName = String.format(app.getString(R.string.yearly_percentage), percentage.toString())
                        } catch (e: Exception) {
                            CrashReporter.recordException2(e, TAG)
                        }
                    }
                }

                // A SKU that matches this string is left out of the list even though a variant was
                // built for it.
                if(!it.sku.contains("me.twentyfour.www.proyearly_freetrial_1week")) {
                    list.add(variant)
                }
            }
        }

        if(list.size > 0) {

            // The copy at index 0 stands for the Free entry, so every real product moves one
            // position to the right, which is why tier values map to index plus one.
            val proFreeVariant = list[0].copy()
            proFreeVariant.subName = ""
            list.add(0, proFreeVariant)

            // Preselect the variant of the current tier
            val currentIndex = when (iapBillingManager.tierState.value) {
                // Tier 0 selects index 1, tier 1 selects index 2 and tier 2 selects index 3; a
                // null or unknown tier selects the Free copy at 0.
                0 -> 1
                1 -> 2
                2 -> 3
                else -> 0
            }
            list[currentIndex].isSelected = true

            val yearly = list.firstOrNull { it.skuDetails.sku.contains("app.veltaza.www.tier3_annually_freetrial_1week")  }
            val tier3Monthly  = list.firstOrNull { it.skuDetails.sku.contains("app.veltaza.www.tier3_monthly_freetrial_1week") }

            yearly?.let {
                if( tier3Monthly != null && it.skuDetails.sku.contains("app.veltaza.www.tier3_annually_freetrial_1week"))
                    // The annual tier3 variant's subtitle is built from the tier3 monthly price
                    // through formatPrice using the factors 1 and 0.67.
                    it.subName = DataConverterUtils.formatPrice(tier3Monthly.skuDetails.price, 1, 0.67f)
            }
        }
        return list
    }

    /**
     * Later calls return the same LiveData without starting another ticker.
     */
    fun startCountDown(): LiveData<String> {
        if (leftString == null) {
            leftString = MutableLiveData(formatHms(TimeUnit.MILLISECONDS.toSeconds(spInteractor.promoEnd - System.currentTimeMillis())))
            // Observable.interval emits on a background scheduler, so the value is set with
            // postValue rather than setValue.
            Observable.interval(1L, TimeUnit.SECONDS).subscribe { t ->
                var seconds = TimeUnit.MILLISECONDS.toSeconds(spInteractor.promoEnd - System.currentTimeMillis())

                // Clamped so an expired promo shows 00:00:00; the ticker keeps running until
                // onCleared.
                if (seconds < 0) {
                    seconds = 0
                }

                val left = formatHms(seconds)
                leftString!!.postValue(left)
            }.also { timer = it }
        }

        return leftString!!
    }

    private fun formatHms(total: Long): String {
        // Hours do not wrap at 24: for example, 3725 becomes 01:02:05 and 90000 becomes 25:00:00.
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val seconds = total % 60

        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    fun getPriceForSku(sku: String?): String = iapBillingManager.tierLabelForSku(sku)

    /**
     * Overwrites the origin set by onScreenOpened, so later purchase events report this value.
     */
    fun trackOpen(sku: String?, featuresArray: String? = null, neededTier: String? = null, cameFrom: String? = null, additionalData: HashMap<String, String>? = null) {
        this.cameFrom = cameFrom ?: ""
        analyticsManager.logInAppPurchaseBuyClick(sku, this.cameFrom, mode, featuresArray, neededTier, additionalData)
    }

    fun onScreenOpened(mode: Int, cameFrom: String?, featuresArray: String?, neededTier: String?) {
        this.mode = mode
        this.cameFrom = cameFrom ?: ""
        CrashReporter.logMessage(TAG, "PurchaseViewModel: mode $mode")
        CrashReporter.logMessage(TAG, "PurchaseViewModel camefrom: $cameFrom")
        // The popup-open event is logged only when an origin is given; one specific origin
        // additionally sets the first-pro preference flag.
        if (this.cameFrom.isNotEmpty()) {
            val productId = iapBillingManager.loginProduct?.id
            analyticsManager.logOpenInAppPurchasePopup(productId, this.cameFrom, mode, featuresArray = featuresArray, neededTier = neededTier)
            if (this.cameFrom == "First time after permissions") {
                spInteractor.setFirstPro(true)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun trackPurchased(sku: String, openedWith: String? = null, neededTier: String? = null, additionalData: HashMap<String, String>? = null) {
        // Logs a purchase event on each emission of the account tier stream, using the mode and
        // cameFrom stored earlier.
        iapBillingManager.observeAccountTier().subscribe(
            {
                analyticsManager.logInAppPurchasePurchased(sku, cameFrom, mode, 0, openedWith, neededTier, additionalData)
            },
            { throwable ->
                Log.e(TAG, "trackPurchased: ${Log.getStackTraceString(throwable)}")
            }
        )
    }

    /**
     * Assigning a promo also recomputes promoId from its mode.
     */
    var promoModel: PromoModel? = null
        set(promoModel) {
            field = promoModel
            promoId = productIdForMode(promoModel?.mode)
        }

    /**
     * Replaces the contents in place, so any holder of the products reference sees the new items.
     */
    fun setProducts(items: List<SkuDetails>) {
        products.clear()
        products.addAll(items)
    }

    fun buildPromo(): PromoModel? {
        val mode = spInteractor.promoMode
        val end = spInteractor.promoEnd
        val name = spInteractor.promoName
        // Returns null if any of the three promo preferences is missing, meaning an empty mode or
        // name, or an end of 0.
        if (mode.isEmpty() || end == 0L || name.isEmpty()) return null
        return PromoModel(name, mode, end.toString())
    }

    /**
     * Uses the same offset as buildVariants because the Free plan occupies index 0.
     */
    fun getSelectedTierIndex(): Int = when (iapBillingManager.tierState.value) {
        0 -> 1
        1 -> 2
        2 -> 3
        else -> 0
    }

    fun getCountdownEndMillis(): Long = spInteractor.promoEnd

    /**
     * Stops the countdown ticker so it no longer posts to leftString after the view model is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        timer?.dispose()
    }

    private fun productIdForMode(mode: String?): String? {
        // Only promo modes "4", "6" and "7" map to a lifetime product; any other mode, including
        // null, leaves promoId null.
        return when (mode) {
            "4" -> "me.twentyfour.www.prolifetime"
            "6" -> "me.twentyfour.www.prolifetime_2"
            "7" -> "me.twentyfour.www.prolifetime_3"
            else -> null
        }
    }

    fun getProductIndex(sku: String?): Int = iapBillingManager.tierForSku(sku)

    fun getProFeatures(): List<String> = app.resources.getStringArray(R.array.veltaza_pro_features).toList()

    /**
     * Builds a fixed, ordered list of feature labels, each paired with two drawables.
     */
    fun getFeatures(): List<FeatureModel> {
        val list = mutableListOf<FeatureModel>()

        list.add(FeatureModel(app.getString(R.string.creating_tasks_from_emails), R.drawable.md, R.drawable.md_icon))
        list.add(FeatureModel(app.getString(R.string.customized_label_colors), R.drawable.repeat, R.drawable.ic_repeat_v2))
        list.add(FeatureModel(app.getString(R.string.nag_alerts), R.drawable.widgets, R.drawable.ic_widgets_plussign))
        list.add(FeatureModel(app.getString(R.string.time_zone_support), R.drawable.eventfeed2, R.drawable.ic_event_feed))
        list.add(FeatureModel(app.getString(R.string.location_based_reminder), R.drawable.invites, R.drawable.ic_invites_plusicon))
        list.add(FeatureModel(app.getString(R.string.password_lock), R.drawable.addviewers, R.drawable.ic_viewers_plus))
        list.add(FeatureModel(app.getString(R.string.notification_sounds_package), R.drawable.addadmins, R.drawable.ic_admins_plusicon))
        list.add(FeatureModel(app.getString(R.string.duplicate_calendar_events), R.drawable.ad_free, R.drawable.ic_ad_free))
        list.add(FeatureModel(app.getString(R.string.sync_with_google_tasks), R.drawable.ic_templates_v2_released, R.drawable.ic_templates_v2_detail))
        list.add(FeatureModel(app.getString(R.string.print_your_calendar), R.drawable.ic_subcals_feature, R.drawable.ic_subcals_plusicon))
        list.add(FeatureModel(app.getString(R.string.priority_support), R.drawable.priority, R.drawable.ic_priority_v3))

        return list
    }

    /**
     * Returns the Free, Pro, Business and Business Plus plans in the index order used by
     * getSelectedTierIndex. Each list of values describes what the plan includes, and each paid
     * plan's SKU is annual or monthly depending on veltazaSubType.
     */
    fun buildProItems(): List<VeltazaProItem> {
        val proFreePlanModel = VeltazaProItem(
            app.getString(R.string.free),
            listOf(
                app.getString(R.string.unlimited),
                "1",
                0,
                0,
                0,
                0,
                0,
                0,
                0
            ),
            false,
            sku = null
        )

        val tier1PlanModel = VeltazaProItem(
            app.getString(R.string.pro),
            listOf(app.getString(R.string.unlimited), "1", 1, 1, 0, 0, 0, 0, 0),
            false,
            sku = if (veltazaSubType == VELTAZA_SUB_TYPE.YEARLY)
                "app.veltaza.www.tier1_annually_freetrial_1week"
            else
                "app.veltaza.www.tier1_monthly_freetrial_1week"
        )

        val tier2PlanModel = VeltazaProItem(
            app.getString(R.string.business),
            listOf(app.getString(R.string.unlimited), "3", 1, 1, 1, 1, 1, 0, 0),
            false,
            sku = if (veltazaSubType == VELTAZA_SUB_TYPE.YEARLY)
                "app.veltaza.www.tier2_annually_freetrial_1week"
            else
                "app.veltaza.www.tier2_monthly_freetrial_1week"
        )

        val tier3PlanModel = VeltazaProItem(
            app.getString(R.string.business_plus),
            listOf(app.getString(R.string.unlimited), app.getString(R.string.unlimited), 1, 1, 1, 1, 1, 1, 1),
            false,
            sku = if (veltazaSubType == VELTAZA_SUB_TYPE.YEARLY)
                "app.veltaza.www.tier3_annually_freetrial_1week"
            else
                "app.veltaza.www.tier3_monthly_freetrial_1week"
        )

        // Mark the plan of the current tier
        return listOf(proFreePlanModel, tier1PlanModel, tier2PlanModel, tier3PlanModel).mapIndexed { i, item ->
            item.isCurrentPlan = (i == getSelectedTierIndex())
            item
        }
    }
}
