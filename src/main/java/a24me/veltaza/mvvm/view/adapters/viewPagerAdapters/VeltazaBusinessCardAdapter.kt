/*
 * Shows one subscription card per tier in a RecyclerView and turns card clicks into purchase
 * requests. The caller sets prices, the popular-position pair and the current tier, and each of
 * these setters redraws every card. Binding fills the price texts from the matching SKUs and sets
 * the badge and the purchase button state. The month and year buttons change the tier's
 * selectedSubscription in place. The purchase button resolves a SKU string and its SkuDetails for
 * the selected period and passes both to businessProductsInterface.
 */
package a24me.veltaza.mvvm.view.adapters.viewPagerAdapters

import ui.RecyclerDividerUtils
import a24me.veltaza.R
import a24me.veltaza.mvvm.model.PurchaseVariant
import a24me.veltaza.mvvm.model.veltazaBusiness.VeltazaBusinessTier
import a24me.veltaza.mvvm.model.veltazaBusiness.SubscriptionType
import a24me.veltaza.mvvm.model.veltazaBusiness.Tier
import a24me.veltaza.mvvm.view.activities.BusinessProductsInterface
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.ItemVeltazaBusinessFeatureAdapter
import a24me.veltaza.utils.WidgetDimensionUtils
import app.databinding.VeltazaBusinessCardBinding
import app.sydabex.VerticalSpaceDecoration
import android.os.Build
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails

class VeltazaBusinessCardAdapter(
    private val tiers: List<VeltazaBusinessTier>,
    private val businessProductsInterface: BusinessProductsInterface
) : RecyclerView.Adapter<VeltazaBusinessCardHolder>() {

    private val TAG = VeltazaBusinessCardAdapter::class.java.simpleName
    /**
     * Lookups match on skuDetails.sku, so cards bound before these variants arrive show null price
     * texts, and purchases carry null SkuDetails. Setting this value rebinds all cards.
     */
    var prices: List<PurchaseVariant> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Only second is read here, as the card position that gets the popular badge. The whole pair
     * is also passed to each card's feature list. The starting value (-1, -1) matches no position.
     */
    var featureNameAndTierPositions: Pair<Int, Int> = Pair(-1, -1)
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Position of the tier the user already has, or -1 for none. It drives the current plan badge,
     * and it disables that card's purchase button while the card's selected period matches the
     * product's.
     */
    var currentTierPosition = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * The amount comes from the tier's monthly variant and the trial line from its annual variant.
     * Either one is null when prices holds no variant with that SKU.
     */
    private fun bindPriceTexts(binding: VeltazaBusinessCardBinding, position: Int) {
        val title: String = binding.root.context.getString(R.string.up_to_people, 33)
        var annotation: String?
        val amount: String?
        when (tiers[position].tier) {
            Tier.PRO -> {
                annotation = prices.firstOrNull {
                    it.skuDetails.sku == "app.veltaza.www.tier1_annually_freetrial_1week"
                }?.subName
                amount = prices.firstOrNull {
                    it.skuDetails.sku == "app.veltaza.www.tier1_monthly_freetrial_1week"
                }?.amountName
            }
            Tier.BUSINESS -> {
                annotation = prices.firstOrNull {
                    it.skuDetails.sku == "app.veltaza.www.tier2_annually_freetrial_1week"
                }?.subName
                amount = prices.firstOrNull {
                    it.skuDetails.sku == "app.veltaza.www.tier2_monthly_freetrial_1week"
                }?.amountName
            }
            Tier.BUSINESS_PLUS -> {
                annotation = prices.firstOrNull {
                    it.skuDetails.sku == "app.veltaza.www.tier3_annually_freetrial_1week"
                }?.subName
                amount = prices.firstOrNull {
                    it.skuDetails.sku == "app.veltaza.www.tier3_monthly_freetrial_1week"
                }?.amountName
            }
            else -> {
                annotation = ""
                amount = ""
            }
        }
        // Only Business Plus puts the annual text into the and_beyond format string; the other
        // tiers show it unchanged.
        annotation = if (tiers[position].tier == Tier.BUSINESS_PLUS) {
            binding.root.context.getString(R.string.and_beyond, annotation)
        } else {
            annotation
        }
        binding.amountView.text = amount
        binding.trialView.text = annotation
        binding.titleView.text = title
    }

    /**
     * Looks up both period variants of the tier and returns the one for selectedSubscription. It
     * returns null when prices has no variant with that SKU.
     */
    private fun getSkuDetails(tier: VeltazaBusinessTier): SkuDetails? {
        return when (tier.tier) {
            Tier.PRO -> {
                val annually = prices.firstOrNull {
                    it.skuDetails.sku == "app.veltaza.www.tier1_annually_freetrial_1week"
                }
                val monthly = prices.firstOrNull {
                    it.skuDetails.sku == "app.veltaza.www.tier1_monthly_freetrial_1week"
                }
                when (tier.selectedSubscription) {
                    SubscriptionType.YEAR -> {
                        annually?.skuDetails
                    }
                    SubscriptionType.MONTH -> {
                        monthly?.skuDetails
                    }
                }
            }
            Tier.BUSINESS -> {
                val annually = prices.firstOrNull {
                    it.skuDetails.sku == "app.veltaza.www.tier2_annually_freetrial_1week"
                }
                val monthly = prices.firstOrNull {
                    it.skuDetails.sku == "app.veltaza.www.tier2_monthly_freetrial_1week"
                }
                when (tier.selectedSubscription) {
                    SubscriptionType.YEAR -> {
                        annually?.skuDetails
                    }
                    SubscriptionType.MONTH -> {
                        monthly?.skuDetails
                    }
                }
            }
            Tier.BUSINESS_PLUS -> {
                val annually = prices.firstOrNull {
                    it.skuDetails.sku == "app.veltaza.www.tier3_annually_freetrial_1week"
                }
                val monthly = prices.firstOrNull {
                    it.skuDetails.sku == "app.veltaza.www.tier3_monthly_freetrial_1week"
                }
                when (tier.selectedSubscription) {
                    SubscriptionType.YEAR -> {
                        annually?.skuDetails
                    }
                    SubscriptionType.MONTH -> {
                        monthly?.skuDetails
                    }
                }
            }
        }
    }

    /**
     * Switches this card to monthly in place. The try button stays enabled if the period differs
     * from the owned product's or if this card is not the current tier. Example: with
     * currentTierPosition 1 and a monthly product, clicking month on card 1 gives false || false,
     * so the button is disabled.
     */
    private fun onMonthClick(holder: VeltazaBusinessCardHolder, view: View) {
        tiers[holder.bindingAdapterPosition].selectedSubscription = SubscriptionType.MONTH
        holder.binding.root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        tiers[holder.bindingAdapterPosition].tryButtonEnabled =
            (tiers[holder.bindingAdapterPosition].selectedSubscription != businessProductsInterface.product?.subscriptionType ||
                    currentTierPosition != holder.bindingAdapterPosition)
    }

    private fun onYearClick(holder: VeltazaBusinessCardHolder, view: View) {
        // Business Plus can only switch to yearly when the current product is its yearly plan
        if (tiers[holder.bindingAdapterPosition].tier == Tier.BUSINESS_PLUS) {
            // This explicit check is needed because with a null id the contains check below yields
            // null, not false, and would let the switch through.
            if (businessProductsInterface.product?.id == null) {
                return
            }
            if (businessProductsInterface.product?.id?.contains("app.veltaza.www.tier3_annually_freetrial_1week") == false) {
                return
            }
        }
        // Past the guard, the same rule as the month click applies: the button is enabled unless
        // this is the current tier and yearly already matches the product's period.
        tiers[holder.bindingAdapterPosition].selectedSubscription = SubscriptionType.YEAR
        tiers[holder.bindingAdapterPosition].tryButtonEnabled =
            (tiers[holder.bindingAdapterPosition].selectedSubscription != businessProductsInterface.product?.subscriptionType ||
                    currentTierPosition != holder.bindingAdapterPosition)
        holder.binding.root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }

    /**
     * The SKU string is chosen from the tier and period alone. It is therefore sent even when
     * getSkuDetails returns null because prices has not loaded, and the card position is passed
     * along with it.
     */
    private fun onPurchaseClick(holder: VeltazaBusinessCardHolder, view: View) {
        val sku = when (tiers[holder.bindingAdapterPosition].tier) {
            Tier.PRO -> when (tiers[holder.bindingAdapterPosition].selectedSubscription) {
                SubscriptionType.YEAR -> {
                    "app.veltaza.www.tier1_annually_freetrial_1week"
                }
                SubscriptionType.MONTH -> {
                    "app.veltaza.www.tier1_monthly_freetrial_1week"
                }
            }
            Tier.BUSINESS -> when (tiers[holder.bindingAdapterPosition].selectedSubscription) {
                SubscriptionType.YEAR -> {
                    "app.veltaza.www.tier2_annually_freetrial_1week"
                }
                SubscriptionType.MONTH -> {
                    "app.veltaza.www.tier2_monthly_freetrial_1week"
                }
            }
            Tier.BUSINESS_PLUS -> when (tiers[holder.bindingAdapterPosition].selectedSubscription) {
                SubscriptionType.YEAR -> {
                    "app.veltaza.www.tier3_annually_freetrial_1week"
                }
                SubscriptionType.MONTH -> {
                    "app.veltaza.www.tier3_monthly_freetrial_1week"
                }
            }
        }
        businessProductsInterface.onPurchaseClick(
            getSkuDetails(tiers[holder.bindingAdapterPosition]),
            sku,
            holder.bindingAdapterPosition
        )
    }

    /**
     * Maps a SKU to a card index: tier2 SKUs give 1, tier3 SKUs give 2, and anything else, tier1
     * SKUs included, gives 0. The result only lines up with a card if tiers lists the cards in
     * that order.
     */
    private fun skuToTierPosition(sku: String) = when (sku) {
        "app.veltaza.www.tier2_annually_freetrial_1week" -> 1
        "app.veltaza.www.tier3_annually_freetrial_1week" -> 2
        "app.veltaza.www.tier2_monthly_freetrial_1week" -> 1
        "app.veltaza.www.tier3_monthly_freetrial_1week" -> 2
        else -> 0
    }

    /**
     * Setting currentTierPosition rebinds all cards. For example, the tier3 monthly SKU makes card
     * 2 current, and an unknown SKU makes card 0 current.
     */
    public fun markAsCurrent(sku: String) {
        currentTierPosition = skuToTierPosition(sku)
        Log.d(TAG, "markAsCurrent: $currentTierPosition")
    }

    override fun getItemCount(): Int {
        return tiers.size
    }

    override fun onBindViewHolder(holder: VeltazaBusinessCardHolder, position: Int) {
        val product = businessProductsInterface.product
        val tier = tiers[position]
        // The same 7 fills both the header count and the free-trial days text.
        val lastStableIdIndex = 7
        holder.binding.tier = tier
        holder.binding.headerText.text = holder.itemView.context.getString(
            R.string.num_collaborators_multi_level,
            lastStableIdIndex
        )
        // A new feature adapter is built on every bind, so the list picks up this tier's features
        // and the latest position pair.
        holder.binding.featuresList.adapter = ItemVeltazaBusinessFeatureAdapter(
            tiers[position].features,
            featureNameAndTierPositions
        )
        bindPriceTexts(holder.binding, position)
        Log.d(TAG, "onBindViewHolder: current tier $currentTierPosition")
        // The badge shows when this card is the popular one or the current one. When both hold,
        // the text below prefers current plan; for example, pair second 1 with current 1 shows
        // current plan on card 1.
        holder.binding.badgeView.visibility =
            if (featureNameAndTierPositions.second == position || currentTierPosition == position) {
                View.VISIBLE
            } else {
                View.GONE
            }
        holder.binding.badgeView.text =
            if (currentTierPosition == position) {
                holder.itemView.context.getString(R.string.current_plan)
            } else if (featureNameAndTierPositions.second == position) {
                holder.itemView.context.getString(R.string.popular)
            } else ""
        // The button is dimmed to 0.5 only when this is the owned tier and its selected period
        // equals the product's. Enabled is read back from the alpha, so the two always agree.
        holder.binding.purchaseButton.alpha =
            if (currentTierPosition == position && tier.selectedSubscription == product?.subscriptionType) 0.5f else 1f
        holder.binding.purchaseButton.isEnabled = holder.binding.purchaseButton.alpha == 1f
        holder.binding.purchaseButton.text =
            holder.itemView.context.getString(R.string.try_free_for_x_days, lastStableIdIndex)
    }

    /**
     * Decorations and listeners are set once per holder here rather than on each bind, so recycled
     * holders do not collect repeated spacing decorations.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VeltazaBusinessCardHolder {
        parent.context.let {
            VeltazaBusinessCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let { binding ->
                    VeltazaBusinessCardHolder(binding).let { holder ->
                        holder.binding.featuresList.addItemDecoration(
                            VerticalSpaceDecoration(
                                WidgetDimensionUtils.dpToPx(16f, holder.itemView.context)
                                    .toInt()
                            )
                        )
                        // The divider decoration is added only below Android 12 (API 31); newer
                        // devices get only the 16dp spacing.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) RecyclerDividerUtils.decorate(
                            holder.binding.featuresList,
                            0
                        )
                        // Listeners read holder.bindingAdapterPosition at click time, so they act
                        // on whichever tier the recycled holder shows at that moment.
                        holder.binding.monthButton.setOnClickListener {
                            onMonthClick(
                                holder,
                                it
                            )
                        }
                        holder.binding.yearButton.setOnClickListener {
                            onYearClick(
                                holder,
                                it
                            )
                        }
                        holder.binding.purchaseButton.setOnClickListener {
                            onPurchaseClick(
                                holder,
                                it
                            )
                        }
                        return holder
                    }
                }
        }
    }
}
