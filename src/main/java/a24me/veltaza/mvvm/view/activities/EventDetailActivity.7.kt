package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.customComponents.customViews.KeyboardScrollViewListener
import a24me.veltaza.customComponents.recyclerViewComponents.VerticalSpacingRecyclerDivider
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.MetaData
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.utils.AlertUtils
import a24me.veltaza.utils.DimensUtil
import a24me.veltaza.utils.MetaDataUtils
import a24me.veltaza.utils.ViewUtils
import android.animation.LayoutTransition
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

/**
 * This lets data binding set app:srcCompat on an ImageView through setImageDrawable.
 */
@BindingMethods(BindingMethod(type = ImageView::class, attribute = "app:srcCompat", method = "setImageDrawable"))
class EventDetailActivity : BaseActivity(), SelectReminderInterface, AttendeesInterface, TimeZoneInterface,
    RecurrenceSelectionInterface, SelectPersonFragment.SelectPersonInterface {

    private var isAttendee: Boolean = false
    private lateinit var attendeesRecyclerDecor: RecyclerView.ItemDecoration
    var binding: ActivityEventDetailBinding? = null
    var event24Me: Event24Me? = null
    var initialEventStartTime: Long = 0
    var selectedParticipantionRequestState: String? = null

    private var originalEvent: Event24Me? = null
    private var metaData: MetaData? = null
    private var startTime: Long = 0
    private var showContacts = false
    private val selectedTimeZone = ObservableField<String>()
    private val selectedRecurring = ObservableField<String>()
    private val isTaskObs = ObservableBoolean()

    private var keepHidden = false

    private fun initKeyBoardListener() {
        try {
            KeyboardVisibilityEvent.setEventListener(
                this,
                KeyboardVisibilityEventListener {
                    // keepHidden is the inverse of keyboard visibility. The scroll view's
                    // isKeyboardShowing reads it back, so it reports the keyboard as showing until
                    // the first visibility callback arrives.
                    keepHidden = !it
                    if (isAttendee) binding!!.editEventLayout.attendeeStatusStrip.visibility =
                        if (it) View.GONE else View.VISIBLE
                })
        } catch (e: Exception) {
            // A failure here is only logged. The scroll view listener below is still installed.
            Log.e(TAG, "error while init kb listener ${Log.getStackTraceString(e)}")
        }

        binding!!.editEventLayout.contentScroll.setKeyboardScrollViewListener(object : KeyboardScrollViewListener {
            override fun isKeyboardShowing(): Boolean {
                return !keepHidden
            }
        })
    }

    private fun initViews(savedInstanceState: Bundle?) {
        binding!!.editEventLayout.editRoot.requestFocus()
        val eventTitleEt = binding!!.editEventLayout.editEventAppBar.eventTitleEt
        // The title and note fields stay disabled until setup has filled their text and attached
        // watchers. They are enabled again near the end of the non-null branch.
        eventTitleEt.isEnabled = false

        val noteEt = binding!!.editEventLayout.eventNoteEt
        noteEt.isEnabled = false
        initKeyBoardListener()

        setSupportActionBar(binding!!.editEventLayout.editEventAppBar.toolbar)
        OverScrollDecoratorHelper.setUpOverScroll(binding!!.editEventLayout.contentScroll)

        adoptTopGapSize()


        eventTitleEt.setText(event24Me!!.name)
        ViewUtils.hideKeyboard(this)

        if (intent.extras != null) {
            logEvent()
            // This records the start time before any edit, to compare against later.
            initialEventStartTime = event24Me!!.startTime.timeInMillis
            if (event24Me!!.isSpecialEvent && selectedParticipantionRequestState == null) {
                // A missing confirmation value defaults to "0". An already set selection is kept.
                selectedParticipantionRequestState = event24Me!!.veltazaEvent.requestConfirmation ?: "0"
            }


            selectedTimeZone.set(event24Me!!.timeZone)
            selectedRecurring.set(event24Me!!.rrule)
            isTaskObs.set(event24Me!!.isTask)

            binding!!.timezone = selectedTimeZone
            // The binding gets the device zone next to the event's selected zone.
            val deviceTz: String = Calendar.getInstance().timeZone.id
            binding!!.tzId = deviceTz
            binding!!.rule = selectedRecurring

            metaData = MetaDataUtils.unPackMetadata(event24Me!!)

            adoptToColor()

        }

        // When event24Me is null, only a toast is shown and no listeners or observers are set up.
        if (event24Me != null) {
            if (event24Me!!.accountEmail == null) {
                val accounts = eventViewModel!!.getAccountNames()

                // With no accounts, accountEmail stays null and the account fields are left
                // unchanged.
                if (accounts.size > 0) {
                    val default = eventViewModel!!.getDefaultAccount()

                    event24Me!!.accountEmail = default.accName
                    event24Me!!.accName = default.accName
                    event24Me!!.calendarId = default.calendarId
                    event24Me!!.accType = default.accType

                    // Special events do not show the account name.
                    if (!event24Me!!.isSpecialEvent) binding!!.editEventLayout.accountName.text = default.accName
                }
            }

            // The snapshot is taken only once, so a later call keeps the first state. The all-day
            // branch and checkForChanges compare edits against it.
            if (originalEvent == null) originalEvent = event24Me!!.copy() as Event24Me

            val startTime = originalEvent!!.startTime
            val endTime = originalEvent!!.endTime
            updateDateFields()

            if (originalEvent!!.isSpecialEvent()) {
                val veltazaEvent = originalEvent!!.veltazaEvent
                if (veltazaEvent.type == "GroupEvent") {
                    syncFieldsWithGroup()
                }
            }

            if (event24Me!!.readOnly) {
                eventTitleEt.isClickable = false
                eventTitleEt.isFocusable = false
            }

            binding!!.editEventLayout.addLocationBtn.text = buildLocationString()

            // map setup is delayed; the delay is longer when the event has no location
            Observable.timer(
                if (event24Me!!.location == null) 1500L else 1000L,
                TimeUnit.MILLISECONDS
            )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    @Throws(Exception::class)
                    override fun accept(tick: Long) {

                        initMap(false)

                    }
                }, Consumer<Throwable> { Log.e(TAG, Log.getStackTraceString(it)) })

            binding!!.editEventLayout.editEventAppBar.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    closeScreen()
                }
            })

            if (supportActionBar != null) {
                supportActionBar!!.setDisplayShowTitleEnabled(false)
            }

            binding!!.editEventLayout.remindersRecycler.addItemDecoration(
                VerticalSpacingRecyclerDivider(
                    DimensUtil.convertDpToPixel(16f, this).toInt()
                )
            )
            binding!!.editEventLayout.remindersRecycler.layoutManager = LinearLayoutManager(this)
            binding!!.editEventLayout.remindersRecycler.isNestedScrollingEnabled = false

            if (!event24Me!!.isSpecialEvent()) {
                // Only non-special events get spacing between attendee rows.
                binding!!.editEventLayout.attendeesRecycler.addItemDecoration(attendeesRecyclerDecor)
            }
            binding!!.editEventLayout.attendeesRecycler.layoutManager = LinearLayoutManager(this)
            binding!!.editEventLayout.attendeesRecycler.isNestedScrollingEnabled = false

            binding!!.editEventLayout.editEventAppBar.eventTitleEt.setOnEditorActionListener(object :
                TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        hideKeyboard()
                    }
                    return false
                }
            })

            binding!!.editEventLayout.allDaySwitcher.setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                    // isPressed is true only for a real tap, so the dates and time zone change
                    // only when the user flips the switch. The all-day flag, reminders and change
                    // check below run on every checked change.
                    if (button.isPressed) {
                        // All-day events are kept in UTC. Switching all-day off falls back to the
                        // device zone.
                        selectedTimeZone.set(if (isChecked) "UTC" else TimeZone.getDefault().id)
                        // Turning all-day back on for an event that was all-day at first restores
                        // its original millis instead of computing new ones.
                        if (originalEvent!!.isAllDay) {//previous event was all day
                            if (!isChecked) {
                                setCurrentDates()

                            } else {
                                //the same event, no changes in dates
                                event24Me!!.setStartTimeMillis(
                                    originalEvent!!.getStartTimeMillis()
                                )
                                event24Me!!.setEndTimeMillis(originalEvent!!.getEndTimeMillis())
                            }
                        } else {
                            //previous not all day
                            if (!isChecked) {
                                //all day switched off
                                setCurrentDates()
                            } else {
                                //all day switched on

                                val durationInDays: Int =
                                    event24Me!!.endTime.get(Calendar.DAY_OF_YEAR) - event24Me!!.startTime.get(Calendar.DAY_OF_YEAR)
                                // The same UTC calendar gives both ends. clear() zeroes the hour,
                                // minute, second and millisecond fields before the date is set, so
                                // the start falls on midnight UTC of the event's local date.
                                val beginTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                                val startMillisUTC = with(beginTime) {

                                    clear()
                                    set(
                                        event24Me!!.startTime.get(Calendar.YEAR),
                                        event24Me!!.startTime.get(Calendar.MONTH),
                                        event24Me!!.startTime.get(Calendar.DATE)
                                    )

                                    timeInMillis
                                }



                                event24Me!!.setStartTimeMillis(startMillisUTC)


                                // add() changes beginTime in place, so the start millis must
                                // already be read and stored above. Example: a start on 3 Mar
                                // 10:00 and an end on 5 Mar 09:00 give durationInDays 2, so the
                                // event runs from 3 Mar 00:00 UTC to 5 Mar 00:00 UTC.
                                val endMillisUTC = with(beginTime) {
                                    add(Calendar.DATE, durationInDays)
                                    timeInMillis
                                }

                                event24Me!!.setEndTimeMillis(endMillisUTC)

                            }
                        }
                        updateDateFields()
                    }


                    // This must be set before adaptDefaultReminders, which runs next and picks
                    // reminders for the new all-day state.
                    event24Me!!.isAllDay = isChecked

                    adaptDefaultReminders(binding!!.editEventLayout.editEventAppBar.eventType.position)
                    checkForChanges()
                }
            })

            // FAILED shows an error and leaves the screen open. The other listed states close it
            // with a result code, and any further states are ignored.
            eventViewModel!!.states.observe(this, Observer<Pair<EventViewModel.LOADING_STATES, Event24Me>> { pair ->
                if (pair == null) return@Observer
                when (pair.first) {
                    EventViewModel.LOADING_STATES.FAILED -> AlertUtils.requestError(
                        this,
                        getString(R.string.event_unsynced)
                    )
                    EventViewModel.LOADING_STATES.COMPLETE_UNSYNCED -> closeActivityWithState(-1)

                    EventViewModel.LOADING_STATES.SAVED -> closeActivityWithState(
                        ADD_EVENT_ACTION
                    )
                    EventViewModel.LOADING_STATES.UPDATED -> closeActivityWithState(EDIT_EVENT_ACTION)
                    else -> {
                    }
                }
            })

            applyOnClicks()
            initTouchHelper()

            // This starts the content at the top before the fade-in below.
            binding!!.editEventLayout.contentScroll.scrollTo(0, 0)

            initTaskNotes()


            if (event24Me!!.isSpecialEvent()) {
                initNoteInputFieldForSingleLine()

            } else {
                noteEt.setText(MetaDataUtils.clearNote(event24Me!!.note))
            }

            adoptRemoveNoteBtnVisibility()
            initTextWatchers()

            eventViewModel!!.subscribeOnColorChanges(event24Me!!.colorModified).observe(this, Observer {
                binding!!.dividerColor = it!!
            })

            binding!!.editEventLayout.contentScroll.animate().alpha(1f).start()

            if (event24Me!!.isNote || event24Me!!.isTask) {
                // The title is struck through only for notes or tasks whose status equals "2".
                if ((!TextUtils.isEmpty(event24Me!!.veltazaEvent.status)) && event24Me!!.veltazaEvent.status == "2") {
                    eventTitleEt.paintFlags = eventTitleEt.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            }

            if (showContacts) showContactsFragment()



            // Until this runs, scrollRoot has no LayoutTransition, so visibility changes during
            // the first two seconds of setup are not animated.
            Handler().postDelayed(
                {
                    binding!!.editEventLayout.scrollRoot.layoutTransition = LayoutTransition()
                },
                2000
            )


            adoptOtherSectionVisiblity()

            eventTitleEt.isEnabled = true
            noteEt.isEnabled = true

            // The hover view is hidden after 250 ms instead of at once.
            Handler().postDelayed(
                {
                    binding!!.editEventLayout.contentBelowBarHover.visibility = View.INVISIBLE
                },
                250
            )

            initHoverClicks()


            //adjusting notePic pos

            binding!!.editEventLayout.notePic.setPadding(0,
                if (!event24Me!!.isSpecialEvent) DimensUtil.convertDpToPixel(5f, this).toInt() else 0, 0, 0)


            initRequestParticipaionField()

            adoptTopBlur()

        } else {
            Toast.makeText(this, getString(R.string.event_not_found), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        var TAG: String = EventDetailActivity::class.java.simpleName
    }

}
