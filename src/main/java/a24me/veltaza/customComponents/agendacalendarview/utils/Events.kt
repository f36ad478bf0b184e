package a24me.veltaza.customComponents.agendacalendarview.utils

import calendar.DayItem
import org.joda.time.DateTime

// Events of the agenda calendar's bus (AppEventBus).

/** A day of the mini calendar was tapped. */
class DayClickEvent(private val dayItem: DayItem) {
    val date: DateTime get() = dayItem.dateTime

    fun getDayItem(): DayItem = dayItem
}

/** A day was selected (shown in the agenda). */
class DaySelectedEvent(val dayItem: DayItem)

/** The agenda should show this date. */
class ScrollToDateEvent(val date: DateTime) {
    /** The day's key: its start in millis. */
    fun getId(): Long = date.withTimeAtStartOfDay().millis
}

/** The agenda list is being scrolled by the user: the mini calendar opens. */
class ScrollStateEvent

/** The mini calendar should close. */
class CollapseEvent

/** The mini calendar started closing. */
class CollapseStartedEvent

/** The mini calendar finished its open/close transition. */
class TransitionFinishedEvent

/** The agenda should reload its items. */
class RefreshEvent

/** The mini calendar of the week list was hidden. */
class CalendarHideEvent

/** A day was picked elsewhere; the agenda follows it. */
class DateSelectEvent(val day: DayItem)

/** The agenda list accepts touches again. */
class EnableEvent

/** The agenda list ignores touches. */
class DisableEvent

/** The agenda was touched while the mini calendar was open. */
class CalendarTouchEvent
