/*
 * Gathers sync states, display types, phone-auth choices and string labels, and forwards several
 * AppConfig settings under these names.
 */
package a24me.veltaza.utils

/** The older generation's constants (same values as [AppConfig]). */
object Const {
    enum class STATES { NEED_TO_SYNC, UPLOADING, SYNCED, NEED_RETRY, FAILED }
    enum class SHOWTYPES { ALL, GROUP }
    enum class PHONE_AUTH { FIREBASE, FACEBOOK, CHECKMOBI }
    object GROUP_METADATA_MUTE {
        const val MUTED = "0"
        const val UNMUTED = "1"
    }
    const val GOOGLE_TASK_LABEL = "google_task_"
    const val GOOGLE_TASK_EMAIL_LABEL = "google_tasks_"
    /**
     * As a const val, this needs AppConfig.privacyUrl to be a compile-time constant, and its value
     * is inlined into every caller.
     */
    const val TOS_LINK = AppConfig.privacyUrl
    @JvmField val isDebug = AppConfig.isDebug
    @JvmField val defaultEventColor = AppConfig.defaultColor
    @JvmField val authType = PHONE_AUTH.FIREBASE
    @JvmField val VALID_EMAIL_ADDRESS_REGEX = AppConfig.emailPattern
}
