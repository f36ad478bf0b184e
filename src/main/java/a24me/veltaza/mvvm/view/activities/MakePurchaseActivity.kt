/*
 * Shows a subscription purchase screen that can take one of three layout branches keyed by
 * showType, loads store product details through the billing manager and starts purchases for the
 * chosen tier. onCreate reads the intent extras, inflates the binding for the layout and builds it
 * in initScreen, reports the screen opening to the view model, then loads SKU details; that
 * callback fills the price and variant adapters. onResume later highlights the tier the caller's
 * request codes need. In the business layout, a feature-name list, a horizontal feature-state list
 * and a horizontal price list scroll together through one shared listener that tracks which list
 * the user is dragging. A completed purchase is tracked, marked in both adapters and returned as
 * an OK result carrying the product index.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.customComponents.DebouncedClickListener
import app.veltaza.managers.IapBillingManager
import a24me.veltaza.mvvm.model.PurchaseVariant
import a24me.veltaza.mvvm.model.veltazaModels.PromoModel
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.FeaturesAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.VeltazaFeatureStateAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.VeltazaFeatureStateHolder
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.VeltazaPricesAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.VeltazaProFeatureHolder
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.PurchaseVariantsAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.StringListAdapter
import a24me.veltaza.mvvm.viewmodel.VELTAZA_SUB_TYPE
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.WidgetDimensionUtils
import a24me.veltaza.utils.checkInternetOrShowDialog
import a24me.veltaza.utils.resetTextStyle
import app.databinding.ContactListBinding
import app.databinding.MakeBinding
import app.databinding.PremiumBinding
import app.sydabex.HorizontalSpaceDecoration
import app.sydabex.VerticalSpaceDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ui.RecyclerDividerUtils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

import java.util.concurrent.TimeUnit

/**
 * Registers itself as the billing manager's purchase-status listener and implements
 * MakePurchaseInterface, passing itself to the adapters and to iapBillingManager.buyProduct. The
 * fields below hold state shared by screen setup, the SKU callback and the scroll sync.
 */
@Suppress("PropertyName", "MemberVisibilityCanBePrivate")
class MakePurchaseActivity : BaseActivity(), IapBillingManager.Companion.PurchaseStatusListener,
    MakePurchaseInterface {
    /**
     * Only one of these three bindings is inflated in onCreate, picked by showType. Reading a
     * lateinit binding that was never assigned throws, so code for one layout must not touch
     * another layout's binding.
     */
    lateinit var businessBinding: ContactListBinding
    lateinit var makeBinding: MakeBinding
    lateinit var premiumBinding: PremiumBinding
    lateinit var purchaseVariantsAdapter: PurchaseVariantsAdapter
    lateinit var featuresAdapter: FeaturesAdapter
    private lateinit var premiumPic: ImageView
    /**
     * onScrolled writes only the dy of the latest scroll event here, replacing the previous value
     * rather than adding to it.
     */
    private var totalScrolledY = 0
    var showType: Int? = 0
        private set
    /**
     * Comes from the cameFrom extra and is passed as cameFrom to both analytics calls, trackOpen
     * and onScreenOpened.
     */
    private var startedFrom: String? = ""
    /**
     * Parcelable promo from the intent, copied to the view model in readIntentExtras. A non-null
     * value switches the row-list purchase button to the promo SKU and shows the countdown.
     */
    private var promoModel: PromoModel? = null
    /**
     * In the square layout this hides the restore text and picks the badge wording.
     */
    private var fromMenu: Boolean = false

    /**
     * Set in the SKU callback only in the row-list layout, when a SKU id contains the yearly pro
     * id. The row-list purchase button buys it when there is no promo; if it was never found, that
     * button does nothing.
     */
    private var yearlySku: SkuDetails? = null
    /**
     * Kept so onDestroy can remove the auto-scroll loop from handler.
     */
    private var runnable: Runnable? = null
    val handler = Handler(Looper.getMainLooper())
    private val priceTag = "price"
    private val stateTagHorizontal = "stateH"
    /**
     * globalScroll compares these tags with activeRecycler's tag to decide which other lists
     * should follow a scroll.
     */
    private val nameTag = "name"// we use tags on recyclers so we will know which is which
    /**
     * The list the user last started dragging. Only scroll events from lists with the same tag are
     * mirrored, so scrollBy calls made on other lists do not bounce back.
     */
    private var activeRecycler: RecyclerView? = null
    private val duration = 10
    /**
     * Highlights the feature row chosen by selectFeatureForRequest.
     */
    private lateinit var featureNameAdapter: StringListAdapter
    /**
     * Built by initFeatureStateList. Its items are read by every analytics call for the first plan
     * flagged isNeededPlan, so those calls need the business layout to have run.
     */
    private lateinit var veltazaFeatureStateAdapter: VeltazaFeatureStateAdapter

    /**
     * Sets up the business layout. Titles and the period label come first; then the period
     * selector offers Monthly/Yearly; then the name and state lists are built, and the free-trial
     * text gets 7 as its format argument.
     */
    private fun initBusinessLayout() {
        initTitles()
        updateBillingPeriodLabel()
        businessBinding.yearlyNoteText.text = getString(R.string.bus_add_logo, 33)
        businessBinding.billingPeriodSelector.setOnClickListener {
            val subsTypes = arrayOf(
                getString(R.string.purchase_monthly),
                getString(R.string.purchase_yearly)
            )
            // The preselected index mirrors the current period: MONTHLY gives 0 and anything else
            // gives 1. Picking which == 1 sets YEARLY and shows the yearly note.
            ReminderDialogs.showSingleChoice(
                this, subsTypes, if (purchaseViewModel.veltazaSubType == VELTAZA_SUB_TYPE.MONTHLY) 0 else 1
            ) { dialog, which ->
                purchaseViewModel.veltazaSubType = if (which == 0) VELTAZA_SUB_TYPE.MONTHLY else VELTAZA_SUB_TYPE.YEARLY
                businessBinding.yearlyNoteText.visibility = if (which == 0) View.GONE else View.VISIBLE
                updateBillingPeriodLabel()
                // Rebuilding the state list and reloading SKUs makes both the tier columns and the
                // prices follow the new period, because loadSkuDetails chooses its tier SKUs from
                // veltazaSubType.
                initFeatureStateList()
                loadSkuDetails()
                dialog.dismiss()
            }
        }
        initFeatureNameList()
        businessBinding.featureStateList.addItemDecoration(
            HorizontalSpaceDecoration(
                resources.getDimensionPixelSize(R.dimen.half_end_margin)
            )
        )
        initFeatureStateList()
        businessBinding.freeTrialText.text = getString(R.string.start_free_trial_days, 7)
    }

    /**
     * Sets up the legal links, then observes the login result code; each emission recomputes the
     * title and pricing label from the request-code array. Example: [PURCHASE_FROM_ADMIN] takes
     * the first branch with the admin-tier title; two codes give the dynamic admins title;
     * [PURCHASE_GENERAL] or no array takes the else branch.
     */
    private fun initTitles() {
        initTermsAndPrivacy()
        userDataViewModel.getResultCode().observe(this) {
            val isUserLoggedIn = it == Activity.RESULT_OK
            val intentExtra = intent.extras?.getIntArray(EXTRA_REQUEST_CODE_ARR)
            val validIntExtra = intentExtra != null && intentExtra.size == 1
            // An array of more than one code counts as the select-admins case, whatever the codes
            // are.
            val purchaseFromSelectAdmins = (intent.extras?.getIntArray(EXTRA_REQUEST_CODE_ARR)?.size ?: 0) > 1
            // a single request from the menu or onboarding gets the general pricing title
            val titleType = purchaseFromSelectAdmins || (validIntExtra && intentExtra?.last() != PURCHASE_GENERAL &&
                    intentExtra?.last() != PURCHASE_FROM_ONBOARD)
            if (titleType) {
                // The label visibility depends on login state in opposite ways: the
                // specific-request branch shows it only to logged-in users, and the general branch
                // shows it only to users who are not logged in.
                businessBinding.pricingLabel.visibility = if (isUserLoggedIn) View.VISIBLE else View.GONE
                // Same test as purchaseFromSelectAdmins, so the dynamic admins title appears only
                // for multi-code arrays.
                val numOfAdminsFromAdmin = (intent.extras?.getIntArray(EXTRA_REQUEST_CODE_ARR)?.size ?: 0) > 1
                val titleRes = if(numOfAdminsFromAdmin)
                    R.string.sign_pro_title_admins_dynamic
                else
                    R.string.pro_need_admin_tier
                businessBinding.titleText.text = getString(titleRes)
                businessBinding.pricingLabel.text = getString(R.string.pro_get)
            } else {
                businessBinding.pricingLabel.visibility = if (isUserLoggedIn) View.GONE else View.VISIBLE
                businessBinding.pricingLabel.text = getString(R.string.pro_pricing_title)
            }
        }
    }

    /**
     * Maps a request code to a row in the feature-name list and to a product tier index; returns
     * the tier. Codes with no mapping, including PURCHASE_GENERAL, PURCHASE_FROM_ONBOARD and the
     * member-color and sync codes, give -1 for both. Example: PURCHASE_FROM_ADMIN_3 gives row 1
     * and tier 3; RSVP_REQUEST gives row 3 and tier 1.
     */
    private fun selectFeatureForRequest(requestCode: Int): Int {
        val featureIndex = when (requestCode) {
            RSVP_REQUEST -> 3
            PURCHASE_FROM_ADMIN -> 1
            PURCHASE_FROM_BUSINESS_PAGE -> 7
            PURCHASE_FROM_ADMIN_3 -> 1
            PURCHASE_FROM_EVENT_OWNERSHIP -> 4
            PURCHASE_FROM_EDIT_OWN_EVENTS_ONLY -> 5
            PURCHASE_FROM_PRIORITY -> 5
            PURCHASE_FROM_ADD_EVENTS -> 2
            PURCHASE_FROM_EDIT_INFO -> 2
            PURCHASE_FROM_ADD_MEMBERS -> 2
            PURCHASE_FROM_LANDLINE -> 6
            PURCHASE_FROM_VERIFIED -> 9
            PURCHASE_FROM_CHANNEL -> 8
            else -> -1 // if unknown code or general -> nothing
        }

        val productIndex = when (requestCode) {
            RSVP_REQUEST -> 1
            PURCHASE_FROM_ADMIN -> 2
            PURCHASE_FROM_BUSINESS_PAGE -> 2
            PURCHASE_FROM_ADMIN_3 -> 3
            PURCHASE_FROM_EVENT_OWNERSHIP -> 2
            PURCHASE_FROM_EDIT_OWN_EVENTS_ONLY -> 2
            PURCHASE_FROM_PRIORITY -> 2
            PURCHASE_FROM_ADD_EVENTS -> 1
            PURCHASE_FROM_EDIT_INFO -> 1
            PURCHASE_FROM_ADD_MEMBERS -> 1
            PURCHASE_FROM_LANDLINE -> 2
            PURCHASE_FROM_VERIFIED -> 3
            PURCHASE_FROM_CHANNEL -> 3
            else -> -1 // if unknown code or general -> nothing
        }

        // The name list is scrolled and highlighted only when both indices are positive. Called
        // from highlightNeededTier's loop, this runs once for each code in the array.
        if (featureIndex > 0 && productIndex > 0) {
            businessBinding.featureNameList.scrollToPosition(featureIndex)
            featureNameAdapter.highlightPosition(featureIndex)
        }
        return productIndex
    }

    /**
     * Builds "terms | privacy" as one spannable with a clickable span over each part. Span offsets
     * come from indexOf on the joined string.
     */
    private fun initTermsAndPrivacy() {
        val termsText = getString(R.string.terms_of_service)
        val privacyText = getString(R.string.privacy_policy)
        val fullText = "$termsText | $privacyText"

        val spannable: Spannable = SpannableStringBuilder(fullText)

        val termsStart = fullText.indexOf(termsText)
        val termsEnd = termsStart + termsText.length

        val privStart = fullText.indexOf(privacyText)
        val privacyEnd = privStart + privacyText.length

        val termsClick: ClickableSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                // startActivity throws when no app can open the link; the exception is logged
                // instead of crashing the screen.
                try {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.termsUrl))
                    startActivity(browserIntent)
                } catch (e: Exception) {
                    AppLogger.instance.recordException2(e, logTag)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // overriding to hide the underline of the link
                ds.color = ContextCompat.getColor(this@MakePurchaseActivity, R.color.coyote_dark)
                ds.isUnderlineText = false
            }
        }

        val privacyClick: ClickableSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                try {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.privacyUrl))
                    startActivity(browserIntent)
                } catch (e: Exception) {
                    AppLogger.instance.recordException2(e, logTag)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // overriding to hide the underline of the link
                ds.color = ContextCompat.getColor(this@MakePurchaseActivity, R.color.coyote_dark)
                ds.isUnderlineText = false
            }
        }

        spannable.setSpan(termsClick, termsStart, termsEnd, 0)
        spannable.setSpan(privacyClick, privStart, privacyEnd, 0)

        // Without LinkMovementMethod the text view would not send touches to the ClickableSpans,
        // and their onClick would never run.
        businessBinding.legalLinksText.movementMethod = LinkMovementMethod.getInstance()
        businessBinding.legalLinksText.text = spannable
    }

    /**
     * Turns each request code in the array into an analytics label and joins them with commas. No
     * array, or an unmapped code, gives "OpenFromMenu". Labels are not de-duplicated:
     * [PURCHASE_FROM_ADMIN, PURCHASE_FROM_ADMIN_3] gives "NumOfAdmins,NumOfAdmins", and [232, 235]
     * gives "NumOfAdmins,PermissionsManagement".
     */
    private fun buildSourceTags(): String {
        return intent.extras?.getIntArray(EXTRA_REQUEST_CODE_ARR)?.map {
            when (it) {
                PURCHASE_FROM_ADMIN                 -> "NumOfAdmins"
                PURCHASE_FROM_ADMIN_3               -> "NumOfAdmins"
                PURCHASE_FROM_EDIT_INFO             -> "PermissionsManagement"
                PURCHASE_FROM_ADD_EVENTS            -> "PermissionsManagement"
                PURCHASE_FROM_ADD_MEMBERS           -> "PermissionsManagement"
                PURCHASE_FROM_BUSINESS_PAGE         -> "BusinessPage"
                PURCHASE_FROM_CHANNEL               -> "CalendarChannel"
                PURCHASE_FROM_LANDLINE              -> "LandlineNumber"
                PURCHASE_FROM_VERIFIED              -> "VerifiedCalendar"
                PURCHASE_GENERAL                    -> "OpenFromMenu"
                PURCHASE_FROM_ONBOARD               -> "BusinessButtonDuringOnBorading"
                RSVP_REQUEST                        -> "RSVP"
                else                                -> "OpenFromMenu"
            }
        }?.joinToString(",") ?: "OpenFromMenu"
    }

    private fun readIntentExtras() {
        if (intent.extras != null) {
            // Missing keys fall back to the given defaults: empty cameFrom, show type 0
            // (TYPE_ROW_LIST) and fromMenu false.
            startedFrom = intent.extras?.getString(EXTRA_CAME_FROM, "")
            showType = intent.extras?.getInt(EXTRA_SHOW_TYPE, 0)
            // extras was checked non-null just above, so the !! receives the Boolean from
            // getBoolean here.
            fromMenu = intent.extras?.getBoolean(EXTRA_FROM_MENU, false)!!
            promoModel = intent.extras?.getParcelable(EXTRA_PROMO_MODEL) as PromoModel?
        }
        // The row list uses the promo mode converted with toInt(), or 5 when there is no promo or
        // mode; every other layout uses 1. Here it is only logged; onCreate recomputes it after
        // showType is replaced.
        val mode = if (showType == TYPE_ROW_LIST) promoModel?.mode?.toInt() ?: 5 else 1
        // The view model gets the promo before initScreen runs, so the promo checks there and in
        // the SKU callback see it.
        purchaseViewModel.promoModel = promoModel

        AppLogger.instance.logMessage(logTag, "initArgs: started $startedFrom")
        AppLogger.instance.logMessage(logTag, "initArgs: showtype $showType")
        AppLogger.instance.logMessage(logTag, "promo $promoModel")
        AppLogger.instance.logMessage(logTag, "mode $mode")
    }

    /**
     * Builds the vertical feature-name list. On foldables it uses the regular font and 16dp
     * spacing; otherwise it uses no font override and 12dp. The list is tagged and given
     * globalScroll, so dragging it scrolls every tier column.
     */
    private fun initFeatureNameList() {
        val featureNameList = purchaseViewModel.getProFeatures()

        // getFont can throw for a missing or failing font; the catch falls back to null, the same
        // value non-foldables get.
        val boldFace = try {
            if (ViewUtils.isFoldable(this))
                ResourcesCompat.getFont(this, R.font.source_sans_pro_regular) else null
        } catch (e: Exception) {
            null
        }

        featureNameAdapter = StringListAdapter(featureNameList, font = boldFace)
        businessBinding.featureNameList.layoutManager = LinearLayoutManager(this)
        businessBinding.featureNameList.addItemDecoration(
            VerticalSpaceDecoration(
                WidgetDimensionUtils.dpToPx(if (ViewUtils.isFoldable(this)) 16f else 12f, this).toInt()
            )
        )
        businessBinding.featureNameList.adapter = featureNameAdapter
        businessBinding.featureNameList.tag = nameTag
        businessBinding.featureNameList.addOnScrollListener(globalScroll)
    }

    /**
     * Builds a new state adapter from buildProItems on every call and lays the tier columns out
     * horizontally. globalScroll is both handed to the adapter and attached to the list.
     */
    private fun initFeatureStateList() {
        val items = purchaseViewModel.buildProItems().toMutableList()
        veltazaFeatureStateAdapter = VeltazaFeatureStateAdapter(items, globalScroll, this)
        businessBinding.featureStateList.tag = stateTagHorizontal
        businessBinding.featureStateList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        businessBinding.featureStateList.addItemDecoration(
            HorizontalSpaceDecoration(resources.getDimensionPixelSize(R.dimen.half_end_margin))
        )
        businessBinding.featureStateList.adapter = veltazaFeatureStateAdapter
        businessBinding.featureStateList.addOnScrollListener(globalScroll)
    }

    /**
     * Sets up the price list only on the first call, when it has no adapter, so the decoration and
     * scroll listener are added once. Later calls only replace the items.
     */
    private fun updatePriceAdapter(itemsForAdapter: List<PurchaseVariant>) {
        if (businessBinding.priceList.adapter == null) {
            businessBinding.priceList.tag = priceTag
            businessBinding.priceList.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            businessBinding.priceList.adapter = VeltazaPricesAdapter(this)
            businessBinding.priceList.addItemDecoration(
                HorizontalSpaceDecoration(
                    resources.getDimensionPixelSize(R.dimen.half_end_margin)
                )
            )
            businessBinding.priceList.addOnScrollListener(globalScroll)
        }
        val adapter = businessBinding.priceList.adapter as VeltazaPricesAdapter
        adapter.setItems(itemsForAdapter)
    }

    private fun updateBillingPeriodLabel() {
        val periodLabelText = getString(
            if (purchaseViewModel.veltazaSubType == VELTAZA_SUB_TYPE.MONTHLY)
                R.string.purchase_monthly
            else
                R.string.purchase_yearly
        )

        // The label is the period name followed by a drop-down arrow drawable, as a hint that it
        // opens the selector.
        businessBinding.billingPeriodText.text = ViewUtils.buildImageText(
            initialText = periodLabelText,
            proPic = ContextCompat.getDrawable(this, R.drawable.ic_arrow_drop_view)!!,
            blank = "  ",
            moveUp = true
        )
    }

    /**
     * Asks the billing manager for SKU details and reacts asynchronously. An error shows the
     * billing dialog and hides the premium content. A non-empty list picks the three tier SKUs for
     * the current period, updates row-list buttons and promo prices, stores the products and feeds
     * the built variants to both price adapters.
     */
    private fun loadSkuDetails() {
        iapBillingManager.loadSkuCacheThen(object : IapBillingManager.Companion.SkuDetailsListener {
            override fun onError() {
                ReminderDialogs.showBillingErrorDialog(this@MakePurchaseActivity)
                // In any layout other than the square one, premiumBinding is an unassigned
                // lateinit and throws; the empty catch absorbs that.
                try {
                    premiumBinding.contentContainer.visibility = View.INVISIBLE
                } catch (e: Exception) {
                }
            }

            override fun onSkuDetails(items: List<SkuDetails>) {
                AppLogger.instance.logMessage(logTag, "onItemsLoaded: items $items")

                // An empty result updates no adapter; it only posts an internet check to the main
                // thread.
                if (items.isEmpty()) {
                    Handler(Looper.getMainLooper()).post {
                        this@MakePurchaseActivity.checkInternetOrShowDialog()
                    }
                } else {
                    findViewById<LinearLayout>(R.id.upButtonsContainer)?.visibility =
                        View.VISIBLE

                    // Holds exactly three nullable entries in tier 1, 2, 3 order for the current
                    // period. A SKU that was not found leaves null in its slot so positions stay
                    // aligned: monthly with tier 2 missing gives [t1, null, t3]. Ids are matched
                    // with contains, not equality.
                    val tieredSkus: MutableList<SkuDetails?> = mutableListOf()

                    if (purchaseViewModel.veltazaSubType == VELTAZA_SUB_TYPE.MONTHLY) {
                        tieredSkus += items.firstOrNull { it.sku.contains("app.veltaza.www.tier1_monthly_freetrial_1week") }
                        tieredSkus += items.firstOrNull { it.sku.contains("app.veltaza.www.tier2_monthly_freetrial_1week") }
                        tieredSkus += items.firstOrNull { it.sku.contains("app.veltaza.www.tier3_monthly_freetrial_1week") }
                    } else {
                        tieredSkus += items.firstOrNull { it.sku.contains("app.veltaza.www.tier1_annually_freetrial_1week") }
                        tieredSkus += items.firstOrNull { it.sku.contains("app.veltaza.www.tier2_annually_freetrial_1week") }
                        tieredSkus += items.firstOrNull { it.sku.contains("app.veltaza.www.tier3_annually_freetrial_1week") }
                    }

                    // Only the yearly pro id is acted on, and only in the row-list layout, where
                    // it sets yearlySku and the button price.
                    for (skuDetails in items) {
                        val sku = skuDetails.sku
                        when {

                            sku.contains("me.twentyfour.www.proyearly_freetrial_1week") -> if (showType == TYPE_ROW_LIST) {
                                yearlySku = skuDetails

                                /* ---------- show yearly price on the button ---------- */
                                makeBinding.yearlyButton.text = getString(
                                    R.string.b_get_pro_yearly,
                                    getString(
                                        R.string.yearly_price_placeholder,
                                        DataConverterUtils.formatPrice(skuDetails.price)
                                    )
                                )
                            }
                        }
                    }

                    /* ---------- check promo code prices ---------- */
                    if (showType == TYPE_ROW_LIST) {
                        // Without a promo, the full-price line is hidden. With a promo, its SKU is
                        // looked up by exact id and showYearlyPrice handles both found and null.
                        if (purchaseViewModel.promoModel == null) makeBinding.fullPriceText.visibility = View.GONE
                        else {
                            val promoYearlySku = items.find { it.sku == purchaseViewModel.promoId }
                            showYearlyPrice(promoYearlySku)
                        }
                    }

                    // Stores the full list; the row-list purchase button later scans it for the
                    // promo id.
                    purchaseViewModel.setProducts(items)
                    val fineTunedItems = purchaseViewModel.buildVariants(tieredSkus)

                    // The same built variants feed both the price list and
                    // purchaseVariantsAdapter, so their positions correspond.
                    updatePriceAdapter(fineTunedItems)
                    purchaseVariantsAdapter.replaceItemList(fineTunedItems)
                    // Only the square layout sets the purchase button title.
                    if (showType == TYPE_SQUARE_LIST) {
                        setPurchaseTitle(getString(R.string.title_continue))
                    }
                }
            }
        })
    }

    /**
     * Picks the highest tier among the caller's request codes. Without an array it uses the single
     * EXTRA_REQUEST_CODE, defaulting to -1. Example: [PURCHASE_FROM_ADD_EVENTS,
     * PURCHASE_FROM_ADMIN_3] maps to tiers 1 and 3, giving 3. A positive result marks that tier,
     * scrolls both horizontal lists to it and restyles its badge and title twice.
     */
    @SuppressLint("CheckResult")
    private fun highlightNeededTier() {
        var highlightPosition = -1
        if (intent.extras?.getIntArray(EXTRA_REQUEST_CODE_ARR) == null) {
            highlightPosition = selectFeatureForRequest(intent.extras?.getInt(EXTRA_REQUEST_CODE, -1)!!)
        }
        intent.extras?.getIntArray(EXTRA_REQUEST_CODE_ARR)?.forEach { code ->
            val tier = selectFeatureForRequest(code)
            if (tier > highlightPosition) {
                highlightPosition = tier
            }
        }
        if (highlightPosition > 0) {
            veltazaFeatureStateAdapter.markItemSelected(highlightPosition)
            businessBinding.featureStateList.scrollToPosition(highlightPosition)
            businessBinding.priceList.scrollToPosition(highlightPosition)
            // intervalRange(0, 2, 700, 1000) emits two ticks, at 700 ms and 1700 ms, delivered on
            // the main thread.
            val animation = Observable.intervalRange(0L, 2L, 700L, 1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
            animation.subscribe({
                // If either position has no bound view holder, the cast throws inside onNext. The
                // empty error handler then ends the sequence quietly.
                val viewHolder = businessBinding.featureStateList.findViewHolderForAdapterPosition(highlightPosition) as VeltazaFeatureStateHolder
                viewHolder.binding.badgeText.resetTextStyle()
                val secViewHolder = businessBinding.priceList.findViewHolderForAdapterPosition(highlightPosition) as VeltazaProFeatureHolder
                secViewHolder.binding.title.resetTextStyle()
            }, {})
        }
    }

    /**
     * Builds the layout selected by showType; each branch touches only its own binding. Every
     * branch ends by wiring the close image to finish.
     */
    private fun initScreen() {
        purchaseVariantsAdapter = PurchaseVariantsAdapter(iapBillingManager, this)
        premiumPic = findViewById(R.id.premiumPic)
        premiumPic.setImageResource(if (ViewUtils.isFoldable(this)) R.drawable.unfold_art_bg else R.drawable.purchase_pic)

        when (showType) {
            TYPE_SQUARE_LIST -> {
                val decoration = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
                val divider = ContextCompat.getDrawable(this, R.drawable.list_decorator)!!
                decoration.setDrawable(divider)
                premiumBinding.featuresCarousel.addItemDecoration(decoration)
                // Replaces the smooth scroll of the carousel. Speed per pixel is 4000 / densityDpi
                // ms; at densityDpi 480 that is about 8.3 ms per pixel.
                val horizontalLayoutManagaer = object : LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
                    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
                        super.smoothScrollToPosition(recyclerView, state, position)
                        val smoothScroller = object : LinearSmoothScroller(this@MakePurchaseActivity) {
                            private val SPEED = 4000f
                            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                                return SPEED / displayMetrics!!.densityDpi
                            }
                        }
                        smoothScroller.targetPosition = position
                        startSmoothScroll(smoothScroller)
                    }
                }
                premiumBinding.featuresCarousel.layoutManager = horizontalLayoutManagaer
                premiumBinding.variantsList.layoutManager = LinearLayoutManager(this)
                premiumBinding.variantsList.adapter = purchaseVariantsAdapter
                premiumBinding.variantsList.addItemDecoration(
                    VerticalSpaceDecoration(
                        resources.getDimensionPixelSize(if (ViewUtils.isFoldable(this)) R.dimen.small_layout_margin
                        else R.dimen.variant_list_spacing)
                    )
                )
                RecyclerDividerUtils.addDivider(premiumBinding.variantsList, DividerItemDecoration.HORIZONTAL)
                // The square-layout button buys whichever variant the variants adapter has
                // selected, with no debug tier.
                premiumBinding.purchaseButton.setOnClickListener {
                    startPurchase(purchaseVariantsAdapter.getSelectedVariant(), null)
                }
                premiumBinding.restoreText.text = getString(R.string.restore_purchases, getString(R.string.app_name))

                premiumBinding.restoreText.visibility = if (fromMenu) View.INVISIBLE else View.VISIBLE

                findViewById<TextView>(R.id.ad_free_badge).text =
                    if (fromMenu) getString(R.string.get_pro_ad_free) else getString(R.string.pro_need_admin_tier)
                ViewUtils.underline(findViewById(R.id.termsButton))
                findViewById<TextView>(R.id.termsButton).setOnClickListener(
                    DebouncedClickListener(DebouncedClickListener.ClickCallback {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.privacyUrl))
                        startActivity(browserIntent)
                    })
                )
                // Waits for the first layout pass, so premiumPic has a real height before the
                // carousel adapter is built. On foldables the height is scaled by 1.5, for example
                // 400 px to 600 px. The listener removes itself, so this setup runs once.
                premiumPic.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {

                        val featureNameWidth = resources.getDimensionPixelSize(R.dimen.feature_features_width)

                        val isFoldable = ViewUtils.isFoldable(this@MakePurchaseActivity)
                        if (isFoldable) {
                            premiumPic.layoutParams.height = (premiumPic.height * 1.5f).toInt()
                            premiumPic.scaleType = ImageView.ScaleType.CENTER_CROP
                        }

                        featuresAdapter = FeaturesAdapter(
                            purchaseViewModel.getFeatures(),
                            showType,
                            featureNameWidth
                        )
                        premiumBinding.featuresCarousel.adapter = featuresAdapter

                        startAutoScroll()
                        premiumPic.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            }

            TYPE_VELTAZA -> initBusinessLayout()

            TYPE_ROW_LIST -> {
                makeBinding.headerText.text = getString(
                    R.string.pro_make_calendar_official,
                    7
                )
                // With a promo, every product whose id equals promoId is bought. Without one, the
                // active subscription is queried first and passed to buyProduct, possibly null,
                // together with yearlySku.
                makeBinding.purchaseButton.setOnClickListener(DebouncedClickListener(DebouncedClickListener.ClickCallback {
                    if (purchaseViewModel.promoModel != null) {
                        for (skuDetails in purchaseViewModel.products) {
                            if (skuDetails.sku == purchaseViewModel.promoId) {
                                AppLogger.instance.logMessage(TAG, "will purchase $skuDetails")
                                buyProduct(skuDetails)
                            }
                        }
                    } else {
                        iapBillingManager.queryActiveSubsPublic(object : IapBillingManager.Companion.ActiveSubsListener {
                            override fun onActivePurchase(purchase: Purchase?) {
                                yearlySku?.also {
                                    iapBillingManager.buyProduct(purchase, it, this@MakePurchaseActivity, this@MakePurchaseActivity)
                                        .subscribe({
                                            AppLogger.instance.logMessage(logTag, "purchased yearly $it")
                                        }, {
                                            AppLogger.instance.recordException2(it, logTag)
                                        })
                                }
                            }
                        })
                    }
                }))
                // the square side is derived from the picture height
                val square = premiumPic.height / 2
                // The adapter gets half the picture height as its square size. At this point that
                // height comes from whatever layout premiumPic already had.
                featuresAdapter =
                    FeaturesAdapter(
                        purchaseViewModel.getFeatures(),
                        showType,
                        square
                    )

                makeBinding.featuresList.layoutManager = LinearLayoutManager(this)
                makeBinding.featuresList.adapter = featuresAdapter
                if (ViewUtils.isFoldable(this)) {
                    val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
                    val divider = ContextCompat.getDrawable(this, R.drawable.list_decorator_unfold)!!
                    decoration.setDrawable(divider)
                    makeBinding.featuresList.addItemDecoration(decoration)
                }
                if (purchaseViewModel.promoModel != null) {
                    makeBinding.promoTitleText.text = getString(R.string.pro_for_promo, getString(R.string.app_name))
                    makeBinding.promoContainer.visibility = View.VISIBLE// observe the promo countdown
                    // The countdown is observed with this activity as lifecycle owner, so updates
                    // stop when the activity is destroyed.
                    purchaseViewModel.startCountDown().observe(this) {
                        makeBinding.countdownText.text = it
                    }
                }
                RecyclerDividerUtils.addDivider(makeBinding.featuresList, DividerItemDecoration.HORIZONTAL)
            }
        }

        findViewById<ImageView>(R.id.closedPurchaserImage).setOnClickListener { finish() }
    }

    /**
     * Opens the store's subscription management page for the first SKU of the active purchase.
     * With no active purchase, productId is null and the template writes the text "null" into the
     * query.
     */
    override fun refreshPurchaseUi() {
        iapBillingManager.queryActiveSubsPublic(object : IapBillingManager.Companion.ActiveSubsListener {
            override fun onActivePurchase(purchase: Purchase?) {
                val productId = purchase?.skus?.first()
                val url =
                    "https://play.google.com/store/account/subscriptions?sku=$productId&package=$packageName"
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(browserIntent)
            }
        })
    }

    override fun setPurchaseTitle(title: String?) {
        premiumBinding.purchaseButton.text = title
    }

    /**
     * The warning is visible only when contains is false.
     */
    override fun setPurchased(contains: Boolean) {
        val warning = premiumBinding.warningView
        warning.visibility = if (contains) View.GONE else View.VISIBLE
    }

    /**
     * Scrolls the carousel one item per run and reposts itself on handler. count wraps to 0 once
     * it equals itemCount and is pre-incremented before each scroll. With zero items, nothing is
     * scrolled and the loop stops without reposting.
     */
    fun startAutoScroll() {
        runnable = object : Runnable {
            private var count: Int = 0
            override fun run() {
                if (count == featuresAdapter.itemCount) count = 0
                if (count < featuresAdapter.itemCount) {
                    premiumBinding.featuresCarousel.smoothScrollToPosition(++count)
                    handler.postDelayed(this, 3000 * 0)
                }
            }
        }
        handler.postDelayed(runnable!!, 3000 * 0)
    }

    /**
     * The custom exit animation is set before super.finish so it applies to this closing
     * transition.
     */
    override fun finish() {
        overridePendingTransition(R.anim.fade_out, R.anim.slide_down_exit)
        super.finish()
    }

    /**
     * Does nothing for a null SKU. Otherwise it tracks the purchase opening, with the needed tier
     * taken from the first item flagged isNeededPlan (a null SKU if none is flagged). It then
     * queries the active subscription and starts the purchase flow with it, logging the result or
     * the error.
     */
    @SuppressLint("CheckResult")
    fun buyProduct(skuDetails: SkuDetails?) {
        if (skuDetails != null) {
            purchaseViewModel.trackOpen(
                sku = skuDetails.sku,
                cameFrom = startedFrom,
                featuresArray = buildSourceTags(),
                neededTier = analyticsManager
                    .tierFromSku(
                        veltazaFeatureStateAdapter.items
                            .firstOrNull { it.isNeededPlan }
                            ?.sku
                    )
            )
            iapBillingManager.queryActiveSubsPublic(object : IapBillingManager.Companion.ActiveSubsListener {
                override fun onActivePurchase(purchase: Purchase?) {
                    iapBillingManager.buyProduct(purchase, skuDetails, this@MakePurchaseActivity, this@MakePurchaseActivity)
                        .subscribe({
                            AppLogger.instance.logMessage(logTag, "purchased $it")
                        }, {
                            AppLogger.instance.recordException2(it, logTag)
                        })
                }
            })
        }
    }

    /**
     * Exposes the view model's current billing period to interface users.
     */
    override val subscriptionType: VELTAZA_SUB_TYPE
        get() = purchaseViewModel.veltazaSubType

    override fun onCreate(savedInstanceState: Bundle?) {

        // readIntentExtras needs super.onCreate to have run and must precede initScreen, which
        // reads showType, fromMenu and the promo.
        super.onCreate(savedInstanceState)
        readIntentExtras()
        // The showType read from the intent is replaced here, so the branches below and initScreen
        // always take the TYPE_VELTAZA path and only businessBinding is inflated. Code further
        // down that reads veltazaFeatureStateAdapter or businessBinding relies on this path
        // having run.
        showType = TYPE_VELTAZA
        if (showType == TYPE_ROW_LIST) {
            makeBinding = MakeBinding.inflate(layoutInflater)
            setContentView(makeBinding.root)
        } else if (showType == TYPE_SQUARE_LIST) {
            premiumBinding = PremiumBinding.inflate(layoutInflater)
            setContentView(premiumBinding.root)
        } else if (showType == TYPE_VELTAZA) {
            businessBinding = ContactListBinding.inflate(layoutInflater)
            setContentView(businessBinding.root)
        }
        initScreen()

        // Pads the decor view's bottom by the system gesture inset and consumes the insets, so
        // child views do not apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
            val systemNavPadding = insets.getInsets(WindowInsetsCompat.Type.systemGestures())
            v.setPadding(0, 0, 0, systemNavPadding.bottom)
            v.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_white))
            WindowInsetsCompat.CONSUMED
        }

        // With showType replaced above this yields 1. onScreenOpened runs after initScreen because
        // it reads veltazaFeatureStateAdapter, which the business layout builds.
        val mode = if (showType == TYPE_ROW_LIST) promoModel?.mode?.toInt() ?: 5 else 1
        purchaseViewModel.onScreenOpened(
            mode = mode,
            cameFrom = startedFrom,
            featuresArray = buildSourceTags(),
            neededTier = analyticsManager
                .tierFromSku(
                    veltazaFeatureStateAdapter.items
                        .firstOrNull { it.isNeededPlan }
                        ?.sku
                )
        )
        loadSkuDetails()
    }

    /**
     * Removing the runnable stops the carousel loop from posting onto the main looper after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        runnable?.also { handler.removeCallbacks(it) }
    }

    /**
     * Each resume re-applies fullscreen, extends into display cutouts on API 28 and above, and
     * refreshes the SKU cache. The highlight waits 200 ms so the lists have laid out and
     * findViewHolderForAdapterPosition can return holders.
     */
    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= 28) {
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        iapBillingManager.loadSkuCache()
        Handler(Looper.getMainLooper()).postDelayed({
            highlightNeededTier()
        }, 200)
    }

    /**
     * Acts only on the PURCHASED state; other states are ignored. Uses the first SKU of the
     * purchase for tracking, the result index, marking the state and price adapters and both
     * dialog messages. The result is set before the thanks dialog is shown, and the activity stays
     * open under it.
     */
    override fun onPurchaseStatus(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            purchaseViewModel.trackPurchased(
                sku = purchase.skus.first(),
                openedWith = buildSourceTags(),
                neededTier = analyticsManager
                    .tierFromSku(
                        veltazaFeatureStateAdapter.items
                            .firstOrNull { it.isNeededPlan }
                            ?.sku
                    )
            )
            val intent = Intent()
            intent.putExtra(
                "PurchasedProduct",
                purchaseViewModel.getProductIndex(purchase.skus.first())
            )

            val statesAdapter = businessBinding.featureStateList.adapter as VeltazaFeatureStateAdapter
            statesAdapter.markAsCurrent(purchase.skus.first())

            val priceAdapter = businessBinding.priceList.adapter as VeltazaPricesAdapter
            priceAdapter.selectSku(purchase.skus.first())

            val message =
                getString(
                    R.string.thanks_for_buying_pro,
                    purchaseViewModel.getPriceForSku(purchase.skus.first())
                )

            val updateMessage =
                getString(
                    R.string.manage_subscription,
                    purchaseViewModel.getPriceForSku(purchase.skus.first())
                )
            finishWithResult(intent)

            ReminderDialogs.showMessageAlert(this, message, updateMessage, {}, {})
        }
    }

    /**
     * Refreshes groups, then sets RESULT_OK with the intent. The caller receives it when this
     * activity finishes.
     */
    private fun finishWithResult(intent: Intent) {
        groupsViewModel.refreshGroups()
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Returns the feature-name list's vertical scroll offset in pixels.
     */
    override val purchaseTier: Int
        get() = businessBinding.featureNameList.computeVerticalScrollOffset()

    @SuppressLint("CheckResult")
    override fun startPurchase(purchaseVariant: PurchaseVariant?, debugTier: Int?) {
        val data = Intent()
        if (purchaseVariant != null) {
            buyProduct(purchaseVariant.skuDetails)
            data.putExtra("PurchasedProduct", purchaseViewModel.getProductIndex(purchaseVariant.skuDetails.sku))
        }
    }

    /**
     * Walks only the currently attached tier columns, takes each one's second child as its inner
     * list and scrolls it by dx, dy. With except null every column scrolls. Otherwise only
     * children that are RecyclerViews and differ from except are scrolled. Example: dragging the
     * name list by dy = 30 scrolls each visible column's list 30 px.
     */
    private fun scrollAllRecyclers(dx: Int, dy: Int, except: RecyclerView?) {
        val adminCount = businessBinding.featureStateList.childCount
        for (i in 0 until adminCount) {
            val registerListView = businessBinding.featureStateList.getChildAt(i) as ViewGroup
            val recycler = registerListView.getChildAt(1)
            if (except == null || (recycler.hashCode() != except.hashCode() && recycler is RecyclerView))
                recycler.scrollBy(dx, dy)
        }
    }

    /**
     * Shared by all synced lists. A drag start records the active list, and only scroll events
     * from lists with the active list's tag are mirrored. The name list drives every column, the
     * state list drives the price list, the price list drives the state list, and a list with any
     * other tag drives sibling columns and the name list. Example: dragging the price list by dx =
     * 50 calls featureStateList.scrollBy(50, 0).
     */
    private val globalScroll = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                activeRecycler = recyclerView
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            totalScrolledY = dy

            if (activeRecycler != null) {
                if (recyclerView.tag == activeRecycler?.tag) {// scroll other recyclers
                    val tag = activeRecycler?.tag
                    if (tag == nameTag) {
                        scrollAllRecyclers(dx, dy, null)
                    } else if (tag == stateTagHorizontal) {
                        businessBinding.priceList.scrollBy(dx, dy)
                    } else if (tag == priceTag) {
                        businessBinding.featureStateList.scrollBy(dx, dy)
                    } else {
                        scrollAllRecyclers(dx, dy, recyclerView)
                        businessBinding.featureNameList.scrollBy(dx, dy)
                    }
                }
            }
        }
    }

    /**
     * Always sets the sign-up text and hides the trial note. Only when the promo SKU was found
     * does it show the header and the full-price line with that SKU's price.
     */
    private fun showYearlyPrice(find: SkuDetails?) {
        makeBinding.yearlyButton.text = getString(R.string.sign_up_text)
        makeBinding.trialNote.visibility = View.GONE
        if (find != null) {
            makeBinding.fullPriceText.visibility = View.VISIBLE
            makeBinding.headerText.text = getString(R.string.add_credit_card_to_free_trial)
            makeBinding.fullPriceText.text =
                getString(R.string.then_full_price, find.price)
        }
    }

    companion object {
        const val EXTRA_CAME_FROM = "cameFrom"
        const val EXTRA_SHOW_TYPE = "showType"
        const val EXTRA_FROM_MENU = "FromMenu"
        const val EXTRA_PROMO_MODEL = "promo"
        const val EXTRA_REQUEST_CODE = "ReqCode"
        const val EXTRA_REQUEST_CODE_ARR = "ReqCodeArray"
        /**
         * initScreen and onCreate branch on exactly these three values; showType defaults to 0,
         * the row list.
         */
        const val TYPE_SQUARE_LIST = 1
        const val TYPE_ROW_LIST = 0
        const val TYPE_VELTAZA = 2

        /**
         * Used as startActivityForResult codes and as entries of the request-code array.
         * PURCHASE_FROM_MEMBER_COLOR, PURCHASE_FROM_REMOVE_MEMBER_COLOR and
         * PURCHASE_FROM_SYNC_WITH_OTHERS have no mapping in selectFeatureForRequest or
         * buildSourceTags, so they get -1 and "OpenFromMenu".
         */
        const val PURCHASE_FROM_ADMIN = 232
        const val PURCHASE_FROM_BUSINESS_PAGE = 233
        const val PURCHASE_FROM_EDIT_INFO = 235
        const val PURCHASE_FROM_ADD_EVENTS = 234
        const val PURCHASE_FROM_ADD_MEMBERS = 236
        const val PURCHASE_FROM_VERIFIED = 238
        const val PURCHASE_FROM_CHANNEL = 237
        const val PURCHASE_FROM_LANDLINE = 239
        const val PURCHASE_FROM_ONBOARD = 242
        const val RSVP_REQUEST = 22
        const val PURCHASE_GENERAL = 231
        const val PURCHASE_FROM_MEMBER_COLOR = 243
        const val PURCHASE_FROM_REMOVE_MEMBER_COLOR = 244
        const val PURCHASE_FROM_SYNC_WITH_OTHERS = 245

        const val PURCHASE_FROM_EVENT_OWNERSHIP = 246
        const val PURCHASE_FROM_EDIT_OWN_EVENTS_ONLY = 247
        const val PURCHASE_FROM_PRIORITY = 241
        const val PURCHASE_FROM_ADMIN_3 = 240

        /**
         * this inside the companion object is the companion, so the name is the companion class's
         * name, ending in $Companion.
         */
        private val TAG = this::class.java.name
        val logTag = TAG

        private fun buildIntent(
            context: Context,
            startFrom: String,
            showType: Int,
            fromMenu: Boolean,
            screenType: String,
            promoModel: PromoModel?,
            requestCode: Int?,
            requestCodeArray: IntArray?
        ): Intent {
            // "Cards" opens VeltazaBusinessTabsActivity. Any other screen type opens this
            // activity.
            return Intent(
                context,
                if (screenType == "Cards") VeltazaBusinessTabsActivity::class.java
                else MakePurchaseActivity::class.java
            ).apply {
                putExtra(EXTRA_CAME_FROM, startFrom)
                putExtra(EXTRA_SHOW_TYPE, showType)
                putExtra(EXTRA_FROM_MENU, fromMenu)
                putExtra(EXTRA_PROMO_MODEL, promoModel)
                putExtra(EXTRA_REQUEST_CODE, requestCode)

                // A single code with no array is wrapped as a one-element array, so code that
                // reads only the array still sees it; requestCode 233 becomes [233]. A given array
                // wins, and with both null the array extra is null.
                if (requestCodeArray == null && requestCode != null)
                    putExtra(EXTRA_REQUEST_CODE_ARR, intArrayOf(requestCode))
                else
                    putExtra(EXTRA_REQUEST_CODE_ARR, requestCodeArray)
            }
        }

        /**
         * Builds the intent and a slide animation: up for "Cards", down otherwise. With a request
         * code it starts for a result with that code; without one it starts plainly, so no result
         * comes back.
         */
        fun launchFromActivity(
            context: Activity,
            featureName: String,
            showType: Int = TYPE_SQUARE_LIST,
            fromMenu: Boolean = false,
            promoModel: PromoModel? = null,
            requestCode: Int? = null,
            requestCodeArray: IntArray? = null,
            screenType: String
        ) {
            val intent = buildIntent(context, featureName, showType, fromMenu, screenType, promoModel, requestCode, requestCodeArray)
            val options = ActivityOptions.makeCustomAnimation(
                context,
                if (screenType == "Cards") R.anim.slide_in_up else R.anim.slide_in_down,
                R.anim.slide_out_down
            )
            if(requestCode == null)context.startActivity(intent, options.toBundle())
            else context.startActivityForResult(intent, requestCode, options.toBundle())
        }

        /**
         * Same as launchFromActivity but launched from the fragment. Nothing happens when the
         * fragment has no context.
         */
        fun launchFromFragment(
            fragment: Fragment,
            featureName: String,
            showType: Int = TYPE_SQUARE_LIST,
            screenType: String,
            promoModel: PromoModel? = null,
            requestCode: Int? = null,
            requestCodeArray: IntArray? = null,
            fromMenu: Boolean = false
        ) {
            fragment.context?.also { context ->
                val intent = buildIntent(context, featureName, showType, fromMenu, screenType, promoModel, requestCode, requestCodeArray)
                val options = ActivityOptions.makeCustomAnimation(
                    context,
                    if (screenType == "Cards") R.anim.slide_in_up else R.anim.slide_in_down,
                    R.anim.slide_out_down
                )

                if (requestCode == null) fragment.startActivity(intent, options.toBundle())
                else fragment.startActivityForResult(intent, requestCode, options.toBundle())
            }
        }
    }
}
