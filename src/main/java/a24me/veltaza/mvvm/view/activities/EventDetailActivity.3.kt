package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.DeleteVeltazaEventInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.RecurringInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.MetaData
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.receivers.NotificationStatusReceiver
import a24me.veltaza.utils.AlertUtils
import a24me.veltaza.utils.getRrule
import a24me.veltaza.utils.tryProAction
import a24me.veltaza.utils.updateUntilDate
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import java.util.Calendar

/**
 * This lets data binding set app:srcCompat on an ImageView through setImageDrawable.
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

    private var startTime: Long = 0
    var event24Me: Event24Me? = null
    private var metaData: MetaData? = null
    private var typeChanged: Boolean = false
    private var noNeedSendToServer: Boolean = false
    private var originalEvent: Event24Me? = null
    private var reminderAdded: Boolean = false
    private var duplicatePressed = false
    var initialEventStartTime: Long = 0

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.actionDelete -> {

                if (this.event24Me!!.isTask() || this.event24Me!!.isNote()) {
                    var status: String? = ""
                    // Tasks and notes are never deleted here; their status toggles instead. Null
                    // or "1" becomes "2", "2" becomes "1", and any other value leaves status as
                    // the empty string, which is still passed on.
                    if (this.event24Me!!.veltazaEvent.status != null && this.event24Me!!.veltazaEvent.status != "1") {
                        if (this.event24Me!!.veltazaEvent.status == "2") {
                            status = "1"
                        }
                    } else {
                        status = "2"
                    }
                    eventViewModel!!.changeTaskStatus(
                        event24Me!!,
                        this,
                        initialEventStartTime,
                        status!!
                    )
                } else {
                    deleteEvent()
                }
            }
            R.id.archiveBtn -> deleteEvent()
            R.id.saveEventAction -> {
                // This reads as (read-only and no reminder added) or nothing changed. In either
                // case nothing is saved, and the screen closes only when noNeedSendToServer is
                // set.
                if ((this.event24Me!!.readOnly) && !this.reminderAdded || !this.checkForChanges()) {
                    if (this.noNeedSendToServer) {
                        closeActivityWithState(EDIT_EVENT_ACTION)
                    } else {
                        Toast.makeText(this, R.string.read_only_move_action, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    // An end before the start is rejected. An equal start and end is allowed.
                    if (this.event24Me!!.startTime.timeInMillis > this.event24Me!!.endTime.timeInMillis) {
                        Toast.makeText(this, R.string.end_time_cannot, Toast.LENGTH_SHORT).show()
                        return super.onOptionsItemSelected(item)
                    }
                    // The event is built from the screen before either save path runs.
                    this.buildObject()
                    if (this.typeChanged) {
                        // A type change goes through handleTypeChangeAndSave only for a stored
                        // event. An unsaved one (id 0) falls through to the regular save.
                        if (this.event24Me!!.id > 0L) {

                            eventViewModel!!.handleTypeChangeAndSave(this.event24Me!!)
                            return super.onOptionsItemSelected(item)
                        }
                    }
                    // The rrule comes from originalEvent, not from the edited event24Me.
                    eventViewModel!!.performEventSaving(
                        this.event24Me!!,
                        originalEvent!!.rrule,
                        initialEventStartTime,
                        this,
                        EventViewModel.FORCE_RECURRENT.NONE,
                        if (noNeedSendToServer) EventViewModel.SHOW_MODE.ONLY_ALL else EventViewModel.SHOW_MODE.REGULAR
                    )
                }
            }
            R.id.taskAction -> {

                // With a location, the map opens only when metaData is present; otherwise the tap
                // does nothing. With no or empty location, the call dialog is shown instead.
                if (this.event24Me!!.location != null && this.event24Me!!.location.length > 0) {
                    if (this.metaData != null) {
                        openMapApp(
                            this.metaData!!.location.lat,
                            this.metaData!!.location.lon,
                            this.metaData!!.locationName
                        )
                    }
                } else {
                    this.showCallDialog()
                }
            }
            R.id.duplicate -> {
                // Duplicating runs only when tryProAction returns true.
                if (tryProAction(
                        this,
                        getUserDataViewModel(),
                        "Duplicate item"
                    )
                ) {
                    onDuplicateButtonClick()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }


    private fun onDuplicateButtonClick() {
        if (event24Me!!.readOnly) {
            //read only mode. Show the block message
            showBlockToast(true)
        } else {
            // Both ids go to 0 so the next save creates a new item. Elsewhere only an id above 0
            // counts as stored, for example in the type-change check on save.
            duplicatePressed = true
            event24Me!!.id = 0
            originalEvent!!.id = 0
            if (event24Me!!.isSpecialEvent) {
                //if its a special event remove the GE Id
                event24Me!!.veltazaEvent.serverId = null
                // Clearing the server id and rev unties the copy from the existing server record.
                event24Me!!.veltazaEvent.rev = null
            }
            // The menu is rebuilt now that duplicatePressed is set and the ids are cleared.
            invalidateOptionsMenu()
            tooltipManager.showDuplicateTooltip(this)
            // The overlay flashes in over 100 ms, then fades out over 1000 ms, about 1.1 s in all.
            val flowAnimator = AnimatorSet()
            val firstAnimator = ObjectAnimator.ofFloat(
                findViewById(R.id.duplicate_hover) as FrameLayout?,
                "alpha", 0f, 1f
            )
            firstAnimator.duration = 100
            val secondAnimator = ObjectAnimator.ofFloat(
                findViewById(R.id.duplicate_hover) as FrameLayout?,
                "alpha", 1f, 0f
            )
            secondAnimator.duration = 1000
            flowAnimator.playSequentially(firstAnimator, secondAnimator)
            flowAnimator.start()
        }
    }

    private fun deleteEvent() {
        if (event24Me!!.readOnly) {
            //read only: only a special event can be removed, by declining it
            if (event24Me!!.isSpecialEvent()) {
                //check if its recurring
                if (event24Me!!.rrule == "") {
                    //not recurring. delete it
                    this.eventViewModel!!.declineEvent(event24Me!!)
                    closeActivityWithState(DELETED)
                } else {
                    // its recurring. delete it *only for all*
                    this.eventViewModel!!.showRecurringDialog(
                        this, event24Me!!, object : RecurringInterface {
                            // For a read-only recurring special event, only "all events" acts. The
                            // other two choices leave it untouched and keep the screen open.
                            override fun onThisAndFollowing() {
                                //does nothing
                            }

                            override fun onAllEvents() {
                                eventViewModel!!.declineEvent(event24Me!!)
                                closeActivityWithState(DELETED)

                            }

                            override fun onSingleEventAction() {
                                //does nothing
                            }

                        }, getString(R.string.delete_recurring_event),
                        getString(R.string.delete),
                        EventViewModel.FORCE_RECURRENT.NONE,
                        EventViewModel.SHOW_MODE.ONLY_ALL,
                        true

                    )
                }
            } else {
                //not a special event. Show block toast
                showBlockToast()
            }
        } else {
            if (event24Me!!.rrule == "") {
                //not recurring. delete it
                if (!event24Me!!.isSpecialEvent()) {
                    // Nothing happens until the alert is confirmed. The delete broadcast is sent
                    // before the delete itself.
                    AlertUtils.showAlertForAction(this,
                        getString(R.string.delete_event_alert),
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            this@EventDetailActivity.sendBroadcast(
                                NotificationStatusReceiver.generetaDeleteIntent(
                                    this,
                                    event24Me!!.id, event24Me!!.isSpecialEvent()
                                )
                            )
                            eventViewModel!!.deleteEvent(event24Me!!)
                            closeActivityWithState(DELETED)
                        }, null, null, null, null, null, isDestructive = true
                    )
                } else if (this.event24Me!!.veltazaEvent.type == "GroupEvent") {
                    // prompt delete for all or for me
                    eventViewModel!!.showVeltazaDeleteDialog(
                        this, event24Me!!, object : DeleteVeltazaEventInterface {
                            // For a group event, "for all" deletes it and "for me" only declines
                            // it. The screen closes in onDeleted, not in either choice.
                            override fun onForAllDelete() {
                                eventViewModel!!.deleteEvent(event24Me!!)
                            }

                            override fun onForMeDelete() {
                                eventViewModel!!.declineEvent(event24Me!!)
                            }

                            override fun onDeleted() {
                                closeActivityWithState(DELETED)
                            }

                        }, false
                    )


                } else if (this.event24Me!!.isSpecialEvent) {
                    eventViewModel!!.deleteEvent(event24Me!!)
                    closeActivityWithState(DELETED)
                }
            } else {
                // its recurring. ask how to delete it
                this.eventViewModel!!.showRecurringDialog(
                    this, event24Me!!, object : RecurringInterface {
                        override fun onThisAndFollowing() {
                            //update THIS and edit the RRULE of the Parent Event to be UNTIL < THIS event
                            val currentSelectedEvent = eventViewModel!!.currentSelectedEvent
                            if (currentSelectedEvent.id > 0L) {
                                //generate the THIS and following event
                                val thisAndFollowingEvent = currentSelectedEvent.copy()

                                // Id 0 makes the copy a new item that carries this and the
                                // following occurrences.
                                thisAndFollowingEvent.id = 0


                                //UNTIL
                                val customDate = Calendar.getInstance()
                                customDate.timeInMillis = initialEventStartTime!!
                                customDate[Calendar.HOUR_OF_DAY] = 0
                                customDate[Calendar.MINUTE] = 0
                                customDate[Calendar.SECOND] = 0
                                customDate[Calendar.MILLISECOND] = 0
                                val newRRULE = updateUntilDate(
                                    getRrule(event24Me!!),
                                    customDate.timeInMillis
                                )
                                // The shortened rule must be stored on event24Me before
                                // updateEvent, because the last argument re-reads it with
                                // getRrule.
                                event24Me!!.rrule = newRRULE
                                eventViewModel!!.updateEvent(
                                    event24Me!!,
                                    thisAndFollowingEvent,
                                    initialEventStartTime,
                                    onlyThisInstance = false,
                                    this@EventDetailActivity,
                                    getRrule(this@EventDetailActivity.event24Me!!)
                                )
                                closeActivityWithState(DELETED)
                            } else {
                                //delete the event instead
                                val eventViewModel: EventViewModel =
                                    this@EventDetailActivity.eventViewModel!!
                                val event24Me: Event24Me = this@EventDetailActivity.event24Me!!
                                eventViewModel.declineRecurring(event24Me, currentSelectedEvent)
                                closeActivityWithState(DELETED)
                            }

                        }

                        override fun onAllEvents() {
                            this@EventDetailActivity.eventViewModel!!.declineEvent(event24Me!!)
                            closeActivityWithState(DELETED)

                        }

                        override fun onSingleEventAction() {
                            //decline only this occurrence
                            val currentSelectedEvent =
                                this@EventDetailActivity.eventViewModel!!.currentSelectedEvent
                            // A stored occurrence is declined by itself. An occurrence without its
                            // own id is skipped through declineRecurring on the series.
                            if (currentSelectedEvent.id > 0L) {
                                //Clear the Duration from the event
                                currentSelectedEvent.duration = null
                                this@EventDetailActivity.eventViewModel!!.declineEvent(
                                    currentSelectedEvent
                                )
                            } else {
                                //skip it
                                this@EventDetailActivity.eventViewModel!!.declineRecurring(
                                    event24Me!!,
                                    currentSelectedEvent
                                )
                            }
                            closeActivityWithState(DELETED)

                        }

                    }, getString(R.string.delete_recurring_event), getString(
                        R.string.delete
                    ),
                    EventViewModel.FORCE_RECURRENT.NONE,
                    EventViewModel.SHOW_MODE.REGULAR,
                    true
                )
            }
        }
    }


    /**
     * No show mode is passed, so performEventSaving's default applies.
     */
    private fun startEventSave() {
        eventViewModel!!.performEventSaving(
            event24Me!!,
            originalEvent!!.rrule,
            initialEventStartTime,
            this,
            EventViewModel.FORCE_RECURRENT.NONE
        )
    }

    /**
     * These are the result states passed to closeActivityWithState. DELETED can only be set inside
     * this companion.
     */
    companion object Companion {
        val EDIT_EVENT_ACTION: Int = 1
        var DELETED: Int = 3
            private set
    }
}
