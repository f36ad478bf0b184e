/*
 * Shows subscription tiers as swipeable cards in a ViewPager2, opening on the tier and feature
 * that match the request codes in the launching intent, and starts purchases from those cards.
 * onCreate reads the extras, reports the screen opening, wires the legal links and builds the
 * pager. findFeaturePosition both returns the starting page and stores
 * featureNameAndTierPositions, which drives a delayed scroll and pulse inside the chosen card's
 * nested feature list. onResume reloads SKU details into the adapter's prices, and
 * onPurchaseStatus reacts to a completed purchase by marking its card, setting the result and
 * showing a dialog.
 */
package a24me.veltaza.mvvm.view.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewPagerBinding
import a24me.veltaza.R
import app.veltaza.managers.IapBillingManager
import app.veltaza.managers.RequestTierMapper
import a24me.veltaza.mvvm.model.veltazaModels.Product
import a24me.veltaza.mvvm.model.veltazaModels.PromoModel
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.ItemVeltazaBusinessFeatureHolder
import a24me.veltaza.mvvm.view.adapters.viewPagerAdapters.VeltazaBusinessCardAdapter
import a24me.veltaza.mvvm.view.adapters.viewPagerAdapters.VeltazaBusinessCardHolder
import a24me.veltaza.mvvm.viewmodel.VeltazaBusinessViewModel
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.checkInternetOrShowDialog
import a24me.veltaza.utils.openLink
import a24me.veltaza.utils.pulse
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class VeltazaBusinessTabsActivity : Hilt_VeltazaBusinessTabsActivity(), BusinessProductsInterface,
    IapBillingManager.Companion.PurchaseStatusListener {
    private val TAG = VeltazaBusinessTabsActivity::class.java.simpleName
    @Inject
    lateinit var tierManager: RequestTierMapper

    lateinit var binding: ViewPagerBinding

    private val veltazaBusinessViewModel: VeltazaBusinessViewModel by viewModels()

    private var startedFrom: String = ""
    /**
     * first is the feature row inside a tier card's nested list, second is the tier's page in the
     * pager; (-1, -1) means no target, so the delayed scroll is skipped.
     */
    private var featureNameAndTierPositions = Pair(-1,-1)
    private var promoModel: PromoModel? = null
    /**
     * Read from the extras but only logged in this class.
     */
    private var showType: Int? = 0
    private var fromMenu = false
    lateinit var veltazaBusinessAdapter: VeltazaBusinessCardAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        // Non-foldable devices are locked to portrait before super.onCreate, so the first layout
        // is already portrait.
        if (!ViewUtils.isFoldable(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ViewPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        updateHeaderText()
        initArgs()
        // Must run before setupViewPager: its findFeaturePosition call fills
        // featureNameAndTierPositions, which setupViewPager copies into the adapter and checks
        // before scrolling.
        trackScreenOpen()
        setupLegalLinks()
        setupViewPager()

        binding.iconImage.setOnClickListener {
            finish()
        }
    }

    private fun trackScreenOpen() {
        purchaseViewModel.onScreenOpened(1, startedFrom, getFeatureNames(), tierManager.tierName(findFeaturePosition()))

    }

    private fun getFeatureNames(): String
    {
        // Each request code becomes a feature name, and the names are joined with commas, e.g.
        // [22, 243] gives "RSVP,MemberColor". Unknown codes become "OpenFromMenu" one by one, a
        // missing array gives "OpenFromMenu", and an empty array gives an empty string.
        return intent.extras?.getIntArray("ReqCodeArray")?.map { code->
            when(code)
            {
                22 -> "RSVP"
                232, 240 -> "NumOfAdmins"
                233 -> "BusinessPage"
                234,
                235,
                236 -> "PermissionsManagement"
                237 -> "CalendarChannel"
                238 -> "VerifiedCalendar"
                239 -> "LandlineNumber"
                242 -> "BusinessButtonDuringOnBorading"
                243, 244 -> "MemberColor"
                245 -> "SyncWithOthers"
                246 -> "EventOwnership"
                247 -> "EditOwnEventsOnly"
                else -> "OpenFromMenu"
            }
        }?.joinToString(",") ?: "OpenFromMenu"
    }


    /**
     * Without extras every field keeps its default, so the screen behaves as if opened with no
     * source, type or promo.
     */
    private fun initArgs() {
        if (intent.extras != null) {
            startedFrom = intent.extras?.getString("cameFrom", "") ?: ""
            showType = intent.extras?.getInt("showType", 0)
            fromMenu = intent.extras?.getBoolean("FromMenu", false)!!
            promoModel = intent.extras?.getParcelable("promo")
        }
        CrashReporter.logMessage(TAG, "initArgs: started $startedFrom")
        CrashReporter.logMessage(TAG, "initArgs: showtype $showType")
        CrashReporter.logMessage(TAG, "promo $promoModel")
    }

    private fun setupViewPager() {
        // Passing this activity as BusinessProductsInterface lets each card call onPurchaseClick
        // and read product.
        veltazaBusinessAdapter = VeltazaBusinessCardAdapter(veltazaBusinessViewModel.getTiers(), this)
        veltazaBusinessAdapter.featureNameAndTierPositions = featureNameAndTierPositions

        binding.viewPager.apply {
            // Keeps one page on each side laid out, so neighbouring cards are built before the
            // user swipes to them.
            offscreenPageLimit = 1
            // ViewPager2's first child is its internal RecyclerView. Side padding of width/16, or
            // width/4 on foldables, with clipToPadding off lets the edges of neighbouring cards
            // show, e.g. 1080 px wide gives 67 px per side, or 270 px on a foldable.
            val recyclerView = getChildAt(0) as RecyclerView
            val screenWidth = recyclerView.resources.displayMetrics.widthPixels
            val smallSideWindow =  if(ViewUtils.isFoldable(recyclerView.context)) 4 else 16
            val paddingValue = (screenWidth / smallSideWindow)
            recyclerView.setPadding(paddingValue, 0, paddingValue, 0)
            recyclerView.clipToPadding = false

            recyclerView.itemAnimator = null

            adapter = veltazaBusinessAdapter
        }

        // The configure callback is empty, so the tabs carry no text and only mark the pages.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { _, _ ->
        }.attach()

        // Page 0 is already the default, so only a later tier needs a jump; the call re-derives
        // the same pair each time.
        if(findFeaturePosition() > 0)
        {
            binding.viewPager.setCurrentItem(findFeaturePosition(),true)
        }


        // Scroll to the feature after a short delay
        if (featureNameAndTierPositions.first >= 0) {
            // The 300 ms wait gives the pager time to settle on the target card so its view holder
            // can be found.
            Handler(Looper.getMainLooper()).postDelayed({
                scrollToFeature()
            }, 300L)
        }


    }

    /**
     * If the tier card is not bound yet, the lookup returns null and the cast throws; the
     * exception is swallowed, but the highlight is still scheduled.
     */
    private fun scrollToFeature(){
        try {
            // Get the nested feature RecyclerView for the matching tier
            val viewPagerRecyclerView = binding.viewPager[0] as RecyclerView
            val itemViewHolder = viewPagerRecyclerView.findViewHolderForAdapterPosition(featureNameAndTierPositions.second)
                    as VeltazaBusinessCardHolder

            val nestedRecyclerView = itemViewHolder.binding.featuresList
            val layoutManager = nestedRecyclerView.layoutManager as LinearLayoutManager

            // Scroll to the feature position
            layoutManager.scrollToPositionWithOffset(featureNameAndTierPositions.first, 0)

        } catch (e: Exception) {

        }

        // Highlight the feature with animation after scroll
        Handler(Looper.getMainLooper()).postDelayed({
            // The 500 ms wait lets the nested list finish scrolling so the feature row's holder
            // exists when highlightFeature looks for it.
            highlightFeature()
        }, 500L)
    }

    /**
     * Repeats the card lookup, then pulses the feature row at scale 1.1; if either holder is
     * missing, nothing visible happens.
     */
    private fun highlightFeature() {
        try {
            val viewPagerRecyclerView = binding.viewPager[0] as RecyclerView
            val itemViewHolder = viewPagerRecyclerView.findViewHolderForAdapterPosition(featureNameAndTierPositions.second)
                    as VeltazaBusinessCardHolder

            val nestedRecyclerView = itemViewHolder.binding.featuresList
            val featureViewHolder = nestedRecyclerView.findViewHolderForAdapterPosition(featureNameAndTierPositions.first)
                    as ItemVeltazaBusinessFeatureHolder

            // Feature container used as the animation target
            val targetView = featureViewHolder.binding.featureContainer
            targetView.pulse(1.1F)

        } catch (e: Exception) {
            // Silently fail
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so prices and the current tier refresh after returning from the
        // store or another screen.
        iapBillingManager.loadSkuCache()
        observeProducts()
        // -1 is used when the billing manager has no tier state yet.
        veltazaBusinessAdapter.currentTierPosition = iapBillingManager.tierState.value ?: -1
    }

    private fun observeProducts() {
        // A new listener is registered on each resume.
        iapBillingManager.loadSkuCacheThen(object : IapBillingManager.Companion.SkuDetailsListener {
            override fun onSkuDetails(items: List<SkuDetails>) {
                CrashReporter.logMessage(MakePurchaseActivity.logTag, "onItemsLoaded: items $items")
                if (items.isNotEmpty()) {
                    findViewById<LinearLayout>(R.id.prices)?.visibility = View.VISIBLE

                    // The slot order is fixed: three monthly tiers, then three annual ones. A SKU
                    // that is not found leaves null in its slot, so indexes 0 to 5 stay aligned
                    // for buildVariants. Matching uses contains, so a longer SKU that holds the
                    // text also matches.
                    val itemSkuDetails = ArrayList<SkuDetails?>()
                    itemSkuDetails.add(items.firstOrNull { it.sku.contains("app.veltaza.www.tier1_monthly_freetrial_1week") })
                    itemSkuDetails.add(items.firstOrNull { it.sku.contains("app.veltaza.www.tier2_monthly_freetrial_1week") })
                    itemSkuDetails.add(items.firstOrNull { it.sku.contains("app.veltaza.www.tier3_monthly_freetrial_1week") })
                    itemSkuDetails.add(items.firstOrNull { it.sku.contains("app.veltaza.www.tier1_annually_freetrial_1week") })
                    itemSkuDetails.add(items.firstOrNull { it.sku.contains("app.veltaza.www.tier2_annually_freetrial_1week") })
                    itemSkuDetails.add(items.firstOrNull { it.sku.contains("app.veltaza.www.tier3_annually_freetrial_1week") })

                    val phoneVariants = purchaseViewModel.buildVariants(itemSkuDetails)
                    veltazaBusinessAdapter.prices = phoneVariants
                    Log.d(TAG, "onItemsLoaded: items $itemSkuDetails")
                } else this@VeltazaBusinessTabsActivity.checkInternetOrShowDialog()
            }

            override fun onError() {
                ReminderDialogs.showBillingErrorDialog(this@VeltazaBusinessTabsActivity)
                // INVISIBLE keeps the price row's space in the layout, so the card does not shift.
                findViewById<LinearLayout>(R.id.prices)?.visibility = View.INVISIBLE
            }
        })
    }

    private fun updateHeaderText() {
        // veltazaMode 1 selects the alternate title and subtitle strings.
        val subTitle = if (spInteractor.proFlowMode == 1) getString(2132084159) else getString(R.string.veltaza_for_b)
        val title = if (spInteractor.proFlowMode == 1) getString(2132084175) else getString(2132084176)
        binding.subtitleText.text = subTitle
        binding.titleText.text = title
    }

    private fun setupLegalLinks() {
        ViewUtils.underline(binding.tos)
        ViewUtils.underline(binding.pp)
        binding.tos.setOnClickListener {
            openLink(AppConfig.termsUrl)
        }
        binding.pp.setOnClickListener {
            openLink(AppConfig.privacyUrl)
        }
    }

    /**
     * Without ReqCodeArray, the single ReqCode (default -1) gives the page, and
     * featureNameAndTierPositions is left unchanged. With an array, the pair with the highest tier
     * wins and ties keep the earliest, e.g. codes mapping to (2,1), (0,3), (4,3) store (0,3) and
     * return 3. With no extras, the !! throws inside the try and -1 is returned.
     */
    private fun findFeaturePosition(): Int {
        var initialSlide = -1
        try {
            if(intent.extras?.getIntArray("ReqCodeArray") == null)
            {
                initialSlide = tierManager.getTierAndLevel(intent.extras?.getInt("ReqCode", -1)!!).second
            }

            intent.extras?.getIntArray("ReqCodeArray")?.forEach {
                val tierAndLevel = tierManager.getTierAndLevel(it)
                if(tierAndLevel.second > initialSlide)
                {
                    featureNameAndTierPositions = tierAndLevel
                    initialSlide = tierAndLevel.second
                }

            }

            return initialSlide

        }catch (e: Exception)
        {

        }
        return initialSlide
    }

    /**
     * Sets the purchased SKU on the adapter after the purchase is confirmed.
     */
    private fun handlePurchaseSuccess(purchase: Purchase) {
        try {
            // Only the first SKU of the purchase is marked, and any failure in the adapter is
            // ignored.
            veltazaBusinessAdapter.markAsCurrent(purchase.skus.first())
        } catch (e: Exception) {
            // Silently fail
        }
    }

    /**
     * The adapter reads this through BusinessProductsInterface; it simply forwards the billing
     * manager's loginProduct.
     */
    override val product: Product?
        get() = iapBillingManager.loginProduct

    @SuppressLint("CheckResult")
    override fun onPurchaseClick(skuDetails: SkuDetails?, debugProduct: String?, position: Int) {
        // Active subscriptions are queried first so that whatever purchase is found, possibly
        // null, can be passed to buyProduct with the chosen SKU. A null skuDetails skips both
        // tracking and buying.
        iapBillingManager.queryActiveSubsPublic(object : IapBillingManager.Companion.ActiveSubsListener{
            override fun onActivePurchase(purchase: Purchase?) {
                // Track purchase started
                skuDetails?.let { skuDetails.run {
                        purchaseViewModel.trackOpen(
                            skuDetails.sku,
                            getFeatureNames(),
                            analyticsManager.tierFromSku(skuDetails.sku),
                            startedFrom
                        )


                    val purchaseEvent = iapBillingManager.buyProduct(purchase, skuDetails,
                        this@VeltazaBusinessTabsActivity,
                        this@VeltazaBusinessTabsActivity)
                    // The result is only logged here; the actual outcome arrives through
                    // onPurchaseStatus, because this activity is passed as the status listener.
                    purchaseEvent.subscribe({
                                         CrashReporter.logMessage(TAG, "result $it")
                    }, {
                        CrashReporter.recordException2(it, TAG)
                    }
                    )
                }
                }
            }
        })

    }

    /**
     * Only PURCHASED purchases are handled; any other state is ignored.
     */
    override fun onPurchaseStatus(purchase: Purchase) {
        @SuppressLint("CheckResult")
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            purchaseViewModel.trackPurchased(
                purchase.skus.first(),
                getFeatureNames(),
                analyticsManager.tierFromSku(purchase.skus.first())
            )

            val resultIntent = Intent()
            resultIntent.putExtra("PurchasedProduct", purchaseViewModel.getProductIndex(purchase.skus.first()))

            // Set the purchased SKU on the adapter
            Handler(Looper.getMainLooper()).postDelayed({
                handlePurchaseSuccess(purchase)
            }, 250L)

            // The title and message are both formatted with the price of the purchased SKU.
            val title = getString(
                2132084126,
                purchaseViewModel.getPriceForSku(purchase.skus.first())
            )
            val message = getString(
                2132082770,
                purchaseViewModel.getPriceForSku(purchase.skus.first())
            )
            setResult(Activity.RESULT_OK, intent)
            // Both dialog callbacks are empty, so closing the dialog leaves the screen open on the
            // updated cards.
            ReminderDialogs.showMessageAlert(
                this,
                title,
                message,
                { },
                { }
            )
        }
    }

}
