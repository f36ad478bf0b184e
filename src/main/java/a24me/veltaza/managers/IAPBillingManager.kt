/*
 * Wraps the Play Billing client to load product details, launch purchases, and turn purchase and
 * account data into a single pro-status LiveData. Product details flow from queryForProducts into
 * an in-memory SKU cache, which getConsoleProducts serves once it is filled. Purchase updates
 * reach onPurchasesUpdated and go through handlePurchase, which uploads the purchase, calls the
 * one-shot buyer callback and acknowledges it. getActiveProducts re-derives status from current
 * purchases and the stored account, while addForeverPro and removeForeverPro add or remove an
 * account product keyed by DEBUG_TEST_SKU. These paths report through postProToUI, the only place
 * that writes the pro flag.
 */
package a24me.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.veltazaModels.Product
import a24me.veltaza.utils.LoggingUtils
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.doAsync

class IAPBillingManager(val context: Context,
                        val userDataManager: UserDataManager,
                        val analyticsManager: AnalyticsManager) : PurchasesUpdatedListener {
    /**
     * Starts false, so observers see non-pro until some check posts otherwise.
     */
    private var isProUser: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Built in init with pending purchases enabled and this class as the listener, so every
     * purchase update lands in onPurchasesUpdated.
     */
    internal lateinit var billingClient: BillingClient

    /**
     * Set by buyThis and cleared by handlePurchase after its first PURCHASED callback, so a buyer
     * is told at most once.
     */
    private var purchaseListener: PurchaseStatusListener? = null

    /**
     * Null until the first successful product query; keyed by SKU, so a repeated load overwrites
     * entries instead of duplicating them.
     */
    private var skuCache: HashMap<String, SkuDetails>? = null

    init {
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build()

        // Loads the product cache off the calling thread as soon as the manager is built.
        doAsync { populateCache() }
    }

    fun populateCache() {
        getConsoleProducts(object : LoadSkuDetailsListener {
            override fun onItemsLoaded(items: List<SkuDetails>) {
                if (skuCache == null) {
                    skuCache = HashMap()
                }
                items.forEach {
                    skuCache!![it.sku] = it
                }
            }
        })
    }

    fun getConsoleProducts(listener: LoadSkuDetailsListener?) {
        // Goes to the billing service when the cache is null or empty, or when no listener is
        // given; with a null listener the connection and queries still run but queryForProducts
        // has nobody to call. Otherwise the cached values are returned synchronously, in HashMap
        // order.
        if (skuCache == null || skuCache.isNullOrEmpty() || listener == null) {

            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    LoggingUtils.logDebug(TAG, "onBillingSetupFinished: mes ${billingResult.debugMessage}")
                    LoggingUtils.logDebug(TAG, "onBillingSetupFinished: code ${billingResult.responseCode}")

                    // Only a successful setup queries products; on a failed setup or a disconnect
                    // the listener is not called.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        queryForProducts(listener)
                    }
                }

                override fun onBillingServiceDisconnected() {
                    LoggingUtils.logDebug(TAG, "onBillingServiceDisconnected: ")
                }
            })
        } else {
            listener.onItemsLoaded(skuCache!!.values.toList())
        }
    }

    fun isProUser(): LiveData<Boolean> {
        return isProUser!!
    }

    fun addForeverPro() {
        // A null purchase makes generateProductFromPurchase build the DEBUG_TEST_SKU product, the
        // same store value removeForeverPro later searches for.
        sendToServerPurchase(null)
    }

    fun removeForeverPro() {
        // Consumes the first owned in-app purchase, which lets Play sell that product again, and
        // clears the pro flag once the consume finishes.
        val result = billingClient.queryPurchases(BillingClient.SkuType.INAPP)

        if (result.purchasesList != null && !result.purchasesList.isNullOrEmpty()) {
            val item = result.purchasesList?.first()
            removePro(item)
        }

        doAsync {
            val accountByAppType = userDataManager.getAccountByAppType()

            // Removes the first account product whose store is DEBUG_TEST_SKU, the kind
            // addForeverPro creates, then marks the account for sync and pushes it.
            val first = accountByAppType.products?.filter {
                it.store == DEBUG_TEST_SKU
            }?.first()

            accountByAppType.products?.remove(first)
            accountByAppType.setNeedSync(true)
            userDataManager.upsertAccount(accountByAppType!!)
            SynchronizationManager.sendToServerIfNeeded(context)
            // Posts whatever checkAccForPro emits; errors are ignored.
            checkAccForPro().subscribe({ postProToUI(it) }, {})
        }
    }

    private fun postProToUI(proState: Boolean) {
        // Read before the update below, so the analytics check compares the old and new states.
        val currentState: Boolean = isProUser?.value ?: false

        LoggingUtils.logDebug(TAG, "was pro? $currentState")
        LoggingUtils.logDebug(TAG, "new value $proState")
        // Both this handler post and the postValue below deliver proState on the main thread.
        Handler(Looper.getMainLooper()).post {
            isProUser?.value = proState
        }

        // Logged only on a true-to-false transition; false-to-false or any change to true logs
        // nothing.
        if (currentState && !proState) {
            analyticsManager.logSubsStopped()
        }
        isProUser.postValue(proState)

    }

    private fun removePro(purchase: Purchase?) {
        // Without a token nothing is consumed and the flag is left unchanged.
        purchase?.purchaseToken?.let {
            val params = ConsumeParams.newBuilder().setPurchaseToken(it).build()

            billingClient.consumeAsync(params, ConsumeResponseListener { result, aToken ->
                LoggingUtils.logDebug(TAG, "consumed $aToken")
                LoggingUtils.logDebug(TAG, "getActiveProducts: result $result")
                postProToUI(false)
            })
        }
    }

    fun buyThis(skuDetails: SkuDetails, activity: Activity, purchaseStatusListener: PurchaseStatusListener): BillingResult {
        val params = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()
        // Stored so handlePurchase can tell this caller when the purchase completes; the returned
        // result only says whether the flow launched, and the outcome arrives later through
        // onPurchasesUpdated.
        purchaseListener = purchaseStatusListener
        return billingClient.launchBillingFlow(activity, params)

    }


    /**
     * Queries the three subscription SKUs, then, inside that callback, the four in-app SKUs, and
     * hands the combined list to the listener once.
     */
    private fun queryForProducts(listener: LoadSkuDetailsListener?) {
        val skuSubsList = mutableListOf<String>()
        skuSubsList.add(SKU_YEARLY)
        skuSubsList.add(SKU_YEARLY_TRIAL)
        skuSubsList.add(SKU_MONTHLY_TRIAL)

        val subsParams = SkuDetailsParams.newBuilder()
        subsParams.setSkusList(skuSubsList).setType(BillingClient.SkuType.SUBS)

        val skuList = mutableListOf<String>()
        skuList.add(SKU_FOREVER)
        skuList.add(SKU_PROMO)
        skuList.add(SKU_PROMO_2)
        skuList.add(SKU_PROMO_3)

        val inapParams = SkuDetailsParams.newBuilder()
        inapParams.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

        // If the subscription list comes back null, the in-app query is skipped and the listener
        // is never called; a null in-app list still delivers the subscriptions alone.
        billingClient.querySkuDetailsAsync(subsParams.build()) { billingResult, skuDetailsList ->
            skuDetailsList?.let { skuList ->
                val result = ArrayList(skuList)
                billingClient.querySkuDetailsAsync(inapParams.build()) { billingResult, skuDetailsList ->
                    skuDetailsList?.let { sList ->
                        result.addAll(sList)
                    }
                    listener?.onItemsLoaded(result)
                }
            }
        }
    }

    /**
     * Each purchase is handled and then the flag is set from that purchase alone, so with several
     * purchases the last one decides the posted value.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchases.forEach { item ->
                handlePurchase(item)
                postProToUI(checkForPro(item))
            }
        } else {
            when (result.responseCode) {
            }
        }
    }

    private fun handlePurchase(item: Purchase?) {
        LoggingUtils.logDebug(TAG, "handlePurchase: ${item?.purchaseState}")
        // Only PURCHASED items are uploaded, reported and acknowledged; a null or pending purchase
        // instead sends a null product to the server and re-derives status from the stored
        // account.
        if (item != null && item.purchaseState == Purchase.PurchaseState.PURCHASED) {
            sendToServerPurchase(item)
            if (purchaseListener != null) {
                purchaseListener?.onPurchased(item)
                purchaseListener = null
            }

            // Play refunds purchases that stay unacknowledged, so each newly bought item is
            // acknowledged here; the result is only logged.
            if (!item.isAcknowledged) {
                val signature = item.signature
                val params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(item.purchaseToken)
                        .build()
                billingClient.acknowledgePurchase(params) {
                    LoggingUtils.logDebug(TAG, "handlePurchase: acknoledge result $it")
                }
            }
        } else {
            userDataManager.sendBuyToServer(null)?.apply {
                subscribe({
                    notifyUIAboutProByAccount()
                }, Consumer {
                    LoggingUtils.logError(it, TAG)
                })
            }
        }
    }

    private fun sendToServerPurchase(item: Purchase?) {
        // The server upload is chained into checkAccForPro and its value is posted; if
        // sendBuyToServer returns null, nothing is posted.
        userDataManager.sendBuyToServer(generateProductFromPurchase(item))
                ?.switchMap { checkAccForPro() }
                ?.subscribe({
                    postProToUI(it)
                }, Consumer { throwable ->
                    LoggingUtils.logError(throwable, TAG)
                })
    }

    private fun generateProductFromPurchase(item: Purchase?): Product {
        // Both branches name the product as the app name plus " Pro". A null purchase gives the
        // fixed DEBUG_TEST_SKU product, and a real one stores its SKU, the expiry from
        // getExpiryDateBySku and the store "PlayStore".
        return if (item == null) {
            val name = context.getString(R.string.app_name) + " Pro"
            Product(name, DEBUG_TEST_SKU, "9999999999999", DEBUG_TEST_SKU)
        } else {
            val name = context.getString(R.string.app_name) + " Pro"
            Product(name, item.sku, getExpiryDateBySku(item.sku, item.purchaseTime), "PlayStore")
        }
    }

    fun getActiveProducts() {
        // Purchases are queried only when the client is connected; otherwise the account check
        // below is the only update.
        if (billingClient.isReady) {
            val res = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
            val res2 = billingClient.queryPurchases(BillingClient.SkuType.INAPP)

            LoggingUtils.logDebug(TAG, "getActiveProducts: purchases ${res.purchasesList}")
            LoggingUtils.logDebug(TAG, "getActiveProducts: inapp ${res2.purchasesList}")

            var toProcess: Purchase? = null

            // An active subscription takes precedence over an in-app purchase, and only the first
            // of each list is looked at; with neither, handlePurchase gets null and falls back to
            // the server and account.
            if (res.purchasesList != null && res.purchasesList?.isEmpty() == false) {
                toProcess = res.purchasesList?.first()
            } else {
                toProcess = res2.purchasesList?.firstOrNull()
            }
            handlePurchase(toProcess)
        }
        // Runs in every case, so stored account products can turn pro on even without a live
        // purchase.
        notifyUIAboutProByAccount()
    }

    private fun notifyUIAboutProByAccount() {
        doAsync {
            val accountByAppType = userDataManager.getAccountByAppType()
            // A null account posts nothing; an account with no product list posts false.
            if (accountByAppType != null) {
                if (accountByAppType?.products != null) {
                    // a product without an expiry date never expires
                    val havePro = accountByAppType.products?.find {
                        LoggingUtils.logDebug(TAG, "product $it")
                        val exp = it.expiryDate
                        // For example, an expiry of 1000 with a current time of 5000 fails; any
                        // single passing product makes the account pro.
                        exp.isNullOrEmpty() || exp.toLong() > System.currentTimeMillis()
                    } != null
                    postProToUI(havePro)
                } else postProToUI(false)
            }
        }
    }

    private fun checkForPro(it: Purchase?): Boolean {
        if (it == null) return false

        // Every SKU constant in the companion contains "pro", so those purchases return here;
        // DEBUG_TEST_SKU does not.
        if (it!!.sku.contains("pro")) {
            return true
        } else {
            // SKUs outside the listed ones fall to the last branch of getExpiryDateBySku, which
            // returns the purchase time itself, so they count as pro only if that time is later
            // than now.
            val aLong = getExpiryDateBySku(it!!.sku, it!!.purchaseTime).toLong()
            if (aLong > System.currentTimeMillis())
                return true
        }
        return false
    }

    // lifetime products get an empty expiry date
    private fun getExpiryDateBySku(sku: String, buyTime: Long): String {
        // Yearly and trial plans get their term plus seven extra days. For a purchase at 1000 ms,
        // a yearly SKU gives 1000 + 31,536,000,000 + 604,800,000 = 32,140,801,000, and the monthly
        // trial gives 1000 + 2,592,000,000 + 604,800,000 = 3,196,801,000.
        val oneWeekExtra = TimeUnit.DAYS.toMillis(7)
        return if (sku == SKU_YEARLY || sku == SKU_YEARLY_TRIAL) {
            "" + (buyTime + TimeUnit.DAYS.toMillis(365) + oneWeekExtra)
        } else if (sku == SKU_MONTHLY_TRIAL) {
            "" + (buyTime + TimeUnit.DAYS.toMillis(30) + oneWeekExtra)
        } else if (sku == SKU_FOREVER ||
                sku == SKU_PROMO ||
                sku == SKU_PROMO_2 ||
                sku == SKU_PROMO_3 ||
                sku == DEBUG_TEST_SKU
        ) {
            ""
        } else {
            "" + buyTime
        }
    }

    fun checkAccForPro(): Observable<Boolean> {
        // Emits a single true on the io scheduler; callers post that value as the pro state.
        return Observable
                .fromCallable {
                    return@fromCallable true
                }
                .subscribeOn(Schedulers.io())
    }

    companion object {
        const val SKU_YEARLY = "me.twentyfour.www.proyearly2"
        const val SKU_YEARLY_TRIAL = "me.twentyfour.www.proyearly_freetrial_1week"
        const val SKU_FOREVER = "me.twentyfour.www.prolifetime_4"
        const val SKU_MONTHLY_TRIAL = "24me_pro_200_30_freetrial_1week"
        const val SKU_PROMO = "me.twentyfour.www.prolifetime"
        const val SKU_PROMO_2 = "me.twentyfour.www.prolifetime_2"
        const val SKU_PROMO_3 = "me.twentyfour.www.prolifetime_3"

        val TAG = IAPBillingManager::class.java.simpleName

        /**
         * Receives the combined product details from getConsoleProducts, either cached or freshly
         * queried.
         */
        interface LoadSkuDetailsListener {
            fun onItemsLoaded(items: List<SkuDetails>)
        }

        /**
         * Called by handlePurchase with the first PURCHASED purchase after buyThis.
         */
        interface PurchaseStatusListener {
            fun onPurchased(purchase: Purchase)
        }
    }


    /**
     * Serves as both SKU and store for the product addForeverPro saves; getExpiryDateBySku maps it
     * to an empty expiry.
     */
    internal val DEBUG_TEST_SKU = "24metest"
}
