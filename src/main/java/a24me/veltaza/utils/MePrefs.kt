package a24me.veltaza.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * DataStore file "ME_PREFS" is seeded from the SharedPreferences file of the same name, and only
 * the "UserPassword" key is carried over.
 */
private val Context.dataStore: DataStore<Preferences>
                        by preferencesDataStore(
                            name = "ME_PREFS",
                            produceMigrations = { context ->
                                // Since we're migrating from SharedPreferences, add a migration based on the
                                // SharedPreferences name
                                listOf(SharedPreferencesMigration(context, "ME_PREFS", setOf("UserPassword")))
                            }
                        )

/**
 * The delegate keeps one DataStore per process for this file; callers must go through this
 * accessor rather than creating another for "ME_PREFS".
 */
fun Context.getMeDataStore(): DataStore<Preferences> = dataStore

// Stores the enum's ordinal, or -1 when the value is null
fun <T : Enum<T>> SharedPreferences.Editor.putEnum(key: String, value: T?): SharedPreferences.Editor =
    this.putInt(key, value?.ordinal ?: -1)
