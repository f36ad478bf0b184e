/*
 * Gson target for an error body of nullable flags, a code and a message, each bound to its exact
 * JSON key and left null when that key is missing.
 */
package a24me.veltaza.mvvm.model

import com.google.gson.annotations.SerializedName

class OutOfTierError {
    @SerializedName("byAdmins")
    private var byAdmins: Boolean? = null

    /**
     * Of all the fields, only byAssignEventOwnership, byEventsRSVP and bySyncEventAcrossGroups
     * have public getters; the others have no accessor in this class.
     */
    @SerializedName("byAssignEventOwnership")
    var byAssignEventOwnership: Boolean? = null
        private set

    @SerializedName("byBusinessInfo")
    private var byBusinessInfo: Boolean? = null

    @SerializedName("byEventsRSVP")
    var byEventsRSVP: Boolean? = null
        private set

    @SerializedName("byLandlinePhone")
    private var byLandlinePhone: Boolean? = null

    @SerializedName("byPermissions")
    private var byPermissions: Boolean? = null

    @SerializedName("byPublicCalendar")
    private var byPublicCalendar: Boolean? = null

    @SerializedName("bySyncEventAcrossGroups")
    var bySyncEventAcrossGroups: Boolean? = null
        private set

    @SerializedName("byVerifiedCalendar")
    private var byVerifiedCalendar: Boolean? = null

    @SerializedName("code")
    private var code: Int? = null

    @SerializedName("message")
    private var message: String? = null
}
