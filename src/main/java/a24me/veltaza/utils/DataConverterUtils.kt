/*
 * Converts event data between the stored server form (VeltazaEvent) and the calendar form
 * (Event24Me), and rewrites their time strings between seconds and milliseconds in place. It also
 * builds contacts and pending participants from attendee, participant and contact lists, and makes
 * deep copies of events. Smaller helpers parse and format colors, prices, names, ringtone titles,
 * MD5 hex strings and week and account keys. An in-place frequency sort orders event lists. Most
 * methods keep no state; the exceptions are agendaTime, written by updateAgendaTime, and one MD5
 * digest shared by every md5Hex call.
 */
package a24me.veltaza.utils

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.CalendarAccount
import a24me.veltaza.mvvm.model.ContactModel
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.EventAttendee
import a24me.veltaza.mvvm.model.EventReminder
import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.mvvm.model.veltazaModels.Participant
import a24me.veltaza.mvvm.model.veltazaModels.PendingParticipant
import a24me.veltaza.mvvm.model.veltazaModels.Reminder
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.mvvm.model.responses.signupResponse.Name
import org.apache.commons.lang.StringUtils
import com.google.common.collect.ComparisonChain
import android.content.Context
import android.graphics.Color
import android.media.RingtoneManager
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import org.joda.time.DateTime
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.TimeUnit

object DataConverterUtils {
    private val TAG = DataConverterUtils::class.java.simpleName
    /**
     * Holds the last value set by updateAgendaTime; DateTime is immutable, so each update replaces
     * the instance rather than changing it.
     */
    private var agendaTime = DateTime()
    /**
     * Created once when the object initializes; Java requires every platform to provide MD5, so
     * this lookup does not fail in practice.
     */
    private val md5Digest = MessageDigest.getInstance("MD5")


    /**
     * The stored row as the calendar's Event24Me: the server fields are copied one to one; the event is an
     * attendee's copy when someone other than userId owns it.
     */
    fun toRegularEvent(e: VeltazaEvent, userId: String?): Event24Me {
        val ev = Event24Me()
        ev.setLocalId(e.localId)
        ev.serverId = e.serverId
        ev.rev = e.rev
        ev.ownerID = e.ownerID
        ev.userID = e.userID
        ev.setGroupID(e.groupID)
        ev.deviceChangeID = e.deviceChangeID
        ev.openDate = e.openDate
        ev.setRank(e.rank)
        ev.lastUpdate = e.lastUpdate
        ev.status = e.status
        ev.priority = e.priority
        ev.type = e.type
        ev.taskType = e.taskType
        ev.text = e.text
        ev.setAllDay(e.allDay)
        ev.setStartDate(e.getStartDate())
        ev.endDate = e.endDate
        ev.recurrence = e.recurrence
        // The recurring flag is derived, not copied: it is true exactly when the row carries a
        // recurrence object.
        ev.setRecurring(e.recurrence != null)
        ev.notes = e.notes
        ev.setNote("") // a row's notes are its list; the description (note) starts empty as on a new item
        ev.reminders = e.reminders
        ev.setLocation(e.location)
        ev.locationReminders = e.locationReminders
        ev.setParticipantStatus(e.participantStatus)
        ev.setAggregatedConfirmationStatus(e.aggregatedConfirmationStatus)
        ev.setAggregatedDeliveryStatus(e.aggregatedDeliveryStatus)
        ev.setLabels(e.labels)
        ev.setContactDetails(e.contactDetails)
        ev.requestConfirmation = e.requestConfirmation
        ev.supplementaryGroupsIDs = e.supplementaryGroupsIDs
        ev.setLocalUid(e.localUid)
        ev.setParentLocalId(e.parentLocalId)
        // The nullable fields here are copied only when present, so a null in the row leaves the
        // Event24Me's own default in place.
        e.thirdPartyIds?.let { ev.setThirdPartyIds(it) }
        e.timeZoneNameID?.let { ev.setTimeZoneNameID(it) }
        ev.setShared(e.shared)
        e.isDeleted?.let { ev.isDeleted = it }
        e.objectType?.let { ev.objectType = it }
        ev.syncState = e.syncState
        ev.setSomeday(e.isSomeday)
        // For example, ownerID "a" and userId "b" give true; a null ownerID or a null userId gives
        // false.
        ev.setAttendee(e.ownerID != null && userId != null && e.ownerID != userId)
        // Keeps a reference to the source row alongside the copied fields.
        ev.veltazaEvent = e
        return ev
    }

    /**
     * Returns "" for null or empty input and the literal "null" for "null". A comma is accepted as
     * the decimal mark, and the fraction is dropped before scaling: "1700000000,5" gives
     * "1700000000000".
     */
    fun secondsToMillis(seconds: String?): String {
        if (TextUtils.isEmpty(seconds)) return ""
        if (seconds == "null") return "null"
        var res: Long
        try {
            res =
                seconds!!.replace(",", ".").toDouble().toLong()
        } catch (e: Exception) {
            // Unparsable input falls back to the current time in whole seconds, so the result is
            // "now" in millis with the sub-second part zeroed.
            res = System.currentTimeMillis() / 1000
        }

        return (res * 1000).toString()
    }

    /** A downloaded event's dates, sent in seconds, back to millis (the Event24Me form is convertEventToMillis). */
    fun adoptDateToMillis(event: Event24Me) = convertEventToMillis(event)

    /**
     * Rewrites every time field of a downloaded row in place: lastUpdate, start, end, open date,
     * rank, reminder alert times, the recurrence end and exclusion dates, and participant status
     * times. It is not idempotent, because a second call multiplies by 1000 again.
     */
    fun adoptDateToMillis(event: VeltazaEvent) {
        event.lastUpdate = secondsToMillis(event.lastUpdate)
        event.setStartDate(secondsToMillis(event.getStartDate()))
        event.endDate = secondsToMillis(event.endDate)
        event.openDate = secondsToMillis(event.openDate)
        event.rank = secondsToMillis(event.rank)
        event.reminders?.forEach { it.alertTime = secondsToMillis(it.alertTime) }
        event.recurrence?.let { r ->
            if (!TextUtils.isEmpty(r.recurEndDate)) r.recurEndDate = secondsToMillis(r.recurEndDate)
            r.exclusion?.values?.forEach { it.date = secondsToMillis(it.date) }
        }
        event.participantStatus?.values?.forEach { it.time = secondsToMillis(it.time) }
    }

    /**
     * Applies the same in-place rewrite as the VeltazaEvent overload, but reads the start and rank
     * through effectiveStartDate and rankOrFallback. It is the inverse of convertEventToSeconds on
     * whole seconds. Running either one twice scales the values twice.
     */
    fun convertEventToMillis(event: Event24Me) {
        event.lastUpdate = secondsToMillis(event.lastUpdate)
        event.setStartDate(secondsToMillis(event.effectiveStartDate))
        event.endDate = secondsToMillis(event.endDate)
        event.openDate = secondsToMillis(event.openDate)
        event.setRank(secondsToMillis(event.rankOrFallback))

        if (event.reminders != null) {
            if (event.reminders!!.size > 0) {
                for (r in event.reminders!!) {
                    r.alertTime = secondsToMillis(r.alertTime)
                }
            }
        }
        if (event.recurrence != null) {
            if (!TextUtils.isEmpty(event.recurrence!!.recurEndDate)) {
                event.recurrence!!.recurEndDate = secondsToMillis(event.recurrence!!.recurEndDate)
            }
            // This direction walks the recurrence's exArr list, while convertEventToSeconds walks
            // the exclusion map's values.
            if (event.recurrence!!.exArr != null) {
                val exclusions = event.recurrence!!.exArr
                if (exclusions != null && exclusions.size > 0) {
                    for (e in exclusions) {
                        e.date = secondsToMillis(e.date)
                    }
                }
            }
        }

        if (event.getParticipantStatus() != null) {
            val status =
                event.getParticipantStatus()

            for (p in status!!.values) {
                p.time = secondsToMillis(p.time)
            }
        }

    }


    /**
     * Converts the same fields as convertEventToMillis back to seconds in place. Any sub-second
     * part is truncated, so a round trip only restores values that were whole seconds.
     */
    fun convertEventToSeconds(event: Event24Me) {
        event.lastUpdate = millisToSeconds(event.lastUpdate)
        event.setStartDate(millisToSeconds(event.effectiveStartDate))
        event.endDate = millisToSeconds(event.endDate)
        event.openDate = millisToSeconds(event.openDate)
        event.setRank(millisToSeconds(event.rankOrFallback))

        if (event.reminders != null) {
            if (event.reminders!!.size > 0) {
                for (r in event.reminders!!) {
                    r.alertTime = millisToSeconds(r.alertTime)
                }
            }
        }
        if (event.recurrence != null) {
            if (!TextUtils.isEmpty(event.recurrence!!.recurEndDate)) {
                event.recurrence!!.recurEndDate =
                    millisToSeconds(event.recurrence!!.recurEndDate)
            }
            if (event.recurrence!!.exclusion != null) {
                val exclusions =
                    event.recurrence!!.exclusion
                if (exclusions != null && exclusions.size > 0) {
                    for (e in exclusions.values) {
                        e.date = millisToSeconds(e.date)
                    }
                }
            }
        }

        if (event.getParticipantStatus() != null) {
            val status =
                event.getParticipantStatus()

            for (p in status!!.values) {
                p.time = millisToSeconds(p.time)
            }
        }
    }

    /**
     * Returns "" for empty input and "null" for "null", otherwise floor-divides by 1000:
     * "1700000000999" gives "1700000000". Unlike secondsToMillis, it does not accept commas, so
     * "1,5" falls back to the current time in seconds.
     */
    fun millisToSeconds(millis: String?): String {
        if (TextUtils.isEmpty(millis)) return ""
        if (millis == "null") return "null"
        var res: String
        try {
            res = (millis!!.toDouble().toLong() / 1000).toString()
        } catch (e: Exception) {
            res = (System.currentTimeMillis() / 1000).toString()
        }

        return res
    }

    /**
     * Contacts without a phone are skipped. The key is the phone with all whitespace removed, so
     * "+1 555 0100" and "+15550100" collide, and the later contact overwrites the earlier one.
     * Every entry gets the same fixed "1" argument, the current time in millis, the given userId
     * and the contact's email.
     */
    fun contactsToPendingParticipants(contactModels: List<ContactModel>, userId: String): HashMap<String, PendingParticipant> {
        val pendingParticipants = HashMap<String, PendingParticipant>()

        for (c in contactModels) {
            c.phone?.let {
                val clearPhone = it.replace("\\s".toRegex(), "")
                pendingParticipants[clearPhone] = PendingParticipant(c.name,
                        "1",
                        (System.currentTimeMillis()).toString(),
                        userId,
                        c.email
                )
            }
        }
        return pendingParticipants
    }

    /**
     * Builds one ContactModel per attendee and keeps the input order; an empty list gives an empty
     * result.
     */
    fun attendeesToContacts(eventAttendees: List<EventAttendee>): ArrayList<ContactModel> {
        val contacts = ArrayList<ContactModel>()
        for (a in eventAttendees) {
            contacts.add(ContactModel(a))
        }
        return contacts
    }


    /**
     * Replaces the stored instant and returns its Joda ISO-8601 text in the DateTime's zone.
     */
    fun updateAgendaTime(startTime: Long): String {
        agendaTime = agendaTime.withMillis(startTime)
        return agendaTime.toString()
    }

    /**
     * The key of the month view's row (week) holding startTime: the row starts on firstDayOfWeek (a Calendar day), so
     * every day of one row gets the same key and rows keep apart across years (weekyear-week of the row's first day).
     */
    fun weekKey(startTime: DateTime, firstDayOfWeek: Int): String {
        // Steps back 0 to 6 days to the row's first day. Adding 7 before the modulo keeps the
        // offset non-negative when dayOfWeek is smaller than the subtracted value.
        val week = startTime.minusDays((startTime.dayOfWeek - CommonUtils.previousDay(firstDayOfWeek) + 7) % 7).withTimeAtStartOfDay()

        // Using weekyear with weekOfWeekyear keeps a row that spans New Year on the same key; with
        // plain year, the last days of December would get a different key.
        return week.weekyear.toString() + "-" + week.weekOfWeekyear().get()
    }

    /**
     * Joins account name and calendar id with "*", so two calendars of one account get distinct
     * keys.
     */
    fun accountKey(calendarAccount: CalendarAccount): String = calendarAccount.accName + "*" + calendarAccount.calendarId

    /**
     * Reads the first three comma-separated fractions as red, green and blue in 0..1 and ignores
     * the fourth (alpha). Empty input, too few parts or an unparsable number give
     * AppConfig.defaultColor.
     */
    fun parseColor(stringColor: String?): Int {
        //{0.212, 0.839, 0.957, 0.000}
        if (TextUtils.isEmpty(stringColor)) return AppConfig.defaultColor
        try {
            val splitColors = stringColor!!.replace("{", "").replace("}", "")
            val colors = splitColors.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val red = colors[0].toFloat()
            val green = colors[1].toFloat()
            val blue = colors[2].toFloat()

            // For example, 0.212, 0.839 and 0.957 give rgb(54, 213, 244): each fraction is
            // multiplied by 255 and truncated. The result is always opaque.
            return Color.rgb((red * 255).toInt(), (green * 255).toInt(), (blue * 255).toInt())
        } catch (e: Exception) {
            Log.e(TAG, "error while parse color " + Log.getStackTraceString(e))
            return AppConfig.defaultColor
        }

    }

    /**
     * Appends EventReminders to the event's own pending list and returns that same list, so the
     * event is changed in place.
     */
    fun buildEventReminders(event24Me: Event24Me): ArrayList<EventReminder> {
        if (event24Me.reminders != null) {
            if (event24Me.reminders!!.size > 0) {
                // convert reminders
                for (r in event24Me.reminders!!) {
                    //offset in sec
                    val offset = if (event24Me.allDay == "1") TimeUnit.SECONDS.toMinutes(r.offset.toLong()) else TimeUnit.SECONDS.toMinutes(Math.abs(r.offset).toLong())
                    // The offset is in seconds. All-day events keep its sign, while timed events
                    // use its absolute value. The conversion to minutes truncates, so -900 becomes
                    // 15 and 90 becomes 1.
                    val reminder = EventReminder(0L, 0L, offset.toInt())
                    if (r.nagFrequency != null) {
                        if (r.nagFrequency!!.isNotEmpty()) {
                            reminder.nag = true
                            // A non-empty nagFrequency must be an integer string; anything else
                            // throws NumberFormatException out of this method.
                            reminder.nagSeconds = Integer.parseInt(r.nagFrequency!!)
                        } else {
                            reminder.nag = false
                        }
                    } else {
                        reminder.nag = false
                    }

                    // Skips a reminder that the list already holds by EventReminder's equality, so
                    // repeated calls do not add duplicates.
                    if (!event24Me.getPendingReminders().contains(reminder)) {
                        event24Me.getPendingReminders().add(reminder)
                    }
                }
            }
        }
        return event24Me.getPendingReminders()
    }

    /**
     * 8. md5Hex pads its result to four times this, which is 32 hex digits, the full width of a
     * 128-bit MD5 digest.
     */
    const val hexLength = "00000000".length

    /**
     * Format price string according to supplied @coef and @monthAmount
     *
     * @param price1      string that contains price, e.g. 1.11$, 12 rub e.t.c.
     * @param monthAmount month interval (1 - monthly, 12 per year e.t.c.)
     * @param coef        coefficient (1.00, 12.00 e.t.c.)
     * @return formatted price string or "ERROR" string if formatting fails
     */
    fun formatPrice(price1: String, monthAmount: Int = 12, coef: Float = 1.00f): String {
        // Any exception, including one from a price with no digits at all, is caught and ends in
        // "ERROR".
        try {
            val s = price1
            var currencyDelimitePrice = ""
            val trimmedSpacesString = StringUtils.deleteWhitespace(
                    s)
            val arr = trimmedSpacesString.toCharArray()
            if (CommonUtils.isBlankOrNullString(trimmedSpacesString)) return "ERROR"
            // Keeps only the digits, so the decimal mark vanishes: "12.99$" gives 1299, and the
            // 0.01 factor below restores the cents.
            val priceAmountOnly = trimmedSpacesString.replace("[^0-9]".toRegex(),
                    "")
                    .toFloat()
            AppLogger.logMessage(TAG, price1)
            AppLogger.logMessage(TAG, trimmedSpacesString)
            AppLogger.logMessage(TAG, "only price $priceAmountOnly")
            AppLogger.logMessage(TAG, trimmedSpacesString[0].toString())

            if (arr.isNotEmpty()) {
                var isTmpRSLMrkFound = false // indicates if at least one Right-To-Left mark was found
                // Only leading characters are checked; the scan stops at the first character that
                // is neither whitespace nor a right-to-left mark.
                for (c in arr) {
                    AppLogger.logMessage(TAG, "preprocess " + c.toInt())
                    if (!c.isWhitespace() && c != '\u200F') {
                        break
                    } else if (c == '\u200F') {
                        isTmpRSLMrkFound = true
                    }
                }

                // price divided by monthAmount, times 0.01 and coef, rounded half-even to 2
                // places. For example, 1299 with the default 12 and 1.0 gives 1.0825, which rounds
                // to 1.08.
                val overAll = (BigDecimal(priceAmountOnly / monthAmount.toFloat()
                        * 0.01
                        * coef)
                        .setScale(2, RoundingMode.HALF_EVEN))


                // Replace digits with new calculated amount
                if (trimmedSpacesString.last().isDigit()) {
                    AppLogger.logMessage(TAG, "first digit")

                    // A price that ends in a digit has its currency in front. That leading text is
                    // gathered up to the first digit and placed after the new amount: "$12.99"
                    // with the defaults becomes "1.08$".
                    val l = arr.toList()
                    var i = 0
                    while (i < l.size) {
                        AppLogger.logMessage(TAG, "char " + l[i])
                        if (l[i].isDigit())
                            break
                        currencyDelimitePrice = l[i] + currencyDelimitePrice
                        i++
                    }
                    currencyDelimitePrice = overAll.toString() + currencyDelimitePrice

                } else {
                    AppLogger.logMessage(TAG, "first not digit")
                    // A price that ends in a non-digit keeps every non-digit character except '.',
                    // ',' and the right-to-left mark, then appends the amount. For example,
                    // "12.99$" with the defaults becomes "$1.08".
                    for (i in arr.indices) {
                        AppLogger.logMessage(TAG, "char " + arr[i])
                        if (!arr[i].isDigit() && arr[i] != '.' && arr[i] != ',' && arr[i] != '\u200F'
                        /* important to remove right-to-left marks, like \u200F in Arabic*/
                        ) {
                            currencyDelimitePrice = currencyDelimitePrice + arr[i]
                        }
                    }
                    if (isTmpRSLMrkFound) currencyDelimitePrice += " "
                    currencyDelimitePrice += overAll

                }

                // When a leading right-to-left mark was found, the input's last character is put
                // in front of the result.
                if (isTmpRSLMrkFound) currencyDelimitePrice = trimmedSpacesString.last() + currencyDelimitePrice

                AppLogger.logMessage(TAG, "new amount $currencyDelimitePrice")
                return currencyDelimitePrice
            } else
                return ""

        } catch (exc: Exception) {
            AppLogger.recordException(exc, TAG)
        }

        return "ERROR"
    }

    /**
     * Writes red, green, blue and alpha as fractions of 255 in Gson's JSON array form, with the
     * brackets replaced by braces. Zero gets a fixed all-zero string, which parseColor reads back
     * as opaque black because it ignores alpha.
     */
    fun colorToString(colorInt: Int): String {
        if (colorInt == 0) return "{0.000, 0.000, 0.000, 0.000}"
        val gson = Gson()
        val colorAr = floatArrayOf(Color.red(colorInt) / 255f, Color.green(colorInt) / 255f, Color.blue(colorInt) / 255f, Color.alpha(colorInt) / 255f)
        return gson.toJson(colorAr).replace("[", "{").replace("]", "}")

    }

    /** A deep copy of a stored item (every field, through its JSON form). */
    fun copy(e: VeltazaEvent): VeltazaEvent =
        com.google.gson.Gson().let { it.fromJson(it.toJson(e), VeltazaEvent::class.java) }

    /**
     * Starts from Event24Me's copy constructor, then sets each field explicitly from the source.
     */
    fun copyEvent(toCopy: Event24Me): Event24Me {

        val copy = Event24Me(toCopy)
        copy.recurrence = toCopy.recurrence
        copy.serverId = toCopy.serverId
        copy.rev = toCopy.rev
        copy.localId = toCopy.localId
        copy.userID = toCopy.userID
        copy.isDeleted = toCopy.isDeleted
        copy.type = toCopy.type
        copy.setStartDate(toCopy.effectiveStartDate)
        copy.openDate = toCopy.openDate
        copy.objectType = toCopy.objectType
        copy.text = toCopy.text
        copy.lastUpdate = toCopy.lastUpdate
        copy.setGroupID(toCopy.getGroupID())
        copy.ownerID = toCopy.ownerID
        copy.allDay = toCopy.allDay
        copy.taskType = toCopy.taskType
        copy.status = toCopy.status
        copy.priority = toCopy.priority
        copy.deviceChangeID = toCopy.deviceChangeID
        copy.endDate = toCopy.endDate
        copy.locationString = toCopy.locationString
        copy.setAggregatedConfirmationStatus(toCopy.getAggregatedConfirmationStatus())
        copy.setAggregatedDeliveryStatus(toCopy.getAggregatedDeliveryStatus())

        // Builds a new Reminder for each source reminder, so changing a reminder on the copy does
        // not touch the original's objects.
        if (toCopy.reminders != null) {
            val reminders = ArrayList<Reminder>()
            for (r in toCopy.reminders!!) {
                reminders.add(Reminder(r.isRelativeReminder,
                        r.isOn,
                        r.offset,
                        r.alertTime,
                        r.nagFrequency))
            }
            copy.reminders = reminders
        }
        if (toCopy.notes != null) {
            val notes = ArrayList<Note>()
            for (n in toCopy.notes!!) {
                // A missing item id becomes the current time and a missing status becomes 0.
                notes.add(Note(n.note, n.filePath, n.getItemIdOrNull() ?: System.currentTimeMillis(), n.status
                        ?: 0, n.googleTaskId, n.fileBytes))
            }
            copy.notes = notes
        }
        copy.syncState = toCopy.syncState
        copy.setRecurring(toCopy.hasRecurrence())
        copy.setColor(toCopy.getColor())
        copy.setParticipantStatus(toCopy.getParticipantStatus())
        copy.setGroupErrorPhoto(toCopy.getGroupErrorPhoto())
        copy.setGroupPhoto(toCopy.getGroupPhoto())
        copy.setGroupColor(toCopy.getGroupColor())
        copy.setGroupName(toCopy.getGroupName())
        copy.setLabels(toCopy.getLabels())
        copy.setContactDetails(toCopy.getContactDetails())
        copy.setLateOriginalTime(toCopy.getLateOriginalTime())
        copy.recurrence = toCopy.recurrence
        copy.setRegularGroup(toCopy.isRegularGroup())

        copy.setLocalCalendarId(toCopy.getLocalCalendarId())
        copy.setParentLocalId(toCopy.getParentLocalId())
        copy.requestConfirmation = toCopy.requestConfirmation
        copy.supplementaryGroupsIDs = toCopy.supplementaryGroupsIDs
        copy.setLocalUid(toCopy.getLocalUid())
        copy.setThirdPartyIds(toCopy.getThirdPartyIds())
        copy.setTimeZoneNameID(toCopy.getTimeZoneId())
        copy.setPendingReminders(toCopy.getPendingReminders())
        copy.setSpecialEvent(toCopy.isVeltazaItem())
        copy.setVeltazaOrigin(toCopy.isVeltazaOrigin())
        copy.setMultiDayEndMillis(toCopy.getMultiDayEndMillis())
        copy.setMultiDayStartMillis(toCopy.getMultiDayStartMillis())

        copy.firstDayOfWeek = toCopy.firstDayOfWeek

        copy.setSomeday(toCopy.isSomeday())

        copy.setLate(toCopy.isLate())
        copy.setRank(toCopy.rankOrFallback)

        copy.setLocation(toCopy.getLocation())
        // Places the location reminders in a new list; the elements themselves are the same
        // objects.
        copy.locationReminders = ArrayList(toCopy.locationReminders)

        return copy
    }


    /**
     * A resId of 0 gives the title of the device's default notification sound. Otherwise it uses
     * the resource's entry name with underscores turned into spaces and lowercased. For example,
     * "soft_bell" becomes "soft bell".
     */
    fun getRingtoneTitle(resId: Int, context: Context): String {
        val ringTone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        if (resId == 0) return ringTone.getTitle(context)
        var ringtone = ""
        try {
            ringtone = context.resources.getResourceEntryName(resId).replace("_", " ").lowercase(Locale.ROOT)

            // The entry "default_reminder" is shown as the localized default-reminder title
            // instead of its raw name.
            if (ringtone == "default reminder") return context.getString(R.string.defaultReminderTitle)

        } catch (e: Exception) {
            // An id that is not a resource makes getResourceEntryName throw, which falls back to
            // the default notification sound's title.
            ringtone = ringTone.getTitle(context)
        }

        return ringtone
    }

    @Throws(NoSuchAlgorithmException::class)
    fun md5Hex(address: String?): String {
        if (address == null) return ""
        // The shared digest is reset by digest(), so each call hashes only its own input.
        // Only the first address.length UTF-8 bytes are hashed; the addressHash values stored in
        // events' metadata were made this way and are compared with this result.
        md5Digest.update(address.toByteArray(), 0, address.length)
        // BigInteger drops leading zeros, so a digest whose first byte is below 0x10 prints fewer
        // than 32 digits. The loop below pads it back, for example 31 digits get one "0" in front.
        val sb = StringBuilder(BigInteger(1, md5Digest.digest()).toString(16))
        while (sb.length < hexLength * 4) sb.insert(0, "0")
        return sb.toString()
    }

    /**
     * Returns an empty Name for empty input. One word becomes the first name. With two or more
     * words, the text before the first space is the first name and everything after it is the last
     * name: "  Ann Marie Lee " gives "Ann" and "Marie Lee".
     */
    fun parseName(name: String): Name {
        val parsedName = Name()
        if (!TextUtils.isEmpty(name)) {
            var l = 0 // trim leading and trailing whitespaces
            var r = name.length - 1
            var adv = true
            // First moves l past leading characters at or below code 32, then moves r back past
            // trailing ones. If every character is whitespace, l passes r and the result is empty.
            while (l <= r) {
                val cur = if (adv) l else r
                val ch = name[cur]
                val skip = ch.toInt() <= 32
                if (adv) {
                    if (skip) l++
                    else adv = false
                } else {
                    if (skip) r--
                    else break
                }
            }
            val processed = name.subSequence(l, r + 1).toString()
            val arr =
                processed.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            AppLogger.logMessage(TAG, "parseName: arr " + Arrays.toString(arr))
            // Splitting an empty string leaves one empty part, which is dropped, so the size is 0
            // and no name is set.
            if (arr.size == 1) {
                parsedName.firstName = arr[0]
            } else if (arr.size >= 2) {
                parsedName.firstName = processed.substring(0, processed.indexOf(' '))
                parsedName.lastName = processed.substring(processed.indexOf(' ') + 1)
            }
        }
        AppLogger.logMessage(TAG, "parseName: name = $parsedName")
        return parsedName
    }

    /**
     * Keeps only participants that have a phone and a status of "1", in input order.
     */
    fun participantsToContacts(participants: ArrayList<Participant>): ArrayList<ContactModel> {
        val contacts = ArrayList<ContactModel>()
        for (p in participants) {
            if (!TextUtils.isEmpty(p.phone) && p.status == "1") {
                contacts.add(ContactModel(p))
            }
        }
        return contacts
    }

    /**
     * Be careful! Sorted list is continuously decreasing which is form of groups grouped by count and time (for all day event)
     */
    fun sortEventsByFrequency(events: List<Event24Me>, groupID: String?) {

        // Counts equal events using Event24Me's equals and hashCode. The list is sorted in place,
        // so it must be mutable at run time.
        val freqMap = HashMap<Event24Me, Int>()
        for (e in events) {
            val count = freqMap[e] ?: 0
            freqMap[e] = count + 1
        }
        val c = EventFrequencyComparator(freqMap, groupID)
        // Without a group, the comparator is reversed: higher counts come first, then longer
        // events, then earlier multi-day starts. With a group, it is used as is, so lower counts
        // come first. For example, [A, B, A] with no group becomes [A, A, B].
        java.util.Collections.sort(events,
                if (groupID == null || groupID == "") java.util.Collections.reverseOrder(c) else c)
    }




    // Comparator to sort the list by values
    internal class EventFrequencyComparator(private val freqMap: Map<Event24Me, Int>, private val sortForGroup: String?) : Comparator<Event24Me> {


        /**
         * Orders longer events first, treating a one-day all-day event as length 0. Among equal
         * lengths, events in sortForGroup come before those outside it.
         */
        private fun compareWithGroupOrder(o1: Event24Me, o2: Event24Me): Int {
            return ComparisonChain.start()
                    .compare(if (o2.isAllDay() && o2.getEventLen() == 1) 0 else o2.getEventLen(),
                            if (o1.isAllDay() && o1.getEventLen() == 1) 0 else o1.getEventLen()).compare(o2, o1, Comparator<Event24Me> { lhs, rhs ->
                                compareByGroupMatch(lhs, rhs)
                            })
                    .result()
        }

        /**
         * Returns 1 when only obj1 is in sortForGroup, -1 when only obj2 is, and 0 when both or
         * neither are.
         */
        private fun compareByGroupMatch(obj1: Event24Me, obj2: Event24Me): Int {
            return if (obj1.getGroupID() == sortForGroup) {
                if (obj1.getGroupID() == sortForGroup && obj2.getGroupID() == sortForGroup && obj1.getGroupID() == obj2.getGroupID()) {
                    0
                } else 1
            } else if (obj2.getGroupID() == sortForGroup) -1 else 0
        }

        /**
         * Orders ascending by length, then by descending multi-day start. The reversal in
         * sortEventsByFrequency flips both orders.
         */
        private fun compareByCountAndTime(o1: Event24Me, o2: Event24Me): Int {
            return ComparisonChain.start()
                    .compare(o1.getEventLen(), o2.getEventLen())
                    .compare(o2.getMultiDayStartMillis(), o1.getMultiDayStartMillis()).result()
        }


        /**
         * Every event compared here comes from the list that built freqMap, so the lookups always
         * find a count. An event outside that map throws IllegalStateException.
         */
        override fun compare(k1: Event24Me, k2: Event24Me): Int {
            val compare = (freqMap[k1] ?: throw IllegalStateException("")).compareTo(
                    freqMap[k2] ?: throw IllegalStateException(""))
            // The tie-breaker is chosen by the same null-or-empty group test that
            // sortEventsByFrequency uses to decide the reversal.
            val freqCompare = if (sortForGroup == null || sortForGroup == "")
                Comparator<Event24Me> { o1, o2 -> compareByCountAndTime(o1,
                        o2)
                }
            else
                Comparator<Event24Me> { o1, o2 -> compareWithGroupOrder(o1,
                        o2)
                }
            return if (compare == 0) {
                freqCompare.compare(k1, k2)
            } else compare
        }
    }

}
