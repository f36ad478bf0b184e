package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.MetaData
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SimpleItemAdapter
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.utils.AlertUtils
import a24me.veltaza.utils.DateTimeUtils
import a24me.veltaza.utils.ViewUtils
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TimePicker
import androidx.core.content.ContextCompat
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import butterknife.OnClick
import java.util.Calendar

/**
 * Lets layouts bind app:srcCompat on an ImageView through setImageDrawable.
 */
@BindingMethods(
    BindingMethod(
        type = ImageView::class,
        attribute = "app:srcCompat",
        method = "setImageDrawable"
    )
)
class EventDetailActivity : BaseActivity(), SelectReminderInterface, AttendeesInterface,
                            TimeZoneInterface, RecurrenceSelectionInterface, SelectPersonFragment.SelectPersonInterface {
    companion object {
        /**
         * Picker type values. TIME_START moves the whole event, and TIME_END adjusts the start
         * only when needed.
         */
        private val TIME_START = 0
        private var TIME_END = 1
    }

    private val selectedTimeZone = ObservableField<String>()
    private val selectedRecurring = ObservableField<String>()
    private val isTaskObs = ObservableBoolean()

    var binding: ActivityEventDetailBinding? = null
    var event24Me: Event24Me? = null
    private var keepHidden = false
    private var metaData: MetaData? = null
    private var startTime:Long = 0

    fun showTimePicker(date: Calendar, type: Int) {
        AlertUtils.showSelectTimeDialog(
            this,
            selectedTimeZone,
            date,
            this,
            object : TimePicker.OnTimeChangedListener {

                override fun onTimeChanged(picker: TimePicker?, hourOfDay: Int, minute: Int) {
                    checkForChanges()
                    val endTimeInMillis = event24Me!!.endTime.timeInMillis
                    val startTimeInMillis = event24Me!!.startTime.timeInMillis
                    // Both durations are read before the picked time is applied, so this is the
                    // event's length as it was before the change.
                    val diff = endTimeInMillis - startTimeInMillis // in millis
                    date.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    date.set(Calendar.MINUTE, minute)

                    // Moving the start keeps the length. For example, 10:00 to 11:00 is a 1 h
                    // diff, so a new start of 14:00 gives an end of 15:00.
                    if (type == TIME_START) {
                        event24Me!!.startTimeMillis = date.timeInMillis
                        event24Me!!.endTimeMillis = event24Me!!.startTimeMillis + diff
                    } else if (type == TIME_END) {
                        event24Me!!.endTimeMillis = date.timeInMillis
                        // If the end lands on or before the start, the start is pulled back by the
                        // old length. For example, 10:00 to 11:00 with the end set to 09:00 gives
                        // a start of 08:00.
                        if (event24Me!!.startTimeMillis >= event24Me!!.endTimeMillis) {
                            event24Me!!.startTimeMillis = event24Me!!.endTimeMillis - diff
                        }
                    }
                    updateDateFields()
                }
            }, userDataViewModel = getUserDataViewModel()
        )
    }

    fun showDatePicker(date: Calendar, type: Int) {
        AlertUtils.showSelectDateDialog(this, object : DatePicker.OnDateChangedListener {
            override fun onDateChanged(
                view: DatePicker?,
                year: Int,
                monthOfYear: Int,
                dayOfMonth: Int
            ) {
                checkForChanges()
                val endDay = event24Me!!.endTime.get(Calendar.DAY_OF_YEAR)
                val startDay = event24Me!!.startTime.get(Calendar.DAY_OF_YEAR)
                //get difference
                val diff = endDay - startDay
                date.set(year, monthOfYear, dayOfMonth)

                if (type == TIME_START) {
                    event24Me!!.startTimeMillis = date.timeInMillis
                    // The end is rebuilt from the new start date, keeping the old end hour and
                    // minute, then moved forward by the same day gap. For example, start day 10,
                    // end day 12, and start moved to day 20 gives an end on day 22.
                    val tempEndDate = event24Me!!.startTime.clone() as Calendar
                    tempEndDate.set(Calendar.HOUR_OF_DAY, event24Me!!.endTime.get(Calendar.HOUR_OF_DAY))
                    tempEndDate.set(Calendar.MINUTE, event24Me!!.endTime.get(Calendar.MINUTE))
                    tempEndDate.add(Calendar.DAY_OF_YEAR, diff)
                    event24Me!!.endTimeMillis = tempEndDate.timeInMillis
                } else if (type == TIME_END) {
                    event24Me!!.endTimeMillis = date.timeInMillis
                    // The start is only moved when the end now falls on an earlier day within the
                    // same year.
                    if (event24Me!!.endTime.get(Calendar.DAY_OF_YEAR) < event24Me!!.startTime.get(Calendar.DAY_OF_YEAR)) {
                        if (event24Me!!.endTime.get(Calendar.YEAR) == event24Me!!.startTime.get(Calendar.YEAR)) {
                            val tempDate = event24Me!!.endTime.clone() as Calendar
                            // The start is placed diff days before the new end, at its old hour
                            // and minute.
                            tempDate.add(Calendar.DAY_OF_YEAR, -diff)
                            tempDate.set(
                                Calendar.HOUR_OF_DAY,
                                event24Me!!.startTime.get(Calendar.HOUR_OF_DAY)
                            )
                            tempDate.set(
                                Calendar.MINUTE,
                                event24Me!!.startTime.get(Calendar.MINUTE)
                            )
                            event24Me!!.startTimeMillis = tempDate.timeInMillis
                        }
                    }
                }
                // Picking any date means the event has times again.
                event24Me!!.isNoTime = false
                // Events that span a day or more have their repeat rule dropped.
                if (DateTimeUtils.lengthInDays(
                        event24Me!!.startTimeMillis,
                        event24Me!!.endTimeMillis
                    ) >= 1
                ) {
                    clearRecurrenceOnEvent()
                }
                updateDateFields()
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
            View.OnClickListener {
                event24Me!!.isAllDay = true
                event24Me!!.isNoTime = true
                updateDateFields()
                clearRecurrenceOnEvent()
                clearReminders()
            }, isTaskObs)
    }

    private fun clearReminders() {
        // The adapter may be null; the pending reminders are cleared either way.
        val adapterRecycler = binding!!.editEventLayout.remindersRecycler.adapter as SimpleItemAdapter<String>?
        adapterRecycler?.clear()
        event24Me!!.pendingReminders.clear()
    }

    private fun updateDateFields() {
        // With no time set, grey placeholder texts replace the dates and times.
        if (event24Me!!.isNoTime) {
            binding!!.editEventLayout.eventStartDateTv.setText(R.string.set_start_date)
            binding!!.editEventLayout.eventEndDateTv.setText(R.string.set_end_date)
            binding!!.editEventLayout.eventStartDateTv.setTextColor(
                ContextCompat.getColor(this, R.color.dark_grey)
            )
            binding!!.editEventLayout.eventEndDateTv.setTextColor(
                ContextCompat.getColor(this, R.color.dark_grey)
            )
        } else {
            binding!!.editEventLayout.eventStartDateTv.setTextColor(
                ContextCompat.getColor(
                    this, R.color.black
                )
            )
            binding!!.editEventLayout.eventEndDateTv.setTextColor(
                ContextCompat.getColor(
                    this, R.color.black
                )
            )
            // selectedTimeZone must hold a value by now, or the !! throws.
            binding!!.editEventLayout.eventStartDateTv.text =
                DateTimeUtils.getFormattedDate(event24Me!!.startTime, selectedTimeZone.get()!!)
            binding!!.editEventLayout.eventEndDateTv.text =
                DateTimeUtils.getFormattedDate(event24Me!!.endTime, selectedTimeZone.get()!!)
            binding!!.editEventLayout.eventEndTimeTv.text = DateTimeUtils.getFormattedTime(
                this,
                event24Me!!.endTime,
                selectedTimeZone.get()!!
            )
            binding!!.editEventLayout.eventStartTimeTv.text = DateTimeUtils.getFormattedTime(
                this,
                event24Me!!.startTime,
                selectedTimeZone.get()!!
            )
        }
        checkForChanges()
    }

    internal fun hideKeyboard() {
        keepHidden = true
        ViewUtils.hideKeyboardFromEditText(binding!!.editEventLayout.editEventAppBar.eventTitleEt)
    }

    @OnClick(R.id.removeLocation)
    fun onRemoveLocationClick(v: View) {
        event24Me!!.location = ""
        // Special events also keep a location on veltazaEvent, so that copy is cleared too.
        if (event24Me!!.isSpecialEvent) {
            event24Me!!.veltazaEvent.location = null
        }
        binding!!.editEventLayout.locationContainer.visibility = View.GONE
        metaData?.let {
            if (it.location != null) {
                it.location = null
            }
        }
        binding!!.editEventLayout.addLocationBtn.text = buildLocationString()
        checkForChanges()
    }

    @OnClick(R.id.removeRepeatRuleTv)
    fun removeRecurrence() {
        clearRecurrenceOnEvent()
    }

    private fun clearRecurrenceOnEvent() {
        // The repeat rule is cleared with empty strings, not null.
        selectedRecurring.set("")
        event24Me!!.rrule = ""
        checkForChanges()
    }


}
