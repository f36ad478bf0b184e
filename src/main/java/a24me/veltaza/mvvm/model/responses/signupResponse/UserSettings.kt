/*
 * Models the user's settings document, filled either by Gson from JSON or by copying a change Doc
 * in the second constructor. Two fields sit behind accessors that add defaults: the first day of
 * the week reads as 1 when it is unset or 0, and the groups settings map reads as empty when it is
 * null. The class inherits SyncFields' parcel code, so only the sync flags travel in a parcel, and
 * the lint check for its own CREATOR is suppressed.
 */
package a24me.veltaza.mvvm.model.responses.signupResponse

import a24me.veltaza.mvvm.model.veltazaModels.GroupsSettings
import a24me.veltaza.mvvm.model.responses.changes.Doc

import android.annotation.SuppressLint

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class UserSettings : SyncFields {
    @SerializedName("Locale")
    @Expose
    var locale: String? = null

    @SerializedName("Gender")
    @Expose
    var gender: Int? = 0

    @SerializedName("TimeZone")
    @Expose
    var timeZone: String? = null

    @SerializedName("TimeZoneOffsetInSecFromGMT")
    @Expose
    var timeZoneOffsetInSecFromGMT: String? = null

    @SerializedName("FirstDayOfTheWeek")
    @Expose
    private var firstDayOfTheWeek: Int? = null

    @SerializedName("Type")
    @Expose
    var type: String? = null

    @SerializedName("Language")
    @Expose
    var language: String? = null

    @SerializedName("UserID")
    @Expose
    var userID: String? = null

    @SerializedName("_rev")
    @Expose
    var rev: String? = null

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("LastUpdate")
    @Expose
    var lastUpdate: String? = null

    @SerializedName("ReminderSounds")
    @Expose
    var reminderSounds: Int? = null

    @SerializedName("DeviceChangeID")
    @Expose
    var deviceChangeID: String? = null

    @JvmField
    var localId: Long = 0

    @SerializedName("GroupsSettings")
    @Expose
    private var groupsSettingsHashMap: HashMap<String?, GroupsSettings>? = null

    constructor() : super() {}

    /**
     * Null and 0 both read as 1, so 0 gives 1 and 3 gives 3, and the result is never null despite
     * the nullable type.
     */
    fun getFirstDayOfTheWeek(): Int? {
        return if (firstDayOfTheWeek == null || firstDayOfTheWeek == 0) 1 else firstDayOfTheWeek!!
    }

    fun setFirstDayOfTheWeek(firstDayOfTheWeek: Int?) {
        this.firstDayOfTheWeek = firstDayOfTheWeek
    }

    /**
     * A null map yields a fresh empty HashMap that is not stored, so entries put into it are lost;
     * the setter is needed to keep changes.
     */
    fun getGroupsSettingsHashMap(): HashMap<String?, GroupsSettings> {
        return groupsSettingsHashMap ?: HashMap()
    }

    fun setGroupsSettingsHashMap(groupsSettingsHashMap: HashMap<String?, GroupsSettings>?) {
        this.groupsSettingsHashMap = groupsSettingsHashMap
    }

    override fun toString(): String {
        return "UserSettings{" +
                "localId=" + localId +
                ", firstDayOfTheWeek=" + getFirstDayOfTheWeek() +
                ", lastUpdate='" + lastUpdate + '\'' +
                ", locale='" + locale + '\'' +
                ", gender=" + gender +
                ", timeZone='" + timeZone + '\'' +
                ", type='" + type + '\'' +
                ", language='" + language + '\'' +
                ", userID='" + userID + '\'' +
                ", reminderSounds=" + reminderSounds +
                ", rev='" + rev + '\'' +
                ", id='" + id + '\'' +
                ", deviceChangeID='" + deviceChangeID + '\'' +
                ", groupsSettingsHashMap=" + groupsSettingsHashMap +
                ", timeZoneOffsetInSecFromGMT='" + timeZoneOffsetInSecFromGMT + '\'' +
                ", needSync=" + needSync +
                ", syncState=" + syncState +
                '}'
    }

    /**
     * firstDayOfTheWeek is assigned to the field directly, so a null or 0 from the document is
     * stored unchanged and only gets its default when read.
     */
    constructor(doc: Doc) : super() {
        firstDayOfTheWeek = doc.firstDayOfTheWeek
        lastUpdate = doc.lastUpdate
        locale = doc.locale
        gender = doc.gender
        timeZone = doc.timeZone
        type = doc.type
        language = doc.language
        userID = doc.userID
        reminderSounds = doc.reminderSounds
        rev = doc.rev
        id = doc.id
        deviceChangeID = doc.deviceChangeID
        // The map is copied into a new HashMap, so adding or removing entries on either side stays
        // separate, though the GroupsSettings values are shared; a null map stays null.
        groupsSettingsHashMap = doc.groupsSettingsHashMap?.let { HashMap<String?, GroupsSettings>(it) }
        timeZoneOffsetInSecFromGMT = doc.timeZoneOffsetInSecFromGMT
    }
}
