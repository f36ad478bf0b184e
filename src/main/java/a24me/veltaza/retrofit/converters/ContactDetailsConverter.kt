/*
 * Builds ContactDetails from a JSON object that holds a Name and an optional data array of contact
 * entries. deserialize sets the name and hands the array to parseContacts, which turns each entry
 * into a ContactData. A primitive input yields null; other failures are logged, and the partly
 * filled object is returned.
 */
package a24me.veltaza.retrofit.converters

import a24me.veltaza.mvvm.model.veltazaModels.ContactData
import a24me.veltaza.mvvm.model.veltazaModels.ContactDetails
import a24me.veltaza.utils.AppLogger
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class ContactDetailsConverter : JsonDeserializer<ContactDetails> {
    private val logTag: String = ContactDetailsConverter::class.java.name

    private fun parseContacts(contactsArray: JsonArray?) : ArrayList<ContactData> {
        val contactsList: ArrayList<ContactData> = arrayListOf()
        // Each field is read in its own try, so a missing or unreadable key becomes "" without
        // affecting the others. An element that is not an object still adds ContactData("", "",
        // ""). The constructor takes mail before phone number.
        contactsArray?.forEach {
            var phoneNumber = ""
            try {
                phoneNumber = it.asJsonObject["PhoneNumber"].asString
            } catch (ignored : java.lang.Exception) {
            }

            var mail = ""
            try {
                mail = it.asJsonObject["Email"].asString
            } catch (ignored : java.lang.Exception) {
            }

            var groupName = ""
            try {
                groupName = it.asJsonObject["GroupName"].asString
            } catch (ignored : java.lang.Exception) {
            }
            contactsList.add(ContactData(mail, phoneNumber, groupName))
        }
        return contactsList
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ContactDetails? {
        val c: ContactDetails? = ContactDetails()
        if (json.isJsonPrimitive) {
            return null
        } else {
            try {
                // A missing Name becomes the text "null". A JSON null input is not primitive, so
                // asJsonObject throws here and an empty ContactDetails is returned.
                c!!.name = json.asJsonObject["Name"]?.asString ?: "null"
                if (json.asJsonObject["data"] != null && json.asJsonObject["data"].isJsonArray){
                    c.data = parseContacts(json.asJsonObject["data"].asJsonArray)
                }
            } catch (e: Exception) {
                AppLogger.instance.logError(logTag, e, logTag)
            }
        }
        return c
    }
}
