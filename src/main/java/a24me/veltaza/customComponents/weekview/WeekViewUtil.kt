/*
 * Shared calendar and layout helpers for the week view: comparing days and clock times, getting
 * midnight of today, capping stacked all-day events by device and screen height, checking layout
 * direction, and enums for drag and resize directions. getDateTimeInterpreter builds one hour
 * format and one interpreter and stores them in object-wide fields. Because of that, the day-name
 * format and the 24-hour setting from the first call stay in effect for every later call.
 * interpretTime also rewrites the shared timeInterpretCalendar each time it runs.
 */
package a24me.veltaza.customComponents.weekview

import a24me.veltaza.customComponents.weekview.interfaces.DateTimeInterpreter
import a24me.veltaza.utils.ViewUtils
import android.content.Context
import android.text.format.DateFormat
import android.view.View
import androidx.core.view.ViewCompat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object WeekViewUtil {
    val TAG = WeekViewUtil::class.java.simpleName
    const val CLICK_GAP = 40f
    private const val MAX_EVENTS_STACK_TABLET = 6
    private const val MAX_EVENTS_STACK_MOBILE = 3
    var mDateTimeInterpreter: DateTimeInterpreter? = null


    var timeInterpretCalendar: Calendar = Calendar.getInstance()
    var sdfDayNum: SimpleDateFormat = SimpleDateFormat("d", Locale.getDefault())

    private var timeSDFFormat: SimpleDateFormat? = null

    fun isSameDay(dayOne: Calendar, dayTwo: Calendar): Boolean {
        // Only year and day-of-year are compared, so 00:05 and 23:50 on the same date count as the
        // same day.
        return dayOne[Calendar.YEAR] == dayTwo[Calendar.YEAR] && dayOne[Calendar.DAY_OF_YEAR] == dayTwo[Calendar.DAY_OF_YEAR]
    }

    fun today(): Calendar {
        val today = Calendar.getInstance()
        // Clearing every field below the day moves the current instant back to local midnight.
        today[Calendar.HOUR_OF_DAY] = 0
        today[Calendar.MINUTE] = 0
        today[Calendar.SECOND] = 0
        today[Calendar.MILLISECOND] = 0
        return today
    }

    /**
     * According to the device type and screen height, get the maximum value of all-day events.
     *
     * @param context [Context].
     * @return The max events show in all-day view.
     */
    fun getAllDayStack(context: Context): Int {
        if (ViewUtils.isTablet(context)) return MAX_EVENTS_STACK_TABLET
        val metrics = context.resources.displayMetrics
        // Tablets always get 6, whatever their height. A phone 1600 px high gets 2, and one 2400
        // px high gets 3.
        return if (metrics.heightPixels < 1800) 2 else MAX_EVENTS_STACK_MOBILE
    }

    fun isSameHourAndMinute(startTime: Calendar, startTime1: Calendar): Boolean {
        // Date and seconds are ignored, so 09:30 on Monday matches 09:30 on Friday.
        return startTime[Calendar.HOUR_OF_DAY] == startTime1[Calendar.HOUR_OF_DAY]
                && startTime[Calendar.MINUTE] == startTime1[Calendar.MINUTE]
    }

    // The time format and the interpreter are created once and reused afterwards.
    fun getDateTimeInterpreter(sdfDayName: SimpleDateFormat, context: Context): DateTimeInterpreter {
        if(timeSDFFormat==null){
            // The 24-hour setting is read only once, when the format is first built. A 24-hour
            // device shows "14:00"; otherwise "hh a" gives a two-digit hour with an AM/PM marker.
            timeSDFFormat =  if(DateFormat.is24HourFormat(context)){
                SimpleDateFormat("HH:mm", Locale.getDefault())
            }else {
                SimpleDateFormat("hh a", Locale.getDefault())
            }
        }
        if (mDateTimeInterpreter == null) {
            mDateTimeInterpreter = object : DateTimeInterpreter {
                override fun interpretDate(date: Calendar?): String {
                    var sdate =  ""
                    try{
                        // This gives the day name, a newline, then the day number. A null date
                        // throws at !!, the exception is swallowed, and an empty string is
                        // returned.
                        sdate = sdfDayName.format(date!!.time)+"\n"+sdfDayNum.format(date.time)
                    }catch (e:Exception){}
                    return sdate
                }

                override fun interpretTime(hour: Int): String? {
                    // Only the hour and minute are set, so the date part keeps whatever the shared
                    // calendar already held.
                    timeInterpretCalendar.set(Calendar.HOUR_OF_DAY,hour)
                    timeInterpretCalendar.set(Calendar.MINUTE,0)
                    var time:String?
                    try {
                        time = timeSDFFormat?.format(timeInterpretCalendar.time)
                    }catch ( e:Exception){
                        e.printStackTrace()
                        time=""
                    }
                    return time
                }

                override fun interpretDate(date: Calendar?, forceSmall: Boolean): String {
                    var sdfWeekName: SimpleDateFormat? = null
                    try {

                        sdfWeekName = sdfDayNum
                        // The order is the reverse of the other interpretDate: day number first,
                        // then day name.
                        val sdate =  sdfWeekName.format(date!!.time)+"\n"+sdfDayName.format(date.time)
                        return sdate
                    }catch ( e:Exception){e.printStackTrace()
                        return ""
                    }
                }
            }
        }
        return mDateTimeInterpreter!!
    }


    fun isLTR(view: View): Boolean {
        // Right-to-left and any other direction value return false.
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_LTR
    }

    enum class Direction {
        NONE, LEFT, RIGHT, VERTICAL
    }

    enum class ResizingDirection {
        NONE, TOP, BOTTOM
    }
}
