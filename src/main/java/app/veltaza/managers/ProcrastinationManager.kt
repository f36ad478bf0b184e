/*
 * Picks one random time later today, before 18:00, for a procrastination alert and schedules it
 * through AlarmUtils. scheduleAlert checks the day, the calendar permission and the alerts
 * preference. getProcrastinationAlertTime then narrows the stored slots to the rest of the day.
 * getRandomSlotTime drops the slots that today's events occupy, groups the rest by part of day and
 * picks one. markTaskCompleted counts completions per half-hour slot and saves them, and
 * SlotBucketComparator sums those counts.
 */
package app.veltaza.managers

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.TimeSlot
import a24me.veltaza.utils.AlarmUtils
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.CommonUtils
import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import org.joda.time.DateTime
import org.joda.time.LocalDate

class ProcrastinationManager(private val application: Application,
                             private val spInteractor: AppPreferences,
                             private val eventManager: EventManager?) {

    private val tag = ProcrastinationManager::class.java.name


    private fun getProcrastinationAlertTime(): Long {

        val alertTime: Long
        val now = DateTime()
        // From 19:00 no alert is planned; at 18:xx the filter below keeps nothing either, because
        // it needs an hour both above 18 and below 18.
        if (now.hourOfDay > 18) {
            return -1
        } else {

            // Example: at 10:20 this keeps only hours 11 through 17, so every slot left lies in
            // the future.
            val timeSlots: List<TimeSlot>? =
                    spInteractor.timeSlots?.filter { it.hour > now.hourOfDay && it.hour < 18 }
            if (timeSlots != null) {
                if (timeSlots.isNotEmpty()) {
                    val randomTime = getRandomSlotTime(timeSlots, SlotPredicateFactory::invoke)
                    if (randomTime == -1L) {
                        return -1
                    } else {
                        val randomDate =
                                now.withMillis(randomTime)
                        alertTime = randomDate.getMillis()
                    }

                    return alertTime
                } else {
                    return -1
                }
            } else {

                return -1
            }
        }


    }

    private fun getRandomSlotTime(timeSlots: List<TimeSlot>, validHourChecker: (TimeSlot) -> (Event24Me) -> Boolean): Long {
        AppLogger.getInstance().logMessage(tag, "getRandomSlotTime: timeslots $timeSlots")
        // This offset runs from 5 to 14 minutes; added to a slot at :30 the largest minute is 44.
        val durationInMins = Random().nextInt(10) + 5
        val timeSlotFrom12AM = DateTime().withTimeAtStartOfDay()
        val timeSlotTo12PM = DateTime().withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(0).withMillisOfSecond(0)
        val validHour: TimeSlot
        val now = DateTime()


        // blockingFirst waits on the calling thread for the day's events; with a null eventManager
        // the list is empty, and no slot counts as occupied.
        val eventListResult = eventManager?.loadEventsInBackground(timeSlotFrom12AM, timeSlotTo12PM, false, null, false)
        val events: List<Event24Me>? = eventListResult?.blockingFirst().orEmpty()
        val todayEvents: List<Event24Me>? = events?.filter {
            // Skips all-day events, events starting on another day, and items that have both
            // isVeltazaItem and isLate.
            !it.isAllDay() && isToday(it.startMillis) && (!it.isVeltazaItem() || !it.isLate())
        }


        // slots of each part of the day that don't overlap any of today's events
        val morning =
                timeSlots.filter { it.hour in 9..11 && todayEvents?.none { event -> validHourChecker(it).invoke(event) }!! }
        val midDayHours =
                timeSlots.filter { it.hour in 12..14 && todayEvents?.none { event -> validHourChecker(it).invoke(event) }!! }
        val afternoon =
                timeSlots.filter { it.hour in 15..18 && todayEvents?.none { event -> validHourChecker(it).invoke(event) }!! }

        // Slots outside hours 9 to 18 reach no bucket, so they alone also yield -1.
        if (morning.size + midDayHours.size + afternoon.size == 0) {
            return -1
        } else {
            val availableTimeSlots =
                    listOf(morning, midDayHours, afternoon).filter { it.isNotEmpty() }.sortedWith(SlotBucketComparator())
            AppLogger.getInstance().logMessage(tag, "getRandomSlotTime: buckets $availableTimeSlots")

            val slotToSchedule =
                    availableTimeSlots[Random().nextInt(availableTimeSlots.size)]

            validHour = slotToSchedule[Random().nextInt(slotToSchedule.size)]
            // Example: a 10:30 slot with a 12-minute offset gives 10:42 today, in milliseconds.
            val startTime = validHour.minute + durationInMins
            return now.withHourOfDay(validHour.hour).withMinuteOfHour(startTime).withSecondOfMinute(0).withMillisOfSecond(0).getMillis()
        }

    }

    /** Builds a check whether an event occupies the given time slot. */
    private object SlotPredicateFactory {
        /**
         * Say an event runs from 10:15 to 12:00 (endDateTime.minusMinutes(1) gives 11:59). It occupies 10:00,
         * 10:30, 11:00 and 11:30, but not 12:00.
         */
        operator fun invoke(timeSlot: TimeSlot): (Event24Me) -> Boolean {

            return {
                val startHour = it.startDateTime.hourOfDay
                val startMin = it.startDateTime.minuteOfHour
                // Subtracting one minute makes the end hour the hour of the event's last occupied
                // minute.
                val endHour = it.endDateTime.minusMinutes(1).hourOfDay
                val endMin = it.endDateTime.minusMinutes(1).minuteOfHour


                // A slot matches when its half hour holds the event start, or it lies in the end
                // hour and starts before the last minute. It also matches when its hour falls from
                // the start hour up to, but not including, the end hour; that clause needs the
                // event to cross an hour.
                val slotDuration = endHour - startHour


                (startHour == timeSlot.hour && (timeSlot.minute <= startMin) && startMin < timeSlot.minute + 30)
                        || (endHour == timeSlot.hour && (timeSlot.minute < endMin))
                        || (slotDuration > 0 && timeSlot.hour in startHour until endHour)
            }
        }
    }

    /** Orders buckets by their completed tasks, most first. */
    private class SlotBucketComparator : Comparator<List<TimeSlot>> {
        /**
         * Comparing sumB with sumA puts larger totals first; equal totals give 0.
         */
        override fun compare(a: List<TimeSlot>, b: List<TimeSlot>): Int {
            val sumA = a.sumOf { it.completedTasks }
            val sumB = b.sumOf { it.completedTasks }
            return sumB.compareTo(sumA)
        }

    }

    private fun isToday(lastProcrastination: Long): Boolean {
        AppLogger.getInstance().logMessage(tag, "isToday: check $lastProcrastination")
        // Compares calendar dates in the default time zone, so any time on today's date counts.
        return LocalDate.now().compareTo(LocalDate(lastProcrastination)) == 0
    }

    fun cancelAlert() {
        try {
            // Exceptions from cancelling are caught and dropped.
            AlarmUtils.cancelProcrastinationAlarm(application)
        } catch (e: Exception) {

        }

    }

    fun buildSlotListJson(): String = TimeSlot.buildSlotListJson()

    fun markTaskCompleted() {
        val now = DateTime()
        val nowHour = now.hourOfDay
        val nowMinutes = now.minuteOfHour

        // Rounds down to the half hour, for example 14:47 to the 14:30 slot.
        val slotMinutes: Int = if (nowMinutes < 30) 0 else 30


        val timeSlots: List<TimeSlot>? = spInteractor.timeSlots
        for (t in timeSlots.orEmpty()) {
            if (t.hour == nowHour && slotMinutes == t.minute) {
                // This counter is what SlotBucketComparator sums when ordering the buckets.
                t.completedTasks = t.completedTasks + 1
            }
        }
        val gson = Gson()
        spInteractor.setTimeSlots(gson.toJson(timeSlots))

        if (timeSlots != null) {
            for (t in timeSlots) {
                AppLogger.getInstance().logMessage(tag, "saveTaskCompleted: $t")
            }
        }

    }

    @SuppressLint("SimpleDateFormat")
    fun scheduleAlert() {
        val debugToasts = spInteractor.isDebugToasts
        // Plans nothing when the stored lastProcrastination falls on today's date; this method
        // does not update that value itself.
        if (!isToday(spInteractor.lastProcrastination)) {
            // Both the calendar permission and the alerts preference are required; otherwise only
            // an error is logged.
            if ((ContextCompat.checkSelfPermission(application, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED)
                    && spInteractor.isProcrastinationAlerts) {
                AppLogger.getInstance().logMessage(tag, "scheduleAlert: scheduling procrastination")
                val timeToAlertProcrastination = getProcrastinationAlertTime()
                AppLogger.getInstance().logMessage(tag, "time to alert procrastination $timeToAlertProcrastination")
                // A -1 from slot selection means no free slot is left, so nothing is scheduled.
                if (timeToAlertProcrastination > 0) {
                    AlarmUtils.scheduleProcrastinationAlarm(application, timeToAlertProcrastination)
                    CommonUtils.logDebugToast(application, "Procrastination will fire on: ${
                        SimpleDateFormat("HH:mm").format(Date(timeToAlertProcrastination))}", debugToasts)
                }
            } else {
                Log.e(tag, "scheduleAlert: cant set procrastination; permission not granted or disabled in settings")
                CommonUtils.logDebugToast(application, "Cant set procrastination; permission not granted or disabled in settings", debugToasts)

            }

        } else {
            Log.w(tag, "scheduleAlert: procrastination already fired ")
            CommonUtils.logDebugToast(application, "Procrastination already fired.", debugToasts)

        }
    }


}
