package a24me.veltaza.mvvm.model

import a24me.veltaza.mvvm.model.veltazaModels.Reminder
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Converts this reminder into a [Reminder] for the given event.
 */
fun EventReminder.toReminder(event24Me: Event24Me): Reminder {
    var eventStart = event24Me.getStartMillis()
    // All-day events stored as UTC get their start rebuilt from a UTC DateTime first.
    if (event24Me.getTimeZoneId() == "UTC" && event24Me.isAllDay()) {
        eventStart = DateTime(event24Me.getStartMillis(), DateTimeZone.UTC).withTimeAtStartOfDay().millis
    }
    val offset: Long
    // In the timed branch offset is the reminder's lead in millis: 10 minutes is 600000, so a
    // start of 1000000 gives 400000.
    if (event24Me.isAllDay()) {
        eventStart -= TimeUnit.MINUTES.toMillis(minutes.toLong())
        offset = DateTimeZone.getDefault().getOffset(System.currentTimeMillis()).toLong()
    } else {
        offset = TimeUnit.MINUTES.toMillis(minutes.toLong())
    }

    val time: Long = eventStart - offset
    // The offset goes out in seconds: 10 minutes gives 600.
    return Reminder("1", "1", TimeUnit.MINUTES.toSeconds(minutes.toLong()).toInt(), time.toString(), nagSeconds.toString())
}
