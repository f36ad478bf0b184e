package a24me.veltaza.utils

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import java.util.Locale

/** Connectivity and the device's country (network or SIM country, else the locale's). */
object NetworkUtils {

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic fun isConnected(context: Context): Boolean = isOnline(context)
    @JvmStatic fun isNetworkConnected(context: Context): Boolean = isOnline(context)
    @JvmStatic fun isNetworkAvailable(context: Context): Boolean = isOnline(context)

    /** Lower-case ISO country code, e.g. "us". */
    @JvmStatic
    fun getDeviceCountryCode(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val code = tm?.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: tm?.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: Locale.getDefault().country
        return code.lowercase(Locale.ROOT)
    }

    @JvmStatic fun isUS(context: Context): Boolean = getDeviceCountryCode(context) == "us"

    /** Every country but the three that keep imperial units (US, Liberia, Myanmar) measures in metric. */
    @JvmStatic
    fun isMetric(context: Context): Boolean = getDeviceCountryCode(context) !in setOf("us", "lr", "mm")
}
