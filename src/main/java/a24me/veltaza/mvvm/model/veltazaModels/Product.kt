/*
 * Describes a store purchase record that comes from server JSON and travels between Android
 * components as a Parcelable. All five fields are written and read as strings in the same order.
 * subscriptionType picks yearly or monthly from the product id. Equality and hash use store, id,
 * name and expiry date, with the expiry date compared after DataConverterUtils.millisToSeconds;
 * lastUpdate plays no part.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import a24me.veltaza.mvvm.model.veltazaBusiness.SubscriptionType
import a24me.veltaza.utils.DataConverterUtils
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("Name") @Expose
    val name: String,
    @SerializedName("ID") @Expose
    val id: String,
    @SerializedName("ExpiryDate") @Expose
    var expiryDate: String?,
    @SerializedName("Store") @Expose
    val store: String,
    @SerializedName("LastUpdate") @Expose
    val lastUpdate: String
) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes. A null string becomes "", so a product sent
     * with a null expiryDate comes back with "" instead.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    /**
     * The three listed annual free-trial ids map to YEAR; any other id, unknown ones included,
     * falls to MONTH.
     */
    val subscriptionType: SubscriptionType
        get() = if (id == "app.veltaza.www.tier1_annually_freetrial_1week"
            || id == "app.veltaza.www.tier2_annually_freetrial_1week"
            || id == "app.veltaza.www.tier3_annually_freetrial_1week")
            SubscriptionType.YEAR
        else
            SubscriptionType.MONTH
    /**
     * A non-Product argument throws ClassCastException. Expiry dates are matched on their
     * converted values, so two different raw strings that convert to the same value count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        val product = other as Product
        return product.store == store && product.id == id && product.name == name
                && DataConverterUtils.millisToSeconds(product.expiryDate) ==
                DataConverterUtils.millisToSeconds(expiryDate)
    }

    /**
     * Uses the same four inputs as equals, combined with the 31-multiplier pattern, so equal
     * products hash alike.
     */
    override fun hashCode(): Int {
        var result = store.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + DataConverterUtils.millisToSeconds(expiryDate).hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeString(expiryDate)
        parcel.writeString(store)
        parcel.writeString(lastUpdate)
    }

    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(parcel)
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }
}
