package a24me.veltaza.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.annotation.MenuRes
import android.view.KeyCharacterMap
import android.view.KeyEvent
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

// Small helpers (moved here from CommonUtils.kt, same package) and the AppUiUtils / CommonUtils objects through
// which callers reach the top-level helpers. Members that need screens or view models are extensions on these
// objects at the end of CommonUtils.kt.

fun formatMillisAsDateTime(millis: Long): String {
    return ISODateTimeFormat.dateTime().print(DateTime(millis))
}

fun View.showPopupMenu(@MenuRes menuResId: Int, listener: PopupMenu.OnMenuItemClickListener) {
    val popup = PopupMenu(context, this)
    // Inflate the menu from xml
    popup.inflate(menuResId)
    // Setup menu item selection
    popup.setOnMenuItemClickListener(listener)
    // Show the popup menu
    popup.show()
}

/**
 * The literal text "null" counts as missing, the same as null or empty.
 */
fun String?.isNullOrEmptyOrStringNull(): Boolean {
    val isStringNull = (this == "null")
    return (this == null || this.isEmpty() || isStringNull)
}

fun String?.notNullNotEmptyNotStringNull(): Boolean = !this.isNullOrEmptyOrStringNull()

fun String?.converterJSONCheck(): Boolean {
    val isStringNull = (this == "null")
    val isConverterJSON = (this == "{}")
    // An empty JSON object "{}" also counts as no data.
    return (this == null || this.isEmpty() || isStringNull || isConverterJSON)
}

fun isDebugEnabled(): Boolean {
    return false
}

fun hasNoHardwareKeys(): Boolean {
    val hasBackKey: Boolean = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
    val hasHomeKey: Boolean = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME)
    // True when either the back key or the home key is absent, not only when both are.
    return !hasBackKey || !hasHomeKey
}

fun String?.isNotEmptyString(): Boolean {
    // The literal text "null" counts as empty, as it does for a stringified null.
    return !this.isNullOrEmpty() && this != "null"
}

fun DateTime.startOfToday(): DateTime {
    // The receiver is ignored. The result is midnight of the current day in the default zone.
    return DateTime.now().withTimeAtStartOfDay()
}

fun DateTime.formatHourMinute(): String {
    // Fields are not zero-padded, so 09:05 becomes "9:5".
    return "$hourOfDay:$minuteOfHour"
}

fun DateTime.parseDateTimeString(dateString: String): DateTime {
    return ISODateTimeFormat.dateTime().parseDateTime(dateString)
}

fun String?.isBlankOrEmptyJsonString(): Boolean {
    // Like isBlankOrNullString, but also treats an empty JSON object "{}" as blank.
    return this.isNullOrEmpty() || this == "null" || this == "{}"
}

fun String?.isBlankOrNullString(): Boolean {
    return this.isNullOrEmpty() || this == "null"
}

/** Roll days of week: increases by one; 7 rolls over to 1. */
fun Int.nextDay(): Int {
    // Worked example: 3 gives 4 and 7 gives 1. Values outside 1..7 are simply incremented.
    if (this == 7) {
        return 1
    }
    return this + 1
}

// 2 maps to 1, any other value to 7
fun Int.toJodaFirstDayOfWeek(): Int {
    return if (this == 2) 1 else 7
}

fun logDebugToast(context: Context, s: String, enabledDebugToasts: Boolean) {
    // Intentionally does nothing.
}

/** Roll days of week back by one; 1 rolls over to 7 (the reverse of [nextDay]). */
fun Int.previousDay(): Int = if (this == 1) 7 else this - 1

/**
 * Show keyboard only after the window has focus.
 */
fun View.requestFocusAndShowKeyboard() {
    // request focus and check if the window already has focus
    this.requestFocus()
    if (hasWindowFocus()) {
        showTheKeyboardNow()
    } else {
        // wait for the window to get focus
        viewTreeObserver.addOnWindowFocusChangeListener(object :
                                                            ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    showTheKeyboardNow()
                    // The listener stays registered until the window gains focus. Losing focus
                    // first leaves it in place.
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        }
        )
    }
}

private fun View.showTheKeyboardNow() {
    // Nothing is shown if requestFocus did not succeed. Posting defers the IME call until the view
    // has been processed on the UI thread.
    if (isFocused) {
        post {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

fun Context.restartApp() {
    // Throws if the package has no launch intent. The process exits right after the restart task
    // is started, so nothing after startActivity runs.
    val intent: Intent = this.packageManager.getLaunchIntentForPackage(this.packageName)!!
    val componentName: ComponentName? = intent.component
    val mainIntent: Intent = Intent.makeRestartActivityTask(componentName)
    startActivity(mainIntent)
    Runtime.getRuntime().exit(0)
}

object AppUiUtils {
    fun isNonEmptyString(s: String?): Boolean = s.isNotEmptyString()
    fun isValid(s: String?): Boolean = s.isNotEmptyString()
    fun isNotEmpty(s: String?): Boolean = s.isNotEmptyString()
    fun isBlankOrNullString(s: String?): Boolean = s.isBlankOrNullString()
    fun isEmptyText(s: String?): Boolean = s.isBlankOrNullString()
    fun isNullOrWhiteSpace(s: String?): Boolean = s.isBlankOrNullString()
    fun alwaysFalse(): Boolean = isDebugEnabled()
    fun isDebugMode(): Boolean = isDebugEnabled()
    fun isRestrictedBuild(): Boolean = isDebugEnabled()
    fun parseDateTimeString(dateTime: DateTime, s: String): DateTime = dateTime.parseDateTimeString(s)
    fun formatMillisAsDateTime(millis: Long): String = a24me.veltaza.utils.formatMillisAsDateTime(millis)
    fun formatHourMinute(dateTime: DateTime): String = dateTime.formatHourMinute()
    fun toJodaDayOfWeek(day: Int): Int = day.toJodaFirstDayOfWeek()
    fun requestFocusAndShowKeyboard(view: View) = view.requestFocusAndShowKeyboard()
    fun restartApp(context: Context) = context.restartApp()
    /** Puts the go button at the height Welcome's button had (argWelcomeY), so the screens line up; 0 means none was recorded. */
    fun setupGoButton(goButton: View, welcomeY: Float) {
        if (welcomeY > 0f) goButton.post { goButton.y = welcomeY }
    }
}

object CommonUtils {
    /** A colour someone picked (a participant's own colour): anything set other than the text "null". */
    fun isCustomColor(color: String?): Boolean = color.isNotEmptyString() && color != "null"
    fun isNonEmptyString(s: String?): Boolean = s.isNotEmptyString()
    fun hasValue(s: String?): Boolean = s.isNotEmptyString()
    fun isBlankOrNullString(s: String?): Boolean = s.isBlankOrNullString()
    fun isBlankOrEmptyJsonString(s: String?): Boolean = s.isBlankOrEmptyJsonString()
    /** Whether the custom repeat dialog starts on an until date (the start day) rather than a month later: debug builds. */
    fun defaultsToUntilDate(): Boolean = isDebugEnabled()
    fun nextDay(day: Int): Int = day.nextDay()
    fun previousDay(day: Int): Int = day.previousDay()
    fun startOfToday(dateTime: DateTime): DateTime = dateTime.startOfToday()
    fun logDebugToast(context: Context, s: String, enabledDebugToasts: Boolean) =
        a24me.veltaza.utils.logDebugToast(context, s, enabledDebugToasts)
}
