/*
 * Holds one device record that Gson maps to and from JSON through the serialized names below,
 * while the secondary constructor fills it in for the current device with its Wi-Fi IP address and
 * the given UUID. Equality and hashing both rest on deviceUUID alone, so records that differ only
 * in token, IP or app ID count as the same device.
 */
package a24me.veltaza.mvvm.model.responses.signupResponse

import a24me.veltaza.utils.AppLogger

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Objects

class Device() {
    @SerializedName("DevicesID")
    @Expose
    var devicesID: String? = null

    @SerializedName("OriginalIP")
    @Expose
    var originalIP: String? = null

    @SerializedName("DeviceUUID")
    @Expose
    var deviceUUID: String? = null

    @SerializedName("DeviceType")
    @Expose
    var deviceType = "2"
    @SerializedName("Token")
    @Expose
    var token: String? = null

    @SerializedName("AppID")
    @Expose
    var appId: String? = null

    /**
     * Two devices whose deviceUUID is null also compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Device && deviceUUID == other.deviceUUID
    }

    override fun hashCode(): Int {
        return Objects.hash(deviceUUID)
    }

    override fun toString(): String {
        return "Device{" +
                "devicesID='" + devicesID + '\'' +
                ", originalIP='" + originalIP + '\'' +
                ", deviceUUID='" + deviceUUID + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", token='" + token + '\'' +
                ", appID='" + appId + '\'' +
                '}'
    }

    /**
     * If the Wi-Fi lookup throws, the exception is logged under the DEVICE tag and originalIP
     * stays null, but deviceUUID is still set afterwards.
     */
    constructor(deviceUUID: String, application: Application) : this() {
        try {
            val wifiManager = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
            originalIP = Formatter.formatIpAddress(wifiManager.connectionInfo.ipAddress)
        } catch (e: Exception) {
            AppLogger.recordException(e, "DEVICE")
        }
        this.deviceUUID = deviceUUID
    }
}
