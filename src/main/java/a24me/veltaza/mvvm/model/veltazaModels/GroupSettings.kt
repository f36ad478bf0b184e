/*
 * Gson maps this set of four group permission flags, each stored as a string code.
 * Group.hasAllSettingsEnabled treats three of them as on when they equal "1". equals and hashCode
 * both cover all four flags, so instances with the same codes compare equal and hash alike.
 */
package a24me.veltaza.mvvm.model.veltazaModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GroupSettings {
    @Expose
    @SerializedName("IsAllParticipantsCanAddParticipants")
    var allParticipantsCanAddParticipants: String? = null
    @Expose
    @SerializedName("IsAllParticipantsCanEditGroupMetadata")
    var allParticipantsCanEditGroupMetadata: String? = null
    @Expose
    @SerializedName("IsAllParticipantsCanAddItems")
    var allParticipantsCanAddItems: String? = null
    @Expose
    @SerializedName("IsAllParticipantsCanEditOnlyTheirEvents")
    var allParticipantsCanEditTheirEvents: String? = null

    constructor() {}

    /**
     * Takes the flags in the same order as the fields are declared.
     */
    constructor(
        allParticipantsCanAddParticipants: String?,
        allParticipantsCanEditGroupMetadata: String?,
        allParticipantsCanAddItems: String?,
        allParticipantsCanEditTheirEvents: String?
    ) {
        this.allParticipantsCanAddParticipants = allParticipantsCanAddParticipants
        this.allParticipantsCanEditGroupMetadata = allParticipantsCanEditGroupMetadata
        this.allParticipantsCanAddItems = allParticipantsCanAddItems
        this.allParticipantsCanEditTheirEvents = allParticipantsCanEditTheirEvents
    }

    /**
     * Compares all four flags with Kotlin ==, so a null flag matches only another null, and a null
     * other gives false.
     */
    override fun equals(other: Any?): Boolean {
        val otherGroupSettings = other as GroupSettings?
        return otherGroupSettings != null &&
                otherGroupSettings.allParticipantsCanAddItems == allParticipantsCanAddItems &&
                otherGroupSettings.allParticipantsCanAddParticipants == allParticipantsCanAddParticipants &&
                otherGroupSettings.allParticipantsCanEditGroupMetadata == allParticipantsCanEditGroupMetadata &&
                otherGroupSettings.allParticipantsCanEditTheirEvents == allParticipantsCanEditTheirEvents
    }

    /**
     * Combines the four flags with the multiply-by-31 pattern. A null flag adds 0 through Kotlin's
     * nullable hashCode, so an instance with every flag null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = allParticipantsCanAddParticipants.hashCode()
        result = 31 * result + allParticipantsCanEditGroupMetadata.hashCode()
        result = 31 * result + allParticipantsCanAddItems.hashCode()
        result = 31 * result + allParticipantsCanEditTheirEvents.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupSettings{" +
                "isAllParticipantsCanAddParticipants='" + allParticipantsCanAddParticipants + '\''.toString() +
                ", isAllParticipantsCanEditGroupMetadata='" + allParticipantsCanEditGroupMetadata + '\''.toString() +
                ", isAllParticipantsCanAddItems='" + allParticipantsCanAddItems + '\''.toString() +
                ", isAllParticipantsCanEditTheirEvents='" + allParticipantsCanEditTheirEvents + '\''.toString() +
                '}'.toString()
    }
}
