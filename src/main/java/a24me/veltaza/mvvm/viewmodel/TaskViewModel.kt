/*
 * Builds the sectioned lists behind the task, note and someday screens and publishes them through
 * LiveData. `refresh` and `reloadSomeday` run `getEventLoader`, which reads events on the io
 * scheduler, normalizes their string dates and hands the list to `provideSections` (mode 0:
 * Today/Tomorrow/Later for tasks, one section for notes) or `fillByLabels` (grouped by user
 * labels). The three day-start stamps are shared state: they fill missing dates and set the bucket
 * limits. Results are posted only into LiveData the getters have already created, so a getter must
 * be called before a load for its result to arrive. Per-label collapse flags live only in memory.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.R
import app.veltaza.managers.EventManager
import app.veltaza.managers.GoogleTasksManager
import app.veltaza.managers.UserDataManager
import app.veltaza.managers.WeatherManager
import a24me.veltaza.mvvm.model.DateModel
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.SectionTaskModel
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.mvvm.model.responses.ForecastResponse
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.SpInteractor

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import android.util.LongSparseArray

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.Single

import io.reactivex.functions.Consumer

import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import org.apache.commons.lang3.builder.CompareToBuilder
import java.util.ArrayList
import java.util.Comparator
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Interval

class TaskViewModel(
        private val app: Application,
        private val weatherManager: WeatherManager,
        private val eventManager: EventManager,
        private val userDataManager: UserDataManager,
        private val spInteractor: SpInteractor,
        private val googleTasksManager: GoogleTasksManager
) : AndroidViewModel(app) {

    private val TAG = TaskViewModel::class.java.name
    /**
     * Each LiveData stays null until its getter runs, and the loaders skip posting to a null one.
     */
    private var somedayTasks: MutableLiveData<List<SectionTaskModel>>? = null
    private var calendarItems: MutableLiveData<List<SectionTaskModel>>? = null
    private var numOfSomeday: MutableLiveData<Int>? = null
    // timestamps for today, tomorrow & 2 days from today
    private var todayStamp: Long = 0
    private var tomorrowStamp: Long = 0
    private var laterStamp: Long = 0

    /**
     * Maps a label id to its collapse flag; a missing id reads as not collapsed in
     * `isLabelCollapsed`.
     */
    private val labelsCollapseStates = HashMap<String, Boolean>()

    /**
     * Renders full weekday and month names with a two-digit day in the device locale, used as the
     * subtitle of the Today and Tomorrow headers.
     */
    private val moveSDF = SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault())

    /**
     * Each stamp is local midnight in the default zone. Built at 15:00, `todayStamp` is that day's
     * 00:00, `tomorrowStamp` the next 00:00 and `laterStamp` the one after; `plusDays` keeps local
     * midnight across DST shifts rather than adding a fixed 86,400,000 ms.
     */
    init {
        val tz = DateTimeZone.getDefault()
        todayStamp = DateTime.now(tz).withTimeAtStartOfDay().millis
        tomorrowStamp = DateTime.now(tz).withTimeAtStartOfDay().plusDays(1).millis
        laterStamp = DateTime.now(tz).withTimeAtStartOfDay().plusDays(2).millis
    }

    fun reloadSomeday() {
        loadSomeday()
    }

    /**
     * Recomputes the stamps once the wall clock has passed into another day, so a view model kept
     * alive over midnight still buckets and back-fills against the current date.
     */
    fun refresh(viewType: Int, typeOfDoc: String) {
        if (!DateUtils.isSameDayMillis(System.currentTimeMillis(), todayStamp)) {
            todayStamp = DateTime.now().withTimeAtStartOfDay().millis
            tomorrowStamp = DateTime.now().withTimeAtStartOfDay().plusDays(1)
                    .millis
            laterStamp = DateTime.now().withTimeAtStartOfDay().plusDays(2)
                    .millis
        }
        loadCategorizedData(viewType, typeOfDoc)
    }

    fun getCalendarItems(): LiveData<List<SectionTaskModel>> {
        if (calendarItems == null) {
            calendarItems = MutableLiveData()
        }
        return calendarItems!!
    }

    fun getNumOfSomeday(): LiveData<Int> {
        if (numOfSomeday == null) {
            numOfSomeday = MutableLiveData()
        }
        return numOfSomeday!!
    }

    /**
     * Unlike the other getters, creating this LiveData also starts the first someday load, so
     * observers get data without calling `reloadSomeday`.
     */
    fun getSomedayTasks(): LiveData<List<SectionTaskModel>> {
        if (somedayTasks == null) {
            somedayTasks = MutableLiveData()
            loadSomeday()
        }
        return somedayTasks!!
    }


    private val todayWeather: ForecastResponse?
        get() = weatherManager.getForecastByDate(Date())

    /**
     * Adds a flat 24 hours to the current time, not a calendar day.
     */
    private val tomorrowWeather: ForecastResponse?
        get() = weatherManager.getForecastByDate(Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)))

    /**
     * Loads data, categorizes accordingly and sends result via calendarItems
     *
     * @param typeOfDoc - type of data to load for.
     */
    @SuppressLint("CheckResult")
    private fun loadCategorizedData(viewType: Int, typeOfDoc: String) {
        // The loader emits on an io thread, hence `postValue` instead of `setValue`; the result
        // replaces the whole list.
        getEventLoader(viewType, false, typeOfDoc)
                .subscribe(Consumer { events ->
                    val data = calendarItems?.value
                    try {
                        calendarItems?.postValue(events)
                    } catch (e: Exception) {

                    }

                }) { e -> Log.e(TAG, "error process events for task screen " + Log.getStackTraceString(e)) }
    }

    @SuppressLint("CheckResult")
    private fun loadSomeday() {
        // Someday mode: mode 1 keeps every event type and routes through `fillByLabels`, and
        // `someDay = true` keeps only events with neither start nor end date.
        getEventLoader(1, true, "Task")
            .map { sectionTaskModels ->
                val numOfSomeday = sectionTaskModels.count { it.type == 2 }

                if (this.numOfSomeday != null) {
                    this.numOfSomeday!!.postValue(numOfSomeday)
                }

                sectionTaskModels
            }
            .subscribe(Consumer { list ->
                if (somedayTasks != null) {
                    somedayTasks!!.postValue(list)
                }
            }) { e -> Log.e(TAG, "error process events for someday screen " + Log.getStackTraceString(e)) }
    }

    /**
     * Loads events data
     */
    private fun getEventLoader(mode: Int, someDay: Boolean, typeOfDoc: String): Single<List<SectionTaskModel>> {
        // Dates are strings in which the literal "null" means no date. The pipeline is: fetch and
        // pre-filter, optionally keep only dateless events, back-fill dates, then build sections
        // by mode.
        return Observable.fromCallable {
            val events = ArrayList<Event24Me>()

            val freshEvents = ArrayList(eventManager.getEventsFilteredDefault(mode, typeOfDoc))

            // In mode 0 only "Task" or "Note" documents are gathered; any other `typeOfDoc` yields
            // an empty list here.
            if (mode == 0) {
                if (typeOfDoc == "Task") {
                    // dateless tasks are counted instead of listed when someday grouping is on
                    var somedayCount = 0
                    for (m in freshEvents) {
                        // A task with no start and no end is counted instead of listed when
                        // someday grouping is on. With grouping off, it falls through and is
                        // listed like any other task.
                        if (m.effectiveStartDate == "null" && m.endDate == "null") {
                            if (m.type == "Task"
                                    && spInteractor.isNeedGroupSomeday) {
                                somedayCount++
                                continue
                            }
                        }
                        // Non-task types are dropped in task mode even when they are dateless.
                        if (m.type == "Task") {
                            events.add(m)
                        }
                    }
                    if (somedayCount > 0) {
                        // The count is handed to `eventManager` together with the list being
                        // built, and only when at least one task was counted.
                        eventManager.addSomedayTask(somedayCount, events)
                    }
                } else if (typeOfDoc == "Note") {
                    events.addAll(freshEvents)
                }
            } else {
                events.addAll(freshEvents)
            }
            events
        }.subscribeOn(Schedulers.io())
                .flatMapIterable { x -> x }
                .filter { g -> !someDay || g.effectiveStartDate == "null" && g.endDate == "null" }
                .map { g ->
                    if (g.endDate == "null") {
                        g.endDate = todayStamp.toString()
                        g.setSomeday(true)
                    }
                    if (g.effectiveStartDate == "null") {
                        g.setStartDate(todayStamp.toString())
                        g.setSomeday(true)
                    }
                    // Outside mode 1, late events are moved to today with an end one millisecond
                    // after the start. For example, if `todayStamp` is T, the start becomes "T"
                    // and the end "T+1".
                    if (g.isLate() && mode != 1) {
                        g.setStartDate(todayStamp.toString())
                        g.endDate = (todayStamp + 1).toString()
                    }
                    g
                }
                .toList()
                .map { events ->
                    if (mode == 0) {
                        return@map provideSections(events, typeOfDoc)
                    } else {
                        return@map fillByLabels(events, someDay, typeOfDoc)
                    }
                }
    }

    /**
     * Performs complex sorting has 3 phases:
     * <li> sort due date and add all not labeled </li>
     * <li> sort by labels </li>
     * <li> defined by typeOfDoc</li>
     * ...</p>
     * <p>
     * Returns data that can be renderer in list
     */
    private fun fillByLabels(events: List<Event24Me>,
                             someDay: Boolean,
                             typeOfDoc: String): ArrayList<SectionTaskModel> {

        val result = ArrayList<SectionTaskModel>()

        // Blocks the io thread until the first label list is emitted.
        val labels = userDataManager.getLabels().blockingFirst()
        AppLogger.log(TAG, "labels: $labels")
        for (l in labels) {
            // Labels with a blank or null colour get a fixed default colour string, so later
            // colour handling always has a value.
            l.color = if (AppUiUtils.isBlankOrNullString(l.color))
                "{0.000, 0.000, 0.000, 0.000}"
            else
                l.color
        }

        val includedInLabels = HashMap<Label, Long>()
        val comparator = if (typeOfDoc == "Note") noteComparator() else eventComparator(true)

        // `Observable.just` is cold, so each later `blockingGet` on `eventsObs` re-runs the sort
        // over the same events.
        val eventsObs = Observable.just(events)
                .flatMapIterable { g -> g }
                .sorted(comparator).toList().toObservable()
        //events to display with no labels
        val notLabeled = eventsObs.flatMapIterable { g -> g }
                .filter { g ->
                    g.getLabels() != null && g.getLabels()!!.isNotEmpty()
                            && labels.firstOrNull { it.getLabelId() == g.getLabels()!!.first().labelText }?.text == getApp().getString(
                                    R.string.not_filtered_label
                            )
                            || g.getLabels() == null
                            || g.getLabels()!!.isEmpty()
                            || g.getLabels() != null && g.getLabels()!!.isNotEmpty() && g.getLabels()!!.any { it.labelText !in labels.map { it.getLabelId() } }
                }
                .toList().blockingGet() as List<Event24Me>?
        val dateLabel = Label(getApplication<Application>().getString(R.string.not_labeled),
                todayStamp.toString())
        // A section model built with 0 opens a section and one built with 1 closes it, as the
        // order of the `add` calls here shows.
        val currentDate = SectionTaskModel(dateLabel, 0)
        result.add(currentDate)
        //add all not sorted by labels
        if (notLabeled != null && notLabeled.size > 0) {
            for (event in notLabeled) {
                val model = SectionTaskModel(event, dateLabel)
                if (!result.contains(model) && !includedInLabels.containsValue(event.localId)) {
                    result.add(model)
                }
            }
        }
        // Someday lists get no closing entries, here or for each label.
        if (!someDay) result.add(SectionTaskModel(dateLabel, 1))
        //sort by labels

        for (labelByUser in labels) {
            // Events carrying the not-filtered label were already placed in the unlabeled section
            // above.
            if (labelByUser.text == app.getString(R.string.not_filtered_label)) continue

            // An event with several labels is listed once under each matching label, after
            // possibly also appearing in the unlabeled section.
            val eventsFiltered = eventsObs
                    .flatMapIterable { g -> g }
                    .filter { g -> g.hasLabel(labelByUser.getLabelId()) }
                    .toList().blockingGet() as List<Event24Me>
            // In someday mode, labels with no matching events get no header. Otherwise every label
            // gets a header, even an empty one.
            if (!someDay || eventsFiltered.size > 0) {
                val headerLabel = SectionTaskModel(labelByUser, 0)
                result.add(headerLabel)
                AppLogger.log(TAG, "added header $headerLabel")
            }

            for (event in eventsFiltered) {
                includedInLabels.containsValue(event.localId)
                val model = SectionTaskModel(event, labelByUser)
                result.add(model)
                includedInLabels[labelByUser] = event.localId

            }

            if (!someDay) result.add(SectionTaskModel(labelByUser, 1))
        }

        return result
    }

    /**
     * Separation by typeOfDoc: [Note] or [Task]
     */
    private fun provideSections(events: List<Event24Me>, typeOfDoc: String): ArrayList<SectionTaskModel> {
        // Any `typeOfDoc` other than "Task" or "Note" yields an empty list.
        return if (typeOfDoc == "Task") {
            buildTaskSections(events)
        } else if (typeOfDoc == "Note") {
            buildNoteSections(events)
        } else ArrayList()
    }

    private fun isDateInEventRange(veltazaEvent: Event24Me, checkDate: Long): Boolean {
        // Only events for which `daysUntil` exceeds 1 are tested. Joda's `Interval.contains` is
        // half-open: for a start at day0 00:00 and an end at day3 00:00, a day2 check is true and
        // a day3 00:00 check is false. An unparsable date such as "null" returns false.
        if (veltazaEvent.daysUntil(veltazaEvent.startMillis) > 1) {
            return try {
                Interval(veltazaEvent.effectiveStartDate!!.toLong(),
                        veltazaEvent.endDate!!.toLong()).contains(checkDate)
            } catch (e: Exception) {
                false
            }

        } else {
            return false
        }
    }

    /**
     * separate for today, tomorrow and later for tasks
     * set flag for further rendering (using header)
     */
    private fun buildTaskSections(events: List<Event24Me>): ArrayList<SectionTaskModel> {
        val result = ArrayList<SectionTaskModel>()

        val todayLabel = DateModel(getApplication<Application>().getString(R.string.today),
                moveSDF.format(Date(todayStamp)), 0,
                null, todayStamp)
        val tomorrowLabel = DateModel(getApplication<Application>().getString(R.string.tomorrow),
                moveSDF.format(Date(tomorrowStamp)), 0, null, tomorrowStamp)
        val laterLabel = DateModel(getApplication<Application>().getString(R.string.later),
                null, 0, null, laterStamp)


        // Deduplicates by `localId` within each section only; one multi-day event can appear under
        // Today, Tomorrow and Later at once.
        val todayIncludedInList = LongSparseArray<Int>()
        val tomorrowIncludedInList = LongSparseArray<Int>()
        val laterIncludedInList = LongSparseArray<Int>()

        val todayForecast = todayWeather
        // Weather icon and temperature are set only when a forecast exists for that date;
        // `degreeFormat == 1` is passed as the unit flag to `getTemperatureText`.
        if (todayForecast != null) {
            todayLabel.weatherIcon = WeatherManager.getIconResId(todayForecast.iconCode!!, todayStamp)
            todayLabel.temperature = todayForecast.getTemperatureText(spInteractor.degreeFormat == 1)
        }

        val tomorrowForecast = tomorrowWeather
        if (tomorrowForecast != null) {
            tomorrowLabel.weatherIcon = WeatherManager.getIconResId(tomorrowForecast.iconCode!!, tomorrowStamp)
            tomorrowLabel.temperature = tomorrowForecast.getTemperatureText(spInteractor.degreeFormat == 1)
        }

        val tasksList = events

        val sortObs = Observable.just(tasksList)
                .flatMapIterable { g -> g }
                .toList().toObservable()

        val tomorrowObs = sortObs
                .flatMapIterable { g -> g }
                .sorted(eventComparator(true))

        // All-day events match only when their start equals tomorrow's UTC midnight exactly. Timed
        // events match when their start lies in [`tomorrowStamp`, `laterStamp`). Either kind also
        // matches when its range covers `tomorrowStamp`.
        val tomorrowList = tomorrowObs
                .filter { g ->
                    (if (g.isAllDay()) DateTime.now().withZone(DateTimeZone.UTC).withTimeAtStartOfDay()
                            .plusDays(1)
                            .isEqual(g.effectiveStartDate!!.toLong())
                    else AppUiUtils.isNonEmptyString(g.effectiveStartDate)
                            && !g.getStartDateTime().isBefore(tomorrowStamp)
                            && g.getStartDateTime().isBefore(laterStamp))
                            || isDateInEventRange(g, tomorrowStamp)
                }
                .toList().blockingGet() as List<Event24Me>

        // Because `&&` binds tighter than `||`, the `recurrence == null` test applies only to the
        // last clause. An event that ended before today therefore lands in Today only if it does
        // not recur, while the other clauses ignore recurrence.
        val todayList = sortObs
                .flatMapIterable { g -> g }
                .sorted(eventComparator(true))
                .filter { g -> (if (g.isAllDay()) DateTime.now().withZone(DateTimeZone.UTC).withTimeAtStartOfDay()
                        .isEqual(g.effectiveStartDate!!.toLong())
                        else AppUiUtils.isNonEmptyString(g.effectiveStartDate)
                        && DateUtils.isToday(g.effectiveStartDate?.toLong() ?: 0))
                        || isDateInEventRange(g, todayStamp)
                        || g.endDateTime.isBefore(todayStamp)
                        && g.recurrence == null
                }
                .toList().blockingGet() as List<Event24Me>

        // Sorted without status, unlike the other two buckets. An event matches when its start is
        // at or after `laterStamp`, when it is all-day at UTC midnight two days out, or when its
        // range covers `laterStamp`.
        val laterList = sortObs
                .flatMapIterable { g -> g }
                .sorted(eventComparator(false))
                .filter { g ->
                    (AppUiUtils.isNonEmptyString(g.effectiveStartDate)
                            && g.effectiveStartDate!!.toLong() >= laterStamp
                            || g.isAllDay() && DateTime.now().withZone(DateTimeZone.UTC)
                            .withTimeAtStartOfDay()
                            .plusDays(2)
                            .isEqual(g.effectiveStartDate!!.toLong()))
                            || isDateInEventRange(g, laterStamp)
                }
                .toList().blockingGet() as List<Event24Me>

        // All three sections always get an opening and a closing entry, even when empty.
        result.add(SectionTaskModel(todayLabel, 0))

        for (e in todayList) { //add all today type events

            if (todayIncludedInList.get(e.localId) != null) { //do not add already added
                continue
            } else {
                todayIncludedInList.put(e.localId, 1)
                result.add(SectionTaskModel(e, todayLabel))
            }
        }
        result.add(SectionTaskModel(todayLabel, 1))
        result.add(SectionTaskModel(tomorrowLabel, 0))
        for (e in tomorrowList) { //add all tomorrow type events
            if (tomorrowIncludedInList.get(e.localId) != null) {
                continue
            } else {
                tomorrowIncludedInList.put(e.localId, 1)
                result.add(SectionTaskModel(e, tomorrowLabel))
            }
        }
        result.add(SectionTaskModel(tomorrowLabel, 1))
        result.add(SectionTaskModel(laterLabel, 0))
        for (e in laterList) { //add all later type events
            if (laterIncludedInList.get(e.localId) != null) {
                continue
            } else {
                laterIncludedInList.put(e.localId, 1)
                result.add(SectionTaskModel(e, laterLabel))
            }
        }
        result.add(SectionTaskModel(laterLabel, 1))

        return result
    }

    private fun eventComparator(withStatus: Boolean): Comparator<Event24Me> {
        return Comparator { firstEvent, secondEvent -> compareByStatusAndDate(withStatus, firstEvent, secondEvent) }
    }

    private fun compareByStatusAndDate(
            withStatus: Boolean,
            firstEvent: Event24Me,
            secondEvent: Event24Me): Int {

        val comparatorChain = CompareToBuilder()
        if (withStatus) {
            comparatorChain.append(firstEvent.status, secondEvent.status)
        }
        // Late events are ordered by their original time. Start values are compared as strings, so
        // ordering follows character order of the digits. Rank is appended with its arguments
        // swapped, so higher rank comes first: ranks 5 and 3 with equal status and start put 5
        // first.
        return comparatorChain
                .append(if (firstEvent.isLate()) firstEvent.getLateOriginalTime().toString() else firstEvent.effectiveStartDate,
                        if (secondEvent.isLate()) secondEvent.getLateOriginalTime().toString() else secondEvent.effectiveStartDate)
                .append(secondEvent.rankOrFallback?.toLong(), firstEvent.rankOrFallback?.toLong())
                .toComparison()
    }

    private fun noteComparator(): Comparator<Event24Me> {
        return Comparator { firstEvent, secondEvent -> compareByStartDate(firstEvent, secondEvent) }
    }

    private fun compareByStartDate(
            firstEvent: Event24Me,
            secondEvent: Event24Me): Int {

        val comparatorChain = CompareToBuilder()
        return comparatorChain
                .append(Date(secondEvent.effectiveStartDate!!.toLong()), Date(firstEvent.effectiveStartDate!!.toLong()))
                .toComparison()
    }

    private fun buildNoteSections(events: List<Event24Me>): ArrayList<SectionTaskModel> {
        val notes = Observable.just(events)
                .flatMapIterable { g -> g }
                .sorted(noteComparator()).toList().blockingGet() as List<Event24Me>

        // Every note goes under a single Today label whose subtitle uses `DateUtils`' format.
        val dateLabel = DateModel(getApplication<Application>().getString(R.string.today),
                DateUtils.getDateTimeFormat()!!.format(Date(todayStamp)),
                0, null, todayStamp)

        val result = ArrayList<SectionTaskModel>()

        for (event in notes) {
            val model = SectionTaskModel(event, dateLabel)
            result.add(model)
        }
        // Notes get only a closing entry; no opening header is added.
        result.add(SectionTaskModel(dateLabel, 1))
        return result
    }

    /**
     * Toggles the stored flag and returns the new value; an id seen for the first time becomes
     * true. Successive calls give true, false, true.
     */
    fun updateCollapseState(label: Label): Boolean {
        var state = false
        // A label with a null label id stores nothing and returns false.
        label.getLabelId()?.let{
            if(labelsCollapseStates.containsKey(it)) {
                state = !labelsCollapseStates[it]!!
            } else {
                state = true
            }
            labelsCollapseStates[it] = state
        }

        AppLogger.log(TAG,"state: $state label $label")
        return state
    }

    fun getApp(): Application = app

    /**
     * Joins the bodies in list order with no separator, removing every "</img>" closing tag; an
     * empty list yields "".
     */
    fun concatNoteBodies(notes: ArrayList<Note>): String {
        return notes.fold("") { total, next ->
            total + next.note.replace("</img>", "")
        }
    }

    fun isLabelCollapsed(label: Label): Boolean {
        // A null id or an id never toggled reads as false.
        return labelsCollapseStates[label.getLabelId()] ?: false
    }
}
