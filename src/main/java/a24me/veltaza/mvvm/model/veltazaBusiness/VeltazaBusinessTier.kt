/*
 * Describes a subscription tier with its features, description, tier and color. It exposes the
 * chosen subscription period and the try-button state as bindable properties, whose setters notify
 * data-binding observers.
 */
package a24me.veltaza.mvvm.model.veltazaBusiness

import androidx.annotation.ColorInt
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

/**
 * Defaults are YEAR and an enabled button. The private backing values are constructor parameters,
 * so they count in equals and hashCode, and setting them changes both.
 */
data class VeltazaBusinessTier(
    val title: String,
    val features: List<VeltazaBusinessFeature>,
    val desc: String,
    val tier: Tier,
    @get:ColorInt
    val color: Int,
    private var _selectedSubscription: SubscriptionType = SubscriptionType.YEAR,
    private var _tryButtonEnabled: Boolean = true
) : BaseObservable() {

    @get:Bindable
    var selectedSubscription: SubscriptionType
        get() = _selectedSubscription
        set(value) {
            _selectedSubscription = value
            // data-binding id of selectedSubscription
            notifyPropertyChanged(35)
        }

    @get:Bindable
    var tryButtonEnabled: Boolean
        get() = _tryButtonEnabled
        set(value) {
            _tryButtonEnabled = value
            // data-binding id of tryButtonEnabled
            notifyPropertyChanged(47)
        }
}
