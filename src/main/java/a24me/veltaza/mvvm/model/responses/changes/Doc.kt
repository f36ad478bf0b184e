/*
 * Holds one document from a changes response as a Gson-mapped record whose fields cover accounts,
 * devices, tasks, groups, contacts and participants. Gson fills each property from the JSON key in
 * its @SerializedName, and @Expose decides which properties take part when Gson is configured to
 * require it. The setters are private, so values come from Gson's reflection or, for the time zone
 * name, from the init block. Every property is nullable except timeZoneNameID, which the init
 * block seeds with the device zone. toString dumps most fields for logging and masks the password
 * and access token.
 */
package a24me.veltaza.mvvm.model.responses.changes

import a24me.veltaza.mvvm.model.BusinessInfo
import a24me.veltaza.mvvm.model.veltazaModels.ContactDetails
import a24me.veltaza.mvvm.model.veltazaModels.GroupSettings
import a24me.veltaza.mvvm.model.veltazaModels.GroupsSettings
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.model.veltazaModels.Location
import a24me.veltaza.mvvm.model.veltazaModels.LocationReminder
import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.mvvm.model.veltazaModels.Participant
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantStatus
import a24me.veltaza.mvvm.model.veltazaModels.PendingParticipant
import a24me.veltaza.mvvm.model.veltazaModels.Product
import a24me.veltaza.mvvm.model.veltazaModels.Recurrence
import a24me.veltaza.mvvm.model.veltazaModels.Reminder
import a24me.veltaza.mvvm.model.veltazaModels.SimpleLabel
import a24me.veltaza.mvvm.model.responses.signupResponse.ActiveProvider
import a24me.veltaza.mvvm.model.responses.signupResponse.DataProvider
import a24me.veltaza.mvvm.model.responses.signupResponse.Device
import a24me.veltaza.mvvm.model.responses.signupResponse.Name
import a24me.veltaza.mvvm.model.responses.signupResponse.UserType

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.HashMap
import java.util.TimeZone

import kotlin.jvm.JvmField

/**
 * Doc has only the implicit no-argument constructor, so Gson builds it through that constructor
 * and the init block runs before the JSON values are written in.
 */
class Doc {
    @SerializedName("_id")
    @Expose
    var id: String? = null
        private set

    @SerializedName("local_id")
    @Expose
    var localId: String? = null
        private set

    /**
     * Starts as an empty map rather than null, so a document whose JSON has no ThirdPartyIds key
     * still yields an empty map.
     */
    @SerializedName("ThirdPartyIds")
    @Expose
    var thirdPartyIds: HashMap<String, String>? = HashMap<String, String>()
        private set

    @SerializedName("PhoneNumberType")
    @Expose
    var phoneNumberType: String? = null
        private set

    @SerializedName("VerifiedGroupStatus")
    @Expose
    var verifiedStatus: String? = null
        private set

    /**
     * Non-null and declared without an initializer, so the init block at the end of the class must
     * assign it. If the JSON has no TimeZoneNameID key, the device zone set there stays in place.
     */
    @SerializedName("TimeZoneNameID")
    @Expose
    var timeZoneNameID : String
        private set

    @SerializedName("_rev")
    @Expose
    var rev: String? = null
        private set

    @SerializedName("UserType")
    @Expose
    var userType: UserType? = null
        private set

    /**
     * serialize = false means that, under an expose-only Gson setup, this value is read from
     * incoming JSON but is not written back out.
     */
    @SerializedName("AggregatedParticipantsDeliveryStatus")
    @Expose(serialize = false)
    var aggregatedDeliveryStatus: String? = null
        private set

    @SerializedName("AggregatedParticipantsConfirmationStatus")
    @Expose(serialize = false)
    var aggregatedConfirmationStatus: String? = null
        private set

    @SerializedName("Password")
    @Expose
    var password: String? = null
        private set

    @SerializedName("SupplementaryGroupsIDs")
    @Expose
    var supplementaryGroupsIDs: ArrayList<String>? = null
        private set

    @SerializedName("Devices")
    @Expose
    var devices: ArrayList<Device>? = null
        private set

    @SerializedName("DeviceChangeID")
    @Expose
    var deviceChangeID: String? = null
        private set

    @SerializedName("Type")
    @Expose
    var type: String? = null
        private set

    @SerializedName("FacebookID")
    @Expose
    var facebookID: String? = null
        private set

    @SerializedName("AccessToken")
    @Expose
    var accessToken: String? = null
        private set

    @SerializedName("TokenExpires")
    @Expose
    var tokenExpires: String? = null
        private set

    /**
     * Both directions are turned off, so under an expose-only Gson setup this stays null. No other
     * code here can set it, because the setter is private.
     */
    @SerializedName("DataProviders")
    @Expose(deserialize = false, serialize = false)
    var dataProviders: List<DataProvider>? = null
        private set

    @SerializedName("LastUpdate")
    @Expose
    var lastUpdate: String? = null
        private set

    /**
     * Kept as the raw string from the JSON, not a Boolean, so callers must compare text
     * themselves.
     */
    @SerializedName("isDeleted")
    @Expose
    var isDeleted: String? = null
        private set

    @SerializedName("Email")
    @Expose
    var email: String? = null
        private set

    @SerializedName("veltazaActivatedDate")
    @Expose
    var veltazaActivatedDate: String? = null
        private set

    @SerializedName("PhoneNumber")
    @Expose
    var phoneNumber: String? = null
        private set

    @SerializedName("LastVisitDate")
    @Expose
    var lastVisitDate: String? = null
        private set

    @SerializedName("Newsletters")
    @Expose
    var newsletters: String? = null
        private set

    var activeProviders: ArrayList<ActiveProvider>? = null
        private set

    @SerializedName("UserID")
    @Expose
    var userID: String? = null
        private set

    @SerializedName("TimeZoneOffsetInSecFromGMT")
    @Expose
    var timeZoneOffsetInSecFromGMT: String? = null
        private set

    @SerializedName("Locale")
    @Expose
    var locale: String? = null
        private set

    @SerializedName("TimeZone")
    @Expose
    var timeZone: String? = null
        private set

    @SerializedName("Language")
    @Expose
    var language: String? = null
        private set

    /**
     * A boxed Int, so a missing key leaves null rather than 0 and callers can tell "not sent" from
     * a real value.
     */
    @SerializedName("FirstDayOfTheWeek")
    @Expose
    var firstDayOfTheWeek: Int? = null
        private set

    var gender: Int? = null
        private set

    @SerializedName("ReminderSounds")
    @Expose
    var reminderSounds: Int? = null
        private set

    @SerializedName("RequestConfirmation")
    @Expose
    var requestConfirm: String? = null
        private set

    @SerializedName("Text")
    @Expose
    var text: String? = null
        private set

    @SerializedName("OpenDate")
    @Expose
    var openDate: String? = null
        private set

    @SerializedName("OwnerID")
    @Expose
    var ownerID: String? = null
        private set

    @SerializedName("GroupID")
    @Expose
    var groupID: String? = null
        private set

    @SerializedName("Status")
    @Expose
    var status: String? = null
        private set

    @SerializedName("StartDate")
    @Expose
    var startDate: String? = null
        private set

    @SerializedName("EndDate")
    @Expose
    var endDate: String? = null
        private set

    @SerializedName("AllDay")
    @Expose
    var allDay: String? = null
        private set

    @SerializedName("Priority")
    @Expose
    var priority: String? = null
        private set

    @SerializedName("Rank")
    @Expose
    var rank: String? = null
        private set

    @SerializedName("TaskType")
    @Expose
    var taskType: String? = null
        private set

    /**
     * Typed as Any, so Gson's object adapter stores whatever JSON shape arrives: a String, a
     * Double for numbers, a map or a list. It is private with no accessor, so within this class
     * only toString reads it.
     */
    @SerializedName("ParentTaskID")
    @Expose
    private var parentTaskID: Any? = null

    @SerializedName("ObjectType")
    @Expose
    private var objectType: String? = null

    /**
     * Has no annotations and no accessor, and it is never assigned in this class, so under an
     * expose-only setup it prints as null in toString.
     */
    private var thirdPartyID: Any? = null

    @SerializedName("Recurrence")
    @Expose
    var recurrence: Recurrence? = null
        private set

    /**
     * Comes from the singular Label key as SimpleLabel items. It is separate from labels, which
     * reads the Labels key, and toString prints labels, not this list.
     */
    @SerializedName("Label")
    @Expose
    var label: ArrayList<SimpleLabel>? = null
        private set

    /**
     * Private with no getter, so within this class its values reach callers only through toString.
     */
    @SerializedName("Reminder")
    @Expose
    private var reminder: ArrayList<Reminder>? = null

    @SerializedName("LocationReminders")
    @Expose
    @JvmField
    var locationReminders: ArrayList<LocationReminder>? = null

    @SerializedName("ContactDetails")
    @Expose
    var contactDetails: ContactDetails? = null
        private set

    @SerializedName("Notes")
    @Expose
    var notes: ArrayList<Note>? = null
        private set

    @SerializedName("Name")
    @Expose
    var name: Name? = null
        private set

    @SerializedName("ProfilePicture")
    @Expose
    var profilePicture: String? = null
        private set

    @SerializedName("Location")
    @Expose
    var location: Location? = null
        private set

    /**
     * Private like reminder. Group colour is exposed separately through groupColor from the
     * GroupColor key.
     */
    @SerializedName("Color")
    @Expose
    private var color: String? = null

    @SerializedName("GroupColor")
    @Expose
    var groupColor: String? = null
        private set

    @SerializedName("PrivacyMode")
    @Expose
    var privacyMode: String? = null
        private set

    @SerializedName("Products")
    @Expose
    var products: ArrayList<Product>? = null
        private set

    @SerializedName("PrivateLinkUrl")
    @Expose
    var privateLinkUrl: String? = null
        private set

    @SerializedName("PrivateLinkPassword")
    @Expose
    var privateLinkPassword: String? = null
        private set

    /**
     * Each map key is the property name of the matching JSON object entry, and the values are
     * parsed as PendingParticipant.
     */
    @SerializedName("PendingParticipants")
    @Expose
    var pendingParticipants: HashMap<String, PendingParticipant>? = null
        private set

    /**
     * Keyed the same way as pendingParticipants. Duplicate keys in the JSON follow Gson's map
     * handling, not any rule in this class.
     */
    @SerializedName("Participants")
    @Expose
    var participants: HashMap<String, Participant>? = null
        private set

    @SerializedName("GroupSettings")
    @Expose
    var groupSettings: GroupSettings? = null
        private set

    /**
     * Status entries keyed by the JSON object's property names, and kept separate from the
     * participants map above.
     */
    @SerializedName("ParticipantsStatus")
    @Expose
    var participantStatus: HashMap<String, ParticipantStatus>? = null
        private set

    @SerializedName("Labels")
    @Expose
    var labels: ArrayList<Label>? = null
        private set

    @SerializedName("BusinessInfo")
    @Expose
    var businessInfo: BusinessInfo? = null
        private set

    @SerializedName("CreationDate")
    @Expose
    var creationDate: String? = null
        private set

    /**
     * Per-key settings map from GroupsSettings, distinct from the single groupSettings object read
     * from GroupSettings.
     */
    @SerializedName("GroupsSettings")
    @Expose
    var groupsSettingsHashMap: HashMap<String, GroupsSettings>? = null
        private set

    @SerializedName("Photo")
    @Expose
    var photo: String? = null
        private set

    @SerializedName("Version")
    @Expose
    var version: String? = null
        private set

    @SerializedName("RegularCalendarId")
    @Expose
    var regularCalendarId: String? = null
        private set

    /**
     * Builds the text by plain concatenation, so a null field prints as the word null. Password
     * and accessToken are replaced by *** when set: a password of abc shows as password='***', and
     * an unset one shows as password='null'.
     */
    override fun toString(): String {
        return "Doc{" +
                "id='" + id + '\'' +
                ", thirdPartyIds='" + thirdPartyIds + '\'' + ", phoneNumberType='" + phoneNumberType + '\'' +
                ", VerifiedGroupStatus='" + verifiedStatus + '\'' +
                ", timeZoneNameID='" + timeZoneNameID + '\'' +
                ", rev='" + rev + '\'' +
                ", userType=" + userType +
                ", aggregatedDelivery=" + aggregatedDeliveryStatus +
                ", aggregatedConfirm=" + aggregatedConfirmationStatus +
                ", password='" + (if (password != null) "***" else null) + '\'' +
                ", supplementaryGroupsIDs='" + supplementaryGroupsIDs + '\'' +
                ", devices=" + devices +
                ", deviceChangeID='" + deviceChangeID + '\'' +
                ", type='" + type + '\'' +
                ", facebookID='" + facebookID + '\'' +
                ", accessToken='" + (if (accessToken != null) "***" else null) + '\'' +
                ", tokenExpires='" + tokenExpires + '\'' +
                ", dataProviders=" + dataProviders +
                ", lastUpdate='" + lastUpdate + '\'' +
                ", isDeleted='" + isDeleted + '\'' +
                ", email='" + email + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", lastVisitDate='" + lastVisitDate + '\'' +
                ", newsletters='" + newsletters + '\'' +
                ", activeProviders=" + activeProviders +
                ", userID='" + userID + '\'' +
                ", timeZoneOffsetInSecFromGMT='" + timeZoneOffsetInSecFromGMT + '\'' +
                ", locale='" + locale + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", language='" + language + '\'' +
                ", firstDayOfTheWeek=" + firstDayOfTheWeek +
                ", gender=" + gender +
                ", reminderSounds=" + reminderSounds +
                ", text='" + text + '\'' +
                ", openDate='" + openDate + '\'' +
                ", ownerID='" + ownerID + '\'' +
                ", groupID='" + groupID + '\'' +
                ", status='" + status + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", allDay=" + allDay +
                ", priority='" + priority + '\'' +
                ", rank='" + rank + '\'' +
                ", taskType='" + taskType + '\'' +
                ", parentTaskID=" + parentTaskID +
                ", objectType='" + objectType + '\'' +
                ", thirdPartyID=" + thirdPartyID +
                ", recurrence=" + recurrence +
                ", labels='" + labels + '\'' +
                ", reminder=" + reminder +
                ", contactDetails='" + contactDetails + '\'' +
                ", notes=" + notes +
                ", name=" + name +
                ", profilePicture='" + profilePicture + '\'' +
                ", location=" + location +
                ", color='" + color + '\'' +
                ", groupColor='" + groupColor + '\'' +
                ", privacyMode='" + privacyMode + '\'' +
                ", pendingParticipants=" + pendingParticipants +
                ", participants=" + participants +
                ", groupSettings=" + groupSettings +
                ", creationDate='" + creationDate + '\'' +
                ", photo='" + photo + '\'' +
                ", participantStatus=" + participantStatus +
                '}'
    }

    // Defaults to the device's current time zone
    init {
        // Reads the JVM's default zone when the object is constructed, so two Docs built on
        // devices in different zones get different defaults.
        val thisTimeZone = TimeZone.getDefault()
        // Stores the zone ID, for example America/New_York, not an offset. The class may assign it
        // here despite the private setter, and Gson overwrites it afterwards when the JSON carries
        // the key.
        this.timeZoneNameID = thisTimeZone.id
    }
}
