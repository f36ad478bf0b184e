package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.mvvm.model.ContactModel
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.EventAttendee
import a24me.veltaza.mvvm.model.TimezoneModel
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.AttendeeAdapter
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import android.content.Intent
import android.view.Menu
import android.widget.ImageView
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.ObservableField
import com.cedarsoftware.util.GraphComparator

/**
 * Lets layouts bind a drawable to app:srcCompat on ImageView through setImageDrawable.
 */
@BindingMethods(value = [(BindingMethod(type = ImageView::class, attribute = "app:srcCompat", method = "setImageDrawable"))])
class EventDetailActivity : BaseActivity(),
    SelectReminderInterface, AttendeesInterface, TimeZoneInterface,
    RecurrenceSelectionInterface, SelectPersonFragment.SelectPersonInterface {

    var binding: ActivityEventDetailBinding? = null
    private var screenMenu: Menu? = null
    private var noNeedSendToServer = false

    var noteChanged = false
    private var priorityChanged = false
    private var originalEvent: Event24Me? = null
    var event24Me: Event24Me? = null
    var labelAdded = false

    private val selectedTimeZone: ObservableField<String> = ObservableField()

    fun checkForChanges(): Boolean {
        // Deltas are matched by hashCode as identity, so diffs lists field-level changes between
        // the original and edited event.
        val diffs = GraphComparator.compare(originalEvent, event24Me, GraphComparator.ID { objectToId -> objectToId.hashCode() })

        val shouldSave = (priorityChanged || labelAdded || noteChanged)
        val canSave = noNeedSendToServer || priorityChanged || noteChanged || labelAdded
        val shouldReturn = diffs.size > 0 || shouldSave

        // Only changes to pending reminders can be saved without a server sync
        for (delta in diffs) {
            // The flag ends true only when every delta is on pendingReminders; with no deltas it
            // keeps its previous value, which canSave above has already read.
            if (delta.fieldName != "pendingReminders") {
                noNeedSendToServer = false
                break
            }
            noNeedSendToServer = true
        }

        // The menu may not exist yet; the save item is then left unchanged.
        if (screenMenu != null) {
            screenMenu?.findItem(R.id.saveEventAction)?.apply {
                isEnabled = shouldReturn || canSave
            }
        }

        return shouldReturn
    }

    private fun setTimeZoneToEvent(data: Intent) {
        val timezoneModel = data.getParcelableExtra<TimezoneModel>(SelectionActivity.SELECTED_ITEM)
        // A result without a selected timezone throws here.
        selectedTimeZone.set(timezoneModel!!.tzId)
        event24Me!!.timeZone = timezoneModel.tzId

        checkForChanges()
    }

    private fun addAttendeeToEvent(data: Intent) {
        val contactModel = data.getParcelableExtra<ContactModel>(SelectionActivity.SELECTED_ITEM)
        val eventAttendee = EventAttendee(
            0L,
            event24Me!!.id,
            contactModel!!.email,
            contactModel.name,
            1,
            1,
            3
        )

        // Duplicates are detected through EventAttendee equality, so the same contact is not added
        // twice.
        if (!(event24Me!!.pendingAttendees.contains(eventAttendee))) {
            checkForChanges()
            this.event24Me!!.addPendingAttendee(eventAttendee)
            (binding!!.editEventLayout.attendeesRecycler.adapter as AttendeeAdapter).addItem(
                eventAttendee
            )
            checkForChanges()
        }

        hideKeyboard()
    }
}
