package a24me.veltaza.utils

import a24me.veltaza.BuildConfig
import android.graphics.Color
import java.util.regex.Pattern

/**
 * App-wide constants the code reads as AppConfig.*. Sync-state ordinals are the values the DAO SQL uses
 * (0 and 4 are "to upload", 1 uploading, 3 retry after an interrupted upload).
 */
object AppConfig {
    enum class SyncState { NEED_TO_SYNC, UPLOADING, SYNCED, NEED_RETRY, FAILED }
    enum class DatabaseState { NEED_TO_SYNC, UPLOADING, SYNCED, NEED_RETRY, FAILED }
    enum class ViewMode { AGENDA, WEEK, MONTH, WEEK_LIST }
    enum class AuthProvider { FIREBASE, FACEBOOK, CHECKMOBI }
    enum class ErrorType { GENERAL, NO_INTERNET }

    /** The time-label modes of the week (count) and day (version) pages. */
    object SyncCounter {
        const val count = 1
        const val version = 2
    }

    /** Length units of a location reminder's radius (lenType). */
    object ChoiceCodes {
        const val kilometers = "km"
        const val meters = "m"
        const val feet = "ft"
        const val miles = "mi"
        const val yards = "yd"
    }

    @JvmField val isDebug: Boolean = BuildConfig.DEBUG
    @JvmName("isDebugBuild") fun isDebug(): Boolean = isDebug

    /** localId of the someday placeholder task (EventManager.makeSomedayTask). */
    const val offsetMillis = -1000L
    @JvmField val defaultColor: Int = Color.parseColor("#3F51B5")
    const val textSize = 24f
    const val agendaTime = "agenda_time"
    const val agendaUntil = "agenda_until"
    const val openAccountKey = "open_account"
    const val featureNameKey = "feature_name"
    @JvmField val authProvider: AuthProvider = AuthProvider.FIREBASE
    @JvmField val emailPattern: Pattern = Pattern.compile("[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")

    const val termsUrl = BuildConfig.PROD_URL + "terms"
    const val privacyUrl = BuildConfig.PROD_URL + "privacy"
    const val videoUrl = BuildConfig.PROD_URL + "video"
    @JvmName("termsUrlOf") fun getTermsUrl(): String = termsUrl
    @JvmName("privacyUrlOf") fun getPrivacyUrl(): String = privacyUrl
}
