package a24me.veltaza.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Connectivity and locale-of-network questions the screens and the API layer ask.
 */
object NetworkUtils {

    /** True when the active network has internet capability. */
    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isConnected(context: Context): Boolean = isOnline(context)

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = isOnline(context)

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean = isOnline(context)

    /**
     * The country of the mobile network, else of the SIM, else of the device locale (upper case, e.g. "US").
     */
    @JvmStatic
    fun getDeviceCountryCode(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val code = tm?.networkCountryIso.takeUnless { it.isNullOrEmpty() }
            ?: tm?.simCountryIso.takeUnless { it.isNullOrEmpty() }
            ?: Locale.getDefault().country
        return code.uppercase(Locale.ROOT)
    }

    @JvmStatic
    fun isUS(context: Context): Boolean = getDeviceCountryCode(context) == "US"

    /** Metric units everywhere but the countries that use imperial ones (US, Liberia, Myanmar). */
    @JvmStatic
    fun isMetric(context: Context): Boolean = getDeviceCountryCode(context) !in setOf("US", "LR", "MM")
}
