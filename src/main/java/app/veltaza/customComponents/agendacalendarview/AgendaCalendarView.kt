/*
 * Hosts a mini calendar above an agenda list, both inflated through one binding, and keeps the two
 * in step. When the agenda's first visible event changes, the header listener gets that event's
 * start and the calendar selects its day. setDate works the other way: it scrolls the agenda, then
 * selects and scrolls to the day in the calendar. Both setup entry points end in showData, which
 * configures the agenda and then gives the calendar the shared CalendarManager singleton.
 */
package app.veltaza.customComponents.agendacalendarview

import a24me.veltaza.customComponents.agendacalendarview.AgendaCalendarInterface
import a24me.veltaza.customComponents.agendacalendarview.CalendarPickerController
import a24me.veltaza.customComponents.agendacalendarview.agenda.AgendaView
import a24me.veltaza.customComponents.agendacalendarview.calendar.CalendarView
import a24me.veltaza.mvvm.view.activities.CALENDAR_MODE
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.ViewAgendacalendarBinding
import calendar.CalendarCategory
import calendar.CalendarEvent
import calendar.DayItem
import navigation.CalendarScreen
import org.joda.time.DateTime

/**
 * The agenda page: the collapsible mini calendar (CalendarView) over the agenda list (AgendaView),
 * both fed from CalendarManager's days, weeks and events.
 */
class AgendaCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), AgendaCalendarInterface {

    /** Told when the first day shown at the top of the agenda changes. */
    interface LastHeaderListener {
        fun onLastHeaderChanged(lastHeader: DateTime)
    }

    /**
     * Inflated with attachToParent true, so the children already belong to this FrameLayout when
     * the init block wires them.
     */
    val binding: ViewAgendacalendarBinding = ViewAgendacalendarBinding.inflate(LayoutInflater.from(context), this, true)
    private var lastHeaderListener: LastHeaderListener? = null
    private var mainScreenInterface: CalendarScreen? = null

    init {
        binding.agendaView.setAgendaCalendarInterface(this)
        binding.agendaView.setFirstItemChangeListener(object : AgendaView.FirstItemChangeListener {
            override fun onFirstItemChanged(calendarEvent: CalendarEvent?) {
                // A null first item is ignored, so the header and the selected day stay as they
                // were.
                val event = calendarEvent ?: return
                lastHeaderListener?.onLastHeaderChanged(DateTime(event.getStartMillis()))
                binding.calendarView.selectDay(event.getDayReference())
            }
        })
    }

    fun getmAgendaView(): AgendaView? = binding.agendaView

    fun getmCalendarView(): CalendarView? = binding.calendarView

    /**
     * Only a non-null screen is passed on. Passing null clears the stored field but leaves the
     * agenda holding its previous screen.
     */
    fun setMainScreenInterface(calendarScreen: CalendarScreen?) {
        mainScreenInterface = calendarScreen
        calendarScreen?.let { binding.agendaView.setMainScreenInterface(it) }
    }

    fun setLastHeaderListener(listener: LastHeaderListener?) {
        lastHeaderListener = listener
    }

    /** Shows the weeks and the agenda items of CalendarManager; picks go to the controller. */
    fun setupCalendar(
        categories: List<CalendarCategory>,
        dayItems: List<DayItem>,
        events: List<CalendarEvent>,
        controller: CalendarPickerController,
        firstDayOfWeek: Int,
        mode: CALENDAR_MODE,
        weekNumbersEnabled: Boolean
    ) {
        // The first call creates the singleton from the stored first-day setting.
        // setFirstDayOfWeek rebuilds the weeks only for a value in 1..7 that differs from the
        // current one, so repeating the same value costs nothing.
        val manager = CalendarManager.getInstance(context)
        manager.setFirstDayOfWeek(firstDayOfWeek)
        showData(controller, mode, weekNumbersEnabled)
    }

    /** As setupCalendar, for the day agenda over the month view. */
    fun setData(
        categories: List<CalendarCategory>,
        dayItems: List<DayItem>,
        events: List<CalendarEvent>,
        controller: CalendarPickerController,
        viewMode: Any?,
        mode: CALENDAR_MODE,
        weekNumbersEnabled: Boolean
    ) {
        // Unlike setupCalendar, this keeps whatever first day of the week CalendarManager already
        // holds.
        showData(controller, mode, weekNumbersEnabled)
    }

    private fun showData(controller: CalendarPickerController, mode: CALENDAR_MODE, weekNumbersEnabled: Boolean) {
        val agenda = binding.agendaView
        agenda.mode = mode
        agenda.calendarPickerController = controller
        // Mode and controller are assigned before the adapter is ensured and the saved position is
        // restored. The calendar is set up last, with this view passed as its
        // AgendaCalendarInterface.
        agenda.ensureAgendaAdapter()
        agenda.restoreAgendaPosition()
        binding.calendarView.setup(CalendarManager.getInstance(context), this, weekNumbersEnabled)
    }

    /** True when the calendar's days include this date. */
    fun containsDate(date: DateTime): Boolean = CalendarManager.getInstance(context).getDayItemFor(date) != null

    /** Scrolls the agenda to the date (its exact time, or its day) and selects the day. */
    fun setDate(date: DateTime, exactTime: Boolean) {
        binding.agendaView.scrollToDate(date, exactTime)
        // getDayItemFor returns null for a date outside the built range of about a year either
        // side of today, so the calendar can be asked to select null here.
        binding.calendarView.selectDay(CalendarManager.getInstance(context).getDayItemFor(date))
        binding.calendarView.scrollToday(date)
    }

    fun showHideDimmed() {
        binding.agendaView.updateDimmedViews()
    }

    /**
     * The open state goes to both children, so the agenda and the calendar agree on whether the
     * mini calendar is expanded.
     */
    override fun setCalendarOpened(opened: Boolean) {
        binding.agendaView.setCalendarOpened(opened)
        binding.calendarView.setExpanded(opened)
    }
}
