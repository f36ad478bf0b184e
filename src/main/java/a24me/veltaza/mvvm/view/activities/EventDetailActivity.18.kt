package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.RecurringInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.EventAttendee
import a24me.veltaza.mvvm.model.EventReminder
import a24me.veltaza.mvvm.model.ReminderVariant
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantStatus
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.AttendeeAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.GroupAttendeeAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SimpleItemAdapter
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.utils.AlertUtils
import a24me.veltaza.utils.DataConverterUtils
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import butterknife.OnClick

/**
 * Screen for viewing and editing an event.
 */
@BindingMethods(BindingMethod(type = ImageView::class, attribute = "app:srcCompat", method = "setImageDrawable"))
class EventDetailActivity : BaseActivity(), SelectReminderInterface, AttendeesInterface,
    TimeZoneInterface, RecurrenceSelectionInterface, SelectPersonFragment.SelectPersonInterface {
    companion object {
        private var SELECT_CONTACTS = 0
    }

    var binding: ActivityEventDetailBinding? = null
    var event24Me: Event24Me? = null
    private var eventAttendee: EventAttendee? = null
    private var reminderAdded = false
    private var reminderState = false
    private var noNeedSendToServer = false

    /**
     * This method opens the dialog for adding the reminder
     */
    fun showAddReminderDialog() {
        // Stays true while the reminder dialog is open. The cancel listener below writes the
        // dialog's cancel flag back into it.
        reminderState = true

        // Notes and tasks both open the reminder dialog in task mode.
        val taskMode = event24Me!!.isNote || event24Me!!.isTask
        AlertUtils.showReminderVariants(
            this,
            eventDetailViewModel!!.getRemindersLD(event24Me!!).value,
            this as SelectReminderInterface,
            event24Me!!.pendingReminders,
            false,
            event24Me!!.mAllDay,
            object : AlertUtils.CancelListener {
                override fun onCancel(cancel: Boolean) {
                    reminderState = cancel
                }
            }, userDataViewModel,
            taskMode
        )
    }

    /**
     * This method handles the callback of the add reminder dialog
     * @param reminderVariant ReminderVariant
     */
    override fun selectReminder(reminderVariant: ReminderVariant) {
        // A reminder is added only if neither the pending list nor the list on screen already
        // holds an EventReminder built from the same amount. Otherwise nothing is added, and the
        // flag below is still reset.
        if (!event24Me!!.pendingReminders.contains(EventReminder(reminderVariant.amount))) {
            if (!(binding!!.editEventLayout.remindersRecycler.adapter as SimpleItemAdapter).provideItems().contains(EventReminder(reminderVariant.amount))) {
                val reminder = EventReminder(0, 0, reminderVariant.amount, 0)
                reminder.isNag = reminderVariant.isNag
                reminder.nagSeconds = reminderVariant.nagAmount
                event24Me!!.addPendingReminder(reminder)
                (binding!!.editEventLayout.remindersRecycler.adapter as SimpleItemAdapter).addItem(reminder)
                reminderAdded = true
                checkForChanges()
            }
        }
        // The dialog is closed at this point, so the flag is cleared whether or not a reminder was
        // added.
        reminderState = false
    }

    /**
     * This method deletes the selected reminder
     * @param eventReminder EventReminder
     */
    fun performDeletionReminder(eventReminder: EventReminder) {
        // Special events skip the view-model delete, but the reminder is still removed from the
        // pending list and from the list on screen.
        if (!event24Me!!.isSpecialEvent) {
            eventViewModel!!.deleteReminder(eventReminder.id)
        }

        event24Me!!.pendingReminders.remove(eventReminder)
        (binding!!.editEventLayout.remindersRecycler.adapter as SimpleItemAdapter).deleteItem(eventReminder)
        // Set on deletion as well, because the flag marks any change to the reminder list, not
        // just additions.
        reminderAdded = true
        checkForChanges()
    }

    /**
     * This method opens the contact selection screen
     */
    override fun showAddAttendeeDialog() {
        // Contacts can be picked only when the event type selector is at position 0.
        if (binding!!.editEventLayout.editEventAppBar.eventType.getPosition() == 0) {
            selectContactWithPermissionCheck()
        }
    }

    /**
     * Opens the contact picker, passing the attendees that are already added
     */
    fun selectContact() {
        // Existing items combine the pending attendees with the attendees shown in the list, so
        // the picker is told about both.
        val selected = ArrayList<Parcelable>()
        selected.addAll(
            DataConverterUtils.attendeesToContacts(event24Me!!.pendingAttendees)
        )
        selected.addAll(
            DataConverterUtils.attendeesToContacts((binding!!.editEventLayout.attendeesRecycler.adapter as AttendeeAdapter).provideItems())
        )
        val select_email_contact_email = selectEmailContactEmail
        select_email_contact_email.putParcelableArrayListExtra(
            SelectionActivity.EXISTING_ITEMS, selected
        )
        startActivityForResult(select_email_contact_email, SELECT_CONTACTS)
    }
    /**
     * This method deletes the pending attendee and show the confirmation alert to delete the attendee if its already added to the event
     * @param eventAttendee
     */
    override fun deleteAttendee(eventAttendee: EventAttendee) {
        // An attendee with id 0 is removed at once. Any other id needs the user to confirm first.
        if (eventAttendee.id != 0L) {
            AlertUtils.showAlertForAction(
                this,
                getString(R.string.delete_attendee),
                { _, _ -> performDeletionAttendee(eventAttendee) },
                null,
                null,
                null,
                null,
                isCancelable = true,
                otherView = null
            )
        } else {
            performDeletionAttendee(eventAttendee)
        }
    }

    /**
     * This method deletes the pending attendee from the adapter
     * @param eventAttendee
     */
    private fun performDeletionAttendee(eventAttendee: EventAttendee) {
        // Called for every attendee, including those with id 0.
        eventViewModel!!.deleteAttendee(eventAttendee.id)
        event24Me!!.pendingAttendees.remove(eventAttendee)
        (binding!!.editEventLayout.attendeesRecycler.adapter as AttendeeAdapter).deleteItem(eventAttendee)
        (binding!!.editEventLayout.attendeesRecycler.adapter as AttendeeAdapter).notifyItemRangeChanged(
            0,
            binding!!.editEventLayout.attendeesRecycler.adapter!!.itemCount + 1
        )
        checkForChanges()
    }

    /**
     * This method handles the yes / no / maybe response buttons
     * @param v
     */
    @OnClick(R.id.noBtn, R.id.yesBtn, R.id.maybeBtn)
    fun onAttendeeStatusClick(v: View) {
        if (!event24Me!!.isSpecialEvent) {
            when (v.id) {
                // These numeric codes are not the same as the string codes in the special-event
                // branch below, so each set belongs only to its own path.
                R.id.noBtn -> eventAttendee!!.setaStatus(2)
                R.id.yesBtn -> eventAttendee!!.setaStatus(1)
                R.id.maybeBtn -> eventAttendee!!.setaStatus(4)
            }
            disableExcept(v.id)
            eventViewModel!!.updateAttendeeStatus(eventAttendee!!)
            noNeedSendToServer = true
            checkForChanges()
        } else {
            // Any other view id yields an empty status string.
            val newStatus = when (v.id) {
                R.id.noBtn -> "3"
                R.id.yesBtn -> "2"
                R.id.maybeBtn -> "4"
                else -> ""
            }
            // Only the "all events" choice does anything. The single and "this and following"
            // callbacks are empty. An event with an empty rrule forces the "all" choice.
            eventViewModel!!.showRecurringDialog(
                this, event24Me!!,
                object : RecurringInterface {
                    override fun onSingleEventAction() {}
                    override fun onThisAndFollowing() {}
                    override fun onAllEvents() {
                        disableExcept(v.id)
                        event24Me!!.veltazaEvent.participantStatusToSync = ParticipantStatus(
                            "13", newStatus
                        )
                        // The new status is always stored on the event, but it is sent to the
                        // server only once the event has a server id.
                        if (event24Me!!.veltazaEvent.serverId != null) {
                            eventDetailViewModel!!.updateParticipantConfirmStatus(
                                event24Me!!.veltazaEvent.participantStatusToSync,
                                event24Me!!.veltazaEvent.serverId
                            )
                        }
                        // Set before checkForChanges so that the change check sees it.
                        noNeedSendToServer = true
                        checkForChanges()
                        // The local participant entry and its row are updated only if the status
                        // map contains the current user.
                        if (event24Me!!.veltazaEvent.participantStatus != null && event24Me!!.veltazaEvent.participantStatus[groupsViewModel!!.userId] != null) {
                            val attendee =
                                event24Me!!.veltazaEvent.participantStatus[groupsViewModel!!.userId]!!
                            attendee.confirmStatus = newStatus
                            (binding!!.editEventLayout.attendeesRecycler.adapter as GroupAttendeeAdapter).updateMe()
                        }
                    }
                },
                getString(R.string.apply_your_response),
                getString(R.string.save),
                if (TextUtils.isEmpty(event24Me!!.rrule)) EventViewModel.FORCE_RECURRENT.ALL else EventViewModel.FORCE_RECURRENT.NONE,
                EventViewModel.SHOW_MODE.ONLY_ALL
            )
        }
    }

    /**
     * Shows a toast telling the user that the event can't be edited
     */
    fun showBlockToast(duplicate: Boolean = false) {
        if (event24Me!!.isSpecialEvent) {
            Toast.makeText(
                this,
                R.string.you_dont_have_permission,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                this,
                R.string.readOnly,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
