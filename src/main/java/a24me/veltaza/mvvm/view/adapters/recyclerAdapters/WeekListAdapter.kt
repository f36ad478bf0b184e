/*
 * Shows one cell per DayItem in a scrolling week list, and each cell holds its own nested list of
 * that day's events. A tap on a day lets the user add an event on that date. onCreateViewHolder
 * sizes each cell from dayHeight and maxAmount and gives it an inner AgendaEventAdapter.
 * onBindViewHolder sets the day labels at once, then after a short delay gathers the day's events
 * from CalendarManager off the main thread and hands them to that inner adapter.
 * mainScreenInterface must be assigned before the first holder is created, because creation, taps
 * and date lookups all go through it.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import ui.RecyclerDividerUtils

import app.view.setBackgroundTint

import a24me.veltaza.R
import app.veltaza.customComponents.agendacalendarview.CalendarManager
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.WidgetDimensionUtils

import app.databinding.ItemDayBinding
import app.sydabex.VerticalSpaceDecoration

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import calendar.DayItem
import io.reactivex.rxjava3.disposables.CompositeDisposable
import navigation.CalendarScreen

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.joda.time.DateTime

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * maxAmount is the number of event rows a day cell is sized for, and mainRecycler is the outer
 * list whose scroll state and configuration the cells consult.
 */
class WeekListAdapter(
    val mainRecycler: RecyclerView?,
    var maxAmount: Int
) : BaseRecyclerViewAdapter<DayItem>() {

    class DayHolder(val containerView: ItemDayBinding) :
        RecyclerView.ViewHolder(containerView.root)

    /**
     * Pixel height of a whole day cell, shared out among event rows; it must be set before holders
     * are created, since a value of 0 makes every row and frame height 0.
     */
    var dayHeight = 0
    private val tag = WeekListAdapter::class.java.simpleName

    /**
     * Captured once when the adapter is built, so every holder's day icon is rendered for that
     * same moment, not for the day the holder later shows.
     */
    private val tempCal = DateTime()

    lateinit var mainScreenInterface: CalendarScreen

    /**
     * Collects the two-second hide timers started by showPendingFrame.
     */
    val pendingDisposable = CompositeDisposable()

    /**
     * Used both as the wait before a bound day loads its events and as the length of the fade-in
     * that follows.
     */
    private val delay = 250L

    init {
        // Item ids come from each day's date in getItemId, so a day keeps its id when the list is
        // refreshed.
        setHasStableIds(true)
    }

    /**
     * On a foldable in landscape the limit drops by one, so with maxAmount 4 a day with 4 dots
     * already hides its frame there.
     */
    private fun updateDayVisibility(holder: DayHolder, dayItem: DayItem) {
        var effectiveMax = maxAmount
        // one row less fits on a foldable in landscape
        if (mainRecycler?.context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE &&
            ViewUtils.isFoldable(mainRecycler.context)
        ) {
            effectiveMax--
        }
        val isOverLimit = (dayItem.dots.size > effectiveMax)

        holder.containerView.dayFrame.visibility =
            if (isOverLimit) View.GONE else View.VISIBLE
        if (isOverLimit) {
            RecyclerDividerUtils.setBottomPadding(holder.containerView.eventList, 0)
        }
    }

    /**
     * Compares against maxAmount as given, without the foldable landscape reduction used by
     * updateDayVisibility and the touch listener.
     */
    private fun isOverLimit(dayItem: DayItem?): Boolean {
        val dotsSize = dayItem?.dots?.size ?: 0
        return dotsSize > maxAmount
    }

    /**
     * Minutes come from the given date, so a date at midnight tapped at 14:37 gives 14:00 on that
     * date.
     */
    private fun applyDate(date: Date) {
        // The current hour is kept so the new event starts at the present time of that day.
        mainScreenInterface.addEventAt(DateTime(date.time).withHourOfDay(DateTime.now().hourOfDay))
    }

    private fun findPositionAsync(lookForCal: DateTime): Observable<Int> =
        Observable.fromCallable { findPositionOf(lookForCal) }
            .subscribeOn(Schedulers.computation())

    /**
     * Emits on the main thread the adapter position of the first day of the week containing
     * currentTimeMillis, per the screen's first-day setting.
     */
    fun findPosForClosestFirstDayOfWeek(currentTimeMillis: Long): Observable<Int> =
        Observable.fromCallable {
            val time = DateTime(currentTimeMillis)
            CrashReporter.instance.logMessage(tag, "looking for date: $time")
            // This callable already runs on the computation scheduler, so the scan runs here: waiting
            // for it on another computation thread hangs once every such thread waits the same way.
            val currentPosition = findPositionOf(time)
            // When no item matches the time, the current date is used to compute the week start.
            val date = getItem(currentPosition)?.date ?: Date()
            // Example: for a Tuesday with a Sunday start, withDayOfWeek gives the Sunday after it,
            // so a week is subtracted to reach the Sunday before.
            val firstDayOfWeek = AppUiUtils.toJodaDayOfWeek(mainScreenInterface.getFirstDayOfWeek())
            // a start day later in the ISO week than the date belongs to the previous week
            val firstDayDate = DateTime(date.time).withDayOfWeek(firstDayOfWeek)
                .let { if (it.isAfter(date.time)) it.minusWeeks(1) else it }
            CrashReporter.instance.logMessage(tag, "date: ${firstDayDate.toDate()}")
            firstDayDate
        }.flatMap { dateTime ->
            findPositionAsync(dateTime)
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Linear scan returning the first item on the same calendar date, or -1 when none matches.
     */
    private fun findPositionOf(lookForCal: DateTime): Int {
        (0 until itemCount).forEach { x ->
            if (getItem(x)?.let { DateUtils.isSameDate(lookForCal, it.dateTime) } == true)
                return x
        }
        return -1
    }

    override fun getItemId(position: Int): Long {
        // Falls back to the current time when no item exists at the position.
        return getItem(position)?.date?.time ?: System.currentTimeMillis()
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is DayHolder) {

            // A cell bound during a scroll starts with its events hidden and fades them in once
            // they arrive; a cell bound while idle shows them with no fade.
            if (mainRecycler?.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                holder.containerView.eventList.alpha = 0.0F
            }

            val item = getItem(position)

            item?.let {
                // Events are filtered by matching dayItem on the computation scheduler after the
                // delay; a null CalendarManager or event list yields an empty list.
                Single.timer(delay, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .flatMap { _ ->
                        val eventsForThisDay =
                            (CalendarManager.getInstance()?.events?.filter {
                                it.dayItem == item
                            } ?: mutableListOf())

                        Single.just(eventsForThisDay)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val adapter = (holder.containerView.eventList.adapter as AgendaEventAdapter?)
                        adapter?.replaceItemList(it)

                        // The frame fills the rows left below the events: maxAmount 4, dayHeight
                        // 400 and one event give (4 − 1) × 100 = 300 px, with integer division of
                        // dayHeight by maxAmount.
                        holder.containerView.dayFrame.layoutParams.height =
                            (maxAmount - (holder.containerView.eventList.adapter as AgendaEventAdapter?)?.itemCount!!) * (dayHeight / maxAmount)

                        if (holder.containerView.eventList.alpha == 0.0F) {
                            holder.containerView.eventList.animate().alpha(1.0F)
                                .setDuration(delay).start()
                        }

                    }, {
                        CrashReporter.instance.recordException(it, tag)
                    })

                holder.containerView.dayName.text = item.dayName
                holder.containerView.dayNumber.text = item.dayOfMonth.toString()
                holder.containerView.dayCell.tag = if (item.isToday) {
                    "Today"
                } else {
                    ""
                }

                val numberTextColor =
                    if (item.isToday) {
                        android.R.color.white
                    } else {
                        R.color.colorAccent
                    }


                holder.containerView.dayName.setTextColor(
                    ContextCompat.getColor(
                        holder.containerView.root.context,
                        if (item.isToday) {
                            R.color.today
                        } else {
                            R.color.dayText
                        }
                    )
                )

                // A tint of 0 is a fully transparent colour, so only today's number gets a
                // coloured background.
                holder.containerView.dayNumber.setBackgroundTint(
                    if (item.isToday) {
                        ContextCompat.getColor(
                            holder.containerView.root.context,
                            R.color.today
                        )
                    } else {
                        0
                    }
                )

                holder.containerView.dayNumber.setTextColor(
                    ContextCompat.getColor(
                        holder.containerView.root.context,
                        numberTextColor
                    )
                )

                // Runs on every bind, so a recycled holder has its frame visibility set again from
                // the new day's dot count.
                updateDayVisibility(holder, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder = DayHolder(
            ItemDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        val isFold = ViewUtils.isFoldable(parent.context)
        // A foldable in portrait gets one more row than maxAmount, so maxAmount 4 divides the cell
        // into 5 rows.
        val rows =
            if (
                isFold &&
                parent.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

            ) maxAmount + 1 else maxAmount
        val itemEventHeight = dayHeight / rows
        val offset = if (isFold) {
            8
        } else {
            12
        }.toFloat()

        // Event text size is the row height less an 8 dp (foldable) or 12 dp margin, converted
        // from pixels to sp.
        val itemEventDimension = WidgetDimensionUtils.pxToSp(
            parent.context, itemEventHeight - WidgetDimensionUtils.dpToPx(
                offset, holder.containerView.root.context
            )
        )

        // Example: dayHeight 400, 4 rows and maxAmount 4 give 100 − 25 = 75.
        val maxDotOffset = (dayHeight / rows) - (dayHeight / rows) / maxAmount
        holder.containerView.root.layoutParams.height = dayHeight
        holder.containerView.eventList.adapter =
            AgendaEventAdapter(
                mainScreenInterface.getCalendarMode(),
                parent.context,
                mainScreenInterface.getCalendarController(),
                mainScreenInterface.renderDayIcon(DateTime(tempCal.millis))!!,
                mainScreenInterface,
                true,
                itemEventDimension,
                maxDotOffset
            )
        holder.containerView.eventList.layoutManager =
            LinearLayoutManager(parent.context)

        // The inner list keeps no off-screen cached item views.
        holder.containerView.eventList.setHasFixedSize(true)
        holder.containerView.eventList.setItemViewCacheSize(0)
        holder.containerView.eventList.setRecycledViewPool(null)
        holder.containerView.eventList.addItemDecoration(
            VerticalSpaceDecoration(
                WidgetDimensionUtils.dpToPx(
                    if (isFold) {
                        4f
                    } else {
                        3f
                    }, parent.context
                ).toInt()
            )
        )

        // On each move event this decides whether the outer list may steal the gesture; returning
        // false leaves the touch handling to the inner list itself.
        holder.containerView.eventList.addOnItemTouchListener(object :
            RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_MOVE) {
                    var effectiveMax = maxAmount
                    if (mainRecycler?.context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                        ViewUtils.isFoldable(mainRecycler.context)
                    ) {
                        effectiveMax--
                    }
                    // Reads the position at touch time, so the check follows whichever day the
                    // holder is currently bound to.
                    val dayList = getItem(holder.bindingAdapterPosition)?.dots?.size ?: 0
                    // let the inner list scroll when the day holds more events than fit
                    val takeOverTouchEvents = dayList > effectiveMax
                    rv.parent.requestDisallowInterceptTouchEvent(takeOverTouchEvents)
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // Taps on the frame count only when the day is within the limit, while a tap anywhere on
        // the cell always opens the pending frame.
        holder.containerView.dayFrame.setOnClickListener {
            if (!isOverLimit(getItem(holder.bindingAdapterPosition))) {
                showPendingFrame(holder)
            }
        }


        holder.containerView.dayCell.setOnClickListener {
            showPendingFrame(holder = holder)
        }


        return holder
    }

    @SuppressLint("CheckResult")
    private fun showPendingFrame(holder: DayHolder) {
        // Each tap waits for the pending colour to load before the frame is shown or the event is
        // added.
        mainScreenInterface.loadPendingEventColor()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                holder.containerView.pendingFrame.visibility = View.VISIBLE
                // A single empty state set matches every view state, so the tint applies in all
                // states.
                holder.containerView.pendingFrame.backgroundTintList =
                    ColorStateList(arrayOf(intArrayOf()), intArrayOf(it))
                // A first tap fades the frame in and arms it to add an event on the date. A tap while it
                // is still visible adds it straight away.
                if (holder.containerView.pendingFrame.alpha == 0.0F) {
                    holder.containerView.pendingFrame.setOnClickListener { v: View? ->
                        applyDate(
                            getItem(holder.bindingAdapterPosition)?.date ?: Date()
                        )
                    }
                    // While alpha is above 0, including midway through a fade, a further tap takes
                    // the else branch and adds the event straight away.
                    holder.containerView.pendingFrame.animate().alpha(0.65F).setDuration(200)
                        .start()

                    // Each tapped day's hide timer runs on its own, so every shown frame is
                    // hidden again.
                    pendingDisposable.add(
                        Observable.timer(2000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete {
                                holder.containerView.pendingFrame.animate().alpha(0.0F)
                                    .setDuration(200).start()

                            }
                            .subscribe({
                                // After two seconds the frame's alpha is animated back to 0, which
                                // arms the first-tap path again, and the frame is set to GONE.
                                holder.containerView.pendingFrame.animate().alpha(0.0F)
                                    .setDuration(200).start()
                                holder.containerView.pendingFrame.visibility = View.GONE
                            }, { exception ->
                                CrashReporter.instance.recordException(exception, tag)
                            })
                    )
                } else {
                    // Uses the date the holder is bound to now, or the current date if there is no
                    // item at its position.
                    applyDate(getItem(holder.bindingAdapterPosition)?.date ?: Date())
                }
            }, {
                CrashReporter.instance.recordException(it, tag)
            })
    }


}
