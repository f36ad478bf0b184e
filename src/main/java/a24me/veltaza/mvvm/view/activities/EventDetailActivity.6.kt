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
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.mvvm.model.veltazaModels.SimpleLabel
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SimpleItemAdapter
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.utils.DateTimeUtils
import a24me.veltaza.utils.MetaDataUtils
import android.text.TextUtils
import android.widget.ImageView
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.ObservableField
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.TimeUnit
import permissions.dispatcher.RuntimePermissions

@BindingMethods(value = [BindingMethod(type = ImageView::class, attribute = "app:srcCompat", method = "setImageDrawable")])
@RuntimePermissions
class EventDetailActivity : BaseActivity(), SelectReminderInterface, AttendeesInterface, TimeZoneInterface, RecurrenceSelectionInterface, SelectPersonFragment.SelectPersonInterface {
    var binding: ActivityEventDetailBinding? = null

    var event24Me: Event24Me? = null

    private val selectedTimeZone = ObservableField<String>()
    private val selectedRecurring = ObservableField<String>()

    private var duplicatePressed = false
    var selectedParticipantionRequestState: String? = null
    private var metaData: MetaData? = null
    private var startTime: Long = 0

    private fun buildObject() {
        event24Me!!.name = binding!!.editEventLayout.editEventAppBar.eventTitleEt.text.toString()

        // The note and name are written before validation, so they change even when validation
        // fails.
        buildNoteWithMetaData()
        if (!validateFields()) {
            return
        } else {
            if (binding!!.editEventLayout.editEventAppBar.eventTitleEt.text.length == 0) {
                event24Me!!.name = ""
            }

            // Runs before the zone assignment below, because it converts start and end using the
            // event's stored zone, which is then overwritten.
            if (event24Me!!.timeZone != "UTC" && selectedTimeZone.get() != event24Me!!.timeZone) {
                event24Me!!.startTimeMillis = DateTimeUtils.revertToCurrent(event24Me!!.startTime, event24Me!!.timeZone).timeInMillis
                event24Me!!.endTimeMillis = DateTimeUtils.revertToCurrent(event24Me!!.endTime, event24Me!!.timeZone).timeInMillis
            }

            if (!event24Me!!.isAllDay) {
                event24Me!!.timeZone = selectedTimeZone.get()
            } else {
                event24Me!!.timeZone = "UTC"
                if (!event24Me!!.isRecurring && !event24Me!!.isSpecialEvent) {
                    // All-day events are stored in UTC, and non-recurring, non-special ones get an
                    // end one day later, e.g. an end at 00:00 of a day moves to 00:00 of the next
                    // (+86,400,000 ms).
                    event24Me!!.endTimeMillis = event24Me!!.endTimeMillis + TimeUnit.DAYS.toMillis(1)
                }
            }

            // Pending reminders are replaced only when the list shows items; with an empty or
            // missing adapter the existing pendingReminders stay as they were.
            if (binding!!.editEventLayout.remindersRecycler.adapter != null && binding!!.editEventLayout.remindersRecycler.adapter!!.itemCount > 0) {
                event24Me!!.pendingReminders.clear()
                val reminders: List<EventReminder> = (binding!!.editEventLayout.remindersRecycler.adapter as SimpleItemAdapter).provideItems() as List<EventReminder>
                // A duplicate must not carry the source event's reminder ids, so both ids are
                // zeroed.
                if (duplicatePressed) {
                    reminders.forEach {
                        it.id = 0
                        it.eventId = 0
                    }
                }
                event24Me!!.pendingReminders.addAll(reminders)
            }
            event24Me!!.rrule = selectedRecurring.get()
            event24Me!!.firstDayOfWeek = settingsViewModel!!.firstDayOfWeek
            // If no calendar matches the account email, accName and accType keep their old values.
            val account = eventViewModel!!.getSelectedCalendar(event24Me!!.accountEmail)
            account?.let {
                event24Me!!.accName = it.accName
                event24Me!!.accType = it.accType
            }

            if (event24Me!!.veltazaEvent != null) {
                if (event24Me!!.isTask || event24Me!!.isNote) {
                    val labels = (binding!!.editEventLayout.labelsRecycler.adapter as SimpleItemAdapter).provideItems() as List<Label>
                    val simpleLabels = ArrayList<SimpleLabel>()
                    // With no labels selected the event gets an empty list, which removes its
                    // labels.
                    if (labels.size > 0) {
                        for (label in labels) {
                            simpleLabels.add(SimpleLabel(label.id))
                        }
                    }
                    event24Me!!.veltazaEvent.labels = simpleLabels
                }

                if (event24Me!!.veltazaEvent.type == "Task" || event24Me!!.veltazaEvent.type == "GroupEvent") {
                    val notes = (binding!!.editEventLayout.taskNotesRecycler.adapter as SimpleItemAdapter).provideItems() as ArrayList<Note>

                    // Text still in the note field is added as one more Note on top of those
                    // already listed.
                    if (binding!!.editEventLayout.eventNoteEt.text.length > 0) {
                        notes.add(Note(binding!!.editEventLayout.eventNoteEt.text.toString()))
                    }
                    event24Me!!.veltazaEvent.notes = ArrayList(notes)
                } else if (event24Me!!.veltazaEvent.type == "GroupEvent") {
                    if (!TextUtils.isEmpty(event24Me!!.note)) {
                        val notes = ArrayList<Note>()
                        notes.add(Note(event24Me!!.note))
                        event24Me!!.veltazaEvent.notes = notes
                    }
                }

                //requestConfirmation
                if (event24Me!!.veltazaEvent.type == "GroupEvent") {
                    event24Me!!.veltazaEvent.requestConfirmation = selectedParticipantionRequestState
                }
            }
        }
    }

    private fun buildNoteWithMetaData() {
        // Special events keep their note unchanged.
        if (!event24Me!!.isSpecialEvent) {
            event24Me!!.note = MetaDataUtils.packMetadata(metaData, binding!!.editEventLayout.eventNoteEt.text.toString(), event24Me)
        }
    }

    private fun validateFields(): Boolean {
        // Equal start and end pass; only an end before the start is rejected.
        if (event24Me!!.endTime.timeInMillis < event24Me!!.startTime.timeInMillis) {
            Snackbar.make(binding!!.root, R.string.end_time_cannot, Snackbar.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
        // Contacts are synced after every permission result, granted or not.
        settingsViewModel.syncContactsWithOS()
    }

}
