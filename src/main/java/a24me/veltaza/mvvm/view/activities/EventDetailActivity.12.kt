package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.EventReminder
import a24me.veltaza.mvvm.model.MetaData
import a24me.veltaza.mvvm.model.veltazaModels.Location
import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SimpleItemAdapter
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.utils.DataConverterUtils
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import java.util.concurrent.TimeUnit

@BindingMethods(
    BindingMethod(
        type = ImageView::class,
        attribute = "app:srcCompat",
        method = "setImageDrawable"
    )
)
class EventDetailActivity : BaseActivity(),SelectReminderInterface,AttendeesInterface,TimeZoneInterface,RecurrenceSelectionInterface,SelectPersonFragment.SelectPersonInterface {

    var event24Me: Event24Me? = null
    private var originalEvent: Event24Me? = null
    var noteChanged : Boolean = false
    private var selectedTaskType: String? = null
    var binding: ActivityEventDetailBinding? = null
    private var metaData: MetaData? = null

    // position: 0 = event, 1 = task, 2 = note
    private fun adaptDefaultReminders(position: Int) {
        var minutesToSet: Int = 0
        when(position){
            0->{
                minutesToSet = eventDetailViewModel?.defaultEventReminder!!
            }
            1->{
                minutesToSet = eventDetailViewModel?.defaultTaskReminder!!
            }
            2->{
                minutesToSet = eventDetailViewModel?.defaultNoteReminder!!
            }
            else->{
                minutesToSet = eventDetailViewModel?.defaultEventReminder!!
            }
        }
        // An all-day event always takes the all-day default, whatever type was chosen.
        if(event24Me!!.isAllDay)
            minutesToSet = eventDetailViewModel?.defaultAllDayReminder!!
        // With no reminders yet, a positive default is added and flagged as default. The same
        // object also goes into originalEvent, so both lists start with it.
        if(event24Me!!.pendingReminders == null || event24Me!!.pendingReminders.isEmpty()) {
            if (minutesToSet > 0) {
                val reminder = EventReminder(minutesToSet)
                reminder.defaultReminder = true
                event24Me!!.pendingReminders.add(reminder)
                originalEvent?.pendingReminders?.add(reminder)
            }
        }
        else if(minutesToSet < 0){
            val newListPendingReminder = event24Me!!.pendingReminders.filter { eReminder -> !eReminder.defaultReminder }
            event24Me!!.pendingReminders.clear()
            event24Me!!.pendingReminders.addAll(newListPendingReminder)
        }
        else{
            val iterator = event24Me!!.pendingReminders.iterator()
            while (iterator.hasNext()){
                val eventNotification = iterator.next()
                if(eventNotification.defaultReminder){
                    eventNotification.minutes = minutesToSet
                }
            }

        }
        // The adapter gets the whole list again after any of the branches above.
        binding!!.editEventLayout.remindersRecycler?.adapter?.let { adap  ->
            val adapter = adap as SimpleItemAdapter
            adapter.addItems(event24Me!!.pendingReminders)
        }
    }
    private fun adoptValuesToNote(){
        if(!event24Me!!.isAllDay)
            // A timed note keeps its end and starts 30 minutes earlier, e.g. end 10:00 gives start
            // 9:30. All-day notes keep their start.
            event24Me!!.startTimeMillis = (event24Me!!.endTimeMillis - TimeUnit.MINUTES.toMillis(30))
        updateDateFields()
        event24Me!!.veltazaEvent.type = "Note"
        event24Me!!.veltazaEvent.taskType = "1"
        event24Me!!.veltazaEvent.status = "1"
        event24Me!!.veltazaEvent.priority = "1"
        if (!TextUtils.isEmpty(event24Me!!.location) && metaData != null && metaData?.location != null) {
           // Coordinates are copied only when the event has location text and the metadata has a
           // location.
           event24Me!!.veltazaEvent.location = Location(metaData!!.locationName, metaData!!.location.lon, metaData!!.location.lat, "null")
        }
        // Notes carry no recurrence.
        clearRecurrenceOnEvent()
    }

    private fun adoptValuesToEvent(){
        event24Me!!.isSpecialEvent = false
        if(event24Me!!.isAllDay == false)
            // A timed event spans 60 minutes back from its end.
            event24Me!!.startTimeMillis = event24Me!!.endTimeMillis - TimeUnit.MINUTES.toMillis(60)
        updateDateFields()
        if(event24Me!!.veltazaEvent != null) {
            event24Me!!.veltazaEvent.shared = "null"
            event24Me!!.veltazaEvent.priority = "1"
            DataConverterUtils.convertVeltazaRemindersToRegular(event24Me!!.veltazaEvent, event24Me!!)
        }
    }


    private fun adoptValuesToTask(){
        if(!event24Me!!.isAllDay)
            event24Me!!.startTimeMillis = (event24Me!!.endTimeMillis - TimeUnit.MINUTES.toMillis(30))
        updateDateFields()
        event24Me!!.veltazaEvent.type = "Task"
        event24Me!!.veltazaEvent.setTaskType(selectedTaskType)
        event24Me!!.veltazaEvent.status = "1"
        // "2" is used when the priority toggle is selected, otherwise "1".
        event24Me!!.veltazaEvent.priority = if(binding!!.editEventLayout.editEventAppBar.priority.isSelected) "2" else "1"
        if (!TextUtils.isEmpty(event24Me!!.location) && metaData != null && metaData?.location != null) {
           event24Me!!.veltazaEvent.location = Location(metaData!!.locationName, metaData!!.location.lon, metaData!!.location.lat, "null")
        }
    }

    private fun addNoteToList(noteString: String) {
        if(binding!!.editEventLayout.taskNotesRecycler.visibility != View.VISIBLE)
            binding!!.editEventLayout.taskNotesRecycler.visibility = View.VISIBLE
        val note = Note(noteString)
        // The notes list is created on first use.
        if(event24Me!!.veltazaEvent.notes == null)
            event24Me!!.veltazaEvent.notes = ArrayList<Note>()
        event24Me!!.veltazaEvent.notes.add(note)
        (binding!!.editEventLayout.taskNotesRecycler.adapter as SimpleItemAdapter).addItem(note)
        noteChanged = true
        // This runs after the adapter add, because the hint reads the adapter's item count.
        adoptNoteHint()
    }

    fun adoptNoteHint() {
        binding!!.editEventLayout.eventNoteEt.setHint(if(binding!!.editEventLayout.taskNotesRecycler.adapter!!.itemCount == 0) R.string.add_note_subtask else R.string.add_another_note)
    }

}
