package a24me.veltaza.customComponents.weekview.interfaces

import java.util.Calendar

/**
 * Converts Calendar dates and hour numbers into strings for display.
 */
interface DateTimeInterpreter {
    fun interpretDate(date: Calendar): String
    fun interpretDate(date: Calendar, forceSmall: Boolean): String
    fun interpretTime(hour: Int): String
}
