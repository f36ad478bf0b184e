/*
 * Lets the user edit an event's custom recurrence in a dialog and returns the result as a rule
 * string. It reads an event and an optional existing rule from its arguments and parses the rule
 * in onCreate. onViewCreated then fills the spinners, attaches listeners and presets the controls
 * from that rule. The selections are kept in fields and in observables bound to the layout: repeat
 * mode, interval label, chosen week days, monthly pattern, end mode, end date and count. Done
 * passes them to EventManager.buildRRule and sends the result to the host activity through
 * SearchPatternListener before dismissing.
 */
package a24me.veltaza.mvvm.view.fragments.dialogs

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.EventRecurrence
import a24me.veltaza.mvvm.view.adapters.spinnerAdapters.UntilAdapter
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.CommonUtils
import a24me.veltaza.utils.EventManager
import a24me.veltaza.utils.ReminderDialogs
import a24me.veltaza.utils.RecurrenceUtils
import a24me.veltaza.utils.SpInteractor
import a24me.veltaza.utils.WidgetDimensionUtils
import org.apache.commons.lang.StringUtils
import navigation.SearchPatternListener
import app.databinding.CustomRecurrenceDialogBinding

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.widget.DatePicker
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import dagger.hilt.android.AndroidEntryPoint

import java.text.DateFormatSymbols
import java.text.ParseException

import javax.inject.Inject

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@AndroidEntryPoint
class CustomRecurrenceDialog : Hilt_CustomRecurrenceDialog() {

    private val TAG: String = this.javaClass.simpleName

    @Inject
    lateinit var spInteractor: SpInteractor

    /**
     * Set only when the attaching context implements SearchPatternListener; saveAndDismiss hands
     * the built rule to it.
     */
    private var recurrenceSelectionInterface: SearchPatternListener? = null

    private var event24Me: Event24Me? = null
    /**
     * The monthly part passed to buildRRule. setupMonthlySpinner first sets it to "" for tasks and
     * notes and to a BYMONTHDAY clause otherwise. The monthly spinner then replaces it whenever an
     * option is picked.
     */
    private var monthInterval: String? = null
    private var binding: CustomRecurrenceDialogBinding? = null
    /**
     * Unit label bound to the layout. It is pluralised from the interval text for modes 0 to 3 and
     * holds a capitalised hint for modes 4 and 5.
     */
    private val repeatEvery = ObservableField<String>()
    /**
     * Selected week days, numbered 1 for Sunday through 7 for Saturday. toggleDay keeps them
     * sorted.
     */
    private val days = ArrayList<Int>()
    private var currentRule: String? = null
    /**
     * Position in the repeat-mode spinner: 0 to 3 are the day, week, month and year units, 4 is
     * weekdays and 5 is weekends.
     */
    private val repeatModeObs = ObservableInt()
    /**
     * Position in the end-condition spinner. applyExistingRule uses 1 for an end date and 2 for a
     * number of occurrences.
     */
    private val untilMode = ObservableInt()
    /**
     * End limit in epoch millis. onCreateView seeds it, a parsed UNTIL value replaces it, and each
     * date-picker change overwrites it.
     */
    private var untilDate: Long = 0
    /**
     * Occurrence count for buildRRule. saveAndDismiss refreshes it from the count field and keeps
     * the old value when that field does not parse.
     */
    private var untilEventsNum = 0
    private var parsedRule: EventRecurrence? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SearchPatternListener) {
            recurrenceSelectionInterface = context
        }
    }

    /**
     * parsedRule is only created for a non-empty rule, so later code that checks currentRule for
     * emptiness can rely on parsedRule being set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            event24Me = requireArguments().getParcelable<Parcelable>(EVENT) as Event24Me?
            currentRule = requireArguments().getString(RRULE)

            if (currentRule != null && "" != currentRule) {
                parsedRule = EventRecurrence()
                parsedRule!!.parse(currentRule!!)

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.custom_recurrence_dialog, container, false)
        repeatEvery.set(getString(R.string.recurrence_custom_day_option))
        repeatModeObs.set(0)
        untilMode.set(0)
        // The default end date is either the event start itself or the start one month on.
        untilDate = if (CommonUtils.defaultsToUntilDate()) {
            event24Me!!.getStartDateTime().millis
        } else {
            event24Me!!.getStartDateTime().plusMonths(1).millis
        }

        // The observables are bound here, so later set calls redraw the bound views without
        // touching them directly.
        binding = DataBindingUtil.bind<CustomRecurrenceDialogBinding>(v)
        binding!!.setRepeatEvery(repeatEvery)
        binding!!.setRepeatMode(repeatModeObs)
        binding!!.setUntilMode(untilMode)
        return v
    }


    /**
     * Resizes on every resume so the dialog spans 80% of the screen width, for example 864 px on a
     * 1080 px wide display, and wraps its content in height.
     */
    override fun onResume() {
        super.onResume()
        val window = dialog!!.window!!
        val attributes = window.attributes
        attributes.width = (resources.displayMetrics.widthPixels * 0.8F).toInt()
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = attributes
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val startDate = event24Me!!.getStartDateTime()
        val endDate = DateTime(startDate.millis).plusMonths(1)
        // Shows the start one month on as M/d without zero padding. Joda clamps the day, so a
        // start on January 31 shows 2/28 or 2/29.
        binding!!.date.text = endDate.monthOfYear.toString() + "/" + endDate.dayOfMonth

        // Listeners and adapters are set up before the existing rule is applied. This way the
        // setText and setSelection calls in applyExistingRule reach attached watchers and
        // populated spinners.
        setupListeners()

        // With no rule, only the event's own week day is preselected. With a rule,
        // applyExistingRule picks the days, so that day is not toggled twice.
        if (parsedRule == null) {
            selectUntilModeFromEvent()
        }
        setupUntilSpinner()
        setupMonthlySpinner()
        applyExistingRule()

        if (event24Me!!.isVeltazaEvent || event24Me!!.isTask) {
            disableViews()
        }
        // Click listeners can come last because the setup steps above call toggleDay directly
        // rather than through clicks.
        setupClickListeners()
    }

    /**
     * Disables the monthly options and the week day buttons
     */
    private fun disableViews() {
        // Applies to Veltaza events and tasks, the same condition as isSpecialEvent, so their
        // monthly pattern and week days cannot be changed.
        binding!!.monthlyOptions.isEnabled = false
        val weekDaysChildNum = binding!!.weekDays.childCount
        for (i in 0 until weekDaysChildNum) {
            binding!!.weekDays.getChildAt(i).isEnabled = false
        }
    }

    private fun setupClickListeners() {
        binding!!.doneButton.setOnClickListener { this.saveAndDismiss() }
        binding!!.closeAction.setOnClickListener { this.closeDialog() }

        // A single listener serves all seven day buttons; toggleDay tells them apart by view id.
        val dayListener = View.OnClickListener { v -> toggleDay(v) }

        binding!!.dayMon.setOnClickListener(dayListener)
        binding!!.dayTue.setOnClickListener(dayListener)
        binding!!.dayWed.setOnClickListener(dayListener)
        binding!!.dayThu.setOnClickListener(dayListener)
        binding!!.dayFri.setOnClickListener(dayListener)
        binding!!.daySat.setOnClickListener(dayListener)
        binding!!.daySun.setOnClickListener(dayListener)

        binding!!.date.setOnClickListener { v: View -> this.showUntilDatePicker(v) }
    }

    private fun setupUntilSpinner() {
        // The adapter is told whether the event is a Veltaza event or a task, and also gets full
        // and short labels from two string arrays.
        binding!!.untilSpinner
            .adapter = UntilAdapter(
            isSpecialEvent(),
            requireContext(),
            R.layout.item_spinner_selected,
            resources.getStringArray(R.array.recurrence_conditions),
            resources.getStringArray(R.array.recurrence_conditions_short)
        )
        binding!!.untilSpinner.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Widens the spinner by 24 dp once, after its first layout. The listener
                    // removes itself, because otherwise each new layout would add another 24 dp to
                    // a width that keeps growing.
                    binding!!.untilSpinner.minimumWidth = (binding!!.untilSpinner.width +
                            WidgetDimensionUtils.dpToPx(24f, context!!)).toInt()
                    AppLogger.instance.logMessage(
                        TAG,
                        "onGlobalLayout: spinner w " + binding!!.untilSpinner.width
                    )
                    binding!!.untilSpinner.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        binding!!.untilSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Only records the position; saveAndDismiss later passes the observable itself to
                // buildRRule.
                untilMode.set(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        // When end dates are the default, position 1 is preselected, matching the untilDate seeded
        // in onCreateView.
        if (CommonUtils.defaultsToUntilDate()) {
            binding!!.untilSpinner.setSelection(1)
        }
    }

    private fun setupMonthlySpinner() {
        val options = ArrayList<String>()
        val startDateTime = event24Me!!.getStartDateTime()
        // The day of the month and the week day are taken in the event's own time zone, so the
        // monthly options match the start date as the event sees it.
        val timeZone = DateTimeZone.forID(event24Me!!.getTimeZoneId())
        val startDateTimeDTZ = startDateTime.withZone(timeZone)
        val currentDay = startDateTimeDTZ.dayOfMonth
        // DateFormatSymbols.weekdays is indexed by Calendar numbering, 1 for Sunday to 7 for
        // Saturday, so dayOfWeek is used directly as that index below.
        val dayOfWeek = CommonUtils.nextDay(startDateTimeDTZ.dayOfWeek)
        monthInterval = if (event24Me!!.isTask || event24Me!!.isNote) {
            ""
        } else {
            "BYMONTHDAY=$currentDay"
        }
        // Counts the start of each 7-day block from day 1 up to currentDay, which gives the week
        // of the month that holds the day. For example, day 1 gives 1, day 7 gives 1, day 8 gives
        // 2 and day 15 gives 3.
        var i = 0
        var weeksBefore = 0
        do {
            if (i % 7 == 0) weeksBefore++
            i++
        } while (i != currentDay)
        if (weeksBefore == 0) weeksBefore = 1
        // Option 0 repeats on the same day number each month; option 1 repeats on the nth
        // occurrence of the start's week day.
        options.add(getString(R.string.recurrence_custom_day_later, currentDay))
        options.add(
            getString(
                R.string.recurrence_custom_different_day_of_same_month,
                EventManager.getOrdinal(requireContext(), weeksBefore),
                DateFormatSymbols().weekdays[dayOfWeek]
            )
        )
        val spinnerArrayAdapter = ArrayAdapter(requireContext(), R.layout.item_spinner_selected, options)
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding!!.monthlyOptions.adapter = spinnerArrayAdapter
        // Copied into a val so the listener below can capture a fixed value.
        val finalWeeksBefore = weeksBefore

        /* set an interval for rec event starting form input event */
        binding!!.monthlyOptions.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                when (position) {
                    0 -> monthInterval = "BYMONTHDAY=$currentDay"
                    // The ordinal comes first, then day2String's code for the week day. For a
                    // start in the second week this gives "BYDAY=2" followed by that code.
                    1 -> monthInterval = "BYDAY=$finalWeeksBefore${
                        EventRecurrence.day2String(EventRecurrence.calDayToDay(
                            dayOfWeek
                        ))
                    }"
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    /**
     * Rebuilds the mode adapter on every interval change, so that the unit names agree in number
     * with the interval.
     */
    private fun populateRepeatModeSpinner() {
        var repeatEveryNum = 1
        try {
            // Falls back to 1 when the field is empty or does not parse as a number.
            repeatEveryNum = binding!!.repeatEvery.text.toString().toInt()
        } catch (ignored: Exception) {
        }
        val repeatOptions = ArrayList<String?>()
        repeatOptions.add(
            resources.getQuantityString(
                R.plurals.recurrence_custom_day_option, repeatEveryNum, repeatEveryNum
            )
                .filter { c: Char -> Character.isLetter(c) })
        repeatOptions.add(
            resources.getQuantityString(
                R.plurals.recurrence_custom_week_option, repeatEveryNum, repeatEveryNum
            )
                .filter { c: Char -> Character.isLetter(c) })
        repeatOptions.add(
            resources.getQuantityString(
                R.plurals.recurrence_custom_month_option, repeatEveryNum, repeatEveryNum
            )
                .filter { c: Char -> Character.isLetter(c) })
        repeatOptions.add(
            resources.getQuantityString(
                R.plurals.recurrence_custom_year_option, repeatEveryNum, repeatEveryNum
            )
                .filter { c: Char -> Character.isLetter(c) })
        repeatOptions.add(getString(R.string.repeat_weekdays))
        repeatOptions.add(getString(R.string.repeat_weekends))
        val spinnerArrayAdapter = ArrayAdapter(requireContext(), R.layout.item_spinner_simple, repeatOptions)
        spinnerArrayAdapter.setDropDownViewResource(R.layout.isnpinner_dropdown_item)
        binding!!.repeatMode.adapter = spinnerArrayAdapter
        // Restores the current mode after the adapter has been replaced, without animating the
        // change.
        binding!!.repeatMode.setSelection(repeatModeObs.get(), false)
    }

    private fun setupListeners() {
        populateRepeatModeSpinner()
        binding!!.repeatMode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Repeats the label choice that updateLabels makes, but uses the singular strings.
                // updateLabels at the end of this handler then corrects the label for the current
                // interval.
                repeatModeObs.set(position)
                when (position) {
                    0 -> repeatEvery.set(getString(R.string.recurrence_custom_day_option))
                    1 -> repeatEvery.set(getString(R.string.recurrence_custom_week_option))
                    2 -> repeatEvery.set(getString(R.string.recurrence_custom_month_option))
                    3 -> repeatEvery.set(getString(R.string.recurrence_custom_year_option))
                    4 -> repeatEvery.set(
                       StringUtils.capitalize(
                            getString(
                                R.string.recurrence_custom_repeat_every_weekday_hint
                            )
                        )
                    )
                    5 -> repeatEvery.set(
                        StringUtils.capitalize(
                            getString(
                               R.string.recurrence_custom_repeat_every_weekend_hint
                            )
                        )
                    )
                }
                // The weekday and weekend modes have no interval, so the "repeat every" row is
                // hidden for them.
                binding!!.repeatEveryContainer.visibility = if (position >= 4) View.GONE else View.VISIBLE
                // For Veltaza events and tasks the week days always stay hidden, and
                // monthly-option visibility is left unchanged.
                if (isSpecialEvent()) {
                    binding!!.weekDays.visibility = View.GONE
                } else {
                    binding!!.weekDays.visibility = if (repeatModeObs.get() == 1) View.VISIBLE else View.GONE
                    binding!!.monthlyOptions.visibility = if (repeatModeObs.get() == 2) View.VISIBLE else View.GONE
                }
                updateLabels()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        binding!!.repeatMode.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding!!.repeatMode.minimumWidth = (binding!!.repeatMode.width +
                            WidgetDimensionUtils.dpToPx(24f, context!!)).toInt()
                    binding!!.repeatMode.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        binding!!.repeatEvery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Each change of the interval refreshes the label and rebuilds the mode spinner, which
            // also re-selects repeatModeObs.
            override fun afterTextChanged(s: Editable) {
                updateLabels()
                populateRepeatModeSpinner()
            }
        })
        binding!!.weeklyNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateLabels()
            }
        })
        // Setting the default interval fires the watcher above. setSelection(1) puts the cursor
        // after the single character.
        binding!!.repeatEvery.setText("1")
        binding!!.repeatEvery.setSelection(1)
        updateLabels()
    }

    /**
     * Updates the layout with plural for repeat every selected word
     */
    private fun updateLabels() {
        val repeatEveryString = binding!!.repeatEvery.text.toString()
        // When the interval is empty or zero, the method stops here, so neither the unit label nor
        // the occurrences label changes.
        if (repeatEveryString.isEmpty()) return
        val repeatEveryNum = repeatEveryString.toInt()
        if (repeatEveryNum == 0) return
        if (repeatEveryString.isNotEmpty()) {
            when (repeatModeObs.get()) {
                0 -> repeatEvery.set(
                    context?.resources?.getQuantityString(
                        R.plurals.recurrence_custom_day_option,
                        repeatEveryNum,
                        repeatEveryNum
                    )
                        ?.filter { c: Char -> Character.isLetter(c) }
                )
                1 -> repeatEvery.set(
                    context?.resources?.getQuantityString(
                        R.plurals.recurrence_custom_week_option,
                        repeatEveryNum,
                        repeatEveryNum
                    )
                        ?.filter { c: Char -> Character.isLetter(c) }
                )
                2 -> repeatEvery.set(
                    context?.resources?.getQuantityString(
                        R.plurals.recurrence_custom_month_option,
                        repeatEveryNum,
                        repeatEveryNum
                    )
                        ?.filter { c: Char -> Character.isLetter(c) }
                )
                3 -> repeatEvery.set(
                    context?.resources?.getQuantityString(
                        R.plurals.recurrence_custom_year_option,
                        repeatEveryNum,
                        repeatEveryNum
                    )
                        ?.filter { c: Char -> Character.isLetter(c) }
                )
                4 -> repeatEvery.set(
                    StringUtils.capitalize(
                        getString(
                            R.string.recurrence_custom_repeat_every_weekday_hint
                        )
                    )
                )
                5 -> repeatEvery.set(
                    StringUtils.capitalize(
                        getString(
                           R.string.recurrence_custom_repeat_every_weekend_hint
                        )
                    )
                )
            }
        }
        // Labels the end-after-count field: a plural for counts above 1, and the lowercase "event"
        // string for 1 or less.
        val weeklyNumberString = binding!!.weeklyNumber.text.toString()
        if (weeklyNumberString.isNotEmpty()) {
            val weeklyNumber = weeklyNumberString.toInt()
            if (weeklyNumber > 1) {
                binding!!.occurrencesLabel.text = context?.resources?.getQuantityString(
                    R.plurals.recurrence_custom_occurrences_end_option, weeklyNumber, weeklyNumber
                )
                    ?.filter { c: Char -> Character.isLetter(c) }
            } else {
                binding!!.occurrencesLabel.text = getString(R.string.event).lowercase()
            }
        }
    }

    /**
     * Takes Calendar-style numbering (1 is Sunday, 7 is Saturday) and toggles the matching button,
     * so calling it twice for the same day clears that day again.
     */
    private fun selectDayFromEvent(day: Int) {
        when (day) {
            1 -> toggleDay(binding!!.daySun)
            2 -> toggleDay(binding!!.dayMon)
            3 -> toggleDay(binding!!.dayTue)
            4 -> toggleDay(binding!!.dayWed)
            5 -> toggleDay(binding!!.dayThu)
            6 -> toggleDay(binding!!.dayFri)
            7 -> toggleDay(binding!!.daySat)
        }
    }

    private fun selectUntilModeFromEvent() {
        // Despite its name, this method selects the week day of the event's start and has no
        // effect on the end mode.
        selectDayFromEvent(CommonUtils.nextDay(event24Me!!.getStartDateTime().dayOfWeek))
    }

    private fun isSpecialEvent(): Boolean {
        return event24Me!!.isVeltazaEvent || event24Me!!.isTask
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    fun showUntilDatePicker(v: View) {
        // The date the row shows: the last pick, the rule's end or the start a month on.
        var cal = DateTime(untilDate)

        // The picker receives a 0-based month, hence monthOfYear - 1. Each change in the picker
        // updates the label and untilDate at once. cal is captured, so successive changes build on
        // the previous value.
        ReminderDialogs.showDateDialog(
            requireActivity(),
            DatePicker.OnDateChangedListener { _, year, month, dayOfMonth ->
                cal = cal.withYear(year).withMonthOfYear(month + 1).withDayOfMonth(dayOfMonth)
                // The picker's month is 0-based. For example, picking March 5 reports month 2, and
                // the label shows 3/5.
                binding!!.date.text = (month + 1).toString() + "/" + dayOfMonth
                // For timed non-group events the limit moves to the chosen day's last second, so
                // occurrences later that day still fall before it and the next day's do not.
                if (event24Me != null && !event24Me!!.isGroupEvent && !event24Me!!.isAllDay()) {
                    cal = cal.millisOfDay().withMaximumValue()
                }
                untilDate = cal.millis
            },
            cal.year, cal.monthOfYear - 1, cal.dayOfMonth,
            {
            }, ObservableBoolean(false)
        )
    }

    private fun toggleDay(v: View) {
        val isSelected = v.isSelected
        var repRule = -1
        // The numbering matches selectDayFromEvent: Sunday is 1 and Saturday is 7.
        when (v.id) {
            R.id.dayMon -> repRule = 2
            R.id.dayTue -> repRule = 3
            R.id.dayWed -> repRule = 4
            R.id.dayThu -> repRule = 5
            R.id.dayFri -> repRule = 6
            R.id.daySat -> repRule = 7
            R.id.daySun -> repRule = 1
        }
        if (isSelected) {
            // Removes by value, not by index, because Kotlin's remove on a MutableCollection of
            // Int takes the element.
            days.remove(repRule)
        } else {
            days.add(repRule)
        }
        // Sorting keeps the days in the same order regardless of the order in which they were
        // tapped.
        days.sort()
        v.isSelected = !isSelected
    }

    private fun saveAndDismiss() {
        // A rule is built and sent only for a non-empty interval above zero. In every case the
        // dialog then closes.
        if (binding!!.repeatEvery.text?.length!! > 0) {
            if (binding!!.repeatEvery.text.toString().toInt() > 0) {
                val repeatNum = binding!!.repeatEvery.text.toString().toInt()
                untilEventsNum = binding!!.weeklyNumber.text.toString().toIntOrNull() ?: untilEventsNum
                // Passes the mode position plus one, for example 2 for the week mode. It also
                // passes the user's first day of the week from preferences and the observable end
                // mode, not its current value.
                val newRule= EventManager.buildRRule(
                    EventRecurrence.day2String(EventRecurrence.calDayToDay(spInteractor.firstDay)),
                    repeatModeObs.get() + 1,
                    repeatNum,
                    days,
                    monthInterval,
                    untilMode,
                    untilDate,
                    untilEventsNum,
                    event24Me!!
                )
                this.recurrenceSelectionInterface!!.applySearchPattern(newRule)
            }
        }
        this.dismiss()
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun applyExistingRule() {

           if (currentRule != null && "" != currentRule) {
            AppLogger.instance.logMessage(TAG, "parseExistingRule: parsed rule $parsedRule")
            /**
             * Set the repeat option
             */
            var repeatOption = parsedRule!!.freq - 4
            if (parsedRule!!.freq >= 4) {
                // Weekday and weekend rules select their own modes only for group events. Other
                // events show them as the weekly mode with the matching days selected.
                if (parsedRule!!.repeatsWeekends()) {
                    if (event24Me != null && event24Me!!.isGroupEvent) {
                        repeatOption = 5
                    } else {
                        repeatOption = 1
                    }
                } else if (parsedRule!!.repeatsWeekdays()) {
                    if (event24Me != null && event24Me!!.isGroupEvent) {
                        repeatOption = 4
                    } else {
                        repeatOption = 1
                    }
                }
                // Hidden only when a frequency of 4 also repeats on weekdays or weekends.
                binding!!.repeatEveryContainer.visibility =
                    if (parsedRule!!.freq == 4 && (parsedRule!!.repeatsWeekdays() || parsedRule!!.repeatsWeekends())) View.GONE else View.VISIBLE
                try {
                    // The interval's watcher below re-selects repeatModeObs (set otherwise only on a pick).
                    repeatModeObs.set(repeatOption)
                    binding!!.repeatMode.setSelection(repeatOption, false)
                } catch (e: Exception) {
                    AppLogger.instance.recordException(e, TAG)
                }
            }

            /**
             * Set the repeat every number
             */
            if (parsedRule!!.interval > 0) {
                // Setting the text fires the interval watcher, which rebuilds the mode spinner
                // using the repeatModeObs value set above.
                binding!!.repeatEvery.setText(parsedRule!!.interval.toString())
                binding!!.repeatEvery.setSelection(parsedRule!!.interval.toString().length)
            }

            /**
             * Set the ends after x events
             */
            if (parsedRule!!.count > 0) {
                // A count selects the occurrences end mode. If the rule also has an UNTIL value,
                // the block below runs afterwards and switches to the end date.
                binding!!.untilSpinner.setSelection(2)
                binding!!.weeklyNumber.setText("" + parsedRule!!.count)
            }

            /**
             * Set the ends at section
             */
            if (!TextUtils.isEmpty(parsedRule!!.until)) {
                binding!!.untilSpinner.setSelection(1)
                try {
                    // If parsing fails, the end-date mode stays selected, but untilDate and the
                    // label keep the defaults from onCreateView.
                    untilDate = RecurrenceUtils.untilMillis(parsedRule!!.until)
                    val calendar = DateTime(untilDate)
                    if (binding != null) {
                        binding!!.date.text =
                            "" + calendar.monthOfYear + "/" + calendar.dayOfMonth
                    }
                } catch (e: ParseException) {
                    Log.e(TAG, "error while parse date" + Log.getStackTraceString(e))
                }
            }

            /**
             * Select the correct days
             **/
            when (parsedRule!!.freq) {
                4 -> selectUntilModeFromEvent()
                // A weekly rule with BYDAY selects each listed day, converted to Calendar
                // numbering. A day listed twice ends up unselected, because each call toggles.
                5 -> if (parsedRule!!.bydayCount > 0) {
                    for (i in 0 until parsedRule!!.byday.size) {
                        selectDayFromEvent(EventRecurrence.dayToCal(parsedRule!!.byday[i]))
                    }
                } else {
                    selectUntilModeFromEvent()
                }
                6 -> {
                    // BYMONTHDAY selects option 0 and BYDAY selects option 1. BYDAY is checked
                    // second, so it wins when both are present.
                    if (parsedRule!!.bymonthday.size != 0) {
                        binding!!.monthlyOptions.setSelection(0)
                    }
                    if (parsedRule!!.byday.size != 0) {
                        binding!!.monthlyOptions.setSelection(1)
                    }
                    selectUntilModeFromEvent()
                }
                7 -> {
                    selectUntilModeFromEvent()
                }
            }
        }
        // Moves focus off the interval field to a holder view, so the dialog does not open with
        // that field focused.
        binding!!.repeatEvery.clearFocus()
        binding!!.focusHolder.requestFocus()
    }

    override fun dismiss() {
        // Hides the keyboard for both text fields before closing. The done and close paths both
        // end here.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding!!.weeklyNumber.windowToken, 0)
        imm.hideSoftInputFromWindow(binding!!.repeatEvery.windowToken, 0)
        super.dismiss()
    }

    private fun closeDialog() {
        dismiss()
    }

    companion object {
        private const val RRULE = "rrule"
        private const val EVENT = "event"

        /**
         * Keeps the rule and the event in the arguments bundle, where onCreate reads them back
         * under the same keys.
         */
        fun newInstance(rrule: String, event24Me: Event24Me): CustomRecurrenceDialog {
            val frag = CustomRecurrenceDialog()
            val args = Bundle()
            args.putString(RRULE, rrule)
            args.putParcelable(EVENT, event24Me)
            frag.arguments = args
            return frag
        }
    }
}
