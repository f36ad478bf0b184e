/*
 * Persists the app's settings and small cached state in one private SharedPreferences file,
 * "ME_PREFS". A user password and a "host,pass" pair are kept apart in the DataStore returned by
 * app.getMeDataStore() and read back as Flows. Almost every member reads or writes one key on each
 * call, so callers see the stored value rather than a field, and a missing key yields the getter's
 * default. Several getters store what they generate on the first read (device UUID, teach steps,
 * time slots, purchase duration), so later reads stay stable until resetPreferences clears the
 * file and keeps only six values. SharedPreferences writes go out with apply, except setDarkTheme,
 * which uses commit.
 */
package a24me.veltaza.utils

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.CalendarAccount
import a24me.veltaza.mvvm.model.TimeSlot
import a24me.veltaza.mvvm.model.veltazaModels.TeachStep
import a24me.veltaza.mvvm.view.activities.CALENDAR_MODE
import a24me.veltaza.mvvm.view.fragments.authFragments.PHONE_TYPE
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.util.Base64
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Apart from isLargeScreen, computed once at construction, the public getters read storage or the
 * current configuration on each call. Several instances over the same Application therefore see
 * the same values.
 */
class AppPreferences(private val app: Application) {

    /**
     * Key names for the SharedPreferences file. Only userPasswordKey and cachedGroupKey are typed
     * DataStore keys, and their values live in the separate DataStore, so clearing ME_PREFS leaves
     * them in place.
     */
    companion object {
        private const val lastSentKey = "LastSent"

        private const val debugToastsKey = "DebugToasts"

        private const val lastServerRescheduleKey = "LastServerReschedule"

        private const val lastEventLoadKey = "LastEventLoad"
        private const val lastCalSyncKey = "LastCalSync"

        private const val firstProKey = "FirstPro"

        private const val noteCacheKey = "NoteCache"

        private const val guestModeSelectedKey = "GuestModeSelected"

        private const val didUserTapKey = "DidUserTap"

        private const val permissionCloseDateKey = "PermissionCloseDate"

        private const val calendarRemindersKey = "CalendarReminders"

        /**
         * setDarkTheme writes "DarkThemeLD". isDarkTheme does not read it; it works its result out
         * from the stored appearance and the current configuration.
         */
        private const val darkThemeKey = "DarkThemeLD"

        private const val abGroupKey = "ABGroup"

        private const val alreadyExistKey = "AlreadyExist"

        private const val fadedeKey = "fadede"

        private const val googleTaskIntegrationKey = "GoogleTaskIntegration"

        private const val googleAccForTaskKey = "GoogleAccForTask"

        private const val bottomInsetKey = "BottomInset"

        private const val googleTypeAccForTaskKey = "GoogleTypeAccForTask"

        private const val dontCalendarKey = "DontCalendar"
        private const val dontStorageKey = "DontStorage"
        /**
         * The stored spelling of each key is what existing installs already hold. Changing a
         * string here orphans the values saved under the old one, and the getter falls back to its
         * default.
         */
        private const val dontContactsKey = "DontCOntacts"
        private const val locNeverKey = "LocNever"

        private const val fbTokenKey = "FBTOKEN"

        private const val groupVisibleDaysKey = "GroupVisibleDays"

        private const val teachStepsKey = "TeachSteps"
        private const val shouldTeachUserKey = "ShouldTeachUser"

        /**
         * Held in the DataStore, not in ME_PREFS. savePassword and passwordFlow use the first key;
         * saveCredentials and getCredentialsFlow use the second.
         */
        private val userPasswordKey = stringPreferencesKey("UserPassword")
        private val cachedGroupKey = stringPreferencesKey("CachedGroup")
    }

    private val proFlowName = "VeltazaProFlow"

    /**
     * Each ...Name field either repeats a companion constant or names its own key. Both forms
     * reach the same SharedPreferences entry.
     */
    private val lastSentName = lastSentKey

    private val debugToastsName = debugToastsKey

    private val selectedPhoneAuthName = "SELECTED_PHONE_AUTH"

    private val lastServerRescheduleName = lastServerRescheduleKey

    private val lastEventLoadName = lastEventLoadKey
    private val lastCalSyncName = lastCalSyncKey

    private val firstProName = firstProKey

    private val noteCacheName = noteCacheKey

    private val guestModeSelectedName = guestModeSelectedKey

    private val didUserTapName = didUserTapKey

    private val permissionCloseDateName = permissionCloseDateKey

    private val notifPermissionCloseDateName = "NotifPermissionCloseDate"

    private val notifDialogStateName = "NotifDialogState"

    private val calendarRemindersName = calendarRemindersKey

    private val darkThemeName = darkThemeKey

    private val abGroupName = abGroupKey

    private val alreadyExistName = alreadyExistKey

    private val fadedeName = fadedeKey

    private val dontCalendarName = dontCalendarKey
    private val dontStorageName = dontStorageKey
    private val dontContactsName = dontContactsKey

    private val locNeverName = locNeverKey

    private val fbTokenName = fbTokenKey

    private val groupVisibleDaysName = groupVisibleDaysKey

    private val teachStepsName = teachStepsKey

    private val shouldTeachUserName = shouldTeachUserKey

    private val needShowTasksName = "NeedShowTasks"

    private val printModeName = "PrintMode"

    /**
     * Every non-DataStore member reads and writes this one file. MODE_PRIVATE limits access to
     * this app.
     */
    private val sharedPreferences = app.getSharedPreferences("ME_PREFS", Context.MODE_PRIVATE)

    /**
     * setUserPhone uses this shared PhoneNumberUtil instance to derive the region and calling
     * code.
     */
    private val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    private val className = AppPreferences::class.java.simpleName

    /**
     * Only getVisibleDays reads this, for its default of 7 days on foldables and 1 otherwise. It
     * is fixed at construction, whereas scaleFactor calls ViewUtils.isFoldable on every read.
     */
    private var isLargeScreen = ViewUtils.isFoldable(app)

    /**
     * The getter ignores the backing field and reads the stored int on each access, so every later
     * read returns what the setter wrote through apply.
     */
    var bottomInset = 0
        get() {
            return sharedPreferences.getInt(bottomInsetKey, 0)
        }
        set(value) {
            field = value
            sharedPreferences.edit().putInt(bottomInsetKey, value).apply()
        }

    /**
     * Only the setter is customised; setGoogleAccountForTask writes through it.
     * googleAccountForTask and hasGoogleTaskAccount query the stored key instead. Writing null
     * removes the key, which turns hasGoogleTaskAccount false.
     */
    private var googleTaskAccount: String? = null
        set(value) {
            field = value
            sharedPreferences.edit().putString(googleAccForTaskKey, value).apply()
        }

    /**
     * Same pattern for the account type, which is read back through googleTypeAccountForTask.
     */
    private var googleTypeAccount: String? = null
        set(value) {
            field = value
            sharedPreferences.edit().putString(googleTypeAccForTaskKey, value).apply()
        }

    var seriesTaskComplete = 0
        get() = sharedPreferences.getInt("SeriesTaskComplete", 0)
        set(value) {
            field = value
            sharedPreferences.edit().putInt("SeriesTaskComplete", value).apply()
        }

    /**
     * The initializer reads the stored float once, but the getter reads it again on every access,
     * so the field's value never reaches callers; marginPolicy works the same way.
     */
    var argWelcomeY = sharedPreferences.getFloat("ArgWelcomeY", 0F)
        get() = sharedPreferences.getFloat("ArgWelcomeY", 0F)
        set(value) {
            field = value
            sharedPreferences.edit().putFloat("ArgWelcomeY", value).apply()
        }

    var marginPolicy = sharedPreferences.getFloat("MarginPolicy", 0F)
        get() = sharedPreferences.getFloat("MarginPolicy", 0F)
        set(value) {
            field = value
            sharedPreferences.edit().putFloat("MarginPolicy", value).apply()
        }

    /**
     * getString with a non-null default returns "" when the key is absent. teachSteps treats that
     * empty string as the signal to store the default list.
     */
    private val teachStepsJson: String
        get() {
            return sharedPreferences.getString(teachStepsName, "")!!
        }

    /**
     * Same for "TimeSlotArray": an empty string makes timeSlots build and store
     * TimeSlot.buildSlotListJson().
     */
    private val timeSlotsJson: String
        get() {
            return sharedPreferences.getString("TimeSlotArray", "")!!
        }

    /**
     * Removes every key in ME_PREFS, including the device UUID and base URL. That is why
     * resetPreferences reads those first and writes them back.
     */
    private fun clearPreferences() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * Six steps, serialized in this order into a JSON array. teachSteps writes the result only on
     * the first read, so later edits made through setTeachSteps are not overwritten.
     */
    private fun buildDefaultTeachStepsJson(): String {
        val steps = ArrayList<TeachStep>()
        steps.add(TeachStep("homescreen"))
        steps.add(TeachStep("sharedcalendar"))
        steps.add(TeachStep("sharedcalendarscreen"))
        steps.add(TeachStep("addsharedcalendar"))
        steps.add(TeachStep("mastercalendar"))
        steps.add(TeachStep("sharedcalendarinfo"))
        return Gson().toJson(steps)
    }

    /**
     * Parsed afresh on each access. An absent key passes null to Gson, which returns null, and the
     * elvis then gives an empty map. Changes made to the returned map are not stored.
     */
    private val noteCacheMap: HashMap<String, String>
        get() = Gson().fromJson(
            sharedPreferences.getString(noteCacheName, null),
            object : TypeToken<java.util.HashMap<String?, String?>?>() {}.type
        ) ?: hashMapOf()

    /**
     * Declared nullable but never null. getLong returns -1 when no calendar is set, and
     * setDefaultSharedEmail writes -1 when a shared calendar becomes the default.
     */
    val defaultEmailAccountId: Long?
        get() = sharedPreferences.getLong("defEmail", -1L)

    val isPrintMode: Boolean
        get() = sharedPreferences.getBoolean(printModeName, false)

    fun setUserId(userId: String?) {
        sharedPreferences.edit().putString("userId", userId).apply()
    }

    fun setLastServerReschedule(last: Long) {
        sharedPreferences.edit().putLong(lastServerRescheduleName, last).apply()
    }

    /**
     * getDefaultReminderFor uses this for every type other than "Task" and "Note".
     */
    val defaultReminder: Int
        get() = sharedPreferences.getInt("defRem", 60)

    val promoName: String
        get() = sharedPreferences.getString("PromoName", "")!!

    /**
     * libphonenumber parses with an empty region here, so it only accepts a number in
     * international form; the leading '+' is added when missing for that reason. For example,
     * "442071234567" becomes "+442071234567", with region "GB" and calling code 44.
     */
    fun setUserPhone(userPhone: String?) {
        var localUserPhone = userPhone
        if (localUserPhone != null) {
            if (localUserPhone[0] != '+') {
                localUserPhone = "+$localUserPhone"
            }
            try {
                val phoneNumber = phoneNumberUtil.parse(localUserPhone, "")
                val regionCode = phoneNumberUtil.getRegionCodeForNumber(phoneNumber)
                val callingCode = phoneNumberUtil.getCountryCodeForRegion(regionCode)
                // Written only when parsing succeeds. On NumberParseException the stack trace is
                // printed and the earlier countryCode and regionCode stay as they were.
                sharedPreferences.edit().putInt("countryCode", callingCode).apply()
                sharedPreferences.edit().putString("regionCode", regionCode).apply()

            } catch (e: NumberParseException) {
                e.printStackTrace()
            }
        }
        // The phone is stored, with the '+' added, whether or not it parsed. A null phone removes
        // the key, and userPhone then returns "".
        sharedPreferences.edit().putString("userPhone", localUserPhone).apply()
    }

    fun setLastUpdate(last: String?) {
        sharedPreferences.edit().putString("lastUpdate", last).apply()
    }

    /**
     * Example: "Task" gives defRemTask (0 until set), "Note" gives defRemNote (60), and null or
     * any other type gives defRem (60). Each is widened to Long.
     */
    fun getDefaultReminderFor(type: String?): Long =
        when (type) {
            "Task" -> defaultTaskReminder.toLong()
            "Note" -> defaultNoteReminder.toLong()
            else -> defaultReminder.toLong()
        }

    val promoMode: String
        get() = sharedPreferences.getString("PromoMode", "")!!

    /**
     * The stored value is the chosen option's display text. Until it is set, or if getString
     * returns null, it is the system_appearance string, so comparisons elsewhere are made against
     * resource texts.
     */
    val appAppearance: String
        get() = sharedPreferences.getString("AppAppearance1", app.getString(R.string.system_appearance))
            ?: app.getString(R.string.system_appearance)

    fun setLocNever(never: Boolean) {
        sharedPreferences.edit().putBoolean(locNeverName, never).apply()
    }

    /**
     * Defaults to 6 * 60 = 360 until setDefaultAllDay stores a value.
     */
    val defaultAllDay: Int
        get() = sharedPreferences.getInt("DefaultAllDay", 6 * 60)

    val resendAttempts: Long
        get() = sharedPreferences.getLong("ResendAttempts", 0)

    fun setGoogleAccountForTask(value: String?) {
        googleTaskAccount = value
    }

    val defaultNoteReminder: Int
        get() = sharedPreferences.getInt("defRemNote", 60)

    val resendDate: Long
        get() = sharedPreferences.getLong("ResendDate", 0)

    fun setGoogleTypeAccountForTask(value: String?) {
        googleTypeAccount = value
    }

    fun setNeedGroupSomeday(needGroup: Boolean) {
        sharedPreferences.edit().putBoolean("NeedGroupSomeday", needGroup).apply()
    }

    val defaultTaskReminder: Int
        get() = sharedPreferences.getInt("defRemTask", 0)

    /**
     * Until setScaleFactor stores a value, the default is the group_calendar_scale_factor
     * dimension in pixels, times 2 on foldables or 1.5 otherwise, truncated. A 41 px dimension
     * gives 82 or 61.
     */
    val scaleFactor: Int
        get() {
            val scaleFactor = if (ViewUtils.isFoldable(app)) 2f else 1.5f
            return sharedPreferences.getInt(
                "ScaleFactorInt",
                (app.resources.getDimensionPixelSize(R.dimen.group_calendar_scale_factor) * scaleFactor).toInt()
            )
        }

    fun setAppAppearance(selected: String) {
        sharedPreferences.edit().putString("AppAppearance1", selected).apply()
    }

    /**
     * Maps the stored appearance choice to an AppCompat night mode (SPInteractor's, over the choice as stored here: the
     * option's text). Anything other than dark or light follows the system.
     */
    @AppCompatDelegate.NightMode
    fun defaultNightMode(): Int {
        return when (appAppearance) {
            app.getString(R.string.dark) -> AppCompatDelegate.MODE_NIGHT_YES
            app.getString(R.string.light) -> AppCompatDelegate.MODE_NIGHT_NO
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
    }

    fun setNeedPasswordLock(needGroup: Boolean) {
        sharedPreferences.edit().putBoolean("NeedPasswordLock", needGroup).apply()
    }

    /**
     * "" when no shared calendar is the default; setDefaultCalendarAccount also writes "" here.
     */
    val defaultSharedEmail: String
        get() = sharedPreferences.getString("defSharedEmail", "")!!

    fun setAppNotifType(needGroup: Int) {
        sharedPreferences.edit().putInt("AppNotifType", needGroup).apply()
    }

    fun setNeedShowTasks(needGroup: Boolean) {
        sharedPreferences.edit().putBoolean(needShowTasksName, needGroup).apply()
    }

    /**
     * The default is 1 when the default locale's ISO-3 country is "USA" and 0 otherwise.
     * isO3Country throws MissingResourceException for a country with no three-letter code. getInt
     * throws ClassCastException if a non-int was stored under the key. Either exception gives 0.
     */
    val degreeFormat: Int
        get() {
            return try {
                sharedPreferences.getInt(
                    "DegreeFormat",
                    if (Locale.getDefault().isO3Country == "USA") 1 else 0
                )
            } catch (ex: Exception) {
                0
            }
        }

    val isDontAskButton: Boolean
        get() = sharedPreferences.getBoolean("DontAskButton", false)

    fun setAppUse(value: Int) {
        sharedPreferences.edit().putInt("AppUse", value).apply()
    }

    fun setCalAcc(b: Boolean) {
        sharedPreferences.edit().putBoolean("calAcc", b).apply()
    }

    /**
     * "-1" marks the absent value. The first read generates a random UUID and stores it, and later
     * reads return that same string. resetPreferences reads it before clearing and writes it back,
     * so the id survives a reset.
     */
    val deviceUuid: String
        get() {
            var uuid = sharedPreferences.getString("deviceUUID", "-1")
            if (uuid == "-1") {
                uuid = UUID.randomUUID().toString()
                sharedPreferences.edit().putString("deviceUUID", uuid).apply()
            }
            return uuid!!
        }

    /**
     * True only while the stored flag is true (its default) and AppUiUtils.alwaysFalse() returns
     * false.
     */
    val shouldTeachUser: Boolean
        get() = sharedPreferences.getBoolean(shouldTeachUserName, true) && !AppUiUtils.alwaysFalse()

    fun setSelectedPhoneAuth(value: Int) {
        sharedPreferences.edit().putInt(selectedPhoneAuthName, value).apply()
    }

    fun setNotesShow(position: Int) {
        sharedPreferences.edit().putInt("NotesShow", position).apply()
    }

    /**
     * Defaults to true, as do isDontStorage, isDontContacts and isLocNever.
     */
    val isDontCalendar: Boolean
        get() = sharedPreferences.getBoolean(dontCalendarName, true)

    /**
     * Until "SomedayRank" is stored, the default is the second value of
     * CalendarUtils.provideStartEndForTask for the current time, as text. A stored blank value or
     * a null result switches to somedayStart.
     */
    val somedayRank: String?
        get() {
            val rank =
                sharedPreferences.getString(
                    "SomedayRank",
                    CalendarUtils.provideStartEndForTask(java.util.Calendar.getInstance()).second.toString()
                )
            return if (AppUiUtils.isBlankOrNullString(rank)) somedayStart else rank
        }

    fun setBaseUrl(baseUrl: String?) {
        sharedPreferences.edit().putString("BaseUrl", baseUrl).apply()
    }

    fun setNotifPermissionCloseDate(closeDate: Long) {
        sharedPreferences.edit().putLong(notifPermissionCloseDateName, closeDate).apply()
    }

    val isDontContacts: Boolean
        get() = sharedPreferences.getBoolean(dontContactsName, true)

    /**
     * Until set, the start of the current UTC day in epoch milliseconds, as text. Any moment
     * during a UTC day gives that day's 00:00 UTC, whatever the device time zone.
     */
    val somedayStart: String?
        get() = sharedPreferences.getString(
            "SomedayStart",
            DateTime.now(DateTimeZone.UTC).withTimeAtStartOfDay().millis.toString()
        )

    fun setNotifDialogState(state: Boolean) {
        sharedPreferences.edit().putBoolean(notifDialogStateName, state).apply()
    }


    val isDontStorage: Boolean
        get() = sharedPreferences.getBoolean(dontStorageName, true)

    val isSoundEffects: Boolean
        get() = sharedPreferences.getBoolean("SoundEffects", true)

    fun setBuyProShown(shown: Boolean) {
        sharedPreferences.edit().putBoolean("BuyProShown", shown).apply()
    }

    fun setReminderSoundName(needGroup: String) {
        sharedPreferences.edit().putString("ReminderSoundName", needGroup).apply()
    }

    /**
     * True once setGoogleAccountForTask has stored a non-null account; storing null removes the
     * key.
     */
    val hasGoogleTaskAccount: Boolean
        get() = sharedPreferences.getString(googleAccForTaskKey, null) != null

    fun setDontCalendar(value: Boolean) {
        sharedPreferences.edit().putBoolean(dontCalendarName, value).apply()
    }

    fun setReminderSound(needGroup: Int) {
        sharedPreferences.edit().putInt("ReminderSound", needGroup).apply()
    }

    val isProcrastinationAlerts: Boolean
        get() = sharedPreferences.getBoolean("ProcrastinationAlerts", true)

    val isCalPermStart: Boolean
        get() = sharedPreferences.getBoolean("CalPermStart", false)

    fun setCalPermDialog(value: Boolean) {
        sharedPreferences.edit().putBoolean("CalPermDialog", value).apply()
    }

    fun setProfilePic(profilePic: String?) {
        sharedPreferences.edit().putString("profPic", profilePic).apply()
    }

    /**
     * Nullable in type only: getBoolean returns the stored value or true. isWeather is the same,
     * with false as its default.
     */
    val isEnabledSmartAlerts: Boolean?
        get() = sharedPreferences.getBoolean("enabledSmartAlerts", true)

    val tasksShow: Int
        get() = sharedPreferences.getInt("TasksShow", 0)

    /**
     * Sets or toggles one account's entry in a JSON map from account key (from
     * DataConverterUtils.accountKey) to an enabled flag. With newState null the entry flips; a
     * missing entry counts as true, so the first call for a new account stores false and a second
     * stores true. A null account rewrites the map unchanged, turning a blank stored value into
     * "{}".
     */
    fun setCalendarAccountState(calendarAccount: CalendarAccount?, newState: Boolean? = null) {
        val enabledString = sharedPreferences.getString(calendarRemindersName, "")
        val enabledHashMap: HashMap<String, Boolean> = if (AppUiUtils.isBlankOrNullString(enabledString)) {
            hashMapOf()
        } else {
            // Malformed stored JSON throws out of this method. isCalendarAccountEnabled instead
            // catches the failure and answers true.
            Gson().fromJson(enabledString, object : TypeToken<HashMap<String, Boolean>>() {}.type)
        }
        if (calendarAccount != null) {
            val key = DataConverterUtils.accountKey(calendarAccount)
            val currentVal = enabledHashMap[key] ?: true
            if (newState != null)
                enabledHashMap[key] = newState
            else
                enabledHashMap[key] = !currentVal
        }
        sharedPreferences.edit().putString(calendarRemindersName, Gson().toJson(enabledHashMap)).apply()
    }

    /** False once a permission was refused with "never ask again": the rationale then leads to the app's settings. */
    val isPermissionPromptEnabled: Boolean
        get() = sharedPreferences.getBoolean("PermissionPromptEnabled", true)

    fun setPermissionPromptEnabled(enabled: Boolean) {
        sharedPreferences.edit().putBoolean("PermissionPromptEnabled", enabled).apply()
    }

    fun setPermissionCloseDate(closeDate: Long) {
        sharedPreferences.edit().putLong(permissionCloseDateName, closeDate).apply()
    }

    val isWeather: Boolean?
        get() = sharedPreferences.getBoolean("Weather", false)

    /**
     * When nothing is stored, the first read writes the six default steps and then parses them.
     * Each call returns a newly parsed list, so changing a TeachStep in it does not persist.
     * Updates must go through setTeachSteps with the full JSON.
     */
    val teachSteps: List<TeachStep>
        get() {
            var jsonString = teachStepsJson
            if (jsonString.isEmpty()) {
                jsonString = buildDefaultTeachStepsJson()
                setTeachSteps(jsonString)
            }
            return Gson().fromJson(
                jsonString, object : TypeToken<List<TeachStep>>() {}.type
            )
        }

    fun setPrintMode(value: Boolean) {
        sharedPreferences.edit().putBoolean(printModeName, value).apply()
    }

    val promoEnd: Long
        get() = sharedPreferences.getLong("PromoEnd", 0)

    fun setCheckMObiToken(token: String) {
        sharedPreferences.edit().putString("CheckMObiToken", token).apply()
    }

    fun setResendAttempts(att: Long) {
        sharedPreferences.edit().putLong("ResendAttempts", att).apply()
    }

    /**
     * Until setEnterBgTime stores a time, each read returns the current time, so any
     * time-since-background computed from it comes out at about zero.
     */
    val enterBgTime: Long
        get() = sharedPreferences.getLong("EnterBgTime", System.currentTimeMillis())

    /**
     * Works like teachSteps: an empty stored string makes it store TimeSlot.buildSlotListJson()
     * and parse that. The list is parsed anew on each call.
     */
    val timeSlots: List<TimeSlot>?
        get() {
            var jsonString = timeSlotsJson
            if (jsonString.isEmpty()) {
                jsonString = TimeSlot.buildSlotListJson()
                setTimeSlots(jsonString)
            }
            return Gson().fromJson(
                jsonString, object : TypeToken<List<TimeSlot>>() {}.type
            )
        }

    fun setCurrentSr(delay: Long) {
        sharedPreferences.edit().putLong("CurrentSR", delay).apply()
    }

    fun setResendDate(time: Long) {
        sharedPreferences.edit().putLong("ResendDate", time).apply()
    }

    /**
     * Returns the set that SharedPreferences holds. Android's contract is that callers must not
     * modify it, and setNumberOfNotifications must be given a new set for a change to be stored.
     */
    val numberOfNotifications: Set<String>
        get() = sharedPreferences.getStringSet("NumberOfNotifss", mutableSetOf())!!

    /**
     * Until set, today's smart time defaults to hour 8 and minute 30 (todaysSmartHour,
     * todaysMinute). Tomorrow's defaults to hour 20 and minute 30 (smartHourTomorrow,
     * smartMinuteTomorrow).
     */
    val todaysSmartHour: Int
        get() = sharedPreferences.getInt("todaysSmartHour", 8)

    fun setAbUser(abUser: String) {
        sharedPreferences.edit().putString(abGroupName, abUser).apply()
    }

    fun setResendSeconds(sec: Long) {
        sharedPreferences.edit().putLong("ResendSeconds", sec).apply()
    }

    val isFadede: Boolean
        get() = sharedPreferences.getBoolean(fadedeName, false)

    val todaysMinute: Int
        get() = sharedPreferences.getInt("todaysMinute", 30)

    fun setVisibleGroup(currentGroup: String?) {
        sharedPreferences.edit().putString("VisibleGroup", currentGroup).apply()
    }

    fun setScaleFactor(scaleFactor: Int) {
        sharedPreferences.edit().putInt("ScaleFactorInt", scaleFactor).apply()
    }

    val facebookToken: String?
        get() = sharedPreferences.getString(fbTokenName, "")

    val smartHourTomorrow: Int
        get() = sharedPreferences.getInt("smartHourTomorrow", 20)

    /**
     * commit writes synchronously on the calling thread, and its boolean result is ignored. The
     * lint suppression covers using commit instead of apply.
     */
    @SuppressLint("ApplySharedPref")
    fun setDarkTheme(darkTheme: Boolean) {
        sharedPreferences.edit().putBoolean(darkThemeName, darkTheme).commit()
    }

    val firstDay: Int
        get() = sharedPreferences.getInt("fDay", 2)

    val smartMinuteTomorrow: Int
        get() = sharedPreferences.getInt("smartMinuteTomorrow", 30)

    fun setDebugToasts(b: Boolean) {
        sharedPreferences.edit().putBoolean(debugToastsName, b).apply()
    }

    fun setDontAskButton(value: Boolean) {
        sharedPreferences.edit().putBoolean("DontAskButton", value).apply()
    }

    /**
     * isFirstTimeGroup, firstGroupSeen and setFristTimeGroup all use the key "FristTimeGroup", so
     * all three see the same flag.
     */
    val isFirstTimeGroup: Boolean
        get() = sharedPreferences.getBoolean("FristTimeGroup", false)

    /**
     * Picks a device calendar id and clears defSharedEmail. setDefaultSharedEmail does the
     * reverse, writing -1 here, so after either call at most one of the two defaults is set.
     */
    fun setDefaultCalendarAccount(defaultCalendarAccount: Long) {
        sharedPreferences.edit().putLong("defEmail", defaultCalendarAccount).apply()
        sharedPreferences.edit().putString("defSharedEmail", "").apply()
    }

    fun setShouldTeachUser(shouldTeach: Boolean) {
        sharedPreferences.edit().putBoolean(shouldTeachUserName, shouldTeach).apply()
    }

    val forecast: String?
        get() = sharedPreferences.getString("Forecast", "")

    val userEmail: String?
        get() = sharedPreferences.getString("Useremail", "")

    fun setDefaultReminder(defaultReminder: Int) {
        sharedPreferences.edit().putInt("defRem", defaultReminder).apply()
    }

    fun setSomedayEnd(end: String?) {
        sharedPreferences.edit().putString("SomedayEnd", end).apply()
    }

    val groupFilter: String
        get() = sharedPreferences.getString("GroupFilter", "ALL")!!

    /**
     * "" until setUserId stores an id. isReturningUser tests for a non-empty value, and
     * setUserId(null) removes the key, giving "" again.
     */
    val userId: String
        get() = sharedPreferences.getString("userId", "")!!

    /** A user id is still stored on this device (the welcome screen then skips its first-run animation). */
    fun isReturningUser(): Boolean = userId.isNotEmpty()

    /** The welcome screen's bottom gesture inset, in dp; getSavedOffsetDp reads it back. */
    fun setBottomInsetDp(dp: Float) {
        // Stored under "BottomInsetDp", separately from the pixel-based bottomInset and from
        // "BottomOffsetPx".
        sharedPreferences.edit().putFloat("BottomInsetDp", dp).apply()
    }

    fun getSavedOffsetDp(): Float = sharedPreferences.getFloat("BottomInsetDp", 0f)

    /** Whether the user ticked the terms-and-privacy box on the welcome screen. */
    val agreementChecked: Boolean
        get() = sharedPreferences.getBoolean("AgreementChecked", false)

    fun setAgreementChecked(checked: Boolean) {
        sharedPreferences.edit().putBoolean("AgreementChecked", checked).apply()
    }

    /** Bottom of the welcome screen's main button plus that inset, in px. */
    fun setBottomOffsetPx(px: Float) {
        sharedPreferences.edit().putFloat("BottomOffsetPx", px).apply()
    }

    fun setDefaultAllDay(defaultReminder: Int) {
        sharedPreferences.edit().putInt("DefaultAllDay", defaultReminder).apply()
    }

    fun setSomedayRank(end: String?) {
        sharedPreferences.edit().putString("SomedayRank", end).apply()
    }

    /**
     * Defaults to 2 until setProFlowMode stores a mode.
     */
    val proFlowMode: Int
        get() = sharedPreferences.getInt(proFlowName, 2)

    val userPhone: String?
        get() = sharedPreferences.getString("userPhone", "")

    fun setDefaultNoteReminder(defaultReminder: Int) {
        sharedPreferences.edit().putInt("defRemNote", defaultReminder).apply()
    }

    fun setSomedayStart(start: String?) {
        sharedPreferences.edit().putString("SomedayStart", start).apply()
    }

    val isGuestMode: Boolean
        get() = sharedPreferences.getBoolean("GuestMode", false)

    /**
     * The first read draws "Annual" or "Monthly" with equal chance and stores it, so the same
     * install keeps getting the same answer. resetPreferences does not keep this value, so it is
     * drawn again after a reset.
     */
    val purchaseDuration: String
        get() {
            var purDurUser = sharedPreferences.getString("PurchaseDurationUser", null)
            if (purDurUser == null) {
                purDurUser = if (Random().nextBoolean()) "Annual" else "Monthly"
                sharedPreferences.edit().putString("PurchaseDurationUser", purDurUser).apply()
            }
            return purDurUser
        }

    fun setDefaultTaskReminder(defaultReminder: Int) {
        sharedPreferences.edit().putInt("defRemTask", defaultReminder).apply()
    }

    fun setSoundEffects(needGroup: Boolean) {
        sharedPreferences.edit().putBoolean("SoundEffects", needGroup).apply()
    }

    val guestUserId: String?
        get() = sharedPreferences.getString("GuestUserId", "")

    val purchaseScreenType: String
        get() {
            // A random variant is stored once, but the Cards screen is always returned
            var purchaseScreen = sharedPreferences.getString("PurchaseScreenType", null)
            if (purchaseScreen == null) {
                val randomBool = Random().nextBoolean()
                purchaseScreen = if (randomBool) "Table" else "Cards"
                sharedPreferences.edit().putString("PurchaseScreenType", purchaseScreen).apply()
            }
            return "Cards"
        }

    fun setDefaultSharedEmail(defaultCalendarAccount: String) {
        sharedPreferences.edit().putString("defSharedEmail", defaultCalendarAccount).apply()
        sharedPreferences.edit().putLong("defEmail", -1L).apply()
    }

    fun setCalPermStart(value: Boolean) {
        sharedPreferences.edit().putBoolean("CalPermStart", value).apply()
    }

    /**
     * Maps the stored login type by literal value: 0 is FIREBASE, 1 FACEBOOK, 2 CHECKMOBI, and
     * anything else FIREBASE. loginType's default is FIREBASE's ordinal, so reordering
     * AuthProvider would change that default but not this table.
     */
    val authProvider: AppConfig.AuthProvider
        get() {
            val authType = loginType
            return when (authType) {
                0 -> AppConfig.AuthProvider.FIREBASE
                1 -> AppConfig.AuthProvider.FACEBOOK
                2 -> AppConfig.AuthProvider.CHECKMOBI
                else -> AppConfig.AuthProvider.FIREBASE
            }
        }

    val hasBottomNotch: Boolean
        get() = sharedPreferences.getBoolean("HasBottomNotch", false)

    val regionCode: String?
        get() = sharedPreferences.getString("regionCode", "")

    fun setDegreeFormat(degreeFormat: Int) {
        sharedPreferences.edit().putInt("DegreeFormat", degreeFormat).apply()
    }

    fun setTasksShow(type: Int) {
        sharedPreferences.edit().putInt("TasksShow", type).apply()
    }

    val isBuyProShown: Boolean
        get() = sharedPreferences.getBoolean("BuyProShown", false)

    val lastCalSync: Long
        get() = sharedPreferences.getLong(lastCalSyncName, 0)

    val isWeekNumbers: Boolean
        get() = sharedPreferences.getBoolean("WeekNumbers", false)

    /**
     * Overwrites the generated id. resetPreferences calls this to restore the id it read before
     * clearing.
     */
    fun setDeviceUuid(value: String) {
        sharedPreferences.edit().putString("deviceUUID", value).apply()
    }

    fun setTimeSlots(timeSlotsString: String) {
        sharedPreferences.edit().putString("TimeSlotArray", timeSlotsString).apply()
    }

    // Stored as "host,pass"; a missing part removes the entry
    suspend fun saveCredentials(host: String?, pass: String?) {
        // DataStore applies the whole edit block as one transaction and suspends until it is
        // written. The host must not contain a comma, because getCredentialsFlow splits at the
        // first one; the password may contain commas.
        app.getMeDataStore().edit {
            if (host == null || pass == null) {
                it.remove(cachedGroupKey)
            } else {
                it[cachedGroupKey] = "$host,$pass"
            }
        }
    }

    val lastCheckTime: Long
        get() = sharedPreferences.getLong("LastCheckTime", 0)

    /**
     * Until setLastDay stores a value, the default is today's date in the device time zone, as
     * Joda's ISO text (yyyy-MM-dd).
     */
    val lastDay: String?
        get() = sharedPreferences.getString("LastDay", DateTime.now().toLocalDate().toString())

    val widgetHeight: Int
        get() = sharedPreferences.getInt("widgetH", 1)

    fun setDontContacts(value: Boolean) {
        sharedPreferences.edit().putBoolean(dontContactsName, value).apply()
    }

    fun setTodaysSmartHour(hour: Int) {
        sharedPreferences.edit().putInt("todaysSmartHour", hour).apply()
    }

    fun setDontStorage(b: Boolean) {
        sharedPreferences.edit().putBoolean(dontStorageName, b).apply()
    }

    fun setTodaysMinute(minute: Int) {
        sharedPreferences.edit().putInt("todaysMinute", minute).apply()
    }

    /**
     * The light text gives 1, the night text gives 2, and the system text or any other value gives
     * -1.
     */
    val appearanceIndex: Int
        get() {
            return when (appAppearance) {
                app.getString(R.string.light) -> 1
                app.getString(R.string.night) -> 2
                else -> -1
            }
        }

    val lastEventLoad: Long
        get() = sharedPreferences.getLong(lastEventLoadName, 0)

    val widgetWidth: Int
        get() = sharedPreferences.getInt("widgetW", 1)

    fun setProcrastinationAlerts(b: Boolean) {
        sharedPreferences.edit().putBoolean("ProcrastinationAlerts", b).apply()
    }

    fun setSmartHourTomorrow(hourOfDay: Int) {
        sharedPreferences.edit().putInt("smartHourTomorrow", hourOfDay).apply()
    }

    /**
     * Until setLastLocale stores one, the display name of the current default locale.
     */
    val lastLocale: String?
        get() = sharedPreferences.getString("LastLocale", Locale.getDefault().displayName)

    /**
     * Defaults to true, unlike most flags here.
     */
    val isDebugToasts: Boolean
        get() = sharedPreferences.getBoolean(debugToastsName, true)

    fun setEnabledSmartAlerts(enabled: Boolean) {
        sharedPreferences.edit().putBoolean("enabledSmartAlerts", enabled).apply()
    }

    fun setSmartMinuteTomorrow(minute: Int) {
        sharedPreferences.edit().putInt("smartMinuteTomorrow", minute).apply()
    }

    val googleAccountForTask: String?
        get() = sharedPreferences.getString(googleAccForTaskKey, null)

    val lastProcrastination: Long
        get() = sharedPreferences.getLong("LastProcrastination", 0)

    val isFirstInit: Boolean
        get() = sharedPreferences.getBoolean("fInit", true)

    fun setWeather(value: Boolean) {
        sharedPreferences.edit().putBoolean("Weather", value).apply()
    }

    fun setFirstPro(firstPro: Boolean) {
        sharedPreferences.edit().putBoolean(firstProName, firstPro).apply()
    }

    val googleTypeAccountForTask: String?
        get() = sharedPreferences.getString(googleTypeAccForTaskKey, null)

    val lastServerReschedule: Long
        get() = sharedPreferences.getLong(lastServerRescheduleName, 0)

    val isInBackground: Boolean
        get() = sharedPreferences.getBoolean("IsInBackground", false)

    var firstGroupSeen: Boolean
        get() = sharedPreferences.getBoolean("FristTimeGroup", false)
        set(value) = sharedPreferences.edit().putBoolean("FristTimeGroup", value).apply()

    fun setEnterBgTime(l: Long) {
        sharedPreferences.edit().putLong("EnterBgTime", l).apply()
    }

    fun setUserSignedIn(b: Boolean) {
        sharedPreferences.edit().putBoolean("userSignedIn", b).apply()
    }

    val appNotifType: Int
        get() = sharedPreferences.getInt("AppNotifType", 0)

    /**
     * Until setLastTimeZone stores one, the id of the current default time zone.
     */
    val timeZone: String?
        get() = sharedPreferences.getString("LastTimeZone", TimeZone.getDefault().id)

    val isAlreadyExist: Boolean
        get() = sharedPreferences.getBoolean(alreadyExistName, false)

    fun setNumberOfNotifications(needGroup: Set<String>) {
        sharedPreferences.edit().putStringSet("NumberOfNotifss", needGroup).apply()
    }

    fun setWeekNumbers(b: Boolean) {
        sharedPreferences.edit().putBoolean("WeekNumbers", b).apply()
    }

    val appUse: Int
        get() = sharedPreferences.getInt("AppUse", 0)

    /**
     * The default is the four-letter text "null", not a null reference, so callers that check for
     * null will not detect an unset value.
     */
    val lastUpdate: String?
        get() = sharedPreferences.getString("lastUpdate", "null")

    val isUserSignedIn: Boolean
        get() = sharedPreferences.getBoolean("userSignedIn", false)

    fun setFadede(b: Boolean) {
        sharedPreferences.edit().putBoolean(fadedeName, b).apply()
    }

    /**
     * Whatever setSelectedPhoneAuth stored; authProvider turns it into an AuthProvider.
     */
    val loginType: Int
        get() = sharedPreferences.getInt(selectedPhoneAuthName, AppConfig.AuthProvider.FIREBASE.ordinal)

    val isLocNever: Boolean
        get() = sharedPreferences.getBoolean(locNeverName, true)

    val lastGcp: Long
        get() = sharedPreferences.getLong("LastGCP", 0)

    fun setFirstDay(day: Int) {
        sharedPreferences.edit().putInt("fDay", day).apply()
    }

    fun setWidgetHeight(listH: Int) {
        sharedPreferences.edit().putInt("widgetH", listH).apply()
    }

    /**
     * Falls back to a fixed default address until setBaseUrl stores one. resetPreferences carries
     * the current value across a clear.
     */
    val baseUrl: String?
        get() {
            val baseUrl = sharedPreferences.getString("BaseUrl", "https://stage003.backend.example/")
            return baseUrl
        }

    fun setCurrentModeLogged(email: String) {
        sharedPreferences.edit().putString("CurrentModeLogged", email).apply()
    }

    fun setFristTimeGroup(b: Boolean) {
        sharedPreferences.edit().putBoolean("FristTimeGroup", b).apply()
    }

    fun setWidgetWidth(listW: Int) {
        sharedPreferences.edit().putInt("widgetW", listW).apply()
    }

    val isNeedGroupSomeday: Boolean
        get() = sharedPreferences.getBoolean("NeedGroupSomeday", true)

    /**
     * Reads six values, clears the file, then writes them back. The reads go through the getters,
     * so defaults become stored values: an absent UUID is generated here, and an unset appearance
     * is stored as the system text. Everything else returns to its default; for example, userId
     * becomes "" so isReturningUser is false, and purchaseDuration and WelcomeFlow are drawn
     * again. The password and credentials in the DataStore are not touched.
     */
    fun resetPreferences() {
        val deviceUUID = deviceUuid
        val pro = isBuyProShown
        val noNeedLoc = isLocNever
        val darkTheme = isDarkTheme
        val appearance = appAppearance
        val baseUrl = baseUrl
        clearPreferences()
        setDeviceUuid(deviceUUID)
        setBuyProShown(pro)
        setLocNever(noNeedLoc)
        // Stores isDarkTheme as it was computed before the clear, from the appearance and
        // configuration, under "DarkThemeLD".
        setDarkTheme(darkTheme)
        setAppAppearance(appearance)
        setBaseUrl(baseUrl)
    }

    fun setFInit(b: Boolean) {
        sharedPreferences.edit().putBoolean("fInit", b).apply()
    }

    /**
     * GROUP mode writes groupVisibleDays; every other mode shares "weekViewMode".
     */
    fun setVisibleDaysAmount(visibleDaysAmount: Int, provideCurrentMode: CALENDAR_MODE) {
        if (provideCurrentMode == CALENDAR_MODE.GROUP) {
            sharedPreferences.edit().putInt(groupVisibleDaysName, visibleDaysAmount).apply()
        } else {
            sharedPreferences.edit().putInt("weekViewMode", visibleDaysAmount).apply()
        }
    }

    /**
     * Reads the "host,pass" value written by saveCredentials. The text before the first comma is
     * the host and everything after it is the password, and a value without a comma emits null.
     */
    fun getCredentialsFlow() =
        app.getMeDataStore()
            .data
            .map {
                val s = it[cachedGroupKey]
                if (s != null) {
                    // With limit 2, only the first comma splits: "h,p,q" gives Pair("h", "p,q"),
                    // "h," gives Pair("h", ""), and "h" gives null. The map runs on every emission
                    // of the store's data, including changes to other keys such as the password.
                    val pairValues = s.split(",", limit = 2)
                    if (pairValues.size >= 2)
                        return@map Pair(pairValues[0], pairValues[1])
                    else null
                } else null
            }

    val isNeedPasswordLock: Boolean
        get() = sharedPreferences.getBoolean("NeedPasswordLock", false)

    /**
     * GROUP mode defaults to 30 days. Other modes read "weekViewMode", which defaults to 7 on a
     * large screen and 1 otherwise while AppUiUtils.alwaysFalse() returns false. The final 30
     * applies only when it returns true.
     */
    fun getVisibleDays(mode: CALENDAR_MODE): Int {
        return if (mode == CALENDAR_MODE.GROUP)
            sharedPreferences.getInt(groupVisibleDaysName, 30)
        else if (!AppUiUtils.alwaysFalse())
            sharedPreferences.getInt("weekViewMode", if (isLargeScreen) 7 else 1)
        else 30
    }

    fun setGroupFilter(filter: String) {
        sharedPreferences.edit().putString("GroupFilter", filter).apply()
    }

    fun setAlreadyExist(alreadyExist: Boolean) {
        sharedPreferences.edit().putBoolean(alreadyExistName, alreadyExist).apply()
    }

    /**
     * Parses the whole cache on each call. An unknown id, or an empty cache, gives null.
     */
    fun getNote(noteId: String): String? {
        val noteCache = noteCacheMap
        return noteCache[noteId]
    }

    /**
     * Defaults to true until setNeedShowTasks stores a value; isNeedGroupSomeday also defaults to
     * true.
     */
    val isNeedShowTasks: Boolean
        get() = sharedPreferences.getBoolean(needShowTasksName, true)

    fun setLastDay(displayName: String) {
        sharedPreferences.edit().putString("LastDay", displayName).apply()
    }

    fun setProFlowMode(mode: Int) {
        sharedPreferences.edit().putInt(proFlowName, mode).apply()
    }

    val isCalAcc: Boolean
        get() = sharedPreferences.getBoolean("calAcc", false)

    fun setLastLocale(displayName: String) {
        sharedPreferences.edit().putString("LastLocale", displayName).apply()
    }

    fun setGuestMode(guestMode: Boolean) {
        sharedPreferences.edit().putBoolean("GuestMode", guestMode).apply()
    }

    val isCalPermDialog: Boolean
        get() = sharedPreferences.getBoolean("CalPermDialog", false)

    val notesShow: Int
        get() = sharedPreferences.getInt("NotesShow", 0)

    fun setLastTimeZone(id: String?) {
        sharedPreferences.edit().putString("LastTimeZone", id).apply()
    }

    fun setHasBottomNotch(value: Boolean) {
        sharedPreferences.edit().putBoolean("HasBottomNotch", value).apply()
    }

    /**
     * Answers true for an account with no entry and for any failure while reading or parsing,
     * including when nothing is stored, so accounts are enabled by default. The nullable return is
     * never null here.
     */
    fun isCalendarAccountEnabled(calendarAccount: CalendarAccount): Boolean? {
        try {
            val enabledString = sharedPreferences.getString(calendarRemindersName, "")
            val enabledHashMap: HashMap<String, Boolean> = Gson().fromJson(enabledString, object : TypeToken<HashMap<String, Boolean>>() {}.type)
            return enabledHashMap[DataConverterUtils.accountKey(calendarAccount)] ?: true
        } catch (ex: Exception) {
            return true
        }
    }

    /**
     * -1 until setNotifPermissionCloseDate stores a time; permissionCloseDate uses the same -1
     * default.
     */
    val notifPermissionCloseDate: Long
        get() = sharedPreferences.getLong(notifPermissionCloseDateName, -1)

    /** The welcome-flow variant initWelcomeFlow drew (0 or 1), -1 before it ran. */
    val welcomeFlow: Int get() = sharedPreferences.getInt("WelcomeFlow", -1)

    /**
     * Draws 0 or 1 once and stores it; later calls leave the stored value alone. It always returns
     * true, so the result does not say whether a draw happened.
     */
    fun initWelcomeFlow(): Boolean {
        if (sharedPreferences.getInt("WelcomeFlow", -1) == -1) {
            val initRandomBool = if (Random().nextBoolean()) 1 else 0
            sharedPreferences.edit().putInt("WelcomeFlow", initRandomBool).apply()
        }
        return true
    }

    fun setHasTopNotch(value: Boolean) {
        sharedPreferences.edit().putBoolean("HasTopNotch", value).apply()
    }

    val checkMObiToken: String
        get() = sharedPreferences.getString("CheckMObiToken", "")!!

    val isNotifDialogState: Boolean
        get() = sharedPreferences.getBoolean(notifDialogStateName, false)

    fun setFacebookToken(token: String?) {
        sharedPreferences.edit().putString(fbTokenName, token).apply()
    }

    fun setIsInBackground(flag: Boolean) {
        sharedPreferences.edit().putBoolean("IsInBackground", flag).apply()
    }

    /**
     * Builds phone*uuid*provider*2, where provider is "ak" for FACEBOOK, "fr" for FIREBASE and
     * "cm" otherwise. After a Firebase sign-in this gives "+442071234567*<uuid>*fr*2". Reading
     * deviceUuid may generate and store the UUID, and the full string is logged through AppLogger.
     */
    val userNameForServer: String
        get() {
            val userName = StringBuilder(userPhone!!)
            userName.append("*").append(deviceUuid).append("*")
                .append(
                    if (authProvider == AppConfig.AuthProvider.FACEBOOK) "ak" else if (authProvider == AppConfig.AuthProvider.FIREBASE) "fr" else "cm"
                )
                .append("*").append("2")
            AppLogger.instance.logMessage(className, "getUserName: $userName")
            return userName.toString()
        }

    val reminderSoundName: String
        get() {
            return sharedPreferences.getString("ReminderSoundName", app.getString(R.string.defaultReminderTitle)) ?: app.getString(R.string.defaultReminderTitle)
        }

    fun setForecast(s: String) {
        sharedPreferences.edit().putString("Forecast", s).apply()
    }

    fun setLastCalSync(last: Long) {
        sharedPreferences.edit().putLong(lastCalSyncName, last).apply()
    }

    /**
     * Defaults to 15 until setCurrentSr stores a value.
     */
    val currentSr: Long
        get() = sharedPreferences.getLong("CurrentSR", 15)

    /**
     * The default is the raw resource id R.raw.onepiece.
     */
    val reminderSound: Int
        get() = sharedPreferences.getInt("ReminderSound", R.raw.onepiece)

    fun setPhoneType(selectedPhoneType: PHONE_TYPE) {
        val shp = sharedPreferences.edit()
        shp.putEnum("PhoneType", selectedPhoneType).apply()
    }

    fun setLastCheckTime(l: Long) {
        sharedPreferences.edit().putLong("LastCheckTime", l).apply()
    }

    /** The shared calendar (group id) chosen as default; "" when none (same key as SPInteractor's). */
    var defaultSharedCalendar: String
        get() = sharedPreferences.getString("defSharedEmail", "")!!
        set(value) = sharedPreferences.edit().putString("defSharedEmail", value).apply()

    /** Written when the default shared calendar is replaced by a substitute; the same stored value. */
    var defaultSharedCalendarAccount: String
        get() = defaultSharedCalendar
        set(value) {
            // Writes through defaultSharedCalendar, so both property names read and write the one
            // "defSharedEmail" entry.
            defaultSharedCalendar = value
        }

    /**
     * "A" until setAbUser stores a group.
     */
    val abUser: String
        get() = sharedPreferences.getString(abGroupName, "A")!!

    val profilePic: String
        get() = sharedPreferences.getString("profPic", "")!!

    fun setTeachSteps(steps: String) {
        sharedPreferences.edit().putString(teachStepsName, steps).apply()
    }

    fun setLastEventLoad(last: Long) {
        sharedPreferences.edit().putLong(lastEventLoadName, last).apply()
    }

    val visibleGroup: String?
        get() = sharedPreferences.getString("VisibleGroup", "")

    val permissionCloseDate: Long
        get() = sharedPreferences.getLong(permissionCloseDateName, -1)

    suspend fun savePassword(passwd: String) {
        app.getMeDataStore().edit {
            // Encodes the password's UTF-8 bytes as Base64 with DEFAULT flags. passwordFlow
            // reverses both steps, so the two must stay in step.
            val encodedPasswd = Base64.encodeToString(passwd.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT)
            it[userPasswordKey] = encodedPasswd
        }
    }

    fun setLastGcp(last: Long) {
        sharedPreferences.edit().putLong("LastGCP", last).apply()
    }

    val isDarkTheme: Boolean
        get() {
            // The night-mode bits of the current configuration, consulted only when the stored
            // appearance is the system text.
            val currentNightMode = app.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val appearance: String = appAppearance
            // The night text gives true; the system text gives true only while the configuration
            // is in night mode; the light text or any other text gives false.
            return appearance != app.getString(R.string.light) && appearance == app.getString(R.string.night) ||
                    (appAppearance == app.getString(R.string.system_appearance) && currentNightMode == Configuration.UI_MODE_NIGHT_YES)
        }

    val passwordFlow
        get() = app.getMeDataStore()
            .data
            .map {
                // Emits the decoded password, or null when none is stored. A new value is emitted
                // whenever the DataStore's data changes.
                val s = it[userPasswordKey]
                if (s != null) {
                    return@map String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8)
                }
                return@map null
            }

    /**
     * A negative or absent value gives MOBILE. A stored non-negative int indexes
     * PHONE_TYPE.values() directly, so it must be below the number of constants.
     */
    val phoneType: PHONE_TYPE
        get() = PHONE_TYPE.values()[sharedPreferences.getInt("PhoneType", -1).let {
            if (it >= 0) it else PHONE_TYPE.MOBILE.ordinal
        }]

    fun setUserEmail(email: String?) {
        sharedPreferences.edit().putString("Useremail", email).apply()
    }

    /**
     * Stores the current wall-clock time in epoch milliseconds. lastProcrastination reads it and
     * returns 0 until this is first called.
     */
    fun setLastProcrastination() {
        sharedPreferences.edit().putLong("LastProcrastination", System.currentTimeMillis()).apply()
    }

    /** End of the someday range; until one is stored, the end of today's task range. */
    val somedayEnd: String?
        get() = sharedPreferences.getString(
            "SomedayEnd",
            CalendarUtils.provideStartEndForTask(java.util.Calendar.getInstance()).second.toString()
        )

    /** Whether the device's calendars are copied into the app's calendars (CalendarSyncManager). */
    val isLocalSyncEnabled: Boolean
        get() = sharedPreferences.getBoolean("LocalSyncEnabled", true)

    /** Text the device-calendar events are filtered by when synced (none by default). */
    val eventsFilter: String?
        get() = sharedPreferences.getString("EventsFilter", null)

    /** The user's name as stored under "User" (the older preferences' twentyFMeUser). */
    val userName: String
        get() = sharedPreferences.getString("User", "")!!

    // ---- settings screen (SettingsViewModel): plain values under their own keys ----

    fun setAuthToken(token: String?) = sharedPreferences.edit().putString("AuthToken", token).apply()
    fun setRefreshToken(token: String?) = sharedPreferences.edit().putString("RefreshToken", token).apply()
    /**
     * A null expiry is stored as 0.
     */
    fun setTokenExpiry(expiry: Long?) = sharedPreferences.edit().putLong("TokenExpiry", expiry ?: 0L).apply()
    fun setLoginState(state: String) = sharedPreferences.edit().putString("LoginState", state).apply()
    fun isAllDayFirst(): Boolean = sharedPreferences.getBoolean("AllDayEventsFirst", false)
    fun setAllDayEventsFirst(first: Boolean) = sharedPreferences.edit().putBoolean("AllDayEventsFirst", first).apply()
    /** Tablets: the smallest screen width is at least 600dp. */
    fun isTablet(): Boolean = app.resources.configuration.smallestScreenWidthDp >= 600
    fun getLastUpdateTime(): Long = sharedPreferences.getLong("LastUpdateTime", 0L)
    fun setLastBackupTime(time: Long) = sharedPreferences.edit().putLong("LastBackupTime", time).apply()
    fun isAutoBackup(): Boolean = sharedPreferences.getBoolean("AutoBackup", false)
    fun isVibrationEnabled(): Boolean = sharedPreferences.getBoolean("Vibration", true)
    fun isShowHolidays(): Boolean = sharedPreferences.getBoolean("ShowHolidays", true)
    fun getLastSyncTime(): Long = sharedPreferences.getLong("LastSyncTime", 0L)
    fun setReminderFlag(flag: Boolean) = sharedPreferences.edit().putBoolean("ReminderFlag", flag).apply()
    /**
     * Reads the key that setReminderFlag writes; true until it is first written.
     */
    fun areRemindersVisible(): Boolean = sharedPreferences.getBoolean("ReminderFlag", true)
    fun isCalendarSyncEnabled(): Boolean = sharedPreferences.getBoolean("CalendarSync", true)
    fun getLocale(): String? = sharedPreferences.getString("Locale", null)
    /**
     * True until setIntroSeen(true) is stored; setIntroSeen(false) makes it true again.
     */
    fun isFirstLaunch(): Boolean = !sharedPreferences.getBoolean("IntroSeen", false)
    fun setIntroSeen(seen: Boolean) = sharedPreferences.edit().putBoolean("IntroSeen", seen).apply()
    fun setSetupDone(done: Boolean) = sharedPreferences.edit().putBoolean("SetupDone", done).apply()
    fun setNeverShowAgain(never: Boolean) = sharedPreferences.edit().putBoolean("NeverShowAgain", never).apply()
    /** What setNeverShowAgain stored; true (offer again) until it is first written. */
    fun isNeverShowAgain(): Boolean = sharedPreferences.getBoolean("NeverShowAgain", true)
    fun setShowWeekends(show: Boolean) = sharedPreferences.edit().putBoolean("ShowWeekends", show).apply()
    fun setShowCompletedTasks(show: Boolean) = sharedPreferences.edit().putBoolean("ShowCompletedTasks", show).apply()
    fun isSyncOnWifi(): Boolean = sharedPreferences.getBoolean("SyncOnWifi", false)
    fun setAutoSync(enabled: Boolean) = sharedPreferences.edit().putBoolean("AutoSync", enabled).apply()
    fun isSyncPending(): Boolean = sharedPreferences.getBoolean("SyncPending", false)
    fun setLastSeenTime(time: Long) = sharedPreferences.edit().putLong("LastSeenTime", time).apply()
    /**
     * Writes "defEmail" alone, storing null as -1 and leaving defSharedEmail as it is.
     * setDefaultCalendarAccount, by contrast, also clears defSharedEmail.
     */
    fun setSelectedCalendarId(calendarId: Long?) = sharedPreferences.edit().putLong("defEmail", calendarId ?: -1L).apply()
    /** The calendar new events go to (-1: a shared calendar, whose group id is defaultSharedEmail): the default calendar, "defEmail". */
    val selectedCalendarId: Long?
        get() = sharedPreferences.getLong("defEmail", -1L)
    fun setSelectedOption(option: String) = sharedPreferences.edit().putString("SelectedOption", option).apply()
    /**
     * Defaults to 8 until a value is stored under "StartHour".
     */
    fun getStartHour(): Int = sharedPreferences.getInt("StartHour", 8)

    /** Root URL of the Google Tasks API the sync talks to (the public one unless set, e.g. to a server on this machine). */
    var googleTasksRootUrl: String
        get() = sharedPreferences.getString("GoogleTasksRootUrl", null) ?: com.google.api.services.tasks.Tasks.DEFAULT_ROOT_URL
        set(value) = sharedPreferences.edit().putString("GoogleTasksRootUrl", value).apply()
    /** The group chosen as default on the Account screen (defaultSharedEmail; selectedCalendarId is then -1): the group new items
     *  go to in the all-calendars view. ColorManager, CalendarActivity, CalendarItemsFragment and GroupsViewModel ask for it by
     *  this name; the group the user has open is visibleGroup. */
    fun getSelectedGroupId(): String? = defaultSharedEmail
}

/** The preferences under the name many callers import. */
typealias SpInteractor = AppPreferences
