/*
 * Converts between JSON text and the app's model lists, maps and objects using one Gson instance,
 * plus a plain comma-joined format for string lists. JsonConverter exposes static entry points
 * that each forward unchanged to the same-named method in the nested JsonCodec, which does the
 * work. Decoders first ask isBlankOrEmptyJsonString whether there is anything to parse. If there
 * is not, they return an empty collection, a default ContactDetails or null without calling Gson.
 * Otherwise they parse against one of the private TypeToken types held on the outer object, while
 * encoders hand the value straight to Gson.toJson.
 */
package app.codec

import a24me.veltaza.mvvm.model.veltazaModels.ContactDetails
import a24me.veltaza.mvvm.model.veltazaModels.Exclusion
import a24me.veltaza.mvvm.model.veltazaModels.GroupsSettings
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.model.veltazaModels.LocationReminder
import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.mvvm.model.veltazaModels.Participant
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantStatus
import a24me.veltaza.mvvm.model.veltazaModels.PendingParticipant
import a24me.veltaza.mvvm.model.veltazaModels.Product
import a24me.veltaza.mvvm.model.veltazaModels.Reminder
import a24me.veltaza.mvvm.model.veltazaModels.SimpleLabel
import a24me.veltaza.mvvm.model.responses.signupResponse.ActiveProvider
import a24me.veltaza.mvvm.model.responses.signupResponse.DataProvider
import a24me.veltaza.mvvm.model.responses.signupResponse.Device
import a24me.veltaza.utils.CommonUtils.isBlankOrEmptyJsonString

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader

import java.io.StringReader

object JsonConverter {

    private const val TAG = "Converter"
    /**
     * Shared by every conversion here, including JsonCodec through its gson getter, so both
     * objects serialize with the same default Gson settings.
     */
    private val gson = Gson()
    /**
     * Each Type below comes from an anonymous TypeToken subclass so the full generic type, element
     * and key types included, survives erasure. Passing only a raw class such as HashMap would
     * make Gson fill the result with its own generic map objects instead of model instances.
     */
    private val groupsSettingsMapType =
        object : TypeToken<HashMap<String, GroupsSettings?>?>() {}.type
    private val participantStatusType = object : TypeToken<ParticipantStatus?>() {}.type
    /**
     * Keys are Long although JSON object keys are always strings. On read, Gson parses each key
     * text as a number, so {"42": {...}} becomes key 42L, and on write 42L comes out as "42". A
     * key that is not numeric makes fromJson throw.
     */
    private val exclusionMapType =
        object : TypeToken<HashMap<Long, Exclusion?>?>() {}.type
    private val activeProviderListType =
        object : TypeToken<List<ActiveProvider?>?>() {}.type
    private val productListType = object : TypeToken<ArrayList<Product?>?>() {}.type
    private val dataProviderListType =
        object : TypeToken<List<DataProvider?>?>() {}.type
    private val contactDetailsType = object : TypeToken<ContactDetails?>() {}.type
    private val simpleLabelListType =
        object : TypeToken<ArrayList<SimpleLabel?>?>() {}.type
    private val locationReminderListType =
        object : TypeToken<ArrayList<LocationReminder?>?>() {}.type
    private val deviceListType = object : TypeToken<List<Device?>?>() {}.type
    private val reminderListType = object : TypeToken<ArrayList<Reminder?>?>() {}.type
    private val labelListType = object : TypeToken<ArrayList<Label?>?>() {}.type
    private val noteListType = object : TypeToken<ArrayList<Note?>?>() {}.type
    private val participantStatusMapType =
        object : TypeToken<HashMap<String, ParticipantStatus?>?>() {}.type
    private val participantMapType =
        object : TypeToken<HashMap<String, Participant?>?>() {}.type
    private val pendingParticipantMapType =
        object : TypeToken<HashMap<String, PendingParticipant?>?>() {}.type
    private val stringMapType =
        object : TypeToken<HashMap<String, String?>?>() {}.type

    @Suppress("unused")
    @JvmStatic
    fun labelsToJson(someObjects: ArrayList<Label>): String =
        JsonCodec.labelsToJson(someObjects)

    @Suppress("unused")
    @JvmStatic
    fun stringMapToJson(someObjects: HashMap<String, String>): String =
        JsonCodec.stringMapToJson(someObjects)

    @Suppress("unused")
    @JvmStatic
    fun locationRemindersToJson(someObjects: ArrayList<LocationReminder>): String =
        JsonCodec.locationRemindersToJson(someObjects)

    @Suppress("unused")
    @JvmStatic
    fun notesToJson(someObjects: ArrayList<Note>): String =
        JsonCodec.notesToJson(someObjects)

    @Suppress("unused")
    @JvmStatic
    fun participantsToJson(someObjects: HashMap<String, Participant>): String =
        JsonCodec.participantsToJson(someObjects)

    @Suppress("unused")
    @JvmStatic
    fun pendingParticipantsToJson(someObjects: HashMap<String, PendingParticipant>): String =
        JsonCodec.pendingParticipantsToJson(someObjects)

    @Suppress("unused")
    @JvmStatic
    fun productsToJson(someObjects: ArrayList<Product>): String =
        JsonCodec.productsToJson(someObjects)

    @Suppress("unused")
    @JvmStatic
    fun remindersToJson(someObjects: ArrayList<Reminder>): String =
        JsonCodec.remindersToJson(someObjects)

    @Suppress("unused")
    @JvmStatic
    fun simpleLabelsToJson(someObjects: ArrayList<SimpleLabel>): String =
        JsonCodec.simpleLabelsToJson(someObjects)

    /**
     * This is the only encoder that takes and returns null; a null status gives null back rather
     * than any JSON text.
     */
    @Suppress("unused")
    @JvmStatic
    fun participantStatusToJson(someObjects: ParticipantStatus?): String? =
        JsonCodec.participantStatusToJson(someObjects)

    @Suppress("unused")
    @JvmStatic
    fun participantStatusMapToJson(someObjects: HashMap<String, ParticipantStatus>): String =
        JsonCodec.participantStatusMapToJson(someObjects)

    @Suppress("unused")
    @JvmStatic
    fun activeProvidersFromJson(data: String): List<ActiveProvider> =
        JsonCodec.activeProvidersFromJson(data)

    @Suppress("unused")
    @JvmStatic
    fun contactDetailsFromJson(data: String): ContactDetails =
        JsonCodec.contactDetailsFromJson(data)

    @Suppress("unused")
    @JvmStatic
    fun dataProvidersFromJson(data: String): List<DataProvider> =
        JsonCodec.dataProvidersFromJson(data)

    @Suppress("unused")
    @JvmStatic
    fun devicesFromJson(data: String): List<Device> =
        JsonCodec.devicesFromJson(data)

    @Suppress("unused")
    @JvmStatic
    fun exclusionsFromJson(data: String): HashMap<Long, Exclusion> =
        JsonCodec.exclusionsFromJson(data)

    @Suppress("unused")
    @JvmStatic
    fun groupsSettingsFromJson(data: String): HashMap<String, GroupsSettings> =
        JsonCodec.groupsSettingsFromJson(data)

    @Suppress("unused")
    @JvmStatic
    fun stringMapFromJson(data: String): HashMap<String, String> =
        JsonCodec.stringMapFromJson(data)

    @Suppress("unused")
    @JvmStatic
    fun labelsFromJson(data: String): ArrayList<Label> =
        JsonCodec.labelsFromJson(data)

    @Suppress("unused")
    @JvmStatic
    fun locationRemindersFromJson(data: String): ArrayList<LocationReminder> =
        JsonCodec.locationRemindersFromJson(data)

    @Suppress("unused")
    @JvmStatic
    fun notesFromJson(data: String): ArrayList<Note> =
        JsonCodec.notesFromJson(data)

    @Suppress("unused")
    @JvmStatic
    fun participantsFromJson(data: String): HashMap<String, Participant> =
        JsonCodec.participantsFromJson(data)

    @Suppress("unused")
    @JvmStatic
    fun pendingParticipantsFromJson(data: String): HashMap<String, PendingParticipant> =
        JsonCodec.pendingParticipantsFromJson(data)

    @Suppress("unused")
    @JvmStatic
    fun productsFromJson(data: String): ArrayList<Product> =
        JsonCodec.productsFromJson(data)

    @Suppress("unused")
    @JvmStatic
    fun remindersFromJson(data: String): ArrayList<Reminder> =
        JsonCodec.remindersFromJson(data)

    @Suppress("unused")
    @JvmStatic
    fun simpleLabelsFromJson(data: String): ArrayList<SimpleLabel> =
        JsonCodec.simpleLabelsFromJson(data)

    /**
     * This is the only decoder that accepts a null string, and it can return null.
     */
    @Suppress("unused")
    @JvmStatic
    fun participantStatusFromJson(data: String?): ParticipantStatus? =
        JsonCodec.participantStatusFromJson(data)

    @Suppress("unused")
    @JvmStatic
    fun participantStatusMapFromJson(data: String): HashMap<String, ParticipantStatus> =
        JsonCodec.participantStatusMapFromJson(data)

    @Suppress("unused")
    @JvmStatic
    fun activeProvidersToJson(list : List<ActiveProvider> ): String =
        JsonCodec.activeProvidersToJson(list)

    @Suppress("unused")
    @JvmStatic
    fun contactDetailsToJson(details : ContactDetails): String =
        JsonCodec.contactDetailsToJson(details)

    @Suppress("unused")
    @JvmStatic
    fun dataProvidersToJson(list : List<DataProvider> ): String =
        JsonCodec.dataProvidersToJson(list)

    @Suppress("unused")
    @JvmStatic
    fun devicesToJson(list : List<Device> ): String =
        JsonCodec.devicesToJson(list)

    @Suppress("unused")
    @JvmStatic
    fun exclusionsToJson(map : HashMap<Long, Exclusion> ): String =
        JsonCodec.exclusionsToJson(map)

    /**
     * Despite the neighbouring names, the result is not JSON: it is a plain comma join that
     * splitStrings reverses.
     */
    @Suppress("unused")
    @JvmStatic
    fun joinStrings(list : ArrayList<String>?): String =
        JsonCodec.joinStrings(list)

    @Suppress("unused")
    @JvmStatic
    fun splitStrings(value : String?): ArrayList<String> =
        JsonCodec.splitStrings(value)

    @Suppress("unused")
    @JvmStatic
    fun groupsSettingsToJson(map : HashMap<String, GroupsSettings> ): String =
        JsonCodec.groupsSettingsToJson(map)


    /**
     * Holds the real conversions behind the forwarders above. Because it is nested, it can read
     * the outer object's private gson and TypeToken fields, so those stay hidden from other code
     * while all conversions share them.
     */
    object JsonCodec {
        /** Shared Gson instance. */
        val gson: Gson get() = JsonConverter.gson

        @JvmStatic
        fun labelsFromJson(data: String): ArrayList<Label> {
            // When the helper reports nothing to parse, a fresh empty ArrayList is returned that
            // callers can add to. Otherwise Gson parses against labelListType, and malformed text
            // makes fromJson throw rather than fall back. Most decoders below follow this same
            // pattern.
            if (isBlankOrEmptyJsonString(data)) return ArrayList()
            return gson.fromJson<ArrayList<Label>>(data, labelListType)
        }

        @JvmStatic
        fun stringMapFromJson(data: String): HashMap<String, String> {
            if (isBlankOrEmptyJsonString(data)) return HashMap()
            return gson.fromJson<HashMap<String, String>>(data, stringMapType)
        }

        @JvmStatic
        fun locationRemindersFromJson(data: String): ArrayList<LocationReminder> {
            if (isBlankOrEmptyJsonString(data)) return ArrayList()
            return gson.fromJson<ArrayList<LocationReminder>>(data, locationReminderListType)
        }

        @JvmStatic
        fun notesFromJson(data: String): ArrayList<Note> {
            if (isBlankOrEmptyJsonString(data)) return ArrayList()
            return gson.fromJson<ArrayList<Note>>(data, noteListType)
        }

        @JvmStatic
        fun participantsFromJson(data: String): HashMap<String, Participant> {
            if (isBlankOrEmptyJsonString(data)) return HashMap()
            return gson.fromJson<HashMap<String, Participant>>(data, participantMapType)
        }

        @JvmStatic
        fun pendingParticipantsFromJson(data: String): HashMap<String, PendingParticipant> {
            if (isBlankOrEmptyJsonString(data)) return HashMap()
            val result =
                gson.fromJson<HashMap<String, PendingParticipant>>(data, pendingParticipantMapType)
            return result
        }

        @JvmStatic
        fun productsFromJson(data: String): ArrayList<Product> {
            if (isBlankOrEmptyJsonString(data)) return ArrayList()
            return gson.fromJson<ArrayList<Product>>(data, productListType)
        }

        @JvmStatic
        fun remindersFromJson(data: String): ArrayList<Reminder> {
            if (isBlankOrEmptyJsonString(data)) return ArrayList()
            // Parses through a JsonReader instead of the String overload used elsewhere. Gson's
            // JsonReader overload reads only the first JSON value and does not check that the rest
            // of the text was consumed, whereas the String overload does.
            val stringReader = StringReader(data)
            val jsonReader = JsonReader(stringReader)
            val result = gson.fromJson<ArrayList<Reminder>>(jsonReader, reminderListType)
            // Both readers wrap an in-memory string, so closing them releases no file or socket.
            jsonReader.close()
            stringReader.close()
            return result
        }

        @JvmStatic
        fun simpleLabelsFromJson(data: String): ArrayList<SimpleLabel> {
            if (isBlankOrEmptyJsonString(data)) return ArrayList()
            return gson.fromJson<ArrayList<SimpleLabel>>(data, simpleLabelListType)
        }

        @JvmStatic
        fun participantStatusFromJson(data: String?): ParticipantStatus? {
            // A null input yields null whichever way the helper answers, because Gson's String
            // overload also returns null for a null string. The JSON literal null likewise decodes
            // to null.
            if (isBlankOrEmptyJsonString(data)) return null
            return gson.fromJson<ParticipantStatus>(data, participantStatusType)
        }

        @JvmStatic
        fun participantStatusMapFromJson(data: String): HashMap<String, ParticipantStatus> {
            if (isBlankOrEmptyJsonString(data)) return HashMap()
            val result =
                gson.fromJson<HashMap<String, ParticipantStatus>>(data, participantStatusMapType)
            return result
        }

        @JvmStatic
        fun activeProvidersFromJson(data: String): List<ActiveProvider> {
            if (isBlankOrEmptyJsonString(data)) return ArrayList()
            return gson.fromJson<List<ActiveProvider>>(data, activeProviderListType)
        }

        @JvmStatic
        fun contactDetailsFromJson(data: String): ContactDetails {
            // For blank input, callers get a default-constructed ContactDetails instead of null;
            // non-blank input is parsed from the string itself.
            if (isBlankOrEmptyJsonString(data)) return ContactDetails()
            val stringReader = StringReader(data)
            val jsonReader = JsonReader(stringReader)
            val details = gson.fromJson<ContactDetails>(data, contactDetailsType)
            jsonReader.close()
            stringReader.close()
            return details
        }

        @JvmStatic
        fun dataProvidersFromJson(data: String): List<DataProvider> {
            if (isBlankOrEmptyJsonString(data)) return ArrayList()
            // Here, unlike the other decoders, any exception is absorbed, including a shape
            // mismatch such as an object where an array is expected. The two empty results differ:
            // blank input returns a mutable ArrayList, while a failure returns Kotlin's read-only
            // emptyList(). A caller casting the result to MutableList would only succeed in the
            // first case.
            return try {
                gson.fromJson<List<DataProvider>>(data, dataProviderListType)
            } catch (e: Exception) {
                // Malformed data yields an empty list
                emptyList()
            }
        }

        @JvmStatic
        fun devicesFromJson(data: String): List<Device> {
            if (isBlankOrEmptyJsonString(data)) return ArrayList()
            return gson.fromJson<List<Device>>(data, deviceListType)
        }

        @JvmStatic
        fun exclusionsFromJson(data: String): HashMap<Long, Exclusion> {
            if (isBlankOrEmptyJsonString(data)) return HashMap()
            return gson.fromJson<HashMap<Long, Exclusion>>(data, exclusionMapType)
        }

        @JvmStatic
        fun groupsSettingsFromJson(data: String): HashMap<String, GroupsSettings> {
            if (isBlankOrEmptyJsonString(data)) return HashMap()
            return gson.fromJson<HashMap<String, GroupsSettings>>(data, groupsSettingsMapType)
        }

        @JvmStatic
        fun labelsToJson(someObjects: ArrayList<Label>): String {
            // Encoders pass no TypeToken, so Gson picks adapters from the runtime class of the
            // collection and of each element. An empty list gives "[]" and an empty map "{}".
            return gson.toJson(someObjects)
        }

        @JvmStatic
        fun stringMapToJson(someObjects: HashMap<String, String>): String {
            return gson.toJson(someObjects)
        }

        @JvmStatic
        fun locationRemindersToJson(someObjects: ArrayList<LocationReminder>): String {
            return gson.toJson(someObjects)
        }

        @JvmStatic
        fun notesToJson(someObjects: ArrayList<Note>): String {
            return gson.toJson(someObjects)
        }

        @JvmStatic
        fun participantsToJson(someObjects: HashMap<String, Participant>): String {
            return gson.toJson(someObjects)
        }

        @JvmStatic
        fun pendingParticipantsToJson(someObjects: HashMap<String, PendingParticipant>): String {
            return gson.toJson(someObjects)
        }

        @JvmStatic
        fun productsToJson(someObjects: ArrayList<Product>): String {
            return gson.toJson(someObjects)
        }

        @JvmStatic
        fun remindersToJson(someObjects: ArrayList<Reminder>): String {
            return gson.toJson(someObjects)
        }

        @JvmStatic
        fun simpleLabelsToJson(someObjects: ArrayList<SimpleLabel>): String {
            return gson.toJson(someObjects)
        }

        @JvmStatic
        fun participantStatusToJson(someObjects: ParticipantStatus?): String? {
            // Returns Kotlin null rather than delegating, because Gson.toJson(null) would return
            // the four-character text "null". participantStatusFromJson turns both forms back into
            // null.
            if (someObjects == null) return null
            return gson.toJson(someObjects)
        }

        @JvmStatic
        fun participantStatusMapToJson(someObjects: HashMap<String, ParticipantStatus>): String {
            return gson.toJson(someObjects)
        }

        @JvmStatic
        fun activeProvidersToJson(someObjects: List<ActiveProvider>): String {
            return gson.toJson(someObjects)
        }

        @JvmStatic
        fun contactDetailsToJson(someObjects: ContactDetails): String {
            return gson.toJson(someObjects)
        }

        @JvmStatic
        fun dataProvidersToJson(someObjects: List<DataProvider>): String {
            return gson.toJson(someObjects)
        }

        @JvmStatic
        fun devicesToJson(someObjects: List<Device>): String {
            return gson.toJson(someObjects)
        }

        @JvmStatic
        fun exclusionsToJson(someObjects: HashMap<Long, Exclusion>): String {
            return gson.toJson(someObjects)
        }

        @JvmStatic
        fun joinStrings(list: ArrayList<String>?): String {
            var jsonString = ""
            // Null and empty lists both give the empty string, which splitStrings turns back into
            // an empty list.
            if (list == null || list.size == 0) {
                return jsonString
            }
            val sb = StringBuilder()
            for (i in list.indices) {
                // Null entries, which Java callers can pass, are skipped. The comma depends on
                // position, not on whether a later entry gets written: ["a", null, "b"] gives
                // "a,b", while ["a", null] gives "a,", whose trailing comma splitStrings drops.
                // Entries are not escaped, so an entry such as "x,y" comes back from splitStrings
                // as two entries.
                if (list[i] != null) {
                    sb.append(list[i])
                    if (i != list.size - 1) {
                        sb.append(",")
                    }
                }
            }
            jsonString = sb.toString()
            return jsonString
        }

        @JvmStatic
        fun splitStrings(value: String?): ArrayList<String> {
            val chosenEmail: List<String>
            val chosenEmails = ArrayList<String>()
            // Null or empty input skips splitting and returns an empty list. Any result is a new
            // ArrayList the caller may modify.
            if (value != null && value.isNotEmpty()) {
                // The split keeps leading and inner empty pieces, but dropLastWhile removes
                // trailing ones. For example, "a,,b," gives ["a", "", "b"], and "," gives an empty
                // list.
                chosenEmail = value.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                chosenEmails.addAll(chosenEmail)
            }
            return chosenEmails
        }

        @JvmStatic
        fun groupsSettingsToJson(someObjects: HashMap<String, GroupsSettings>): String {
            return gson.toJson(someObjects)
        }
    }
}
