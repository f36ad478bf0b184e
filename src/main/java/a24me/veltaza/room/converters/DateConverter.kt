/*
 * Room converters that store a Calendar as epoch milliseconds and rebuild it when reading. A null
 * value stays null in both directions.
 */
package a24me.veltaza.room.converters

import androidx.room.TypeConverter
import java.util.Calendar

class DateConverter {

    @TypeConverter
    fun toDate(timestamp: Long?): Calendar? {

        if (timestamp == null)
            return null

        // Calendar.getInstance uses the device's default time zone and locale, so only the instant
        // is restored.
        return Calendar.getInstance().apply { timeInMillis = timestamp }
    }

    @TypeConverter
    fun toTimestamp(date: Calendar?): Long? {

        return date?.timeInMillis
    }
}
