package app.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.responses.signupResponse.Account
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.ReminderDialogs
import android.app.Activity
import android.util.Log
import b5.d_2
import b5.q_2
import K6.a_2
import r.SettingsChangedEvent
import com.android.billingclient.api.Purchase
import java.util.concurrent.TimeUnit

object BillingErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLogger.recordException2(throwable, IapBillingManager.tag)
    }
}

object ConsumeErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLogger.recordException2(throwable, IapBillingManager.tag)
    }
}

object SubscriptionErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLogger.recordException2(throwable, IapBillingManager.tag)
    }
}

object ProductErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLogger.recordException2(throwable, IapBillingManager.tag)
    }
}

object RestoreErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLogger.recordException2(throwable, IapBillingManager.tag)
    }
}

object QueryErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLogger.recordException2(throwable, IapBillingManager.tag)
    }
}

object IntegerIgnorer : (Int) -> Unit {
    override fun invoke(pVal: Int) {
    }
}

object ErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}

object RetryDelayFunction : (d_2<Throwable>) -> a_2<*> {
    object RetryErrorSelector : (Throwable, Long) -> Throwable {
        /**
         * Each error is passed on unchanged and the tick count is ignored, so the delay and the
         * cap come only from the ticker.
         */
        override fun invoke(throwable: Throwable, retries: Long): Throwable {
            return throwable
        }
    }

    override fun invoke(pFlowable: d_2<Throwable>): a_2<*> {
        // pair each error with a two-second tick, at most three times
        return pFlowable.N(q_2.s(2L, TimeUnit.SECONDS).m(3L)) { throwable: Throwable, retries: Long ->
            RetryErrorSelector(throwable, retries)
        }
    }
}

object CachePopulatedLogger : (Unit) -> Unit {
    override fun invoke(u: Unit) {
        AppLogger.logMessage(IapBillingManager.tag, "cache populated")
    }
}

object OfferErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLogger.recordException2(throwable, IapBillingManager.tag)
    }
}

object PurchaseErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLogger.recordException2(throwable, IapBillingManager.tag)
    }
}

object IntegerDiscarder : (Int) -> Unit {
    override fun invoke(pVal: Int) {
    }
}

object PurchaseRemovedLogger : (e5.c_2) -> Unit {
    override fun invoke(subscription: e5.c_2) {
        AppLogger.logMessage(IapBillingManager.tag, "removed pro")
    }
}

object IntegerSkipper : (Int) -> Unit {
    override fun invoke(pVal: Int) {
    }
}

object AccountProductLogger : (Account) -> Unit {
    override fun invoke(pAccount: Account) {
        AppLogger.logMessage(IapBillingManager.tag, "acc with product $pAccount")
        h6.c_2.c().n(SettingsChangedEvent())
    }
}

class ValueUpdater(private val manager: IapBillingManager) : (Int) -> Unit {
    override fun invoke(pVal: Int) {
        manager.publishTierFromCallback(pVal)
    }
}

class SkuPurchaseHandler(private val sku: String?, private val manager: IapBillingManager, private val activity: Activity?) : (Boolean) -> Unit {
    override fun invoke(ready: Boolean) {
        // A sku only starts the update when the client is ready. Otherwise the paywall is shown,
        // and nothing happens at all when activity is null.
        if (ready && sku != null) {
            // The tier is posted before the update starts, so observers see the selected sku's
            // tier at once.
            manager.tierLiveData.postValue(manager.tierForSku(sku))
            manager.startUpdatePurchase(null, sku)
        } else {
            if (activity != null) {
                manager.showPaywall(activity)
            }
        }
    }
}

class SubscriptionPurchaseFlow(private val subscriptionId: String, private val type: String, private val manager: IapBillingManager, private val activeProduct: Purchase?, private val activity: Activity, private val offerId: String?) : (Boolean) -> Unit {
    override fun invoke(ready: Boolean) {
        // When the client is not ready nothing happens: no query, no log and no paywall.
        if (ready) {
            // Any type other than "subs" is queried as an in-app product, so an unknown or
            // misspelled type never fails here.
            val params = com.android.billingclient.api.f_2.a().b(listOf(com.android.billingclient.api.f_2.b_2.a().b(this.subscriptionId).c(if (this.type != "subs") "inapp" else "subs").a())).a()
            manager.billingClient.f(params) { result: com.android.billingclient.api.d_2, details: List<com.android.billingclient.api.e_2> ->
                launchBillingFlow(activeProduct, manager, activity, offerId, result, details)
            }
        }
    }

    private fun launchBillingFlow(purchase: Purchase?, manager: IapBillingManager, activity: Activity, offerId: String?, billingResult: com.android.billingclient.api.d_2, productDetailsList: List<com.android.billingclient.api.e_2>) {
        // Only a zero response code goes on to launch a flow; any other code is just logged.
        if (billingResult.b() == 0) {
            val productDetails = productDetailsList.firstOrNull()
            if (productDetails != null) {
                // The offer must match offerId exactly. If none matches, the flow below still
                // launches, with the product but no offer.
                val offer = productDetails.d()?.firstOrNull { it.a() == offerId }
                if (offer != null) {
                    val productParams = listOf(com.android.billingclient.api.c_2.b_2.a().c(productDetails).b(offer.b()).a())
                    if (purchase != null) {
                        // replacement mode depends on whether the new product's tier is below the current one
                        val replacementMode = if (manager.tierForSku(productDetails.b()) < manager.tierForSku(purchase.g()?.lastOrNull())) 4 else 2
                        // The current purchase's e() value goes into the update params, so this
                        // flow replaces that purchase instead of adding a second one.
                        val flowParams = com.android.billingclient.api.c_2.a().b(productParams).d(com.android.billingclient.api.c_2.c_3.a().b(purchase.e()).d(replacementMode).a()).a()
                        manager.billingClient.d(activity, flowParams)
                    } else {
                        val flowParams = com.android.billingclient.api.c_2.a().b(productParams).a()
                        val launchResult = manager.billingClient.d(activity, flowParams)
                        AppLogger.logMessage(IapBillingManager.tag, "billing result: $launchResult")
                    }
                } else {
                    // Falls back to buying the product without an offer rather than aborting the
                    // purchase.
                    AppLogger.logMessage(IapBillingManager.tag, "No offer found")
                    val productParams = listOf(com.android.billingclient.api.c_2.b_2.a().c(productDetails).a())
                    val flowParams = com.android.billingclient.api.c_2.a().b(productParams).a()
                    val launchResult = manager.billingClient.d(activity, flowParams)
                    Log.d(IapBillingManager.tag, "billing result: $launchResult")
                }
            } else {
                AppLogger.logMessage(IapBillingManager.tag, "No subscription found")
            }
        } else {
            AppLogger.logMessage(IapBillingManager.tag, "Error fetching product details")
        }
    }
}

object PurchaseLogger : IapBillingManager.Companion.ActiveSubsListener {
    override fun onActivePurchase(purchase: Purchase) {
        AppLogger.logMessage(IapBillingManager.tag, "purchase: $purchase")
    }
}

class PurchaseResultListener(private val manager: IapBillingManager) : IapBillingManager.Companion.ActiveSubsListener {
    override fun onActivePurchase(purchase: Purchase) {
        // Posts the tier of every active purchase reported, so the last one reported wins.
        manager.tierLiveData.postValue(manager.tierForPurchase(purchase))
    }
}

class CantDoThatDialog(private val activity: Activity) : (Account) -> Unit {
    override fun invoke(pAccount: Account) {
        // The store of the last product decides the text. "Appstore" and any unknown store or
        // empty product list give the same string, and the same text fills both format arguments.
        ReminderDialogs.showMessageAlert(activity, activity.getString(R.string.cant_do_that), activity.getString(2132084267, if (pAccount.products?.lastOrNull()?.store == "Appstore") activity.getString(R.string.in_app_store) else if (pAccount.products?.lastOrNull()?.store == "VeltaZa") activity.getString(R.string.in_app_veltaza_store) else activity.getString(R.string.in_app_store), if (pAccount.products?.lastOrNull()?.store == "Appstore") activity.getString(R.string.in_app_store) else if (pAccount.products?.lastOrNull()?.store == "VeltaZa") activity.getString(R.string.in_app_veltaza_store) else activity.getString(R.string.in_app_store)), null, null)
    }
}
