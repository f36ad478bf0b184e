package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.customComponents.OnOneOffClickListener
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.eventbus.VeltazaEventFromServer
import a24me.veltaza.eventbus.VeltazaEventSync
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.EventBelongModel
import a24me.veltaza.mvvm.model.MetaData
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.GroupAttendeeAdapter
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.mvvm.view.fragments.dialogs.CustomRecurrenceDialog
import a24me.veltaza.utils.DateTimeUtils
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lets data binding set app:srcCompat on an ImageView through setImageDrawable.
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

    private fun applyOnClicks() {
        binding!!.apply {
            editEventLayout.addLocationBtn.setOnClickListener(
                OnOneOffClickListener(object : OnOneOffClickListener.DelayedClick {
                    override fun onSingleClick(v: View?) {
                        val fields =
                            listOf(
                                Place.Field.ID, Place.Field.NAME,
                                Place.Field.LAT_LNG, Place.Field.ADDRESS
                            )
                        // The picker returns ID, name, coordinates and address; the result comes
                        // back under PLACE_AUTOCOMPLETE_REQUEST_CODE.
                        val intent =
                            Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                                .build(this@EventDetailActivity)
                        startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE)
                        hideKeyboard()
                    }
                }))
            editEventLayout.editEventAppBar.colorPic.setOnClickListener(
                OnOneOffClickListener(object : OnOneOffClickListener.DelayedClick {
                    override fun onSingleClick(v: View?) {
                        // Special events cannot be recoloured, so a toast explains this instead of
                        // opening the picker.
                        if (!event24Me!!.isSpecialEvent) {
                            showColorPicker(eventColorPickListener)
                        } else {
                            Toast.makeText(
                                this@EventDetailActivity,
                                R.string.veltaza_event_explain_calendar, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }))
            editEventLayout.accountName.setOnClickListener(
                OnOneOffClickListener(object : OnOneOffClickListener.DelayedClick {
                    override fun onSingleClick(v: View?) {
                        showAccountsDialog()
                    }
                }))
            editEventLayout.eventStartDateTv.setOnClickListener(
                OnOneOffClickListener(object : OnOneOffClickListener.DelayedClick {
                    override fun onSingleClick(v: View?) {
                        // A missing start time defaults to now, so the date picker always has a
                        // value to start from.
                        if (event24Me!!.startTime == null) event24Me!!.startTimeMillis =
                            System.currentTimeMillis()
                        showDatePicker(event24Me!!.startTime, TIME_START)
                    }
                }))
            editEventLayout.eventEndDateTv.setOnClickListener(
                OnOneOffClickListener(object : OnOneOffClickListener.DelayedClick {
                    override fun onSingleClick(v: View?) {
                        // A missing end time defaults to now, for the same reason as the start
                        // time.
                        if (event24Me!!.endTime == null) event24Me!!.endTimeMillis =
                            System.currentTimeMillis()
                        showDatePicker(event24Me!!.endTime, TIME_END)
                    }
                }))
            editEventLayout.eventStartTimeTv.setOnClickListener(
                OnOneOffClickListener(object : OnOneOffClickListener.DelayedClick {
                    override fun onSingleClick(v: View?) {
                        showTimePicker(
                            event24Me!!.startTime,
                            TIME_START
                        )
                    }
                }))
            editEventLayout.eventEndTimeTv.setOnClickListener(
                OnOneOffClickListener(object : OnOneOffClickListener.DelayedClick {
                    override fun onSingleClick(v: View?) {
                        showTimePicker(
                            event24Me!!.endTime,
                            TIME_END
                        )
                    }
                }))
            editEventLayout.repeatBtn.setOnClickListener(
                OnOneOffClickListener(object : OnOneOffClickListener.DelayedClick {
                    override fun onSingleClick(v: View?) {
                        val startTime = this@EventDetailActivity.event24Me!!.startTimeMillis
                        val endTime = this@EventDetailActivity.event24Me!!.endTimeMillis
                        // Custom recurrence is only offered for events shorter than a day
                        if (DateTimeUtils.lengthInDays(startTime, endTime) < 1) {
                            val ft = supportFragmentManager.beginTransaction()
                            val prev: Fragment? =
                                supportFragmentManager.findFragmentByTag(CUSTOM_RECUR)
                            // Any previous recurrence dialog with the same tag is removed first,
                            // so only one is shown.
                            if (prev != null) {
                                ft.remove(prev)
                            }
                            ft.addToBackStack(null)
                            val newFrag = CustomRecurrenceDialog.newInstance(
                                selectedRecurring.get()!!,
                                event24Me!!
                            )
                            // Back press and outside taps do not dismiss this dialog; it closes
                            // only through its own controls.
                            newFrag.isCancelable = false
                            newFrag.show(ft, CUSTOM_RECUR)
                        } else {
                            Toast.makeText(
                                this@EventDetailActivity,
                                R.string.recurrence_to_possible,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }))
            editEventLayout.timeZoneBtn.setOnClickListener(
                OnOneOffClickListener(object : OnOneOffClickListener.DelayedClick {
                    override fun onSingleClick(v: View?) {
                        selectTimeZoze()
                    }
                }))
            // Repeated taps do no harm because clearing an already empty note changes nothing.
            editEventLayout.removeNoteBtn.setOnClickListener {
                removeNote()
            }
        }
    }

    /**
     * Clears both the model and the text field so they stay in step.
     */
    private fun removeNote() {
        event24Me!!.note = ""
        binding!!.editEventLayout.eventNoteEt.setText("")
    }

    var binding: ActivityEventDetailBinding? = null
    var event24Me: Event24Me? = null
        get() = field
    private var startTime: Long = 0
        get() = field
    private var metaData: MetaData? = null
    private var originalEvent: Event24Me? = null
    var groupId: String? = null
        get() = field
    private var colorState = false
    private var moreVisible = false
    var selectGroupState = false
    private val selectedRecurring = ObservableField<String>()

    var selectedParticipantionRequestState : String?= null
        get() = field

    companion object {
        private var TIME_END = 1
        private val TIME_START = 0
        private var CUSTOM_RECUR = ""
    }

    fun showColorPicker(colorPickListener: ColorManager.ColorPickListener) {
        // colorState is true while the picker is open and is reset by the picker's closing
        // callback.
        colorState = true
        eventViewModel.showColorsPicker(this, colorPickListener) { colorState = false }
    }

    private fun showAccountsDialog() {
        eventViewModel.subscribeOnEventBelong().observe(this,
            AccountsDialogObserver(this))
    }

    internal fun processEventBelongModel(eventBelongModel: EventBelongModel?, dialog: AlertDialog) {
        moreVisible = true
        // REGULAR maps to type 0; any other type, or a null model, maps to 1.
        performChangeType(if (eventBelongModel?.type == EventBelongModel.TYPE.REGULAR) 0 else 1)
        // groupId and the group-driven fields change only for VELTAZA accounts; other types keep
        // the previous groupId.
        if (eventBelongModel?.type == EventBelongModel.TYPE.VELTAZA) {
            groupId = eventBelongModel.groupId
            eventViewModel.setGroupId(groupId)
            syncFieldsWithGroup()
        }
        initRequestParticipaionField()
        // Special events show the account name; all others show accoundId.
        binding!!.editEventLayout.accountName.text = if (event24Me!!.isSpecialEvent()) {
            eventBelongModel?.name
        } else {
            eventBelongModel?.accoundId
        }
        event24Me!!.accountEmail = eventBelongModel?.accoundId
        event24Me!!.accName = eventBelongModel?.accoundId
        // eventBelongModel must be non-null by this point; the !! throws otherwise.
        event24Me!!.calendarId = eventBelongModel?.calendarId!!
        event24Me!!.accType = eventBelongModel.accountType
        eventBelongModel.color
        // Changing account drops the event's colour: color becomes 0 and colorKey becomes null.
        event24Me!!.color = 0
        event24Me!!.colorKey = null
        if (metaData != null) {
            // The note is rebuilt only when the metadata actually held a colour, so an empty
            // colour leaves the note untouched.
            if (!TextUtils.isEmpty(metaData!!.color)) {
                metaData!!.color = ""
                buildNoteWithMetaData()
            }
        }
        adoptToColor()
        checkForChanges()
        selectGroupState = false
        // The dialog is dismissed only after the event has been updated and checked for changes.
        dialog.dismiss()
    }

    /**
     * Sticky delivery hands over the last posted sync even if it was posted before this activity
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun veltazaEventSyncEvent(veltazaEventSync: VeltazaEventSync) {
        // Only the event with this local id takes the new rev and serverId.
        if (event24Me!!.id == veltazaEventSync.localId) {
            event24Me!!.veltazaEvent.rev = veltazaEventSync.rev
            event24Me!!.veltazaEvent.serverId = veltazaEventSync.serverId
            logEvent()

        }
        // The sticky event is removed even when its localId belongs to another event, so each sync
        // is delivered only once and a later subscriber will not receive it again.
        EventBus.getDefault().removeStickyEvent(veltazaEventSync)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A touch outside the window closes the screen and consumes the event.
        if (MotionEvent.ACTION_OUTSIDE == event.action) {
            closeScreen()
            return true
        }
        // Delegate everything else to Activity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        return super.onTouchEvent(event)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun veltazaEventFromServer(veltazaEventFromServer: VeltazaEventFromServer) {
        // Server updates are matched by serverId, not local id.
        if (event24Me!!.veltazaEvent.serverId == veltazaEventFromServer.veltazaEvent.serverId) {
            event24Me!!.veltazaEvent = veltazaEventFromServer.veltazaEvent
            // The edited event and originalEvent receive the same server veltazaEvent, so they
            // agree on that part after the update.
            originalEvent!!.veltazaEvent = veltazaEventFromServer.veltazaEvent
            selectedParticipantionRequestState = veltazaEventFromServer.veltazaEvent.requestConfirmation
            setTitleSilent(veltazaEventFromServer.veltazaEvent.text)
            initRequestParticipaionField()
            adoptToParticipationRequestState()
        }
    }

    /**
     * Refreshes the attendee list and passes the current event to the adapter. When the adapter is
     * still null, there is one retry after 1000 ms; if it is still null then, the update is
     * skipped.
     */
    internal fun adoptToParticipationRequestState() {
        initAttendees()
        val adapterAttendee =
            binding!!.editEventLayout.attendeesRecycler.adapter as GroupAttendeeAdapter?
        if (adapterAttendee != null) {
            adapterAttendee.setEvent(event24Me!!)
        } else {
            // Adapter not attached yet; look it up again after a short delay
            Single.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                    (binding!!.editEventLayout.attendeesRecycler.adapter as GroupAttendeeAdapter?)
                        ?.setEvent(event24Me!!)
                })
        }

    }

}
