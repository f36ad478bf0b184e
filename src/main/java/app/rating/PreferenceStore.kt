/*
 * Wraps one private SharedPreferences file for the two-stage rating's counters and flags, opening
 * it from the given context on each call. Absent keys read as 0, 0L or false. Writes use apply, so
 * they reach disk asynchronously, but later reads in the same process already see them.
 */
package app.rating

import android.content.Context
import java.util.Date
import java.util.concurrent.TimeUnit

/** The two-stage rating's counters and flags, kept in their own preferences file. */
object PreferenceStore {
    private const val FILE = "TwoStageRate"

    private fun prefs(context: Context) = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    /**
     * A missing key reads as 0. Use getIntOrDefault when a stored 0 must be told apart from an
     * absent key.
     */
    fun getInt(key: String, context: Context): Int = prefs(context).getInt(key, 0)
    fun getIntOrDefault(key: String, context: Context, default: Int): Int = prefs(context).getInt(key, default)
    fun getLong(key: String, context: Context): Long = prefs(context).getLong(key, 0L)
    fun getBoolean(key: String, context: Context): Boolean = prefs(context).getBoolean(key, false)
    fun putInt(key: String, value: Int, context: Context) = prefs(context).edit().putInt(key, value).apply()
    fun putLong(key: String, value: Long, context: Context) = prefs(context).edit().putLong(key, value).apply()
    fun putBoolean(key: String, value: Boolean, context: Context) = prefs(context).edit().putBoolean(key, value).apply()

    /** Whole days from [from] to [to]. */
    fun daysBetween(from: Date, to: Date): Long = TimeUnit.MILLISECONDS.toDays(to.time - from.time)
}
