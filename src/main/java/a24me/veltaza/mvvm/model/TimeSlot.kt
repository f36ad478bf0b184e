package a24me.veltaza.mvvm.model

import com.google.gson.Gson

/** A half-hour slot of the day (hour, minute) with the number of tasks completed in it; stored as JSON in the preferences. */
class TimeSlot(val hour: Int, val minute: Int, var completedTasks: Int) {
    override fun toString(): String = "TimeSlot(hour=$hour, minute=$minute, completedTasks=$completedTasks)"

    companion object {
        /**
         * Produces 48 half-hour slots, 00:00 to 23:30, each with zero completed tasks
         * (moved here from ProcrastinationManager, which AppPreferences' default needs without the manager).
         */
        fun buildSlotListJson(): String {
            val mutableList = mutableListOf<TimeSlot>()
            var slotCount = 1
            var minutesCount = 0
            var hoursCount = 0


            while (slotCount < 49) {

                if (minutesCount == 60) {
                    minutesCount = 0
                    hoursCount++
                }

                mutableList.add(TimeSlot(hoursCount, minutesCount, 0))
                minutesCount += 30

                slotCount++
            }

            val gson = Gson()
            return gson.toJson(mutableList)
        }
    }
}
