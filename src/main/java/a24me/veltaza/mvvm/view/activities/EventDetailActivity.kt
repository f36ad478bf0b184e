package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.CalendarColor
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.EventAttendee
import a24me.veltaza.mvvm.model.MetaData
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.mvvm.viewmodel.EventDetailViewModel
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.utils.Const
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap

/**
 * Lets data-binding layouts set app:srcCompat on an ImageView from a Drawable expression through
 * setImageDrawable.
 */
@BindingMethods(BindingMethod(type = ImageView::class, attribute = "app:srcCompat", method = "setImageDrawable"))
class EventDetailActivity : BaseActivity(), SelectReminderInterface, AttendeesInterface, TimeZoneInterface,
        RecurrenceSelectionInterface, SelectPersonFragment.SelectPersonInterface {
    private var attendeesRecyclerDecor: RecyclerView.ItemDecoration? = null
    private var availabilityState: Boolean = false

    private var binding: ActivityEventDetailBinding? = null
    private var closing: Boolean = false

    private var colorState: Boolean = false

    private var defaultTransition: Boolean = false
    private var duplicatePressed: Boolean = false

    var event24Me: Event24Me? = null
        private set
    private var eventAttendee: EventAttendee? = null
    private var fromWidget: Boolean = false
    private var googleMap: GoogleMap? = null
    var groupId: String? = null
        private set
    private var ignoreCheck: Boolean = false
    var initialEventStartTime: Long = 0
        private set
    private var isAttendee: Boolean = false
    private var itemTouchHelperLabels: ItemTouchHelper? = null
    private var itemTouchHelperNotes: ItemTouchHelper? = null
    private var keepHidden: Boolean = false
    private var labelAdded = false
    private var labelState: Boolean = false
    private var mOrientationChanged: Boolean = false
    private var metaData: MetaData? = null
    private var noNeedSendToServer: Boolean = false
    private var noteChanged = false
    private var originalEvent: Event24Me? = null
    private var priorityChanged: Boolean = false
    private var reminderAdded: Boolean = false
    private var reminderState: Boolean = false
    private var resizedByType: Boolean = false
    private var screenMenu: Menu? = null

    private var selectGroupState: Boolean = false
    var selectedParticipantionRequestState: String? = null
    private var selectedTaskType: String? = null
    var shortcutsDiff: Int = 0
    private var showContacts: Boolean = false
    internal var stamp: Long = 0
    private var startTime: Long = 0

    internal var taskTypeClicked = false
    private var taskTypeSelected: Boolean = false

    private var topGapHeight: Int = 0
    private var typeChanged: Boolean = false

    /**
     * A getter, so every access builds a new Intent; the regex makes the picker accept only
     * entries that look like email addresses.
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
    private val ORIENT_CHANGE = "OrientChange"
    private val SELECTED_REQ_PART = "SelectedPartReq"
    private val TOP_GAP_H = "TopGapH"
    private val SHOULD_REACT_ON_NOTE = "SHouldreact"
    private var shouldReactOnNote = true
    private val ORIGINAL_EVENT = "Original"
    private val DUPLICATE_PRESSED = "DuplicatePressed"
    private val REMINDER_ADDDED = "ReminderADded"


    private val eventViewModel: EventViewModel by viewModels();

    /**
     * Scoped to this activity and created on first access, so it survives configuration changes
     * together with eventViewModel.
     */
    private val eventDetailViewModel : EventDetailViewModel by lazy {
        ViewModelProviders.of(this@EventDetailActivity)
                .get(EventDetailViewModel::class.java)
    }

    private val selectedTimeZone = ObservableField<String>();
    private val selectedRecurring = ObservableField<String>();
    private var moreVisible = true;
    private val MORE_VISIBLE = "More";

    private val isTaskObs = ObservableBoolean();

    // Special events keep the picked colour on the veltaza event; others store it in the note metadata.
    internal var eventColorPickListener: ColorManager.ColorPickListener = object : ColorManager.ColorPickListener {
        override fun onColorPicked(calendarColor: CalendarColor) {
            if (event24Me!!.isSpecialEvent) {
                // Masking with 0xFFFFFF drops the alpha byte so the string is always six hex
                // digits, e.g. 0xFF3366CC gives "#3366CC".
                event24Me!!.veltazaEvent.color = String.format("#%06X", 0xFFFFFF and calendarColor.color)
            }
            if (!event24Me!!.isSpecialEvent) {
                event24Me!!.setColor(calendarColor.color)
                event24Me!!.colorKey = calendarColor.key
                // The metadata is created on the first colour pick, so that note metadata exists
                // before the colour is written into it.
                if (metaData == null) {
                    metaData = MetaData()
                }
                // Same alpha-free six-digit format as the special-event branch, so both stored
                // colours read the same way.
                metaData!!.color = String.format("#%06X", 0xFFFFFF and calendarColor.color)
                buildNoteWithMetaData();
            } else {
                // Special events show the display form of the picked colour, while the raw colour
                // goes only into the hex string.
                event24Me!!.setColor(ColorManager.getDisplayColor(calendarColor.color));
            }
            adoptToColor()
            checkForChanges()
            // The colour state is cleared only after the change check, so saved state does not
            // reopen the colour picker.
            colorState = false
        }
    }

    private val titleWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Typing in the title turns off reacting to the note, and the flag is saved so it
            // survives recreation.
            shouldReactOnNote = false;
            event24Me!!.name = s.toString();
            checkForChanges();
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The previous and new lengths are passed on so the handler can tell an insertion from
            // a deletion.
            handleTwentyFourMeTextChange(s.toString(), before, count)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // State is restored before the timestamp and the config adjustment, so both of those run
        // with the restored flags.
        processState(savedInstanceState);
        stamp = System.currentTimeMillis();

        val resources = getResources()
        val config = resources.configuration
        adjustToConfig(config)
        preInintialization(savedInstanceState);

    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Each key written here must match the key read back on restore, including the literal
        // keys mixed with the constants.
        outState.putParcelable("event", event24Me)
        outState.putString("rrule", selectedRecurring.get())
        outState.putString("timezone", selectedTimeZone.get())
        // Always true when state is saved, so a recreated activity can tell it is restoring rather
        // than starting fresh.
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
        // The binding can still be null if state is saved before the layout is bound, and then the
        // title is not saved.
        if (binding != null) {
            val tv = binding!!.editEventLayout.editEventAppBar.eventTitleEt;
            outState.putString("eventTitle", tv.text.toString());
        }
        outState.putBoolean("keep", keepHidden);


    }


    /**
     * Missing boolean keys read back as false and missing ints as 0, so an older or partial bundle
     * resets these flags instead of failing.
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
        // This dereferences event24Me, so it must already be restored before this method runs, or
        // it throws.
        isTaskObs.set(event24Me!!.isTask);

        taskTypeSelected = savedInstanceState.getBoolean(TASK_TYPE_SELECTED);
        selectedTaskType = savedInstanceState.getString(SELECTED_TASK_TYPE);
        showContacts = savedInstanceState.getBoolean(SHOW_CONTACTS);
        reminderAdded = savedInstanceState.getBoolean(REMINDER_ADDDED);
        duplicatePressed = savedInstanceState.getBoolean(DUPLICATE_PRESSED);
        originalEvent = savedInstanceState.getParcelable(ORIGINAL_EVENT);
        shouldReactOnNote = savedInstanceState.getBoolean(SHOULD_REACT_ON_NOTE);
        topGapHeight = savedInstanceState.getInt(TOP_GAP_H);
        // Bundle.getString with a default also returns "0" when the stored value is null, so the
        // !! cannot throw here.
        selectedParticipantionRequestState = savedInstanceState.getString(SELECTED_REQ_PART, "0")!!;
        mOrientationChanged = savedInstanceState.getBoolean(ORIENT_CHANGE);

    }

    companion object {

        /**
         * EDIT_EVENT_ACTION (0) and ADD_EVENT_ACTION (1) must keep different values so the two
         * modes can be told apart.
         */
        val EDIT_EVENT_ACTION = 0
        private val TIME_START = 0

        var ADD_EVENT_ACTION = 1
            private set

        var PLACE_AUTOCOMPLETE_REQUEST_CODE = 2
            private set

        /**
         * Request codes 111, 222, 333 and 444 must stay distinct from each other and from
         * PLACE_AUTOCOMPLETE_REQUEST_CODE, or their results get mixed up.
         */
        private val SELECT_CONTACTS = 111

        private val SELECT_TIMEZONE = 222

        private val SELECT_PERSON_FOR_EMAIL_TASK = 333

        private val EDIT_NOTE_REQ = 444

        private val TIME_END = 1

        private val CUSTOM_RECUR = "customRecur"

        val DELETED = -111
        private val MAP_SYNC_DELAY = 1500L

        private val LABEL_MENU_EDIT = 1
        private val LABEL_MENU_DELETE = 2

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
