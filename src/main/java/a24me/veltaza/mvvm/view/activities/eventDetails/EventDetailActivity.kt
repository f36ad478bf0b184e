/*
 * Shows and edits one calendar item (a plain event, a task or a note) that arrives in the intent
 * as an Event24Me. On save it hands the item to EventViewModel, whose getStatesLiveData reply
 * closes the screen. preInintialization reads the item from the intent or saved state and may wait
 * for the shared-element transition. bindScreen then prepares the item on an io thread before
 * startScreen wires views, reminders and attendees. event24Me is the edited copy and originalEvent
 * the baseline; checkForChanges compares them with GraphComparator, together with flags for edits
 * the comparison cannot see. performChangeType switches the item between event, task and note, and
 * EventBus sync updates are handled only between onStart and onStop.
 */
package a24me.veltaza.mvvm.view.activities.eventDetails

import a24me.veltaza.R
import a24me.veltaza.customComponents.OnOneOffClickListener
import a24me.veltaza.customComponents.customViews.AnimationsLayoutManager
import a24me.veltaza.customComponents.customViews.CustomMapView
import a24me.veltaza.customComponents.customViews.KeyboardScrollViewListener
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.databinding.AddLabelDialogBinding
import a24me.veltaza.eventbus.EventAction
import a24me.veltaza.eventbus.ShowButton
import a24me.veltaza.eventbus.VeltazaEventFromServer
import a24me.veltaza.eventbus.VeltazaEventSync
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.DeleteVeltazaEventInterface
import navigation.AttendeeActionListener
import navigation.ToggleListener
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.RecurringInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.managers.ColorManager
import app.veltaza.managers.SynchronizationManager
import a24me.veltaza.mvvm.model.CalendarColor
import a24me.veltaza.mvvm.model.ContactModel
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.EventAttendee
import a24me.veltaza.mvvm.model.EventBelongModel
import a24me.veltaza.mvvm.model.EventReminder
import a24me.veltaza.mvvm.model.MetaData
import a24me.veltaza.mvvm.model.ReminderVariant
import a24me.veltaza.mvvm.model.TimezoneModel
import a24me.veltaza.mvvm.model.veltazaModels.ContactDetails
import a24me.veltaza.mvvm.model.veltazaModels.Label
import a24me.veltaza.mvvm.model.veltazaModels.Location
import a24me.veltaza.mvvm.model.veltazaModels.MasterLabel
import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantStatus
import a24me.veltaza.mvvm.model.veltazaModels.SimpleLabel
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
import a24me.veltaza.mvvm.view.activities.EventDetailActivityDeleteRecurring
import a24me.veltaza.mvvm.view.activities.AccountsDialogObserver
import a24me.veltaza.mvvm.view.activities.InitAttendeesObserver
import a24me.veltaza.mvvm.view.activities.InitAttendeesStripRunnable
import a24me.veltaza.mvvm.view.activities.BaseActivity
import a24me.veltaza.mvvm.view.activities.RichEditTextActivity
import a24me.veltaza.mvvm.view.activities.SelectionActivity
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.AttendeeAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.GroupAttendeeAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.LabelAddAdapter
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.SimpleItemAdapter
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.mvvm.view.fragments.dialogs.CustomRecurrenceDialog
import a24me.veltaza.mvvm.viewmodel.EventDetailViewModel
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.receivers.NotificationStatusReceiver
import a24me.veltaza.utils.AlertUtils
import a24me.veltaza.utils.Const
import a24me.veltaza.utils.DataConverterUtils
import a24me.veltaza.utils.DateTimeUtils
import a24me.veltaza.utils.DimensUtil
import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.MetaDataUtils
import a24me.veltaza.utils.NetworkUtils
import a24me.veltaza.utils.PicUtils
import a24me.veltaza.utils.ViewUtils
import a24me.veltaza.utils.tryProAction
import a24me.veltaza.utils.updateUntilDate
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Typeface
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.StyleSpan
import a24me.veltaza.mvvm.view.activities.EventDetailTransitionListener
import android.util.Log
import android.util.Pair
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.TooltipCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import butterknife.ButterKnife
import butterknife.OnClick
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.cedarsoftware.util.GraphComparator
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.joda.time.DateTime
import org.jsoup.Jsoup
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions
import com.bumptech.glide.Glide
import app.sydabex.VerticalSpaceDecoration
import app.veltaza.managers.PhotoPicker
import java.io.File

@BindingMethods(BindingMethod(type = ImageView::class, attribute = "app:srcCompat", method = "setImageDrawable"))
@RuntimePermissions
class EventDetailActivity : BaseActivity(), SelectReminderInterface, AttendeesInterface, AttendeeActionListener, TimeZoneInterface,
        RecurrenceSelectionInterface, SelectPersonFragment.SelectPersonInterface {
    /**
     * Created once in preInintialization as 16 dp vertical spacing. initViews adds it only for
     * non-special items. performChangeType removes it when switching to a position above 0 and
     * adds it again for position 0.
     */
    private var attendeesRecyclerDecor: RecyclerView.ItemDecoration? = null
    /**
     * True while the availability dialog is open. It is saved as availableState so processState
     * can reopen the dialog after recreation.
     */
    private var availabilityState: Boolean = false

    /**
     * Null until bindScreen runs, which can happen only after the shared-element enter transition
     * ends. Code that can run earlier, such as onSaveInstanceState, onResume and onDestroy, checks
     * it for null first.
     */
    internal var binding: ActivityEventDetailBinding? = null
    /**
     * Set in launchScreenClose before invalidateOptionsMenu, so onCreateOptionsMenu inflates no
     * items while the exit animation plays.
     */
    private var closing: Boolean = false

    /**
     * True while the colour picker is showing. showColorPicker sets it, and both the picker's
     * dismiss callback and eventColorPickListener clear it. processState reopens the picker when
     * it was saved as true.
     */
    private var colorState: Boolean = false

    /**
     * Comes from the intent's defTrans extra, also on a restore. When true, the screen binds at
     * once instead of after the shared-element transition, and launchScreenClose finishes with a
     * plain fade.
     */
    private var defaultTransition: Boolean = false
    /**
     * Set by onDuplicateButtonClick. It turns the Save item into Duplicate and hides the Duplicate
     * and location actions. It also makes buildObject zero the reminders' ids so they are not tied
     * to the original item's rows.
     */
    private var duplicatePressed: Boolean = false

    /**
     * The item being edited, read from the intent on a first start or from the bundle on a
     * restore. Almost every method dereferences it with !!, so it must be set before the layout is
     * built.
     */
    var event24Me: Event24Me? = null
        private set
    /**
     * The stored attendee whose email equals the item's account email, found by
     * initRegularEventAttendees. onAttendeeStatusClick changes its status for plain items and
     * needs it to be set.
     */
    private var eventAttendee: EventAttendee? = null
    /**
     * True when opened from a widget. launchScreenClose then finishes with a fade instead of the
     * return transition.
     */
    private var fromWidget: Boolean = false
    /**
     * The live map, set once getMapAsync delivers it. updateMetadataNote places the geocoded
     * marker on it, and supportFinishAfterTransition snapshots it before closing.
     */
    private var googleMap: GoogleMap? = null
    /**
     * The group the item belongs to. It comes from the intent's showGroup extra, the saved bundle,
     * or a VELTAZA account picked in processEventBelongModel. syncFieldsWithGroup does nothing
     * while it is null.
     */
    var groupId: String? = null
        private set
    private var ignoreCheck: Boolean = false
    /**
     * The item's start time when initViews first ran. Recurrence actions (save,
     * this-and-following, exclusion, status change) need the original occurrence even after the
     * user has moved the start field.
     */
    var initialEventStartTime: Long = 0
        private set
    /**
     * True when the current user is listed as an attendee. The keyboard listener then hides the
     * response strip while the keyboard is up and shows it again afterwards.
     */
    private var isAttendee: Boolean = false
    private var itemTouchHelperLabels: ItemTouchHelper? = null
    private var itemTouchHelperNotes: ItemTouchHelper? = null
    /**
     * The inverse of keyboard visibility: true while the keyboard is hidden. It is set by the
     * keyboard listener and by hideKeyboard. onResume hides the keyboard again when it is true,
     * and handleTaskTypeClick skips its 200 ms wait.
     */
    private var keepHidden: Boolean = false
    /**
     * Set when a label is added or removed. checkForChanges counts it as a change because the
     * adapter's labels reach the item only in buildObject.
     */
    private var labelAdded = false
    /**
     * True while the add-label dialog is open. It is saved as LabelsState so processState reopens
     * the dialog, and it is cleared only when the dialog is cancelled.
     */
    private var labelState: Boolean = false
    /**
     * Flipped on every onConfigurationChanged, so two rotations leave it false again. When it is
     * true, launchScreenClose calls finish instead of running the shared-element return
     * transition.
     */
    private var mOrientationChanged: Boolean = false
    /**
     * Location name, coordinates, address hash and colour for plain items. initViews unpacks it
     * from the note, and buildNoteWithMetaData packs it back into the note text.
     */
    private var metaData: MetaData? = null
    /**
     * True when every difference found by checkForChanges lies in pendingReminders, or after the
     * user answered as an attendee. Save then closes a read-only item without a toast, and a
     * normal save uses SHOW_MODE.ONLY_ALL.
     */
    private var noNeedSendToServer: Boolean = false
    /**
     * Set when sub-notes, note photos or the rich note change, or forced on after Duplicate.
     * checkForChanges counts it as a change even when the compared objects look equal.
     */
    private var noteChanged = false
    /**
     * The baseline for checkForChanges and the source of the previous recurrence rule on save.
     * initViews copies it from the item when it is missing; on a first start bindScreen then
     * replaces it with a copy of the prepared item. A restore keeps the saved one.
     */
    private var originalEvent: Event24Me? = null
    /**
     * Toggled on every priority tap, so tapping twice returns it to false and Save follows only a
     * net change.
     */
    private var priorityChanged: Boolean = false
    /**
     * Set when a reminder is added or deleted. It lets Save go ahead on an otherwise read-only
     * item.
     */
    private var reminderAdded: Boolean = false
    /**
     * True while the add-reminder dialog is open. processState restores the item first and then
     * reopens the dialog when this flag was saved.
     */
    private var reminderState: Boolean = false
    private var resizedByType: Boolean = false
    /**
     * The menu captured in onPrepareOptionsMenu, so checkForChanges can later enable or disable
     * Save. It stays null until the menu is first prepared, and checkForChanges skips the menu
     * until then.
     */
    private var screenMenu: Menu? = null

    /**
     * Saved as selectGroup so processState reopens the accounts dialog after recreation.
     * processEventBelongModel clears it when an account is picked.
     */
    internal var selectGroupState: Boolean = false
    /**
     * The request-confirmation value of a group item. initViews takes it from
     * veltazaEvent.requestConfirmation (defaulting to "0") unless a restore already set it, and
     * buildObject writes it back for GroupEvent. initAttendees shows the response strip only when
     * it is "1".
     */
    var selectedParticipantionRequestState: String? = null
    /**
     * The code of the shortcut tapped last, for example "6" for the call button. adoptValuesToTask
     * copies it to veltazaEvent.taskType, and getSelectedPersons builds the title from it.
     */
    private var selectedTaskType: String? = null
    /**
     * The shortcuts bar height in pixels, set in preInintialization. showHideShortcuts grows or
     * shrinks the top gap by exactly this amount.
     */
    var shortcutsDiff: Int = 0
    /**
     * True while the person picker is meant to be visible. It is saved so initViews reopens the
     * picker after recreation, and getSelectedPersons clears it once a choice is made.
     */
    private var showContacts: Boolean = false
    internal var stamp: Long = 0
    private var startTime: Long = 0

    internal var taskTypeClicked = false
    /**
     * Set once persons have been chosen for a shortcut. From then on onPrepareOptionsMenu hides
     * the task action and initAppBar hides the shortcut buttons.
     */
    private var taskTypeSelected: Boolean = false

    /**
     * The app bar height, measured by adoptTopGapSize on the first layout. It is saved so a
     * recreated screen sizes the top gap at once; a value of 0 means it has not been measured yet.
     */
    private var topGapHeight: Int = 0
    private var typeChanged: Boolean = false
    /**
     * Filled on a background thread by hideParticipantsIfNeeded. It holds the item's
     * shouldBeHiddenFromParticipants for special items and null for plain ones.
     */
    private var hideParticipants: Boolean? = null

    /**
     * Builds a new intent on every read. The contacts picker it opens accepts only entries that
     * match the email pattern and shows select_contact_error for others. Callers can add extras to
     * the returned intent without affecting later reads.
     */
    private val selectEmailContactEmail: Intent
        get() {
            val bundle = Bundle()
            bundle.putInt(SelectionActivity.TYPE, SelectionActivity.TYPE_CONTACTS)
            bundle.putString(SelectionActivity.REGEXP, Const.VALID_EMAIL_ADDRESS_REGEX.pattern())
            bundle.putString(SelectionActivity.REGEXP_ERROR_MESSAGE, getString(R.string.select_contact_error))

            bundle.putInt(SelectionActivity.DEFAULT_PIC_RESOURCE_ID, R.drawable.ic_if_contact_pl)

            val intent = Intent(this@EventDetailActivity, SelectionActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    /**
     * Bundle keys shared by onSaveInstanceState and readSavedStateValues. A key changed in only
     * one place restores the default value instead.
     */
    private val ORIENT_CHANGE = "OrientChange"
    private val SELECTED_REQ_PART = "SelectedPartReq"
    private val TOP_GAP_H = "TopGapH"
    private val SHOULD_REACT_ON_NOTE = "SHouldreact"
    /**
     * When true, saving the rich note also sets the title to the first 35 characters of the note's
     * plain text. preInintialization decides the starting value, and typing in the title sets it
     * to false.
     */
    private var shouldReactOnNote = true
    private val ORIGINAL_EVENT = "Original"
    private val DUPLICATE_PRESSED = "DuplicatePressed"
    private val REMINDER_ADDDED = "ReminderADded"


    internal val eventViewModel: EventViewModel by viewModels();

    /**
     * Obtained from the activity's ViewModelProvider on first use, so it is the same instance
     * across configuration changes. It holds the selected time zone and the previous item type.
     */
    internal val eventDetailViewModel : EventDetailViewModel by lazy {
        ViewModelProvider(this@EventDetailActivity)
                .get(EventDetailViewModel::class.java)
    }

    /** The event's zone, kept in the view model, where the time dialog (TimePickDialog) reads it. */
    private val selectedTimeZone: ObservableField<String> get() = eventDetailViewModel.selectedTimeZone
    /**
     * The recurrence rule, bound to the layout as rule. On save buildObject copies it into the
     * item, so the chooser, the custom dialog and clearRecurrenceOnEvent all write here.
     */
    private val selectedRecurring = ObservableField<String>();
    /**
     * Whether the group attendee list is expanded. GroupAttendeeAdapter's toggle updates it, it
     * survives recreation, and choosing an account resets it to true.
     */
    private var moreVisible = true;
    private val MORE_VISIBLE = "More";

    /**
     * Whether the item is a task; the date dialog reads it. It is updated on restore, in initViews
     * and after each type change.
     */
    private val isTaskObs = ObservableBoolean();

    /** Picks a note's photo; it answers only its own request codes in onActivityResult. */
    private val notePhotoPicker by lazy { PhotoPicker(this, null, null) }

    // Special events keep the picked colour on the veltaza event; others store it in the note metadata.
    internal var eventColorPickListener: ColorManager.ColorPickListener = object : ColorManager.ColorPickListener {
        override fun onColorSelected(picked: CalendarColor?) {
            // A null colour from the picker throws here.
            val calendarColor = picked!!
            if (event24Me!!.isSpecialEvent()) {
                // Masking with 0xFFFFFF drops the alpha byte, so the colour formats as six hex
                // digits; for example 0xFF3366CC becomes #3366CC.
                event24Me!!.veltazaEvent.color = String.format("#%06X", 0xFFFFFF and calendarColor.color)
            }
            if (!event24Me!!.isSpecialEvent()) {
                event24Me!!.setColor(calendarColor.color)
                event24Me!!.setColorKey(calendarColor.key)
                if (metaData == null) {
                    metaData = MetaData()
                }
                metaData!!.color = String.format("#%06X", 0xFFFFFF and calendarColor.color)
                // Packs the new colour into the note right away, so the change is part of what
                // checkForChanges compares.
                buildNoteWithMetaData();
            } else {
                event24Me!!.setColor(ColorManager.mapToDisplayColor(calendarColor.color));
            }
            adoptToColor()
            checkForChanges()
            colorState = false
        }
    }

    /**
     * Kept in a field so setTitleSilent can detach it and attach it again around code-driven text
     * changes.
     */
    private val titleWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Once the user types a title, a later rich-note save no longer overwrites it.
            shouldReactOnNote = false;
            event24Me!!.name = s.toString();
            checkForChanges();
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            handleTwentyFourMeTextChange(s.toString(), before, count)
        }

    }

    /**
     * processState runs before any layout exists and reopens dialogs from the saved flags. stamp
     * records the creation time. preInintialization then reads the item and builds or defers the
     * screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        processState(savedInstanceState);
        stamp = System.currentTimeMillis();

        val resources = getResources()
        val config = resources.configuration
        // Sets light or dark system bars through BaseActivity to match the day/night mode.
        adjustToConfig(config)
        preInintialization(savedInstanceState);

    }


    /**
     * Saves the edited item, its baseline, the dialog-open flags and the change flags under the
     * keys read by readSavedStateValues and processState. The title is taken from the field
     * because the item's name may not hold the latest typing.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("event", event24Me)
        outState.putString("rrule", selectedRecurring.get())
        outState.putString("timezone", selectedTimeZone.get())
        outState.putBoolean("defTrans", true)
        outState.putString("showGroup", groupId)
        outState.putBoolean(MORE_VISIBLE, moreVisible);
        outState.putBoolean("colorState", colorState);
        outState.putBoolean("availableState", availabilityState);
        outState.putBoolean("selectGroup", selectGroupState);
        outState.putBoolean("reminderState", reminderState);
        outState.putBoolean("FromWidget", fromWidget);
        outState.putBoolean("LabelsState", labelState);
        outState.putBoolean(IS_ATTENDEE, isAttendee);
        outState.putBoolean(PRIORITY_CHANGED, priorityChanged);
        outState.putBoolean(LABEL_ADDED, labelAdded);
        outState.putBoolean(NOTE_ADDED, noteChanged);
        outState.putBoolean(TASK_TYPE_SELECTED, taskTypeSelected);
        outState.putString(SELECTED_TASK_TYPE, selectedTaskType);
        outState.putBoolean(SHOW_CONTACTS, showContacts);
        outState.putBoolean(REMINDER_ADDDED, reminderAdded);
        outState.putBoolean(DUPLICATE_PRESSED, duplicatePressed)
        outState.putParcelable(ORIGINAL_EVENT, originalEvent)
        outState.putBoolean(SHOULD_REACT_ON_NOTE, shouldReactOnNote);
        outState.putInt(TOP_GAP_H, topGapHeight);
        outState.putString(SELECTED_REQ_PART, selectedParticipantionRequestState);
        outState.putBoolean(ORIENT_CHANGE, mOrientationChanged);
        // binding is still null when state is saved before the shared-element transition finished,
        // and then no title is stored.
        if (binding != null) {
            val tv = binding!!.editEventLayout.editEventAppBar.eventTitleEt;
            outState.putString("eventTitle", tv.text.toString());
        }
        outState.putBoolean("keep", keepHidden);


    }


    /**
     * Must run after event24Me is restored because it reads isTask from it. Missing boolean keys
     * give false and missing strings give null. The participation request state falls back to "0".
     */
    private fun readSavedStateValues(savedInstanceState: Bundle) {

        selectedTimeZone.set(savedInstanceState.getString("timezone"))
        selectedRecurring.set(savedInstanceState.getString("rrule"))
        groupId = savedInstanceState.getString("showGroup")
        moreVisible = savedInstanceState.getBoolean(MORE_VISIBLE);
        keepHidden = savedInstanceState.getBoolean("keep");
        fromWidget = savedInstanceState.getBoolean("FromWidget");

        isAttendee = savedInstanceState.getBoolean(IS_ATTENDEE);
        priorityChanged = savedInstanceState.getBoolean(PRIORITY_CHANGED);
        labelAdded = savedInstanceState.getBoolean(LABEL_ADDED);
        noteChanged = savedInstanceState.getBoolean(NOTE_ADDED);
        isTaskObs.set(event24Me!!.isTask);

        taskTypeSelected = savedInstanceState.getBoolean(TASK_TYPE_SELECTED);
        selectedTaskType = savedInstanceState.getString(SELECTED_TASK_TYPE);
        showContacts = savedInstanceState.getBoolean(SHOW_CONTACTS);
        reminderAdded = savedInstanceState.getBoolean(REMINDER_ADDDED);
        duplicatePressed = savedInstanceState.getBoolean(DUPLICATE_PRESSED);
        originalEvent = savedInstanceState.getParcelable(ORIGINAL_EVENT);
        shouldReactOnNote = savedInstanceState.getBoolean(SHOULD_REACT_ON_NOTE);
        topGapHeight = savedInstanceState.getInt(TOP_GAP_H);
        selectedParticipantionRequestState = savedInstanceState.getString(SELECTED_REQ_PART, "0")!!;
        mOrientationChanged = savedInstanceState.getBoolean(ORIENT_CHANGE);

    }

    /**
     * When the keyboard was hidden before, it is hidden again 300 ms after resuming, so returning
     * from a picker does not bring it back up on the title.
     */
    override fun onResume() {
        super.onResume()
        if (keepHidden && binding != null)
            Handler().postDelayed({  ViewUtils.hideKeyboardFromEditText(binding!!.editEventLayout.editEventAppBar.eventTitleEt) }, 300)
    }

    /**
     * A sticky ShowButton is kept by EventBus, so a subscriber that registers later still receives
     * it. The map's onDestroy is guarded because initMap runs after a delay and may not have
     * created the map yet.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().postSticky(ShowButton())
        if (binding != null && binding!!.editEventLayout.locationMap != null) {
            try {
                binding!!.editEventLayout.locationMap.onDestroy()
            } catch (e: Exception) {
                Log.e(TAG, "error map " + Log.getStackTraceString(e))
            }
        }

    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Forwards the low-memory callback to the MapView, which needs its lifecycle calls;
        // failures are only logged.
        if (binding!!.editEventLayout.locationMap != null) {
            try {
                binding!!.editEventLayout.locationMap.onLowMemory()
            } catch (e: Exception) {
                Log.e(TAG, "error map " + Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Pops the top back-stack entry on every pause. The person picker and the custom recurrence
     * dialog are both added to the back stack, so leaving the screen closes whichever is on top.
     */
    override fun onPause() {
        super.onPause()

        supportFragmentManager.popBackStack()
    }





    /**
     * Registered only while started, so VeltazaEventSync and VeltazaEventFromServer are handled
     * only while visible. A sticky VeltazaEventSync posted meanwhile is delivered when
     * registering.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Every result first goes to notePhotoPicker, which answers only its own request codes.
     * RESULT_OK results are then routed by request code. The note editor result and the cancelled
     * place search are handled further down.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        notePhotoPicker.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_CONTACTS) {
                addAttendeeToEvent(data!!)
            } else if (requestCode == SELECT_TIMEZONE) {
                setTimeZoneToEvent(data!!)
            } else if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
                setLocationToEvent(data)
            } else if (requestCode == SELECT_PERSON_FOR_EMAIL_TASK) {
                // The email picker returns a single contact. It is wrapped in a list so it takes
                // the same path as the person fragment's choice.
                val selectedItem = data!!.getParcelableExtra<ContactModel>(SelectionActivity.SELECTED_ITEM)
                val itemsSelected: MutableList<ContactModel> = mutableListOf()
                itemsSelected.add(selectedItem)
                getSelectedPersons(itemsSelected)
            }
        }

        // Places autocomplete signals failure with its own RESULT_ERROR code, and the status
        // message is only logged.
        if (resultCode == AutocompleteActivity.RESULT_ERROR && requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            val status = Autocomplete.getStatusFromIntent(data!!)
            Log.e(TAG, " error while places api " + status.statusMessage!!)
        }

        // The rich editor returns HTML. When the title still follows the note, the first 35
        // characters of the plain text become the title, for example "<p>Buy milk</p>" gives "Buy
        // milk". The HTML replaces the text of the first note, or becomes the first note when
        // there is none.
        if (requestCode == EDIT_NOTE_REQ && resultCode == Activity.RESULT_OK) {
            val htmlNote = data?.getStringExtra(RichEditTextActivity.HTML_NOTE)
            event24Me!!.note = htmlNote
            if (shouldReactOnNote) {
                event24Me!!.name = Jsoup.parse(htmlNote!!).text().take(35)
                setTitleSilent(event24Me!!.name!!)
            }
            if (event24Me!!.veltazaEvent.notes != null && event24Me!!.veltazaEvent.notes!!.isNotEmpty()) {
                event24Me!!.veltazaEvent.notes!![0].note = htmlNote!!
            } else {
                if (event24Me!!.veltazaEvent.notes == null) event24Me!!.veltazaEvent.notes = ArrayList()
                event24Me!!.veltazaEvent.notes!!.add(Note(htmlNote!!))
            }

            initHtmlNote()
            // Enables Save directly, without running checkForChanges.
            screenMenu?.findItem(R.id.saveEventAction)?.isEnabled = true

        }
        hideKeyboardWhenNeeded(resultCode, requestCode)

    }

    // Sets the title text without triggering the title watcher
    private fun setTitleSilent(text: String) {
        binding!!.editEventLayout.editEventAppBar.eventTitleEt.removeTextChangedListener(titleWatcher)
        binding!!.editEventLayout.editEventAppBar.eventTitleEt.setText(text)
        binding!!.editEventLayout.editEventAppBar.eventTitleEt.setSelection(text.length)
        // Moves focus to the root so the title field does not keep the cursor after being set.
        binding!!.editEventLayout.editRoot.requestFocus()
        binding!!.editEventLayout.editEventAppBar.eventTitleEt.addTextChangedListener(titleWatcher)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // While closing nothing is inflated, but true is still returned, so an empty menu shows
        // during the exit animation.
        if (!closing) {
            val inflater = menuInflater
            inflater.inflate(R.menu.add_event_menu, menu)
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        try {
            // Runs on every invalidateOptionsMenu and rebuilds item states from the item. Save
            // starts disabled and checkForChanges enables it again when there are changes. Any
            // exception, such as a missing item, is logged so the screen keeps running.
            screenMenu = menu

            if (menu.findItem(R.id.saveEventAction) != null) {
                screenMenu?.findItem(R.id.saveEventAction)?.isEnabled = false
            }

            checkForChanges()

            if (event24Me!!.isTask || event24Me!!.isNote) {
                if (!TextUtils.isEmpty(event24Me!!.veltazaEvent.status))
                    // Status "2" labels the delete item Uncomplete; any other non-empty status
                    // labels it Complete. onOptionsItemSelected toggles between "1" and "2".
                    menu.findItem(R.id.actionDelete).title = if (event24Me!!.veltazaEvent.status == "2") getString(R.string.uncomplete) else getString(R.string.complete)
                // The task action is hidden for taskType "1", after a shortcut set the type, and
                // for an unsaved item (localId 0). Otherwise its icon follows the task type, and
                // codes not listed get 0, which means no icon.
                if (event24Me!!.veltazaEvent.taskType == "1" || taskTypeSelected || event24Me!!.getLocalId() == 0L)
                    menu.findItem(R.id.taskAction).isVisible = false
                else {
                    menu.findItem(R.id.taskAction).isVisible = true
                    val drawable = when (event24Me!!.veltazaEvent.taskType) {
                        "6" -> R.drawable.call_selector
                        "10" -> R.drawable.gift_selector
                        "7" -> R.drawable.btn_text_selector
                        "8" -> R.drawable.mail_selector
                        "13" -> R.drawable.hotel_selector
                        else -> 0
                    }

                    menu.findItem(R.id.taskAction).setIcon(drawable)
                }
            }

            // With a location, a plain item or a GroupEvent turns the task action into a Go
            // button. This replaces the task icon chosen above, and the button is hidden after
            // Duplicate.
            if (event24Me!!.getLocationString() != null && event24Me!!.getLocationString()!!.isNotEmpty() &&
                    (!event24Me!!.isSpecialEvent() || (event24Me!!.isSpecialEvent() && event24Me!!.veltazaEvent.type == "GroupEvent"))) {
                menu.findItem(R.id.taskAction).isVisible = !duplicatePressed
                menu.findItem(R.id.taskAction).title = getString(R.string.go)
                menu.findItem(R.id.taskAction).setIcon(R.drawable.loc_selector)
            }
            // An unsaved item (localId 0) has nothing to archive, delete or duplicate, so those
            // items are hidden.
            if (event24Me != null && event24Me!!.getLocalId() == 0L) {
                if (menu.findItem(R.id.archiveBtn) != null) menu.findItem(R.id.archiveBtn).isVisible = false
                menu.findItem(R.id.actionDelete).isVisible = false
                menu.findItem(R.id.duplicate).isVisible = false
            }
            // A saved recurring item cannot be duplicated.
            if (event24Me!!.getRecurrenceRule().isNotEmpty() && event24Me!!.getLocalId() != 0L) {
                menu.findItem(R.id.duplicate).isVisible = false
            }
            // After Duplicate, Save is relabelled Duplicate and noteChanged is forced true, so
            // Save stays enabled even without edits.
            if (duplicatePressed) {
                menu.findItem(R.id.saveEventAction).title = this.getString(R.string.duplicate)
                noteChanged = true
                checkForChanges()
                menu.findItem(R.id.duplicate).isVisible = false

            }


            // Adds the pro badge to the Duplicate title; the pro check itself happens in
            // tryProAction when it is tapped.
            menu.findItem(R.id.duplicate).title = userDataViewModel.provideProBadge(menu.findItem(R.id.duplicate).title.toString(), false, 0.3f)

        } catch (e: Exception) {
            Log.e(TAG, "onPrepareOptionsMenu: error " + Log.getStackTraceString(e))
        }

        return super.onPrepareOptionsMenu(menu)
    }


    fun showCallDialog() {
        eventViewModel!!.executeTaskAction(event24Me!!, this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.actionDelete -> {

                // For tasks and notes the delete item toggles completion. Status null or "1"
                // becomes "2", "2" becomes "1", and any other value is sent as an empty string.
                // The status goes out with the occurrence's original start; other items are
                // deleted.
                if (this.event24Me!!.isTask || this.event24Me!!.isNote) {
                    var status: String? = ""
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
                        initialEventStartTime.toString(),
                        status!!
                    )
                } else {
                    deleteEvent()
                }
            }
            R.id.archiveBtn -> deleteEvent()
            R.id.saveEventAction -> {
                // && binds tighter than ||, so this branch is taken when nothing changed, or when
                // the item is read-only and no reminder was added. It then closes only for a
                // local-only change (noNeedSendToServer); otherwise it shows the read-only toast.
                if ((this.event24Me!!.isReadOnly()) && !this.reminderAdded || !this.checkForChanges()) {
                    if (this.noNeedSendToServer) {
                        closeActivityWithState(EDIT_EVENT_ACTION)
                    } else {
                        Toast.makeText(this, R.string.read_only_move_action, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    // An end before the start is refused before buildObject copies any field into
                    // the item.
                    if (this.event24Me!!.getStartMillis() > this.event24Me!!.getEndMillis()) {
                        Toast.makeText(this, R.string.end_time_cannot, Toast.LENGTH_SHORT).show()
                        return super.onOptionsItemSelected(item)
                    }
                    this.buildObject()
                    // After a type change, a stored item (localId > 0) is only updated locally,
                    // skipping the recurring save. A new item still goes through
                    // handleRecurringSave.
                    if (this.typeChanged) {
                        if (this.event24Me!!.getLocalId() > 0L) {

                            eventViewModel!!.updateEventLocal(this.event24Me!!)
                            return super.onOptionsItemSelected(item)
                        }
                    }
                    // Receives the rule the item had when the screen opened and the occurrence's
                    // original start. With noNeedSendToServer only the all-events choice is
                    // offered.
                    eventViewModel!!.handleRecurringSave(
                        this.event24Me!!,
                        originalEvent!!.getRecurrenceRule(),
                        initialEventStartTime,
                        this,
                        EventViewModel.FORCE_RECURRENT.NONE,
                        if (noNeedSendToServer) EventViewModel.SHOW_MODE.ONLY_ALL else EventViewModel.SHOW_MODE.REGULAR
                    )
                }
            }
            R.id.taskAction -> {

                // With a location, the action opens the map app at the metaData coordinates, and
                // does nothing when metaData is null. Without a location it runs the task's own
                // action through showCallDialog.
                if (this.event24Me!!.getLocationString() != null && this.event24Me!!.getLocationString()!!.length > 0) {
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
                // Duplicate is a pro action; tryProAction returns false when the user may not use
                // it.
                if (tryProAction(
                        userDataViewModel,
                        "Duplicate item"
                    )
                ) {
                    onDuplicateButtonClick()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Turns the screen into an unsaved copy. Both the item and the baseline get localId 0, so the
     * save inserts a new row and the comparison still sees them alike. A group item also loses its
     * server id and revision. The duplicate_hover view then fades in over 100 ms and out over 1000
     * ms.
     */
    private fun onDuplicateButtonClick() {
        if (event24Me!!.isReadOnly()) {
            //read only mode. Show the block message
            showBlockToast(true)
        } else {
            duplicatePressed = true
            event24Me!!.localId = 0
            originalEvent!!.localId = 0
            if (event24Me!!.isSpecialEvent()) {
                //if its a special event remove the GE Id
                event24Me!!.veltazaEvent.serverId = null
                event24Me!!.veltazaEvent.rev = null
            }
            // Re-runs onPrepareOptionsMenu, which relabels Save and hides Duplicate now that
            // duplicatePressed is set.
            invalidateOptionsMenu()
            tooltipManager.showDuplicatedTooltip(this)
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

    /**
     * Picks the removal path from read-only state, recurrence and item kind. A read-only special
     * item can only be declined, recurring ones for all occurrences only. An editable item is
     * deleted after a confirmation, after a for-all or for-me choice for a GroupEvent, or through
     * the recurring dialog.
     */
    private fun deleteEvent() {
        if (event24Me!!.isReadOnly()) {
            //read only: only a special event can be removed, by declining it
            if (event24Me!!.isSpecialEvent()) {
                //check if its recurring
                if (event24Me!!.getRecurrenceRule() == "") {
                    //not recurring. delete it
                    this.eventViewModel!!.declineEvent(event24Me!!)
                    closeActivityWithState(DELETED)
                } else {
                    // its recurring. delete it *only for all*
                    this.eventViewModel!!.showRecurringDialog(
                        this, event24Me!!, object : RecurringInterface {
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
            if (event24Me!!.getRecurrenceRule() == "") {
                //not recurring. delete it
                if (!event24Me!!.isSpecialEvent()) {
                    // On confirmation the item's notification is cancelled through
                    // NotificationStatusReceiver before handleEventInfo removes the item.
                    AlertUtils.showAlertForAction(this,
                        getString(R.string.delete_event_alert),
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            this@EventDetailActivity.sendBroadcast(
                                NotificationStatusReceiver.createCancelNotifIntent(
                                    this,
                                    event24Me!!.getLocalId(), event24Me!!.isSpecialEvent()
                                )
                            )
                            eventViewModel!!.handleEventInfo(event24Me!!)
                            closeActivityWithState(DELETED)
                        }, null, null, null, null, null, cancelable = true
                    )
                } else if (this.event24Me!!.veltazaEvent.type == "GroupEvent") {
                    // prompt delete for all or for me
                    eventViewModel!!.showVeltazaDeleteDialog(
                        this, event24Me!!, object : DeleteVeltazaEventInterface {
                            override fun onForAllDelete() {
                                eventViewModel!!.handleEventInfo(event24Me!!)
                            }

                            override fun onForMeDelete() {
                                eventViewModel!!.declineEvent(event24Me!!)
                            }

                            override fun onDeleted() {
                                closeActivityWithState(DELETED)
                            }

                        }, false
                    )


                } else if (this.event24Me!!.isSpecialEvent()) {
                    // A special item that is not a GroupEvent is removed without asking.
                    eventViewModel!!.handleEventInfo(event24Me!!)
                    closeActivityWithState(DELETED)
                }
            } else {
                // its recurring. ask how to delete it
                this.eventViewModel!!.showRecurringDialog(
                    this, event24Me!!, object : RecurringInterface by EventDetailActivityDeleteRecurring(this) {
                        override fun onThisAndFollowing() {
                            //update THIS and edit the RRULE of the Parent Event to be UNTIL < THIS event
                            val currentSelectedEvent = event24Me!!
                            // A stored item keeps its earlier occurrences: its rule gets an UNTIL
                            // at local midnight of the occurrence's original start. For example,
                            // an occurrence at 14:30 on the 10th sets UNTIL to 00:00 on the 10th.
                            if (currentSelectedEvent.localId > 0L) {
                                //generate the THIS and following event
                                val thisAndFollowingEvent = currentSelectedEvent.copy() as Event24Me

                                thisAndFollowingEvent.localId = 0


                                //UNTIL
                                val customDate = Calendar.getInstance()
                                customDate.timeInMillis = initialEventStartTime!!
                                customDate[Calendar.HOUR_OF_DAY] = 0
                                customDate[Calendar.MINUTE] = 0
                                customDate[Calendar.SECOND] = 0
                                customDate[Calendar.MILLISECOND] = 0
                                val newRRULE = updateUntilDate(
                                    event24Me!!.getRecurrenceRule(),
                                    customDate.timeInMillis
                                )
                                event24Me!!.setRecurrenceRule(newRRULE)
                                eventViewModel!!.updateRecurrentEvent(
                                    event24Me!!,
                                    initialEventStartTime
                                ).subscribe({ }, ExclusionErrorConsumer)
                                closeActivityWithState(DELETED)
                            } else {
                                //delete the event instead
                                val eventViewModel: EventViewModel =
                                    this@EventDetailActivity.eventViewModel!!
                                val event24Me: Event24Me = this@EventDetailActivity.event24Me!!
                                // With localId 0 there is no stored series to shorten, so this
                                // occurrence is excluded instead.
                                eventViewModel.excludeInstance(event24Me, initialEventStartTime, event24Me.localId, "3")
                                    .subscribe({ }, ExclusionErrorConsumer)
                                closeActivityWithState(DELETED)
                            }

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


    private fun startEventSave() {
        eventViewModel!!.handleRecurringSave(
            event24Me!!,
            originalEvent!!.getRecurrenceRule(),
            initialEventStartTime,
            this,
            EventViewModel.FORCE_RECURRENT.NONE
        )
    }

    private fun preInintialization(savedInstanceState: Bundle?) {
        // The shortcuts bar height is read here for showHideShortcuts, and the attendee spacing is
        // 16 dp.
        shortcutsDiff = resources.getDimensionPixelSize(R.dimen.shortcuts_bar_height)
        attendeesRecyclerDecor = VerticalSpaceDecoration(DimensUtil.convertDpToPixel(16f, this).toInt())

        if (savedInstanceState == null) {
            val rawIntent = intent
            if (rawIntent.extras != null) {
                startTime = rawIntent.extras!!.getLong("start")
                defaultTransition = rawIntent.extras!!.getBoolean("defTrans", false)
                event24Me = rawIntent.extras!!.getParcelable("event")

                groupId = rawIntent.extras!!.getString("showGroup")
                eventViewModel.setGroupId(groupId)

                fromWidget = rawIntent.extras!!.getBoolean("FromWidget", false)

                // Decides whether the title should follow the rich note. A named group item with
                // notes follows it only if its name equals the first 35 characters of the first
                // note's text. An item with an empty name always follows it, and all others do
                // not.
                shouldReactOnNote = if (event24Me != null && event24Me!!.name.isNotEmpty() && event24Me!!.isSpecialEvent() &&
                        event24Me!!.veltazaEvent.notes != null &&
                        event24Me!!.veltazaEvent.notes!!.size > 0) {
                    val canonicalEventName = event24Me!!.name
                    canonicalEventName == Jsoup.parse(event24Me!!.veltazaEvent.notes!![0].note).text().take(35)
                } else if (event24Me != null && event24Me!!.name.isEmpty()) {
                    true
                } else {
                    false
                }
            }
        } else { // its a restore creation
            // On a restore the item comes from the bundle, and a non-empty saved title overrides
            // its name because the title field may hold typing not yet copied to it.
            event24Me = savedInstanceState.getParcelable("event")

            val eventTitle = savedInstanceState.getString("eventTitle")
            if (!TextUtils.isEmpty(eventTitle)) {
                event24Me!!.name = eventTitle
            }

            readSavedStateValues(savedInstanceState)

            // defTrans is read from the intent even on a restore, so the closing animation matches
            // how the screen was first opened.
            val rawIntentForRestored = getIntent()
            if (rawIntentForRestored.extras != null) {
                defaultTransition = rawIntentForRestored.extras!!.getBoolean("defTrans", false)
            }
        }

        // Without an item there is nothing to edit.
        if (event24Me == null) {
            finish()
        }

        setContentView(R.layout.activity_event_detail)

        if (savedInstanceState != null) {
            val visibleField = findViewById<EditText>(R.id.eventTitleEt)
            ViewUtils.hideKeyboard(visibleField)
        }

        val contentBelowAppBar = findViewById<FrameLayout>(R.id.contentBelowBarHover)
        // On tablets the window is inset by padding instead of filling the screen.
        if (spInteractor.isTablet()) {
            setWindowSizes()
        }

        // Binds the @OnClick handlers below (remove location, remove repeat rule, remove time zone
        // and the yes/no/maybe buttons) to views of the layout just set.
        ButterKnife.bind(this)
        val masterRoot = findViewById<FrameLayout>(R.id.masterRoot)

        // The shared-element name comes from the intent; a missing extra throws and is only
        // logged.
        try {
            (masterRoot.findViewById<View>(R.id.editEventLayout) as ConstraintLayout).transitionName = intent
                    .extras!!.getString("transitionName")
        } catch (e: Exception) {
            LoggingUtils.logError(e, TAG)
        }

        // A first start without defTrans animates the background from the item's colour to white
        // over 400 ms, except for tasks and notes.
        if (savedInstanceState == null && !defaultTransition) {
            try {
                if (!event24Me!!.isTask && !event24Me!!.isNote) {
                    contentBelowAppBar.setBackgroundColor(event24Me!!.getMappedColor())
                    AdditiveAnimator().target(contentBelowAppBar)
                            .backgroundColor(ContextCompat.getColor(this, R.color.white))
                            .setDuration(400)
                            .start()
                }
            } catch (e: Exception) {
                LoggingUtils.logError(e, TAG)
            }

            // The screen is bound once the shared element transition has finished
            window.sharedElementEnterTransition.addListener(EventDetailTransitionListener(this, masterRoot, savedInstanceState))
            return
        }

        bindScreen(masterRoot, savedInstanceState)
    }

    /**
     * Binds the layout, then waits for initViewModels on an io thread before touching views on the
     * main thread. On a first start the baseline becomes a copy of the prepared item. On a restore
     * the saved baseline stays, and the revert view is hidden when the restored item differs from
     * it.
     */
    internal fun bindScreen(root: FrameLayout, savedInstanceState: Bundle?) {
        binding = DataBindingUtil.bind(root)
        initViewModels(savedInstanceState)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event ->
                    startScreen(savedInstanceState)
                    if (savedInstanceState == null || originalEvent == null) originalEvent = Event24Me(event)
                    if (savedInstanceState != null && !originalEvent!!.equals(Event24Me(event24Me!!))) {
                        binding!!.revert.visibility = View.INVISIBLE
                    }
                    binding!!.progressView.visibility = View.GONE
                }, { error ->
                    LoggingUtils.logError(error, TAG)
                })
    }

    /**
     * Pads the root by a tenth of the screen on the sides and on top. For example, a 1600 px wide
     * screen gives (1600 × 0.2) / 2 = 160 px left and right.
     */
    private fun setWindowSizes() {
        val displayMetrics = resources.displayMetrics
        val scaleParameter = 0.2
        val width = (displayMetrics.widthPixels * scaleParameter).toInt() / 2
        val height = (displayMetrics.heightPixels * scaleParameter).toInt() / 2

        val root = findViewById<View>(R.id.masterRoot)
        root.setPadding(width, height, width, 0)
    }

    /**
     * Runs on the io scheduler. It loads contacts and, on a first start only, prepares the item
     * and lets the view model adjust it to its origin values. A restored item is returned as
     * restored.
     */
    private fun initViewModels(savedInstanceState: Bundle?): Observable<Event24Me> {
        val event = Observable.fromCallable {
            groupsViewModel.getContacts()
            if (savedInstanceState == null) {
                prepareEvent()
                eventViewModel.adoptEventToOriginValues(event24Me!!)
                LoggingUtils.logDebug(TAG, "after adoption " + event24Me.toString())
            }
            event24Me!!
        }.subscribeOn(Schedulers.io())

        return event
    }

    /**
     * Normalises a freshly opened item before the first bind; it runs only on the io thread from
     * initViewModels.
     */
    private fun prepareEvent(){
        val me = this
        with(event24Me!!) {
            setVeltazaOrigin(isSpecialEvent())
            // The intent does not carry the row (veltazaEvent), whose fields the screen shows and edits: read the stored one;
            // a new item's is of the item's type (a task or a note from createTask), which the intent carries.
            if (localId > 0 && getGroupID() != null) me.eventViewModel.getEventManager().getEventByIdSync(localId)?.let { veltazaEvent = it }
            if (localId == 0L) veltazaEvent.type = type
            if (localId == 0L) this.setEndMillis(this.getEndTimeMillis() + 1L)
            // A plain item takes the calendar colour and key equal to the default account's
            // colour. The baseline gets the same values when it exists, so the match is not seen
            // as an edit.
            if (!isSpecialEvent()) {
                val canonicalEventAccountColor = me.eventViewModel.defaultAccount.color
                val listOfAccounts = me.eventViewModel.getCalendarColors(me)
                listOfAccounts.forEach { calColor ->
                    if (calColor.color == canonicalEventAccountColor) {
                        this.setColor(calColor.color)
                        this.setColorKey(calColor.key)
                        me.originalEvent?.setColor(calColor.color)
                        me.originalEvent?.setColorKey(calColor.key)
                    }
                }
            }

            // A new item, an unnamed one, one titled no_title, or a pending one opens with an
            // empty title so the hint shows.
            name = if (localId == 0L || TextUtils.isEmpty(name) || name == me.getString(
                            R.string.no_title) || isPending()) {
                ""
            } else {
                name
            }
        }
    }

    internal fun startScreen(savedInstanceState: Bundle?) {
        // Views come first because initReminders and initAttendees fill adapters on recyclers that
        // initViews configures.
        initViews(savedInstanceState)
        initReminders()
        initAttendees()
    }

    private fun hideKeyboardWhenNeeded(resultCode: Int, requestCode: Int) {
        // After the place search is cancelled (result 0), the keyboard is shown and hidden again
        // on the title 200 ms later.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE && resultCode == 0) {
            Handler().postDelayed({
                ViewUtils.showKeyboard(binding!!.editEventLayout.editEventAppBar.eventTitleEt)
                this.hideKeyboard()
            }, 200)
        }
    }

    /**
     * Reads the Place on an io thread and applies it on the main thread. Only a place with an
     * address updates metaData (name, md5 of the address, coordinates), the location string and
     * veltazaEvent.location. Location takes longitude before latitude. initMap(true) then redraws
     * the map, ignoring any cached picture.
     */
    private fun setLocationToEvent(data: Intent?) {
        val setPlaceCallable = Callable<Place> { Autocomplete.getPlaceFromIntent(data!!) }

        Single.fromCallable(setPlaceCallable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { place ->
                    Log.i(TAG, "Place: " + place.name!!)

                    // Clears the old map picture so it does not show for the new place.
                    binding!!.editEventLayout.mapHover.setImageBitmap(null)

                    if (place.address != null) {
                        if (metaData == null) {
                            metaData = MetaData()
                        }
                        metaData!!.locationName = place.name
                        metaData!!.addressHash = DataConverterUtils.md5Hex(place.address!!)
                        metaData!!.location = MetaData.Location(place.latLng!!.latitude, place.latLng!!.longitude)
                        event24Me!!.setLocationString(place.address)
                        if (event24Me!!.veltazaEvent != null) {
                            event24Me!!.veltazaEvent.location = (Location(place.address, place.latLng!!.longitude, place.latLng!!.latitude, "null"))
                        }
                        initMap(true)

                        checkForChanges()
                    }
                }
    }

    /**
     * Returns true when the item differs from the baseline, or when a flag records an edit the
     * comparison cannot see (priority, labels, notes). Objects are matched by hashCode. Save is
     * enabled for that, or when noNeedSendToServer is set.
     */
    fun checkForChanges(): Boolean {
        val diffs = GraphComparator.compare(originalEvent, event24Me, GraphComparator.ID { objectToId -> objectToId.hashCode() })

        val shouldSave = (priorityChanged || labelAdded || noteChanged)
        val canSave = noNeedSendToServer || priorityChanged || noteChanged || labelAdded
        val shouldReturn = diffs.size > 0 || shouldSave

        // Only changes to pending reminders can be saved without a server sync
        for (delta in diffs) {
            // The loop leaves noNeedSendToServer true only when every difference is in
            // pendingReminders. With no differences it keeps its previous value.
            if (delta.fieldName != "pendingReminders") {
                noNeedSendToServer = false
                break
            }
            noNeedSendToServer = true
        }

        if (screenMenu != null) {
            screenMenu?.findItem(R.id.saveEventAction)?.apply {
                isEnabled = shouldReturn || canSave
            }
        }

        return shouldReturn
    }

    private fun setTimeZoneToEvent(data: Intent) {
        val timezoneModel = data.getParcelableExtra<TimezoneModel>(SelectionActivity.SELECTED_ITEM)
        // The zone is stored both in selectedTimeZone, for display, and on the item.
        selectedTimeZone.set(timezoneModel!!.tzId)
        event24Me!!.setTimeZoneNameID(timezoneModel.tzId!!)

        checkForChanges()
    }

    private fun addAttendeeToEvent(data: Intent) {
        val contactModel = data.getParcelableExtra<ContactModel>(SelectionActivity.SELECTED_ITEM)
        // A contact becomes a pending attendee with id 0, and an id of 0 is what deleteAttendee
        // treats as not yet stored. An attendee already pending (by contains) is not added twice.
        val eventAttendee = EventAttendee(
            0L,
            event24Me!!.getLocalId(),
            contactModel!!.email,
            contactModel.name,
            1,
            1,
            3
        )

        if (!(event24Me!!.getPendingAttendees().contains(eventAttendee))) {
            checkForChanges()
            this.event24Me!!.addPendingAttendee(eventAttendee)
            (binding!!.editEventLayout.attendeesRecycler.adapter as AttendeeAdapter).addItem(
                eventAttendee
            )
            checkForChanges()
        }

        hideKeyboard()
    }

    /**
     * Copies the screen into event24Me just before saving: title, note with metadata, time zone,
     * reminders, rule, first weekday and account. Group items also get labels, notes and request
     * confirmation. If validateFields fails, only the title and note have been updated.
     */
    private fun buildObject() {
        event24Me!!.name = binding!!.editEventLayout.editEventAppBar.eventTitleEt.text.toString()

        buildNoteWithMetaData()
        if (!validateFields()) {
            return
        } else {
            if (binding!!.editEventLayout.editEventAppBar.eventTitleEt.text.length == 0) {
                event24Me!!.name = ""
            }

            // When the chosen zone differs from the item's stored zone and that zone is not UTC,
            // start and end are passed through revertToCurrent with the stored zone.
            if (event24Me!!.getTimeZoneId() != "UTC" && selectedTimeZone.get() != event24Me!!.getTimeZoneId()) {
                event24Me!!.setStartMillis(DateTimeUtils.revertToCurrent(event24Me!!.startTime, event24Me!!.getTimeZoneId()).timeInMillis)
                event24Me!!.setEndMillis(DateTimeUtils.revertToCurrent(event24Me!!.endTime, event24Me!!.getTimeZoneId()).timeInMillis)
            }

            // All-day items are stored in UTC. A non-recurring plain all-day item also has one day
            // added to its end, for example an end on the 10th becomes the same time on the 11th.
            if (!event24Me!!.isAllDay()) {
                event24Me!!.setTimeZoneNameID(selectedTimeZone.get()!!)
            } else {
                event24Me!!.setTimeZoneNameID("UTC")
                if (!event24Me!!.hasRecurrence() && !event24Me!!.isSpecialEvent()) {
                    event24Me!!.setEndMillis(event24Me!!.getEndTimeMillis() + TimeUnit.DAYS.toMillis(1))
                }
            }

            // The adapter's reminder list replaces the pending reminders. After Duplicate each
            // reminder's itemId and eventId are zeroed, so the copy's reminders do not point at
            // the original's rows.
            if (binding!!.editEventLayout.remindersRecycler.adapter != null && binding!!.editEventLayout.remindersRecycler.adapter!!.itemCount > 0) {
                event24Me!!.getPendingReminders().clear()
                val reminders: List<EventReminder> = (binding!!.editEventLayout.remindersRecycler.adapter as SimpleItemAdapter).getDataList() as List<EventReminder>
                if (duplicatePressed) {
                    reminders.forEach {
                        it.itemId = 0
                        it.eventId = 0
                    }
                }
                event24Me!!.getPendingReminders().addAll(reminders)
            }
            event24Me!!.setRecurrenceRule(selectedRecurring.get())
            event24Me!!.firstDayOfWeek = spInteractor.firstDay
            // The account name and type come from the calendar that matches the account email;
            // nothing changes when none matches.
            val account = eventViewModel!!.getSelectedCalendar(event24Me!!.getAccountEmail())
            account?.let {
                event24Me!!.setAccName(it.accName)
                event24Me!!.setAccType(it.accType)
            }

            if (event24Me!!.veltazaEvent != null) {
                // A group's item is saved as a row built from the event's own fields (VeltazaEvent(Event24Me)): hand over
                // what the screen set on the row (the type selector's type here, labels/notes/location below).
                if (event24Me!!.getGroupID() != null) event24Me!!.type = event24Me!!.veltazaEvent.type
                // Tasks and notes store only the label ids, as SimpleLabel.
                if (event24Me!!.isTask || event24Me!!.isNote) {
                    val labels = (binding!!.editEventLayout.labelsRecycler.adapter as SimpleItemAdapter).getDataList() as List<Label>
                    val simpleLabels = ArrayList<SimpleLabel>()
                    if (labels.size > 0) {
                        for (label in labels) {
                            simpleLabels.add(SimpleLabel(label.getLabelId()))
                        }
                    }
                    event24Me!!.veltazaEvent.labels = simpleLabels
                }

                // For Task and GroupEvent, the sub-note list plus any text still typed in the note
                // field become the notes.
                if (event24Me!!.veltazaEvent.type == "Task" || event24Me!!.veltazaEvent.type == "GroupEvent") {
                    val notes = (binding!!.editEventLayout.taskNotesRecycler.adapter as SimpleItemAdapter).getDataList() as ArrayList<Note>

                    if (binding!!.editEventLayout.eventNoteEt.text.length > 0) {
                        notes.add(Note(binding!!.editEventLayout.eventNoteEt.text.toString()))
                    }
                    event24Me!!.veltazaEvent.notes = ArrayList(notes)
                } else if (event24Me!!.veltazaEvent.type == "GroupEvent") {
                    if (!TextUtils.isEmpty(event24Me!!.note)) {
                        val notes = ArrayList<Note>()
                        notes.add(Note(event24Me!!.note!!))
                        event24Me!!.veltazaEvent.notes = notes
                    }
                }

                //requestConfirmation
                if (event24Me!!.veltazaEvent.type == "GroupEvent") {
                    event24Me!!.veltazaEvent.requestConfirmation = selectedParticipantionRequestState
                }
                if (event24Me!!.getGroupID() != null) with(event24Me!!.veltazaEvent) {
                    event24Me!!.priority = priority; event24Me!!.setLabels(labels)
                    event24Me!!.notes = notes; event24Me!!.setLocation(location); event24Me!!.requestConfirmation = requestConfirmation
                }
            }
        }
    }

    /**
     * Only plain items keep metadata inside the note text. Special items hold location and colour
     * on veltazaEvent, so their note is left as typed.
     */
    private fun buildNoteWithMetaData() {
        if (!event24Me!!.isSpecialEvent()) {
            event24Me!!.note = MetaDataUtils.packNote(metaData, binding!!.editEventLayout.eventNoteEt.text.toString(), event24Me!!)
        }
    }

    private fun validateFields(): Boolean {
        // An end before the start is refused with a snackbar, and buildObject stops there.
        if (event24Me!!.getEndMillis() < event24Me!!.getStartMillis()) {
            Snackbar.make(binding!!.root, R.string.end_time_cannot, Snackbar.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the permission helper so a picker waiting for permission opens once
        // it is granted, then refreshes contacts.
        onRequestPermissionsResult(requestCode, grantResults)
        settingsViewModel.refreshContacts()
    }

    /**
     * The keyboard listener keeps keepHidden in step with the keyboard, and the scroll view reads
     * it through isKeyboardShowing. A failure to register is only logged.
     */
    private fun initKeyBoardListener() {
        try {
            KeyboardVisibilityEvent.setEventListener(
                this,
                KeyboardVisibilityEventListener {
                    keepHidden = !it
                    if (isAttendee) binding!!.editEventLayout.attendeeStatusStrip.visibility =
                        if (it) View.GONE else View.VISIBLE
                })
        } catch (e: Exception) {
            Log.e(TAG, "error while init kb listener ${Log.getStackTraceString(e)}")
        }

        binding!!.editEventLayout.contentScroll.setKeyboardScrollViewListener(object : KeyboardScrollViewListener {
            override fun isKeyboardShowing(): Boolean {
                return !keepHidden
            }
        })
    }

    /**
     * Wires the whole screen once the item is prepared. Title and note fields stay disabled until
     * near the end, so values filled in meanwhile do not look like user edits. The baseline is
     * copied here when missing, and on a first start bindScreen replaces it right after.
     */
    private fun initViews(savedInstanceState: Bundle?) {
        binding!!.editEventLayout.editRoot.requestFocus()
        val eventTitleEt = binding!!.editEventLayout.editEventAppBar.eventTitleEt
        eventTitleEt.isEnabled = false

        val noteEt = binding!!.editEventLayout.eventNoteEt
        noteEt.isEnabled = false
        initKeyBoardListener()

        setSupportActionBar(binding!!.editEventLayout.editEventAppBar.toolbar)
        OverScrollDecoratorHelper.setUpOverScroll(binding!!.editEventLayout.contentScroll)

        adoptTopGapSize()


        eventTitleEt.setText(event24Me!!.name)
        ViewUtils.hideKeyboardForActivity(this)

        // Start time, zone, rule and metadata are taken only when the screen was opened with
        // extras.
        if (intent.extras != null) {
            logEvent()
            initialEventStartTime = event24Me!!.getStartMillis()
            // A restored request state is kept; otherwise group items take it from veltazaEvent,
            // defaulting to "0".
            if (event24Me!!.isSpecialEvent() && selectedParticipantionRequestState == null) {
                selectedParticipantionRequestState = event24Me!!.veltazaEvent.requestConfirmation ?: "0"
            }


            selectedTimeZone.set(event24Me!!.getTimeZoneId())
            selectedRecurring.set(event24Me!!.getRecurrenceRule())
            isTaskObs.set(event24Me!!.isTask)

            binding!!.timezone = selectedTimeZone
            val deviceTz: String = Calendar.getInstance().timeZone.id
            binding!!.tzId = deviceTz
            binding!!.rule = selectedRecurring

            metaData = MetaDataUtils.unpackMetaData(event24Me!!)

            adoptToColor()

        }

        if (event24Me != null) {
            // An item with no account email gets the default account when any account exists. Its
            // name is shown only for plain items.
            if (event24Me!!.getAccountEmail() == null) {
                val accounts = eventViewModel!!.getAccountNames()

                if (accounts.size > 0) {
                    val default = eventViewModel!!.defaultAccount

                    event24Me!!.setAccountEmail(default.accName)
                    event24Me!!.setAccName(default.accName)
                    event24Me!!.setCalendarId(default.calendarId)
                    event24Me!!.setAccType(default.accType)

                    if (!event24Me!!.isSpecialEvent()) binding!!.editEventLayout.accountName.text = default.accName
                }
            }

            if (originalEvent == null) originalEvent = event24Me!!.copy() as Event24Me

            val startTime = originalEvent!!.startTime
            val endTime = originalEvent!!.endTime
            updateDateFields()

            // A GroupEvent loads its group to fill colour, name and participants.
            if (originalEvent!!.isSpecialEvent()) {
                val veltazaEvent = originalEvent!!.veltazaEvent
                if (veltazaEvent.type == "GroupEvent") {
                    syncFieldsWithGroup()
                }
            }

            // A read-only title cannot be focused, so it cannot be typed into.
            if (event24Me!!.isReadOnly()) {
                eventTitleEt.isClickable = false
                eventTitleEt.isFocusable = false
            }

            binding!!.editEventLayout.addLocationBtn.text = buildLocationString()

            // map setup is delayed; the delay is longer when the event has no location
            Observable.timer(
                if (event24Me!!.getLocationString() == null) MAP_SYNC_DELAY else 1000L,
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
                VerticalSpaceDecoration(
                    DimensUtil.convertDpToPixel(16f, this).toInt()
                )
            )
            binding!!.editEventLayout.remindersRecycler.layoutManager = LinearLayoutManager(this)
            binding!!.editEventLayout.remindersRecycler.isNestedScrollingEnabled = false

            if (!event24Me!!.isSpecialEvent()) {
                binding!!.editEventLayout.attendeesRecycler.addItemDecoration(attendeesRecyclerDecor!!)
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

            binding!!.editEventLayout.allDaySwitcher.isChecked = event24Me!!.isAllDay()
            // isPressed tells a user tap apart from setting isChecked in code, so dates and zone
            // change only on taps. The all-day flag, default reminders and change check run either
            // way.
            binding!!.editEventLayout.allDaySwitcher.setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                    if (button.isPressed) {
                        // All-day items use UTC and timed items use the device zone.
                        selectedTimeZone.set(if (isChecked) "UTC" else TimeZone.getDefault().id)
                        if (originalEvent!!.isAllDay()) {//previous event was all day
                            if (!isChecked) {
                                setCurrentDates()

                            } else {
                                //the same event, no changes in dates
                                event24Me!!.setStartMillis(
                                    originalEvent!!.getStartTimeMillis()
                                )
                                event24Me!!.setEndMillis(originalEvent!!.getEndTimeMillis())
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
                                // Switching on converts the local dates to UTC midnights and keeps
                                // the span in days. For example, 10th 22:00 to 11th 01:00 differs
                                // by one DAY_OF_YEAR and becomes 10th 00:00 UTC to 11th 00:00 UTC.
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



                                event24Me!!.setStartMillis(startMillisUTC)


                                val endMillisUTC = with(beginTime) {
                                    add(Calendar.DATE, durationInDays)
                                    timeInMillis
                                }

                                event24Me!!.setEndMillis(endMillisUTC)

                            }
                        }
                        updateDateFields()
                    }


                    event24Me!!.setAllDay(if (isChecked) "1" else "0")

                    // Default reminders follow the current type and the new all-day state.
                    adaptDefaultReminders(binding!!.editEventLayout.editEventAppBar.eventType.position)
                    checkForChanges()
                }
            })

            // Save results arrive here. SAVED closes as added and UPDATED as edited.
            // COMPLETE_UNSYNCED closes with state -1, which posts no EventAction. FAILED shows an
            // error and keeps the screen open.
            eventViewModel!!.getStatesLiveData().observe(this, Observer<Pair<EventViewModel.LOADING_STATES, Event24Me?>> { pair ->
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

            binding!!.editEventLayout.contentScroll.scrollTo(0, 0)

            // Type selector, labels, sub-notes and priority are set up after the click handlers
            // and drag helpers exist, since initTaskNotes and initLabels attach those helpers.
            init24MELayouts(savedInstanceState)


            // Special items use the single-line sub-note input; plain items show only the visible
            // part of the note without its metadata.
            if (event24Me!!.isSpecialEvent()) {
                initNoteInputFieldForSingleLine()

            } else {
                noteEt.setText(MetaDataUtils.getVisibleNote(event24Me!!.note))
            }

            adoptRemoveNoteBtnVisibility()
            initTextWatchers()

            // The divider colour follows the item's mapped colour through the view model.
            eventViewModel!!.getRemovedEventsLiveDataColor(event24Me!!.getMappedColor()).observe(this, Observer {
                binding!!.dividerColor = it!!
            })

            binding!!.editEventLayout.contentScroll.animate().alpha(1f).start()

            if (event24Me!!.isNote || event24Me!!.isTask) {
                // A completed item (status "2") shows its title struck through.
                if ((!TextUtils.isEmpty(event24Me!!.veltazaEvent.status)) && event24Me!!.veltazaEvent.status == "2") {
                    eventTitleEt.paintFlags = eventTitleEt.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            }

            // The person picker is reopened when it was open before recreation.
            if (showContacts) showContactsFragment()



            // Layout changes inside the scroll content are animated only from 2 s after setup.
            Handler().postDelayed(
                {
                    binding!!.editEventLayout.scrollRoot.layoutTransition = LayoutTransition()
                },
                2000
            )


            adoptOtherSectionVisiblity()

            // Both fields take input only now that every value and watcher is in place.
            eventTitleEt.isEnabled = true
            noteEt.isEnabled = true

            Handler().postDelayed(
                {
                    // The coloured cover used by the opening animation is hidden 250 ms after
                    // setup.
                    binding!!.editEventLayout.contentBelowBarHover.visibility = View.INVISIBLE
                },
                250
            )

            initHoverClicks()


            //adjusting notePic pos

            binding!!.editEventLayout.notePic.setPadding(0,
                if (!event24Me!!.isSpecialEvent()) DimensUtil.convertDpToPixel(5f, this).toInt() else 0, 0, 0)


            initRequestParticipaionField()

            adoptTopBlur()

        } else {
            Toast.makeText(this, getString(R.string.event_not_found), Toast.LENGTH_SHORT).show()
        }
    }

    private fun adoptTopBlur() {
        // In the dark theme an extra cover is shown at the top.
        if (eventDetailViewModel.spInteractor.isDarkTheme) {
            binding!!.editEventLayout.darkHover.visibility = View.VISIBLE
        }
    }

    /**
     * For group items, refills the view model's request list on a background thread with the
     * requests for this user and item. A null result leaves the list empty.
     */
    private fun initRequestParticipaionField() {
        LoggingUtils.logDebug(TAG, "event $event24Me")
        if (event24Me!!.isSpecialEvent()) {
            doAsync {
                eventDetailViewModel.requestParticipaionList.clear()
                eventDetailViewModel.eventInteractor.getRequesties(
                    eventDetailViewModel.spInteractor.userId,
                    event24Me!!.serverId
                )?.let { requestEvents ->
                    eventDetailViewModel.requestParticipaionList.addAll(requestEvents)
                }
            }
        }
    }

    private fun hideParticipantsIfNeeded() {
        doAsync {
            hideParticipants = (if (event24Me!!.isSpecialEvent()) {
                event24Me!!.shouldBeHiddenFromParticipants
            } else {
                null
            })
        }
    }

    private fun initHoverClicks() {
        // Every read-only cover shows the same toast, and OnOneOffClickListener stops rapid repeat
        // taps.
        val clickListener: View.OnClickListener? = OnOneOffClickListener(object : OnOneOffClickListener.DelayedClick {
            override fun onSingleClick(v: View) {
                showBlockToast(false)
            }
        })
        with(binding!!.editEventLayout) {
            readOnlyHoverTime.setOnClickListener(clickListener)
            readOnlyHoverLocation.setOnClickListener(clickListener)
            readOnlyHoverNote.setOnClickListener(clickListener)
            readOnlyHoverOtherParams.setOnClickListener(clickListener)
            editEventAppBar.readOnlyHoverName.setOnClickListener(clickListener)
        }
    }

    private fun adoptTopGapSize() {
        // The app bar height is measured after its first layout; the listener removes itself so it
        // runs only once.
        if (topGapHeight == 0) {
            binding!!.editEventLayout.editEventAppBar.appBarLayout.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        topGapHeight =
                            binding!!.editEventLayout.editEventAppBar.appBarLayout.height
                        binding!!.editEventLayout.topGap.layoutParams.height = topGapHeight
                        binding!!.editEventLayout.editEventAppBar.appBarLayout.viewTreeObserver.removeOnGlobalLayoutListener(
                            this
                        )
                    }
                })
        } else {
            binding!!.editEventLayout.topGap.layoutParams.height = topGapHeight
        }
    }

    private fun adoptOtherSectionVisiblity() {
        if (event24Me!!.isSpecialEvent()) {
            statusVisiblity(View.GONE)
        } else {
            statusVisiblity(View.VISIBLE)
        }
    }

    private fun otherSectionVisibility(visibility: Int) {
        with(binding!!.editEventLayout) {
            otherLabel.visibility = visibility
            accountPic.visibility = visibility
            accountName.visibility = visibility
        }
    }

    private fun initTaskTypeTooltips() {
        // Each button creates a task of its own type code
        val clickListener: View.OnClickListener? = OnOneOffClickListener(object : OnOneOffClickListener.DelayedClick {
            override fun onSingleClick(v: View) {
                when (v.id) {
                    R.id.callButton -> handleTaskTypeClick("6")
                    R.id.textButton -> handleTaskTypeClick("7")
                    R.id.meetButton -> handleTaskTypeClick("1")
                    R.id.emailButton -> {
                        // The email button creates a gift task ("10") when the device country is
                        // "us" and an email task ("8") elsewhere. The tooltip below uses isUS for
                        // the same choice.
                        if (NetworkUtils.getDeviceCountryCode(this@EventDetailActivity) == "us")
                            handleTaskTypeClick("10")
                        else
                            handleTaskTypeClick("8")
                    }
                    R.id.hotelButton -> handleTaskTypeClick("13")
                }
            }

        })
        with(binding!!.editEventLayout.editEventAppBar) {

            TooltipCompat.setTooltipText(
                callButton, getString(
                    R.string.create_a_task,
                    getString(R.string.call_label)
                )
            )

            TooltipCompat.setTooltipText(
                meetButton, getString(R.string.create_a_meet)
            )

            TooltipCompat.setTooltipText(
                textButton, getString(
                    R.string.create_a_task,
                    getString(R.string.text_label)
                )
            )

            TooltipCompat.setTooltipText(
                emailButton, if (NetworkUtils.isUS(this@EventDetailActivity))
                    getString(
                        R.string.create_a_task,
                        getString(R.string.send_gift_label)
                    )
                else
                    getString(
                        R.string.create_a_task,
                        getString(R.string.email_label)
                    )
            )

            TooltipCompat.setTooltipText(
                hotelButton, getString(
                    R.string.create_a_task,
                    getString(R.string.hotel_label)
                )
            )
            // All five buttons share one debounced listener that switches on the view id.
            callButton.setOnClickListener(clickListener)
            meetButton.setOnClickListener(clickListener)
            textButton.setOnClickListener(clickListener)
            emailButton.setOnClickListener(clickListener)
            hotelButton.setOnClickListener(clickListener)

        }
    }

    /**
     * Moves start and end to the current hour on their own dates. Tasks start an hour later and
     * last 30 minutes; events last 60 minutes. For example, at 14:20 a task becomes 15:00–15:30
     * and an event 14:00–15:00.
     */
    private fun setCurrentDates() {

        // Both calendars take the selected zone before the new times are set.
        event24Me!!.startTime.timeZone = TimeZone.getTimeZone(selectedTimeZone.get())
        event24Me!!.endTime.timeZone = TimeZone.getTimeZone(selectedTimeZone.get())

        // Current time rounded down to the full hour
        val now = DateTime(System.currentTimeMillis() - System.currentTimeMillis() % 3600000)

        var jStartTime = DateTime(event24Me!!.getStartTimeMillis())
            .withHourOfDay(now.hourOfDay)
            .withMinuteOfHour(now.minuteOfHour)
            .plusHours(if (event24Me!!.isTask) 1 else 0)


        var jEndTime = DateTime(event24Me!!.getEndTimeMillis())
            .withHourOfDay(now.hourOfDay)
            .withMinuteOfHour(now.minuteOfHour)
            .plusHours(if (event24Me!!.isTask) 1 else 0)
            .plusMinutes(if (event24Me!!.isTask) 30 else 60)

        event24Me!!.setStartMillis(jStartTime.millis)
        event24Me!!.setEndMillis(jEndTime.millis)

        val longStartTime = event24Me!!.getStartMillis()
        val longEndTime = event24Me!!.getEndMillis()
        if (event24Me!!.isTask) {
            // A task gets real times again instead of someday.
            event24Me!!.setSomeday(false) // Create tasks with time set
        }
    }

    /**
     * The watchers are attached after the fields are filled, so text set in initViews does not
     * count as an edit.
     */
    private fun initTextWatchers() {
        binding!!.editEventLayout.editEventAppBar.eventTitleEt.addTextChangedListener(titleWatcher)

        binding!!.editEventLayout.eventNoteEt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // An empty field truncates its hint with an ellipsis; once text is typed it wraps
                // instead.
                if (s.isEmpty()) {
                    binding!!.editEventLayout.eventNoteEt.ellipsize = TextUtils.TruncateAt.END
                } else {
                    binding!!.editEventLayout.eventNoteEt.ellipsize = null
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // The raw text is stored; buildNoteWithMetaData adds the metadata back before a
                // save.
                event24Me!!.note = editable.toString()

                adoptRemoveNoteBtnVisibility()
                if (editable.isEmpty()) {
                    binding!!.editEventLayout.eventNoteEt.typeface =
                        ResourcesCompat.getFont(this@EventDetailActivity, R.font.roboto_light)
                } else {
                    binding!!.editEventLayout.eventNoteEt.typeface =
                        ResourcesCompat.getFont(this@EventDetailActivity, R.font.roboto)
                }
                checkForChanges()
            }
        })

        if (event24Me!!.note!!.isEmpty()) {
            binding!!.editEventLayout.eventNoteEt
                .typeface = ResourcesCompat.getFont(this, R.font.roboto_light)
        } else {
            binding!!.editEventLayout.eventNoteEt
                .typeface = ResourcesCompat.getFont(this, R.font.roboto)
        }
    }

    /**
     * The clear button shows only while the note has visible text outside its metadata.
     */
    private fun adoptRemoveNoteBtnVisibility() {
        if (MetaDataUtils.getVisibleNote(event24Me!!.note).length > 0) {
            binding!!.editEventLayout.removeNoteBtn.visibility = View.VISIBLE
        } else {
            binding!!.editEventLayout.removeNoteBtn.visibility = View.INVISIBLE
        }
    }

    /**
     * Sets up the type selector (0 event, 1 task, 2 note), labels, sub-notes and priority. The
     * listener is cleared while the starting position is set and attached last, so opening does
     * not run performChangeType. A read-only item gets a disabled selector.
     */
    private fun init24MELayouts(savedInstanceState: Bundle?) {
        binding!!.editEventLayout.editEventAppBar.eventType.visibility = View.VISIBLE
        binding!!.editEventLayout.editEventAppBar.eventType.setSelectionAnimationDuration(250)
        binding!!.editEventLayout.editEventAppBar.eventType.setOnPositionChangedListener(null)

        initLabels()
        initTaskNotes()

        binding!!.editEventLayout.editEventAppBar.priority.setOnClickListener {
            it.isSelected = !it.isSelected
            // A selected priority is stored as "2" and an unselected one as "1".
            event24Me!!.veltazaEvent.priority = if (it.isSelected) "2" else "1"
            priorityChanged = !priorityChanged
            checkForChanges()
        }

        if (event24Me!!.isTask) {
            binding!!.editEventLayout.editEventAppBar.eventType.setPosition(1, false)
            showTaskLayouts()
            binding!!.editEventLayout.editEventAppBar.priority.isSelected = event24Me!!.veltazaEvent.priority == "2"
        } else {
            if (event24Me!!.isNote) {
                showNoteLayouts()
                binding!!.editEventLayout.editEventAppBar.eventType.setPosition(2, false)
            }else {
                binding!!.editEventLayout.eventNoteEt.setText(MetaDataUtils.getVisibleNote(event24Me!!.note))
            }
        }

        // Remembered so a refused or cancelled type change can put the selector back.
        eventDetailViewModel?.previousItemType = binding!!.editEventLayout.editEventAppBar.eventType.position

        //Calculating height for editor
        android.os.Handler().postDelayed({
            // The editor fills the screen below the top margin, the app bar and twice the label
            // height. Tablets also subtract the 10% top padding from setWindowSizes plus a margin.
            // Portrait phones subtract two margins and the top padding, and landscape adds the
            // padding back.
            var notesHeight = resources.displayMetrics.heightPixels - resources.getDimensionPixelSize(R.dimen.edit_margin_top) - binding!!.editEventLayout.editEventAppBar.appBarLayout.height - binding!!.editEventLayout.notesLabel.height * 2
            if (spInteractor.isTablet()) {
                notesHeight -= (resources.displayMetrics.heightPixels * 0.2).toInt() / 2 + resources.getDimensionPixelSize(R.dimen.base_margin)
            } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                notesHeight -= resources.getDimensionPixelSize(R.dimen.base_margin) * 2 + resources.getDimensionPixelSize(R.dimen.edit_padding_top)
            }else {
                notesHeight += resources.getDimensionPixelSize(R.dimen.edit_padding_top)
            }

            binding!!.editEventLayout.editor.layoutParams.height = notesHeight
            binding!!.editEventLayout.editor.requestLayout()

            if (event24Me!!.isNote) {
                scrollToNotesSection(resources.getDimensionPixelSize(R.dimen.edit_margin_top))
            }
        }, 100)

        // A new note with no content and no saved state opens the full-screen editor at once.
        if (event24Me!!.isNote) {
            initHtmlNote()
            if (
                event24Me!!.veltazaEvent.notes != null &&
                event24Me!!.veltazaEvent.notes!!.isNotEmpty() ||
                event24Me!!.getLocalId() != 0L ||
                savedInstanceState != null) {

            } else {
                showFullScreenNoteEditor()
            }
        }

        binding!!.editEventLayout.editNoteHint.setOnClickListener {
            showFullScreenNoteEditor()
        }

        if (event24Me!!.isReadOnly()) {
            binding!!.editEventLayout.editEventAppBar.eventType.isEnabled = false
        }else {
            binding!!.editEventLayout.editEventAppBar.eventType.setOnPositionChangedListener {
                handleCalendarItemTypeChange(it)
            }
        }
    }

    private fun initHtmlNote() {
        binding!!.editEventLayout.editor.setEditorFontColor(ContextCompat.getColor(this, R.color.very_dark_grey))
        binding!!.editEventLayout.editor.setEditorFontFamily("sans-serif")
        binding!!.editEventLayout.editor.setEditorFontSize(16)

        // Tapping the hint opens the full-screen editor.
        binding!!.editEventLayout.editNoteHint.setOnClickListener { showFullScreenNoteEditor() }

        // Only the first note is shown as HTML, and the empty-note label is hidden while it
        // exists.
        if (event24Me!!.veltazaEvent.notes != null && event24Me!!.veltazaEvent.notes!!.isNotEmpty()) {
            binding!!.editEventLayout.editor.setHtml(event24Me!!.veltazaEvent.notes!![0].note)
            binding!!.editEventLayout.editNoteLabel.visibility = View.GONE
        }else {
            binding!!.editEventLayout.editNoteLabel.visibility = View.VISIBLE
        }
    }

    /**
     * Passes the first note's HTML and the item's id when a note exists; the result comes back as
     * EDIT_NOTE_REQ.
     */
    private fun showFullScreenNoteEditor() {
        val i = Intent(this, RichEditTextActivity::class.java)
        if (event24Me!!.veltazaEvent.notes != null && event24Me!!.veltazaEvent.notes!!.isNotEmpty()) {
            i.putExtra(RichEditTextActivity.HTML_NOTE, event24Me!!.veltazaEvent.notes!![0].note)
            i.putExtra(RichEditTextActivity.NOTE_ID, event24Me!!.getLocalId())
        }
        startActivityForResult(i, EDIT_NOTE_REQ)
    }

    private fun initTouchHelper() {
        // Dragging up or down moves the rows on screen, and swiping does nothing because no swipe
        // direction is enabled.
        itemTouchHelperNotes = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                recyclerView.adapter?.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        })
        itemTouchHelperLabels = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                recyclerView.adapter?.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        })
    }

    private fun showNoteLayouts() {
        // Notes hide the colour/priority switcher and repeat controls and show labels and the HTML
        // editor.
        binding!!.editEventLayout.editEventAppBar.colorPrioritySwitcher.visibility = View.INVISIBLE
        binding!!.editEventLayout.labelsLabel.visibility = View.VISIBLE
        binding!!.editEventLayout.labelsRecycler.visibility = View.VISIBLE
        binding!!.editEventLayout.notesLabel.setText(R.string.note_content)
        binding!!.editEventLayout.noteEditorLayout.visibility = View.VISIBLE
        setHintToTitle(R.string.note_title)
        setRepeatLayoutsVisibility(View.GONE)
    }

    private fun setRepeatLayoutsVisibility(visibility: Int) {
        binding!!.editEventLayout.repeatBtn.visibility = visibility
        binding!!.editEventLayout.doesntRepeatPic.visibility = visibility
        binding!!.editEventLayout.removeRepeatBtn.visibility = visibility
    }

    private fun showTaskLayouts() {
        initNoteInputFieldForSingleLine()
        setRepeatLayoutsVisibility(View.VISIBLE)
    }

    private fun initNoteInputFieldForSingleLine() {
        // Done adds the text as a sub-note, clears the field and scrolls far down to the new row.
        // Done on an empty field only hides the keyboard. Only Done is consumed.
        binding!!.editEventLayout.eventNoteEt.isSingleLine = true
        binding!!.editEventLayout.notesLabel.setText(R.string.notes_sub_tasks)
        binding!!.editEventLayout.notePic.setImageResource(R.drawable.ic_checkboxwithplus)
        binding!!.editEventLayout.eventNoteEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE){
                if (binding!!.editEventLayout.eventNoteEt.text.toString().isNotEmpty()) {
                    val txt = binding!!.editEventLayout.eventNoteEt.text.toString()
                    addNoteToList(txt)

                    binding!!.editEventLayout.eventNoteEt.setText("")
                    event24Me!!.note = txt
                    checkForChanges()
                    binding!!.editEventLayout.contentScroll.smoothScrollTo(0, 9000)


                } else {
                    ViewUtils.hideKeyboardFromEditText(binding!!.editEventLayout.eventNoteEt)

                }

                true
            }else
                false
        }

        adoptNoteHint()

    }

    /**
     * Changes the hint only while the title is empty, fading the field in over 200 ms.
     */
    private fun setHintToTitle(event_title: Int) {
        val currentText = binding!!.editEventLayout.editEventAppBar.eventTitleEt


        if (currentText.getText().length == 0) {


            binding!!.editEventLayout.editEventAppBar.eventTitleEt.alpha = 0f


            binding!!.editEventLayout.editEventAppBar.eventTitleEt.setHint(event_title)


            binding!!.editEventLayout.editEventAppBar.eventTitleEt.animate().alpha(1f).setDuration(200).start()
        }
    }

    /**
     * typeChanged flips on every change, so leaving a type and coming back leaves it false.
     * Position 0 needs calendar read permission; without it the selector returns to the previous
     * type with a toast.
     */
    private fun handleCalendarItemTypeChange(position: Int) {
        typeChanged = !typeChanged
        LoggingUtils.logDebug(TAG, "handleCalendarItemTypeChange: typeChanged " + typeChanged)
        LoggingUtils.logDebug(TAG, "current position " + position)
        // Without calendar permission the type selector is reverted to the previous item type
        if (position == 0 && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CALENDAR
            ) == PackageManager.PERMISSION_DENIED) {
            val pos = eventDetailViewModel?.previousItemType
            setEventTypeWithoutNotify(pos!!)
            Toast.makeText(this, R.string.you_do_not_have_calendar_accounts, Toast.LENGTH_SHORT).show()
            return
        }

        // The switcher is brought to child 0 for events and child 1 for tasks.
        if (position == 0 && binding!!.editEventLayout.editEventAppBar.colorPrioritySwitcher.displayedChild != 0) {
            binding!!.editEventLayout.editEventAppBar.colorPrioritySwitcher.showNext()
        } else if (position == 1) {
            if (binding!!.editEventLayout.editEventAppBar.colorPrioritySwitcher.displayedChild != 1) {
                binding!!.editEventLayout.editEventAppBar.colorPrioritySwitcher.showNext()
            }
        }

        // Every type change clears the recurrence rule.
        clearRecurrenceOnEvent()

        // Leaving the note type while a note exists asks first, because the change erases it. Both
        // cancel paths put the selector back on the previous type.
        if (event24Me!!.isNote && event24Me!!.note!!.isNotEmpty() && position != 2) {
            AlertUtils.showAlertForAction(this,
                getString(R.string.change_event_type),
                DialogInterface.OnClickListener { dialog, _ ->




                    removeNote()

                    performChangeType(position)
                    dialog.dismiss()
                },
                getString(R.string.change),
                getString(R.string.cancel),
                DialogInterface.OnClickListener { dialog, _ ->
                    val peviousPos = eventDetailViewModel?.previousItemType
                    setEventTypeWithoutNotify(peviousPos!!)
                    dialog.dismiss()
                },
                getString(R.string.you_lost_note),
                object : AlertUtils.CancelListener {
                    override fun onCancel(b: Boolean) {
                        val peviousPos = eventDetailViewModel?.previousItemType
                        setEventTypeWithoutNotify(peviousPos!!)
                    }
                },
                cancelable = true)

            return
        }

        performChangeType(position)



    }

    /**
     * Removes the listener while moving the selector, so the revert does not run
     * handleCalendarItemTypeChange again, then attaches it again.
     */
    private fun setEventTypeWithoutNotify(pos: Int) {
        binding!!.editEventLayout.editEventAppBar.eventType.onPositionChangedListener = null
        binding!!.editEventLayout.editEventAppBar.eventType.setPosition(pos, false)
        binding!!.editEventLayout.editEventAppBar.eventType.onPositionChangedListener = object : SegmentedButtonGroup.OnPositionChangedListener {
            override fun onPositionChanged(position: Int) {
                handleCalendarItemTypeChange(position)
            }
        }
    }

    

    private fun statusVisiblity(visible: Int) {
        if (event24Me!!.getAccType() == "LOCAL") {
        } else {
        }
    }

    /**
     * Position 0 restores a plain event; 1 and 2 attach a VeltazaEvent, typed "GroupEvent" or
     * "Note". A position above 2 takes the position > 0 branch and then the final else branch.
     */
    private fun performChangeType(position: Int) {
        if (position > 0) {
            if (event24Me!!.veltazaEvent == null) event24Me!!.veltazaEvent = VeltazaEvent()
            // A new item is marked as group-origin and typed by position; a stored item is only
            // flagged special.
            if (event24Me!!.getLocalId() == 0L) {
                event24Me!!.setVeltazaOrigin(true)
                if (position == 1) event24Me!!.veltazaEvent!!.type = "GroupEvent" else if (position == 2) event24Me!!.veltazaEvent!!.type =
                    "Note"
            } else {
                event24Me!!.setSpecialEvent(true)
            }
            statusVisiblity(View.GONE)
            binding!!.editEventLayout.attendeesRecycler.removeItemDecoration(attendeesRecyclerDecor!!)
        } else statusVisiblity(View.VISIBLE)
        if (position != 2) {
            binding!!.editEventLayout.noteEditorLayout.visibility = View.GONE
        }
        // Switching to note clears the note field and the sub-note list before adoptValuesToNote
        // fills the note fields.
        if (position == 2) {
            binding!!.editEventLayout.eventNoteEt.setText("")
            if (binding!!.editEventLayout.taskNotesRecycler.adapter != null && (binding!!.editEventLayout.taskNotesRecycler.adapter as SimpleItemAdapter).getDataList().size > 0) {
                (binding!!.editEventLayout.taskNotesRecycler.adapter as SimpleItemAdapter).clear()
            }
            if (!event24Me?.note.isNullOrEmpty()) removeNote()
            adoptValuesToNote()
            showNoteLayouts()
        } else if (position == 1) {
            // Switching to task moves the visible note text into the sub-note list and empties the
            // field.
            if (!TextUtils.isEmpty(event24Me!!.note)) {
                val note = MetaDataUtils.getVisibleNote(event24Me!!.note)
                if (!TextUtils.isEmpty(note)) {
                    addNoteToList(note)
                }
            }
            binding!!.editEventLayout.eventNoteEt.setText("") //empty field
            adoptValuesToTask()
            showTaskLayouts()
        } else {
            binding!!.editEventLayout.editEventAppBar.colorPrioritySwitcher.visibility = View.VISIBLE
            event24Me!!.setSomeday(false)
            updateDateFields()
            if (event24Me!!.getLocalId() == 0L) {
                event24Me!!.setVeltazaOrigin(false)
            } else {
                event24Me!!.setSpecialEvent(false)
            }
            // Switching to event joins the sub-notes into one note, each followed by a space; for
            // example "a" and "b" give "a b ".
            if (binding!!.editEventLayout.taskNotesRecycler.adapter != null && (binding!!.editEventLayout.taskNotesRecycler.adapter as SimpleItemAdapter).getDataList().size > 0) {
                val sb = StringBuilder()
                for (item in (binding!!.editEventLayout.taskNotesRecycler.adapter as SimpleItemAdapter).getDataList()) {
                    sb.append((item as Note).note)
                    sb.append(" ")
                }
                (binding!!.editEventLayout.taskNotesRecycler.adapter as SimpleItemAdapter).clear()
                event24Me!!.note = sb.toString()
                binding!!.editEventLayout.eventNoteEt.setText(event24Me!!.note)
                binding!!.editEventLayout.eventNoteEt.setSelection(event24Me!!.note!!.length)
            }
            adoptValuesToEvent()
            setHintToTitle(R.string.event_title)
            binding!!.editEventLayout.notePic.setImageResource(R.drawable.ic_notes_event_details)
            binding!!.editEventLayout.notesLabel.setText(R.string.notes)
            binding!!.editEventLayout.eventNoteEt.setSingleLine(false)
            binding!!.editEventLayout.labelsRecycler.visibility = View.GONE
            binding!!.editEventLayout.labelsLabel.visibility = View.GONE
            binding!!.editEventLayout.taskNotesRecycler.visibility = View.GONE
            binding!!.editEventLayout.eventNoteEt.setHint(R.string.add_note)
            setRepeatLayoutsVisibility(View.VISIBLE)
            binding!!.editEventLayout.attendeesRecycler.addItemDecoration(attendeesRecyclerDecor!!)
        }
        // The type is recorded as previous only after the change succeeded.
        eventDetailViewModel?.previousItemType = position
        isTaskObs.set(event24Me!!.isTask)
        initAttendees()
        adaptDefaultReminders(position)
        adoptOtherSectionVisiblity()
    }

    private fun swapOtherSection(position: Int) {
        // anchor the other label below the note field or below the note editor
        val otherLabel = findViewById<TextView>(R.id.otherLabel)
        val otherLabelLayoutParams = otherLabel.layoutParams
        val newOtherLabelContainerParams = otherLabelLayoutParams as ConstraintLayout.LayoutParams
        if (position != 2) {
            val eventNoteEt = findViewById<EditText>(R.id.eventNoteEt)
            newOtherLabelContainerParams.topToBottom = eventNoteEt.id
        } else {
            val noteEditorLayout = findViewById<ConstraintLayout>(R.id.noteEditorLayout)
            newOtherLabelContainerParams.topToBottom = noteEditorLayout.id
        }
    }

    // position: 0 = event, 1 = task, 2 = note
    private fun adaptDefaultReminders(position: Int) {
        var minutesToSet: Int = 0
        when(position){
            0->{
                minutesToSet = eventDetailViewModel?.defaultReminder!!
            }
            1->{
                minutesToSet = eventDetailViewModel?.defaultTaskReminder!!
            }
            2->{
                minutesToSet = eventDetailViewModel?.defaultNoteReminder!!
            }
            else->{
                minutesToSet = eventDetailViewModel?.defaultReminder!!
            }
        }
        // All-day items use the all-day default. With no reminders, a positive default adds one
        // flagged defaultReminder to both item and baseline, so it is not an edit. A negative
        // default removes flagged ones; otherwise flagged ones take the new minutes.
        if(event24Me!!.isAllDay())
            minutesToSet = eventDetailViewModel?.defaultAllDay!!
        if(event24Me!!.getPendingReminders() == null || event24Me!!.getPendingReminders().isEmpty()) {
            if (minutesToSet > 0) {
                val reminder = EventReminder(minutesToSet)
                reminder.defaultReminder = true
                event24Me!!.getPendingReminders().add(reminder)
                originalEvent?.getPendingReminders()?.add(reminder)
            }
        }
        else if(minutesToSet < 0){
            val newListPendingReminder = event24Me!!.getPendingReminders().filter { eReminder -> !eReminder.defaultReminder }
            event24Me!!.getPendingReminders().clear()
            event24Me!!.getPendingReminders().addAll(newListPendingReminder)
        }
        else{
            val iterator = event24Me!!.getPendingReminders().iterator()
            while (iterator.hasNext()){
                val eventNotification = iterator.next()
                if(eventNotification.defaultReminder){
                    eventNotification.minutes = minutesToSet
                }
            }

        }
        binding!!.editEventLayout.remindersRecycler?.adapter?.let { adap  ->
            val adapter = adap as SimpleItemAdapter
            // The list redraws from the item's pending reminders after the change.
            adapter.replaceItemList(event24Me!!.getPendingReminders())
        }
    }
    /**
     * A timed note gets a 30-minute span that ends at the current end. It is typed Note with
     * taskType, status and priority "1". The metadata location moves onto veltazaEvent, longitude
     * before latitude.
     */
    private fun adoptValuesToNote(){
        if(!event24Me!!.isAllDay())
            event24Me!!.setStartMillis((event24Me!!.getEndTimeMillis() - TimeUnit.MINUTES.toMillis(30)))
        updateDateFields()
        event24Me!!.veltazaEvent.type = "Note"
        event24Me!!.veltazaEvent.taskType = "1"
        event24Me!!.veltazaEvent.status = "1"
        event24Me!!.veltazaEvent.priority = "1"
        if (!TextUtils.isEmpty(event24Me!!.getLocationString()) && metaData != null && metaData?.location != null) {
           event24Me!!.veltazaEvent.location = Location(metaData!!.locationName, metaData!!.location.lon, metaData!!.location.lat, "null")
        }
        clearRecurrenceOnEvent()
    }

    /**
     * A timed event gets a 60-minute span that ends at the current end. Its veltazaEvent is reset
     * to GroupEvent, and the reminders are rebuilt.
     */
    private fun adoptValuesToEvent(){
        event24Me!!.setSpecialEvent(false)
        if(event24Me!!.isAllDay() == false)
            event24Me!!.setStartMillis(event24Me!!.getEndTimeMillis() - TimeUnit.MINUTES.toMillis(60))
        updateDateFields()
        if(event24Me!!.veltazaEvent != null) {
            event24Me!!.veltazaEvent.type = "GroupEvent"
            event24Me!!.veltazaEvent.shared = "null"
            event24Me!!.veltazaEvent.priority = "1"
            DataConverterUtils.buildEventReminders(event24Me!!)
        }
    }


    /**
     * A timed task gets a 30-minute span. Its taskType is the tapped shortcut's code, and its
     * priority follows the priority button.
     */
    private fun adoptValuesToTask(){
        if(!event24Me!!.isAllDay())
            event24Me!!.setStartMillis((event24Me!!.getEndTimeMillis() - TimeUnit.MINUTES.toMillis(30)))
        updateDateFields()
        event24Me!!.veltazaEvent.type = "Task"
        event24Me!!.veltazaEvent.taskType = (selectedTaskType)
        event24Me!!.veltazaEvent.status = "1"
        event24Me!!.veltazaEvent.priority = if(binding!!.editEventLayout.editEventAppBar.priority.isSelected) "2" else "1"
        if (!TextUtils.isEmpty(event24Me!!.getLocationString()) && metaData != null && metaData?.location != null) {
           event24Me!!.veltazaEvent.location = Location(metaData!!.locationName, metaData!!.location.lon, metaData!!.location.lat, "null")
        }
    }

    /**
     * The same Note object goes into veltazaEvent.notes and the adapter, so both lists hold it.
     */
    private fun addNoteToList(noteString: String) {
        if(binding!!.editEventLayout.taskNotesRecycler.visibility != View.VISIBLE)
            binding!!.editEventLayout.taskNotesRecycler.visibility = View.VISIBLE
        val note = Note(noteString)
        if(event24Me!!.veltazaEvent.notes == null)
            event24Me!!.veltazaEvent.notes = ArrayList<Note>()
        event24Me!!.veltazaEvent.notes!!.add(note)
        (binding!!.editEventLayout.taskNotesRecycler.adapter as SimpleItemAdapter).addItem(note)
        noteChanged = true
        adoptNoteHint()
    }

    fun adoptNoteHint() {
        // The hint asks for a first sub-note on an empty list and for another one otherwise.
        binding!!.editEventLayout.eventNoteEt.setHint(if(binding!!.editEventLayout.taskNotesRecycler.adapter!!.itemCount == 0) R.string.add_note_subtask else R.string.add_another_note)
    }

    /**
     * Only Task and GroupEvent items load their notes into the list, and more than one note
     * scrolls the notes section into view. After its first layout, notesGap takes the note field's
     * height.
     */
    private fun initTaskNotes() {
        binding!!.editEventLayout.taskNotesRecycler.layoutManager = AnimationsLayoutManager(this)
        binding!!.editEventLayout.taskNotesRecycler.isNestedScrollingEnabled = false
        binding!!.editEventLayout.taskNotesRecycler.addItemDecoration(VerticalSpaceDecoration(DimensUtil.convertDpToPixel(16f, this).toInt()))
        binding!!.editEventLayout.taskNotesRecycler.adapter = SimpleItemAdapter(
                object : SimpleItemAdapter.DeletableItemAdapterInterface {
                    override fun onItemSelect(item: SimpleItemAdapter.SimpleListItem) {}
                    override fun onItemDelete(item: SimpleItemAdapter.SimpleListItem?) {}
                    override fun onFooterAction() {}
                },
                event24Me!!,
                SimpleItemAdapter.NOTE,
                getString(R.string.add_note_subtask),
                getString(R.string.add_another_note),
                R.drawable.ic_notes,
                showFooter = false,
                withEditMode = true,
                picSelectorListener = object : SimpleItemAdapter.PicSelectorListener {
                    override fun onStateChanged() {
                        noteChanged = true
                        checkForChanges()
                    }
                }
        )
        itemTouchHelperNotes!!.attachToRecyclerView(binding!!.editEventLayout.taskNotesRecycler)
        if (event24Me!!.veltazaEvent != null && ((event24Me!!.veltazaEvent.type == "Task" || event24Me!!.veltazaEvent.type == "GroupEvent") && event24Me!!.veltazaEvent.notes != null && event24Me!!.veltazaEvent.notes!!.size > 0)) {
            (binding!!.editEventLayout.taskNotesRecycler.adapter as SimpleItemAdapter).replaceItemList(event24Me!!.veltazaEvent.notes!!)
            if (binding!!.editEventLayout.taskNotesRecycler.visibility != View.VISIBLE) binding!!.editEventLayout.taskNotesRecycler.visibility = View.VISIBLE
        }
        if ((binding!!.editEventLayout.taskNotesRecycler.adapter!!.itemCount) > 1)
            scrollToNotesSection()
        binding!!.editEventLayout.eventNoteEt.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                (binding!!.editEventLayout.notesGap.layoutParams).height = binding!!.editEventLayout.eventNoteEt.height
                binding!!.editEventLayout.eventNoteEt.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })
    }

    private fun scrollToNotesSection( offset : Int = 0){
        // Waits 500 ms so the list has laid out before scrolling.
        Handler().postDelayed({
            scrollToView(binding!!.editEventLayout.contentScroll,binding!!.editEventLayout.notesLabel,offset = offset)
        },500)
    }

    /**
     * Scrolls so the view sits just below the app bar, less the offset.
     */
    private fun scrollToView(scrollViewParent: ScrollView, view: View, offset : Int = 0) {
        val point = Point()
        getDeepChildOffset(scrollViewParent, view.parent, view, point)
        scrollViewParent.smoothScrollTo(0, point.y-binding!!.editEventLayout.editEventAppBar.appBarLayout.height - offset)
    }

    /**
     * Adds each ancestor's left and top until mainParent is reached, giving the view's position
     * inside it. For example, top 40 inside a layout at top 300 gives 340. The view must lie
     * inside mainParent, or the cast fails once the walk leaves the view tree.
     */
    private fun getDeepChildOffset(mainParent: ViewGroup, parent: ViewParent, child: View, accumulatedOffset: Point) {
        val parentGroup = parent as ViewGroup
        accumulatedOffset.x += child.left
        accumulatedOffset.y += (child.top)
        if (parentGroup == mainParent) {
            return
        }
        getDeepChildOffset(mainParent, parentGroup.parent, parentGroup, accumulatedOffset)
    }

    /**
     * The label list has a footer that opens the add-label dialog, and deleting a row sets
     * labelAdded. Stored labels are matched against the first master-label emission: a row shows
     * when its labelText equals a master label's id.
     */
    private fun initLabels(){
        binding!!.editEventLayout.labelsRecycler.addItemDecoration(
            VerticalSpaceDecoration(
                DimensUtil.convertDpToPixel(
                    16f,
                    this
                ).toInt()
            )
        )
        binding!!.editEventLayout.labelsRecycler.layoutManager =
            AnimationsLayoutManager(this)
        binding!!.editEventLayout.labelsRecycler.isNestedScrollingEnabled = false
        binding!!.editEventLayout.labelsRecycler.adapter = SimpleItemAdapter(
            object :
                SimpleItemAdapter.DeletableItemAdapterInterface {
                override fun onItemSelect(t: SimpleItemAdapter.SimpleListItem) {

                }

                override fun onItemDelete(t: SimpleItemAdapter.SimpleListItem?) {
                    val adapter =
                        binding!!.editEventLayout.labelsRecycler.adapter as SimpleItemAdapter
                    adapter.removeItem(t)
                    labelAdded = true
                    checkForChanges()
                }

                override fun onFooterAction() {
                    showAddLabelDialog()
                }
            },
            event24Me!!,
            SimpleItemAdapter.LABEL,
            getString(R.string.add_label),
            getString(R.string.add_another_label),
            R.drawable.ic_label,
            true,
            false
        )
        if (event24Me!!.veltazaEvent != null && event24Me!!.veltazaEvent.labels != null && event24Me!!.veltazaEvent.labels!!.size > 0) {
            userDataViewModel.masterLabel.take(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ label: MasterLabel ->
                    val loadedLabels: MutableList<Label> = ArrayList()
                    for (label1 in event24Me!!.veltazaEvent.labels!!) {
                        for (label2 in label.labels!!) {
                            if (label1.labelText == label2.getLabelId()) loadedLabels.add(label2)
                        }
                    }
                    val adapter =
                        binding!!.editEventLayout.labelsRecycler.adapter as SimpleItemAdapter
                    adapter.replaceItemList(loadedLabels)
                }, { error: Throwable -> error.printStackTrace() })
        }
        itemTouchHelperLabels!!.attachToRecyclerView(binding!!.editEventLayout.labelsRecycler)
    }

    /**
     * labelState stays true while the dialog is open so it is reopened after recreation; only
     * cancelling clears it. The add button shows only while the title has text and focus.
     */
    private fun showAddLabelDialog() {
        labelState = true
        val builder = AlertDialog.Builder(
            this
        )
        val labelBinding: AddLabelDialogBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(builder.context),
                R.layout.add_label_dialog,
                null,
                false
            )
        builder.setView(labelBinding.root)
        val dialog = builder.create()
        labelBinding.labelsRecycler.addItemDecoration(
            VerticalSpaceDecoration(
                DimensUtil.convertDpToPixel(
                    16f,
                    this
                ).toInt()
            )
        )
        labelBinding.labelsRecycler.layoutManager =
            AnimationsLayoutManager(this)
        labelBinding.labelTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                labelBinding.chhosedLabel.text = s
                if (!TextUtils.isEmpty(labelBinding.chhosedLabel.text)) labelBinding.addBtn.visibility =
                    View.VISIBLE else labelBinding.addBtn.visibility =
                    View.GONE
            }
        })
        labelBinding.title.setOnClickListener { v: View? -> }
        labelBinding.labelTitle.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    if (!TextUtils.isEmpty(labelBinding.labelTitle.text)) labelBinding.addBtn.visibility =
                        View.VISIBLE else labelBinding.addBtn.visibility =
                        View.GONE
                } else labelBinding.addBtn.visibility =
                    View.GONE
            }
        // Creates the label through LabelAddAdapter.addLabel with the chosen colour, adds it to
        // the item at once, then clears and unfocuses the field.
        labelBinding.addBtn.setOnClickListener { v ->
            addLabelAndReloadList(
                ((labelBinding.labelsRecycler.adapter as LabelAddAdapter).addLabel(
                    labelBinding.labelTitle.text.toString(), labelBinding.newLabelColor.color, this
                )!!)!!, (labelBinding.labelsRecycler.adapter as LabelAddAdapter)
            )
            labelBinding.labelTitle.text = null
            labelBinding.labelTitle.clearFocus()
            labelBinding.title.requestFocus()
            ViewUtils.hideKeyboardFromEditText(labelBinding.labelTitle)
        }
        labelBinding.newLabelColor.setOnClickListener { v ->
            colorManager.showColorPicker(
                this,
                object : ColorManager.ColorPickListener {
                    override fun onColorSelected(calendarColor: CalendarColor?) {
                        labelBinding.newLabelColor.color = calendarColor!!.color
                    }
                },
                null
            )
        }
        labelBinding.labelsRecycler.adapter = LabelAddAdapter(
            object : LabelAddAdapter.LabelAddInterface {
                override fun onLabelSelected(labelAdded: Label?) {
                    addLabelAndReloadList(
                        labelAdded!!,
                        labelBinding.labelsRecycler.adapter as LabelAddAdapter?
                    )
                }

                override fun isLabelSelected(label: Label): Boolean =
                    (binding!!.editEventLayout.labelsRecycler.adapter as SimpleItemAdapter).getDataList().contains(label)

                override fun onLabelColorPick(label: Label?) {
                    colorManager.showColorPicker(this@EventDetailActivity, object : ColorManager.ColorPickListener {
                        override fun onColorSelected(calendarColor: CalendarColor?) {
                            userDataViewModel.updateLabelColor(calendarColor!!.color, label!!)
                        }
                    }, null)
                }

                override fun onLabelRenamed(newLabelName: String, item: Label?) {
                    userDataViewModel.renameLabel(newLabelName, item?.getLabelId())
                }

                override fun onLabelRemoved(label: Label?) {
                    userDataViewModel.deleteLabel(label!!)
                }
            },
            userDataViewModel,
            this
        )
        labelBinding.labelTitle.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                labelBinding.addBtn.performClick()
                return@setOnEditorActionListener true
            }
            false
        }
        // The dialog's list is filled once from the first labels emission, with null entries
        // dropped.
        userDataViewModel.labels.take(1).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ veltazaLabels: List<Label?>? ->
                (labelBinding.labelsRecycler.adapter as LabelAddAdapter).replaceItemList(
                    veltazaLabels.orEmpty().filterNotNull()
                )
            }, { error: Throwable -> error.printStackTrace() })
        dialog.show()
        dialog.setOnCancelListener { dialog1 -> labelState = false }
        ViewUtils.hideKeyboardFromEditText(labelBinding.labelTitle)
        labelBinding.title.requestFocus()
    }

    /** Puts the label on the event's label list and redraws the dialog's list, which marks it as picked. */
    private fun addLabelAndReloadList(label: Label, adapter: LabelAddAdapter?) {
        (binding!!.editEventLayout.labelsRecycler.adapter as SimpleItemAdapter).addItem(label)
        // Redrawing the dialog list lets isLabelSelected mark the label as picked.
        adapter?.notifyDataSetChanged()
        labelAdded = true
        checkForChanges()
    }

    /** The colour shown by a label's colour circle, kept as the image's tint. */
    private var ImageView.color: Int
        get() = imageTintList?.defaultColor ?: Color.BLACK
        set(value) {
            imageTintList = ColorStateList.valueOf(value)
        }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        if (item.itemId == LABEL_MENU_EDIT) {
        } else if (item.itemId == LABEL_MENU_DELETE) {
        }
        return super.onContextItemSelected(item)
    }

    private fun adoptToColor() {
        // The view model receives the mapped colour so observers such as the divider follow it.
        eventViewModel!!.setEventColor(event24Me!!.getMappedColor())
    }

    fun initAppBar() {
        if (taskTypeSelected) binding!!.editEventLayout.editEventAppBar.taskTypeButtons.visibility =
            View.GONE else event24Me!!.getLocalId()
    }

    /**
     * Reopens the dialogs that were open when state was saved, before the layout exists. For the
     * reminder dialog the item is restored first because the dialog reads its reminders.
     */
    private fun processState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("colorState")) showColorPicker(eventColorPickListener)
            if (savedInstanceState.getBoolean("availableState")) showAvailabilityPicker()
            if (savedInstanceState.getBoolean("selectGroup")) showAccountsDialog()
            if (savedInstanceState.getBoolean("reminderState")) {
                event24Me = savedInstanceState.getParcelable("event")
                showAddReminderDialog()
            }
            if (savedInstanceState.getBoolean("LabelsState")) showAddLabelDialog()
        }
    }

    private fun showAvailabilityPicker() {
        availabilityState = true
        val context = this
        val builder = AlertDialog.Builder(context, R.style.DialogTheme)
        builder.setCustomTitle(
            AlertUtils.generateTitleTv(
                getString(R.string.show_as),
                context
            )
        )
        val items = resources.getStringArray(R.array.availability_variants)
        builder.setItems(
            items
        ) { dialog, which ->
            event24Me!!.setAvailability(which)
            checkForChanges()
            availabilityState = false
        }
        val dialog = builder.create()
        dialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface?) {
                availabilityState = false
            }
        })
        dialog.show()
    }


    private fun syncFieldsWithGroup() {
        groupId?.let {
            // A saved event keeps its own group; a new one uses the selected group
            groupsViewModel.observeGroup((if (event24Me!!.veltazaEvent.localId > 0) event24Me!!.veltazaEvent.groupID else it)!!).take(1)
                .subscribeOn(
                    Schedulers.io()
                ).observeOn(AndroidSchedulers.mainThread()).subscribe({ group ->
                    if (TextUtils.isEmpty(event24Me!!.veltazaEvent.color) && !TextUtils.isEmpty(group.groupColor)) {
                        // The group color is filled in only when the event has no color of its
                        // own (and the group has one). originalEvent gets the same value so both copies stay equal after
                        // the fill.
                        event24Me!!.veltazaEvent.groupColor = group.groupColor
                        event24Me!!.setColor(Color.parseColor(group.groupColor))
                        originalEvent!!.setColor(Color.parseColor(group.groupColor))
                        if (originalEvent!!.veltazaEvent != null) originalEvent!!.veltazaEvent.groupColor = (
                            group.groupColor
                        )
                    }
                    // The group's name replaces the account name, and its participants are loaded
                    // for the attendee list.
                    binding!!.editEventLayout.accountName.setText(group.name)
                    groupsViewModel!!.loadParticipants(group)
                }, { error: Throwable -> error.printStackTrace() })
        }
    }

    private fun logEvent() {
        LoggingUtils.logDebug(TAG, "working with event = ${event24Me!!}")
        LoggingUtils.logDebug(TAG, "event dates " + event24Me!!.getStartDateTime() + " - " + event24Me!!.getEndDateTime())

        if (event24Me!!.isSpecialEvent()) {
            LoggingUtils.logDebug(TAG, "also veltaza model " + event24Me!!.veltazaEvent)
        }
    }



    /**
     * Returns the item to the caller and posts the matching EventAction: DELETED, ADDED with a
     * toast, or EDITED. Other states, such as -1, only set the result. Closing goes through
     * supportFinishAfterTransition, which may snapshot the map first.
     */
    internal fun closeActivityWithState(state:Int) {

        setResult(RESULT_OK, eventIntent())

        if (state == DELETED) {
            EventBus.getDefault().post(EventAction(EventAction.ACTION_TYPE.DELETED, event24Me))
        } else if (state == ADD_EVENT_ACTION) {
            EventBus.getDefault().post(EventAction(EventAction.ACTION_TYPE.ADDED, event24Me))
            Toast.makeText(this, R.string.event_added, Toast.LENGTH_SHORT).show()
        } else if (state == EDIT_EVENT_ACTION ) {
            EventBus.getDefault().post(EventAction(EventAction.ACTION_TYPE.EDITED, event24Me))
        }
        supportFinishAfterTransition()
    }


    private fun eventIntent(): Intent {
        val returnIntent = Intent()
        // Requires event24Me to be set. An event with no time is flagged as someday on its
        // veltaza model before it is parcelled.
        if (event24Me?.isSomeday()!!) {
            event24Me?.veltazaEvent?.isSomeday = true
        }
        returnIntent.putExtra("event",event24Me as Parcelable)
        return returnIntent
    }


    /**
     * Starts the MapView lifecycle, then takes one of three paths. A cached picture is shown
     * unless forceChange is set, a missing location hides the container, and otherwise a live map
     * loads. The live map places the marker from a note's veltazaEvent.location, from metaData
     * when the note holds the params marker, or by geocoding.
     */
    private fun initMap(forceChange:Boolean) {
        binding!!.editEventLayout.locationMap.onCreate(null)
        binding!!.editEventLayout.locationMap.onResume()


        // see if we already have the map pic.
       val bitmap:Bitmap? = eventViewModel!!.loadLocalBitmap(event24Me!!.getLocationString())
        if (metaData != null && bitmap != null && !forceChange) {
            showMapBitmap(bitmap)
        } else if (event24Me!!.getLocationString() == null || !event24Me!!.getLocationString()!!.isNotEmpty()) {
            binding!!.editEventLayout.locationContainer.visibility = View.GONE
        } else {
            binding!!.editEventLayout.locationMap.visibility = View.VISIBLE
            binding!!.editEventLayout.locationMap.getMapAsync { map ->

                googleMap = map
                map.setIndoorEnabled(false)
                map.uiSettings.setAllGesturesEnabled(false)

                // need to make sure we check if event has been converted into proper location event
                when {
                    event24Me!!.isNote && event24Me!!.veltazaEvent.location != null -> {
                        showLocation(
                            map,
                            event24Me!!.veltazaEvent.location!!.lat!!.toDouble(),
                            event24Me!!.veltazaEvent.location!!._long!!.toDouble(),
                            event24Me!!.veltazaEvent.location!!.address!!
                        )
                    }
                    metaData == null -> updateMetadataNote()
                    metaData!!.location == null -> updateMetadataNote()
                    metaData!!.location.lat == 0.0 -> updateMetadataNote()
                    metaData!!.location.lon == 0.0 -> updateMetadataNote()
                    event24Me!!.note == null -> updateMetadataNote()
                    MetaDataUtils.hasParamsMarker(event24Me!!.note) -> showLocation(
                        map,
                        metaData!!.location.lat,
                        metaData!!.location.lon, event24Me!!.getLocationString()!!
                    )
                    else -> updateMetadataNote()
                }
                binding!!.editEventLayout.locationMap.onResume()
            }
        }
    }


    /**
     * When metaData has a place name, the name is shown in bold on the first line and the address
     * below. The button colour also switches between the empty and filled styles.
     */
    private fun buildLocationString(): CharSequence {
        return if (event24Me!!.getLocationString() == null || event24Me!!.getLocationString()!!.isEmpty()) {
            binding!!.editEventLayout.addLocationBtn.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.defaultTextColor
                )
            )
            getString(R.string.add_location)
        } else {
            binding!!.editEventLayout.addLocationBtn.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.very_dark_grey
                )
            )
            val locStr = SpannableStringBuilder()


            if (metaData != null) {
                if (metaData!!.locationName != null) {
                    locStr.append(metaData!!.locationName)
                    locStr.setSpan(
                        StyleSpan(Typeface.BOLD), 0, metaData!!.locationName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    locStr.append('\n')
                }
            }

            locStr.append(event24Me!!.getLocationString())
            locStr
        }
    }


    /**
     * Geocodes the location string on an io thread and takes the first of up to five results into
     * metaData and the map. No result hides the location section.
     */
    internal fun updateMetadataNote() {
        val geocoder = Geocoder(this)
        Observable.fromCallable { geocoder.getFromLocationName(event24Me!!.getLocationString(), 5) }.

            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe( {
                if (it != null && it.isNotEmpty()) {
                    val addr = it[0] // get first address
                    if (metaData == null) {
                        metaData = MetaData()
                    }

                    metaData!!.location = MetaData.Location(addr.latitude, addr.longitude)
                    metaData!!.locationName = addr.featureName
                    metaData!!.addressHash = DataConverterUtils.md5Hex(event24Me!!.getLocationString())
                    eventViewModel?.removeLocation(event24Me!!.getLocationString()!!)

                    showLocation(googleMap, addr.latitude, addr.longitude, event24Me!!.getLocationString()!!)
                } else {
                    binding!!.editEventLayout.locationContainer.visibility = View.GONE
                }
            }, { it.printStackTrace() })
    }


    /**
     * A null map means initMap has not delivered one, so the map is set up again. Otherwise the
     * camera zooms to 15 on the point, one marker is placed, and tapping the overlay opens the map
     * app.
     */
    private fun showLocation(googleMap: GoogleMap?, latitude:Double, longitude:Double, location:String) {
        if (googleMap == null) {
            initMap(true)
        } else {

            googleMap.clear()

            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 15f)

            googleMap.moveCamera(cameraUpdate)


            val markerOptions = MarkerOptions()
            markerOptions.position(LatLng(latitude, longitude))
            googleMap.clear()

            googleMap.addMarker(markerOptions)

            binding!!.editEventLayout.addLocationBtn.text = buildLocationString()

            binding!!.editEventLayout.locationContainer.visibility = View.VISIBLE

            binding!!.editEventLayout.mapHover.setOnClickListener(OnOneOffClickListener(object: OnOneOffClickListener.DelayedClick{
                override fun onSingleClick(v: View) {
                    openMapApp(latitude, longitude, location)
                }
            }))
        }
    }


    /**
     * Locale.ENGLISH keeps a dot as the decimal separator, for example geo:52.500000,13.400000. An
     * exception, such as no app for geo links, is swallowed.
     */
    private fun openMapApp(latitude:Double, longitude:Double, location:String) {
        try {
            val uriString = java.lang.String.format(
                Locale.ENGLISH,
                "geo:%f,%f", latitude, longitude
            )
            val uri = Uri.parse(uriString)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
        }
    }

    private fun showMapBitmap(bitmap: Bitmap) {
        binding!!.editEventLayout.locationContainer.visibility = View.VISIBLE
        Glide.with(binding!!.editEventLayout.mapHover).asBitmap().load(bitmap)
            .transition(BitmapTransitionOptions.withCrossFade())
            .into(binding!!.editEventLayout.mapHover)
    }

    private fun savePic(bitmap: Bitmap?) {
        if (bitmap != null) {
            eventViewModel!!.saveBitmap(bitmap, event24Me!!.getLocationString()!!)
        }
    }


    private fun showParticipantsSection() {
        // Special items label the section as participants and plain items use the regular label.
        binding!!.editEventLayout.attendeesRecycler.visibility = View.VISIBLE
        binding!!.editEventLayout.attendeesLabel.visibility = View.VISIBLE
        if (event24Me!!.isSpecialEvent()) {
            binding!!.editEventLayout.attendeesLabel.text = getString(R.string.participants)
        }
        else {
            binding!!.editEventLayout.attendeesLabel.text = getString(R.string.participants_regular)
        }
    }


    internal fun hideAttendeesSection() {
        binding!!.editEventLayout.attendeesLabel.visibility = View.GONE
        binding!!.editEventLayout.attendeesRecycler.visibility = View.GONE
    }

    /**
     * Picks the adapter by item kind. Group items show the response strip only when the user has a
     * participant entry and request confirmation is "1". The confirm status then selects its
     * button: "2" yes, "3" no, "4" maybe.
     */
    private fun initAttendees() {
        showParticipantsSection()
        if (event24Me!!.isSpecialEvent()) {
            binding!!.editEventLayout.attendeesRecycler.adapter = GroupAttendeeAdapter(
                groupsViewModel!!,
                event24Me,
                moreVisible,
                object : ToggleListener {
                    override fun setChecked(mode: Boolean) {
                        moreVisible = mode
                    }

                })
            groupsViewModel!!.getAllParticipants().observe(this, InitAttendeesObserver(this))

            if (eventDetailViewModel!!.hasParticipantEntry(event24Me!!) && selectedParticipantionRequestState == "1") {
                binding!!.editEventLayout.attendeeStatusStrip.visibility = View.VISIBLE
                isAttendee = true

                val attendeeStatus =
                    eventDetailViewModel!!.getParticipantStatus(event24Me!!)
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

            // The group's public check and the hidden-participants flag load asynchronously after
            // the adapter is set.
            hideParticipantsIfNeeded()
        }
        else {
            initRegularEventAttendees()
        }

        // The strip is adjusted 100 ms later, once the adapters have had time to fill.
        Handler().postDelayed(InitAttendeesStripRunnable(this),100)
    }

    /**
     * Shows stored attendees followed by pending ones. The first stored attendee with the
     * account's email is the user: the strip shows and the status selects a button, 1 yes, 2 no, 4
     * maybe. These codes differ from the group codes.
     */
    private fun initRegularEventAttendees() {
        binding!!.editEventLayout.attendeesRecycler.adapter =
            AttendeeAdapter(this, event24Me!!.isSpecialEvent())

        eventDetailViewModel!!.getAttendeesLiveData(event24Me!!.getLocalId())
            .observe(this, object : Observer<List<EventAttendee>> {
                override fun onChanged(list: List<EventAttendee>) {
                    val adapterList = ArrayList<EventAttendee>()

                    adapterList.addAll(list)
                    adapterList.addAll(event24Me!!.getPendingAttendees())
                    (binding!!.editEventLayout.attendeesRecycler.adapter as AttendeeAdapter).replaceItemList(adapterList)
                    for (attendee in list) {
                        if (attendee.aEmail == event24Me!!.getAccountEmail()) {
                            eventAttendee = attendee
                            binding!!.editEventLayout.attendeeStatusStrip.visibility = View.VISIBLE
                            isAttendee = true

                            when (attendee.status) {
                                1 -> disableExcept(R.id.yesBtn)
                                2 -> disableExcept(R.id.noBtn)
                                4 -> disableExcept(R.id.maybeBtn)
                                else -> {
                                }
                            }
                            break
                        }
                    }

                }
            })
    }


    /**
     * Each emission adds the loaded reminders to both baseline and item, so they do not count as
     * edits. The list then shows the baseline's pending reminders.
     */
    private fun initReminders() {
        binding!!.editEventLayout.remindersRecycler.adapter =
            SimpleItemAdapter(ReminderDeleteCallback(this), event24Me!!,
                SimpleItemAdapter.REMINDER, getString(R.string.add_a_reminder),
                getString(R.string.add_another_reminder),
                R.drawable.ic_clock, true, false)
        // subscribe to reminders LiveData
        eventDetailViewModel!!.getRemindersLiveData(event24Me!!)
            .observe(this, object : Observer<List<EventReminder>> {
                override fun onChanged(list: List<EventReminder>) {

                    // add the loaded reminders as pending ones
                    for (reminder in list) {
                        originalEvent!!.addPendingReminder(reminder)
                        event24Me!!.addPendingReminder(reminder)
                    }

                    val remindersList = ArrayList<EventReminder>(originalEvent!!.getPendingReminders())
                    (binding!!.editEventLayout.remindersRecycler.adapter as SimpleItemAdapter).replaceItemList(
                        remindersList
                    )
                }
            })

    }

    fun performExclusion() {
        // Excludes this occurrence, pushes pending changes to the server if needed, and closes as
        // deleted.
        eventViewModel!!.excludeInstance(event24Me!!,
            initialEventStartTime, event24Me!!.getLocalId(), "3")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Int> {
                override fun accept(integer: Int) {
                    SynchronizationManager.sendToServerIfNeeded(this@EventDetailActivity)
                    closeActivityWithState(DELETED)
                }
            }, ExclusionErrorConsumer)
    }

    /**
     * Moving the start keeps the duration. When the end moves to or before the start, the start
     * moves back by the old duration. For example, 10:00–11:00 with the end set to 09:30 becomes
     * 08:30–09:30.
     */
    fun showTimePicker(date: Calendar, type: Int) {
        AlertUtils.showSelectTimeDialog(
            this,
            selectedTimeZone,
            date,
            this,
            object : TimePicker.OnTimeChangedListener {

                override fun onTimeChanged(picker: TimePicker?, hourOfDay: Int, minute: Int) {
                    checkForChanges()
                    val endTimeInMillis = event24Me!!.getEndMillis()
                    val startTimeInMillis = event24Me!!.getStartMillis()
                    val diff = endTimeInMillis - startTimeInMillis // in millis
                    date.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    date.set(Calendar.MINUTE, minute)

                    if (type == TIME_START) {
                        event24Me!!.setStartMillis(date.timeInMillis)
                        event24Me!!.setEndMillis(event24Me!!.getStartTimeMillis() + diff)
                    } else if (type == TIME_END) {
                        event24Me!!.setEndMillis(date.timeInMillis)
                        if (event24Me!!.getStartTimeMillis() >= event24Me!!.getEndTimeMillis()) {
                            event24Me!!.setStartMillis(event24Me!!.getEndTimeMillis() - diff)
                        }
                    }
                    updateDateFields()
                }
            }
        )
    }

    /**
     * A new start date moves the end by the same number of days, keeping its clock time. An end
     * before the start in the same year moves the start back by the span, with its own clock time.
     * A multi-day result clears recurrence.
     */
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
                    event24Me!!.setStartMillis(date.timeInMillis)
                    val tempEndDate = event24Me!!.startTime.clone() as Calendar
                    tempEndDate.set(Calendar.HOUR_OF_DAY, event24Me!!.endTime.get(Calendar.HOUR_OF_DAY))
                    tempEndDate.set(Calendar.MINUTE, event24Me!!.endTime.get(Calendar.MINUTE))
                    tempEndDate.add(Calendar.DAY_OF_YEAR, diff)
                    event24Me!!.setEndMillis(tempEndDate.timeInMillis)
                } else if (type == TIME_END) {
                    event24Me!!.setEndMillis(date.timeInMillis)
                    if (event24Me!!.endTime.get(Calendar.DAY_OF_YEAR) < event24Me!!.startTime.get(Calendar.DAY_OF_YEAR)) {
                        if (event24Me!!.endTime.get(Calendar.YEAR) == event24Me!!.startTime.get(Calendar.YEAR)) {
                            val tempDate = event24Me!!.endTime.clone() as Calendar
                            tempDate.add(Calendar.DAY_OF_YEAR, -diff)
                            tempDate.set(
                                Calendar.HOUR_OF_DAY,
                                event24Me!!.startTime.get(Calendar.HOUR_OF_DAY)
                            )
                            tempDate.set(
                                Calendar.MINUTE,
                                event24Me!!.startTime.get(Calendar.MINUTE)
                            )
                            event24Me!!.setStartMillis(tempDate.timeInMillis)
                        }
                    }
                }
                event24Me!!.setSomeday(false)
                if (DateTimeUtils.lengthInDays(
                        event24Me!!.getStartTimeMillis(),
                        event24Me!!.getEndTimeMillis()
                    ) >= 1
                ) {
                    clearRecurrenceOnEvent()
                }
                updateDateFields()
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
            View.OnClickListener {
                // The extra button makes the item someday: all-day, no dates, no recurrence and no
                // reminders.
                event24Me!!.setAllDay("1")
                event24Me!!.setSomeday(true)
                updateDateFields()
                clearRecurrenceOnEvent()
                clearReminders()
            }, isTaskObs)
    }

    private fun clearReminders() {
        // Reminders are cleared from both the list and the item.
        val adapterRecycler = binding!!.editEventLayout.remindersRecycler.adapter as SimpleItemAdapter?
        adapterRecycler?.clear()
        event24Me!!.getPendingReminders().clear()
    }

    /**
     * A someday item shows grey prompts instead of dates. Otherwise dates and times are formatted
     * in the selected zone, which must be set.
     */
    private fun updateDateFields() {
        if (event24Me!!.isSomeday()) {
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
        // Remembers that the keyboard was hidden on purpose, so onResume keeps it hidden.
        keepHidden = true
        ViewUtils.hideKeyboardFromEditText(binding!!.editEventLayout.editEventAppBar.eventTitleEt)
    }

    @OnClick(R.id.removeLocation)
    fun onRemoveLocationClick(v: View?) {
        // Clears the location string, hides the map, drops metaData's coordinates while keeping
        // its other fields, and resets the button text.
        event24Me!!.setLocationString("")
        // Special events also keep a location on veltazaEvent, so that copy is cleared too.
        if (event24Me!!.isSpecialEvent()) {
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
        // The rule is cleared both on the bound field and on the item, so buildObject keeps it
        // empty.
        selectedRecurring.set("")
        event24Me!!.setRecurrenceRule("")
        checkForChanges()
    }

    /**
     * This method opens the dialog for adding the reminder
     */
    fun showAddReminderDialog() {
        reminderState = true

        // Tasks and notes get the task variants, and all-day items the all-day ones.
        val taskMode = event24Me!!.isNote || event24Me!!.isTask
        AlertUtils.showReminderVariants(
            this,
            eventDetailViewModel!!.getRemindersLiveData(event24Me!!).value,
            this as SelectReminderInterface,
            event24Me!!.getPendingReminders(),
            false,
            event24Me!!.isAllDay(),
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
    override fun selectReminder(variantSelected: ReminderVariant?) {
        val reminderVariant = variantSelected!!
        // A variant whose amount is already pending or listed is ignored; the check compares
        // against a minutes-only EventReminder.
        if (!event24Me!!.getPendingReminders().contains(EventReminder(reminderVariant.amount))) {
            if (!(binding!!.editEventLayout.remindersRecycler.adapter as SimpleItemAdapter).getDataList().contains(EventReminder(reminderVariant.amount))) {
                val reminder = EventReminder(0, 0, reminderVariant.amount)
                reminder.nag = reminderVariant.isNag
                reminder.nagSeconds = reminderVariant.nagAmount
                event24Me!!.addPendingReminder(reminder)
                (binding!!.editEventLayout.remindersRecycler.adapter as SimpleItemAdapter).addItem(reminder)
                reminderAdded = true
                checkForChanges()
            }
        }
        reminderState = false
    }

    /**
     * This method deletes the selected reminder
     * @param eventReminder EventReminder
     */
    fun performDeletionReminder(eventReminder: EventReminder) {
        // Only plain items delete the stored reminder at once. Special items just drop it from the
        // pending list, which is written on save.
        if (!event24Me!!.isSpecialEvent()) {
            eventViewModel!!.deleteReminder(eventReminder.id)
        }

        event24Me!!.getPendingReminders().remove(eventReminder)
        (binding!!.editEventLayout.remindersRecycler.adapter as SimpleItemAdapter).deleteItem(eventReminder)
        reminderAdded = true
        checkForChanges()
    }

    /**
     * This method opens the contact selection screen
     */
    override fun showAddAttendeeDialog() {
        // Attendees can be added only while the selector is on event.
        if (binding!!.editEventLayout.editEventAppBar.eventType.getPosition() == 0) {
            selectContactWithPermissionCheck()
        }
    }

    /**
     * Opens the contact picker, passing the attendees that are already added
     */
    fun selectContact() {
        val selected = ArrayList<Parcelable>()
        selected.addAll(
            DataConverterUtils.attendeesToContacts(event24Me!!.getPendingAttendees())
        )
        selected.addAll(
            DataConverterUtils.attendeesToContacts((binding!!.editEventLayout.attendeesRecycler.adapter as AttendeeAdapter).getDataList())
        )
        // Both pending and listed attendees are passed as existing items to the picker.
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
    /** The attendee list's footer opens the contact picker. */
    override fun onDismiss() = showAddAttendeeDialog()

    override fun removeAttendee(attendee: EventAttendee) = deleteAttendee(attendee)

    override fun deleteAttendee(eventAttendee: EventAttendee) {
        // A stored attendee (id not 0) needs confirmation, while a pending one is removed at once.
        if (eventAttendee.id != 0L) {
            AlertUtils.showAlertForAction(
                this,
                getString(R.string.delete_attendee),
                { _, _ -> performDeletionAttendee(eventAttendee) },
                null,
                null,
                null,
                null,
                cancelListener = null,
                cancelable = true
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
        eventViewModel!!.deleteAttendee(eventAttendee.id)
        event24Me!!.getPendingAttendees().remove(eventAttendee)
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
        // Plain items store the answer on the attendee row (1 yes, 2 no, 4 maybe) and count as a
        // local change. Group items map it to "2" yes, "3" no or "4" maybe. They apply it through
        // the recurring dialog, forced to all for a non-recurring item.
        if (!event24Me!!.isSpecialEvent()) {
            when (v.id) {
                R.id.noBtn -> eventAttendee!!.status = 2
                R.id.yesBtn -> eventAttendee!!.status = 1
                R.id.maybeBtn -> eventAttendee!!.status = 4
            }
            disableExcept(v.id)
            eventViewModel!!.updateAttendeeStatus(eventAttendee!!)
            noNeedSendToServer = true
            checkForChanges()
        } else {
            val newStatus = when (v.id) {
                R.id.noBtn -> "3"
                R.id.yesBtn -> "2"
                R.id.maybeBtn -> "4"
                else -> ""
            }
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
                        // The confirm status is sent only when the item already has a server id.
                        if (event24Me!!.veltazaEvent.serverId != null) {
                            eventDetailViewModel!!.updateParticipantConfirmStatus(
                                event24Me!!.veltazaEvent.participantStatusToSync,
                                event24Me!!.veltazaEvent.serverId!!
                            )
                        }
                        noNeedSendToServer = true
                        checkForChanges()
                        // The user's own status entry is updated so the group list redraws with
                        // the new answer.
                        if (event24Me!!.veltazaEvent.participantStatus != null && event24Me!!.veltazaEvent.participantStatus!![groupsViewModel!!.getCurrentUserId()] != null) {
                            val attendee =
                                event24Me!!.veltazaEvent.participantStatus!![groupsViewModel!!.getCurrentUserId()]!!
                            attendee.confirmStatus = newStatus
                            (binding!!.editEventLayout.attendeesRecycler.adapter as GroupAttendeeAdapter).notifyDataSetChanged()
                        }
                    }
                },
                getString(R.string.apply_your_response),
                getString(R.string.save),
                if (TextUtils.isEmpty(event24Me!!.getRecurrenceRule())) EventViewModel.FORCE_RECURRENT.ALL else EventViewModel.FORCE_RECURRENT.NONE,
                EventViewModel.SHOW_MODE.ONLY_ALL
            )
        }
    }

    /**
     * Shows a toast telling the user that the event can't be edited
     */
    fun showBlockToast(duplicate: Boolean = false) {
        // Special items get the permission toast and plain items the read-only toast.
        if (event24Me!!.isSpecialEvent()) {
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

    @OnClick(R.id.removeTimezone)
    fun removeTimezone() {
        // Removing the zone falls back to the device's current zone.
        selectedTimeZone.set(Calendar.getInstance().timeZone.id)
        event24Me!!.setTimeZoneNameID(Calendar.getInstance().timeZone.id)
        checkForChanges()
    }

    override fun onBackPressed() {
        // An open fragment such as the person picker is closed before the screen itself.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else
            closeScreen()
    }

    /**
     * Closes at once when nothing changed. Otherwise it asks: Discard closes with RESULT_CANCELED,
     * and Keep editing leaves the screen open.
     */
    internal fun closeScreen() {
        if (!checkForChanges()) {
            supportFinishAfterTransition()
        } else {
            AlertUtils.showAlertForAction(this, getString(R.string.exit_edit), DialogInterface.OnClickListener { _, _ -> },
                    getString(R.string.keep_editing), getString(R.string.discard),
                    DialogInterface.OnClickListener { dialog, which ->
                        setResult(Activity.RESULT_CANCELED)
                        supportFinishAfterTransition()
                    }, null, null, cancelable = true)

        }

    }

    // Stores a snapshot of the map before closing when no picture for the location is cached yet
    override fun supportFinishAfterTransition() {
        // Snapshots only when a map is live and laid out and no picture is cached for the
        // location. The snapshot arrives asynchronously, so the screen closes from its callback.
        if (googleMap != null && findViewById<CustomMapView>(R.id.locationMap) != null && eventViewModel!!.loadLocalBitmap(event24Me!!.getLocationString()) == null
                && findViewById<CustomMapView>(R.id.locationMap).height > 0) {
            try {
                googleMap!!.snapshot { bitmap ->
                    if (bitmap != null) {
                        savePic(bitmap)
                        launchScreenClose()

                    } else {

                        launchScreenClose()
                    }
                }
            } catch (ex: Exception) {
                Log.e(TAG, "error taking snapshot " + Log.getStackTraceString(ex))
            }

        } else {

            launchScreenClose()
        }
    }

    /**
     * Hides the keyboard, removes the scroll content and fades the cover to white for tasks and
     * notes or to the item colour. Default transition, tablet and widget launches finish with a
     * fade. Otherwise views are hidden, the menu emptied, and the return transition runs unless
     * the orientation flag is set.
     */
    private fun launchScreenClose() {
        val vieww = currentFocus
        if (vieww != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(vieww.windowToken, 0)
        }
        try {
            binding!!.editEventLayout.editRoot.removeView(binding!!.editEventLayout.contentScroll)
            binding!!.editEventLayout.contentBelowBarHover.visibility = View.VISIBLE
            AdditiveAnimator().target(binding!!.editEventLayout.contentBelowBarHover).backgroundColor(if (event24Me!!.isTask || event24Me!!.isNote) Color.WHITE else event24Me!!.getMappedColor()).setDuration(800).start()
            AdditiveAnimator().target(binding!!.editEventLayout.contentBelowBarHover).backgroundColor(if (event24Me!!.isTask || event24Me!!.isNote) ContextCompat.getColor(this, R.color.white) else event24Me!!.getMappedColor()).setDuration(800).start()
            if (defaultTransition || spInteractor.isTablet() || fromWidget) {
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            } else {
                try {
                    binding!!.editEventLayout.editEventAppBar.root.visibility = View.GONE
                    binding!!.editEventLayout.editEventAppBar.eventTitleEt.visibility = View.GONE
                    binding!!.editEventLayout.contentScroll.visibility = View.GONE
                    binding!!.editEventLayout.attendeeStatusStrip.visibility = View.GONE
                } catch (ex: Exception) {

                }
                closing = true
                invalidateOptionsMenu()
                if (mOrientationChanged) {
                    finish()
                } else {
                    super.supportFinishAfterTransition()
                }
            }
        } catch (ex: Exception){
            // Any failure during the close animation still finishes the screen.
            finish()
        }
    }

    /**
     * Marks only the button with btnId as selected and the other two as not selected.
     */
    private fun disableExcept(btnId: Int) {
        binding!!.editEventLayout.yesBtn.isSelected = binding!!.editEventLayout.yesBtn.id == btnId
        binding!!.editEventLayout.noBtn.isSelected = binding!!.editEventLayout.noBtn.id == btnId
        binding!!.editEventLayout.maybeBtn.isSelected = binding!!.editEventLayout.maybeBtn.id == btnId


    }

    /**
     * The current zone, selected or stored, is passed as the existing item; the result returns as
     * SELECT_TIMEZONE.
     */
    override fun selectTimeZoze() {
        val bundle = Bundle()
        val timeZones = ArrayList<TimezoneModel>()
        var timezone: String?
        if (selectedTimeZone.get() == event24Me!!.getTimeZoneId()) {
            timezone = event24Me!!.getTimeZoneId()

        } else {
            timezone = selectedTimeZone.get()
        }
        timeZones.add(TimezoneModel(timezone, ""))
        bundle.putInt(SelectionActivity.TYPE, SelectionActivity.TYPE_TIMEZONE)
        bundle.putParcelableArrayList(SelectionActivity.EXISTING_ITEMS, timeZones)
        bundle.putInt(SelectionActivity.DEFAULT_PIC_RESOURCE_ID, R.drawable.ic_globe)
        val intent = Intent(this, SelectionActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, SELECT_TIMEZONE)
    }

    override fun onVariantSelected(pattern: String?) {
        // The chosen pattern goes both to the bound field and to the item.
        selectedRecurring.set(pattern)
        event24Me!!.setRecurrenceRule(pattern)
        checkForChanges()

    }



    private fun applyOnClicks() {
        binding!!.apply {
            // Autocomplete is asked for id, name, coordinates and address, the fields
            // setLocationToEvent reads.
            editEventLayout.addLocationBtn.setOnClickListener(
                OnOneOffClickListener(object : OnOneOffClickListener.DelayedClick {
                    override fun onSingleClick(v: View?) {
                        val fields =
                            listOf(
                                Place.Field.ID, Place.Field.NAME,
                                Place.Field.LAT_LNG, Place.Field.ADDRESS
                            )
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
                        // Only plain items can pick a colour; special items explain that the
                        // colour comes from elsewhere.
                        if (!event24Me!!.isSpecialEvent()) {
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
                        // A missing start or end defaults to now before the date picker opens.
                        if (event24Me!!.startTime == null) event24Me!!.setStartMillis(
                            System.currentTimeMillis())
                        showDatePicker(event24Me!!.startTime, TIME_START)
                    }
                }))
            editEventLayout.eventEndDateTv.setOnClickListener(
                OnOneOffClickListener(object : OnOneOffClickListener.DelayedClick {
                    override fun onSingleClick(v: View?) {
                        if (event24Me!!.endTime == null) event24Me!!.setEndMillis(
                            System.currentTimeMillis())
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
                        val startTime = this@EventDetailActivity.event24Me!!.getStartTimeMillis()
                        val endTime = this@EventDetailActivity.event24Me!!.getEndTimeMillis()
                        // Custom recurrence is only offered for events shorter than a day
                        if (DateTimeUtils.lengthInDays(startTime, endTime) < 1) {
                            val ft = supportFragmentManager.beginTransaction()
                            val prev: Fragment? =
                                supportFragmentManager.findFragmentByTag(CUSTOM_RECUR)
                            // A leftover dialog with the same tag is removed first. The new one
                            // goes on the back stack, so onBackPressed and onPause pop it.
                            if (prev != null) {
                                ft.remove(prev)
                            }
                            ft.addToBackStack(null)
                            val newFrag = CustomRecurrenceDialog.newInstance(
                                selectedRecurring.get()!!,
                                event24Me!!
                            )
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
            editEventLayout.removeNoteBtn.setOnClickListener {
                removeNote()
            }
        }
    }

    private fun removeNote() {
        // Clears the item's note and the field; the field's watcher then updates the clear button
        // and change state.
        event24Me!!.note = ""
        binding!!.editEventLayout.eventNoteEt.setText("")
    }

    fun showColorPicker(colorPickListener: ColorManager.ColorPickListener) {
        // colorState stays true until the picker's dismiss callback runs.
        colorState = true
        eventViewModel.showColorPicker(this, colorPickListener) { colorState = false }
    }

    private fun showAccountsDialog() {
        // The accounts dialog comes from the view model's event-belong data, and
        // AccountsDialogObserver hands the choice to processEventBelongModel.
        eventViewModel.subscribeOnEventBelong().observe(this,
            AccountsDialogObserver(this))
    }

    /**
     * Applies an account picked in the accounts dialog. REGULAR switches to the event type and any
     * other type to the task type (position 1). The colour is reset to 0 with no key, and a
     * metadata colour is cleared, so the new account's colour shows.
     */
    internal fun processEventBelongModel(eventBelongModel: EventBelongModel?, dialog: AlertDialog) {
        moreVisible = true
        performChangeType(if (eventBelongModel?.type == EventBelongModel.TYPE.REGULAR) 0 else 1)
        // groupId and the group-driven fields change only for VELTAZA accounts; other types keep
        // the previous groupId.
        if (eventBelongModel?.type == EventBelongModel.TYPE.VELTAZA) {
            groupId = eventBelongModel.groupId
            eventViewModel.setGroupId(groupId)
            syncFieldsWithGroup()
        }
        initRequestParticipaionField()
        binding!!.editEventLayout.accountName.text = if (event24Me!!.isSpecialEvent()) {
            eventBelongModel?.name
        } else {
            eventBelongModel?.accName
        }
        event24Me!!.setAccountEmail(eventBelongModel?.accName)
        event24Me!!.setAccName(eventBelongModel?.accName)
        // A null model throws here, because calendarId is required.
        event24Me!!.setCalendarId(eventBelongModel?.calendarId!!)
        event24Me!!.setAccType(eventBelongModel.accountType)
        eventBelongModel.color
        event24Me!!.setColor(0)
        event24Me!!.setColorKey(null)
        if (metaData != null) {
            if (!TextUtils.isEmpty(metaData!!.color)) {
                metaData!!.color = ""
                buildNoteWithMetaData()
            }
        }
        adoptToColor()
        checkForChanges()
        selectGroupState = false
        dialog.dismiss()
    }

    /**
     * Sticky, so a sync finished while the screen was stopped is delivered at onStart. A matching
     * localId takes the new revision and server id. The sticky event is removed either way, so it
     * is handled only once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun veltazaEventSyncEvent(veltazaEventSync: VeltazaEventSync) {
        if (event24Me!!.getLocalId() == veltazaEventSync.localId) {
            event24Me!!.veltazaEvent.rev = veltazaEventSync.rev
            event24Me!!.veltazaEvent.serverId = veltazaEventSync.serverId
            logEvent()

        }
        EventBus.getDefault().removeStickyEvent(veltazaEventSync)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // ACTION_OUTSIDE, a touch outside the window, closes like the back button.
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
        // Only a server copy with the same server id replaces veltazaEvent. Its text becomes the
        // title without triggering the title watcher, and requests and attendees are reloaded.
        if (event24Me!!.veltazaEvent.serverId == veltazaEventFromServer.veltazaEvent.serverId) {
            event24Me!!.veltazaEvent = veltazaEventFromServer.veltazaEvent
            // The edited event and originalEvent receive the same server veltazaEvent, so they
            // agree on that part after the update.
            originalEvent!!.veltazaEvent = veltazaEventFromServer.veltazaEvent
            selectedParticipantionRequestState = veltazaEventFromServer.veltazaEvent.requestConfirmation
            setTitleSilent(veltazaEventFromServer.veltazaEvent.text!!)
            initRequestParticipaionField()
            adoptToParticipationRequestState()
        }
    }

    internal fun adoptToParticipationRequestState() {
        // Rebuilds the attendee section and gives the group adapter the current item, retrying
        // once after 1 s when no adapter is attached yet.
        initAttendees()
        val adapterAttendee =
            binding!!.editEventLayout.attendeesRecycler.adapter as GroupAttendeeAdapter?
        if (adapterAttendee != null) {
            adapterAttendee.setEvent24Me(event24Me!!)
        } else {
            // Adapter not attached yet; look it up again after a short delay
            Single.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                    (binding!!.editEventLayout.attendeesRecycler.adapter as GroupAttendeeAdapter?)
                        ?.setEvent24Me(event24Me!!)
                })
        }

    }

    /**
     * Animates the view's layout height linearly from currentHeight to newHeight, for example 0 to
     * 120 px over 300 ms, requesting layout on each frame.
     */
    fun slideView(view: View, currentHeight: Int, newHeight: Int, listener: Animator.AnimatorListener?, time: Long = 300) {
        val slideAnimator = ValueAnimator
            .ofInt(currentHeight, newHeight)
            .setDuration(time)
        slideAnimator.addUpdateListener { animation ->
            view.layoutParams.height = animation.animatedValue as Int
            view.requestLayout()
        }
        if (listener != null) {
            slideAnimator.addListener(listener)
        }
        val animationSet = AnimatorSet()
        animationSet.interpolator = LinearInterpolator()
        animationSet.play(slideAnimator)
        animationSet.start()
    }

    /**
     * Waits 200 ms for the keyboard to close when it is open. Type "1" selects the event position
     * and others the task position. When already on task only taskType is set, since the position
     * change would copy selectedTaskType through adoptValuesToTask. Then "8" opens the email
     * picker, "13" finishes without a person, and others open the person fragment.
     */
    private fun handleTaskTypeClick(type: String) {
        val delay: Long = if (!keepHidden) {
            ViewUtils.hideKeyboardForActivity(this)
            200
        } else {
            0
        }
        selectedTaskType = type
        Handler().postDelayed({
            if (type == "1") {
                if (binding!!.editEventLayout.editEventAppBar.eventType.position != 0) {
                    binding!!.editEventLayout.editEventAppBar.eventType.setPosition(0, true)
                }
            }
            else {
                if (binding!!.editEventLayout.editEventAppBar.eventType.position != 1) {
                    binding!!.editEventLayout.editEventAppBar.eventType.setPosition(1, true)
                } else {
                    event24Me!!.veltazaEvent.taskType = (type)
                }
            }
            when (type) {
                "8" -> showEmailContactsForTaskWithPermissionCheck()
                "13" -> getSelectedPersons(null)
                else -> showContactsFragment()
            }
        }, delay)
    }

    /**
     * Runs only after GET_ACCOUNTS is granted, through the generated permission check wrapper; the
     * pick returns as SELECT_PERSON_FOR_EMAIL_TASK.
     */
    @NeedsPermission(Manifest.permission.GET_ACCOUNTS)
    fun showEmailContactsForTask() {
        startActivityForResult(selectEmailContactEmail, SELECT_PERSON_FOR_EMAIL_TASK)
    }

    fun showContactsFragment() {
        showContacts = true
        // The picker is added over the edit layout and put on the back stack, so Back or onPause
        // removes it.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.from_bottom_in_frag,
                R.anim.from_bottom_out_frag,
                R.anim.from_bottom_in_frag,
                R.anim.from_bottom_out_frag
            )
            .add(R.id.editEventLayout, SelectPersonFragment.newInstance(false, false, ArrayList(), true), SelectPersonFragment.TAG)
            .addToBackStack(SelectPersonFragment.TAG)
            .commit()
    }

    fun taskTypeClick(view: View) {
        // For 400 ms after a tap before any type is chosen, taskTypeClicked is true.
        if (!taskTypeSelected) {
            taskTypeClicked = true
            Handler().postDelayed({
                taskTypeClicked = false
            }, 400)
        }
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onPersonsChosen(items: List<ContactModel>) = getSelectedPersons(items)

    /**
     * Builds the title for the tapped shortcut. "13" needs no person; the others use the first
     * chosen contact, so a null or empty list throws. Non-meet types store the contact on
     * veltazaEvent. A meet offers the contact's address as location, or clears the location when
     * there is none.
     */
    fun getSelectedPersons(items: List<ContactModel>?) {
        ignoreCheck = true
        taskTypeSelected = true
        // Collapses the shortcut bar, animated only on the hotel path where items is null.
        if (!resizedByType) {
            showHideShortcuts(false, items == null)
        }
        var eventText = ""
        if (selectedTaskType != null) {
            if (selectedTaskType == "13") {
                eventText = getString(R.string.book_a_hotel)
            } else {
                val model = items!![0]
                if (event24Me!!.veltazaEvent != null) {
                    if (selectedTaskType != "1") {
                        event24Me!!.veltazaEvent.contactDetails = ContactDetails(model)
                    }
                    if (selectedTaskType == "6") {
                        eventText = getString(R.string.call_to, model.name)
                    } else if (selectedTaskType == "7") {
                        eventText = getString(R.string.text_to, model.name)
                    } else if (selectedTaskType == "8") {
                        eventText = getString(R.string.email_to, model.name)
                    } else if (selectedTaskType == "10") {
                        eventText = getString(R.string.gift_to, model.name)
                    } else if (selectedTaskType == "1") {
                        eventText = getString(R.string.meet_to, model.name)
                    }
                    if (selectedTaskType == "1") {
                        val address = eventDetailViewModel!!.getAddressForContact(model.osId)
                        if (!TextUtils.isEmpty(address)) {
                            AlertUtils.showAlertForAction(this, eventText,
                                DialogInterface.OnClickListener { _, _ -> event24Me!!.setLocationString(address) },
                                getString(R.string.yes),
                                getString(R.string.no),
                                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                                getString(R.string.set_location, address),
                                null,
                                cancelable = true
                            )
                        } else {
                            onRemoveLocationClick(null)
                        }
                        checkForChanges()
                    }
                }
            }
            // Setting the title goes through the title watcher, so shouldReactOnNote turns false
            // and the title stays.
            binding!!.editEventLayout.editEventAppBar.eventTitleEt.setText(eventText)
            ignoreCheck = false
            showContacts = false
            binding!!.editEventLayout.editEventAppBar.eventTitleEt
                .setSelection(binding!!.editEventLayout.editEventAppBar.eventTitleEt.text.length)
        }
    }

    /**
     * Acts only on new items. show with a collapsed bar expands it to its full height (shortcut
     * height plus two small margins); otherwise a bar that is not collapsed is collapsed. The top
     * gap grows or shrinks by shortcutsDiff in step.
     */
    private fun showHideShortcuts(show: Boolean, withAnim: Boolean) {
        if (event24Me?.getLocalId() == 0L) {
            val viewHeight: Int = resources.getDimensionPixelSize(R.dimen.task_shortcut_h) + resources.getDimensionPixelSize(R.dimen.small_base_margin) * 2
            if (withAnim) {
                if (show && binding!!.editEventLayout.editEventAppBar.taskTypeButtons.layoutParams.height == 0) {
                    slideView(
                        binding!!.editEventLayout.topGap,
                        binding!!.editEventLayout.topGap.layoutParams.height,
                        binding!!.editEventLayout.topGap.layoutParams.height + shortcutsDiff,
                        null
                    )
                    slideView(binding!!.editEventLayout.editEventAppBar.taskTypeButtons, 0, viewHeight, null)
                } else if (binding!!.editEventLayout.editEventAppBar.taskTypeButtons.layoutParams.height != 0) {
                    slideView(
                        binding!!.editEventLayout.topGap,
                        binding!!.editEventLayout.topGap.layoutParams.height,
                        binding!!.editEventLayout.topGap.layoutParams.height - shortcutsDiff,
                        null
                    )
                    slideView(binding!!.editEventLayout.editEventAppBar.taskTypeButtons, viewHeight, 0, null)
                }
            } else {
                if (show && binding!!.editEventLayout.editEventAppBar.taskTypeButtons.layoutParams.height == 0) {
                    binding!!.editEventLayout.editEventAppBar.taskTypeButtons.layoutParams.height = viewHeight
                    binding!!.editEventLayout.editEventAppBar.taskTypeButtons.requestLayout()
                    binding!!.editEventLayout.topGap.layoutParams.height = binding!!.editEventLayout.topGap.layoutParams.height + shortcutsDiff
                    binding!!.editEventLayout.topGap.requestLayout()
                } else if (binding!!.editEventLayout.editEventAppBar.taskTypeButtons.layoutParams.height != 0) {
                    binding!!.editEventLayout.editEventAppBar.taskTypeButtons.layoutParams.height = 0
                    binding!!.editEventLayout.editEventAppBar.taskTypeButtons.requestLayout()
                    binding!!.editEventLayout.topGap.layoutParams.height = binding!!.editEventLayout.topGap.layoutParams.height - shortcutsDiff
                    binding!!.editEventLayout.topGap.requestLayout()
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Counts changes as a toggle, so two rotations return the flag to false.
        mOrientationChanged = !mOrientationChanged
    }

    /**
     * Lets the user pick a photo from the gallery for the note: the file is stored on the note as
     * Base64, a blank note gets the "photo" title, and the note list is redrawn as changed.
     */
    fun addPicture(item: Note) {
        notePhotoPicker.setPhotoCallback(object : PhotoPicker.PhotoCallback {
            override fun onPhotoSelected(pathToFile: String) {
                item.fileBytes = PicUtils.encodeFileToBase64(File(pathToFile))
                if (item.note.isBlank()) item.note = getString(R.string.photo)
                noteChanged = true
                binding!!.editEventLayout.taskNotesRecycler.adapter?.notifyDataSetChanged()
                checkForChanges()
            }

            override fun onDetailsOpening() {}

            override fun onRemoveRequested() {}
        })
        notePhotoPicker.openGallery()
    }

    private fun handleTwentyFourMeTextChange(s: String, before: Int, count: Int) {
    }

    override fun onSelectedCountChanged(count: Int) {
    }

    /**
     * EDIT_EVENT_ACTION, ADD_EVENT_ACTION and DELETED are the states passed to
     * closeActivityWithState. The request codes 2, 111, 222, 333 and 444 must stay distinct
     * because onActivityResult routes by code.
     */
    companion object {

        val EDIT_EVENT_ACTION = 0
        private val TIME_START = 0

        var ADD_EVENT_ACTION = 1
            private set

        var PLACE_AUTOCOMPLETE_REQUEST_CODE = 2
            private set

        private val SELECT_CONTACTS = 111

        private val SELECT_TIMEZONE = 222

        private val SELECT_PERSON_FOR_EMAIL_TASK = 333

        private val EDIT_NOTE_REQ = 444

        private val TIME_END = 1

        private val CUSTOM_RECUR = "customRecur"

        val DELETED = -111
        /**
         * The map waits 1500 ms when the item has no location string and 1000 ms otherwise.
         */
        private val MAP_SYNC_DELAY = 1500L

        private val LABEL_MENU_EDIT = 1
        private val LABEL_MENU_DELETE = 2

        /**
         * Bundle keys shared by onSaveInstanceState and readSavedStateValues.
         */
        private val IS_ATTENDEE = "IsAttendee"

        private val PRIORITY_CHANGED = "PrioirtyChanged"

        private val LABEL_ADDED = "LabelAdded"

        private val NOTE_ADDED = "NoteADded"

        private val TASK_TYPE_SELECTED = "TaskTypeSelected"

        private val SELECTED_TASK_TYPE = "SelectedType"

        private val SHOW_CONTACTS = "ShowContacts"

        var TAG: String = EventDetailActivity::class.java.name
    }
}
