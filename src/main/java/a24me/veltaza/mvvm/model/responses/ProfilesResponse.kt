/*
 * Gson-mapped profile record whose fields bind to the capitalized JSON keys named in each
 * SerializedName, and every value, including the update time and photo address, is a nullable
 * string.
 */
package a24me.veltaza.mvvm.model.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class ProfilesResponse {
    @JvmField
    @Expose
    @SerializedName("AccountID")
    var accountId: String? = null

    @JvmField
    @Expose
    @SerializedName("FullName")
    var fullName: String? = null

    @JvmField
    @Expose
    @SerializedName("LastUpdate")
    var lastUpdate: String? = null

    @JvmField
    @Expose
    @SerializedName("PhoneNumber")
    var phoneNumber: String? = null

    @JvmField
    @Expose
    @SerializedName("PhotoURL")
    var photo: String? = null
    /**
     * Null values print as the text null inside the quotes, for example fullName='null'.
     */
    override fun toString(): String {
        return "ProfilesResponse{" +
                "accountId='" + accountId + '\'' +
                ", fullName='" + fullName + '\'' +
                ", lastUpdate='" + lastUpdate + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", photo='" + photo + '\'' +
                '}'
    }
}
