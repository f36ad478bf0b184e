/*
 * Combines the Play Billing client and the stored account into one subscription tier, published as
 * LiveData, and runs the purchase, upgrade and restore flows. IapBillingManager owns the
 * BillingClient and is also its purchase listener. The function objects and small classes above
 * are callbacks that get passed into whenReady, store queries or Rx chains; most of them only log
 * or forward to the manager. Each store call goes through whenReady, so the connection starts on
 * demand before a query or a flow runs. Store purchases, account products and clears all post to
 * the same tierLiveData, so whichever post comes last wins.
 */
package app.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.responses.signupResponse.Account
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.ReminderDialogs
import android.app.Activity
import android.util.Log
import a24me.veltaza.eventbus.RefreshGroups
import a24me.veltaza.mvvm.model.veltazaModels.Product
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * This error logger and the others like it share the same body: each sends the throwable to
 * AppLogger under the manager's tag, so they differ only by name.
 */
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

/**
 * Drops the value; IntegerDiscarder and IntegerSkipper below have the same empty body.
 */
object IntegerIgnorer : (Int) -> Unit {
    override fun invoke(pVal: Int) {
    }
}

/**
 * Swallows the error without logging it.
 */
object ErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}

/**
 * Meant as a retryWhen handler. Each error is paired with the next interval tick, so the retry
 * waits for that tick. Ticks count from subscription, not from each error, so an error at 5s meets
 * a tick already buffered at 2s and retries at once. After three pairs the tick stream completes,
 * the zip completes, and retrying ends.
 */
object RetryDelayFunction : (Flowable<Throwable>) -> Publisher<*> {
    /**
     * Keeps the error and drops the tick index, so each retry signal carries the original
     * throwable.
     */
    object RetryErrorSelector : (Throwable, Long) -> Throwable {
        override fun invoke(throwable: Throwable, retries: Long): Throwable {
            return throwable
        }
    }

    override fun invoke(pFlowable: Flowable<Throwable>): Publisher<*> {
        // pair each error with a two-second tick, at most three times
        return pFlowable.zipWith(Flowable.interval(2L, TimeUnit.SECONDS).take(3L)) { throwable: Throwable, retries: Long ->
            RetryErrorSelector(throwable, retries)
        }
    }
}

/**
 * Logs the cache-populated message for each Unit it receives.
 */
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

/**
 * Only logs; it leaves the disposable as it is.
 */
object PurchaseRemovedLogger : (Disposable) -> Unit {
    override fun invoke(subscription: Disposable) {
        AppLogger.logMessage(IapBillingManager.tag, "removed pro")
    }
}

object IntegerSkipper : (Int) -> Unit {
    override fun invoke(pVal: Int) {
    }
}

/**
 * Logs each emitted account and posts RefreshGroups on the default EventBus. observeAccountTier
 * attaches it with doOnNext, so it runs after that account's tier has been posted.
 */
object AccountProductLogger : (Account) -> Unit {
    override fun invoke(pAccount: Account) {
        AppLogger.logMessage(IapBillingManager.tag, "acc with product $pAccount")
        EventBus.getDefault().post(RefreshGroups())
    }
}

/**
 * Adapts an Int callback to publishTierFromCallback, which posts the value unchanged as the tier.
 */
class ValueUpdater(private val manager: IapBillingManager) : (Int) -> Unit {
    override fun invoke(pVal: Int) {
        manager.publishTierFromCallback(pVal)
    }
}

/**
 * A whenReady callback. When the store is ready and a SKU is given, it posts that SKU's tier right
 * away, before any purchase happens, and then calls startUpdatePurchase. Otherwise it opens the
 * paywall if it holds an activity.
 */
class SkuPurchaseHandler(private val sku: String?, private val manager: IapBillingManager, private val activity: Activity?) : (Boolean) -> Unit {
    override fun invoke(ready: Boolean) {
        if (ready && sku != null) {
            manager.tierLiveData.postValue(manager.tierForSku(sku))
            manager.startUpdatePurchase(null, sku)
        } else {
            if (activity != null) {
                manager.showPaywall(activity)
            }
        }
    }
}

/**
 * A whenReady callback that fetches one SKU's details and launches a billing flow for it. Any type
 * other than "subs" is queried as "inapp". If the store is not ready, nothing happens.
 */
class SubscriptionPurchaseFlow(private val subscriptionId: String, private val type: String, private val manager: IapBillingManager, private val activeProduct: Purchase?, private val activity: Activity, private val offerId: String?) : (Boolean) -> Unit {
    override fun invoke(ready: Boolean) {
        if (ready) {
            val params = SkuDetailsParams.newBuilder().setSkusList(listOf(this.subscriptionId)).setType(if (this.type != "subs") "inapp" else "subs").build()
            // The answer comes back asynchronously. A null details list becomes empty, so
            // launchBillingFlow logs "No subscription found" instead of failing.
            manager.billingClient.querySkuDetailsAsync(params) { result: BillingResult, details: List<SkuDetails>? ->
                launchBillingFlow(activeProduct, manager, activity, offerId, result, details.orEmpty())
            }
        }
    }

    /**
     * A flow launches only when the response code is zero and at least one detail came back, and
     * only the first detail is used.
     */
    private fun launchBillingFlow(purchase: Purchase?, manager: IapBillingManager, activity: Activity, offerId: String?, billingResult: BillingResult, productDetailsList: List<SkuDetails>) {
        if (billingResult.responseCode == 0) {
            val productDetails = productDetailsList.firstOrNull()
            if (productDetails != null) {
                // Play Billing 4 has no offers: the SKU itself is the offer (offerId is not looked up).
                if (purchase != null) {
                    // replacement mode depends on whether the new product's tier is below the current one
                    val replacementMode = if (manager.tierForSku(productDetails.sku) < manager.tierForSku(purchase.skus.lastOrNull())) 4 else 2
                    // The current purchase's token goes into the update params, so this
                    // flow replaces that purchase instead of adding a second one.
                    val flowParams = BillingFlowParams.newBuilder().setSkuDetails(productDetails).setSubscriptionUpdateParams(
                        BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldSkuPurchaseToken(purchase.purchaseToken).setReplaceSkusProrationMode(replacementMode).build()).build()
                    // Mode example: a current tier3 purchase (2) and a new tier1 SKU (0) give 0 <
                    // 2, so 4. Moving from tier1 to tier3, or staying on the same tier, gives 2.
                    manager.billingClient.launchBillingFlow(activity, flowParams)
                } else {
                    val flowParams = BillingFlowParams.newBuilder().setSkuDetails(productDetails).build()
                    // The returned result only says whether the flow opened; the purchase itself
                    // arrives later through onPurchasesUpdated.
                    val launchResult = manager.billingClient.launchBillingFlow(activity, flowParams)
                    AppLogger.logMessage(IapBillingManager.tag, "billing result: $launchResult")
                }
            } else {
                AppLogger.logMessage(IapBillingManager.tag, "No subscription found")
            }
        } else {
            AppLogger.logMessage(IapBillingManager.tag, "Error fetching product details")
        }
    }
}

/**
 * An ActiveSubsListener that only logs what the query found, null included.
 */
object PurchaseLogger : IapBillingManager.Companion.ActiveSubsListener {
    override fun onActivePurchase(purchase: Purchase?) {
        AppLogger.logMessage(IapBillingManager.tag, "purchase: $purchase")
    }
}

/**
 * Posts the tier of the purchase it is handed. A null purchase posts -1, so restoring with no
 * active subscription clears the tier.
 */
class PurchaseResultListener(private val manager: IapBillingManager) : IapBillingManager.Companion.ActiveSubsListener {
    override fun onActivePurchase(purchase: Purchase?) {
        manager.tierLiveData.postValue(manager.tierForPurchase(purchase))
    }
}

/**
 * The same store label is built twice and passed as both format arguments. It is chosen from the
 * last product's store: "VeltaZa" gets the in-app VeltaZa store string, while "Appstore", any
 * other store, or no products at all get the generic store string.
 */
class CantDoThatDialog(private val activity: Activity) : (Account) -> Unit {
    override fun invoke(pAccount: Account) {
        ReminderDialogs.showMessageAlert(activity, activity.getString(R.string.cant_do_that), activity.getString(2132084267, if (pAccount.products?.lastOrNull()?.store == "Appstore") activity.getString(R.string.in_app_store) else if (pAccount.products?.lastOrNull()?.store == "VeltaZa") activity.getString(R.string.in_app_veltaza_store) else activity.getString(R.string.in_app_store), if (pAccount.products?.lastOrNull()?.store == "Appstore") activity.getString(R.string.in_app_store) else if (pAccount.products?.lastOrNull()?.store == "VeltaZa") activity.getString(R.string.in_app_veltaza_store) else activity.getString(R.string.in_app_store)), null, null)
    }
}

/**
 * Play Billing (4.0.0) and the account's products decide the tier: tierState is -1 without a tier, 0/1/2 for
 * tiers 10/20/30. Only an active store purchase or a product on the backend account raises it.
 */
class IapBillingManager(val application: Application, val userDataManager: UserDataManager, val analyticsManager: AnalyticsManager) : PurchasesUpdatedListener {
    /**
     * Registered with this manager as its listener, so every purchase result reaches
     * onPurchasesUpdated. The connection does not start here but on first use through whenReady.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(application).enablePendingPurchases().setListener(this).build()
    /**
     * Starts at -1, meaning no tier. It is written only with postValue, so observers get updates
     * on the main thread, and quick successive posts may merge into one.
     */
    val tierLiveData = MutableLiveData(-1)
    val tierState: LiveData<Int> get() = tierLiveData
    /**
     * Set only by publishAccountTier and clearLoginProduct. It follows the backend account, not
     * the store purchase.
     */
    var loginProduct: Product? = null
        private set
    val currentProduct: String? get() = loginProduct?.id
    /** Purchase state for the support text the rating flow shows: tier and current product. */
    fun buildDebugInfo(): String = "tier=${tierLiveData.value} product=$currentProduct"
    /**
     * Keyed by SKU and filled only by loadSkuCacheThen. Entries get overwritten but are never
     * removed.
     */
    private val skuCache = LinkedHashMap<String, SkuDetails>()
    /**
     * Held from buyProduct until the next OK onPurchasesUpdated. A second buyProduct before that
     * replaces the first listener.
     */
    private var purchaseListener: PurchaseStatusListener? = null

    fun tierForSku(sku: String?): Int = tierOfSku(sku)
    fun tierForPurchase(purchase: Purchase?): Int = tierOfSku(purchase?.skus?.lastOrNull())
    /**
     * Returns an empty string until loadSkuCacheThen has cached that SKU.
     */
    fun tierLabelForSku(sku: String?): String = skuCache[sku]?.price ?: ""

    /** Store SKU of tier 0/1/2 for the billing period: app.veltaza.www.tier{n+1}_{monthly|annually}_freetrial_1week. */
    fun getProductId(tier: Int, type: a24me.veltaza.mvvm.viewmodel.VELTAZA_SUB_TYPE): String =
        "app.veltaza.www.tier${tier + 1}_" + (if (type == a24me.veltaza.mvvm.viewmodel.VELTAZA_SUB_TYPE.MONTHLY) "monthly" else "annually") + "_freetrial_1week"
    fun publishTierFromCallback(tier: Int) = tierLiveData.postValue(tier)

    fun showPaywall(activity: Activity) {
        // The target activity is resolved from a class-name string at runtime, not from a class
        // reference.
        activity.startActivity(android.content.Intent().setClassName(activity, "a24me.veltaza.mvvm.view.activities.MakePurchaseActivity"))
    }

    /** Calls back with true once the store connection is up; never under Robolectric, where no store runs. */
    private fun whenReady(then: (Boolean) -> Unit) {
        // When already connected, the callback runs synchronously on the caller's thread.
        if (billingClient.isReady) return then(true)
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) = then(result.responseCode == BillingClient.BillingResponseCode.OK)
            // A dropped connection is not retried here. The next whenReady call sees isReady as
            // false and starts a new connection.
            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Looks up the active subscription first, so SubscriptionPurchaseFlow can pass its token as
     * the purchase to replace. With no active subscription, the flow is a plain new purchase.
     */
    fun startUpdatePurchase(activity: Activity?, sku: String) {
        if (activity == null) return
        queryActiveSubsPublic(object : Companion.ActiveSubsListener {
            override fun onActivePurchase(purchase: Purchase?) =
                whenReady(SubscriptionPurchaseFlow(sku, "subs", this@IapBillingManager, purchase, activity, null))
        })
    }

    fun loadSkuCache() = loadSkuCacheThen(null)

    fun loadSkuCacheThen(listener: Companion.SkuDetailsListener?) {
        // The cache answers only when a listener is given. loadSkuCache passes null, so it always
        // queries the store again.
        if (skuCache.isNotEmpty() && listener != null) return listener.onSkuDetails(skuCache.values.toList())
        whenReady { ready ->
            if (!ready) return@whenReady listener?.onError() ?: Unit
            // Requests all six tier SKUs as subscriptions in a single query.
            val params = SkuDetailsParams.newBuilder().setSkusList(SKUS).setType(BillingClient.SkuType.SUBS).build()
            billingClient.querySkuDetailsAsync(params) { result, items ->
                if (result.responseCode != BillingClient.BillingResponseCode.OK || items == null) return@querySkuDetailsAsync listener?.onError() ?: Unit
                // Items are merged into the cache rather than replacing it, and the listener
                // receives only this query's items.
                items.forEach { skuCache[it.sku] = it }
                AppLogger.logMessage(tag, "cache populated")
                listener?.onSkuDetails(items)
            }
        }
    }

    /** The listener hears the active subscription (or null) once the store answers. */
    fun queryActiveSubsPublic(listener: Companion.ActiveSubsListener) {
        // The listener gets the last PURCHASED subscription in the store's list; pending ones are
        // skipped, and finding none gives null. If the store never becomes ready, the listener is
        // never called.
        whenReady { ready ->
            if (ready) billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, purchases ->
                listener.onActivePurchase(purchases.lastOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED })
            }
        }
    }

    /**
     * Posts the found subscription's tier, or -1 when there is none, through
     * PurchaseResultListener.
     */
    fun restorePurchases() = queryActiveSubsPublic(PurchaseResultListener(this))

    fun buyProduct(activePurchase: Purchase?, skuDetails: SkuDetails, activity: Activity, listener: Companion.PurchaseStatusListener): Single<BillingResult> =
        Single.fromCallable {
            purchaseListener = listener
            val builder = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
            if (activePurchase != null) {
                // Uses the same mode rule as SubscriptionPurchaseFlow: a tier1 SKU over a tier2
                // purchase gives 0 < 1, so 4; anything else gives 2.
                val mode = if (tierForSku(skuDetails.sku) < tierForPurchase(activePurchase)) 4 else 2
                builder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldSkuPurchaseToken(activePurchase.purchaseToken).setReplaceSkusProrationMode(mode).build())
            }
            billingClient.launchBillingFlow(activity, builder.build())
        }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // A cancel or an error returns before the listener is cleared, so the listener stays set
        // until a later OK result.
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) return
        // Each purchased item posts its tier in list order, so when there are several, the last
        // one's tier is what remains. Pending purchases are skipped and do not reach the listener.
        for (purchase in purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
            tierLiveData.postValue(tierForPurchase(purchase))
            purchaseListener?.onPurchaseStatus(purchase)
        }
        purchaseListener = null
    }

    /** Publishes the tier of the stored account's newest unexpired product (none: -1) and hands on the account. */
    private fun publishAccountTier(account: Account?) {
        // A missing or empty expiry counts as never expiring. A non-numeric expiry such as "abc"
        // becomes 0 and counts as expired, and so does "1000", since it is far below the current
        // milliseconds.
        loginProduct = account?.products?.lastOrNull { it.expiryDate.isNullOrEmpty() || (it.expiryDate!!.toLongOrNull() ?: 0L) > System.currentTimeMillis() }
        tierLiveData.postValue(tierOfSku(loginProduct?.id))
    }

    /**
     * Deferred, so the account is read and its tier posted on every subscription, on the io
     * scheduler. A missing account still posts -1 but emits nothing.
     */
    fun observeAccountTier(): Observable<Account> = Observable.defer {
        val account = userDataManager.getAccountByAppType()
        publishAccountTier(account)
        if (account == null) Observable.empty() else Observable.just(account)
    }.subscribeOn(Schedulers.io()).doOnNext(AccountProductLogger)

    /**
     * Posts -1 directly without touching the store. A later restore or account read can raise the
     * tier again.
     */
    fun clearLoginProduct() {
        loginProduct = null
        tierLiveData.postValue(-1)
    }

    /** The debug "forever" product: sent to the backend on the account with the app's own store. */
    fun addForeverPro(sku: String) =
        userDataManager.sendBuyToServer(Product(application.getString(R.string.app_name) + " Pro", sku, "9999999999999", "VeltaZa", System.currentTimeMillis().toString()))
            .doOnNext { publishAccountTier(it) }

    companion object {
        val tag: String = IapBillingManager::class.java.simpleName
        /**
         * Six SKUs, monthly and annual for tiers 1 to 3. They match what getProductId builds for
         * tiers 0 to 2.
         */
        val SKUS = listOf(1, 2, 3).flatMap { listOf("app.veltaza.www.tier${it}_monthly_freetrial_1week", "app.veltaza.www.tier${it}_annually_freetrial_1week") }

        /** tier1 SKUs give 0, tier2 1, tier3 2, any other -1. */
        fun tierOfSku(sku: String?): Int = when {
            sku == null -> -1
            sku.contains("tier1") -> 0
            sku.contains("tier2") -> 1
            sku.contains("tier3") -> 2
            else -> -1
        }

        enum class PremiumFeature { LANDLINE, BUSINESS_INFO, EVENT_OWNERSHIP, PERMISSIONS, ADMINS, VERIFIED_GROUP, CHANNEL,
            MEMBER_COLOR, SYNC_WITH_OTHER_CALENDARS, EDIT_THEIR_EVENTS_ONLY, PRIORITY_SUPPORT }

        interface ActiveSubsListener { fun onActivePurchase(purchase: Purchase?) }
        /**
         * onError covers both a store that failed to connect and a query that failed or returned a
         * null list.
         */
        interface SkuDetailsListener {
            fun onSkuDetails(items: List<SkuDetails>)
            fun onError()
        }
        interface PurchaseStatusListener { fun onPurchaseStatus(purchase: Purchase) }
    }
}
