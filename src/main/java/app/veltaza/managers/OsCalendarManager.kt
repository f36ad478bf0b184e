/*
 * Bridges the app's account, event, reminder and attendee models and Android's CalendarContract
 * provider through the context's ContentResolver. Reads go through query and read, which map each
 * cursor row with a row function and log any failure instead of throwing. A missing provider or
 * permission gives an empty list, and a failure mid-read gives the rows read so far. Writes go
 * through write and insert, which log a failure and return 0 or -1. Event rows and instance rows
 * share toEvent, with the instance columns swapped in. eventValues maps an Event24Me back to
 * provider columns.
 */
package app.veltaza.managers

import a24me.veltaza.mvvm.model.CalendarAccount
import a24me.veltaza.mvvm.model.CalendarColor
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.EventAttendee
import a24me.veltaza.mvvm.model.EventReminder
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.AppPreferences
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.provider.CalendarContract.Attendees
import android.provider.CalendarContract.CalendarAlerts
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Colors
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Instances
import android.provider.CalendarContract.Reminders
import org.joda.time.DateTime

/**
 * Reads and writes the device's calendars through CalendarContract: accounts, events, instances,
 * reminders and attendees. Every read returns empty when the provider is missing or refuses.
 */
class OsCalendarManager(
    private val context: Context,
    private val analyticsManager: AnalyticsManager,
    private val spInteractor: AppPreferences,
    private val mediaPlayerManager: SoundPlayer,
    private val contactsManager: ContactsManager
) {
    private val tag = OsCalendarManager::class.java.simpleName
    /**
     * A getter, so the resolver is taken from the context on every use.
     */
    private val resolver get() = context.contentResolver

    /**
     * Projection for calendar rows that toAccount reads. A column absent from the cursor reads as
     * null or 0 through str and lng.
     */
    private val calendarColumns = arrayOf(
        Calendars._ID, Calendars.ACCOUNT_NAME, Calendars.ACCOUNT_TYPE, Calendars.CALENDAR_DISPLAY_NAME,
        Calendars.CALENDAR_COLOR, Calendars.CALENDAR_ACCESS_LEVEL, Calendars.VISIBLE,
        Calendars.OWNER_ACCOUNT, Calendars.IS_PRIMARY
    )
    /**
     * Columns of the Events table. queryEvents appends the instance columns to this when reading
     * from Instances.
     */
    private val eventColumns = arrayOf(
        Events._ID, Events.CALENDAR_ID, Events.TITLE, Events.DESCRIPTION, Events.EVENT_LOCATION,
        Events.DTSTART, Events.DTEND, Events.ALL_DAY, Events.RRULE, Events.EXDATE, Events.EVENT_TIMEZONE,
        Events.UID_2445, Events.EVENT_COLOR, Events.ORIGINAL_INSTANCE_TIME,
        Events.ACCOUNT_NAME, Events.ACCOUNT_TYPE, Events.CALENDAR_DISPLAY_NAME, Events.IS_ORGANIZER
    )

    /**
     * Collects rows until the cursor is exhausted, and use closes the cursor either way. A null
     * cursor gives an empty list. An exception during reading is logged and the rows gathered so
     * far are returned, so a result can be partial.
     */
    private fun <T> read(cursor: Cursor?, row: (Cursor) -> T): List<T> {
        val out = ArrayList<T>()
        try {
            cursor?.use { while (it.moveToNext()) out.add(row(it)) }
        } catch (e: Exception) {
            AppLogger.logError(tag, e, tag)
        }
        return out
    }

    /**
     * Selection, arguments and sort go straight to ContentResolver.query. A failure of the query
     * call itself yields an empty list, and failures while reading rows are handled by read.
     */
    private fun <T> query(uri: android.net.Uri, cols: Array<String>, sel: String?, args: Array<String>?, sort: String?, row: (Cursor) -> T): List<T> =
        try {
            read(resolver.query(uri, cols, sel, args, sort), row)
        } catch (e: Exception) {
            // No provider or no READ_CALENDAR permission.
            AppLogger.logError(tag, e, tag)
            emptyList()
        }

    /**
     * Null for a missing column (index -1) or an SQL NULL, so callers supply their own default
     * with ?:.
     */
    private fun Cursor.str(col: String): String? = getColumnIndex(col).let { if (it < 0 || isNull(it)) null else getString(it) }
    /**
     * 0 for a missing column or NULL, so 0 stands for both "unset" and a stored zero. For example,
     * an event without EVENT_COLOR gets colour 0.
     */
    private fun Cursor.lng(col: String): Long = getColumnIndex(col).let { if (it < 0 || isNull(it)) 0L else getLong(it) }

    /**
     * The row id goes into both id and calendarId. VISIBLE and IS_PRIMARY become true only when
     * stored as exactly 1.
     */
    private fun toAccount(c: Cursor) = CalendarAccount(c.str(Calendars.ACCOUNT_NAME), c.str(Calendars.CALENDAR_DISPLAY_NAME)).apply {
        id = c.lng(Calendars._ID)
        calendarId = id
        accType = c.str(Calendars.ACCOUNT_TYPE)
        // toInt keeps the low 32 bits of the long, which is the ARGB colour whether it came back
        // signed or unsigned.
        color = c.lng(Calendars.CALENDAR_COLOR).toInt()
        accessLevel = c.lng(Calendars.CALENDAR_ACCESS_LEVEL).toInt()
        visible = c.lng(Calendars.VISIBLE) == 1L
        ownerAcc = c.str(Calendars.OWNER_ACCOUNT)
        primary = c.lng(Calendars.IS_PRIMARY) == 1L
    }

    /** An event row (or an instance row, whose times are the instance's) as an Event24Me. */
    private fun toEvent(c: Cursor, begin: String = Events.DTSTART, end: String = Events.DTEND, idCol: String = Events._ID): Event24Me {
        // For an instance row, id, start and end come from EVENT_ID, BEGIN and END. Each
        // occurrence therefore has its own times but shares its series' id.
        val e = Event24Me(c.lng(idCol), c.lng(begin), c.lng(end))
        e.setCalendarId(c.lng(Events.CALENDAR_ID))
        e.setName(c.str(Events.TITLE) ?: "")
        e.setNote(c.str(Events.DESCRIPTION) ?: "")
        e.setLocationString(c.str(Events.EVENT_LOCATION) ?: "")
        // ALL_DAY 1 becomes the string "1" on the model and anything else "0". eventValues maps
        // "1" back to 1.
        e.setAllDay(if (c.lng(Events.ALL_DAY) == 1L) "1" else "0")
        // A null time zone leaves the model's existing value in place rather than setting null.
        c.str(Events.EVENT_TIMEZONE)?.let { e.setTimeZoneNameID(it) }
        e.setRecurrenceRule(c.str(Events.RRULE) ?: "")
        e.setExDate(c.str(Events.EXDATE))
        e.setUid(c.str(Events.UID_2445))
        e.setColor(c.lng(Events.EVENT_COLOR).toInt())
        e.setOriginalInstanceTime(c.lng(Events.ORIGINAL_INSTANCE_TIME))
        e.setAccName(c.str(Events.ACCOUNT_NAME))
        e.setAccountEmail(c.str(Events.ACCOUNT_NAME)) // as Event24Me sets both; the event screen tells a stored event by it
        e.setAccType(c.str(Events.ACCOUNT_TYPE))
        e.setCalendarDisplayName(c.str(Events.CALENDAR_DISPLAY_NAME))
        e.setOrganizer(c.str(Events.IS_ORGANIZER))
        return e
    }

    // ---- calendars ----

    /** All device calendars; with onlyVisible, those shown in the device's calendar. */
    fun getCalendarAccounts(onlyVisible: Boolean = false): List<CalendarAccount> =
        query(Calendars.CONTENT_URI, calendarColumns, if (onlyVisible) "${Calendars.VISIBLE} = 1" else null, null, null, ::toAccount)

    /**
     * Each of these aliases queries the provider again on every access, so keep the list when it
     * is needed more than once.
     */
    val calendarAccounts: List<CalendarAccount> get() = getCalendarAccounts()
    val allAccounts: List<CalendarAccount> get() = getCalendarAccounts()

    fun getCalendars(): List<CalendarAccount> = getCalendarAccounts()
    fun getAllCalendars(): List<CalendarAccount> = getCalendarAccounts()

    /** Calendars of one account. */
    fun getCalendarsFor(accountName: String, accountType: String?): List<CalendarAccount> =
        getCalendarAccounts().filter { it.accName == accountName && it.accType == accountType }

    /**
     * A null account name becomes the empty string. It then matches only calendars whose accName
     * is exactly empty, not those where it is null.
     */
    fun getAccountCalendars(accountName: String?, accountType: String?): List<CalendarAccount> =
        getCalendarsFor(accountName ?: "", accountType)

    /** The primary calendar, else the first writable one, else the first. */
    fun getPrimaryCalendar(): CalendarAccount = primaryOf(getCalendarAccounts())

    /**
     * "Writable" here means an access level of at least CAL_ACCESS_CONTRIBUTOR. Example: calendars
     * [A primary but read-only, B writable, C] yield B, because A fails the access test and the
     * second pass takes the first writable one. With no calendars at all, a fresh CalendarAccount
     * is returned instead of null.
     */
    private fun primaryOf(all: List<CalendarAccount>): CalendarAccount =
        all.firstOrNull { it.primary && it.accessLevel >= Calendars.CAL_ACCESS_CONTRIBUTOR }
            ?: all.firstOrNull { it.accessLevel >= Calendars.CAL_ACCESS_CONTRIBUTOR }
            ?: all.firstOrNull() ?: CalendarAccount()

    /** The calendar chosen as default on the Account screen ("defEmail"), else the primary one (one read of the calendars). */
    val defaultCalendar: CalendarAccount
        get() = getCalendarAccounts().let { all -> all.firstOrNull { it.calendarId == spInteractor.defaultEmailAccountId } ?: primaryOf(all) }

    /** The calendar colours an account offers (CalendarContract.Colors); empty when it offers none. */
    fun getCalendarColors(accountName: String?, accountType: String?): ArrayList<CalendarColor> =
        ArrayList(query(Colors.CONTENT_URI, arrayOf(Colors.COLOR_KEY, Colors.COLOR),
            "${Colors.ACCOUNT_NAME} = ? AND ${Colors.ACCOUNT_TYPE} = ? AND ${Colors.COLOR_TYPE} = ${Colors.TYPE_CALENDAR}",
            arrayOf(accountName ?: "", accountType ?: ""), null) {
            // The colour key fills both the first and third constructor arguments. A missing key
            // becomes the empty string.
            CalendarColor(it.str(Colors.COLOR_KEY) ?: "", it.lng(Colors.COLOR).toInt(), it.str(Colors.COLOR_KEY) ?: "")
        })
    /**
     * Same as getPrimaryCalendar. It does not consult the Account screen default that
     * defaultCalendar uses.
     */
    fun getCurrentCalendar(): CalendarAccount = getPrimaryCalendar()

    /**
     * Number accepts Int or Long ids. The result is the count of calendar rows updated.
     */
    fun updateCalendarColor(calendarId: Number, color: Int): Int = updateCalendar(calendarId.toLong(), ContentValues().apply { put(Calendars.CALENDAR_COLOR, color) })

    fun updateCalendarColor(calendarId: Number, color: CalendarColor): Int = updateCalendarColor(calendarId, color.color)

    fun updateCalendarName(calendarId: Number, name: String): Int = updateCalendar(calendarId.toLong(), ContentValues().apply { put(Calendars.CALENDAR_DISPLAY_NAME, name) })

    /**
     * write turns any provider or permission error into 0, so 0 means either no such calendar or a
     * failed write.
     */
    private fun updateCalendar(id: Long, values: ContentValues): Int = write { resolver.update(ContentUris.withAppendedId(Calendars.CONTENT_URI, id), values, null, null) }

    // ---- events ----

    fun getEventById(id: Long): Event24Me? =
        query(ContentUris.withAppendedId(Events.CONTENT_URI, id), eventColumns, null, null, null) { toEvent(it) }.firstOrNull()

    /**
     * Both aliases look the id up as the provider's Events._ID.
     */
    fun findOsEvent(id: Long): Event24Me? = getEventById(id)
    fun findEventByLocalId(id: Long): Event24Me? = getEventById(id)

    /** Instances between start and end that match the selection (columns of the instances table). */
    fun queryEvents(selectionArgs: Array<String>?, selection: String?, start: Long, end: Long, firstDay: Int): List<Event24Me> {
        // The Instances uri takes the range as two path segments, begin then end millis. The
        // provider expands recurring events into one row per occurrence within that range.
        val uri = Instances.CONTENT_URI.buildUpon().appendPath(start.toString()).appendPath(end.toString()).build()
        // Sorted by Instances.BEGIN, so occurrences come back in start order.
        return query(uri, eventColumns + arrayOf(Instances.EVENT_ID, Instances.BEGIN, Instances.END), selection, selectionArgs, Instances.BEGIN) {
            toEvent(it, Instances.BEGIN, Instances.END, Instances.EVENT_ID)
        }
    }

    /** Instances of the given calendars between from and to (titles containing filter, when set); without accounts, of every calendar; with onlyVisible, of the visible ones only. */
    fun getEvents(from: Any, to: Any, onlyVisible: Boolean, filter: String?, accounts: List<CalendarAccount>?): List<Event24Me> {
        // Passed accounts are also filtered by visible when onlyVisible is set. With no ids left,
        // no query runs, since an empty IN () list is not valid SQL.
        val ids = (accounts ?: getCalendarAccounts(onlyVisible)).filter { !onlyVisible || it.visible }.map { it.calendarId }
        if (ids.isEmpty()) return emptyList()
        // Numeric ids are joined straight into the clause; for example, ids 3 and 7 give
        // calendar_id IN (3,7).
        val inCalendars = "${Instances.CALENDAR_ID} IN (${ids.joinToString(",")})"
        // A title filter is bound as a LIKE argument wrapped in %, so "gym" matches any title
        // containing gym. A % or _ inside the filter also acts as a wildcard.
        return if (filter.isNullOrEmpty()) queryEvents(null, inCalendars, millis(from), millis(to), spInteractor.firstDay)
        else queryEvents(arrayOf("%$filter%"), "$inCalendars AND ${Instances.TITLE} LIKE ?", millis(from), millis(to), spInteractor.firstDay)
    }

    /**
     * Accepts a Joda DateTime, a java.util.Calendar or Long epoch millis. Any other type, an Int
     * included, throws IllegalArgumentException out of getEvents.
     */
    private fun millis(t: Any): Long = when (t) {
        is DateTime -> t.millis
        is java.util.Calendar -> t.timeInMillis
        is Long -> t
        else -> throw IllegalArgumentException("not a time: $t")
    }

    /** The recurring (parent) events, keyed by id; limit caps how many are read (0 = no cap). */
    fun getParentEvents(limit: Int): HashMap<Long, Event24Me> {
        val out = HashMap<Long, Event24Me>()
        // LIMIT rides on the sort clause. For example, limit 50 gives "_id LIMIT 50", the 50
        // lowest matching ids.
        val sort = if (limit > 0) "${Events._ID} LIMIT $limit" else null
        // Series parents are the rows that have a recurrence rule and are not marked deleted.
        query(Events.CONTENT_URI, eventColumns, "${Events.RRULE} IS NOT NULL AND ${Events.DELETED} = 0", null, sort) { toEvent(it) }
            .forEach { out[it.getLocalId()] = it }
        return out
    }

    /** The events whose alerts fall at the given alarm time (the last segment of an EVENT_REMINDER uri). */
    fun getEventsForAlarm(alarmTime: String): List<Event24Me> {
        // Each alert row supplies the event id and the begin and end of the occurrence it alerts
        // for.
        val ids = query(CalendarAlerts.CONTENT_URI, arrayOf(CalendarAlerts.EVENT_ID, CalendarAlerts.BEGIN, CalendarAlerts.END),
            "${CalendarAlerts.ALARM_TIME} = ?", arrayOf(alarmTime), null) {
            Triple(it.lng(CalendarAlerts.EVENT_ID), it.lng(CalendarAlerts.BEGIN), it.lng(CalendarAlerts.END))
        }
        // The event is reloaded by id and given the occurrence's times, so a recurring event
        // reports the alerted instance rather than the series start. Ids that are no longer found
        // are dropped.
        return ids.mapNotNull { (id, begin, end) ->
            getEventById(id)?.apply { setStartMillis(begin); setEndMillis(end) }
        }
    }

    /**
     * Returns the new row id parsed from the returned uri, or -1 when the provider returns null or
     * throws. Only a positive id is written back to the event as its local id.
     */
    fun insertEvent(event: Event24Me): Long = insert {
        resolver.insert(Events.CONTENT_URI, eventValues(event))?.let { ContentUris.parseId(it) } ?: -1L
    }.also { id -> if (id > 0) event.setLocalId(id) }

    /** Writes the event back; with forceAdd an event the calendar does not hold is inserted. */
    fun updateEvent(event: Event24Me, forceAdd: Boolean = false): Long {
        // Updates by the event's local id. A result of 0 means no such row or a failed write, and
        // only then does forceAdd insert the event. In that case the new row id is returned
        // instead of a row count.
        val n = write { resolver.update(ContentUris.withAppendedId(Events.CONTENT_URI, event.getLocalId()), eventValues(event), null, null) }
        return if (n == 0 && forceAdd) insertEvent(event) else n.toLong()
    }

    /**
     * Exactly these ten columns are written. A colour of 0 and an empty rule are put as null,
     * which clears EVENT_COLOR and RRULE rather than storing 0 or an empty string.
     */
    private fun eventValues(e: Event24Me) = ContentValues().apply {
        put(Events.CALENDAR_ID, e.getCalendarId())
        put(Events.TITLE, e.getName())
        put(Events.DESCRIPTION, e.getNote())
        put(Events.EVENT_LOCATION, e.getLocationString())
        put(Events.DTSTART, e.getStartMillis())
        put(Events.DTEND, e.getEndMillis())
        put(Events.ALL_DAY, if (e.getAllDay() == "1") 1 else 0)
        put(Events.EVENT_TIMEZONE, e.getTimeZoneId())
        put(Events.EVENT_COLOR, e.getColor().takeIf { it != 0 })
        put(Events.RRULE, e.getRecurrenceRule().takeIf { it.isNotEmpty() })
    }

    fun updateEventStart(id: Long, start: Long): Int {
        val event = getEventById(id) ?: return 0
        // Keeps the event's duration. For example, an event from 10:00 to 11:30 moved to start at
        // 14:00 ends at 15:30. An unknown id returns 0 without writing.
        val length = event.getEndMillis() - event.getStartMillis()
        return write {
            resolver.update(ContentUris.withAppendedId(Events.CONTENT_URI, id),
                ContentValues().apply { put(Events.DTSTART, start); put(Events.DTEND, start + length) }, null, null)
        }
    }

    /**
     * Sets only the UID_2445 column and returns the number of rows changed.
     */
    fun updateEventUid(id: Long, uid: String, accountName: String, accountType: String?): Int = write {
        resolver.update(ContentUris.withAppendedId(Events.CONTENT_URI, id), ContentValues().apply { put(Events.UID_2445, uid) }, null, null)
    }

    /** Drops the occurrence of series [id] starting at [instanceStart] by adding it to the series' EXDATE (UTC, a date for all-day). */
    fun excludeInstance(id: Long, instanceStart: Long): Int {
        val series = getEventById(id) ?: return 0
        // All-day series get a date-only entry (yyyyMMdd), and timed series a UTC date-time
        // (yyyyMMdd'T'HHmmss'Z').
        val format = java.text.SimpleDateFormat(if (series.getAllDay() == "1") "yyyyMMdd" else "yyyyMMdd'T'HHmmss'Z'", java.util.Locale.US)
        // The trailing Z marks UTC, so formatting in local time would name a different moment.
        format.timeZone = java.util.TimeZone.getTimeZone("UTC")
        // Appends to the existing EXDATE with a comma, and a null or empty EXDATE gives just the
        // new value. Excluding the same instance twice repeats it in the list.
        val exdate = listOfNotNull(series.getExDate()?.takeIf { it.isNotEmpty() }, format.format(java.util.Date(instanceStart))).joinToString(",")
        return write { resolver.update(ContentUris.withAppendedId(Events.CONTENT_URI, id), ContentValues().apply { put(Events.EXDATE, exdate) }, null, null) }
    }

    /**
     * Deletes by row uri and returns the rows deleted, which is 0 when none matched or the call
     * failed.
     */
    fun deleteEvent(id: Long): Int = write { resolver.delete(ContentUris.withAppendedId(Events.CONTENT_URI, id), null, null) }
    fun removeEvent(id: Long): Int = deleteEvent(id)

    // ---- reminders and attendees ----

    fun getRemindersForEvent(eventId: Long): List<EventReminder> =
        query(Reminders.CONTENT_URI, arrayOf(Reminders._ID, Reminders.EVENT_ID, Reminders.MINUTES), "${Reminders.EVENT_ID} = ?", arrayOf(eventId.toString()), null) {
            // A reminder is its row id, its event id and the minutes before the start.
            EventReminder(it.lng(Reminders._ID), it.lng(Reminders.EVENT_ID), it.lng(Reminders.MINUTES).toInt())
        }

    fun getEventReminders(eventId: Long): List<EventReminder> = getRemindersForEvent(eventId)

    /**
     * Every reminder is inserted with METHOD_ALERT. Returns the new row id, or -1.
     */
    fun addReminder(reminder: EventReminder): Long = insert {
        resolver.insert(Reminders.CONTENT_URI, ContentValues().apply {
            put(Reminders.EVENT_ID, reminder.eventId)
            put(Reminders.MINUTES, reminder.minutes)
            put(Reminders.METHOD, Reminders.METHOD_ALERT)
        })?.let { ContentUris.parseId(it) } ?: -1L
    }

    fun getEventAttendees(eventId: Long): List<EventAttendee> =
        query(Attendees.CONTENT_URI, arrayOf(Attendees._ID, Attendees.EVENT_ID, Attendees.ATTENDEE_EMAIL, Attendees.ATTENDEE_NAME,
            Attendees.ATTENDEE_RELATIONSHIP, Attendees.ATTENDEE_TYPE, Attendees.ATTENDEE_STATUS), "${Attendees.EVENT_ID} = ?", arrayOf(eventId.toString()), null) {
            // Relationship, type and status pass through as the provider's int codes, and a
            // missing one reads as 0.
            EventAttendee(it.lng(Attendees._ID), it.lng(Attendees.EVENT_ID), it.str(Attendees.ATTENDEE_EMAIL), it.str(Attendees.ATTENDEE_NAME),
                it.lng(Attendees.ATTENDEE_RELATIONSHIP).toInt(), it.lng(Attendees.ATTENDEE_TYPE).toInt(), it.lng(Attendees.ATTENDEE_STATUS).toInt())
        }

    /**
     * Shared by addAttendee and saveAttendee, so both write the same six columns.
     */
    private fun attendeeValues(a: EventAttendee) = ContentValues().apply {
        put(Attendees.EVENT_ID, a.eventId)
        put(Attendees.ATTENDEE_EMAIL, a.aEmail)
        put(Attendees.ATTENDEE_NAME, a.aName)
        put(Attendees.ATTENDEE_RELATIONSHIP, a.rel)
        put(Attendees.ATTENDEE_TYPE, a.type)
        put(Attendees.ATTENDEE_STATUS, a.status)
    }

    fun addAttendee(attendee: EventAttendee): Long = insert {
        resolver.insert(Attendees.CONTENT_URI, attendeeValues(attendee))?.let { ContentUris.parseId(it) } ?: -1L
    }

    /**
     * Updates the row named by attendee.id and returns 0 when no row has that id.
     */
    fun saveAttendee(attendee: EventAttendee): Int = write {
        resolver.update(ContentUris.withAppendedId(Attendees.CONTENT_URI, attendee.id), attendeeValues(attendee), null, null)
    }

    fun deleteReminder(id: Long): Int = write { resolver.delete(ContentUris.withAppendedId(Reminders.CONTENT_URI, id), null, null) }

    fun deleteAttendee(id: Long): Int = write { resolver.delete(ContentUris.withAppendedId(Attendees.CONTENT_URI, id), null, null) }

    /**
     * Any exception from the operation is logged and reported as 0 rows, the same value as an
     * update that matched nothing.
     */
    private fun write(op: () -> Int): Int = try {
        op()
    } catch (e: Exception) {
        // No provider or no WRITE_CALENDAR permission: nothing is written.
        AppLogger.logError(tag, e, tag)
        0
    }

    /**
     * -1 marks failure, the same value the insert lambdas return for a null uri.
     */
    private fun insert(op: () -> Long): Long = try {
        op()
    } catch (e: Exception) {
        AppLogger.logError(tag, e, tag)
        -1L
    }

    /** Shows or hides a device calendar (Calendars.VISIBLE 1/0); the settings screen's calendar switches. */
    fun updateCalendarVisibility(calendarId: Number, visible: Int): Int =
        updateCalendar(calendarId.toLong(), ContentValues().apply { put(Calendars.VISIBLE, visible) })

    /** Writes a calendar account's visibility and colour back to its device calendar; the rows changed. */
    fun saveCalendarAccount(account: CalendarAccount): Long =
        updateCalendar(account.calendarId, ContentValues().apply {
            // Written as 1 or 0, the same encoding toAccount reads back.
            put(Calendars.VISIBLE, if (account.visible) 1 else 0)
            // Only visibility and colour are saved, and every other column of the calendar stays
            // as stored.
            put(Calendars.CALENDAR_COLOR, account.color)
        }).toLong()
}
