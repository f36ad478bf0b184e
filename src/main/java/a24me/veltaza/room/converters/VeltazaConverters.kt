/*
 * Converts column types Room can't store directly, such as lists, maps and nested objects, to and
 * from text so that entities can hold them. Nearly every pair writes with the shared Gson
 * instance. Each of those pairs reads back with a TypeToken-captured type held in the companion,
 * and returns an empty collection or default object when converterJSONCheck() flags the stored
 * text. The String list pair alone uses a plain comma-joined form, and the single
 * ParticipantStatus pair keeps null as a real NULL column value. Room picks each converter by its
 * parameter and return types.
 */
package a24me.veltaza.room.converters

import a24me.veltaza.mvvm.model.veltazaModels.ContactDetails
import a24me.veltaza.mvvm.model.veltazaModels.Exclusion
import a24me.veltaza.mvvm.model.veltazaModels.GroupsSettings
import a24me.veltaza.mvvm.model.veltazaModels.Label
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
import a24me.veltaza.utils.converterJSONCheck
import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

@ProvidedTypeConverter
class VeltazaConverters {
    companion object {
        /**
         * Every converter below shares this instance, so replacing it changes how all these
         * columns are written and read. Text that is already stored must still parse with the new
         * instance.
         */
        internal var gson = Gson()
        private const val TAG = "Converter"

        /**
         * Each token is an anonymous TypeToken subclass, so Gson can see the full generic type,
         * such as a map's key and value classes, which erasure would otherwise hide. The token
         * passed to fromJson must match the method's declared return type. The result is cast
         * without a check, so a mismatch fails only when an element is later used.
         */
        private val groupsSettingsType = object : TypeToken<HashMap<String, GroupsSettings>>() {}.type
        private val participantStatusType = object : TypeToken<ParticipantStatus>() {}.type
        private val exType = object : TypeToken<HashMap<Long, Exclusion>>() {}.type
        private val activeProviderType: Type = object : TypeToken<List<ActiveProvider>>() {}.type
        private val productDataType: Type = object : TypeToken<java.util.ArrayList<Product>>() {}.type
        private val dataProviderType: Type = object : TypeToken<List<DataProvider>>() {}.type
        private val contactDetailsType: Type = object : TypeToken<ContactDetails>() {}.type
        private val simpleLabelListType: Type = object : TypeToken<java.util.ArrayList<SimpleLabel>>() {}.type
        private val deviceType: Type = object : TypeToken<List<Device>>() {}.type

        @TypeConverter
        @JvmStatic
        fun stringToDevicesList(data: String): List<Device> {
            // When converterJSONCheck() is true, the text never reaches Gson and an empty list is
            // returned, so callers get an empty collection for that stored value.
            return if (data.converterJSONCheck()) {
                ArrayList()
            } else {
                gson.fromJson(data, deviceType)
            }
        }

        @TypeConverter
        @JvmStatic
        fun deviceListToString(someObjects: List<Device>?): String {
            // Writes the list as a JSON array that stringToDevicesList reads back with deviceType,
            // so both must stay in step if Device changes shape.
            return gson.toJson(someObjects)
        }

        @TypeConverter
        @JvmStatic
        fun stringToSimpleLabelsList(data: String): ArrayList<SimpleLabel> {
            return if (data.converterJSONCheck()) {
                arrayListOf()
            } else {
                gson.fromJson(data, simpleLabelListType)
            }
        }

        @TypeConverter
        @JvmStatic
        fun simpleLabelListToString(someObjects: ArrayList<SimpleLabel>?): String {
            return gson.toJson(someObjects)
        }

        @TypeConverter
        @JvmStatic
        fun stringToContactDetails(data: String): ContactDetails {
            // Here the fallback is a freshly constructed ContactDetails() rather than an empty
            // collection.
            return if (data.converterJSONCheck()) {
                ContactDetails()
            } else {
                gson.fromJson(data, contactDetailsType)
            }
        }

        @TypeConverter
        @JvmStatic
        fun contactDetailsToString(someObjects: ContactDetails?): String {
            return gson.toJson(someObjects)
        }

        @TypeConverter
        @JvmStatic
        fun stringToDataProviderList(data: String): List<DataProvider> {
            return if (data.converterJSONCheck()) {
                ArrayList()
            } else {
                gson.fromJson(data, dataProviderType)
            }
        }

        @TypeConverter
        @JvmStatic
        fun dataproviderListToString(someObjects: List<DataProvider>?): String {
            return gson.toJson(someObjects)
        }

        @TypeConverter
        @JvmStatic
        fun stringToProductList(data: String): ArrayList<Product> {
            return if (data.converterJSONCheck()) {
                arrayListOf()
            } else {
                gson.fromJson(data, productDataType)
            }
        }

        @TypeConverter
        @JvmStatic
        fun productListToString(someObjects: ArrayList<Product>?): String {
            return gson.toJson(someObjects)
        }

        @TypeConverter
        @JvmStatic
        fun stringToActiveProviderList(data: String): List<ActiveProvider> {
            return if (data.converterJSONCheck()) {
                ArrayList()
            } else {
                gson.fromJson(data, activeProviderType)
            }
        }

        @TypeConverter
        @JvmStatic
        fun activeproviderListToString(someObjects: List<ActiveProvider>?): String {
            return gson.toJson(someObjects)
        }

        /**
         * This token is declared beside its converter pair rather than with the tokens above, and
         * only stringToReminderList reads it.
         */
        private var remType: Type = object : TypeToken<java.util.ArrayList<Reminder>>() {}.type
        @TypeConverter
        @JvmStatic
        fun stringToReminderList(data: String): java.util.ArrayList<Reminder> {
            return if (data.converterJSONCheck()) {
                arrayListOf()
            } else {
                gson.fromJson(data, remType)
            }
        }

        @TypeConverter
        @JvmStatic
        fun reminderListToString(someObjects: java.util.ArrayList<Reminder>?): String {
            return gson.toJson(someObjects)
        }

        private var labType: Type = object : TypeToken<ArrayList<Label>>() {}.type
        @TypeConverter
        @JvmStatic
        fun stringToLabelsList(data: String): ArrayList<Label> {
            return if (data.converterJSONCheck()) {
                arrayListOf()
            } else {
                gson.fromJson(data, labType)
            }
        }

        @TypeConverter
        @JvmStatic
        fun labelListToString(someObjects: ArrayList<Label>?): String {
            return gson.toJson(someObjects)
        }

        private var noteType: Type = object : TypeToken<ArrayList<Note>>() {}.type
        @TypeConverter
        @JvmStatic
        fun stringToNotesList(data: String): ArrayList<Note> {
            return if (data.converterJSONCheck()) {
                arrayListOf()
            } else {
                gson.fromJson(data, noteType)
            }
        }

        @TypeConverter
        @JvmStatic
        fun notesListToString(someObjects: ArrayList<Note>?): String {
            return gson.toJson(someObjects)
        }

        /**
         * JSON object keys are always text, so exType is what makes Gson turn them back into Long
         * keys.
         */
        @TypeConverter
        @JvmStatic
        fun stringToExclusions(data: String): HashMap<Long, Exclusion> {
            return if (data.converterJSONCheck()) {
                HashMap()
            } else {
                gson.fromJson(data, exType)
            }
        }

        @TypeConverter
        @JvmStatic
        fun exclusionsToString(someObjects: HashMap<Long, Exclusion>?): String {
            return gson.toJson(someObjects)
        }

        /**
         * These three tokens allow null keys and values, while the matching readers declare
         * non-null HashMap types. The parsed map is returned as is, with no check on its entries.
         */
        private var statusType: Type = object : TypeToken<HashMap<String?, ParticipantStatus?>?>() {}.type
        private var participantsType: Type = object : TypeToken<HashMap<String?, Participant?>?>() {}.type
        private var pendingParticipantsType: Type = object : TypeToken<HashMap<String?, PendingParticipant?>?>() {}.type


        /**
         * This token describes a String-to-String map and is read only by stringToLabels.
         */
        private val listType = object : TypeToken<HashMap<String?, String?>?>() {}.type
        @TypeConverter
        @JvmStatic
        fun stringToLabels(data: String): HashMap<String, String> {
            return if (data.converterJSONCheck()) {
                HashMap()
            } else {
                gson.fromJson(data, listType)
            }
        }

        @TypeConverter
        @JvmStatic
        fun labelsToString(someObjects: HashMap<String, String>?): String {
            return gson.toJson(someObjects)
        }

        @TypeConverter
        @JvmStatic
        fun stringToPendingParts(data: String): HashMap<String, PendingParticipant> {
            return if (data.converterJSONCheck()) {
                HashMap()
            } else {
                gson.fromJson(data, pendingParticipantsType)
            }
        }

        @TypeConverter
        @JvmStatic
        fun pendingToString(someObjects: HashMap<String, PendingParticipant>?): String {
            return gson.toJson(someObjects)
        }

        @TypeConverter
        @JvmStatic
        fun stringToParts(data: String): HashMap<String, Participant> {
            return if (data.converterJSONCheck()) {
                HashMap()
            } else {
                gson.fromJson(data, participantsType)
            }
        }

        @TypeConverter
        @JvmStatic
        fun partsToString(someObjects: HashMap<String, Participant>?): String {
            return gson.toJson(someObjects)
        }


        @TypeConverter
        @JvmStatic
        fun stringToStatuses(data: String): HashMap<String, ParticipantStatus> {
            return if (data.converterJSONCheck()) {
                HashMap()
            } else {
                gson.fromJson(data, statusType)
            }
        }

        @TypeConverter
        @JvmStatic
        fun statusesToString(someObjects: HashMap<String, ParticipantStatus>?): String {
            return gson.toJson(someObjects)
        }

        /**
         * data may be null and is passed straight to converterJSONCheck(). When that returns true,
         * the result is null rather than a default object.
         */
        @TypeConverter
        @JvmStatic
        fun stringToStatus(data: String?): ParticipantStatus? {
            return if (data.converterJSONCheck()) {
                null
            } else {
                gson.fromJson(data, participantStatusType)
            }
        }

        @TypeConverter
        @JvmStatic
        fun statusToString(someObjects: ParticipantStatus?): String? {
            // A null value stays null, so the column holds NULL rather than JSON text, which
            // matches the nullable reader above.
            return if (someObjects == null) null else gson.toJson(someObjects)
        }

        @JvmStatic
        @TypeConverter
        fun fromString(value: String?): ArrayList<String> {
            val list = ArrayList<String>()
            if (!value.isNullOrEmpty()) {
                // Kotlin's split keeps trailing empty pieces. For "a,,b,," it yields [a, , b, , ];
                // the last non-empty index is 2, and take(3) keeps [a, , b], so interior empty
                // items survive. Text made only of commas gives index -1 and an empty list.
                val items = value.split(",".toRegex())
                // Trailing empty items are dropped
                items.indexOfLast { it.isNotEmpty() }.let {
                    (if (it >= 0) items.take(it + 1) else emptyList()).forEach { item ->
                        list.add(item)
                    }
                }
            }

            return list
        }

        @JvmStatic
        @TypeConverter
        fun fromArrayList(list: ArrayList<String>?): String {
            // Null or empty input is written as the empty string, which fromString reads back as
            // an empty list.
            var returnString = ""
            if (list?.isNotEmpty() == true) {
                val strBld = StringBuilder()
                // Puts a comma between items but none after the last, so ["a", "b"] becomes "a,b".
                // A null entry appends neither text nor a comma of its own.
                list.forEachIndexed { index, s ->
                    s?.apply {
                        strBld.append(this)
                        if (index != list.size - 1) {
                            strBld.append(",")
                        }
                    }
                }
                returnString = strBld.toString()
            }
            return returnString
        }

        @JvmStatic
        @TypeConverter
        fun stringToGroupsSettings(data: String): HashMap<String, GroupsSettings> {
            // Uses the same fallback as the other map readers: flagged text gives an empty
            // HashMap.
            return if (data.converterJSONCheck()) {
                HashMap()
            } else {
                gson.fromJson(data, groupsSettingsType)
            }
        }

        @JvmStatic
        @TypeConverter
        fun groupSettingsToString(someObjects: HashMap<String, GroupsSettings>?): String {
            // Each GroupsSettings value becomes a nested JSON object under its String key, the
            // shape that groupsSettingsType reads back.
            return gson.toJson(someObjects)
        }

    }
}
