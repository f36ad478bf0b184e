/*
 * Stores the app's user settings and session data in two places. Most values go in the "ME_PREFS"
 * SharedPreferences file through typed properties and getter/setter pairs, and each supplies its
 * own default when its key is missing. The Base64-encoded password and a cached host/pass pair go
 * in a Preferences DataStore instead, which is read as a Flow and written from suspend functions.
 * Some getters build their value on first read and store it: the device UUID, the time-slot list
 * and the teach-step list. logout() wipes the SharedPreferences file but first saves a few values
 * and restores them afterwards.
 */
package a24me.veltaza.utils

import a24me.veltaza.R
import a24me.veltaza.managers.ProcrastinationManager
import a24me.veltaza.mvvm.model.CalendarAccount
import a24me.veltaza.mvvm.model.TimeSlot
import a24me.veltaza.mvvm.model.veltazaModels.TeachStep
import a24me.veltaza.mvvm.view.activities.CalendarActivity.CALENDAR_MODE
import a24me.veltaza.utils.DataConverterUtils.calendarAccToId

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.content.res.Configuration
import android.util.Base64
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.preferencesKey
import androidx.datastore.preferences.core.remove
import androidx.datastore.preferences.createDataStore

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Every property reads SharedPreferences again on each access; no value is cached in memory here.
 * Most setters use apply(), which writes to disk in the background. A few (darkThemeEnabled,
 * endDateForPromo, promoMode) use commit(), which writes synchronously.
 */
class SPInteractor(private val app: Application) {
    /**
     * The same "ME_PREFS" file that the DataStore migration reads USER_PASSWORD from.
     * SharedPreferencesMigration copies only the listed key into the DataStore on its first read;
     * the false flag keeps the file even if it becomes empty.
     */
    private val sharedPreferences: SharedPreferences = app.getSharedPreferences("ME_PREFS", MODE_PRIVATE)
    private val phoneNumberUtil = PhoneNumberUtil.getInstance()
    private val TAG = SPInteractor::class.java.simpleName

    // new storage
    val dataStore: DataStore<Preferences> = app.createDataStore(
        name = "24me_secured",
        migrations = listOf(
            SharedPreferencesMigration(
                app,
                "ME_PREFS",
                setOf(USER_PASSWORD),
                false
            )
        )
    )

    /**
     * Evaluated once, when the instance is built, and used by provideVisibleDays; scaleAmount
     * checks ViewUtils.isTablet again on every read.
     */
    private var isTablet = ViewUtils.isTablet(app)

    var shouldShowDontAskButton: Boolean
        get() =  sharedPreferences.getBoolean(DONT_ASK_BUTTON, false)
        set(value) = sharedPreferences.edit().putBoolean(DONT_ASK_BUTTON, value).apply()

    var stopAskCalendarOnStartup: Boolean
        get() = sharedPreferences.getBoolean(CALENDAR_PERMISSION_STARTUP, false)
        set(value) = sharedPreferences.edit().putBoolean(CALENDAR_PERMISSION_STARTUP, value).apply()

    /**
     * The getter always reads the stored string, so the backing field set below never changes what
     * is read. Storing null through putString removes the key.
     */
    var accountForGoogleTasks: String? = null
        get() = sharedPreferences.getString(GOOGLE_ACC_FOR_TASKS, null)
        set(value) {
            field = value
            sharedPreferences.edit().putString(GOOGLE_ACC_FOR_TASKS, value).apply()
        }

    var accountTypeForGoogleTasks: String? = null
        get() = sharedPreferences.getString(GOOGLE_TYPE_ACC_FOR_TASKS, null)
        set(value) {
            field = value
            sharedPreferences.edit().putString(GOOGLE_TYPE_ACC_FOR_TASKS, value).apply()
        }

    /**
     * True as soon as any account name is stored under GOOGLE_ACC_FOR_TASKS, and false again once
     * accountForGoogleTasks is set to null.
     */
    val enabledGoogleTasksSync: Boolean
        get() = sharedPreferences.getString(GOOGLE_ACC_FOR_TASKS, null) != null

    /**
     * Reads true until something explicitly stores false.
     */
    var isFirstInit: Boolean
        get() = sharedPreferences.getBoolean(FIRST_INIT, true)
        set(value) = sharedPreferences.edit().putBoolean(FIRST_INIT, value).apply()

    var isDebugToastsEnabled : Boolean
        get() = sharedPreferences.getBoolean(DEBUG_TOASTS, true)
        set(value) = sharedPreferences.edit().putBoolean(DEBUG_TOASTS, value).apply()

    /** Initial First Day Of Week selection*/
    var firstDayOfWeek: Int
        get() = sharedPreferences.getInt(FIRST_DAY_OF_WEEK, 2)
        set(value) = sharedPreferences.edit().putInt(FIRST_DAY_OF_WEEK, value).apply()

    /** Initial Reminder time */
    var defaultReminder:Int
        get() = sharedPreferences.getInt(DEFAULT_REMINDER, 60)
        set(value) = sharedPreferences.edit().putInt(DEFAULT_REMINDER, value).apply()


    /** Initial Reminder time Task*/
    var defaultReminderTask:Int
        get() = sharedPreferences.getInt(DEFAULT_REMINDER_TASK, 0)
        set(value) = sharedPreferences.edit().putInt(DEFAULT_REMINDER_TASK, value).apply()

    /** Initial Reminder time Note*/
    var defaultReminderNote:Int
        get() = sharedPreferences.getInt(DEFAULT_REMINDER_NOTE, 60)
        set(value) = sharedPreferences.edit().putInt(DEFAULT_REMINDER_NOTE, value).apply()

    /** Initial Reminder time AllDay*/
    var defaultReminderAllday:Int
        get() = sharedPreferences.getInt(DEFAULT_REMINDER_ALLDAY, 6*60)
        set(value) = sharedPreferences.edit().putInt(DEFAULT_REMINDER_ALLDAY, value).apply()

    /** Degree Format */
    var degreeFormat: Int
        get() {
            // Only the default depends on the locale: when no value is stored, a device whose
            // ISO-3 country is "USA" gets 1 and any other gets 0.
            val locale: Locale = Locale.getDefault()
            // isO3Country throws when the locale has no three-letter country code, and getInt
            // throws if the key holds another type. In both cases the catch returns 0.
            return try {
                sharedPreferences.getInt(DEGREE_FORMAT,
                    when (locale.isO3Country) {
                        "USA" -> 1
                        else -> 0
                    }
                )
            } catch (e: Exception) {
                0
            }
        }
        set(value) = sharedPreferences.edit().putInt(DEGREE_FORMAT, value).apply()

    /**  Someday group flag */
    var needGroupSomeday:Boolean
        get() =  sharedPreferences.getBoolean(NEED_GROUP_SOMEDAY, true)
        set(value) = sharedPreferences.edit().putBoolean(NEED_GROUP_SOMEDAY, value).apply()

    /**  Need lock by password? */
    var needPasswordLock:Boolean
        get() =  sharedPreferences.getBoolean(NEED_PASSWORD_LOCK, false)
        set(value) = sharedPreferences.edit().putBoolean(NEED_PASSWORD_LOCK, value).apply()

    /** Last Calendar Sync*/
    var lastCalendarSync: Long
        get() = sharedPreferences.getLong(LAST_CAL_SYNC, 0)
        set(value) {
            sharedPreferences.edit().putLong(LAST_CAL_SYNC, value).apply()
        }

    var lastEventLoad: Long
        get() = sharedPreferences.getLong(LAST_EVENT_LOAD, 0)
        set(value) {
            sharedPreferences.edit().putLong(LAST_EVENT_LOAD, value).apply()
        }

    var lastServerSyncReschedule: Long
        get() = sharedPreferences.getLong(LAST_SERVER_SYNC_RESCHEDULE, 0)
        set(value) {
            sharedPreferences.edit().putLong(LAST_SERVER_SYNC_RESCHEDULE, value).apply()
        }

    var soundEffectsEnabled:Boolean
        get() = sharedPreferences.getBoolean(SOUND_EFFECTS_ENABLED, true)
        set(value) = sharedPreferences.edit().putBoolean(SOUND_EFFECTS_ENABLED, value).apply()

    var shouldTeachUser: Boolean
        get() = sharedPreferences.getBoolean(SHOULD_TEACH_USER, true)
        set(value) {
            sharedPreferences.edit().putBoolean(SHOULD_TEACH_USER, value).apply()
        }

    /**
     * -1 stands for "never stored", which is distinct from any real timestamp.
     */
    var permissionCloseDate: Long
        get() = sharedPreferences.getLong(PERMISSION_CLOSE_DATE, -1)
        set(value) = sharedPreferences.edit().putLong(PERMISSION_CLOSE_DATE, value).apply()

    /** Flag to check whether user has already seen first pro */

    var userSawFirstPro:Boolean
        get() = sharedPreferences.getBoolean(USER_SAW_FIRST_PRO, false)
        set(value) {
            sharedPreferences.edit().putBoolean(USER_SAW_FIRST_PRO, value).apply()
        }

    var appNotifType: Int
        get() = sharedPreferences.getInt(APP_NOTIF_TYPE, 0 )
        set(value) {
            sharedPreferences.edit().putInt(APP_NOTIF_TYPE, value).apply()
        }

    /**
     * Stores a raw resource id as an int, and falls back to R.raw.default_reminder when none is
     * stored.
     */
    var notificationReminderSoundRes: Int
        get() = sharedPreferences.getInt(NOTIF_REMINDER_SOUND, R.raw.default_reminder)
        set(value) = sharedPreferences.edit().putInt(NOTIF_REMINDER_SOUND , value).apply()

    /**
     * The set that SharedPreferences returns must not be modified in place. Assign a new set to
     * change the stored ids.
     */
    var eveIds: Set<String>
        get() = sharedPreferences.getStringSet(NUMBER_OF_NOTIFS, mutableSetOf())!!
        set(value) {
            sharedPreferences.edit().putStringSet(NUMBER_OF_NOTIFS, value).apply()
        }

    /** default Id calendar setter/getter */
    fun setDefaultCalendarAccount(defaultCalendarAccount: Long) =
        sharedPreferences.edit().putLong(DEFAULT_CAL_ID, defaultCalendarAccount).apply()
    /**
     * Declared nullable but never returns null: an unset default calendar comes back as -1.
     */
    fun getDefaultCalendar(): Long? = sharedPreferences.getLong(DEFAULT_CAL_ID, -1)


    /** shared default Id calendar setter/getter */
    fun setDefaultSharedCalendarAccount(defaultCalendarAccount: String) =
        sharedPreferences.edit().putString(DEFAULT_SHARED_CAL_ID, defaultCalendarAccount).apply()
    /**
     * Returns "" when no shared default calendar is stored.
     */
    fun getDefaultSharedCalendar() = sharedPreferences.getString(DEFAULT_SHARED_CAL_ID, "")!!

    /** device uuid */
    var deviceUniqueUUID : String
        get() {
            // "-1" marks a missing UUID.
            var uuid = sharedPreferences.getString(DEVICE_UUID, "-1")

            // The first read generates a random UUID and stores it, so later reads return the same
            // id until it is overwritten or cleared.
            if(uuid=="-1") {
                /** generate uuid and put */
                uuid = UUID.randomUUID().toString()
                sharedPreferences.edit().putString(DEVICE_UUID, uuid).apply()
            }
            return uuid!!
        }
        set(value) = sharedPreferences.edit().putString(DEVICE_UUID, value).apply()

    /** last update */
    var lastUpdate : String?
        get() = sharedPreferences.getString(LAST_UPDATE, "null")
        set(value) = sharedPreferences.edit().putString(LAST_UPDATE, value).apply()

    /** is user signed in */
    var isUserSignedIn : Boolean
        get() = sharedPreferences.getBoolean(USER_SIGNED_IN, false)
        set(value) = sharedPreferences.edit().putBoolean(USER_SIGNED_IN, value).apply()

    /**
     * Passing null removes the stored user id, and getUserId then returns "".
     */
    fun saveUserId(userId: String?) = sharedPreferences.edit().putString(USER_ID, userId).apply()
    fun getUserId() = sharedPreferences.getString(USER_ID, "")!!

    /**
     * Joins four parts with '*': phone, device UUID, an auth marker and a literal "2". For
     * example, phone "+123" and non-FACEBOOK auth give "+123*<uuid>*fr*2". Reading
     * deviceUniqueUUID here creates and stores the UUID if it does not exist yet.
     */
    fun getCompositeLoginUserName(): String {
        val builder = StringBuilder(getUserPhone()!!)
        builder.append("*")
        builder.append(deviceUniqueUUID)
        builder.append("*")
        builder.append(if (Const.authType == Const.PHONE_AUTH.FACEBOOK) "ak" else "fr")
        builder.append("*")
        builder.append("2")
        LoggingUtils.logDebug(TAG, "getUserName: $builder")
        return builder.toString()
    }

    fun getUserPhone() = sharedPreferences.getString(USER_PHONE, "")
    /**
     * Stores the number with a leading '+', then derives and stores its region and country calling
     * code. A null number is stored as a removal and skips the derivation.
     */
    fun saveUserPhone(userPhone: String?) {
        var userPhoneForSave = userPhone
        if (userPhoneForSave != null) {
            // make sure the number starts with a single leading '+'
            if (userPhoneForSave[0] != '+') {
                userPhoneForSave = "+$userPhoneForSave"
            }
        }
        sharedPreferences.edit().putString(USER_PHONE, userPhoneForSave).apply()

        if (userPhoneForSave != null) {
            try {
                // Passing "" as the default region means the number is only understood in
                // international form, which is why the '+' is added first.
                val phone = phoneNumberUtil.parse(userPhoneForSave, "")
                val regionCode = phoneNumberUtil.getRegionCodeForNumber(phone)
                val code = phoneNumberUtil.getCountryCodeForRegion(regionCode)

                // The region code and country code are written in two separate apply() calls after
                // the phone itself. A parse failure leaves the phone stored but keeps whatever
                // region and country code were stored before.
                sharedPreferences.edit()
                    .putInt(COUNTRY_CODE, code)
                    .apply()

                sharedPreferences.edit()
                    .putString(REGION_CODE, regionCode)
                    .apply()

            } catch (e: NumberParseException) {
                e.printStackTrace()
            }
        }
    }

    /** widget dims */
    var widgetW:Int
        get() = sharedPreferences.getInt(W_W, 1)
        set(value) {
            sharedPreferences.edit().putInt(W_W, value).apply()
        }
    /**
     * The widget width and height both read 1 until a size is stored.
     */
    var widgetH:Int
        get() = sharedPreferences.getInt(W_H, 1)
        set(value) {
            sharedPreferences.edit().putInt(W_H, value).apply()
        }

    /** Smart Alert sharedpref */
    fun getCalAcc() = sharedPreferences.getBoolean(CAL_ACC, false)
    /**
     * Writes CAL_ACC, the same key getCalAcc reads.
     */
    fun setNeverAskCal(b: Boolean) = sharedPreferences.edit().putBoolean(CAL_ACC, b).apply()

    fun getUserRegion() = sharedPreferences.getString(REGION_CODE, "")

    /**
     * The "tomorrow" alert time defaults to 20:30, and the "today" alert time
     * (todaysHour/todaysMinute) defaults to 8:30.
     */
    val tomorrowsSmartAlertHour
        get() =  sharedPreferences.getInt(TOMORROWS_SMART_HOUR, 20)

    fun setTomorrowsHour(hourOfDay: Int) = sharedPreferences.edit()
        .putInt(TOMORROWS_SMART_HOUR, hourOfDay)
        .apply()

    val tomorrowsSmartAlertMinute
        get() = sharedPreferences.getInt(TOMORROWS_SMART_MINUTE, 30)

    fun setTomorrowsMinute(minute: Int) = sharedPreferences.edit()
        .putInt(TOMORROWS_SMART_MINUTE, minute)
        .apply()

    var todaysHour
        get() = sharedPreferences.getInt(TODAYS_SMART_HOUR, 8)
        set(value) = sharedPreferences.edit()
            .putInt(TODAYS_SMART_HOUR, value)
            .apply()

    var todaysMinute
        get() = sharedPreferences.getInt(TODAYS_SMART_MINUTE, 30)
        set(value) = sharedPreferences.edit()
            .putInt(TODAYS_SMART_MINUTE, value)
            .apply()

    /**
     * The type is nullable, but the getter always yields a Boolean, true when unset.
     */
    val enabledSmartAlerts: Boolean?
        get() = sharedPreferences.getBoolean(ENABLED_SMART_ALERTS, true)


    var lastCheckTime
        get() = sharedPreferences.getLong(LAST_CHECK_TIME, 0)
        set(value) = sharedPreferences.edit()
        .putLong(LAST_CHECK_TIME, value)
        .apply()

    val forecastDigest
        get() = sharedPreferences.getString(FORECAST_DIGEST, "")

    fun saveForecastDigest(s: String) = sharedPreferences.edit()
        .putString(FORECAST_DIGEST, s)
        .apply()

    val enabledWeatherAlerts: Boolean?
        get() = sharedPreferences.getBoolean(ENABLED_WEATHER_ALERTS, false)

    fun setEnabledWeatherAlerts(enabled: Boolean) = sharedPreferences.edit()
        .putBoolean(ENABLED_WEATHER_ALERTS, enabled)
        .apply()

    var currentVisibleGroup
        get() = sharedPreferences.getString(VISIBLE_GROUP, "")
        set(value) = sharedPreferences.edit()
            .putString(VISIBLE_GROUP, value)
            .apply()

    // Background flag
    var isInBackground
        get() = sharedPreferences.getBoolean(IS_IN_BACKGROUND, false)
        set(value) = sharedPreferences.edit()
            .putBoolean(IS_IN_BACKGROUND, value)
            .apply()

    //get first time see group
    var firstGroupSeen: Boolean
        get() = sharedPreferences.getBoolean(FIRST_TIME_GROUP_SEE, false)
        set(value) = sharedPreferences.edit()
            .putBoolean(FIRST_TIME_GROUP_SEE, value)
            .apply()

    /** User and Password sharedpref */
    //get email login
    fun getUserEmail() = sharedPreferences.getString(USER_EMAIL, "")

    fun saveUserEmail(email: String?) = sharedPreferences.edit().putString(USER_EMAIL, email).apply()

    // user credentials
    val twentyFMeUser
        get() = sharedPreferences.getString(USER_24ME, "")!!
    /**
     * Emits the password whenever the DataStore changes. The stored value is Base64, decoded back
     * to a UTF-8 string. PASSWORD_KEY uses the same name as USER_PASSWORD, so a value migrated
     * from ME_PREFS lands under this key.
     */
    val twentyFMePassword: Flow<String?>
        get() = dataStore.data
            .map { preferences ->
                preferences[PASSWORD_KEY]?.let {
                    // A stored value returns its decoded text right away; with no stored value the
                    // lambda falls through to null.
                    return@map String(Base64.decode(it, Base64.DEFAULT), StandardCharsets.UTF_8)
                }
                null
            }

    fun setTwentyFMeUserName(userName: String?) =
        sharedPreferences.edit().putString(USER_24ME, userName).apply()

    /**
     * Must be called from a coroutine. The password is UTF-8 encoded and then Base64 encoded
     * before storing, which is the reverse of the decoding in twentyFMePassword. A null argument
     * throws because of the !!.
     */
    suspend fun saveTwentyFMeUserPassword(passwd: String?) {
        dataStore.edit { preferences ->
            val base64 = Base64.encodeToString(passwd!!.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT)
            preferences[PASSWORD_KEY] = base64
        }
    }

    // Logged mode ID
    val currentLoggedMode
        get() = sharedPreferences.getString(CURRENT_MODE_LOGGED, "")

    /**
     * Stores the given string under CURRENT_MODE_LOGGED, the key currentLoggedMode reads.
     */
    fun loggedMode(email: String) =
        sharedPreferences.edit().putString(CURRENT_MODE_LOGGED, email).apply()

    // Guest mode
    var guestMode
        get() = sharedPreferences.getBoolean(GUEST_MODE, false)
        set(value) = sharedPreferences.edit().putBoolean(GUEST_MODE, value).apply()

    var guestModeSelected
        get() = sharedPreferences.getBoolean(GUEST_MODE_SELECTED, false)
        set(value) = sharedPreferences.edit().putBoolean(GUEST_MODE_SELECTED, value).apply()

    // Guest user Id
    var guestUserId
        get() = sharedPreferences.getString(GUEST_USER_ID, "")
        set(value) = sharedPreferences.edit().putString(GUEST_USER_ID, value).apply()

    // BaseUrl for endpoint
    var baseUrl
        get() = sharedPreferences.getString(BASE_URL, "https://stage.example/")
        set(value) = sharedPreferences.edit().putString(BASE_URL, value).apply()

    //Tasks Show Type
    val tasksShowType
        get() = sharedPreferences.getInt(TASKS_SHOW, 0)

    /**
     * setTasksShow and setNotesShow store plain ints; both show types read 0 until set.
     */
    fun setTasksShow(type: Int) = sharedPreferences.edit().putInt(TASKS_SHOW, type).apply()

    //Notes Show Type
    val notesShowType
        get() = sharedPreferences.getInt(NOTES_SHOW, 0)

    fun setNotesShow(position: Int) = sharedPreferences.edit().putInt(NOTES_SHOW, position).apply()

    /** SomeDay date sharedpref */
    var somedayStart
        get() = CalendarUtils.provideStartEndForTask(Calendar.getInstance()).first.toString().let {
            // The default is computed again from the current time on every read while nothing is
            // stored, so it can change from call to call until a value is saved. somedayEnd below
            // uses the second element of the same pair.
            sharedPreferences.getString(SOMEDAY_START, it)
        }
        set(it) {
            sharedPreferences.edit().putString(SOMEDAY_START, it).apply()
        }

    var somedayEnd
        get() = CalendarUtils.provideStartEndForTask(Calendar.getInstance()).second.toString().let {
            sharedPreferences.getString(SOMEDAY_END, it)
        }
        set(it) {
            sharedPreferences.edit().putString(SOMEDAY_END, it).apply()
        }

    //Last Locale
    val lastLocale
        get() = sharedPreferences.getString(LAST_LOCALE, Locale.getDefault().displayName)

    //set last locale
    fun putLastLocale(displayName: String) =
        sharedPreferences.edit().putString(LAST_LOCALE, displayName).apply()

    //Last Timezone
    val lastTimeZone
        get() = sharedPreferences.getString(LAST_TIME_ZONE, TimeZone.getDefault().id)


    fun setEnabledSmartAlerts(enabled: Boolean) = sharedPreferences.edit()
        .putBoolean(ENABLED_SMART_ALERTS, enabled)
        .apply()

    fun setEnabledProcrastinationAlerts(enabled: Boolean) = sharedPreferences.edit()
        .putBoolean(PROCRASTINATION_ALERTS, enabled)
        .apply()

    fun getEnabledProcrastinationAlerts(): Boolean =
        sharedPreferences.getBoolean(PROCRASTINATION_ALERTS, true)

    //set last timezone
    fun putLastTimeZone(id: String?) =
        sharedPreferences.edit().putString(LAST_TIME_ZONE, id).apply()

    /**
     * Group mode keeps its own visible-day count, which defaults to 30. Every other mode shares
     * one count, which defaults to 7 on a tablet and 1 otherwise.
     */
    fun provideVisibleDays(mode: CALENDAR_MODE): Int {
        return when (mode){
            CALENDAR_MODE.GROUP -> sharedPreferences.getInt(GROUP_VISIBLE_DAYS, 30)
            else -> sharedPreferences.getInt(
                ALL_CALENDAR_VISIBLE_DAYS, when {
                isTablet -> 7
                else -> 1
            })
        }


    }

    /**Day Switcher **/
    fun switchVisibleDaysAmount(visibleDaysAmount: Int, provideCurrentMode: CALENDAR_MODE) {
        // Writes to the same two keys that provideVisibleDays reads, chosen by the same GROUP
        // check.
        if (provideCurrentMode == CALENDAR_MODE.GROUP){
            sharedPreferences.edit().putInt(GROUP_VISIBLE_DAYS, visibleDaysAmount).apply()
        } else {
            sharedPreferences.edit().putInt(ALL_CALENDAR_VISIBLE_DAYS, visibleDaysAmount).apply()
        }

    }

    /**
     * Parses the stored JSON into a list of TimeSlot.
     */
    val timeSlots: MutableList<TimeSlot>?
        get() {
            // An empty string means no slots are stored yet. In that case ProcrastinationManager
            // builds the JSON, it is saved, and later reads parse the saved copy.
            var timeSlotArrayString = getTimeSlotString()
            if (timeSlotArrayString.isEmpty()){
                timeSlotArrayString = ProcrastinationManager(app, this, null).generateTimeSlotArray()
                setTimeSlots(timeSlotArrayString)
            }
            // The anonymous TypeToken keeps the generic element type so Gson builds TimeSlot
            // objects rather than maps.
            return Gson().fromJson(timeSlotArrayString, object : TypeToken<MutableList<TimeSlot>>(){}.type)
        }

    /**
     * Works like timeSlots: it generates the default steps when nothing is stored, saves them,
     * then parses the JSON into TeachStep objects.
     */
    val teachSteps: MutableList<TeachStep>
        get() {
            var teachStepArrayString = getSteps()
            if (teachStepArrayString.isEmpty()){
                teachStepArrayString = generateSteps()
                saveTeachSteps(teachStepArrayString)
            }
            return Gson().fromJson(teachStepArrayString, object : TypeToken<MutableList<TeachStep>>(){}.type)
        }

    fun saveTeachSteps(string: String){
        sharedPreferences.edit().putString(TEACH_STEPS, string).apply()
    }

    /**
     * Builds the default tutorial list, six TeachStep entries in a fixed order, as a JSON string.
     */
    private fun generateSteps(): String {
        val teaches = mutableListOf<TeachStep>()
        teaches.add(TeachStep("homescreen"))
        teaches.add(TeachStep("sharedcalendar"))
        teaches.add(TeachStep("sharedcalendarscreen"))
        teaches.add(TeachStep("addsharedcalendar"))
        teaches.add(TeachStep("mastercalendar"))
        teaches.add(TeachStep("sharedcalendarinfo"))
        return Gson().toJson(teaches)
    }

    private fun getSteps(): String =
        sharedPreferences.getString(TEACH_STEPS, "")!!

    private fun getTimeSlotString(): String =
        sharedPreferences.getString(TIME_SLOT_ARRAY, "")!!

    fun setTimeSlots(timeSlotsString: String){
        sharedPreferences.edit().putString(TIME_SLOT_ARRAY, timeSlotsString).apply()
    }

    fun setLastProcrastination(){
        sharedPreferences.edit().putLong(LAST_PROCRASTINATION, System.currentTimeMillis()).apply()
    }

    fun getLastProcrastination(): Long = sharedPreferences.getLong(LAST_PROCRASTINATION, 0)

    /**
     * Removes every key in ME_PREFS. Values held in dataStore are not touched.
     */
    private fun clearAll(){
        sharedPreferences.edit().clear().apply()
    }

    /**
     * Returns true while any teach step is not done, and false once all are done. Because it reads
     * teachSteps, the first call also creates and stores the default steps.
     */
    fun userLearning(): Boolean{
        for (step in teachSteps) {
            if (!step.done) return true
        }
        return false
    }

    // Provide Global Default Reminder (long)
    fun getDefaultReminder(type: String?) = when (type){
        "Task" -> defaultReminderTask
        "Note" -> defaultReminderNote
        else -> defaultReminder
    }.toLong()


    /**
     * Every preserved value must be read before clearAll(). Otherwise deviceUniqueUUID would mint
     * a new id, and darkThemeEnabled and the appearance would fall back to their defaults.
     */
    fun logout() {
        val deviceUUID = deviceUniqueUUID
        val buyProShownOnInstall = buyProShownOnInstall()
        val localtionNever = getLocaltionNever()
        val darkThemeEnabled = this.darkThemeEnabled
        val appAppearance = selectedAppAppearance()
        val baseUrl = this.baseUrl
        // The edits below are made after the clear, and SharedPreferences applies its in-memory
        // changes in call order, so the restored values survive the clear.
        clearAll()
        //keep device uuid
        deviceUniqueUUID = deviceUUID
        //keep buy pro shown
        setBuyProShownOnInstall(buyProShownOnInstall)
        //keep location never ask
        setLocationNeverAsk(localtionNever)
        //keep dark theme state
        this.darkThemeEnabled = darkThemeEnabled
        // The restore writes the chosen appearance resource back. The dark-theme flag restored
        // above is the value the getter computed before the clear.
        setAppApperance(appAppearance)
        //keep base url
        this.baseUrl = baseUrl
    }


    /** Buy pro sharedpref */
     fun buyProShownOnInstall(): Boolean = sharedPreferences.getBoolean(BUY_PRO_SHOWN, false)

    fun setBuyProShownOnInstall(shown: Boolean) = sharedPreferences.edit().putBoolean(BUY_PRO_SHOWN, shown).apply()


    //Profile Pic (Link)
    fun getPendingProfilePic() = sharedPreferences.getString(PROFILE_PIC, "")!!
    fun setPendingProfilePic(profilePic: String) = sharedPreferences.edit().putString(PROFILE_PIC, profilePic).apply()

    /**
     * Defaults to the min_hour_height dimension in pixels times 2 on a tablet or 1.5 otherwise;
     * for example, 40 px gives 80 on a tablet and 60 on a phone.
     */
    var scaleAmount: Int
        get() {
            // The toInt() truncates, so 41 px times 1.5 (61.5) becomes 61.
            val factor = if (ViewUtils.isTablet(app)) 2f else 1.5f
            return sharedPreferences.getInt(SCALED_CELL_HEIGHT,
                (app.resources.getDimensionPixelSize(R.dimen.min_hour_height) * factor).toInt())
        }
        set(value) = sharedPreferences.edit().putInt(SCALED_CELL_HEIGHT, value).apply()

    fun saveFirebaseToken(string: String?){
        sharedPreferences.edit().putString(FIREBASE_TOKEN, string).apply()
    }

    fun getFirebaseToken() = sharedPreferences.getString(FIREBASE_TOKEN, "")

    fun setLocationNeverAsk(never: Boolean){
        sharedPreferences.edit().putBoolean(LOC_NEVER , never).apply()
    }

    /**
     * Defaults to true, so "never ask for location" holds until false is stored.
     */
    fun getLocaltionNever(): Boolean{
        return sharedPreferences.getBoolean(LOC_NEVER,true)
    }


    /**
     * Both dontAsk flags and getDontAskCalendar default to true.
     */
    var dontAskContacts: Boolean
        get() =  sharedPreferences.getBoolean(DONT_ASK_CONTACTS, true)
    set(value) = sharedPreferences.edit().putBoolean(DONT_ASK_CONTACTS, value).apply()

    var dontAskStorage: Boolean
        get() = sharedPreferences.getBoolean(DONT_ASK_STORAGE, true)
        set(value) = sharedPreferences.edit().putBoolean(DONT_ASK_STORAGE, value).apply()

    fun getDontAskCalendar() : Boolean =
        sharedPreferences.getBoolean(DONT_ASK_CALENDAR, true)

    fun setCalendarNeverAsk(b: Boolean) = sharedPreferences.edit().putBoolean(DONT_ASK_CALENDAR, b).apply()

    var fadedState: Boolean
        get() =  sharedPreferences.getBoolean(FADED_EVENTS_TOOLTIP, false)
        set(value) = sharedPreferences.edit().putBoolean(FADED_EVENTS_TOOLTIP, value).apply()


    /** theme LD status
     * MODE_NIGHT_NO = 1; LIGHT
     * MODE_NIGHT_YES = 2; DARK
    */
    var darkThemeEnabled: Boolean
        get() {
            val content = app.resources

            // Keeps only the night bits of the current system configuration.
            val currentNightMode = content.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

            // Maps the stored appearance string resource to an AppCompat night mode the same way
            // defaultNightMode does.
            val userAppearanceSettings = when(selectedAppAppearance()){
                R.string.dark -> MODE_NIGHT_YES //true
                R.string.light -> MODE_NIGHT_NO //false
                else -> MODE_NIGHT_FOLLOW_SYSTEM
            }
            // Dark when the user chose dark, or chose system appearance while the system is in
            // night mode; the light choice is always false. For example, system appearance with
            // UI_MODE_NIGHT_YES gives true.
            return userAppearanceSettings == MODE_NIGHT_YES
                    || (selectedAppAppearance() == R.string.system_appearance && currentNightMode == Configuration.UI_MODE_NIGHT_YES)
        }
        set(value) {
            // Writes DARK_THEME_LD with commit(). The getter above derives its result from the
            // appearance setting and the configuration, not from this key.
            sharedPreferences.edit().putBoolean(DARK_THEME_LD, value).commit()
        }


    fun userAlreadyExist(alreadyExist: Boolean){
        sharedPreferences.edit().putBoolean(ALREADY_EXIST, alreadyExist).apply()
    }

    fun isUserAlreadyExist(): Boolean{
        return sharedPreferences.getBoolean(ALREADY_EXIST, false)
    }

    fun setCurrentUserABGroup(abUser: String){
        sharedPreferences.edit().putString(AB_GROUP, abUser).apply()
    }

    /**
     * Users with nothing stored are reported as group "A".
     */
    fun getCurrentUserABGRoup(): String{
        return sharedPreferences.getString(AB_GROUP, "A")!!
    }

    private fun getNoteCache() : HashMap<String, String> {
        // With no stored cache, getString returns null, Gson yields null, and the elvis operator
        // substitutes an empty map.
        return Gson().fromJson<HashMap<String,String>>(sharedPreferences.getString(NOTE_CACHE, null), object : TypeToken<HashMap<String, String>>(){}.type)?:HashMap()
    }

    /**
     * Does a read-modify-write of the whole note cache: it loads the map, changes one entry and
     * stores the full map as JSON again.
     */
    fun saveNoteProgress(noteId: String, noteText: String?){

        val gson = Gson()

        val notesArr = getNoteCache()

        // A null text removes the note's entry.
        if (noteText == null) {
            notesArr.remove(noteId)
        }

        // Any non-null text, including an empty string, replaces the note's entry.
        if (noteText != null) {
            notesArr.put(noteId, noteText)
        }

        Log.d(TAG, "saveNoteProgress: notearr " + notesArr)
        // The entire map is serialised on every call, so its size grows with the number of cached
        // notes.
        sharedPreferences.edit()
            .putString(NOTE_CACHE, gson.toJson(notesArr))
            .apply()

    }

    fun getCachedNote(noteId: String): String?{
        return getNoteCache().get(noteId)
    }

    /**
     * Returns true when the account has no entry.
     */
    fun getCalendarReminderState(calendarAccount: CalendarAccount): Boolean? {
        return try {
            // With nothing stored, "" parses to null and the get() below throws, so the catch
            // returns true.
            var map = Gson().fromJson<HashMap<String, Boolean>>(
                sharedPreferences.getString(
                    CALENDAR_REMINDERS_MAP, ""
                ), object : TypeToken<HashMap<String, Boolean>>(){}.type)
            // Entries are keyed by calendarAccToId, the same key setCalendarReminderState writes.
            map.get(calendarAccToId(calendarAccount))?: true
        } catch (e: Exception){
            true
        }
    }

    /**
     * With newState given, the account's entry is set to it. With newState null, the current state
     * is flipped.
     */
    fun setCalendarReminderState(calendarAccount: CalendarAccount?, newState: Boolean? = null){

        val map: HashMap<String, Boolean>
        val reminders = sharedPreferences.getString(CALENDAR_REMINDERS_MAP, "")

        // A stored value that fails this check starts a fresh map instead of being parsed.
        if (reminders.isNullOrEmptyOrStringNull()) {
            map = HashMap()
        } else {
            map = Gson().fromJson<HashMap<String, Boolean>>(
                reminders,
                object : TypeToken<HashMap<String, Boolean>>(){}.type
            )
        }

        if (calendarAccount != null) {
            // A missing entry counts as true, so the first toggle of an account stores false.
            val currentAccState = map.get(calendarAccToId(calendarAccount))?:true

            if (newState != null) {
                map.put(calendarAccToId(calendarAccount), newState)
            } else {
                map.put(calendarAccToId(calendarAccount),!currentAccState)
            }
        }

        // The map is written back even when calendarAccount is null, in which case its content
        // does not change.
        sharedPreferences.edit()
            .putString(CALENDAR_REMINDERS_MAP, Gson().toJson(map))
            .apply()
    }

    fun didUserTapOnMenuAsGuest(): Boolean{
        return sharedPreferences.getBoolean(DID_USER_TAP_MENU, false)
    }

    fun setUserTapMenu(bool: Boolean){
        sharedPreferences.edit().putBoolean(DID_USER_TAP_MENU, bool).apply()
    }

    /**
     * promoFromWhere and promoMode read "" when unset, never null, despite the nullable type.
     */
    var promoFromWhere: String?
        get() = sharedPreferences.getString(PROMO_NAME, "")!!
        set(value) = sharedPreferences.edit().putString(PROMO_NAME, value).apply()

    var endDateForPromo: Long
        get() = sharedPreferences.getLong(PROMO_END_DATE, 0)
        set(value) {
            // The promo end date and promoMode use commit(), so the value is on disk when the
            // setter returns.
            sharedPreferences.edit().putLong(PROMO_END_DATE, value).commit()
        }

    var promoMode: String?
        get() = sharedPreferences.getString(PROMO_MODE, "")!!
        set(value) {
            sharedPreferences.edit().putString(PROMO_MODE, value).commit()
        }

    var weeknumbersEnabled: Boolean
        get() = sharedPreferences.getBoolean(WEEKNUMBERS, false)
        set(value) = sharedPreferences.edit().putBoolean(WEEKNUMBERS, value).apply()

    /**
     * Stores the string resource id of the chosen option, and falls back to
     * R.string.system_appearance when nothing is saved.
     */
    fun selectedAppAppearance(): Int{
        return sharedPreferences.getInt(APP_APPEARANCE, R.string.system_appearance)
    }

    fun setAppApperance(selected: Int){
        sharedPreferences.edit().putInt(APP_APPEARANCE, selected).apply()
    }

    /**
     * The annotation limits the return value to AppCompat's night-mode constants, ready for
     * AppCompatDelegate.setDefaultNightMode.
     */
    @AppCompatDelegate.NightMode
    fun defaultNightMode(): Int {
        return when (selectedAppAppearance()) {
        R.string.dark -> AppCompatDelegate.MODE_NIGHT_YES
        R.string.light -> AppCompatDelegate.MODE_NIGHT_NO
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
    }

    fun lastGetChangesFromPush(): Long{
        return sharedPreferences.getLong(LAST_GET_CHANGES_FROM_PUSH, 0)
    }

    fun setLastGetChangesFromPush(last: Long){
        sharedPreferences.edit().putLong(LAST_GET_CHANGES_FROM_PUSH, last).apply()
    }

    /**
     * Reads 15 until a delay is stored.
     */
    var currentServerSyncRescheduleDelay: Long
        get() = sharedPreferences.getLong(CURRENT_SERVER_RESCHEDULE, 15)
        set(value) = sharedPreferences.edit().putLong(CURRENT_SERVER_RESCHEDULE, value).apply()



    /**
     * Must be called from a coroutine. If either value is null, the cached entry is removed;
     * otherwise host and pass are stored together as one comma-joined string for cachedHost to
     * split.
     */
    suspend fun cacheHostPass(host: String?, pass: String?) {
        dataStore.edit { preferences ->
            if (host == null || pass == null) {
                preferences.remove(CACHED_JOIN_GROUP_KEY)
            } else {
                preferences[CACHED_JOIN_GROUP_KEY] =
                    "$host,$pass"
            }
        }
    }

    /**
     * Splits "host,pass" at the first comma, e.g. "h,p,x" gives ("h","p,x"). Without a comma, or
     * with nothing stored, it emits null.
     */
    val cachedHost: Flow<Pair<String, String>?>
        get() = dataStore.data
            .map { preferences ->
                preferences[CACHED_JOIN_GROUP_KEY]?.let {
                    val split = it.split(",", limit = 2)
                    if(split.size>=2) return@map Pair(split[0], split[1])
                }
                null
            }

    /**
     * The string values, not the constant names, are what is stored on disk, so changing a string
     * makes previously saved values unreadable. For example, PROFILE_PIC is stored as "fInit" and
     * FIRST_INIT as "ProfilePic".
     */
    companion object{
        private const val TIME_SLOT_ARRAY = "TimeSlotArray"
        private const val LAST_PROCRASTINATION = "LastProcrastination"
        private const val PROCRASTINATION_ALERTS = "ProcrastinationAlerts"
        private const val LAST_LOCALE = "LastLocale"
        private const val GROUP_VISIBLE_DAYS = "GroupVisibleDays"
        private const val ALL_CALENDAR_VISIBLE_DAYS = "weekViewMode"
        private const val USER_EMAIL = "Useremail"
        private const val PROFILE_PIC = "fInit"
        private const val USER_PASSWORD = "UserPassword"
        /**
         * Uses the same key name as USER_PASSWORD, so a value copied over by the migration is
         * found under this DataStore key.
         */
        private val PASSWORD_KEY = preferencesKey<String>("UserPassword")
        private val CACHED_JOIN_GROUP_KEY = preferencesKey<String>("CachedGroup")
        private const val FIRST_INIT = "ProfilePic"
        private const val FIRST_DAY_OF_WEEK = "fDay"
        private const val DEFAULT_REMINDER = "defRem"
        private const val DEFAULT_REMINDER_TASK = "defRemTask"
        private const val DEFAULT_REMINDER_NOTE = "defRemNote"
        private const val DEFAULT_REMINDER_ALLDAY = "DefaultAllDay"
        private const val DEGREE_FORMAT = "DegreeFormat"
        private const val NEED_GROUP_SOMEDAY = "NeedGroupSomeday"
        private const val NEED_PASSWORD_LOCK = "NeedPasswordLock"
        private const val SOUND_EFFECTS_ENABLED = "SoundEffects"
        private const val DEFAULT_CAL_ID = "defEmail"
        private const val DEFAULT_SHARED_CAL_ID = "defSharedEmail"
        private const val DEVICE_UUID = "deviceUUID"
        private const val LAST_UPDATE = "lastUpdate"
        private const val USER_SIGNED_IN = "userSignedIn"
        private const val USER_ID = "userId"
        private const val USER_PHONE = "userPhone"
        private const val COUNTRY_CODE = "countryCode"
        private const val REGION_CODE = "regionCode"
        private const val W_W = "widgetW"
        private const val W_H = "widgetH"
        private const val CAL_ACC = "calAcc"
        private const val TOMORROWS_SMART_HOUR = "smartHourTomorrow"
        private const val TOMORROWS_SMART_MINUTE = "smartMinuteTomorrow"
        private const val TODAYS_SMART_HOUR = "todaysSmartHour"
        private const val TODAYS_SMART_MINUTE = "todaysMinute"
        private const val ENABLED_SMART_ALERTS = "enabledSmartAlerts"
        private const val LAST_CHECK_TIME = "LastCheckTime"
        private const val FORECAST_DIGEST = "Forecast"
        private const val ENABLED_WEATHER_ALERTS = "Weather"
        private const val VISIBLE_GROUP = "VisibleGroup"
        private const val IS_IN_BACKGROUND = "IsInBackground"
        private const val FIRST_TIME_GROUP_SEE = "FristTimeGroup"
        private const val USER_24ME = "User"
        private const val CURRENT_MODE_LOGGED = "CurrentModeLogged"
        private const val GUEST_MODE = "GuestMode"
        private const val GUEST_USER_ID = "GuestUserId"
        private const val BASE_URL = "BaseUrl"
        private const val TASKS_SHOW = "TasksShow"
        private const val SOMEDAY_START = "SomedayStart"
        private const val SOMEDAY_END = "SomedayEnd"
        private const val LAST_TIME_ZONE = "LastTimeZone"
        private const val BUY_PRO_SHOWN = "BuyProShown"
        private const val NOTES_SHOW ="NotesShow"
        private const val SCALED_CELL_HEIGHT ="ScaleFactorInt"
        /**
         * Public and non-const, unlike the other keys, so callers outside this class can refer to
         * it.
         */
        val FIREBASE_TOKEN = "FBTOKEN"
        private const val LOC_NEVER = "LocNever"
        private const val DONT_ASK_CONTACTS = "DontCOntacts"
        private const val DONT_ASK_STORAGE = "DontStorage"
        private const val DONT_ASK_CALENDAR = "DontCalendar"
        private const val FADED_EVENTS_TOOLTIP = "fadede"
        private const val DARK_THEME_LD = "DarkThemeLD"
        private const val ALREADY_EXIST = "AlreadyExist"
        private const val AB_GROUP = "ABGroup"
        private const val NOTE_CACHE = "NoteCache"
        private const val GOOGLE_TASK_INTEGRATION = "GoogleTaskIntegration"
        private const val GOOGLE_ACC_FOR_TASKS = "GoogleAccForTask"
        private const val GOOGLE_TYPE_ACC_FOR_TASKS = "GoogleTypeAccForTask"
        private const val GUEST_MODE_SELECTED = "GuestModeSelected"
        private const val DID_USER_TAP_MENU = "DidUserTap"
        private const val APP_NOTIF_TYPE = "AppNotifType"
        private const val NUMBER_OF_NOTIFS = "NumberOfNotifss"
        private const val CALENDAR_PERMISSION_STARTUP = "CalPermStart"
        private const val DEBUG_TOASTS = "DebugToasts"
        private const val DONT_ASK_BUTTON = "DontAskButton"
        private const val NOTIF_REMINDER_SOUND = "ReminderSound"
        private const val LAST_USER_SETTINGS_SENT = "LastSent"
        private const val LAST_SERVER_SYNC_RESCHEDULE = "LastServerReschedule"
        private const val PERMISSION_CLOSE_DATE = "PermissionCloseDate"
        private const val LAST_EVENT_LOAD = "LastEventLoad"
        private const val LAST_CAL_SYNC = "LastCalSync"
        private const val CALENDAR_REMINDERS_MAP = "CalendarReminders"
        private const val PROMO_NAME = "PromoName"
        private const val PROMO_MODE = "PromoMode"
        private const val PROMO_END_DATE = "PromoEnd"
        private const val APP_APPEARANCE = "AppAppearance"
        private const val USER_SAW_FIRST_PRO = "FirstPro"
        private const val LAST_GET_CHANGES_FROM_PUSH = "LastGCP"
        private const val CURRENT_SERVER_RESCHEDULE = "CurrentSR"
        private const val WEEKNUMBERS = "WeekNumbers"
        private const val TEACH_STEPS = "TeachSteps"
        private const val SHOULD_TEACH_USER = "ShouldTeachUser"
    }
}
