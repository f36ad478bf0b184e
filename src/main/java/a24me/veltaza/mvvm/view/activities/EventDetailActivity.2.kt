package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.databinding.ActivityEventDetailBinding
import a24me.veltaza.eventbus.ShowButton
import a24me.veltaza.interfaces.AttendeesInterface
import a24me.veltaza.interfaces.RecurrenceSelectionInterface
import a24me.veltaza.interfaces.SelectReminderInterface
import a24me.veltaza.interfaces.TimeZoneInterface
import a24me.veltaza.mvvm.model.ContactModel
import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.utils.ViewUtils
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.widget.ImageView
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import org.greenrobot.eventbus.EventBus
import org.jsoup.Jsoup

@BindingMethods(BindingMethod(type = ImageView::class, attribute = "app:srcCompat", method = "setImageDrawable"))
class EventDetailActivity : BaseActivity(), SelectReminderInterface, AttendeesInterface, TimeZoneInterface, RecurrenceSelectionInterface, SelectPersonFragment.SelectPersonInterface {


    internal lateinit var event24Me: Event24Me
    internal var noteChanged: Boolean = false

    private var closing = false
    private var keepHidden = false
    private var screenMenu: Menu? = null

    private var duplicatePressed = false

    internal lateinit var binding: ActivityEventDetailBinding
    override fun onResume() {
        super.onResume()
        // The isInitialized check lets onResume run safely before binding is assigned; the hide is
        // delayed 300 ms and runs only when keepHidden is set.
        if (keepHidden && ::binding.isInitialized)
            Handler().postDelayed({  ViewUtils.hideKeyboardFromEditText(binding.editEventLayout.editEventAppBar.eventTitleEt) }, 300)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted sticky, so a subscriber that registers after this activity is gone still receives
        // ShowButton.
        EventBus.getDefault().postSticky(ShowButton())
        if (::binding.isInitialized && binding.editEventLayout.locationMap != null) {
            // Map teardown errors are logged and not rethrown, so onDestroy always completes.
            try {
                binding.editEventLayout.locationMap.onDestroy()
            } catch (e: Exception) {
                Log.e(TAG, "error map " + Log.getStackTraceString(e))
            }
        }

    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (binding.editEventLayout.locationMap != null) {
            try {
                binding.editEventLayout.locationMap.onLowMemory()
            } catch (e: Exception) {
                Log.e(TAG, "error map " + Log.getStackTraceString(e))
            }
        }
    }

    override fun onPause() {
        super.onPause()

        supportFragmentManager.popBackStack()
    }





    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so events arrive only while the
        // activity is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_CONTACTS) {
                // On RESULT_OK these branches expect a non-null data Intent and throw otherwise.
                addAttendeeToEvent(data!!)
            } else if (requestCode == SELECT_TIMEZONE) {
                setTimeZoneToEvent(data!!)
            } else if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
                setLocationToEvent(data)
            } else if (requestCode == SELECT_PERSON_FOR_EMAIL_TASK) {
                val selectedItem = data!!.getParcelableExtra<ContactModel>(SelectionActivity.SELECTED_ITEM)
                // The single picked contact is wrapped in a list so it goes through the same
                // callback as a multi-selection.
                val itemsSelected: MutableList<ContactModel> = mutableListOf()
                itemsSelected.add(selectedItem)
                getSelectedPersons(itemsSelected)
            }
        }

        if (resultCode == AutocompleteActivity.RESULT_ERROR && requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            val status = Autocomplete.getStatusFromIntent(data!!)
            Log.e(TAG, " error while places api " + status.statusMessage!!)
        }

        if (requestCode == EDIT_NOTE_REQ && resultCode == Activity.RESULT_OK) {
            val htmlNote = data?.getStringExtra(RichEditTextActivity.HTML_NOTE)
            event24Me.note = htmlNote
            if (shouldReactOnNote) {
                // The title becomes the note's plain text cut to 35 characters, e.g. "<p>Buy
                // milk</p>" gives "Buy milk".
                event24Me.name = Jsoup.parse(htmlNote).text().take(35)
                setTitleSilent(event24Me.name!!)
            }
            // Only the first note is kept in sync with the edited HTML; a null or empty list gets
            // one new Note.
            if (event24Me.veltazaEvent.notes != null && event24Me.veltazaEvent.notes.isNotEmpty()) {
                event24Me.veltazaEvent.notes[0].note = htmlNote
            } else {
                if (event24Me.veltazaEvent.notes == null) event24Me.veltazaEvent.notes = ArrayList()
                event24Me.veltazaEvent.notes.add(Note(htmlNote))
            }

            initHtmlNote()
            screenMenu?.findItem(R.id.saveEventAction)?.isEnabled = true

        }
        // Runs for every result, including cancelled ones.
        hideKeyboardWhenNeeded(resultCode, requestCode)

    }

    private var shouldReactOnNote = false

    // Sets the title text without triggering the title watcher
    private fun setTitleSilent(text: String) {
        // Without removing the watcher, setText would fire afterTextChanged and onTextChanged,
        // writing the name again and calling checkForChanges.
        binding.editEventLayout.editEventAppBar.eventTitleEt.removeTextChangedListener(titleWatcher)
        binding.editEventLayout.editEventAppBar.eventTitleEt.setText(text)
        binding.editEventLayout.editEventAppBar.eventTitleEt.setSelection(text.length)
        // Focus moves to the root so the title field does not stay focused after the programmatic
        // change.
        binding.editEventLayout.editRoot.requestFocus()
        binding.editEventLayout.editEventAppBar.eventTitleEt.addTextChangedListener(titleWatcher)
    }

    private val titleWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            event24Me.name = s.toString()
            event24Me.veltazaEvent.name = s.toString()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            checkForChanges()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // While closing, no items are inflated, but true is still returned so the menu is shown.
        if (!closing) {
            val inflater = menuInflater
            inflater.inflate(R.menu.add_event_menu, menu)
        }
        return true
    }

    private var taskTypeSelected = false

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        try {
            screenMenu = menu

            // Save is reset to disabled on every prepare, so its state never carries over from an
            // earlier pass.
            if (menu.findItem(R.id.saveEventAction) != null) {
                screenMenu?.findItem(R.id.saveEventAction)?.isEnabled = false
            }

            checkForChanges()

            if (event24Me.isTask() || event24Me.isNote()) {
                if (!TextUtils.isEmpty(event24Me.veltazaEvent.status))
                    menu.findItem(R.id.actionDelete).title = if (event24Me.veltazaEvent.status == "2") getString(R.string.uncomplete) else getString(R.string.complete)
                // The task action is hidden for task type "1", once a task type has been chosen,
                // or when id is 0L.
                if (event24Me.veltazaEvent.taskType == "1" || taskTypeSelected || event24Me.id == 0L)
                    menu.findItem(R.id.taskAction).isVisible = false
                else {
                    menu.findItem(R.id.taskAction).isVisible = true
                    // Unlisted task types give 0, so no icon resource is set.
                    val drawable = when (event24Me.veltazaEvent.taskType) {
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

            // This runs after the task block, so a location overrides the task action's title and
            // icon; it stays hidden while duplicating.
            if (event24Me.location != null && event24Me.location!!.isNotEmpty() &&
                    (!event24Me.isSpecialEvent || (event24Me.isSpecialEvent && event24Me.veltazaEvent.type == "GroupEvent"))) {
                menu.findItem(R.id.taskAction).isVisible = !duplicatePressed
                menu.findItem(R.id.taskAction).title = getString(R.string.go)
                menu.findItem(R.id.taskAction).setIcon(R.drawable.loc_selector)
            }
            // An id of 0L hides archive, delete and duplicate.
            if (event24Me != null && event24Me.id == 0L) {
                if (menu.findItem(R.id.archiveBtn) != null) menu.findItem(R.id.archiveBtn).isVisible = false
                menu.findItem(R.id.actionDelete).isVisible = false
                menu.findItem(R.id.duplicate).isVisible = false
            }
            // Saved events with a recurrence rule cannot be duplicated.
            if (event24Me.rrule.isNotEmpty() && event24Me.id != 0L) {
                menu.findItem(R.id.duplicate).isVisible = false
            }
            if (duplicatePressed) {
                menu.findItem(R.id.saveEventAction).title = this.getString(R.string.duplicate)
                // Forcing noteChanged makes checkForChanges treat the duplicate as changed.
                noteChanged = true
                checkForChanges()
                menu.findItem(R.id.duplicate).isVisible = false

            }


            menu.findItem(R.id.duplicate).title = userDataViewModel.provideProBadge(menu.findItem(R.id.duplicate).title.toString(), false, 0.3f)

        } catch (e: Exception) {
            // Any failure while preparing the menu is only logged, so super.onPrepareOptionsMenu
            // still runs.
            Log.e(TAG, "onPrepareOptionsMenu: error " + Log.getStackTraceString(e))
        }

        return super.onPrepareOptionsMenu(menu)
    }


    fun showCallDialog() {
        eventViewModel!!.handleTaskType(event24Me.veltazaEvent, this)
    }

    companion object {
        private var PLACE_AUTOCOMPLETE_REQUEST_CODE = 0
        private var SELECT_CONTACTS = 0
        private var SELECT_TIMEZONE = 0
        private var SELECT_PERSON_FOR_EMAIL_TASK = 0
        private var EDIT_NOTE_REQ = 0
        private var TAG: String? = null
    }

}
