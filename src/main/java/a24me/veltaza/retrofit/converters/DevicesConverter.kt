/*
 * Turns a JSON array of device objects into a list of Device, copying six string fields; non-array
 * input yields an empty list.
 */
package a24me.veltaza.retrofit.converters

import a24me.veltaza.mvvm.model.responses.signupResponse.Device
import a24me.veltaza.utils.AppLogger
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class DevicesConverter : JsonDeserializer<ArrayList<Device>> {
    private val logTag: String = DevicesConverter::class.java.name

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ArrayList<Device> {
        val devices = ArrayList<Device>()
        if (!json.isJsonPrimitive && json.isJsonArray) {
            for (arrayItem in json.asJsonArray) {
                // Missing keys become the text "null". An element that is not an object, or a
                // field holding a JSON null or nested value, throws and only that device is logged
                // and dropped. Fields are filled before the add, so a throw partway through
                // discards the whole device.
                try {
                    val device = Device()
                    device.devicesID = arrayItem.asJsonObject["DevicesID"]?.asString ?: "null"
                    device.originalIP = arrayItem.asJsonObject["OriginalIP"]?.asString ?: "null"
                    device.deviceType = arrayItem.asJsonObject["DeviceType"]?.asString ?: "null"
                    device.deviceUUID = arrayItem.asJsonObject["DeviceUUID"]?.asString ?: "null"
                    device.token = arrayItem.asJsonObject["Token"]?.asString ?: "null"
                    device.appId = arrayItem.asJsonObject["AppID"]?.asString ?: "null"
                    devices.add(device)
                } catch (e: Exception) {
                    AppLogger.instance.logError(logTag, e, logTag)
                }
            }
        }
        return devices
    }
}
