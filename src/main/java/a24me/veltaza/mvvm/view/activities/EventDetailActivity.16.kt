package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.dagger.modules.GlideApp
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.ExpandedStateInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.managers.SynchronizationManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.EventAttendee
import a24me.veltaza.mvvm.model.EventReminder
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.AttendeeAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.GroupAttendeeAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SimpleItemAdapter
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import android.graphics.Bitmap
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.lifecycle.Observer
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import io.reactivex.functions.Consumer

/**
 * Lets layouts bind app:srcCompat on an ImageView by calling setImageDrawable, so a Drawable
 * expression can be bound to that attribute.
 */
@BindingMethods(
    BindingMethod(
        type = ImageView::class,
        attribute = "app:srcCompat",
        method = "setImageDrawable"
    )
)
class EventDetailActivity : BaseActivity(),  SelectReminderInterface,
    AttendeesInterface, TimeZoneInterface, RecurrenceSelectionInterface, SelectPersonFragment.SelectPersonInterface {


    /**
     * This stays null until the layout is bound. Every method here dereferences it with !!, so
     * none may run before then.
     */
    var binding: ActivityEventDetailBinding? = null
    var event24Me: Event24Me? = null
    private var eventAttendee: EventAttendee? = null
    var initialEventStartTime: Long = 0
    var selectedParticipantionRequestState: String? = null
    private var isAttendee = false
    private var originalEvent: Event24Me? = null
    private var moreVisible = false

    private fun showMapBitmap(bitmap: Bitmap) {
        // The container is made visible before the load, so the crossfade is shown.
        binding!!.editEventLayout.locationContainer.visibility = View.VISIBLE
        GlideApp.with(binding!!.editEventLayout.mapHover).asBitmap().load(bitmap)
            .transition(BitmapTransitionOptions.withCrossFade())
            .into(binding!!.editEventLayout.mapHover)
    }

    /**
     * A null bitmap is skipped. Otherwise the picture is saved against the event's location.
     */
    private fun savePic(bitmap: Bitmap?) {
        if (bitmap != null) {
            getEventViewModel()!!.saveMapPic(bitmap, event24Me!!.location)
        }
    }


    private fun showParticipantsSection() {
        binding!!.editEventLayout.attendeesRecycler.visibility = View.VISIBLE
        binding!!.editEventLayout.attendeesLabel.visibility = View.VISIBLE
        // Special events get the participants label. All other events get the regular label.
        if (event24Me!!.isSpecialEvent) {
            binding!!.editEventLayout.attendeesLabel.text = getString(R.string.participants)
        }
        else {
            binding!!.editEventLayout.attendeesLabel.text = getString(R.string.participants_regular)
        }
    }


    private fun hideAttendeesSection() {
        binding!!.editEventLayout.attendeesLabel.visibility = View.GONE
        binding!!.editEventLayout.attendeesRecycler.visibility = View.GONE
    }

    private fun initAttendees() {
        showParticipantsSection()
        if (event24Me!!.isSpecialEvent) {
            binding!!.editEventLayout.attendeesRecycler.adapter = GroupAttendeeAdapter(
                groupsViewModel!!,
                event24Me,
                moreVisible,
                object : ExpandedStateInterface {
                    // This stores the expanded state, so a later GroupAttendeeAdapter is created
                    // with the same state.
                    override fun changeMode(mode: Boolean) {
                        moreVisible = mode
                    }

                })
            groupsViewModel!!.subscribeOnAllParticipants().observe(this, AllParticipantsObserver(this))

            // The status strip appears only when the user is an attendee and
            // selectedParticipantionRequestState is "1". In every other case it is hidden and
            // isAttendee keeps its prior value.
            if (getEventDetailViewModel()!!.isAttendee(event24Me!!.veltazaEvent) && selectedParticipantionRequestState == "1") {
                binding!!.editEventLayout.attendeeStatusStrip.visibility = View.VISIBLE
                isAttendee = true

                val attendeeStatus =
                    getEventDetailViewModel()!!.getAttendeeStatus(event24Me!!.veltazaEvent)
                // Group events use the confirm codes "2", "3" and "4" for the yes, no and maybe
                // buttons. Code "1", an empty status or a null status leaves every button enabled.
                if (attendeeStatus != null && !TextUtils.isEmpty(attendeeStatus.confirmStatus)) {
                    val statusStr = attendeeStatus.confirmStatus
                    // leave only the button of the current confirm status enabled
                    when (statusStr) {
                        "1" -> {
                        }
                        "2" -> disableExcept(R.id.yesBtn)
                        "3" -> disableExcept(R.id.noBtn)
                        "4" -> disableExcept(R.id.maybeBtn)
                    }
                }
            }
            else {
                binding!!.editEventLayout.attendeeStatusStrip.visibility = View.GONE
            }

            groupsViewModel.checkIsPublicGroup(event24Me!!.veltazaEvent.groupID)
                .subscribe(ParticipantPublicCheckConsumer(this), ParticipantPublicCheckErrorConsumer)

            hideParticipantsIfNeeded()
        }
        else {
            initRegularEventAttendees()
        }

        // Handler() binds to the calling thread's Looper. The task runs 100 ms after the adapters
        // and observers above are set.
        Handler().postDelayed(InitAttendeesDelayedTask(this),100)
    }

    private fun initRegularEventAttendees() {
        binding!!.editEventLayout.attendeesRecycler.adapter =
            AttendeeAdapter(this, event24Me!!.isSpecialEvent)

        getEventDetailViewModel()!!.getAttendeeLD(event24Me!!.id)
            .observe(this, object : Observer<List<EventAttendee>> {
                override fun onChanged(list: List<EventAttendee>) {
                    val adapterList = ArrayList<Any>()

                    adapterList.addAll(list)
                    // Pending attendees are appended after the loaded ones, so the list shows
                    // both. Each emission rebuilds the whole list from scratch.
                    adapterList.addAll(event24Me!!.getPendingAttendees())
                    (binding!!.editEventLayout.attendeesRecycler.adapter as AttendeeAdapter).addItems(adapterList)
                    for (attendee in list) {
                        if (attendee.aEmail == event24Me!!.accountEmail) {
                            eventAttendee = attendee
                            binding!!.editEventLayout.attendeeStatusStrip.visibility = View.VISIBLE
                            isAttendee = true

                            // Regular attendees use different codes from group events: 1 keeps
                            // yes, 2 keeps no and 4 keeps maybe. Any other value leaves all
                            // buttons enabled.
                            when (attendee.getaStatus()) {
                                1 -> disableExcept(R.id.yesBtn)
                                2 -> disableExcept(R.id.noBtn)
                                4 -> disableExcept(R.id.maybeBtn)
                                else -> {
                                }
                            }
                            // Only the first attendee whose email matches the account email is
                            // taken as the user.
                            break
                        }
                    }

                }
            })
    }


    private fun initReminders() {
        binding!!.editEventLayout.remindersRecycler.adapter =
            SimpleItemAdapter(ReminderDeleteCallback(this), event24Me!!,
                SimpleItemAdapter.REMINDER, getString(R.string.add_a_reminder),
                getString(R.string.add_another_reminder),
                R.drawable.ic_clock, true, false)
        // subscribe to reminders LiveData
        getEventDetailViewModel()!!.getRemindersLD(event24Me!!)
            .observe(this, object : Observer<List<EventReminder>> {
                override fun onChanged(list: List<EventReminder>) {

                    // add the loaded reminders as pending ones
                    for (reminder in list) {
                        // Every emission adds the loaded reminders to both originalEvent and
                        // event24Me. The list is built from originalEvent, so originalEvent must
                        // be set before this observer fires.
                        originalEvent!!.addPendingReminder(reminder)
                        event24Me!!.addPendingReminder(reminder)
                    }

                    val remindersList = ArrayList<Any>(originalEvent!!.pendingReminders)
                    (binding!!.editEventLayout.remindersRecycler.adapter as SimpleItemAdapter).addItems(
                        remindersList
                    )
                }
            })

    }

    /**
     * This excludes the instance that starts at initialEventStartTime. The activity is closed with
     * DELETED only after the exclusion succeeds and a server sync has been requested.
     */
    fun performExclusion() {
        getEventViewModel()!!.excludeThisInstance(event24Me!!,
            initialEventStartTime, event24Me!!.id, "3")
            .subscribe(object : Consumer<Int> {
                override fun accept(integer: Int) {
                    SynchronizationManager.sendToServerIfNeeded(this@EventDetailActivity)
                    closeActivityWithState(DELETED)
                }
            }, ExclusionErrorConsumer)
    }

    companion object {
        @JvmStatic
        var TAG = EventDetailActivity::class.java.simpleName
        @JvmStatic
        val EDIT_EVENT_ACTION = 2
        @JvmStatic
        var ADD_EVENT_ACTION = 1
            private set
        @JvmStatic
        var PLACE_AUTOCOMPLETE_REQUEST_CODE = 1111
            private set
        @JvmStatic
        var DELETED = 4
            private set
    }

}
