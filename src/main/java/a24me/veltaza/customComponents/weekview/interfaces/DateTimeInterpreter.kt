package a24me.veltaza.customComponents.weekview.interfaces

import org.joda.time.DateTime

/**
 * Converts dates and hour numbers into the week view's header and hour labels.
 */
interface DateTimeInterpreter {
    fun interpretDate(date: DateTime): String?
    fun interpretTime(hour: Int): String?
}
