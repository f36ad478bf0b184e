/*
 * Shows calendar events as agenda rows in a RecyclerView, with a date and weather header above the
 * first row of each day. Rows come in through setWithDiff, which works out a DiffUtil result off
 * the main thread and then swaps the list, or through the Filter, which rebuilds the shown list
 * from the inherited original list. onCreateViewHolder always makes an EventHolderWithDate, and
 * onBindViewHolder attaches the click listener before calling bind. bind sets up the header and
 * then calls bindEventToHolder, which fills time, title, icons, background, alpha and, last of
 * all, the compact sizing. The position helpers at the end search original, and in one case
 * dataList, for a date, an exact start time or a someday item.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.R
import a24me.veltaza.customComponents.DebouncedClickListener
import a24me.veltaza.customComponents.agendacalendarview.CalendarPickerController
import app.veltaza.managers.EventManager
import app.veltaza.managers.GroupManager
import app.veltaza.managers.WeatherManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.mvvm.view.activities.CALENDAR_MODE
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.utils.AppConfig
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.WidgetDimensionUtils
import a24me.veltaza.utils.AppUiUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.MetaDataUtils
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.setViewMarginsPx
import app.databinding.ItemAgendaBinding
import app.databinding.AgendaRowBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import app.sydabex.EventDiffCallback
import dagger.hilt.EntryPoints
import navigation.CalendarScreen
import navigation.SearchResultListener

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.rxjava3.core.Single
import calendar.CalendarEvent
import calendar.DayItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * mode decides how Veltaza rows load their image: an owner avatar outside CALENDAR_MODE.ALL, or a
 * Glide group photo in it. allCalendarsPic is the image for every other non-task row. smallEvents
 * switches to the compact row, sized from textSize and rowSize. Because smallEvents is a
 * constructor val, every row of one adapter takes the same layout branch.
 */
class AgendaEventAdapter(
    private val mode: CALENDAR_MODE,
    private val context: Context,
    internal val calendarPickerController: CalendarPickerController?,
    private val allCalendarsPic: Bitmap,
    private val mainScreenInterface: CalendarScreen? = null,
    private val smallEvents: Boolean = false,
    private val textSize: Float = 0f,
    private val rowSize: Int = 0
) : BaseRecyclerViewAdapter<CalendarEvent>() {
    /**
     * Told the match count each time filter results are published; while it is null, counts are
     * dropped.
     */
    private var searchableInterface: SearchResultListener? = null
    /**
     * This and the other manager fields are filled in init from the Hilt entry point, so they can
     * be used from the first bind on.
     */
    private var eventManager: EventManager

    private var spInteractor: AppPreferences

    private var groupsManager: GroupManager
    /**
     * Other classes can read this field but only the adapter can set it; bindWeather uses it for
     * each header's forecast.
     */
    var weatherManager: WeatherManager
        private set
    private val TAG = AgendaEventAdapter::class.java.name
    /**
     * Off by default; when on, Veltaza events show their group name on a third line. It is read at
     * bind time, so only rows bound after setHaveThirdLine take the new value.
     */
    private var haveThirdLine: Boolean = false
    /**
     * View-type codes from getItemViewType. onCreateViewHolder ignores them, so both types get the
     * same holder and the header is shown or hidden inside bind.
     */
    private var WITH_HEADER: Int = 0
    private val REGULAR: Int = 1

    private var today = DateUtils.getIsoDateFormat()!!.format(Date())
    private val timeFormat = DateUtils.getTimeFormat(context)
    private val sizeFixString = " " + DateUtils.getMonthDayShortFormat()!!.format(Date()).toString() + " "

    /**
     * Day key used by isNewDateSection for events without a dayReference; two starts on the same
     * calendar day give the same key.
     */
    private val dtFormat = DateTimeFormat.forPattern("yyyy-MM-dd")

    init {
        // Throws if the context has no application context, because the Hilt entry point is looked
        // up on the application.
        val appContext = context.applicationContext ?: throw IllegalStateException()

        // Fetches the managers from the application's Hilt component; AgendaEventAdapterEntryPoint
        // must expose all four.
        val entryPoint = EntryPoints.get(appContext, AgendaEventAdapterEntryPoint::class.java)
        eventManager = entryPoint.eventManager
        spInteractor = entryPoint.spInteractor
        groupsManager = entryPoint.groupsManager
        weatherManager = entryPoint.weatherManager

    }


    /**
     * Always filters the inherited original list, not the shown one, so each new search starts
     * from the full list and never narrows an earlier result.
     */
    private val mFilter: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            CrashReporter.instance.logMessage(
                TAG,
                "performFiltering: original " + original.size
            )
            // Matching is a case-insensitive substring test on notes, title and location, done in
            // matchesSearch.
            val searchText = charSequence.toString()
            var filteredList: MutableList<CalendarEvent> = ArrayList()

            // An empty query copies the whole original list back, which clears an earlier search.
            if (searchText.isEmpty()) {
                filteredList = ArrayList(original)
            } else {
                for (item in original) {
                    if (matchesSearch(item, searchText)) {
                        filteredList.add(item)
                    }
                }
            }
            CrashReporter.instance.logMessage(
                TAG,
                "performFiltering: filtered " + filteredList.size
            )

            val results = FilterResults()
            // Placeholders are added only when something matched, so an empty result stays empty,
            // and first() in addPlaceholderRows cannot fail.
            if (filteredList.isNotEmpty()) {
                addPlaceholderRows(filteredList)
            }
            results.values = filteredList
            return results
        }

        private fun addPlaceholderRows(filteredList: MutableList<CalendarEvent>) {
            if (!isSmallEvents()) {
                // Copies the first match, so its date fields carry over. The cast needs that item
                // to be an Event24Me. The same placeholder object is added twice. localId -1 makes
                // rootClick ignore these rows and makes bindEventToHolder hide their icons, mask
                // and tint.
                val placeholder = filteredList.first().copy() as Event24Me
                placeholder.isPlaceholder = true
                placeholder.localId = -1
                placeholder.name = " "
                filteredList.add(placeholder)
                filteredList.add(placeholder)
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            if (filterResults.values != null) {
                // The two placeholder rows appended in non-small mode are left out of the count
                // passed on.
                val shown = (filterResults.values as ArrayList<*>).size
                searchableInterface?.onSearchResultCountChanged(if (!isSmallEvents() && shown > 0) shown - 2 else shown)
                // replaceItems swaps the shown list for the filtered one, and notifyDataSetChanged
                // redraws every row, since no per-item diff is worked out here.
                replaceItems(filterResults.values as ArrayList<CalendarEvent>)
                notifyDataSetChanged()
            } else {
                searchableInterface?.onSearchResultCountChanged(0)
            }
        }
    }

    /**
     * The icon is hidden only when note is empty and notes is a non-null empty list. With note ""
     * and notes null, notes?.isEmpty() is null, so the icon stays visible.
     */
    private fun updateNotesIcon(event: Event24Me, notesPic: ImageView?) {
        notesPic?.apply {
            val notes = event.notes
            val show = TextUtils.isEmpty(event.note) && notes?.isEmpty() == true
            visibility = if (show) View.GONE else View.VISIBLE
        }
    }

    /**
     * Any of the three icons not GONE (INVISIBLE counts) shows the icon strip. It reads their
     * current visibility, so it must run after updateSharedIcon, updateRepeatIcon and
     * updateNotesIcon.
     */
    private fun updateHeaderVisibility(containerView: ItemAgendaBinding) {
        if (containerView.sharedPic.visibility != View.GONE || containerView.repeatPic.visibility != View.GONE || containerView.notesPic.visibility != View.GONE) {
            containerView.iconsLayout.visibility = View.VISIBLE
        } else {
            containerView.iconsLayout.visibility = View.GONE
        }
    }

    private fun offsetTimelineIcons(containerView: ItemAgendaBinding) {
        // Each timeline icon is shifted one 6dp step more than the last: icon1 moves 6dp and icon5
        // moves 30dp.
        val iconShift = WidgetDimensionUtils.dpToPx(6F, context)
        containerView.timelineIcon1.translationX = iconShift
        containerView.timelineIcon2.translationX = iconShift * 2f
        containerView.timelineIcon3.translationX = iconShift * 3f
        containerView.timelineIcon4.translationX = iconShift * 4f
        containerView.timelineIcon5.translationX = iconShift * 5f
    }

    private fun updateRepeatIcon(event: Event24Me, repeatPic: ImageView?) {
        // Visible only for a non-empty recurrence rule.
        repeatPic?.visibility =
            if (TextUtils.isEmpty(event.getRecurrenceRule())) View.GONE else View.VISIBLE
    }

    private fun updateSharedIcon(event: Event24Me, sharedPic: ImageView?) {
        // && binds tighter than ||: the icon shows for a shared task or note (shared "1") or for
        // any event where the user is an attendee.
        if ((event.isTask || event.isNote) && event.getShared() == "1" || event.isAttendee()) {
            sharedPic?.visibility = View.VISIBLE
        } else {
            sharedPic?.visibility = View.GONE
        }
    }

    private fun applySmallEventLayout(containerView: ItemAgendaBinding, event: Event24Me) {
        val isHebrew = ViewUtils.containsHebrew(event.name)
        val baseLineCompensation =
            WidgetDimensionUtils.spToPx(if (isHebrew) 1.8f else 0.4f, context)

        if (smallEvents) {

            val isFolded = ViewUtils.isFoldable(containerView.root.context)
            // Icons are 5 units smaller than textSize, in dp. With textSize 14 that is 9dp in px,
            // and on a foldable in portrait it becomes 90% of that, truncated.
            var iconHeight = WidgetDimensionUtils.dpToPx(
                textSize - 5f,
                context
            ).toInt() // icons should be smaller (so we lower text size)
            if (isFolded && containerView.root.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                iconHeight = (iconHeight * 0.9f).toInt()
            }

            containerView.spacer.visibility =
                View.GONE //define height for right and left columns which also specify height for row
            // In compact mode rowSize fixes the height of both the row and its side column, so
            // each row is the same height whatever its text.
            containerView.rootElement.layoutParams.height = rowSize
            containerView.sideColumn.layoutParams.height = rowSize
            containerView.allClearView.visibility = View.GONE
            containerView.locationLayout.visibility = View.GONE
            containerView.viewAgendaEventTitle.textSize = textSize - 3.5f
            containerView.mask.setPadding(
                WidgetDimensionUtils.dpToPx(4F, containerView.root.context).toInt(),
                0,
                WidgetDimensionUtils.dpToPx(4F, containerView.root.context).toInt(),
                0
            )

            if (isFolded) containerView.eventTime.textSize = textSize - 3.5f

            // The icon frame is 3dp shorter than the row. This runs after bindEventToHolder's 21dp
            // setting, so in compact mode this height is the one that stays.
            containerView.iconFrame.layoutParams.height =
                (rowSize - WidgetDimensionUtils.dpToPx(3f, context)).toInt()
            offsetTimelineIcons(containerView)

            //small icons

            containerView.iconsLayout.layoutParams.height = iconHeight
            containerView.iconsLayout.setPadding(
                0,
                0,
                0,
                WidgetDimensionUtils.dpToPx(1F, containerView.root.context).toInt()
            )
            containerView.repeatPic.layoutParams.width = iconHeight

            containerView.notesPic.layoutParams.width = iconHeight

        } else {
            // In the normal layout the title gets only a 2px bottom padding; the compact sizes
            // above are not set.
            containerView.viewAgendaEventTitle.setPadding(0, 0, 0, 2)
        }
        containerView.viewAgendaEventTitle.translationY = 0f - baseLineCompensation
    }

    private fun applyTextDirection(tvs: Array<TextView>) {
        // All given text views follow the layout direction of the app's configuration, not the
        // direction of their own text.
        val textDirection =
            if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                View.TEXT_DIRECTION_RTL
            } else {
                View.TEXT_DIRECTION_LTR
            }

        tvs.forEach {
            it.textDirection = textDirection
        }
    }

    private fun bindEventBackground(
        containerView: ItemAgendaBinding,
        event: Event24Me,
        shouldSetColorFilter: Boolean,
        context: Context,
    ) {
        // Rows are recycled, so the tint from the previous event is cleared first. Otherwise an
        // untinted Veltaza item would keep another row's color.
        containerView.mask.background.clearColorFilter()
        containerView.mask.event = event
        // The mask is enabled when ViewUtils.isPendingFor reports the event as pending for the
        // signed-in user.
        containerView.mask.enabledMask = (ViewUtils.isPendingFor(event, spInteractor.userId))
        // Including isVeltazaEvent keeps the names distinct for equal localIds, for example
        // "42true" and "42false".
        containerView.mask.transitionName = event.localId.toString() + event.isVeltazaEvent
        // Only real rows (shouldSetColorFilter) of non-Veltaza items get their calendar's display
        // color.
        if (shouldSetColorFilter && !event.isVeltazaItem() && containerView.mask.background != null) {
            containerView.mask.background.setColorFilter(
                CalendarUtils.getDisplayColor(event.getColor()),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        if (event.isTask || event.isNote) {
            containerView.mask.setTaskBackground(eventManager.colorManager.getEventColor(event))
        } else if (event.isGroupEvent) {

            containerView.mask.background.setColorFilter(
                eventManager.colorManager.getEventColor(event),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    private fun loadGroupPhoto(event: Event24Me, context: Context, groupPhoto: ImageView) {
        // Clears the image a recycled row may still show before any of the branches below sets a
        // new one.
        groupPhoto.setImageBitmap(null)
        if (event.isTask) {
            var iconRes: Int = 0

            // Someday tasks reset padding and show the someday icon. Status "2" keeps the 2dp
            // padding bindEventToHolder set and shows the close icon.
            if (event.isSomeday()) {
                groupPhoto.setPadding(0, 0, 0, 0)
                iconRes = R.drawable.ic_someday
            } else if (event.taskType == "1" || event.status == "2") {

                if (event.status == "2") {
                    iconRes = R.drawable.ic_close_line
                }
            } else {
                groupPhoto.setPadding(0, 0, 0, 0)
                // Other task types map to a fixed icon, and unlisted types give 0, which leaves
                // the view empty.
                iconRes = when (event.taskType) {
                    "6" -> R.drawable.ic_tasks
                    "7" -> R.drawable.ic_alarm
                    "8" -> R.drawable.ic_volume
                    "10" -> R.drawable.ic_restaurant
                    "13" -> R.drawable.ic_train
                    else -> 0
                }
            }
            // iconRes stays 0 for taskType "1" with status other than "2", and resource 0 leaves the
            // view without a drawable.
            groupPhoto.setImageResource(iconRes)
        } else if (event.isVeltazaEvent) {
            // Outside ALL mode the owner's avatar comes from mainScreenInterface. Without the
            // interface or an avatar the view stays blank.
            if (mode != CALENDAR_MODE.ALL) {
                val ownerAvatar: Bitmap? = mainScreenInterface?.loadOwnerAvatar(event.ownerID)
                ownerAvatar?.let { groupPhoto.setImageBitmap(it) }
            } else {
                try {
                    // Loads the group photo, or the error photo when the group photo is empty. The
                    // error photo is also the placeholder and the cache signature, and the image
                    // is scaled to the timeline icon size. Any exception from Glide is swallowed,
                    // which leaves the view empty.
                    Glide.with(context)
                        .load(if (TextUtils.isEmpty(event.getGroupPhoto())) event.getGroupErrorPhoto() else event.getGroupPhoto())
                        .apply(
                            RequestOptions()
                                .placeholder(event.getGroupErrorPhoto())
                                .signature(ObjectKey(event.getGroupErrorPhoto()))
                        )
                        .override(context.resources.getDimensionPixelSize(R.dimen.time_line_icon_size))
                        .centerCrop()
                        .into(groupPhoto)
                } catch (ignored: Exception) {
                }
            }
        } else {
            try {
                // Every row that is not a task or a Veltaza event shows the shared all-calendars
                // bitmap.
                Glide.with(context)
                    .load(allCalendarsPic)
                    .override(context.resources.getDimensionPixelSize(R.dimen.time_line_icon_size))
                    .centerCrop()
                    .into(groupPhoto)
            } catch (ignored: java.lang.Exception) {

            }
        }
    }

    /**
     * Climbs the parents up to the RecyclerView and asks it for this row's current adapter
     * position. It returns fallback when the view is not in a RecyclerView or has no holder there.
     * It can still return NO_POSITION while an update is pending.
     */
    private fun currentPosition(view: View, fallback: Int): Int {
        var parent = view.parent
        while (parent != null && parent !is RecyclerView) parent = parent.parent
        return (parent as? RecyclerView)?.findContainingViewHolder(view)?.bindingAdapterPosition ?: fallback
    }

    private fun applyRowListeners(holder: ItemAgendaBinding, bindingAdapterPosition: Int) {
        val context = holder.root.context

        val touchListener =
            AgendaRowSwipeListener(
                context,
                this,
                bindingAdapterPosition,
                holder
            )
        val maskClick = DebouncedClickListener {

            val item = getItem(bindingAdapterPosition) as Event24Me?
            if (item != null && (item.isTask || item.isNote)) {
                if (item.isSomeday()) {
                    calendarPickerController?.onEventClick(
                        getItem(bindingAdapterPosition) as Event24Me,
                        holder.mask
                    )
                } else if (item.status == "2") {
                    updateEventStatus(getItem(bindingAdapterPosition), "3", bindingAdapterPosition)
                } else if (item.isVeltazaItem()) {
                    calendarPickerController?.onEventSelected(item)
                }

            }

        }

        // The position is looked up again at click time, so after inserts or removals the click
        // opens the item now under the row, not the one bound earlier.
        val rootClick = DebouncedClickListener {
            val pos = currentPosition(holder.root, bindingAdapterPosition)
            val item = if (pos == RecyclerView.NO_POSITION) null else this.getItem(pos) as Event24Me?
            item?.let { item ->
                Log.d(
                    TAG,
                    calendarPickerController.toString() + "; onCreateViewHolder: clicked " + item
                )
                // The all-clear row and placeholder rows (localId -1) do nothing when clicked. A
                // dimmed item asks the main screen to flash the dimmed events instead of opening.
                if (item.name != context.getString(R.string.all_clear) && item.localId != -1L) {
                    if (item.isDimmed()) {
                        mainScreenInterface?.flashDimmedEvents()
                    } else {
                        calendarPickerController?.onEventClick(
                            item,
                            holder.mask
                        )
                    }
                }
            }
        }
        holder.containerLayout.setOnClickListener(rootClick)
        // Runs on every bind, so recycled rows always follow the current layout direction.
        applyTextDirection(arrayOf(holder.thirdLine, holder.viewAgendaEventTitle, holder.viewAgendaEventLocation))
    }

    private fun bindEventToHolder(event: Event24Me, containerView: ItemAgendaBinding) {
        val context = containerView.root.context

        // Location is hidden in compact mode even when the event has one.
        val locationVisibility =
            if (AppUiUtils.isBlankOrNullString(event.locationString) || smallEvents) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // The all-clear row is recognised only by its name matching the localized all_clear
        // string.
        val doubleLine = context.getString(R.string.all_clear) == event.name
        // Joda pattern picked from the system 24-hour setting. Nine thirty in the morning prints
        // "09:30" or "09:30AM".
        val timeFormat = DateTimeFormat.forPattern(if (DateFormat.is24HourFormat(context)) "HH:mm" else "hh:mma")


        containerView.eventTypeIcon.setImageResource(event.getIconResId())
        val color = eventManager.colorManager.getEventColor(event)
        containerView.eventTypeIcon.setColorFilter(
            color,
            PorterDuff.Mode.SRC_ATOP
        )
        containerView.eventTime.setTextColor(if (event.isTask || event.isNote) ContextCompat.getColor(context, R.color.text_gray) else Color.WHITE)

        // A late task shows its original date in short month-day form in red, instead of a time
        // range.
        if (event.isTask && event.isLate()) {
            containerView.eventTime.text = DateUtils.getMonthDayShortFormat()!!.format(Date(event.getLateOriginalTime()))
            containerView.eventTime.setTextColor(ContextCompat.getColor(context,R.color.red_item_count))
        }
        else if (hasTimeRange(event)) {
            // Prints start-end, for example "09:00-10:30" in 24-hour format. Events with a zero
            // start or end, all-day events and late items fall through to the all-day label.
            containerView.eventTime.text =
                timeFormat.print(event.startMillis) + "-" + timeFormat.print(event.endMillis)
        } else {
            containerView.eventTime.text = context.getString(R.string.all_day)
        }

        containerView.viewAgendaEventTitle.text =
            eventManager.build24meTitle(
                event.getDisplayTitle(context.getString(R.string.no_title)),
                event,
                context,
                true
            )
        if (!smallEvents)
            containerView.viewAgendaEventLocation.text = event.locationString

        var visibilityFrom = if (isTaskEvent(event)) View.VISIBLE else View.GONE
        var visibiltyCheckBox: Int = View.GONE
        var bindBackground: Boolean = false
        // Real Veltaza events show a status image from the event manager. Other rows use
        // INVISIBLE, not GONE, which keeps the space of the status image.
        if (event.isVeltazaEvent && event.localId != -1L) {
            ViewUtils.setVisibilityIfChanged(containerView.status, View.VISIBLE)
            containerView.status.setImageBitmap(eventManager.provideStatusPic(event) )
        } else {
            ViewUtils.setVisibilityIfChanged(containerView.status, View.INVISIBLE)

        }


        ViewUtils.setVisibilityIfChanged(containerView.locationLayout, locationVisibility)


        // The all-clear and placeholder rows lose location, photo and type icon, and their mask is
        // left INVISIBLE and untinted. Every other row shows the mask with its color.
        if (doubleLine || event.localId == -1L) {
            ViewUtils.setVisibilityIfChanged(containerView.locationLayout, View.GONE)
            visibilityFrom = View.GONE
            visibiltyCheckBox = View.INVISIBLE
            bindBackground = false
        } else {
            visibiltyCheckBox = View.VISIBLE
            bindBackground = true
        }
        // The all-clear view shows only on the all-clear row in the normal layout. In compact mode
        // it is INVISIBLE here and then GONE once applySmallEventLayout runs.
        if (doubleLine) {

            if (!smallEvents)
                containerView.allClearView.visibility = View.VISIBLE
            else
                containerView.allClearView.visibility = View.INVISIBLE

        } else {
            containerView.allClearView.visibility = View.INVISIBLE
        }

        // A third line shows only when setHaveThirdLine(true) was called and the event is a
        // Veltaza event.
        if (haveThirdLine) {
            if (event.isVeltazaEvent) {
                containerView.thirdLine.text = event.getGroupName()
                ViewUtils.setVisibilityIfChanged(containerView.thirdLine, View.VISIBLE)
            } else {
                ViewUtils.setVisibilityIfChanged(containerView.thirdLine, View.GONE)
            }
        } else {
            ViewUtils.setVisibilityIfChanged(containerView.thirdLine, View.GONE)
        }
        ViewUtils.setVisibilityIfChanged(containerView.pic1, visibilityFrom)
        ViewUtils.setVisibilityIfChanged(containerView.eventTypeIcon, visibilityFrom) // its badge too: an empty row shows nothing
        ViewUtils.setVisibilityIfChanged(containerView.mask, visibiltyCheckBox)

        bindEventBackground(containerView, event, bindBackground, context)



        // Group events, non-Veltaza items and status "2" items get a 21dp icon frame.
        if (event.isGroupEvent || !event.isVeltazaItem() || event.status == "2") {

            containerView.iconFrame.layoutParams.height =
                WidgetDimensionUtils.dpToPx(21F, containerView.root.context).toInt()
        }


        // Status "2" gives pic1 a 2dp padding and sets the third margin argument to 2dp. Other
        // rows reset both to zero, so a recycled row does not keep them.
        if (event.status == "2") {
            containerView.pic1.setViewMarginsPx(
                null, null,
                WidgetDimensionUtils.dpToPx(2F, containerView.root.context), null
            )
            val padding = WidgetDimensionUtils.dpToPx(2F, containerView.root.context).toInt()
            containerView.pic1.setPadding(padding, padding, padding, padding)
        } else {
            containerView.pic1.setViewMarginsPx(null, null, 0f, null)
            containerView.pic1.setPadding(0, 0, 0, 0)
        }

        // Runs after the padding above, so the branches of loadGroupPhoto that zero the padding
        // win, and only the status "2" task branch keeps the 2dp.
        loadGroupPhoto(event, context, containerView.pic1)


        if ((event.isTask || event.isNote)) {
            containerView.locationIcon.setColorFilter(ContextCompat.getColor(context, R.color.text_gray))
            containerView.viewAgendaEventLocation.setTextColor(ContextCompat.getColor(context, R.color.text_gray))
        } else {
            containerView.locationIcon.setColorFilter(Color.WHITE)
            containerView.viewAgendaEventLocation.setTextColor(Color.WHITE)
        }
        // The three icon updates must come before updateHeaderVisibility, which reads their
        // visibility.
        updateSharedIcon(event, containerView.sharedPic)
        updateRepeatIcon(event, containerView.repeatPic)
        updateNotesIcon(event, containerView.notesPic)
        updateHeaderVisibility(containerView)
        tintIcons(event, *arrayOf(containerView.sharedPic, containerView.notesPic, containerView.repeatPic))
        tagRootView(containerView.rootElement, event)
        containerView.rootElement.alpha = getEventAlpha(event)
        val id = event.serverId
        // Only Veltaza items with a server id tag the mask. The tag is cleared otherwise, so a
        // recycled row does not keep the previous item's id.
        if (event.isVeltazaItem() && id != null) containerView.mask.tag = id
        else containerView.mask.tag = null
        // Runs last, so its compact sizes override anything set earlier in this method.
        applySmallEventLayout(containerView, event)


    }

    /**
     * Acts only on tasks and notes; the cast needs an Event24Me. A null status toggles: "1"
     * becomes "2" and any other value becomes "1". Status "3" removes the row at pos. The
     * controller is told the new status in every case, including removal.
     */
    internal fun updateEventStatus(calendarEvent: CalendarEvent?, status: String?, pos: Int) {
        val event = calendarEvent as Event24Me
        if (event.isTask || event.isNote) {
            // The item whose localId equals AppConfig.offsetMillis is left unchanged, and the
            // controller is not told.
            if (calendarEvent.localId == AppConfig.offsetMillis) return

            var newStatus = status ?: if (event.status == "1") "2" else "1"
            if (newStatus == "3") {
                removeItemAt(pos)
            } else {

                calendarEvent.status = newStatus
                try {
                    // Recurring items redraw the whole list, other items only their own row.
                    // Exceptions from the notify calls are swallowed.
                    if (event.hasRecurrence()) {
                        notifyDataSetChanged()
                    } else {
                        notifyItemChanged(pos)
                    }
                } catch (e: Exception) {
                }
            }
            calendarPickerController?.onEventStatusChanged(event, event.getStartMillis(), newStatus)

        }
    }

    private fun hasTimeRange(event: Event24Me): Boolean {
        val skip = event.isLate()
        // True only for a non-late event with positive start and end that is not all-day.
        return if (skip) false else event.startMillis > 0L && event.endMillis > 0L && !event.isAllDay()
    }

    override fun getItemViewType(position: Int): Int {
        return if (isHeaderPosition(position)) {
            WITH_HEADER
        } else {
            REGULAR
        }
    }

    /**
     * Compares the day of this row with the one above. When both have a dayReference, it compares
     * their dates as ISO strings, using the current date if one is missing. Otherwise it compares
     * start days in yyyy-MM-dd form. If neither pair is complete it returns false, so no header is
     * shown.
     */
    private fun isNewDateSection(position: Int): Boolean {

        val event = getItem(position)
        val prevEvent = getItem(position - 1)
        return if (event?.dayReference != null && prevEvent?.dayReference != null) {
            val sdf = DateUtils.getIsoDateFormat()!!
            val eventKey = sdf.format(if (event.dayReference?.date == null) Date() else event.dayReference?.date!!)
            val prevEventKey = sdf.format(if (prevEvent.dayReference?.date == null) Date() else prevEvent.dayReference?.date!!)
            eventKey != prevEventKey
        } else {
            if (event?.startDateTime != null && prevEvent?.startDateTime != null) {
                val eventKey = dtFormat.print(event.startDateTime)
                val prevEventKey = dtFormat.print(prevEvent.startDateTime)
                eventKey != prevEventKey
            } else false
        }
    }

    fun isSmallEvents(): Boolean {
        return smallEvents
    }

    /**
     * True for every real row (localId not -1). For placeholders it is true when the task or note
     * is done (status "2"), is someday, or has a taskType other than "1".
     */
    private fun isTaskEvent(event: Event24Me): Boolean {
        return ((event.localId != -1L || (event.isTask || event.isNote) && event.status == "2")
                || (event.isTask || event.isNote) && event.isSomeday() || (event.isTask || event.isNote) && event.taskType != null && !(event.taskType == "1"))
    }


    /**
     * Needs at least one view, because the color is resolved with the first view's context. Done
     * tasks and notes use task_completed, other tasks and notes use gray, group and non-Veltaza
     * items use white, and everything else uses gray.
     */
    private fun tintIcons(event: Event24Me, vararg imageView: ImageView) {
        val tintColor =
            if (event.isTask || event.isNote) {
                if (event.status == "2")
                    ContextCompat.getColor(imageView[0].context, R.color.task_completed)
                else
                    ContextCompat.getColor(imageView[0].context, R.color.text_gray)
            } else if (event.isGroupEvent || !event.isVeltazaItem()) {
                ContextCompat.getColor(imageView[0].context, android.R.color.white)
            } else {
                ContextCompat.getColor(imageView[0].context, R.color.text_gray)
            }
        imageView.forEach { it.setColorFilter(tintColor) }
    }

    private fun matchesSearch(event: CalendarEvent, term: String): Boolean {
        // Locale.ROOT keeps lowercasing the same on every device locale. For example, term "Gym"
        // matches title "gym class".
        val locale = Locale.ROOT

        // Non-Veltaza events search only the visible part of note. Veltaza events search every
        // Note in notes.
        if (!event.isVeltazaEvent) {
            val note =
                MetaDataUtils.getVisibleNote(event.note)
            if (!TextUtils.isEmpty(note) && note!!.lowercase(locale)
                    .contains(term.lowercase(locale))
            ) return true
        } else {
            val notes =
                (event as Event24Me).notes
            if (notes != null) {
                var note: Note
                notes.iterator().let {
                    while (it.hasNext()) {
                        note = it.next()

                        if (note.note.lowercase(locale).contains(term.lowercase(locale)))
                            return true
                    }
                }
            }
        }

        // After notes, the title and then the location are checked. The first match returns true,
        // and an empty or null field never matches.
        val title = event.name

        if (title != null && !TextUtils.isEmpty(title) &&
            title.lowercase(locale).contains(term.lowercase(locale))
        ) {
            return true
        }
        val location = event.locationString
        return location != null && !TextUtils.isEmpty(location) &&
                location.lowercase(locale).contains(term.lowercase(locale))
    }

    /**
     * Returns the same Filter object every time.
     */
    override fun getFilter(): Filter {
        return mFilter;
    }

    private fun isHeaderPosition(position: Int): Boolean {
        // Compact mode never shows headers. Position 0 always does, and later positions do when
        // the day changes from the row above. Negative positions never do.
        return if (smallEvents) false else position >= 0 && (position == 0 || isNewDateSection(
            position
        ))
    }

    private fun getEventAlpha(event: Event24Me): Float {

        var alpha = 1f
        // Dimming takes priority over being in the past. A dimmed future event still gets the
        // dimmed alpha.
        if (event.isDimmed()) {
            // Dimmed rows take the agenda's dimmed alpha and past rows the past-event alpha. Without
            // mainScreenInterface the alpha stays 1.
            mainScreenInterface?.let { alpha = it.getAgendaDimmedAlpha() }
        } else if (event.startMillis < System.currentTimeMillis()) {
            mainScreenInterface?.let { alpha = it.getPastEventAlpha() }
        }
        return alpha
    }

    // Tags the row with its dimming state for later lookup.
    private fun tagRootView(root: View, event: Event24Me) {
        // A dimmed event that started in the past gets "SMALL", a dimmed future event gets
        // "DIMMED", and every other event gets an empty string.
        root.setTag(
            2131427960,
            if (event.isDimmed()) if (event.startMillis < System.currentTimeMillis()) "SMALL" else "DIMMED" else ""
        )
    }

    /**
     * Does not refresh any rows; the new setting shows when rows are next bound.
     */
    fun setHaveThirdLine(haveThirdLine: Boolean) {
        this.haveThirdLine = haveThirdLine
    }

    /**
     * This listener gets the match count each time a filter finishes.
     */
    fun setSearchableInterface(searchableInterface: SearchResultListener) {
        this.searchableInterface = searchableInterface
    }


    inner class EventHolder protected constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private var containerView: ItemAgendaBinding? = null
        fun getContainerView(): ItemAgendaBinding? {
            return null
        }
    }

    /**
     * Ignores viewType: every row inflates the agenda row with its date header, and bind decides
     * whether the header is visible.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val  binding = AgendaRowBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup, false
        )
        return EventHolderWithDate(
            binding
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // A null item returns without binding, so the holder keeps whatever it showed before. A
        // non-Event24Me item makes the cast throw.
        val event = getItem(position) as Event24Me? ?:return
        when (viewHolder) {
            is EventHolder -> {
                viewHolder.getContainerView()!!
            }
            is EventHolderWithDate -> {
                // Listeners are created again on each bind, with the current absolute position as
                // the fallback for click lookups. They must be attached before bind fills the row.
                applyRowListeners(viewHolder.getContainerView().itemAgenda, viewHolder.absoluteAdapterPosition)
                viewHolder.bind(event)
            }
        }
    }

    inner class EventHolderWithDate(private val containerView: AgendaRowBinding) :
        RecyclerView.ViewHolder(containerView.root) {

        /**
         * The date comes from the day reference, or from the event start when there is none. Its
         * ISO string is the key into the weather manager's forecasts. Without a forecast the icon
         * is hidden. The selected day gets the weather window background, and 0 clears it on
         * recycled rows.
         */
        private fun bindWeather(adapterPosition: Int, context: Context) {
            getItem(adapterPosition)?.let { item ->

                val dayItem: DayItem? =
                    item.dayReference

                val dateKey =  dayItem?.date ?: Date(item.startMillis)
                val dateKeyString = DateUtils.getIsoDateFormat()!!.format(dateKey)
                val forecast = weatherManager.getForecastByKey(dateKeyString)
                forecast?.let {
                    it.iconCode?.let { code ->
                        val iconRes = WeatherManager.getIconResId(code, dateKey.time)
                            containerView.dateWeatherHeader.weatherIcon.setImageResource(iconRes)
                    }

                }
                containerView.dateWeatherHeader.dateBackground.setBackgroundResource(
                    if (dayItem?.isSelected == true) R.drawable.weather_window else 0
                )

                containerView.dateWeatherHeader.weatherIcon.visibility =
                    if (  forecast == null)
                        View.GONE
                    else
                    View.VISIBLE

                // Labels use the default locale, for example "Mon", "Mar" and "4" for weekday,
                // month and day.
                containerView.dateWeatherHeader.dayOfWeek.text =
                    SimpleDateFormat("EEE", Locale.getDefault()).format(dateKey)
                containerView.dateWeatherHeader.month.text =
                    SimpleDateFormat("MMM", Locale.getDefault()).format(dateKey)
                containerView.dateWeatherHeader.dayOfMonth.text =
                    SimpleDateFormat("d", Locale.getDefault()).format(dateKey)
                val color1 = ContextCompat.getColor(context, R.color.text_gray_2)
                val unselectedTextColor = ContextCompat.getColor( context, R.color.weekday_blue )
                // Header text and icon are white on the selected day and weekday blue on other
                // days.
                if (item.dayReference?.isSelected == true) {
                    containerView.dateWeatherHeader.weatherIcon.setColorFilter(
                        Color.WHITE,
                        PorterDuff.Mode.SRC_ATOP
                    )
                    containerView.dateWeatherHeader.dayOfWeek.setTextColor(Color.WHITE)
                    containerView.dateWeatherHeader.month.setTextColor(Color.WHITE)
                    containerView.dateWeatherHeader.dayOfMonth.setTextColor(Color.WHITE)
                } else {
                    containerView.dateWeatherHeader.weatherIcon.setColorFilter(
                        unselectedTextColor,
                        PorterDuff.Mode.SRC_ATOP
                    )
                    containerView.dateWeatherHeader.dayOfWeek.setTextColor(unselectedTextColor)
                    containerView.dateWeatherHeader.month.setTextColor(unselectedTextColor)
                    containerView.dateWeatherHeader.dayOfMonth.setTextColor(unselectedTextColor)
                }
            }

        }

        fun bind(event: Event24Me) {

            // The header is VISIBLE on the first row of a day. Compact mode removes it with GONE.
            // Other rows keep it INVISIBLE, so its space stays and all rows line up.
            if (isHeaderPosition(absoluteAdapterPosition)) {
                ViewUtils.setVisibilityIfChanged(containerView.dateWeatherHeader.root, View.VISIBLE)
                bindWeather(absoluteAdapterPosition, context)
            } else if (isSmallEvents()) {
                ViewUtils.setVisibilityIfChanged(containerView.dateWeatherHeader.root, View.GONE)
            } else {
                ViewUtils.setVisibilityIfChanged(containerView.dateWeatherHeader.root,  View.INVISIBLE)

            }
            bindEventToHolder(event, containerView.itemAgenda)
        }

        fun getContainerView(): AgendaRowBinding {
            return containerView
        }
    }


    @SuppressLint("CheckResult")
    fun setWithDiff(events: List<CalendarEvent>) {
        // The diff is worked out on an IO thread against the current dataList. On the main thread
        // the new list is stored before the updates are dispatched, so the adapter already reports
        // the new items when the notifications arrive. Errors from the diff are only logged, and
        // exceptions during dispatch are swallowed.
        Single.fromCallable {
            DiffUtil.calculateDiff(EventDiffCallback(dataList, events))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { diffResult ->
                    try {
                        resetDataList(events)
                        diffResult.dispatchUpdatesTo(this)
                    } catch (ex: Exception) {
                    }
                },
                { error ->
                    Log.e(
                        TAG,
                        "setWithDiff: " + Log.getStackTraceString(error)
                    )
                }
            )


    }

    fun findPosForDate(calendar: DateTime): Int {
        // Without a row on that day, this returns the first index in the same month and year. Failing that, it returns the
        // first index of the most recent earlier month in that year. For example, target month 5
        // with item months 2,2,4,4,6 gives 2. Other years are ignored, and -1 means no match.
        var listForSearch = if (original.isEmpty()) dataList else original
        // The day itself first: each day of the agenda has a row (its items, or its empty row).
        listForSearch.indexOfFirst { DateUtils.isSameDayMillis(it.dayReference?.date?.time ?: it.startMillis, calendar.millis) }.let { if (it >= 0) return it }
        var posOfToday = -1
        var start = DateTime()
        if (listForSearch.isNotEmpty()) {
            var m = listForSearch.size
            var lastKey = -1
            for (i in 0 until m) {
                val event = listForSearch.get(i) as Event24Me
                // Joda DateTime is immutable, so withMillis returns a new object and start is
                // reassigned on each pass.
                start = start.withMillis(event.startMillis)
                if (event.name == "No events") {
                    CrashReporter.instance.logMessage("", "")
                }
                if (start.monthOfYear == calendar.monthOfYear && start.year == calendar.year) {
                    return i
                } else if (start.monthOfYear < calendar.monthOfYear && start.year == calendar.year) {
                    // lastKey keeps only the first index of each earlier month, so posOfToday ends
                    // at the start of the last earlier month met in list order.
                    if (lastKey != start.monthOfYear) {
                        lastKey = start.monthOfYear
                        posOfToday = i
                    }

                }
            }
        }
        return posOfToday
    }

    /**
     * Returns the first index in original whose start equals the given instant to the millisecond,
     * or -1. It never falls back to dataList, so an empty original always gives -1.
     */
    fun findPosForMillis(calendar: DateTime): Int {
        var listForSearch = original
        var posOfToday = -1
        var start = DateTime()
        if (listForSearch.size > 0) {
            var m = listForSearch.size
            for (i in 0 until m) {
                val event = listForSearch.get(i)
                start = start.withMillis(event.startMillis)
                if (start.millis == calendar.millis) {
                    return i
                }

            }
        }
        return posOfToday
    }

    /**
     * This returns the index of the first Veltaza someday item in original, or -1.
     */
    fun findPosForSomedayTaskId(): Int {
        var posOfPendingTask = -1
        val listForSearch = original
        for (i in listForSearch.indices) {
            // Every item is cast to Event24Me, so original must hold only that type.
            val event = listForSearch.get(i) as Event24Me
            if (event.isVeltazaItem())
                CrashReporter.instance.logMessage(TAG, "findPosForSomedayTaskId: eve $event")
            // Only Veltaza events count. A someday task that is not a Veltaza event is skipped.
            if ((event.isVeltazaEvent && event.isSomeday())) {
                return i
            }
        }
        return posOfPendingTask
    }
}
