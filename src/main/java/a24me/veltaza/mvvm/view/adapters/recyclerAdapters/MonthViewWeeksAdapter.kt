/*
 * Shows a calendar month as a list of week rows, handing each row the events stored under its week
 * keys and letting events be dragged onto another day. Events arrive through setEvents into a
 * multimap keyed by week; onBindViewHolder reads the keys for a row's first and seventh day, and
 * MonthViewDayHolder passes the merged list to its own MonthViewGridBuilder. Each grid builder
 * shares this adapter's CompositeDisposable, which is cleared when the adapter leaves its
 * RecyclerView. Drops are turned into a date move and handed to CalendarScreen.performEventSaving.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import app.veltaza.customComponents.agendacalendarview.CalendarManager
import a24me.veltaza.customComponents.MonthViewGridBuilder
import app.veltaza.managers.EventManager
import app.veltaza.managers.WeatherManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.MonthViewWeek
import a24me.veltaza.mvvm.view.fragments.MonthViewInterface
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.utils.CommonUtils
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.databinding.MonthViewDayBinding
import navigation.CalendarScreen
import a24me.veltaza.utils.performHapticFeedback
import entrypoint.AppEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

import android.content.Context
import android.util.Log
import android.util.Pair
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.Multimap

import org.joda.time.DateTime

class MonthViewWeeksAdapter(
    private val firstDayOfWeek: Int,
    private val mainScreenInterface: CalendarScreen,
    val itemHeight: Int,
    private val context: Context,
    private val userId: String,
    private val weatherManager: WeatherManager,
    private val groupId: String?,
    private val monthViewInterface: MonthViewInterface?
) :
    BaseRecyclerViewAdapter<MonthViewWeek?>() {
    private val TAG: String = MonthViewWeeksAdapter::class.java.simpleName
    /**
     * Overwritten on every bind, so it only holds the week start of the most recent row bound.
     */
    private var labelCal: DateTime = DateTime.now()
    private val pendingComposite = CompositeDisposable()
    /**
     * Filled only by setEvents; rows read it by week key and never change it.
     */
    private val eventsByWeeks = ArrayListMultimap.create<String, Event24Me>()
    var eventManager: EventManager
        private set

    init {
        // The adapter is not injected, so EventManager is taken from the application's Hilt entry
        // point; a null application context throws here.
        val app = context.getApplicationContext() ?: throw IllegalStateException()
        val hiltEntryPoint = dagger.hilt.android.EntryPointAccessors.fromApplication(
            app,
            AppEntryPoint::class.java
        )
        eventManager = hiltEntryPoint.eventManager()
    }


    /**
     * ArrayListMultimap.get returns a live view, so the copy keeps the caller's addAll from
     * writing into the stored events.
     */
    private fun getEventsForDate(date: DateTime): ArrayList<Event24Me> {
        return ArrayList(eventsByWeeks[DataConverterUtils.weekKey(date, mainScreenInterface.getWeekStartDay())])
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Stops the work that all grid builders added to the shared composite, since its rows are
        // no longer shown.
        pendingComposite.clear()
    }


    /**
     * Matches on week of the weekyear and calendar year; when no row holds today, 0 is returned,
     * the same as a match on the first row.
     */
    fun findTodayPosition(): Int {
        val size = itemCount
        for (i in 0 until size) {
            val item = getItem(i)
            val day =
                CalendarManager.getInstance(context).getToday().withMillis(item!!.weekStartMillis)
            if (day.weekOfWeekyear == CalendarManager.getInstance(context).getToday().weekOfWeekyear
                && day.year == CalendarManager.getInstance(
                    context
                ).getToday().year
            ) {
                return i
            }
        }
        return 0
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            // here we inflate the corresponding
            // layout of the cell item
            RecyclerView.ViewHolder {
        val binding = MonthViewDayBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MonthViewDayHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Every holder comes from onCreateViewHolder, so this check only guards the cast.
        if (holder is MonthViewDayHolder) {
            val item = getItem(position)
            var weekStart = item!!.weekStartMillis
            this.labelCal = DateTime(weekStart)
            val eventsList = getEventsForDate(this.labelCal)

            // Reading the key for the row's seventh day as well brings in events filed under a
            // second week key when the row spans two.
            val weekEndDate = this.labelCal.plusDays(6)
            eventsList.addAll(getEventsForDate(weekEndDate))

            // A row that falls under one key takes its events once.
            (holder as MonthViewDayHolder).bindEvents(labelCal, eventsList.distinct())
        }
    }

    /**
     * Replaces all stored events and rebinds every row, since any week may have changed.
     */
    fun setEvents(events: Multimap<String, Event24Me>) {
        eventsByWeeks.clear()
        eventsByWeeks.putAll(events)
        notifyDataSetChanged()
    }

    // Returns the week position holding the day before scrollToDate (-1 if none) and the scroll offset for that week
    fun getScrollPositionForDate(scrollToDate: DateTime): Pair<Int, Int> {
        var cal: DateTime = DateTime.now()
        // The target is the day before scrollToDate, e.g. scrolling to March 10 looks for the row
        // that holds March 9.
        val targetDay = DateTime(scrollToDate.millis).minusDays(1)
        val size = itemCount
        var position = -1
        var offset = 0
        for (i in 0 until size) {
            val item = getItem(i)
            cal = cal.withMillis(item!!.weekStartMillis)
            // Worked out before the day loop for each row visited, so with no match the returned
            // offset belongs to the last row checked.
            offset = if (CalendarUtils.needsScrollOffset(cal.millis)) itemHeight else 0
            // Steps day by day from the row's start, comparing day of year and year, so a target
            // that falls in a row's later days still matches.
            for (day in 0 until 7) {
                if (cal.dayOfYear == targetDay.dayOfYear && cal.year == targetDay.year) {
                    position = i
                    break
                }
                cal = cal.plusDays(1)
            }
            if (position != -1) {
                break
            }
        }
        return Pair(position, offset)
    }

    /**
     * Returns 0 when no row shares the week and year, which looks the same as a match on the first
     * row.
     */
    fun findPositionForDate(scrollToDate: DateTime): Int {
        var cal: DateTime = DateTime()
        val size = itemCount
        for (i in 0 until size) {
            val item = getItem(i)
            cal = cal.withMillis(item!!.weekStartMillis)
            if (cal.weekOfWeekyear == scrollToDate.weekOfWeekyear && cal.year == scrollToDate.year) {
                return i
            }
        }
        return 0
    }

    // Stores and recycles views as they are scrolled off screen
    inner class MonthViewDayHolder(val containerView: MonthViewDayBinding) :
        RecyclerView.ViewHolder(containerView.getRoot()) {
        /**
         * A single listener per holder, passed into the grid builder so its day cells can report
         * drags.
         */
        private val listener =
            View.OnDragListener { v: View, event: DragEvent -> handleDragEvent(v, event) }
        private var monthViewGridBuilder: MonthViewGridBuilder
        private fun handleDragEvent(v: View, event: DragEvent): Boolean {
            when (event.action) {
                // Entering a day cell only gives haptic feedback; it does not move anything.
                DragEvent.ACTION_DRAG_ENTERED -> v.performHapticFeedback()
                DragEvent.ACTION_DROP -> {
                    Log.d(TAG, "MonthViewDayHolder: droppedAtDay " + v.tag)
                    // A bad tag, a missing part after ':' or a local state that is not an
                    // Event24Me throws, and the drop is then only logged.
                    try {
                        // the day cell's tag carries the day start millis after the ':'
                        val droppedDayStartMillis =
                            v.tag.toString().split(":")[1]
                                .toLong()
                        val eventToBeMoved = event.localState as Event24Me


                        // A drop on the event's own day saves nothing.
                        if (!DateUtils.isSameDayMillis(
                                droppedDayStartMillis,
                                eventToBeMoved.startMillis
                            )
                        ) {

                            val oldStartDate = eventToBeMoved.startMillis
                            // The multi-day span is kept, e.g. an event spanning 2 hours dropped
                            // on a day with start D gets start D and end D plus 2 hours.
                            val offset =
                                eventToBeMoved.getMultiDayEndMillis() - eventToBeMoved.getMultiDayStartMillis()
                            // The new start is the dropped day's start value itself, so the
                            // event's old time of day is not carried over.
                            eventToBeMoved.startMillis = droppedDayStartMillis
                            eventToBeMoved.endMillis = eventToBeMoved.startMillis + offset

                            // The old start is passed so the save can find the original
                            // occurrence; SINGLE is passed as the recurrence choice.
                            mainScreenInterface.performEventSaving(
                                eventToBeMoved,
                                eventToBeMoved.getRecurrenceRule(),
                                oldStartDate,
                                EventViewModel.FORCE_RECURRENT.SINGLE
                            )
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, Log.getStackTraceString(e))
                    }
                }
            }
            // Returning true for every action, including drag start, keeps this view receiving the
            // later drag events.
            return true
        }


        init {

            // Built once per holder and reused on every bind, so the grid is rebuilt for each new
            // week instead of being created again.
            monthViewGridBuilder =
                MonthViewGridBuilder(
                containerView.eventsGrid, firstDayOfWeek, itemHeight, containerView.root.resources.getDimensionPixelSize(
                    a24me.veltaza.R.dimen.dimen_65dp), mainScreenInterface, false, userId, weatherManager, groupId, eventManager, pendingComposite, monthViewInterface, listener)
        }

        fun bindEvents(
            weekStartDay: DateTime,
            eventsByCal: List<Event24Me>
        ) {
            // Handed a mutable copy of the events and the week start as a Calendar in the default
            // locale.
            monthViewGridBuilder.buildWeekGrid(weekStartDay.toCalendar(Locale.getDefault()), eventsByCal.toMutableList())
        }
    }

}
