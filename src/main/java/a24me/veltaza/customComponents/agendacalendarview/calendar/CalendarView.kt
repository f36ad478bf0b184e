/*
 * A vertical LinearLayout that shows a weekday header row above a scrolling list of weeks, and
 * sizes itself between a collapsed height and an expanded height. While attached to a window it
 * listens on the app-wide event bus. Scroll-state and collapse events resize it with an animated
 * bounds change, day clicks mark a selected day, and scroll-to-date events select a day and scroll
 * to its week. Selection lives in the isSelected flags of CalendarManager's DayItems, and
 * selectDay refreshes the affected week rows through the adapter. onFinishInflate must run before
 * any list access, and setup must run before anything that uses mWeeksAdapter.
 */
package a24me.veltaza.customComponents.agendacalendarview.calendar

import a24me.veltaza.R
import a24me.veltaza.customComponents.agendacalendarview.AgendaCalendarInterface
import app.veltaza.customComponents.agendacalendarview.CalendarManager
import a24me.veltaza.customComponents.agendacalendarview.calendar.weekslist.WeekListView
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.DateUtils
import calendar.week.WeekAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.transition.ChangeBounds
import a24me.veltaza.customComponents.agendacalendarview.utils.AppEventBus
import a24me.veltaza.customComponents.agendacalendarview.utils.CollapseEvent
import a24me.veltaza.customComponents.agendacalendarview.utils.CollapseStartedEvent
import a24me.veltaza.customComponents.agendacalendarview.utils.DayClickEvent
import a24me.veltaza.customComponents.agendacalendarview.utils.DaySelectedEvent
import a24me.veltaza.customComponents.agendacalendarview.utils.ScrollStateEvent
import a24me.veltaza.customComponents.agendacalendarview.utils.ScrollToDateEvent
import a24me.veltaza.customComponents.agendacalendarview.utils.TransitionFinishedEvent
import calendar.CalendarCategory
import calendar.CalendarEvent
import calendar.DayItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Optional
import org.joda.time.DateTime
import java.util.ConcurrentModificationException

class CalendarView : LinearLayout {

	private var weekdayRow: LinearLayout? = null
	private var weekList: WeekListView? = null
	var mWeeksAdapter: WeekAdapter? = null
	private var selectedDay: DayItem? = null
	private var weekNumberLabel: TextView? = null
	/**
	 * Index in the week list of the week holding the selected day. It starts at 0 and keeps its
	 * old value when a day's week cannot be found.
	 */
	private var selectedPosition = 0
	var daySelectedListener: DaySelectedListener? = null
	private var agendaCalendarInterface: AgendaCalendarInterface? = null
	private var busDisposable: Disposable? = null

	/**
	 * Header height plus two day rows. For example, a 20px header with 40px cells gives 100, and
	 * maxHeight then gives 220. Compact mode replaces this with 1.
	 */
	var minHeight = (resources.getDimension(R.dimen.day_name_height) + 2 * resources.getDimension(R.dimen.day_cell_height)).toInt()
	private var allwaysExpanded: Boolean = false
	private var compactMode: Boolean = false

	/**
	 * When true, a click on a day with no events is sent straight to daySelectedListener instead
	 * of going through selectDayAsync.
	 */
	private var ignoreEmptyFlag: Boolean = false

	var ignoreEmpty: Boolean
		get() = ignoreEmptyFlag
		set(value) {
			ignoreEmptyFlag = value
		}

	private val maxHeight: Int
		get() = (resources.getDimension(R.dimen.day_name_height) + 5 * resources.getDimension(R.dimen.day_cell_height)).toInt()

	@SuppressLint("CustomViewStyleable")
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		val service = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		service.inflate(R.layout.simple_calendar_view, this, true)

        val a = context.obtainStyledAttributes(attrs, R.styleable.ColorOptionsView,
				0, 0)
		// These values are read by position in the ColorOptionsView styleable array, so reordering
		// that array changes which attributes they come from.
		allwaysExpanded = a.getBoolean(1, false)
		compactMode = a.getBoolean(8, false)
		// compact mode shrinks the collapsed calendar to a 1px strip
		if (compactMode) {
			minHeight = 1
		}
		a.recycle()

		AppLogger.instance.logMessage(TAG, "CalendarView: " + allwaysExpanded)
		orientation = LinearLayout.VERTICAL
	}

	private fun updateWeekdayLabels() {
		val dayNames = CalendarManager.getInstance(context).getDayNames(true)
		// Child 0 is skipped, and child i gets dayNames[i - 1]. getDayNames must therefore return
		// at least childCount - 1 names.
		for (i in 1 until weekdayRow!!.childCount) {
			val view = weekdayRow!!.getChildAt(i) as TextView
			view.text = dayNames[i - 1]
		}
	}

	private fun notifyWeekChanged(weekIndex: Int) {
		// Returns silently if no adapter has been set yet.
		val adapter = weekList!!.adapter as WeekAdapter? ?: return
		adapter.notifyItemChanged(weekIndex)
	}

	/**
	 * Does nothing if the view is already at minHeight. CollapseStartedEvent is posted before the
	 * animation and TransitionFinishedEvent when the ChangeBounds ends.
	 */
	private fun collapse() {
		if (layoutParams.height != minHeight) {
			mWeeksAdapter!!.isDragging = false
			AppEventBus.getBus().post(CollapseStartedEvent())
			val viewGroup = parent as ViewGroup
			// The transition is started on the parent so that siblings moved by the height change
			// animate too. The height must be set after this call so the transition captures it.
			TransitionManager.beginDelayedTransition(viewGroup, TransitionSet().addTransition(ChangeBounds()).addListener(object : Transition.TransitionListener {
				override fun onTransitionCancel(transition: Transition) {
				}

				override fun onTransitionEnd(transition: Transition) {
					AppEventBus.getBus().post(TransitionFinishedEvent())
				}

				override fun onTransitionPause(transition: Transition) {
				}

				override fun onTransitionResume(transition: Transition) {
				}

				override fun onTransitionStart(transition: Transition) {
				}
			}))
			val params = layoutParams
			params.height = minHeight
			setLayoutParams(params)
		}
	}

	/**
	 * Mirrors collapse, but reports the opened state to the interface, posts no bus events and
	 * turns week highlighting on.
	 */
	private fun expand() {
		if (layoutParams.height != maxHeight) {
			if (agendaCalendarInterface != null) {
				agendaCalendarInterface!!.setCalendarOpened(true)
			}
			val viewGroup = parent as ViewGroup
			TransitionManager.beginDelayedTransition(viewGroup, TransitionSet().addTransition(ChangeBounds()))
			val params = layoutParams
			params.height = maxHeight
			setLayoutParams(params)
			mWeeksAdapter!!.isHighlightEnabled = true
		}
	}

	/**
	 * When allwaysExpanded is set, resize events are ignored. Day clicks with events, or with
	 * ignoreEmpty set, call the listener and select at once. Other clicks go through
	 * selectDayAsync, which posts a DaySelectedEvent instead of calling the listener.
	 */
	private fun onBusEvent(event: Any?) {
		if (event is ScrollStateEvent && !allwaysExpanded) {
			expand()
		} else if (event is CollapseEvent && !allwaysExpanded) {
			collapse()
		} else if (event is DayClickEvent) {
			if (event.getDayItem().getEvents().size > 0 || ignoreEmptyFlag) {
				dispatchDaySelected(event.date)
				selectDay(event.getDayItem())
			} else {
				selectDayAsync(event.getDayItem())
			}
		} else if (event is ScrollToDateEvent) {
			val dayItem = CalendarManager.getInstance(context).findDayItem(event.getId())!!
			// selectDay returns the week index used for the scroll.
			scrollToPosition(selectDay(dayItem))
		}
	}

	private fun dispatchDaySelected(calendar: DateTime) {
		daySelectedListener?.onDaySelected(calendar)
	}

	private fun scrollToEventPosition(calendarEvent: CalendarEvent) {
		val weekPosition = selectDay(calendarEvent.getDayItem())
		scrollToPosition(weekPosition)
	}

	private fun scrollToDayPosition(position: Int) {
		scrollToPosition(position)
	}

	private fun scrollToPosition(position: Int) {
		AppLogger.instance.logMessage(TAG, "scrollToPosition: scroll $position")
		(weekList!!.layoutManager as LinearLayoutManager?)?.scrollToPosition(position)
	}

	@SuppressLint("CheckResult")
	private fun selectDayAsync(dayItem: DayItem) {
		// The selectability check runs on the io scheduler. Its result is wrapped in Optional
		// because an RxJava 3 Single cannot emit null.
		Single
				.fromCallable { Optional.ofNullable(dayItem.selectableOrNull()) }
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ selectable ->
					val it = selectable.orElse(null)
					// selectableOrNull returns either this same item or null, so both branches
					// post an event for dayItem.
					if (it != null) {
						AppEventBus.getBus().post(DaySelectedEvent(it))
					} else {
						AppEventBus.getBus().post(DaySelectedEvent(dayItem))
					}
					selectDay(dayItem)
				}, CalendarViewErrorReporter)
	}

	private fun DayItem.selectableOrNull(): DayItem? {
		if (isSelectable()) return this
		return null
	}

	private fun updateWeeks(today: DateTime, weeks: List<CalendarCategory>, isWeekNumberEnabled: Boolean) {
		// The adapter is created only on the first call. Later calls just swap in weeks, so their
		// today and isWeekNumberEnabled values are unused.
		if (mWeeksAdapter == null) {
			AppLogger.instance.logMessage(TAG, "Setting adapter with today's calendar: $today")
			mWeeksAdapter = WeekAdapter(context, today, isWeekNumberEnabled)
			weekList!!.adapter = mWeeksAdapter
		}
		mWeeksAdapter!!.setWeeks(weeks)
	}

	/**
	 * A null day returns 0 and changes nothing. Otherwise every selected day is cleared and its
	 * week row notified, then the new day is marked. Example: with week 3 selected and a day in
	 * week 5 clicked, rows 3 and 5 are notified and 5 is returned.
	 */
	fun selectDay(dayItem: DayItem?): Int {
		if (dayItem == null) {
			return 0
		}
		try {
			for (c in CalendarManager.getInstance(context).getDayItems()) {
				if (c.isSelected) {
					c.isSelected = false
					notifyWeekChanged(CalendarManager.getInstance(context).getWeeks().indexOf(c.getCategory()))
				}
			}
			dayItem.isSelected = true
			selectedDay = dayItem
			val weekPosition = CalendarManager.getInstance(context).getWeeks().indexOf(dayItem.getCategory())
			// indexOf gives -1 when the day's week is not in the list. In that case the day is
			// marked, but selectedPosition and the list rows stay as they were.
			if (weekPosition >= 0) {
				if (weekPosition != selectedPosition) {
					notifyWeekChanged(selectedPosition)
				}
				selectedPosition = weekPosition
				notifyWeekChanged(weekPosition)
			}
		} catch (e: ConcurrentModificationException) {
			Log.e(TAG, "updateSelectedDay: error while access to list" + Log.getStackTraceString(e))
		}

		return selectedPosition
	}

	// the selected day's date combined with the current hour of day
	val selectedCalendarDay: DateTime
		get() {
			var time = DateTime()
			val hour = time.hourOfDay
			Log.d(TAG, "CalendarView " + selectedDay + ": ")
			if (selectedDay != null) {
				// Only the hour is replaced, so minutes and seconds come from the stored date. A
				// stored midnight date at 14:37 now gives 14:00 on that date. With no selection,
				// the current time is returned.
				time = DateTime(selectedDay!!.getDate().time).withHourOfDay(hour)
			}
			return time
		}

	fun setup(calendarManager: CalendarManager, agendaCalendarInterface: AgendaCalendarInterface?, isWeekNumberEnabled: Boolean) {
		val today = calendarManager.getToday()
		val weeks = calendarManager.getWeeks()
		updateWeekdayLabels()
		updateWeeks(today, weeks, isWeekNumberEnabled)
		this.agendaCalendarInterface = agendaCalendarInterface
		weekNumberLabel?.apply {
			// INVISIBLE keeps the label's space when week numbers are shown; GONE removes it.
			this.visibility = if (isWeekNumberEnabled) View.INVISIBLE else View.GONE
		}
	}

	@SuppressLint("CheckResult")
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()

		val bus = AppEventBus.getBus().observable()
		// Any earlier subscription is disposed before resubscribing, so a repeated attach does not
		// handle each event twice.
		busDisposable?.dispose()
		busDisposable = bus.subscribe({
			onBusEvent(it)
		}, CalendarViewErrorLogger)

	}

	override fun onDetachedFromWindow() {
		// Disposing before super stops bus events from reaching a detached view.
		busDisposable?.dispose()
		busDisposable = null
		super.onDetachedFromWindow()
	}

	override fun onFinishInflate() {
		super.onFinishInflate()

		weekdayRow = findViewById(R.id.weekdays_layout)
		// onFinishInflate runs after the constructor, so allwaysExpanded already holds the
		// attribute value passed on here.
		weekList = findViewById<WeekListView>(R.id.weeks_list).apply {
			layoutManager = LinearLayoutManager(context)
			setHasFixedSize(true)
			itemAnimator = null
			snapEnabled = true
			allwaysExpanded = this@CalendarView.allwaysExpanded
		}
		weekNumberLabel = findViewById<TextView>(R.id.week_number)?.apply {
			text = context.getString(R.string.week_number, 52)
		}
		// Waits for the first layout pass with a nonzero size. It then collapses to minHeight
		// unless the view is always expanded, and removes itself so this happens only once.
		viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
			override fun onGlobalLayout() {
				if (width == 0 || height == 0) return

				if (!allwaysExpanded) {
					val params = layoutParams as MarginLayoutParams
					params.height = minHeight
					layoutParams = params
				}
				viewTreeObserver.removeGlobalOnLayoutListener(this)
			}
		})
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// When always expanded, the parent's height spec is replaced by one capped at maxHeight.
		val newHeightMeasureSpec = if (allwaysExpanded) {
			MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
		} else {
			heightMeasureSpec
		}
		super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
	}

	fun refresh() {
		// Does nothing to the weeks until setup has created the adapter.
		mWeeksAdapter?.setWeeks(CalendarManager.getInstance(context).getWeeks())
		updateWeekdayLabels()
	}

	fun scrollToEvent(calendarEvent: CalendarEvent) {
		// The scroll is queued on weekList's message loop so it runs after any pending layout.
		weekList!!.post { scrollToEventPosition(calendarEvent) }
	}

	fun scrollToday(today: DateTime) {
		try {
			// If no day item matches today's date, no scroll happens. Exceptions are recorded, not
			// thrown.
			val day = CalendarManager.getInstance(context).getDayItems().find {
				DateUtils.isSameDate(today, it.getDateTime())
			}
			val weekPosition = if (day != null) {
				CalendarManager.getInstance(context).getWeeks().indexOf(day.getCategory())
			} else null
			if (weekPosition != null) {
				weekList!!.post { scrollToDayPosition(weekPosition) }
			}
		} catch (e: Exception) {
			AppLogger.instance.recordException(e, TAG)
		}
	}

	/**
	 * Only the week list gets the color; this view's own background is left unchanged.
	 */
	override fun setBackgroundColor(color: Int) {
		weekList!!.setBackgroundColor(color)
	}

	/**
	 * Toggles week highlighting only; the height is not changed.
	 */
	fun setExpanded(expanded: Boolean) {
		mWeeksAdapter?.isHighlightEnabled = expanded
	}

	interface DaySelectedListener {
		fun onDaySelected(date: DateTime)
	}

	companion object {
		internal val TAG = CalendarView::class.java.simpleName
	}
}
