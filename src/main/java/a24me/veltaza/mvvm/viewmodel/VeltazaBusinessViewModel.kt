/*
 * Builds three subscription tiers, each with a title, a description, a colour and the same
 * fourteen feature rows marked available or not. It then picks the billing period each tier starts
 * on and may turn off one tier's try button. The view model reads the login product and tier state
 * from the billing manager and the stored purchase duration from spInteractor. It keeps no state
 * of its own, so each call to getTiers builds new tier objects.
 */
package a24me.veltaza.mvvm.viewmodel

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import a24me.veltaza.R
import app.veltaza.managers.IapBillingManager
import a24me.veltaza.mvvm.model.veltazaBusiness.VeltazaBusinessFeature
import a24me.veltaza.mvvm.model.veltazaBusiness.VeltazaBusinessTier
import a24me.veltaza.mvvm.model.veltazaBusiness.SubscriptionType
import a24me.veltaza.mvvm.model.veltazaBusiness.Tier
import a24me.veltaza.utils.SpInteractor

/**
 * Needs the Application for string and colour lookups; the billing manager and spInteractor are
 * only read here, never written.
 */
class VeltazaBusinessViewModel(
    private val app: Application,
    private val iapBillingManager: IapBillingManager,
    private val spInteractor: SpInteractor
) : AndroidViewModel(app) {

    /**
     * Returns the tiers in the order Pro, Business, Business Plus, and the later steps depend on
     * that order because they pick tiers by index 0, 1 and 2.
     */
    fun getTiers(): List<VeltazaBusinessTier> {
        // Each feature pairs a label with an availability flag; these base values are what Pro
        // shows, and the higher tiers reuse them through copy, either setting the flag to true or
        // swapping the label.
        val bToolbar = VeltazaBusinessFeature(app.getString(R.string.unlimited_num_of_calendars), true)
        val bRestrictions = VeltazaBusinessFeature(app.getString(R.string.unlimited_num_of_events), true)
        // This label is the only one that changes per tier: Business and Business Plus each copy
        // it with a label of their own, so the text set here appears only in Pro.
        val bAccounts = VeltazaBusinessFeature(app.getString(2132083852), true)
        val bCalendar = VeltazaBusinessFeature(app.getString(R.string.pro_permission_managment), true)
        val bLogin = VeltazaBusinessFeature(app.getString(R.string.pro_request_rsvp), true)
        val bRequests = VeltazaBusinessFeature(app.getString(R.string.assign_event_ownership), false)
        val bViewers = VeltazaBusinessFeature(app.getString(R.string.can_edit_their), false)
        val bBrand = VeltazaBusinessFeature(app.getString(R.string.pro_priority_support), false)
        val bEvents = VeltazaBusinessFeature(app.getString(R.string.pro_landline_number), false)
        val bNotifications = VeltazaBusinessFeature(app.getString(R.string.pro_business_page), false)
        val bExports = VeltazaBusinessFeature(app.getString(R.string.calendar_channels), false)
        val bReports = VeltazaBusinessFeature(app.getString(R.string.pro_verified_calendar), false)
        val bTracking = VeltazaBusinessFeature(app.getString(R.string.sync_across_calendars), false)
        val bApi = VeltazaBusinessFeature(app.getString(R.string.members_colors), true)

        //Pro
        val proTier = VeltazaBusinessTier(
            app.getString(R.string.pro),
            listOf(
                bToolbar, bRestrictions, bAccounts, bCalendar, bLogin, bApi,
                bRequests.copy(available = false), bViewers.copy(available = false), bBrand, bEvents, bNotifications, bExports, bReports, bTracking
            ),
            app.getString(R.string.pro_tier_desc_upd),
            Tier.PRO,
            ContextCompat.getColor(app, R.color.colorRequests)
        )

        //Business
        val businessTier = proTier.copy(
            app.getString(R.string.business),
            listOf(
                bToolbar, bRestrictions, bAccounts.copy(app.getString(2132083853)), bCalendar, bLogin, bApi,
                bRequests.copy(available = true), bViewers.copy(available = true), bBrand.copy(available = true), bEvents.copy(available = true),
                bNotifications.copy(available = true), bExports, bReports, bTracking
            ),
            app.getString(R.string.business_tier_desc_u),
            Tier.BUSINESS,
            ContextCompat.getColor(app, R.color.colorVeltaZa)
        )

        //Business Plus
        val businessPlusTier = businessTier.copy(
            app.getString(R.string.business_plus),
            listOf(
                bToolbar, bRestrictions, bAccounts.copy(app.getString(2132083865)), bCalendar, bLogin, bApi,
                bRequests.copy(available = true), bViewers.copy(available = true), bBrand.copy(available = true), bEvents.copy(available = true),
                bNotifications.copy(available = true), bExports.copy(available = true), bReports.copy(available = true), bTracking.copy(available = true)
            ),
            app.getString(R.string.business_plus_tier_desc_u),
            Tier.BUSINESS_PLUS,
            ContextCompat.getColor(app, R.color.colorEvent)
        )

        // Counting available rows: Pro has six (the first five plus bApi), Business adds five more
        // for eleven, and Business Plus has all fourteen.
        val tierList = listOf(proTier, businessTier, businessPlusTier)

        // Business Plus defaults to monthly and changes only if the login product is its yearly
        // id; the else branch below never touches it.
        tierList[2].selectedSubscription = SubscriptionType.MONTH
        when (iapBillingManager.loginProduct?.id) {
            "app.veltaza.www.tier1_monthly_freetrial_1week" -> tierList[0].selectedSubscription = SubscriptionType.MONTH
            "app.veltaza.www.tier1_annually_freetrial_1week" -> tierList[0].selectedSubscription = SubscriptionType.YEAR
            "app.veltaza.www.tier2_monthly_freetrial_1week" -> tierList[1].selectedSubscription = SubscriptionType.MONTH
            "app.veltaza.www.tier2_annually_freetrial_1week" -> tierList[1].selectedSubscription = SubscriptionType.YEAR
            "app.veltaza.www.tier3_monthly_freetrial_1week" -> tierList[2].selectedSubscription = SubscriptionType.MONTH
            "app.veltaza.www.tier3_annually_freetrial_1week" -> tierList[2].selectedSubscription = SubscriptionType.YEAR
            else -> {
                // With no matching product id, Pro and Business follow the stored duration: only
                // the exact value "Monthly" gives MONTH, and any other value gives YEAR.
                tierList[0].selectedSubscription = if (spInteractor.purchaseDuration == "Monthly") SubscriptionType.MONTH else SubscriptionType.YEAR
                tierList[1].selectedSubscription = if (spInteractor.purchaseDuration == "Monthly") SubscriptionType.MONTH else SubscriptionType.YEAR
            }
        }

        // A missing tier state or value falls back to -1 and leaves every try button as built; a
        // value of zero or more is used directly as an index into tierList.
        if ((iapBillingManager.tierState?.value ?: -1) >= 0) {
            tierList[(iapBillingManager.tierState?.value)!!].tryButtonEnabled = false
        }
        return tierList
    }
}
