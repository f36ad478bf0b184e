/*
 * Schedules one procrastination alert at a random free time later today, unless the stored
 * last-procrastination timestamp already falls on today. scheduleAlert checks that date, the
 * calendar permission and the settings flag. It then asks generateAlertTime, which keeps stored
 * half-hour slots after the current hour and before 18. getRandomSlotTime removes slots overlapped
 * by today's timed events and picks a slot at random. The slots persist as JSON through
 * SPInteractor: generateTimeSlotArray builds the initial list, and saveTaskCompleted increments
 * completion counts that order the buckets.
 */
package a24me.veltaza.managers

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.TimeSlot
import a24me.veltaza.utils.AlarmUtils
import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.SPInteractor
import a24me.veltaza.utils.debugToast

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.util.Log

import androidx.core.content.ContextCompat

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Random

import org.joda.time.LocalDate

class ProcrastinationManager(
    val application: Application,
    val spInteractor: SPInteractor,
    val eventManager: EventManager?
) {
    val TAG: String = this.javaClass.name

    fun scheduleAlert(){
        val showDebugToasts = spInteractor.isDebugToastsEnabled()
        if(!isToday(spInteractor.getLastProcrastination())) {
            if (ContextCompat.checkSelfPermission(application, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED && spInteractor.getEnabledProcrastinationAlerts()) {
                LoggingUtils.logDebug(TAG, "scheduleAlert: scheduling procrastination")
                val alertTime =  generateAlertTime()
                LoggingUtils.logDebug(TAG, "time to alert procrastination $alertTime")
                // generateAlertTime returns -1 when no slot qualifies, so nothing is scheduled and
                // no toast is shown.
                if(alertTime > 0) {
                    AlarmUtils.scheduleProcrastinationAlert(application, alertTime)
                    val formatter = SimpleDateFormat("HH:mm")
                    debugToast(application,("Procrastination will fire on: " + formatter.format(Date(alertTime))),showDebugToasts)
                }

            } else {
                Log.e(TAG, "scheduleAlert: cant set procrastination; permission not granted or disabled in settings")
                debugToast(application,"Cant set procrastination; permission not granted or disabled in settings",showDebugToasts)

            }
        } else {
            Log.w(TAG, "scheduleAlert: procrastination already fired ")
            debugToast(application,"Procrastination already fired.",showDebugToasts)

        }
   }

    /**
     * Compares only calendar dates in the default time zone, so any time from 00:00 to 23:59 today
     * is true, and any earlier or later date is false.
     */
    private fun isToday(timestamp: Long): Boolean {
        LoggingUtils.logDebug(TAG, "isToday: check $timestamp")
        val last = LocalDate(timestamp)
        val differenceDays = LocalDate.now().compareTo(last)
        return (differenceDays == 0)
    }



    private fun generateAlertTime(): Long {
        val c = Calendar.getInstance()
        val currentHour = c.get(Calendar.HOUR_OF_DAY)
        // From 19:00 on there is nothing to schedule. At 18:xx the slot filter below comes out
        // empty anyway.
        if(currentHour> 18) return -1L
        // Example: at 10:15 only slots with hour 11 to 17 remain. Slots in the current hour are
        // excluded even if their half hour is still ahead.
        val timeSlots = spInteractor.getTimeSlots()?.filter { slot-> (slot.hour > currentHour  && slot.hour < 18)}
        if(timeSlots.isNullOrEmpty()) return -1L
        // True when the event overlaps the given slot
        val validHourChecker = {timeSlot:TimeSlot ->  {event: Event24Me ->
            val timeEnd = event.endTime
            // Pulls the end back one second so an event ending exactly on the hour, such as 11:00,
            // counts as ending at 10:59:59 and does not block the 11:00 slot.
            timeEnd.add(Calendar.SECOND,-1)
            val startHour = event.startTime[Calendar.HOUR_OF_DAY]
            val endHour = timeEnd[Calendar.HOUR_OF_DAY]
            val startMin = event.startTime[Calendar.MINUTE]
            val endMin = timeEnd[Calendar.MINUTE]
            // An event overlaps a slot when it starts inside the slot's half hour, ends in the
            // slot's hour after the slot's minute, or spans hours covering it. Example: event
            // 10:00 to 12:00 gives end 11:59:59, so slot 11:00 matches the second case.
            val diff = (endHour - startHour)
            ((startHour == timeSlot.hour && timeSlot.min <= startMin && startMin < timeSlot.min + 30) ||
                    (endHour == timeSlot.hour && timeSlot.min < endMin) ||
                    (diff > 0 && (startHour <= timeSlot.hour && endHour > timeSlot.hour)) )
        }}
        val slot = getRandomSlotTime(timeSlots, validHourChecker)
        if(slot == -1L) return -1L
        c.timeInMillis = slot
        return c.timeInMillis
    }


    private fun getRandomSlotTime (timeSlots:List<TimeSlot>,validHourChecker:(TimeSlot) ->(Event24Me) ->Boolean):Long{
        LoggingUtils.logDebug(TAG, "getRandomSlotTime: timeslots $timeSlots")
        val rnd = Random()
        // Offset of 5 to 14 minutes added to the chosen slot's minute.
        val minutesRng = rnd.nextInt(10) + 5
        val startTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY,0)
            set(Calendar.MINUTE,0)
            set(Calendar.SECOND,0)
            set(Calendar.MILLISECOND ,0)
        }
        val endTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY,23)
            set(Calendar.MINUTE,59)
            set(Calendar.SECOND,0)
            set(Calendar.MILLISECOND ,0)
        }
        val time = Calendar.getInstance()

        // blockingFirst blocks the caller until the first emission. All-day events, events not
        // starting today and late special events are ignored. With a null eventManager, calEvents
        // is null and no slot is excluded.
        val calEvents = eventManager?.loadEventsForPeriod(startTime,endTime,false,null,false)?.blockingFirst()?.filter { event ->
            val veltaZaEvent = event.veltazaEvent
            !event.isAllDay && isToday(event.startTimeMillis) && !(event.isSpecialEvent && veltaZaEvent!= null && veltaZaEvent.isLate)
        }
        // Morning, midday and afternoon buckets of slots not taken by today's events
        val slots1 = timeSlots.filter { it.hour in 9..11}.filter { slot ->  !(calEvents?.any(validHourChecker(slot)) ?: false)}
        val slots2 = timeSlots.filter { it.hour in 12..14}.filter { slot ->  !(calEvents?.any(validHourChecker(slot)) ?: false)
        }
        val slots3 = timeSlots.filter { it.hour in 15..18}.filter { slot ->  !(calEvents?.any(validHourChecker(slot)) ?: false)}
        if(slots1.size + slots2.size + slots3.size==0 ) return -1L
        val sortedList = listOf(slots1,slots2,slots3).filter { it.isNotEmpty() }.sortedByDescending { timeslotList->timeslotList.sumOf { it.calendarItemsCompleted }}
        LoggingUtils.logDebug(TAG, "getRandomSlotTime: buckets $sortedList")
        // A bucket is picked uniformly, so each non-empty bucket is equally likely whatever its
        // size or its position after sorting.
        val procratinationHours = sortedList[rnd.nextInt(sortedList.size)]
        val index = rnd.nextInt(procratinationHours.size)
        val selectedTimeSlot  = procratinationHours[index]
        // Example: slot 14:30 with offset 12 gives 14:42. The largest result, 30 + 14 = 44, stays
        // inside the slot's hour.
        val minutes = selectedTimeSlot.min + minutesRng
        time.apply {
            set(Calendar.HOUR_OF_DAY,selectedTimeSlot.hour)
            set(Calendar.MINUTE, minutes)
            set(Calendar.SECOND,0)
            set(Calendar.MILLISECOND ,0)
        }
        return time.timeInMillis
    }

    fun cancelAlert(){
        LoggingUtils.logDebug(TAG, "cancelAlert: canceling procrastination")
        AlarmUtils.cancelProcrastination(application)
    }

    fun generateTimeSlotArray():String{
        val marray = ArrayList<TimeSlot>()
        var hour = 0
        var minute = 0
        // 48 half-hour steps produce slots 00:00 through 23:30, each with zero completions.
        for(n in 1..48){
            if(minute == 60){
                hour++
                minute = 0
            }

            marray.add(TimeSlot(hour,minute,0))
            minute +=30
        }
        return Gson().toJson(marray)
    }

    fun saveTaskCompleted(){
        val time = Calendar.getInstance()
        val hour = time.get(Calendar.HOUR_OF_DAY)
        val minute = time.get(Calendar.MINUTE)
        // Rounds down to the slot start, so 14:47 counts toward the 14:30 slot.
        val newMinute = if (minute<30) 0 else 30
        val slots =  spInteractor.getTimeSlots()
        slots?.forEach {
            if(it.hour == hour && newMinute == it.min){
                it.calendarItemsCompleted = it.calendarItemsCompleted + 1
            }
        }
        // Writes the whole list back so the incremented count persists for later bucket sorting.
        val json = Gson().toJson(slots)
        spInteractor.setTimeSlots(json)
        slots?.forEach {
            LoggingUtils.logDebug(TAG, "saveTaskCompleted: $it")
        }
    }

}
